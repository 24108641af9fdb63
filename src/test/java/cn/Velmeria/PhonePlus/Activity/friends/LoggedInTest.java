package cn.Velmeria.PhonePlus.Activity.friends;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.data.db.FriendDb;
import cn.Velmeria.PhonePlus.service.data.db.NewFriendTable;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.utils.DigestUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

/**
 * A user logged in through the engine stand-in before each test; the screens a test opens are
 * closed after it, so none of them is left answering the app's messages in the next test.
 */
@Config(qualifiers = "h2000dp")
public abstract class LoggedInTest {
    protected int me;

    @Before
    public void logIn() {
        AppHost.bindServices();
        // The engine's session outlives a test (one process for all), so each test logs in anew.
        PushManager.getInstance().setLoginState((byte) 0);
        AppHost.settle(500);
        String phone = Peer.newPhone();
        AppHost.register(phone);
        ServiceHelper.getInstance().loginWithAccount(phone, DigestUtils.digestString("secret"), (byte) 2);
        // The registration's answer leaves no auth key; the activation's brings one.
        awaitTrue(() -> !StringUtils.isBlank(LoginSession.getInstance().getMasterInfo().getAuthKey())
                && LoginSession.getInstance().getMasterInfo().getPesIp() != 0);
        MasterInfo master = LoginSession.getInstance().getMasterInfo();
        // What the connection probe does once a probe host answers; none answers here.
        PushManager.getInstance().setPesInfoPending(true);
        PushManager.getInstance().applyPesInfo(master.getPesIp(), master.getPesPort());
        awaitTrue(() -> PushManager.getInstance().isLoggedIn());
        AppHost.settle(1000);
        me = LoginSession.getInstance().getUserId();
    }

    /** A new user who asked to be this user's friend, accepted as NewFriendsAct accepts. */
    protected Peer newFriend() {
        Peer peer = new Peer();
        peer.addFriend(me);
        awaitTrue(() -> NewFriendTable.hasNewFriend(peer.userId));
        ServiceHelper.getInstance().addFriend(peer.userId);
        awaitTrue(() -> FriendDb.isFriend(peer.userId));
        return peer;
    }

    /** Lets time pass until the condition holds, for up to 20 s of real time; fails if it never does. */
    protected static void awaitTrue(BooleanSupplier condition) {
        assertTrue(AppHost.await(condition, 20000));
    }

    @After
    public void closeScreens() {
        AppHost.closeScreens();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = AppHost.open(type, intent);
        AppHost.settle(1000);
        return activity;
    }

    /** Clicks the list's row that holds the given shown view. */
    protected static void clickItem(ListView list, View shown) {
        while (shown.getParent() != list) {
            shown = (View) shown.getParent();
        }
        int position = list.getPositionForView(shown);
        list.performItemClick(shown, position, list.getItemIdAtPosition(position));
    }

    /** The shown view with the given text, or null. */
    protected static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    protected static View find(View view, String text) {
        return AppHost.find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown());
    }
}

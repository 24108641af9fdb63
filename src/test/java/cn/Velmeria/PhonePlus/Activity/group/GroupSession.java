package cn.Velmeria.PhonePlus.Activity.group;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.MasterInfo;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.utils.DigestUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * A logged-in user for the group and room tests: a Wi-Fi network up, the app's services bound, the
 * account activated through the engine stand-in, and the PES session opened as the probe thread
 * does once a probe host answers (none is reachable here).
 */
public final class GroupSession {

    private GroupSession() {
    }

    public static int login(String phone) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppHost.bindServices();
        AppHost.settle(500);
        // The push side outlives a test: an earlier test's user is logged out first.
        if (PushManager.getInstance().isLoggedIn()) {
            PushManager.getInstance().logout();
        }
        AppHost.register(phone);
        ServiceHelper.getInstance().loginWithAccount(phone, DigestUtils.digestString("secret"), (byte) 2);
        await(() -> !StringUtils.isBlank(LoginSession.getInstance().getMasterInfo().getAuthKey()));
        MasterInfo info = LoginSession.getInstance().getMasterInfo();
        PushManager.getInstance().applyPesInfo(info.getPesIp(), info.getPesPort());
        await(() -> PushManager.getInstance().isLoggedIn());
        return info.getUserId();
    }

    /**
     * A group chat of the user and the given members: named in CreateGroupAct, which has the engine
     * stand-in create it and stores it, then the members invited as the invite screen does.
     */
    public static GroupInfo createGroup(String name, Integer... members) {
        CreateGroupAct create = AppHost.open(CreateGroupAct.class, new Intent(RuntimeEnvironment.getApplication(), CreateGroupAct.class)
                .putExtra("KEY_GROUP_FLAG", false));
        ((EditText) create.findViewById(ViewIds.group_name_edittext)).setText(name);
        AppHost.click(create.actionBar.rightButton);
        await(() -> shadowOf(create).peekNextStartedActivity() != null);
        int groupId = shadowOf(create).getNextStartedActivity().getIntExtra("KEY_GROUP_ID", 0);
        final Bundle[] reply = new Bundle[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = msg.getData();
            }
        };
        HandlerManager.getInstance().register(false, handler, 2113);
        ServiceHelper.getInstance().inviteGroupMembers(System.currentTimeMillis(), groupId, Arrays.asList(members));
        await(() -> reply[0] != null && GroupInfoTable.findById(groupId) != null);
        HandlerManager.getInstance().unregister(handler);
        return GroupInfoTable.findById(groupId);
    }

    /** Lets time pass until the condition holds (the app's pool threads may wait on unreachable hosts); fails if it never does. */
    public static void await(BooleanSupplier condition) {
        assertTrue(AppHost.await(condition, 30000));
    }
}

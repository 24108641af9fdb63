package cn.Velmeria.PhonePlus.Activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.AppHost;
import cn.Velmeria.PhonePlus.custom_view.input_box.EMsgExtraFunctions;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.utils.AESCryption;
import cn.Velmeria.PhonePlus.utils.CharsetUtils;
import cn.Velmeria.PhonePlus.utils.DigestUtils;

/** Jobs 19 and 20 for secret letters: write one from the chat's input box, open a received one. */
@RunWith(RobolectricTestRunner.class)
public class SecretLetterTest {

    private static <T extends Activity> T startedBy(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        AppHost.settle(500);
        return activity;
    }

    @Test
    public void letterWrittenFromTheInputBoxIsSentEncrypted() {
        ChatSession.login(ChatSession.newPhone());
        // As EcryptedLetterPassword stores the letter password the user sets.
        SharedPrefsFactory.getInstance().getSecondaryPrefs().putValue("SDKEY_SECRET_LETTER_PASSWORD", "123456");
        SingleMessageDetailAct chat = SingleMessageDetailActTest.openChat(new ChatSession.Peer(ChatSession.newPhone()).userId);

        chat.inputBox.getFunctionView(EMsgExtraFunctions.WHISPER, true).rootView.performClick();
        ShadowActivity.IntentForResult request = shadowOf(chat).peekNextStartedActivityForResult();
        EcryptedLetterMessageAct letter = startedBy(chat, EcryptedLetterMessageAct.class);
        ((EditText) letter.findViewById(ViewIds.set_message)).setText("meet at noon");
        letter.getHeader().rightImage.performClick();
        shadowOf(chat).receiveResult(request.intent, shadowOf(letter).getResultCode(), shadowOf(letter).getResultIntent());
        AppHost.settle(2000);

        List<ContentValues> rows = ChatSession.rows("TPNMessage", "short_message_type = 1000");
        assertEquals(1, rows.size());
        assertNotEquals("meet at noon", rows.get(0).getAsString("content"));
        assertEquals(1, (int) rows.get(0).getAsInteger("state"));
    }

    private static EcryptedLetterExamine openLetter(String typedPassword) throws Exception {
        ChatSession.login(ChatSession.newPhone());
        String cipher = new AESCryption(DigestUtils.digestString("123456")).encrypt("meet at noon");
        String proof = DigestUtils.digestBytes(CharsetUtils.getBytes("meet at noon", "UTF-8"));
        PNMessage message = new PNMessage();
        message.setShortMessageType(1000);
        EcryptedLetterPassword.startWithMessage(RuntimeEnvironment.getApplication(), 1000, 7L, cipher, proof, -1, message);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EcryptedLetterPassword password = Robolectric.buildActivity(EcryptedLetterPassword.class, next).setup().get();
        AppHost.settle(500);

        ((EditText) password.findViewById(ViewIds.dt_password)).setText(typedPassword);
        EcryptedLetterExamine examine = startedBy(password, EcryptedLetterExamine.class);
        // The decryption runs after a second of progress, the text shows after a fade.
        AppHost.settle(3000);
        return examine;
    }

    @Test
    public void receivedLetterOpensWithItsPassword() throws Exception {
        EcryptedLetterExamine examine = openLetter("123456");
        assertEquals("meet at noon", ((TextView) examine.findViewById(ViewIds.tv_content)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        EcryptedLetterExamine examine = openLetter("654321");
        assertEquals(examine.getString(StringResources.mi_ma_cuo_wu_jie_mi_shi_bai),
                ((TextView) examine.findViewById(ViewIds.tv_decode)).getText().toString());
        assertNotEquals("meet at noon", ((TextView) examine.findViewById(ViewIds.tv_content)).getText().toString());
    }
}

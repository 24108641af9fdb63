package cn.Velmeria.PhonePlus.Activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.service.data.db.CallLogDao;

/** Job 11: review the call history of a number from the call tab. */
@RunWith(RobolectricTestRunner.class)
public class CallRecardDetailActTest {

    @Before
    public void setUp() {
        SignedInUser.signIn();
    }

    private static void logCall(String tel, long date) {
        // As the call service logs an outgoing call when it ends.
        CallLog log = new CallLog();
        log.setTel(tel);
        log.setDirection(2);
        log.setDuration(65);
        log.setDate(date);
        CallLogDao.insertCallLog(log);
    }

    @Test
    public void callTabOpensTheHistoryOfANumber() {
        logCall("13800000000", 1000000L);
        logCall("13800000000", 2000000L);
        Intent next = SignedInUser.openCallRecord(CallRecardDetailAct.class);

        CallRecardDetailAct detail = Robolectric.buildActivity(CallRecardDetailAct.class, next).setup().get();
        assertEquals("13800000000", ((TextView) detail.findViewById(ViewIds.title)).getText().toString());
        SignedInUser.awaitTrue(() -> detail.recordAdapter.getCount() == 2);
        // The number is no app user's: it is offered a phone call, not a free call or message.
        View landcall = detail.findViewById(ViewIds.landcall);
        assertTrue(landcall.isShown() && landcall.getHeight() > 0);
        assertFalse(detail.findViewById(ViewIds.free_call).isShown());
        assertFalse(detail.findViewById(ViewIds.free_message).isShown());
    }
}

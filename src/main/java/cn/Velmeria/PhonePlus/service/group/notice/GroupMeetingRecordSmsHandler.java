/*
 * Prepares meeting recording messages with main type 101 and sub type 12. handleJson adds the
 * message's send time to the JSON as a formatted date and time. It stores that JSON back on the
 * message and replaces the content with a fixed label. Notification filling is left to the base
 * class.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * group_msg的meeting record message
 */
public class GroupMeetingRecordSmsHandler extends BaseGroupSmsHandler {

    /**
     * Two-digit year with unpadded month and day. Locale.US keeps the digits and the AM/PM marker
     * the same on every device locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yy/M/d", Locale.US);

    /**
     * 12-hour clock with unpadded minutes and the marker attached with no space, so 9:05 PM
     * renders as 9:5PM.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("h:ma", Locale.US);

    @Override
    public int getMainType() {
        return 101;
    }

    @Override
    public int getSubType() {
        return 12;
    }

    @Override
    public boolean handleJson(PNMessage pnMessage, JSONObject json) {
        Date date = new Date(TimeUtils.normalizeTimestamp(pnMessage.getTimeStamp()));
        try {
            json.put("df", dateFormat.format(date));
            json.put("tf", timeFormat.format(date));
        } catch (JSONException e) {

        }
        pnMessage.setSmsJson(json.toString());
        pnMessage.setContent("[会议录音]");
        return true;
    }

    @Override
    public boolean fillNotification(PNMessage pnMessage, MessageItem messageItem) {
        super.fillNotification(pnMessage, messageItem);
        return true;
    }
}

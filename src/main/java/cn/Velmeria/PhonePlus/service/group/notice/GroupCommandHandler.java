/*
 * Handles group control commands with main type -10006 and sub type 0. The JSON content is parsed
 * with Gson into a GroupCommand. It is stamped with the group id, message id, sender and send time
 * from the push message. It is then run by the command package's handler of the same name. When
 * that handler reports success, the command and the message are broadcast through PushManager. The
 * current chat room is left for commands 55 and 56 aimed at its group.
 */
package cn.Velmeria.PhonePlus.service.group.notice;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.GroupCommand;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.push.ChatRoomManager;
import cn.Velmeria.PhonePlus.service.push.PushManager;

import com.google.gson.Gson;

import org.json.JSONObject;

public class GroupCommandHandler extends BaseGroupSmsHandler {

    @Override
    public int getMainType() {
        return -10006;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public final boolean handleJson(PNMessage pnMessage, JSONObject json) {
        return true;
    }

    @Override
    public boolean handleContent(PNMessage pnMessage) {
        String content = pnMessage.getContent();
        GroupCommand gCommand = new Gson().fromJson(content, GroupCommand.class);
        try {
            gCommand.setGroupId(Integer.parseInt(pnMessage.getGroupId()));
        } catch (NumberFormatException e) {
            return true;
        }
        gCommand.setId(pnMessage.getSmsId());
        gCommand.setSenderId(pnMessage.getIntId());
        gCommand.setSendDT(pnMessage.getTimeStamp());
        // Commands that the command package's GroupCommandHandler.create does not know (null) are consumed silently.
        cn.Velmeria.PhonePlus.service.group.command.GroupCommandHandler handler =
                cn.Velmeria.PhonePlus.service.group.command.GroupCommandHandler.create(gCommand);

        if (handler != null) {
            if (handler.handle(gCommand)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_GROUP_COMMAND", gCommand);
                bundle.putSerializable("KEY_GROUP_PNMESSAGE", pnMessage);
                PushManager.getInstance().sendMessage(1000039, bundle);
                // The room is left only when the command's group equals ChatRoomManager's current
                // group and the command code is 55 or 56.
                if (gCommand.getGroupId() == ChatRoomManager.getGroupId() && (gCommand.getCommand() == 56
                        || gCommand.getCommand() == 55)) {
                    ChatRoomManager.leaveRoom();
                }
            }
        }
        // true is returned on every path, whether or not a handler ran or succeeded.
        return true;
    }
}

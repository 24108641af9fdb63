/*
 * Base type for group-command handlers, where create picks a concrete handler from the command's
 * numeric code and the caller then invokes handle on it.
 */
package cn.Velmeria.PhonePlus.service.group.command;

import cn.Velmeria.PhonePlus.model.GroupCommand;

public abstract class GroupCommandHandler {

    public abstract boolean handle(GroupCommand cmd);

    public static GroupCommandHandler create(GroupCommand command) {
        GroupCommandHandler handler = null;
        switch (command.getCommand()) {
            case 51:
                handler = new GroupJoinRequestCommand();
                break;
            case 52:
                handler = new GroupAdminNoticeCommand();
                break;
            case 53:
                handler = new GroupCommandForwarder();
                break;
            case 55:
                handler = new GroupRemovedCommand();
                break;
            case 56:
                handler = new GroupJoinedCommand();
                break;
            // Codes other than 51, 52, 53, 55 and 56, including 54, leave handler null, so callers
            // must check for null before calling handle.
            default:
                break;
        }
        return handler;
    }
}

/*
 * Passes the command unchanged to BootService.startGroupCommand and returns false, whereas the
 * other handlers here return true.
 */
package cn.Velmeria.PhonePlus.service.group.command;

import cn.Velmeria.PhonePlus.model.GroupCommand;
import cn.Velmeria.PhonePlus.service.BootService;

/**
 * 转换群命令请求对象到Service进行处理
 */
public class GroupCommandForwarder extends GroupCommandHandler {
	@Override
	public boolean handle(GroupCommand command) {
		BootService.startGroupCommand(command);
		return false;
	}
}

package cn.Velmeria.PhonePlus.service.push.listeners;

import android.support.v4.util.Pools;

import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

import com.ixtetor.listeners.PCCommonListener;

import java.util.concurrent.Executor;

/**
 * Every native callback becomes a pooled task on the shared executor, so dispatch never runs on
 * the callback thread.
 */
public final class RecvDataDispatcher implements PCCommonListener {
	private final Executor executor = ThreadPoolManager.getInstance().getExecutor();

	/**
	 * Keeps up to 10 idle tasks. acquire returns null when the pool is empty, and a fresh task is
	 * made then.
	 */
	static final Pools.SynchronizedPool<PooledTask> entryPool
			= new Pools.SynchronizedPool<PooledTask>(10);

	PooledTask obtainEntry(int cmd, String name, String data) {
		PooledTask e = entryPool.acquire();
		if(e == null) {
			e = new PooledTask();
		}
		// All four fields are set again because a reused entry still holds the previous call's
		// values.
		e.target = this;
		e.arg1 = name;
		e.code = cmd;
		e.arg2 = data;
		return e;
	}

	@Override
	public void onRecvData(int cmd, String name, String data) {
		PooledTask task = obtainEntry(cmd, name, data);
		executor.execute(task);
	}

	void dispatch(int cmd, String name, String data) {
		// A null name throws NullPointerException, because a String switch calls hashCode.
		// Matching is exact and case-sensitive. Some names start with "On", some with "on".
		// Unknown names are ignored.
		switch(name) {
			case "onSelfCreateChatRoom":
				ChatRoomResultHandler.onSelfCreateChatRoom(cmd, data);
				break;
			// The name is matched exactly as spelled, so it must stay identical to what the native
			// side sends.
			case "OnJoinQeryChatRoom":
				ChatRoomResultHandler.onJoinQueryChatRoom(cmd, data);
				break;
			case "onSelfJoinChatRoom":
				ChatRoomResultHandler.onSelfJoinChatRoom(cmd, data);
				break;
			case "onSelfGetMemberList":
				ChatRoomResultHandler.onSelfGetMemberList(cmd, data);
				break;
			case "onSelfExitChatRoom":
				ChatRoomResultHandler.onSelfExitChatRoom(cmd, data);
				break;
			case "onSelfChangeSeatState":
				ChatRoomResultHandler.onSelfChangeSeatState(cmd, data);
				break;
			case "onSelfKickOut":
				ChatRoomResultHandler.onSelfKickOut(cmd, data);
				break;
			case "onSelfForbidSpeak":
				ChatRoomResultHandler.onSelfForbidSpeak(cmd, data);
				break;
			case "onSelfSetBlackList":
				ChatRoomResultHandler.onSelfSetBlackList(cmd, data);
				break;
			case "onSelfChangeChatRoomTips":
				ChatRoomResultHandler.onSelfChangeChatRoomTips(cmd, data);
				break;
			case "onMemberJoinChatRoom":
				ChatRoomResultHandler.onMemberJoinChatRoom(cmd, data);
				break;
			case "onMemberExitChatRoom":
				ChatRoomResultHandler.onMemberExitChatRoom(cmd, data);
				break;
			case "onMemberSeatStateChanged":
				ChatRoomResultHandler.onMemberSeatStateChanged(cmd, data);
				break;
			case "onMemberKickOut":
				ChatRoomResultHandler.onMemberKickOut(cmd, data);
				break;
			case "onMemberSpeaking":
				ChatRoomResultHandler.onMemberSpeaking(cmd, data);
				break;
			case "onChatRoomShutDown":
				ChatRoomResultHandler.onChatRoomShutDown(cmd, data);
				break;
			case "onChatRoomRestore":
				ChatRoomResultHandler.onChatRoomRestore(cmd, data);
				break;
			case "onTipsChanged":
				ChatRoomResultHandler.onTipsChanged(cmd, data);
				break;
			case "onForbidSpeak":
				ChatRoomResultHandler.onForbidSpeak(cmd, data);
				break;
			case "onSelfSetChatRoomPwd":
				ChatRoomResultHandler.onSelfSetChatRoomPwd(cmd, data);
				break;
			case "OnDealRedEnvelope":
				RedPacketResultHandler.onDealRedEnvelope(cmd, data);
				break;
			case "OnSendRedEnvelope":
				RedPacketResultHandler.onSendRedEnvelope(cmd, data);
				break;
			case "OnGetRedEnvelope":
				RedPacketResultHandler.onGetRedEnvelope(cmd, data);
				break;
			case "OnQueryRandom":
				MatchResultHandler.onQueryRandom(cmd, data);
				break;
			case "OnEnterRandom":
				MatchResultHandler.onEnterRandom(cmd, data);
				break;
			case "OnExitRandom":
				MatchResultHandler.onExitRandom(cmd, data);
				break;
			case "OnResultRandom":
				MatchResultHandler.onResultRandom(cmd, data);
				break;
			case "OnPhoneNumInvite":
				ChatRoomResultHandler.onPhoneNumInvite(cmd, data);
				break;
			case "OnPhoneNumInviteUpd":
				ChatRoomResultHandler.onPhoneNumInviteUpd(cmd, data);
				break;
			case "OnCloseChatroom":
				ChatRoomResultHandler.onCloseChatroom(cmd, data);
				break;
			default:break;
		}
	}
}

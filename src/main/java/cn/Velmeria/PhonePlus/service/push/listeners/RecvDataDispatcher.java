/*
 * Turns generic named SDK callbacks into work on the shared thread pool and routes them by name.
 * Each callback is wrapped in a PooledTask taken from a static pool of up to 10 reusable entries.
 * The task is filled with this dispatcher, the command code, the name and the data, then executed
 * on the pool's executor. dispatch matches the name exactly and forwards the command and data to
 * the chatroom, red packet or random match handlers, ignoring names with no case.
 */
package cn.Velmeria.PhonePlus.service.push.listeners;

import android.support.v4.util.Pools;

import cn.Velmeria.PhonePlus.service.ThreadPoolManager;

import com.ixtetor.listeners.PCCommonListener;

import java.util.concurrent.Executor;

public final class RecvDataDispatcher implements PCCommonListener {
	/**
	 * Fetched once at construction and used for every callback.
	 */
	private final Executor executor = ThreadPoolManager.getInstance().getExecutor();

	/**
	 * Static, so all dispatchers share it; the synchronized pool keeps at most 10 released
	 * entries, and acquire returns null when none is free.
	 */
	static final Pools.SynchronizedPool<PooledTask> entryPool
			= new Pools.SynchronizedPool<PooledTask>(10);

	PooledTask obtainEntry(int cmd, String name, String data) {
		PooledTask e = entryPool.acquire();
		// When the pool is empty a new entry is created, so a callback is never refused for lack
		// of pooled entries.
		if(e == null) {
			e = new PooledTask();
		}
		// Every field is overwritten, so a reused entry carries nothing from its previous
		// callback.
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
		// A string switch compares with equals, so each name must match its exact spelling and
		// case, such as "OnJoinQeryChatRoom" or "onSelfJoinChatRoom"; the name must also be
		// non-null.
		switch(name) {
			case "onSelfCreateChatRoom":
				ChatroomCallbackParser.parseSelfCreateRoom(cmd, data);
				break;
			case "OnJoinQeryChatRoom":
				ChatroomCallbackParser.parseJoinQueryRoom(cmd, data);
				break;
			case "onSelfJoinChatRoom":
				ChatroomCallbackParser.parseSelfJoinRoom(cmd, data);
				break;
			case "onSelfGetMemberList":
				ChatroomCallbackParser.parseSelfMemberList(cmd, data);
				break;
			case "onSelfExitChatRoom":
				ChatroomCallbackParser.parseSelfExitRoom(cmd, data);
				break;
			case "onSelfChangeSeatState":
				ChatroomCallbackParser.parseUserSeat(cmd, data);
				break;
			case "onSelfKickOut":
				ChatroomCallbackParser.parseUserIdResult(cmd, data);
				break;
			case "onSelfForbidSpeak":
				ChatroomCallbackParser.parseSelfForbidSpeak(cmd, data);
				break;
			case "onSelfSetBlackList":
				ChatroomCallbackParser.parseMemberForbidSpeak(cmd, data);
				break;
			case "onSelfChangeChatRoomTips":
				ChatroomCallbackParser.ignoreEvent(cmd, data);
				break;
			case "onMemberJoinChatRoom":
				ChatroomCallbackParser.parseMemberJoin(cmd, data);
				break;
			case "onMemberExitChatRoom":
				ChatroomCallbackParser.parseMemberExit(cmd, data);
				break;
			case "onMemberSeatStateChanged":
				ChatroomCallbackParser.parseSeatStateChanged(cmd, data);
				break;
			case "onMemberKickOut":
				ChatroomCallbackParser.parseMemberKickOut(cmd, data);
				break;
			case "onMemberSpeaking":
				ChatroomCallbackParser.parseSpeakingMembers(cmd, data);
				break;
			case "onChatRoomShutDown":
				ChatroomCallbackParser.parseRoomShutDown(cmd, data);
				break;
			case "onChatRoomRestore":
				ChatroomCallbackParser.parseRoomRestore(cmd, data);
				break;
			case "onTipsChanged":
				ChatroomCallbackParser.ignoreChatRoomEvent(cmd, data);
				break;
			case "onForbidSpeak":
				ChatroomCallbackParser.parseForbidSpeakResult(cmd, data);
				break;
			case "onSelfSetChatRoomPwd":
				ChatroomCallbackParser.parseSeatFreed(cmd, data);
				break;
			case "OnDealRedEnvelope":
				RedPacketResultHandler.onRedPacketSent(cmd, data);
				break;
			case "OnSendRedEnvelope":
				RedPacketResultHandler.onRedPacketExpireQueried(cmd, data);
				break;
			case "OnGetRedEnvelope":
				RedPacketResultHandler.onRedPacketCountLoaded(cmd, data);
				break;
			case "OnQueryRandom":
				MatchResultHandler.onMatchInfoLoaded(cmd, data);
				break;
			case "OnEnterRandom":
				MatchResultHandler.onMatcherListLoaded(cmd, data);
				break;
			case "OnExitRandom":
				MatchResultHandler.onMatcherCountLoaded(cmd, data);
				break;
			case "OnResultRandom":
				MatchResultHandler.onRandomMatchModeLoaded(cmd, data);
				break;
			case "OnPhoneNumInvite":
				ChatroomCallbackParser.parseDealResult(cmd, data);
				break;
			case "OnPhoneNumInviteUpd":
				ChatroomCallbackParser.parseGroupIdResult(cmd, data);
				break;
			case "OnCloseChatroom":
				ChatroomCallbackParser.parseRoomDisband(cmd, data);
				break;
			// Unrecognised names fall through with no log or error.
			default:break;
		}
	}
}

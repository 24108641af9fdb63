package cn.Velmeria.PhonePlus.service.sms;

import android.text.TextUtils;

import cn.Velmeria.PhonePlus.model.GroupInfo;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.data.db.GroupInfoTable;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.service.push.ConnectionChecker;
import cn.Velmeria.PhonePlus.service.push.PushManager;
import cn.Velmeria.PhonePlus.service.group.notice.GroupCommandHandler;
import cn.Velmeria.PhonePlus.service.group.notice.GroupLocationSmsHandler;
import cn.Velmeria.PhonePlus.service.group.notice.GroupImageSmsHandler;
import cn.Velmeria.PhonePlus.service.group.notice.GroupImageTracelessSmsHandler;
import cn.Velmeria.PhonePlus.service.group.notice.GroupImageVoiceSmsHandler;
import cn.Velmeria.PhonePlus.service.group.notice.GroupInfoSmsHandler;
import cn.Velmeria.PhonePlus.service.group.notice.GroupMeetingRecordSmsHandler;
import cn.Velmeria.PhonePlus.service.group.notice.GroupNoticeHandler;
import cn.Velmeria.PhonePlus.service.group.notice.GroupOverLengthTextSmsHandler;
import cn.Velmeria.PhonePlus.service.group.notice.GroupPlainSmsHandler;
import cn.Velmeria.PhonePlus.service.group.notice.GroupSmsHandler;
import cn.Velmeria.PhonePlus.service.group.notice.GroupSmsWithUserHandler;
import cn.Velmeria.PhonePlus.service.group.notice.GroupVideoSmsHandler;
import cn.Velmeria.PhonePlus.service.group.notice.GroupVideoTimedSmsHandler;
import cn.Velmeria.PhonePlus.service.group.notice.GroupVoiceSmsHandler;
import cn.Velmeria.PhonePlus.service.group.notice.GroupVoiceTracelessSmsHandler;
import cn.Velmeria.PhonePlus.service.group.notice.SystemNoticeSmsHandler;
import cn.Velmeria.PhonePlus.service.messagetype.AssistFetchHandler;
import cn.Velmeria.PhonePlus.service.messagetype.CardSmsHandler;
import cn.Velmeria.PhonePlus.service.messagetype.EmoticonHandler;
import cn.Velmeria.PhonePlus.service.messagetype.GifHandler;
import cn.Velmeria.PhonePlus.service.messagetype.LocationHandler;
import cn.Velmeria.PhonePlus.service.messagetype.LongTextHandler;
import cn.Velmeria.PhonePlus.service.messagetype.PlainTextSmsHandler;
import cn.Velmeria.PhonePlus.service.messagetype.PushControlHandler;
import cn.Velmeria.PhonePlus.service.messagetype.SecretMessageHandler;
import cn.Velmeria.PhonePlus.service.messagetype.SecretSmsHandler;
import cn.Velmeria.PhonePlus.service.messagetype.SingleImageHandler;
import cn.Velmeria.PhonePlus.service.messagetype.SingleImageVoiceHandler;
import cn.Velmeria.PhonePlus.service.messagetype.TracelessPicSmsHandler;
import cn.Velmeria.PhonePlus.service.messagetype.TracelessTextSmsHandler;
import cn.Velmeria.PhonePlus.service.messagetype.TracelessVideoSmsHandler;
import cn.Velmeria.PhonePlus.service.messagetype.TracelessVoiceSmsHandler;
import cn.Velmeria.PhonePlus.service.messagetype.VideoSmsHandler;
import cn.Velmeria.PhonePlus.service.messagetype.VoiceSmsHandler;
import cn.Velmeria.PhonePlus.service.notify.handler.AppointmentHandler;
import cn.Velmeria.PhonePlus.service.notify.handler.ChatroomInviteHandler;
import cn.Velmeria.PhonePlus.service.notify.handler.DelegatingMessageHandler;
import cn.Velmeria.PhonePlus.service.notify.handler.FriendAcceptHandler;
import cn.Velmeria.PhonePlus.service.notify.handler.IgnoredMessageHandler;
import cn.Velmeria.PhonePlus.service.notify.handler.KtMessageHandler;
import cn.Velmeria.PhonePlus.service.notify.handler.PlainMessageHandler;
import cn.Velmeria.PhonePlus.service.notify.handler.RedPacketHandler;
import cn.Velmeria.PhonePlus.service.notify.handler.SilentMessageHandler;
import cn.Velmeria.PhonePlus.service.notify.handler.SystemNoticeHandler;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

import com.ixtetor.jni.STRU_GROUP_SMS_INFO;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类说明: SMS解析代理
 */
public abstract class MessageHandler {

	/**
	 * *************************单聊**********************************
	 */
	private final static HashMap<String, MessageHandler> handlers = new HashMap<String, MessageHandler>();
	/**
	 * *************************群聊**********************************
	 */
	private final static HashMap<String, MessageHandler> groupHandlers = new HashMap<String, MessageHandler>();

	/**
	 * Fallback returned by forMessage. Its own types are -1/-1 and it is not put in either map.
	 */
	private final static MessageHandler defaultHandler = new DefaultMessageHandler();

	static {
		// 单聊
		register(new SilentMessageHandler());
		register(new AppointmentHandler());
		register(new IgnoredMessageHandler());
		register(new ChatroomInviteHandler());
		register(new RedPacketHandler());
		register(new DelegatingMessageHandler());
		register(new FriendAcceptHandler());
		register(new PlainMessageHandler());
		register(new SecretMessageHandler());
		register(new GifHandler());
		register(new SingleImageVoiceHandler());
		register(new AssistFetchHandler());
		register(new PlainTextSmsHandler());
		register(new LongTextHandler());
		register(new SingleImageHandler());
		register(new EmoticonHandler());
		register(new SecretSmsHandler());
		register(new CardSmsHandler());
		register(new TracelessVoiceSmsHandler());
		register(new VoiceSmsHandler());
		register(new TracelessVideoSmsHandler());
		register(new VideoSmsHandler());
		register(new TracelessTextSmsHandler());
		register(new PushControlHandler());
		register(new LocationHandler());
		register(new TracelessPicSmsHandler());
		register(new SystemNoticeHandler());
		register(new KtMessageHandler());
		// 群聊
		registerGroup(new GroupCommandHandler());
		registerGroup(new GroupOverLengthTextSmsHandler());
		registerGroup(new GroupSmsHandler());
		registerGroup(new SystemNoticeSmsHandler());
		registerGroup(new GroupVideoTimedSmsHandler());
		registerGroup(new GroupImageTracelessSmsHandler());
		registerGroup(new GroupNoticeHandler());
		registerGroup(new GroupLocationSmsHandler());
		registerGroup(new cn.Velmeria.PhonePlus.service.group.notice.PlainTextSmsHandler());
		registerGroup(new GroupVideoSmsHandler());
		registerGroup(new GroupMeetingRecordSmsHandler());
		registerGroup(new GroupImageSmsHandler());
		registerGroup(new GroupInfoSmsHandler());
		registerGroup(new GroupPlainSmsHandler());
		registerGroup(new GroupVoiceSmsHandler());
		registerGroup(new GroupSmsWithUserHandler());
		registerGroup(new GroupImageVoiceSmsHandler());
		registerGroup(new GroupVoiceTracelessSmsHandler());
	}

	/**
	 * *************************单聊**********************************
	 */
	private static void register(MessageHandler handler) {

		// Keys are "mainType_subType", so main type 5 with sub type 2 gives "5_2". A second
		// handler with the same pair replaces the first, so the later line in the static block
		// wins.
		handlers.put(handler.getMainType() + "_" + handler.getSubType(), handler);
	}
	/****************************单聊**********************************/
	private static MessageHandler findHandler(int type, int subType) {
		return handlers.get(type + "_" + subType);
	}
	
	/*************************群聊********************************/
	private static void registerGroup(MessageHandler handler) {
		// Group handlers use their own map, so a group handler may reuse a type pair already taken
		// by a one-to-one handler.
		groupHandlers.put(handler.getMainType() + "_" + handler.getSubType(), handler);
	}
	
	/*************************群聊********************************/
	private static MessageHandler findGroupHandler(int type, int subType) {
		return groupHandlers.get(type + "_" + subType);
	}

	protected MessageHandler() {
	}

	/**
	 * smsType 0 looks in the one-to-one map and 2 in the group map, keyed by short message type
	 * then media type. Any other smsType, or an unregistered pair, gets defaultHandler, so callers
	 * never receive null.
	 */
	public static MessageHandler forMessage(PNMessage message) {

		MessageHandler handler = null;
		if( message.getSmsType() == 0 ){
			handler = findHandler(message.getShortMessageType(), message.getMediaType());
		} else if( message.getSmsType() == 2){
			handler = findGroupHandler(message.getShortMessageType(), message.getMediaType());
		}
		return handler != null ? handler : defaultHandler;
	}
	/**
	 * 处理消息
	 */
	public boolean parseAndHandle(PNMessage message, String smsJson) {
		// Malformed JSON is printed and swallowed. handleJson is not called and the result is
		// false.
		boolean rst = false;
		try {
			JSONObject json = new JSONObject(smsJson);
			rst = handleJson(message, json);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return rst;
	}
	
	/**
	 * 解析JSON
	 */
	public abstract boolean handleJson(PNMessage message, JSONObject json);

	/**
	 * Base answer is false; subclasses override it to claim a message.
	 */
	public boolean canHandle(PNMessage message) {
		return false;
	}

	/**
	 * 填充会话
	 */
	public abstract boolean fillNotification(PNMessage message, MessageItem item);

	public abstract int getMainType();

	public abstract int getSubType();
	
	/**
	 * Marks the connection checker busy. In downloadIfMissing the mark is cleared by
	 * HandlerCallback when the request fails.
	 */
	protected void beginUpload() {
		ConnectionChecker.getInstance().setPaused(true);
	}

	public void endUpload() {
		ConnectionChecker.getInstance().resetCheck();
	}
		
	/**
	 * 解析
	 */
	public static void fillFromJson(PNMessage msg, String pn_json) {
		// Null or empty JSON leaves msg untouched. The parse runs before any setter, so malformed
		// JSON also changes nothing.
		if (!TextUtils.isEmpty(pn_json)) {
			try {
				JSONObject json = new JSONObject(pn_json);
				msg.setContent(json.optString("c", ""));
				int media_type = json.optInt("mt", 0);
				// Media type 3 is stored as 8 (mt=3 becomes 8), so both share one handler key and
				// the "[长文本]" summary.
				if (media_type == 3) {
					media_type = 8;
				}
				msg.setMediaType(media_type);
				msg.setSenderName(json.optString("sn", ""));
				msg.setShortMessageType(json.optInt("st", 0));
				// A missing "ap" defaults to 65535 here, but to -1 in fromGroupInfo.
				msg.setApType(json.optInt("ap", 65535));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	

	
	/**
	 * 群组消息处理
	 */
	public static PNMessage fromGroupInfo(STRU_GROUP_SMS_INFO sms){
		
		// smsType 2 makes forMessage route this message through the group map.
		PNMessage message = new PNMessage();
		message.setSmsType((short) 2);
		// isLoggedIn is checked first, so the master info is read only while logged in. The user's
		// own messages become direction 1, state 1.
		if (PushManager.getInstance().isLoggedIn() && sms._senderID == LoginSession.getInstance().getMasterInfo().getUserId()) {
			message.setDirection((short) 1);
			message.setState((short) 1);
		} else {
			message.setDirection((short) 0);
		}
		message.setIntId(sms._senderID);
		// The cast keeps only the low 32 bits if _seqID is wider than int.
		message.setSeqId((int) sms._seqID);
		message.setSmsJson(sms._smsContent);
		message.setSmsId(sms._smsID);
		message.setTimeStamp(sms._sendDT);
		message.setGroupId(String.valueOf(sms._groupID));
		
		JSONObject json = null;
		try {
			json = new JSONObject(sms._smsContent);
		} catch (JSONException ex) {
		}
		// If the content is not JSON, only the header fields above are set; media and short
		// message types are left unset.
		if (json != null) {
			message.setApType(json.optInt("ap", -1));
			// Unknown _smsType values get media type 0 and short message type -1.
			switch (sms._smsType) {
			default:
				message.setMediaType(0);
				message.setShortMessageType(-1);
				break;
			case 0: {
				// A ct of 0 or 1 (or missing) is read field by field. A higher ct keeps the raw
				// JSON as content under the -10001 marker types.
				if (json.optInt("ct", 0) <= 1) {
					int media_type = json.optInt("mt", 0);
					if (media_type == 3) {
						media_type = 8;
					}
					message.setMediaType(media_type);
					message.setContent(json.optString("c", ""));
					message.setSenderName(json.optString("sn", ""));
					message
					.setShortMessageType(json.optInt("st", -1));
				} else {
					message
					.setMediaType(-10001);
					message.setContent(sms._smsContent);
					// Blank content gets short message type -1 instead of the -10001 marker.
					if (StringUtils.isBlank(message.getContent())) {
						message.setShortMessageType(-1);
					} else {
						message
						.setShortMessageType(-10001);
					}
				}
				break;
			}
			// Cases 1 and 2 differ only in the marker: -10006 here, -10007 below.
			case 1: {
				message.setMediaType(0);
				message.setContent(sms._smsContent);
				if (StringUtils.isBlank(message.getContent())) {
					message.setShortMessageType(-1);
				} else {
					message
					.setShortMessageType(-10006);
				}
				break;
			}
			case 2: {
				message.setMediaType(0);
				message.setContent(sms._smsContent);
				if (StringUtils.isBlank(message.getContent())) {
					message.setShortMessageType(-1);
				} else {
					message
					.setShortMessageType(-10007);
				}
				break;
			}
			}
		}
		return message;
	}
	
	/**
	 * 下载文件
	 */
	protected static boolean downloadIfMissing(MessageHandler handler, String url, String path) {
		File file = new File(path);
		// Returns true when a download was started and false when a regular file already exists.
		// Anything else at the path is deleted first, which fails for a non-empty directory.
		if (!file.exists() || !file.isFile()) {
			file.delete();

			// The busy flag is set before the request starts. The callback clears it only on
			// failure.
			handler.beginUpload();
			PhonePlusApi.downloadFileWithListener("", url, path, new HandlerCallback(
					handler));
			return true;
		}
		return false;
	}
	
	/**
	 * Checks the cache first, then the table; a table hit is put into the cache. An unknown group
	 * yields "" rather than null.
	 */
	protected String getGroupName(int groupId) {
		String groupName = null;
		GroupInfo pn_group_info = (GroupInfo) CacheManager.getInstance()
				.getGroupInfoCache().get(groupId);
		if (pn_group_info == null) {
			pn_group_info = GroupInfoTable.findById(groupId);
			if (pn_group_info != null) {
				CacheManager.getInstance().getGroupInfoCache()
						.put(groupId, pn_group_info);
				groupName = pn_group_info.getGroupName();
			} else {
				groupName = "";
			}
		} else {
			groupName = pn_group_info.getGroupName();
		}
		return groupName;
	}
	
	/**
	 * 构建消息摘要文本
	 */
	public static String buildSummary(PNMessage message) {
		StringBuilder summary = new StringBuilder();
		String senderName = NameResolver.getDisplayName(
				NameResolver.loadName(message.getIntId()), false);
		// Falls back to the name carried in the message when the resolver gives a blank name.
		if (StringUtils.isBlank(senderName)
				&& message.getSenderName() != null) {
			senderName = message.getSenderName();
		}
		if (!StringUtils.isBlank(senderName)) {
			// Names over 5 characters are cut, e.g. "Alexander" becomes "Alexa... : ".
			if (senderName.length() > 5) {
				summary.append(senderName.substring(0, 5));
				summary.append("...");
			} else {
				summary.append(senderName);
			}
			summary.append(" : ");
		}
		// Short message type 102 overrides any media type label.
		if (message.getShortMessageType() == 102) {
			summary.append("[无痕消息]");
		} else {
			switch (message.getMediaType()) {
			default:
				// Unknown media types clear the whole summary, sender prefix included, so the
				// result is "".
				summary.setLength(0);
				break;
			case 0:
				summary.append(message.getContent());
				break;
			case 1:
				summary.append("[语音]");
				break;
			case 2:
				summary.append("[图片]");
				break;
			case 6:
				summary.append("[视频]");
				break;
			case 11:
				summary.append("[GIF]");
				break;
			case 9:
				summary.append("[名片]");
				break;
			case 10:
				summary.append("[位置]");
				break;
			case 7:
				summary.append("[语音图片]");
				break;
			case 4:
				summary.append("[动态表情]");
				break;
			case 8:
				summary.append("[长文本]");
				break;
			// Media type 12 is labelled only for group messages; a one-to-one message yields just
			// the sender prefix.
			case 12:
				if (message.getSmsType() == 2) {
					summary.append("[会议录音]");
				}
				break;
			}
		}
		return summary.toString();
	}
}

/*
 * Converts server JSON objects into the app's model objects, and turns a HoneyPosted or a plain
 * map back into JSON. Every method is static and no state is shared between calls. Most fields are
 * read with the opt* getters, so a missing key gives 0, 0L or an empty string instead of an error.
 * fillGoodsList calls parseGoodsAttach and parseGoodsInfo, grouping attachments by goods id and
 * then by attachment type before attaching them to each good. parseGroupMembers calls
 * parseGroupMember and parseGuestMember and returns registered members followed by guests.
 */
package cn.Velmeria.PhonePlus.service.http;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import cn.Velmeria.PhonePlus.model.EventRecord;
import cn.Velmeria.PhonePlus.model.GoodsAttachInfo;
import cn.Velmeria.PhonePlus.model.GoodsInfo;
import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.model.HoneyPosted;
import cn.Velmeria.PhonePlus.model.HoneyTask;
import cn.Velmeria.PhonePlus.model.PublicAccountInfo;
import cn.Velmeria.PhonePlus.model.PublicAccountMsg;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http协议中传递的json数据解析
 * 
 */
public class ModelJsonParser {
	/**
	 * 解析该条任务蜂巢奖励是否已领取
	 * @param task_info
	 * @return
	 */
	public static boolean isUnfinished(JSONObject task_info){
		// A missing "finish" key counts as unfinished; only the value 0 means unfinished, so 1, 2
		// or -1 all count as finished.
		return task_info.optInt("finish", 0) == 0;
	}
	/**
	 * 解析蜂蜜po主发布信息
	 * @param honey_posted
	 * @return
	 */
	public static HoneyPosted parseHoneyPosted(JSONObject honey_posted){
		// A null honey_posted makes the first opt call throw, and the catch then returns null, so
		// callers must check the result for null.
		HoneyPosted posted = null;
		try {
			posted = new HoneyPosted();
			posted.setAssists(honey_posted.optInt("assist"));
			posted.setAttachName(honey_posted.optString("attach_name"));
			posted.setCommitDT(honey_posted.optLong("commit_dt"));
			posted.setContent(honey_posted.optString("content"));
			posted.setGender(honey_posted.optInt("gender"));
			posted.setImgName(honey_posted.optString("img_name"));
			posted.setInvalidDT(honey_posted.optString("invalid_dt"));
			posted.setInvalidSeconds(honey_posted.optInt("invalid_sec"));
			// optDouble gives NaN when the key is missing or not numeric, and Double.equals treats
			// NaN as equal to NaN, so {} gives a lengthWidth of 0 rather than NaN.
			Double length_width = honey_posted.optDouble("length_width");
			posted.setLengthWidth(length_width.equals(Double.NaN)?0:length_width);
			posted.setLocate(honey_posted.optString("locate"));
			posted.setNoteNum(honey_posted.optInt("note_num"));
			posted.setReadNum(honey_posted.optInt("read_num"));
			posted.setThreadID(honey_posted.optString("thread_id"));
			posted.setUserID(honey_posted.optInt("user_id"));
			posted.setUserName(honey_posted.optString("user_name"));
			posted.setVoiceName(honey_posted.optString("voice_name"));
			posted.setState(honey_posted.optInt("state"));
			posted.setLastUpDt(honey_posted.optLong("last_upd_dt"));
			// Boolean flags travel as ints and only exactly 1 means true, so "is_recommend": 2
			// reads as false.
			posted.setRecommend(honey_posted.optInt("is_recommend") == 1);
			posted.setValidDeconds(honey_posted.optInt("valid_seconds"));
			posted.setPosition(honey_posted.optString("addr_name"));
			posted.setOfficialTag(honey_posted.optString("active_name"));
			posted.setCommentNum(honey_posted.optInt("comment_num"));
			posted.setTop(honey_posted.optInt("is_top") == 1);
			posted.setActiveNum(honey_posted.optInt("active_num"));
			posted.setNearby(honey_posted.optInt("is_nearby")==1);
			posted.setMaybeKnown(honey_posted.optInt("maybe_known")==1);
			posted.setInvalidHours(honey_posted.optInt("invalid_hours"));
			// channel_id defaults to -1 rather than 0 when the key is absent.
			posted.setChannelId(honey_posted.optInt("channel_id", -1));
			posted.setChannelName(honey_posted.optString("channel_name"));
			posted.setTotalCommendNum(honey_posted.optInt("total_commend_num"));
			posted.setTotalPhotoNum(honey_posted.optInt("total_photo_num"));
			posted.setCommended(honey_posted.optInt("is_commended") == 1);
			posted.setCommendNum(honey_posted.optInt("commend_num"));
			posted.setCanCall(honey_posted.optInt("is_call") == 1);
			posted.setGroupCreatorId(honey_posted.optInt("group_creator_id"));
		} catch (Exception e) {
			posted = null;
		}
		return posted;
	}
	/**
	 * 将honeyposted对象写入jsonobject
	 * @param posted
	 * @return
	 */
	public static JSONObject honeyPostedToJson(HoneyPosted posted){
		// Writes the same keys that parseHoneyPosted reads, with booleans as 1 or 0, so a parse,
		// write, parse round trip keeps the same values. A null posted returns null, and a
		// JSONException from any put makes the whole result null, not a partly filled object.
		JSONObject honey_posted = null;
		if(posted != null){
			try {
				honey_posted = new JSONObject();
				honey_posted.put("assist", posted.getAssists());
				honey_posted.put("attach_name", posted.getAttachName());
				honey_posted.put("commit_dt", posted.getCommitDT());
				honey_posted.put("content", posted.getContent());
				honey_posted.put("gender", posted.getGender());
				honey_posted.put("img_name", posted.getImgName());
				honey_posted.put("invalid_dt", posted.getInvalidDT());
				honey_posted.put("invalid_sec", posted.getInvalidSeconds());
				honey_posted.put("length_width", posted.getLengthWidth());
				honey_posted.put("locate", posted.getLocate());
				honey_posted.put("note_num", posted.getNoteNum());
				honey_posted.put("read_num", posted.getReadNum());
				honey_posted.put("thread_id", posted.getThreadID());
				honey_posted.put("user_id", posted.getUserID());
				honey_posted.put("user_name", posted.getUserName());
				honey_posted.put("voice_name", posted.getVoiceName());
				honey_posted.put("state", posted.getState());
				honey_posted.put("last_upd_dt", posted.getLastUpDt());
				honey_posted.put("is_recommend", posted.isRecommend()?1:0);
				honey_posted.put("valid_seconds", posted.getValidDeconds());
				honey_posted.put("addr_name", posted.getPosition());
				honey_posted.put("active_name", posted.getOfficialTag());
				honey_posted.put("comment_num", posted.getCommentNum());
				honey_posted.put("is_top", posted.isTop()?1:0);
				honey_posted.put("active_num", posted.getActiveNum());
				honey_posted.put("is_nearby", posted.isNearby()?1:0);
				honey_posted.put("maybe_known", posted.isMaybeKnown()?1:0);
				honey_posted.put("invalid_hours", posted.getInvalidHours());
				honey_posted.put("channel_id", posted.getChannelId());
				honey_posted.put("channel_name", posted.getChannelName());
				honey_posted.put("total_commend_num", posted.getTotalCommendNum());
				honey_posted.put("total_photo_num", posted.getTotalPhotoNum());
				honey_posted.put("is_commended", posted.isCommended()?1:0);
				honey_posted.put("commend_num", posted.getCommendNum());
				honey_posted.put("is_call", posted.canCall()?1:0);
				honey_posted.put("group_creator_id", posted.getGroupCreatorId());
			} catch (JSONException e) {
				honey_posted = null;
			}
		}
		return honey_posted;
	}
	/**
	 * 解析用户的活动记录
	 * @param event
	 * @return
	 */
	public static ArrayList<EventRecord> parseDateEventList(JSONObject event){
		// Returns null when "list" is missing, because getJSONArray throws, or when it is empty. A
		// JSONException on any element also discards the records already built and returns null.
		ArrayList<EventRecord> list = null;
		try {
			JSONArray admin_list = event.getJSONArray("list");
			if(admin_list != null && admin_list.length() != 0){
				list = new ArrayList<EventRecord>();
				for (int i = 0; i < admin_list.length(); i++) {
					JSONObject list_event = (JSONObject)admin_list.get(i);
					String date = list_event.optString("date");
					String event_type = list_event.optString("event");
					String status = list_event.optString("result");
					boolean show_date = false;
					// Each record is flagged to show a date header when it starts a new day. The
					// first record always shows one, and each later record shows one only when the
					// first ten characters of its date differ from the previous element's.
					if(i == 0){
						show_date = true;
					}else{
						// If either date is shorter than ten characters, show_date stays false. If
						// the previous element has no "date", getString throws and the whole list
						// becomes null.
						String date_last = admin_list.getJSONObject(i-1).getString("date");
						if(date.length() > 9 && date_last.length() > 9){
							String time_date = date.substring(0, 10);
							String time_last_date = date_last.substring(0, 10);
							show_date = !time_date.equals(time_last_date);
						}
					}					
					EventRecord record = new EventRecord(date, event_type,status, show_date);
					list.add(record);
				}
			}
		} catch (JSONException e) {
			list = null;
		}
		return list;
	}
	/**
	 * 获取商品的附件信息
	 * @param jsonObject
	 * @return
	 */
	public static GoodsAttachInfo parseGoodsAttach(JSONObject jsonObject){
		// Returns null only for null input; any missing key leaves its field at 0, 0L or an empty
		// string.
		if (jsonObject == null) {
			return null;
		}
		GoodsAttachInfo lAttach = new GoodsAttachInfo();
		lAttach.setGoodsId(jsonObject.optInt("goods_id"));
		lAttach.setAttachName(jsonObject.optString("attach_name"));
		lAttach.setGoodsType(jsonObject.optInt("goods_type"));
		lAttach.setAttchType(jsonObject.optInt("attach_type"));
		lAttach.setOrderId(jsonObject.optInt("order_id"));
		lAttach.setInsertDt(jsonObject.optLong("insert_dt"));

		return lAttach;
	}
	/**
	 * 获取商品信息
	 * @param jsonObject
	 * @return
	 */
	public static GoodsInfo parseGoodsInfo(JSONObject jsonObject){
		if (jsonObject == null) {
			return null;
		}
		GoodsInfo lGoodsInfo = new GoodsInfo();
		lGoodsInfo.setGoodsId(jsonObject.optInt("goods_id"));
		lGoodsInfo.setGoodsName(jsonObject.optString("goods_name"));
		lGoodsInfo.setFaceType(jsonObject.optInt("face_type"));
		lGoodsInfo.setGoodsType(jsonObject.optInt("goods_type"));
		// Size and price arrive as strings. A blank value skips the setter so the model keeps its
		// own default, and a non-numeric value makes Float.valueOf throw NumberFormatException,
		// which this method does not catch.
		String lGoodsSize = jsonObject.optString("goods_size");
		if (!StringUtils.isBlank(lGoodsSize)) {
			lGoodsInfo.setGoodsSize(Float.valueOf(lGoodsSize));
		}

		String lGoodsPrice = jsonObject.optString("goods_price");
		if (!StringUtils.isBlank(lGoodsPrice)) {
			lGoodsInfo.setGoodsPrice(Float.valueOf(lGoodsPrice));
		}

		lGoodsInfo.setGoodsDesc(jsonObject.optString("goods_desc"));

		lGoodsInfo.setLifeDays(jsonObject.optInt("life_days"));
		lGoodsInfo.setAssessStar(jsonObject.optInt("assess_star"));
		lGoodsInfo.setAssessDesc(jsonObject.optString("assess_desc"));
		lGoodsInfo.setAttachNum(jsonObject.optInt("attach_num"));
		lGoodsInfo.setGoodsState(jsonObject.optInt("goods_state"));
		lGoodsInfo.setLimitUid(jsonObject.optInt("limit_uid"));
		lGoodsInfo.setOrderId(jsonObject.optInt("order_id"));
		lGoodsInfo.setOpenDt(jsonObject.optLong("open_dt"));

		return lGoodsInfo;
	}
	/**
	 * Same pattern as parseHoneyPosted: a null jsonObject throws inside the try and the method
	 * returns null. Note the key mapping here: "is_sub" sets the sub state, "org_id" sets the
	 * account type and "account_sub" sets the cancel-sub state.
	 */
	public static PublicAccountInfo parseAccountInfo(JSONObject jsonObject) {
		PublicAccountInfo accountInfo = null;
		try {
			accountInfo = new PublicAccountInfo();
			accountInfo.setAccountId(jsonObject.optInt("account_id"));
			accountInfo.setAccountName(jsonObject.optString("account_name"));
			accountInfo.setAvatarState(jsonObject.optInt("avatar_state"));
			accountInfo.setLastUpdDt(jsonObject.optLong("last_upd_dt"));
			accountInfo.setInsertDt(jsonObject.optLong("insert_dt"));
			accountInfo.setAccountDesc(jsonObject.optString("account_desc"));
			accountInfo.setSubState(jsonObject.optInt("is_sub"));
			accountInfo.setAccountType(jsonObject.optInt("org_id"));
			accountInfo.setCancelSubState(jsonObject.optInt("account_sub"));
			accountInfo.setRemindState(jsonObject.optInt("is_remind"));
		} catch (Exception e) {
			accountInfo = null;
		}
		return accountInfo;
	}
	
	/**
	 * A null jsonObject throws inside the try, is printed and returns null. "osms_id" is kept as a
	 * string while "account_id" is read as an int.
	 */
	public static PublicAccountMsg parseOsmsInfo(JSONObject jsonObject) {
		PublicAccountMsg msg = null;
		try {
			msg = new PublicAccountMsg();
			msg.setSmsId(jsonObject.optString("osms_id"));
			msg.setAccountId(jsonObject.optInt("account_id"));
			msg.setTitle(jsonObject.optString("osms_title"));
			msg.setUrl(jsonObject.optString("osms_url"));
			msg.setFileName(jsonObject.optString("osms_pic"));
			msg.setInsertDt(jsonObject.optLong("insert_dt"));
			msg.setTop(jsonObject.optInt("is_top"));
			msg.setOrderId(jsonObject.optInt("order_id"));
			msg.setPriority(jsonObject.optInt("seq_id"));
		} catch (Exception e) {
			e.printStackTrace();
			msg = null;
		}
		return msg;
	}
	
	/**
	 * Copies each entry into a new JSONObject and returns its string. A null value removes its
	 * key, so that entry is left out. A null map, or any put that throws, makes the method return
	 * null.
	 */
	public static String mapToJsonString(Map<String, Object> pMap) {
		String lString = null;
		try {
			JSONObject jsonObject = new JSONObject();
			for (Map.Entry<String, Object> lEntry : pMap.entrySet()) {
				jsonObject.put(lEntry.getKey(), lEntry.getValue());
			}

			lString = jsonObject.toString();
		} catch (Exception e) {

		}
		return lString;
	}
	
	/**
	 * 填充商品信息列表
	 * @param pJsonObject
	 * @param pList
	 * @return 返回最大的开始时间
	 */
	@SuppressLint("UseSparseArrays")
	public static long fillGoodsList(JSONObject pJsonObject, ArrayList<GoodsInfo> pList) {
		// Returns the largest open_dt among the parsed goods, or -1 when nothing could be read.
		// Null arguments and empty arrays return -1 and leave pList unchanged.
		if (pJsonObject == null || pList == null) {
			new RuntimeException("lJsonObject == null || lList == null");
			return -1;
		}
		long lMaxOpenDt = -1;
		try {
			// getJSONArray throws rather than returning null when a key is missing. The catch
			// below then returns lMaxOpenDt, which is still -1 at that point.
			JSONArray lAttachArray = pJsonObject.getJSONArray("attach_info");
			JSONArray lGoodsArray = pJsonObject.getJSONArray("goods_info");
			if (lAttachArray == null || lGoodsArray == null) {
				return -1;
			}
			int lAttchSize = lAttachArray.length();
			int lGoodsSize = lGoodsArray.length();
			if (lAttchSize <= 0 || lGoodsSize <= 0) {
				return -1;
			}
			// 放置商品附件的集合
			SparseArray<HashMap<Integer, ArrayList<GoodsAttachInfo>>> lAttachs = new SparseArray<HashMap<Integer, ArrayList<GoodsAttachInfo>>>();
			for (int i = 0; i < lAttchSize; i++) {
				JSONObject lJsonObject = lAttachArray.getJSONObject(i);
				GoodsAttachInfo lAttachInfo = parseGoodsAttach(lJsonObject);
				if (lAttachInfo == null) {
					continue;
				}
				// The attachments are indexed first by goods id and then by attachment type,
				// keeping the array order. For example, (goods 5, type 1), (goods 5, type 2),
				// (goods 5, type 1) gives an entry for 5 of {1: [first, third], 2: [second]}.
				HashMap<Integer, ArrayList<GoodsAttachInfo>> lAttachsByGoodsId = lAttachs.get(lAttachInfo.getGoodsId());
				// 若附件集合中不存在当前的附件的所属商品,则添加
				if (lAttachsByGoodsId == null) {
					lAttachsByGoodsId = new HashMap<Integer, ArrayList<GoodsAttachInfo>>();
					lAttachs.put(lAttachInfo.getGoodsId(), lAttachsByGoodsId);
				}

				// 按附件类型分组
				ArrayList<GoodsAttachInfo> lAtachsByType = lAttachsByGoodsId.get(lAttachInfo.getAttchType());
				if (lAtachsByType == null) {
					lAtachsByType = new ArrayList<GoodsAttachInfo>();
					lAttachsByGoodsId.put(lAttachInfo.getAttchType(), lAtachsByType);
				}
				lAtachsByType.add(lAttachInfo);
			}

			// 为商品设置附件
			for (int i = 0; i < lGoodsSize; i++) {
				JSONObject lJsonObject = lGoodsArray.getJSONObject(i);
				GoodsInfo lGoodsInfo = parseGoodsInfo(lJsonObject);
				// -1 is the "not set yet" marker, so the first good's open_dt is always taken,
				// even when it is 0. The open dates 100, 300 and 200 give 300.
				if (lMaxOpenDt == -1) {
					lMaxOpenDt = lGoodsInfo.getOpenDt();
				} else if (lGoodsInfo.getOpenDt() > lMaxOpenDt) {
					lMaxOpenDt = lGoodsInfo.getOpenDt();
				}

				if (lGoodsInfo != null) {
					// A good with no attachments gets null from SparseArray.get, not an empty map.
					lGoodsInfo.setAttachs(lAttachs.get(lGoodsInfo.getGoodsId()));

					pList.add(lGoodsInfo);
				}
			}
			return lMaxOpenDt;
		} catch (Exception e) {
			e.printStackTrace();
			return lMaxOpenDt;
		}
	}
	/**
	 * 解析蜂蜜任务
	 * @param pTaskID    任务id
	 */
	public static HoneyTask parseHoneyTask(int pTaskID, JSONObject pTaskInfo, JSONObject pRule) {
		// Progress comes from pTaskInfo, with "c" as the current count and "t" as the target. The
		// rewards, days and description come from pRule. Both arguments must be non-null, because
		// nothing here catches the NullPointerException.
		HoneyTask lHoneyTask = null;
		lHoneyTask = new HoneyTask();
		lHoneyTask.setCurrentProgress(pTaskInfo.optInt("c"));
		lHoneyTask.setProgress(pTaskInfo.optInt("t"));
		lHoneyTask.setExperience(pRule.optInt("cep"));
		lHoneyTask.setHoney(pRule.optInt("cbns"));
		lHoneyTask.setDays(pRule.optInt("days"));
		lHoneyTask.setTaskId(pTaskID);
		lHoneyTask.setDesc(pRule.optString("desc"));
		lHoneyTask.setDiamond(pRule.optInt("fdou"));
		return lHoneyTask;
	}
	
	/**
	 * 解析群成员信息
	 * @param pGroupId
	 * @param pMemberJson
	 * @return
	 */
	public static GroupMember parseGroupMember(int pGroupId, JSONObject pMemberJson) {
		GroupMember lMember = new GroupMember();
		lMember.setGroupId(pGroupId);
		lMember.setListType(pMemberJson.optInt("listtype"));
		lMember.setUpDate(pMemberJson.optLong("upddt"));
		lMember.setUserId(pMemberJson.optInt("uid"));
		lMember.setUserName(pMemberJson.optString("un"));
		lMember.setUserSign(pMemberJson.optString("usg"));
		// The sort key is computed from the same "un" name, so members sort by their display name.
		lMember.setSortKey(StringUtils.getIndexKey(pMemberJson.optString("un")));
		return lMember;
	}
	/**
	 * 解析临时成员信息
	 * @param pGroupId
	 * @param pMemberJson
	 * @return
	 */
	public static GroupMember parseGuestMember(int pGroupId, JSONObject pMemberJson) {
		// Guests have no account, so the user id is fixed at 0. A guest is identified by its temp
		// id "tid" and also carries a phone number.
		GroupMember lMember = new GroupMember();
		lMember.setGroupId(pGroupId);
		lMember.setUserId(0);
		lMember.setTempId(pMemberJson.optInt("tid"));
		lMember.setUpDate(pMemberJson.optLong("upddt"));
		lMember.setUserName(pMemberJson.optString("tn"));
		lMember.setPhoneNum(pMemberJson.optString("pn"));
		return lMember;
	}
	/**
	 * 解析群成员列表
	 * @param pGroupId
	 * @param pMemberListJson
	 * @return
	 */
	public static ArrayList<GroupMember> parseGroupMembers(int pGroupId, JSONObject pMemberListJson) {
		// The result is never null. Registered members from "list" come first, followed by guests
		// from "guest". A missing array is skipped because optJSONArray returns null, and a
		// JSONException in one section drops only that section's members.
		ArrayList<GroupMember> lMembers = new ArrayList<GroupMember>();
		ArrayList<GroupMember> lGroupMembers = null;
		ArrayList<GroupMember> lGuestMembers = null;
		JSONArray lJsonArray;
		try {
			lJsonArray = pMemberListJson.optJSONArray("list");
			if (lJsonArray != null) {
				lGroupMembers = new ArrayList<GroupMember>();
				for (int i = 0; i < lJsonArray.length(); i++) {
					JSONObject lJsonObject = (JSONObject) lJsonArray.get(i);
					if(lJsonObject != null)
					{
						GroupMember lMember = parseGroupMember(pGroupId, lJsonObject);
						if (lMember != null) {
							lGroupMembers.add(lMember);
						}
					}
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			lGroupMembers = null;
		}
		try {
			lJsonArray = pMemberListJson.optJSONArray("guest");
			if (lJsonArray != null) {
				lGuestMembers = new ArrayList<GroupMember>();
				for (int i = 0; i < lJsonArray.length(); i++) {
					JSONObject lJsonObject = (JSONObject) lJsonArray.get(i);
					if(lJsonObject != null)
					{
						GroupMember lMember = parseGuestMember(pGroupId, lJsonObject);
						if (lMember != null) {
							lGuestMembers.add(lMember);
						}
					}
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			lGuestMembers = null;
		}
		if(lGroupMembers != null && lGroupMembers.size() > 0)
			lMembers.addAll(lGroupMembers);
		if(lGuestMembers != null && lGuestMembers.size() > 0)
			lMembers.addAll(lGuestMembers);
		return lMembers;
	}
	
}

/*
 * Listener for parsed server replies, with one method per kind of result: generic JSON, errors,
 * group members, goods, public accounts, paged event records, counts, flags and status. Most
 * methods carry a task id and an error code so the receiver can match a reply to its request. The
 * paged calls add a has-next or has-prev flag and a cursor or next index for the following page.
 */
package cn.Velmeria.PhonePlus.service.http;

import cn.Velmeria.PhonePlus.model.EventRecord;
import cn.Velmeria.PhonePlus.model.GoodsInfo;
import cn.Velmeria.PhonePlus.model.GroupMember;
import cn.Velmeria.PhonePlus.model.PublicAccountInfo;
import cn.Velmeria.PhonePlus.model.PublicAccountMsgList;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 服务器回调接口
 */
public interface ServerCallback {

    /**
     * jsonObject 成功失败回调
     */
    void onJsonResponse(int op, int code, JSONObject info, JSONObject favor, JSONObject message);

    /**
     * 错误回调
     *
     * @param errorCode  错误码
     * @param error 错误描述信息
     */
    void onError(int errorCode, String error);

    /**
     * 获取群成员资料
     */
    void onGroupMembersLoaded(int op, String taskId, int code, ArrayList<GroupMember> members, boolean hasPrev, int next);

    void onIntResult(String taskId, int operType, int errorCode, int result);

    /**
     * The argument order differs from onIntResult: here the error code comes before the op type.
     */
    void onStringResult(String taskId, int errorCode, int opType, int sign, String strParam);

    /**
     * 获取商品信息
     *
     * @param taskId
     * @param errorCode  错误码
     * @param goodsInfo
     */
    void onGoodsInfoLoaded(String taskId, int errorCode, GoodsInfo goodsInfo);

    /**
     * 公众号列表
     *
     * @param taskId
     * @param publiAccounts
     */
    void onListLoaded(String taskId, int errorCode, ArrayList<PublicAccountInfo> publiAccounts);

    /**
     * 分页列表回调
     */
    void onPagedListLoaded(String taskId, int errorCode, ArrayList<EventRecord> eventRecords, boolean hasNext, long nextCursor);

    void onGoodsListLoaded(String taskId, int errorCode, boolean hasNext, long nextCursor, ArrayList<GoodsInfo> goodList);

    void onFlagResult(String taskId, int errorCode, boolean hasNext, String newsType, int sequence);

    void onStringIntResult(String taskId, String prize, int info);

    void onCountResult(String taskId, int count);

    void onAbListLoaded(String taskId, int errorCode, ArrayList<PublicAccountMsgList> abList);

    void onStatusResult(String taskId, int errorCode);

    /**
     * AB列表
     *
     * @param taskId
     * @param errorCode
     * @param abList
     */
    void onAbListUpdated(String taskId, int errorCode, ArrayList<PublicAccountMsgList> abList);

    void onActionResult(String taskId, int errorCode);

}

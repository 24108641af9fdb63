/*
 * Holds one page of public-account messages together with its paging counts, the last message and
 * an unread count.
 */
package cn.Velmeria.PhonePlus.model;

import java.util.ArrayList;
import java.util.List;

public class PublicAccountMsgList {

    private int total;                      //最新消息总数
    private int page;                       //页码
    private int pageSize;                   //页容量
    private PublicAccountMsg lastMsg;       //最后一条消息
    private int accountId;                  //公众号id
    private int unreadCount;                //未读消息数
    /**
     * Starts as an empty list and has no setter, so getMsgs never returns null.
     */
    private List<PublicAccountMsg> msgs = new ArrayList<>();        //消息列表

    /**
     * Returns the live list rather than a copy; changes made through it show up in this object.
     */
    public List<PublicAccountMsg> getMsgs() {
        return msgs;
    }

    /**
     * Appends in call order with no duplicate check; null is accepted.
     */
    public void addMsg(PublicAccountMsg msg) {
        msgs.add(msg);
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public PublicAccountMsg getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(PublicAccountMsg lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}

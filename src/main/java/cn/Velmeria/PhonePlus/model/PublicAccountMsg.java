/*
 * Plain value object for one public-account message; setters store values unchecked and toString
 * prints every field except priority.
 */
package cn.Velmeria.PhonePlus.model;

/**
 * Does not override equals or hashCode, so two instances with the same smsId still count as
 * different objects in lists, sets and maps.
 */
public class PublicAccountMsg {

    private String smsId;               //消息id
    private int accountId;              //公众号id
    private String title;               //标题
    private String url;                 //文件路径/网页的url
    /**
     * Holds 0 or 1 as a raw int; the setter accepts any value without mapping it.
     */
    private int top;                    //是否置顶 0 否 1是
    /**
     * Stored as a long; the class does no conversion, so its unit is whatever the caller sets.
     */
    private long insertDt;              //消息发布时间
    private int orderId;                //消息列表序号
    private int readState;              //消息阅读状态
    /**
     * Has no field comment and is left out of toString; only its getter and setter touch it.
     */
    private int priority;
    private String fileName;            //文件名


    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getSmsId() {
        return smsId;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public long getInsertDt() {
        return insertDt;
    }

    public void setInsertDt(long insertDt) {
        this.insertDt = insertDt;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        // Meant for logs; since priority is omitted, two messages differing only in priority print
        // alike.
        return "PublicAccountMsg [smsId=" + smsId + ", accountId=" + accountId
                + ", title=" + title + ", url=" + url + ", fileName=" + fileName + ", top=" + top
                + ", insertDt=" + insertDt + ", orderId=" + orderId + ", readState=" + readState + "]";
    }
}

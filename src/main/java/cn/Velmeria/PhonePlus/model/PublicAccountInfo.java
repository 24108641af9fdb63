/*
 * Mutable record of one public account: id, name, description, type, avatar state, insert and
 * last-update times, subscription, unsubscribe and remind states, and a sort key. Setters store
 * values unchecked, and toString prints all eleven fields.
 */
package cn.Velmeria.PhonePlus.model;

public class PublicAccountInfo {
	private int		accountId;
	private String		accountName;
	private int 		avatarState;
	/**
	 * Both time fields are raw longs; nothing in this class fixes their unit or converts them.
	 */
	private long		lastUpdDt;
	private long		insertDt;
	/**
	 * Kept separate from cancelSubState; this class does not tie the two together.
	 */
	private int 		subState;
	private int			accountType;
	private int			cancelSubState; // 取消订阅标记
	private int			remindState;
	private String		sortkey;
	private String		accountDesc;
	public int getAccountId() {
		return accountId;
	}
	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public int getAvatarState() {
		return avatarState;
	}
	public void setAvatarState(int avatarState) {
		this.avatarState = avatarState;
	}
	public long getLastUpdDt() {
		return lastUpdDt;
	}
	public void setLastUpdDt(long lastUpdDt) {
		this.lastUpdDt = lastUpdDt;
	}
	public long getInsertDt() {
		return insertDt;
	}
	public void setInsertDt(long insertDt) {
		this.insertDt = insertDt;
	}
	public int getSubState() {
		return subState;
	}
	public void setSubState(int subState) {
		this.subState = subState;
	}
	public String getAccountDesc() {
		return accountDesc;
	}
	public void setAccountDesc(String accountDesc) {
		this.accountDesc = accountDesc;
	}
	public int getAccountType() {
		return accountType;
	}
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
	public int getCancelSubState() {
		return cancelSubState;
	}
	/**
	 * The parameter name differs from the field, but the value goes straight into cancelSubState.
	 */
	public void setCancelSubState(int cance_subState) {
		this.cancelSubState = cance_subState;
	}
	public int getRemindState() {
		return remindState;
	}
	public void setRemindState(int remindState) {
		this.remindState = remindState;
	}
	/**
	 * The accessors use the SortKey spelling while the field and the toString label use sortkey;
	 * all of them refer to the same value.
	 */
	public String getSortKey() {
		return sortkey;
	}
	public void setSortKey(String sortkey) {
		this.sortkey = sortkey;
	}
	@Override
	public String toString() {
		return "PublicAccountInfo [accountId=" + accountId + ", accountName=" + accountName + ", avatarState=" + avatarState + ", lastUpdDt=" + lastUpdDt
				+ ", insertDt=" + insertDt + ", subState=" + subState + ", accountDesc=" + accountDesc + ", accountType=" + accountType + ", cancelSubState="
				+ cancelSubState + ", remindState=" + remindState + ", sortkey=" + sortkey +"]";
	}
	
}

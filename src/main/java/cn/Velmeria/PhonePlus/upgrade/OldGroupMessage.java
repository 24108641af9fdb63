/*
 * Old group message record whose setters write straight into the fields it inherits from
 * STRU_GROUP_SMS_INFO.
 */
package cn.Velmeria.PhonePlus.upgrade;

import com.ixtetor.jni.STRU_GROUP_SMS_INFO;

public class OldGroupMessage extends STRU_GROUP_SMS_INFO {

	public OldGroupMessage() {
	}

	public void setContent(String content) {
		_smsContent = content;
	}

	public void setSmsType(int smsType) {
		// The cast keeps only the low eight bits: 300 becomes 44, and 200 becomes -56.
		_smsType = (byte) smsType;
	}

	public void setGroupId(int groupId) {
		_groupID = groupId;
	}

	public void setSendDate(int sendDt) {
		_sendDT = sendDt;
	}

	public void setSenderId(int senderId) {
		_senderID = senderId;
	}

	public void setSeqId(int seqId) {
		_seqID = seqId;
	}

	public void setSmsId(long smsId) {
		_smsID = smsId;
	}

	@Override
	public String toString() {
		// Lists every inherited field, for logging.
		return "OldGroupMessage [_seqID=" + _seqID + ", _groupID=" + _groupID
				+ ", _smsID=" + _smsID + ", _smsType=" + _smsType
				+ ", _senderID=" + _senderID + ", _smsContent=" + _smsContent
				+ ", _sendDT=" + _sendDT + "]";
	}

}

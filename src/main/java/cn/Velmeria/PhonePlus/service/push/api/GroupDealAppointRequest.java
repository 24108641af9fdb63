/*
 * Holds a group id, deal type and remark from construction, and doRequest passes them unchanged to
 * groupDealAppointMent.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import com.ixtetor.jni.PCPInterface;

final class GroupDealAppointRequest extends PcpRequest {

    final int groupId;

    final int dealResult;

    final String remark;

    GroupDealAppointRequest(int requestCode, int receiveCode, int groupId, int dealType, String remark) {

        super(requestCode, receiveCode);

        this.groupId = groupId;

        // The constructor's dealType is stored under the name dealResult.
        this.dealResult = dealType;

        this.remark = remark;
    }

    @Override
    protected boolean doRequest(final PCPInterface pcpInterface) {

        return pcpInterface.groupDealAppointMent(this.groupId, this.dealResult, this.remark);
    }

}

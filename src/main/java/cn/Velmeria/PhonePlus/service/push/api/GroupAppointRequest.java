/*
 * Wraps a group appointment as a PcpRequest whose doRequest reads the group id and JSON text from
 * the stored Bundle and passes them to PCPInterface.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import android.os.Bundle;

import com.ixtetor.jni.PCPInterface;

final class GroupAppointRequest extends PcpRequest {

    final Bundle bundle;

    GroupAppointRequest(int requestCode, int receiveCode, Bundle bundle) {

        super(requestCode, receiveCode);

        this.bundle = bundle;
    }

    @Override
    protected boolean doRequest(final PCPInterface pcpInterface) {

        final int groupId = this.bundle.getInt("KEY_GROUP_ID", -1);

        // A missing KEY_GROUP_ID reads as -1, and zero or negative ids return false without any
        // call.
        if (groupId > 0) {

            return pcpInterface.groupAppointMent(groupId, this.bundle.getString("KEY_JSON", ""));
        }

        return false;
    }
}

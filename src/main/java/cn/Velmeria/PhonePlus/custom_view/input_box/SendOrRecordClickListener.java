/*
 * Click handler for the send button. It refuses only an empty-field click during a busy VoIP call
 * while the data service is up, showing a toast; every other click calls box.sendMessage.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.content.res.Resources;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.CallStateUtils;

class SendOrRecordClickListener implements View.OnClickListener {
    final MessageInputBox box;
    /**
     * Holder whose edit text decides whether the click is refused.
     */
    final InputBoxViewHolder holder;

    SendOrRecordClickListener(MessageInputBox box, InputBoxViewHolder holder) {
        this.box = box;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            // Example: in a busy call with "hi" typed, the message is sent; with an empty field,
            // the toast shows and nothing else happens.
            if ((ServiceHelper.getInstance().getDataService() != null) && (CallStateUtils.isVoipBusy()) && (TextUtils.isEmpty(this.holder.editText.getText()))) {
                Toast.makeText(this.box.getContext(), StringResources.ni_zheng_zai_yu_liao_bu_yxly, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        this.box.sendMessage();
    }
}

/*
 * Opens PublicAccountDetailAct for the value in position, which the adapter sets to the row's
 * account id each time the row is shown.
 */
package cn.Velmeria.PhonePlus.Activity.setting;

import android.view.View;

class PublicAccountItemClickListener implements View.OnClickListener {
    int position;
    final MyPublicAccountAct act;

    PublicAccountItemClickListener(MyPublicAccountAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        PublicAccountDetailAct.start(act, position);
    }
}

/*
 * Header row for the seven-day sign-in strip, inflated from sign_days against the RecyclerView
 * without attaching to it. The constructor finds the seven day markers in order and wires the
 * button to SignInClickListener with toast alerts. Callers then update the row through
 * setSignInState and setSignedDays.
 */
package cn.Velmeria.PhonePlus.Activity.other.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.widget.ItemViewHolder;

class SignInViewHolder extends ItemViewHolder {
    /**
     * Index i holds the marker for day i+1, and setSignedDays depends on this order.
     */
    private View[] dayViews = new View[7];
    private Button signInButton;

    public SignInViewHolder(BaseActivity activity, RecyclerView parent) {
        super(activity.getLayoutInflater().inflate(LayoutIds.sign_days, parent, false));

        dayViews[0] = itemView.findViewById(ViewIds.first_day_sign);
        dayViews[1] = itemView.findViewById(ViewIds.second_day_sign);
        dayViews[2] = itemView.findViewById(ViewIds.three_day_sign);
        dayViews[3] = itemView.findViewById(ViewIds.four_day_sign);
        dayViews[4] = itemView.findViewById(ViewIds.five_day_sign);
        dayViews[5] = itemView.findViewById(ViewIds.six_day_sign);
        dayViews[6] = itemView.findViewById(ViewIds.seven_day_sign);

        signInButton = (Button) itemView.findViewById(ViewIds.sign_in_btn);
        signInButton.setOnClickListener(new SignInClickListener(this, activity).setAlert(ExtendOnClickListener.EAlertType.TOAST, activity));
    }

    public void setSignInState(boolean checked) {
        // A checked state disables the button, so it cannot be clicked again until the state is
        // reset to false.
        signInButton.setEnabled(!checked);
        signInButton.setText(checked ? StringResources.yi_qian_dao : StringResources.mei_ri_qian_dao);
    }

    public void setSignedDays(int days) {
        for (int i = 0; i < dayViews.length; i++) {
            // Selects the first days markers. For example, days 3 selects indexes 0 to 2, zero or
            // a negative value selects none, and 7 or more selects all.
            dayViews[i].setSelected(days > i);
        }
    }
}

/*
 * Shows one gray 15sp line holding the stored long after TimeUtils.formatTimeWithFlags formats it.
 * createUserIdHolder builds the TextView in code with the contact item margin on the left.
 * bindItem casts the holder to UserIdHolder, and bindUserId sets the text.
 */
package cn.Velmeria.PhonePlus.Activity.friends.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.ActivityDimens;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.widget.ItemGroup;
import cn.Velmeria.PhonePlus.widget.ItemHolder;

public class UserIdAdapter extends ItemGroup {
    private long userId;

    /**
     * Returns the value given to the constructor; no code here changes it.
     */
    public long getUserId() {
        return userId;
    }

    public UserIdAdapter(Context context, long userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    protected int getLayoutResId() {
        return 1;
    }

    @Override
    protected ItemHolder newViewHolder(ViewGroup parent, View convertView) {
        return createUserIdHolder(parent, convertView);
    }

    protected UserIdHolder createUserIdHolder(ViewGroup parent, View convertView) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(CallLogAdapter.GRAY);
        textView.setTextSize(15);

        Resources resources = getContext().getResources();
        int leftPadding = resources.getDimensionPixelOffset(ActivityDimens.contact_item_margin);
        int topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, resources.getDisplayMetrics());
        // Both top and bottom padding are 2dp, converted to pixels through the display density,
        // with fractions truncated.
        textView.setPadding(leftPadding, topPadding, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, resources.getDisplayMetrics()));
        return new UserIdHolder(textView);
    }

    protected void bindUserId(UserIdHolder holder) {
        // The text is formatted again on every bind, always from the value given to the
        // constructor.
        holder.textView.setText(TimeUtils.formatTimeWithFlags(userId, 4));
    }

    @Override
    protected void bindItem(ItemHolder viewHolder) {
        bindUserId((UserIdHolder) viewHolder);
    }
}

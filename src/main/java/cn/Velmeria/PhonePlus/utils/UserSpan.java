/*
 * Span for a user's name in text that colors the name and, when tapped, opens that user's space
 * page by id. The id is its only state. It is written to a Parcel as a single int and read back as
 * a single int, so writeToParcel and the Parcel constructor must stay in step.
 */
package cn.Velmeria.PhonePlus.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.blog.SpaceAct;

/**
 * 设置用户文字部分 颜色，并点击后进入个人空间
 */
public class UserSpan extends ClickableSpan implements ParcelableSpan {
    public static final Parcelable.Creator<UserSpan> CREATOR = new UserSpanCreator();
    private int                       userId;

    public UserSpan(int userId) {
        this.userId = userId;
    }
    /**
     * Reads back the single int that writeToParcel writes.
     */
    public UserSpan(Parcel src)
    {
        userId = src.readInt();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
    }

    /**
     * The platform's internal forms of getSpanTypeId and writeToParcel.
     */
    public int getSpanTypeIdInternal() {
        return getSpanTypeId();
    }

    public void writeToParcelInternal(Parcel dest, int flags) {
        writeToParcel(dest, flags);
    }

    @Override
    public int getSpanTypeId() {
        return 0;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the color is set here, without calling super, so the text is not underlined as
        // ClickableSpan's default would do.
        ds.setColor(-16034664);
    }

    @Override
    public void onClick(View widget) {
        SpaceAct.start(widget.getContext(), userId);
    }
}

/*
 * Clickable text span bound to a user id: it colours the linked text and, when tapped, opens
 * SpaceAct for that id. The id is the only state written to and read back from a Parcel.
 */
package cn.Velmeria.PhonePlus.utils.text;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.other.blog.SpaceAct;

public class SpaceLinkSpan extends ClickableSpan implements ParcelableSpan {
	private int userId;

	public SpaceLinkSpan(int userId) {
		this.userId = userId;
	}

	/**
	 * Reads back the single int that writeToParcel wrote.
	 */
	public SpaceLinkSpan(Parcel parcel) {
		this.userId = parcel.readInt();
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
        // Does not call super, so the span sets only the colour and adds no underline of its own.
        ds.setColor(0xFF0B5498);
    }

    @Override
    public void onClick(View widget) {
        SpaceAct.start(widget.getContext(), userId);
	}

	public static final Parcelable.Creator<SpaceLinkSpan> CREATOR = new ParcelCreator();
}

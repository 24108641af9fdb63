/*
 * Drives a RecyclerView of exactly eight seats. Seats up to the member count set by setMembers
 * show a member's avatar and name: members are resolved by user id, others by phone number. The
 * remaining seats show a clickable empty-seat button, which reports its position through
 * SeatClickListener to the SeatClickCallback. Non-member lookups go through a small contact cache
 * keyed by phone number, which ContactLoadTask also writes to.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.drawables.LoadingDotsDrawable;
import cn.Velmeria.PhonePlus.drawables.TextAvatarDrawable;
import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.model.PNContact;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

import java.util.ArrayList;

public class SeatAdapter extends RecyclerView.Adapter<SeatHolder> {

	/**
	 * Holds at most eight contacts keyed by phone number. A stored placeholderContact means the
	 * number was looked up and no contact was found.
	 */
	private final LruCache<String, PNContact> contactCache = new LruCache<String, PNContact>(8);
	/**
	 * The constructor sets its sysId to -1. It is recognised by identity rather than content,
	 * since bindContact compares against it with ==.
	 */
	private final PNContact placeholderContact = new PNContact();
	SeatClickCallback listener;
	private ArrayList<MemberInfo> members;

	public SeatAdapter() {
		placeholderContact.setSysId(-1);
	}

	public void setListener(SeatClickCallback listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// The count is eight no matter how many members there are; positions past the member list
		// become empty seats.
		return 8;
	}

	@Override
	public SeatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createSeatHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(SeatHolder holder, int position) {
		bindSeat(holder, position);
	}

	public SeatHolder createSeatHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(), LayoutIds.view_chatroom_seat, null);
		return new SeatHolder(view);
	}

	public void bindSeat(SeatHolder holder, int position) {
		int memberSize = members != null ? members.size() : 0;
		if (position < memberSize && members != null) {
			MemberInfo member = members.get(position);
			int userId = member.getUserId();
			String phoneNumber = member.getTel();
			String defaultName = member.getUserName();
			ViewUtils.setVisibilityIfChanged(holder.name, View.VISIBLE);
			// A recycled holder may still carry an empty seat's click listener, so occupied seats
			// clear it.
			holder.avatar.setOnClickListener(null);

			if (member.isMember()) {
				AvatarImageLoader.displayAvatarWidget(holder.avatar, userId);
				NameResolver.bindName(holder.name, userId, defaultName);
			} else {
				bindContact(new View[] { holder.avatar, holder.name }, phoneNumber, defaultName);
			}
			// Status 101 overlays a loading-dots mask, except on the logged-in user's own seat.
			if (member.getStatus() == 101 && member.getUserId() != LoginSession.getInstance().getUserId()) {
				ViewUtils.setVisibilityIfChanged(holder.avatarMask, View.VISIBLE);
				LoadingDotsDrawable dd = new LoadingDotsDrawable();
				holder.avatarMask.setImageDrawable(dd);
			} else {
				ViewUtils.setVisibilityIfChanged(holder.avatarMask, View.GONE);
			}
			// Occupied seats get the holder's ripple background back, which the empty-seat branch
			// removes.
			ViewUtils.setBackgroundCompat(holder.avatarLayout, holder.roundDrawable);
		} else {
			holder.avatar.setOnClickListener(new SeatClickListener(this, position));
			holder.avatar.setImageResource(DrawableResources.btn_chatroom_seat_selector);
			ViewUtils.setVisibilityIfChanged(holder.avatarMask, View.GONE);
			ViewUtils.setVisibilityIfChanged(holder.name, View.INVISIBLE);
			ViewUtils.setBackgroundCompat(holder.avatarLayout, null);

		}
	}

	public void setMembers(ArrayList<MemberInfo> members) {
		// A null list is ignored, so the previous members stay shown.
		if (members != null) {
			this.members = members;
			notifyDataSetChanged();
		}
	}

	private void bindContact(View[] views, String phoneNumber, String defaultName) {
		LruCache<String, PNContact> cache = this.contactCache;
		PNContact placeholder = this.placeholderContact;
		String key = phoneNumber;
		PNContact contact = cache.get(key);

		// Until a real contact is cached, the seat shows a text avatar built from the member's
		// user name and seeded with the number's hash.
		if (contact == null || contact == placeholder) {
			((ImageView) views[0]).setImageDrawable(new TextAvatarDrawable(defaultName, key.hashCode()));
			((TextView) views[1]).setText(defaultName);
		} else {
			AvatarImageLoader.displayContactAvatar((ImageView) views[0], contact.getSysId(), StringUtils.isBlank(contact.getName()) ? defaultName : contact.getName());
			((TextView) views[1]).setText(StringUtils.isBlank(contact.getName()) ? defaultName : contact.getName());
		}
		// Only a complete cache miss creates a lookup task. A cached placeholder means the number
		// was already looked up, so it is skipped.
		if (contact == null) {
			ContactLoadTask task = new ContactLoadTask(this, views, placeholder, cache, key, defaultName);
			task.queryContact(phoneNumber);
		}
	}
}

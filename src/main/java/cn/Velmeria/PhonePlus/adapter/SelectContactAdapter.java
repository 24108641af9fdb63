/*
 * Binds a contact cursor to a checkable list with sticky letter headers. Each row becomes a
 * SelectContact, shown with avatar, name and optional number, and wired to ContactCheckListener
 * and ContactClickListener, which update selectedContacts and consult the SelectContactCallback.
 * Selection lives only in that map, so it survives row recycling.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.custom_view.stickylistheaders.StickyHeaderAdapter;
import cn.Velmeria.PhonePlus.model.SelectContact;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 选择联系人列表的数据适配器
 */
public class SelectContactAdapter extends CursorAdapter implements StickyHeaderAdapter {

	/**
	 * Keys are String.valueOf(userId) when userId is above 0, otherwise the telephone; the two
	 * listener classes in this package read and write it.
	 */
	protected HashMap<String, SelectContact> selectedContacts = new HashMap<String, SelectContact>();
	protected SelectContactCallback selectListener;
	protected LayoutInflater inflater;
	protected Context context;

	private boolean showRegisterIcon = true;
	private boolean showPhoneNumber = false;

	@Override
	public Object getItem(int position) {
		// Returns the SelectContact for the row instead of the raw Cursor; getContact reaches the
		// cursor through super.getItem.
		return getContact(position);
	}

	public SelectContactAdapter(Context context, Cursor c,
			SelectContactCallback listener) {
		super(context, c, false);
		this.context = context;
		this.selectListener = listener;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setShowRegisterIcon(boolean showRegisterIcon) {
		this.showRegisterIcon = showRegisterIcon;
	}

	public void setShowPhoneNumber(boolean showPhoneNumber) {
		this.showPhoneNumber = showPhoneNumber;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					LayoutIds.view_friends_header_item, parent, false);
			holder = new HeaderViewHolder();
			holder.title = (TextView) ViewUtils.findView(convertView,
					ViewIds.tv_group_divider);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// The label is the first character of the sort key, with '{' shown as '#' and the escape
		// character (0x1B) replaced below by a text label; the sort key must be non-empty, or
		// charAt throws.
		char firstChar = getContact(position).getSortKey().charAt(0);
		holder.title.setText(Character.toString(firstChar == '{' ? '#'
				: firstChar));
		// 常用联系人分组
		if (firstChar == '\u001b') {
			holder.title.setText(StringResources.chang_yong_lian_xi_ren);
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public long getHeaderId(int position) {
		// Must use the same character as getHeaderView, so consecutive rows sharing a first
		// sort-key character share one header.
		return getContact(position).getSortKey().charAt(0);
	}

	public SelectContact getContact(int position) {
		return getContactFromCursor((Cursor) super.getItem(position));
	}

	protected SelectContact getContactFromCursor(Cursor cursor) {
		return SelectContact.cursorToModel(cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(LayoutIds.view_select_friends_item,
				parent, false);
		SelectContactViewHolder holder = new SelectContactViewHolder();
		holder.root = view;
		holder.avatar = (ImageView) ViewUtils.findView(view,
				ViewIds.friend_avatar);
		holder.nameView = (TextView) ViewUtils.findView(view,
				ViewIds.friend_name);
		holder.checkBox = (CheckBox) ViewUtils.findView(view,
				ViewIds.selected);
		holder.registerIcon = (ImageView) ViewUtils.findView(view,
				ViewIds.register);
		holder.numberView = (TextView) ViewUtils.findView(view,
				ViewIds.friend_number);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		SelectContactViewHolder holder = (SelectContactViewHolder) view.getTag();
		SelectContact contact = getContactFromCursor(cursor);
		bindContactView(holder, contact);
	}

	protected void bindContactView(SelectContactViewHolder holder,
			final SelectContact contact) {
		int userId = contact.getUserId();
		String tel = contact.getTel();
		String name = contact.getName();
		// Registered users load avatar and name by user id; others use the system contact id, or
		// the name's hash when that id is negative and a name exists.
		if (userId > 0) {
			AvatarImageLoader.displayAvatarWidget(holder.avatar, userId);
			NameResolver.bindName(holder.nameView, userId, name);
		} else {
			int contactId = contact.getSysId();
			if (contactId < 0) {
				if (name != null) {
					contactId = name.hashCode();
				}
			}
			AvatarImageLoader.displayContactAvatar(holder.avatar,
					contactId, name);
			holder.nameView.setText(name);
		}

		// The number shows only when enabled and the contact has a positive system id, with
		// stripChinaPrefix applied to the telephone.
		if (showPhoneNumber && contact.getSysId() > 0) {
			holder.numberView.setVisibility(View.VISIBLE);
			holder.numberView.setText(StringUtils.stripChinaPrefix(contact
					.getTel()));
		} else {
			holder.numberView.setVisibility(View.GONE);
		}

		// INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned.
		ViewUtils.setVisibilityIfChanged(holder.registerIcon,
				showRegisterIcon && userId > 0 ? View.VISIBLE : View.INVISIBLE);

		// The old listener is cleared first: a recycled row still holds the previous contact's
		// ContactCheckListener, and setChecked would fire it and change that contact's entry in
		// the map.
		holder.checkBox.setOnCheckedChangeListener(null);
		boolean hasChecked;
		if (userId > 0) {
			hasChecked = selectedContacts.get(String.valueOf(userId)) != null;
		} else {
			if (!StringUtils.isBlank(tel)) {
				hasChecked = selectedContacts.get(tel) != null;
			} else {
				hasChecked = false;
			}
		}
		// Contacts the callback refuses get a disabled checkbox; ContactClickListener checks the
		// same condition for row taps.
		holder.checkBox.setEnabled(selectListener == null
				|| selectListener.canSelectContact(contact));
		holder.checkBox.setChecked(hasChecked);
		holder.checkBox.setOnCheckedChangeListener(new ContactCheckListener(
				this, userId, contact, tel));
		holder.root.setOnClickListener(new ContactClickListener(this, contact,
				holder));

	}

	/**
	 * Copies the values into a new list; the order follows HashMap iteration and is unspecified.
	 */
	public ArrayList<SelectContact> getSelectedContacts() {
		ArrayList<SelectContact> contacts = new ArrayList<SelectContact>();
		for (Map.Entry<String, SelectContact> entry : selectedContacts.entrySet()) {
			contacts.add(entry.getValue());
		}
		return contacts;
	}

	/**
	 * 添加初始选中集合
	 */
	public void setSelectedContacts(HashMap<String, SelectContact> selecteds) {
		// The given map is used directly, not copied, so later selections also change the caller's
		// map; null starts an empty selection. Rows already on screen show the new state when next
		// bound.
		if (selecteds != null) {
			selectedContacts = selecteds;
		} else {
			this.selectedContacts = new HashMap<String, SelectContact>();
		}
		if (selectListener != null) {
			selectListener.onSelectionChanged(selectedContacts);
		}
	}
}

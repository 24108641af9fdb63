/*
 * Shows one phone contact with avatar, name and number, lets the user call or invite it, and
 * offers editing or deleting its system address-book entry. The contact arrives as an intent extra
 * from start. onCreate reads it, binds the views and attaches listeners, including a title-bar
 * button that opens the edit/delete menu. Editing hands off to the system contacts editor by id.
 * Deletion goes through a confirmation dialog and deleteContact, which removes the raw contact
 * through a ContentResolver batch.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseAct;
import cn.Velmeria.PhonePlus.Activity.other.TitleBar;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.custom_view.IconButton;
import cn.Velmeria.PhonePlus.model.PNContact;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;

public class ContactDetailAct extends BaseAct{
	private RelativeLayout phoneLayout;
	private IconButton inviteButton;
	private IconButton callButton;
	private ImageView headImage;
	private ImageView phoneIcon;
	private TextView nameText ;
	private TextView phoneText ;
	PNContact contact ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_contact_detail);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		contact = (PNContact) extras.get("KEY_DATA");
		// A missing contact finishes the screen at once, before any view is looked up or bound.
		if(contact == null) {
			finish();
			return;
		}
		TitleBar uiTitleBar = getHeaderHolder();
		uiTitleBar.titleView.setText(StringResources.xiang_xi_zi_liao);
		uiTitleBar.rightImage.setVisibility(View.VISIBLE);
		uiTitleBar.rightImage.setImageResource(DrawableResources.ic_detail_info_more_selector);
		uiTitleBar.rightImage.setOnClickListener(new MoreMenuClickListener(this));
		// Messages with this code reach onMessageData, whose body is empty, and handleMessage
		// returns false for every message.
		registerNotifications(2002);
		findViews();
		bindContact();
		setListeners();
	}

	@Override
	protected boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
		case 2002:
			onMessageData(data);
			break;
		}
		return false;
	}

	private void findViews() {
		headImage = (ImageView)findViewById(R.id.user_head_image);
		nameText = (TextView)findViewById(ViewIds.user_name);
		phoneText = (TextView)findViewById(R.id.unregistered_phone_number);
		inviteButton = (IconButton)findViewById(R.id.invite_to_join_phoneplus);
		callButton = (IconButton)findViewById(ViewIds.call);
		phoneIcon =(ImageView) findViewById(R.id.phone_icon_unregistered);
		phoneLayout = (RelativeLayout)findViewById(R.id.phone_rl);
	}
	private void bindContact(){
		// 头像处理 不是PhonePlus的用户 和 PhonePlus用户
		if(contact.getUserId() == 0){
			AvatarImageLoader.displayContactAvatar(headImage, contact.getSysId(), contact.getName());
			phoneIcon.setImageResource(DrawableResources.ic_contact_detail_phoneplus_unregistered);
		}
		else{
			AvatarImageLoader.displayUserAvatar(headImage, contact.getUserId());
			phoneIcon.setImageResource(DrawableResources.ic_register_friend);
		}
		// Name and number are set only when non-empty, so otherwise the layout's own text stays.
		if (!StringUtils.isEmpty(contact.getName())){
			nameText.setText(contact.getName());
		}
		if(!StringUtils.isEmpty(contact.getPhoneNumber())){
			phoneText.setText(contact.getPhoneNumber());
		}
	}
	private void setListeners(){
		inviteButton.setOnClickListener(new InviteClickListener(this));
		callButton.setOnClickListener(new ContactCallClickListener(this));
		// The phone row and the call button get the same listener type, so tapping either one does
		// the same thing.
		phoneLayout.setOnClickListener(new ContactCallClickListener(this));
	}
	private void onMessageData(Bundle data) {
	}
	/**
	 * 启动Activity 根据联系人信息详情
	 * @param context
	 * @param contacts
	 */
	public static void start(Context context, PNContact contacts) {
		Intent intent = new Intent();
		intent.putExtra("KEY_DATA", contacts);
		intent.setClass(context, ContactDetailAct.class);
		context.startActivity(intent);
	}
	/**
	 * 显示编辑 和删除的dialog
	 */
	final void showOptionsDialog() {
		// Edit is listed first and delete second, so EditDeleteDialogListener receives index 0 for
		// edit and 1 for delete.
		CharSequence[] items = {
				getSelfContext().getString(StringResources.bian_ji_lian_xi_ren),
				getSelfContext().getString(StringResources.shan_chu_lian_xi_ren) };

		AlertDialog.Builder builder = new AlertDialog.Builder(getSelfContext());
		builder.setTitle(getSelfContext().getString(StringResources.cao_zuo));
		builder.setItems(items, new EditDeleteDialogListener(this));
		builder.create();
		builder.show();
	}
	/**
	 * 编辑联系人
	 */
	final void editContact() {
		// Appends the system contact id to the contacts content URI, so id 42 gives that URI
		// followed by /42, and hands it to whichever activity handles ACTION_EDIT.
		Intent intent = new Intent(Intent.ACTION_EDIT, Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contact.getSysId())));
		startActivity(intent);
	}
	/**
	 * 确认删除
	 */
	final void confirmDelete(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getSelfContext());
		// The title is empty, so only the message and the two buttons show.
		builder.setTitle("");
		builder.setMessage(StringResources.shan_chu_gai_lian_xi_ren_jiang_tong_bu_scxttxll);
		builder.setPositiveButton(StringResources.que_ding, new ContactDeleteConfirmListener(this));
		builder.setNegativeButton(StringResources.qu_xiao, new DismissDialogListener());
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	/**
	 * 根据联系人ID 删除系统通讯录
	 * @param rawContactId
	 * @return
	 */
	public boolean deleteContact(int rawContactId) {

		ContentResolver resolver = getContentResolver();
		// Looks up data rows that belong to the raw contact only to learn whether it has any; the
		// delete itself targets the RawContacts table by _ID.
		Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI,new String[] { ContactsContract.Data.RAW_CONTACT_ID }, ContactsContract.Data.RAW_CONTACT_ID + "=?",new String[] { String.valueOf(rawContactId) }, null);
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		// With no matching data rows the method returns false without deleting anything.
		if (cursor.moveToFirst()) {
			do {
				
				// Each pass adds one more delete for the same raw contact id, and the whole list
				// is applied as one batch.
				operations.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI).withSelection(ContactsContract.RawContacts._ID + "=?",new String[] { String.valueOf(rawContactId) }).build());
				
				try {
					ContentProviderResult[] results = resolver.applyBatch(ContactsContract.AUTHORITY, operations);
					
					// The first batch that yields any results closes the cursor and returns true.
					// An exception is ignored and the loop moves to the next row, and the method
					// ends with false once the rows run out.
					if (results.length > 0)	{
						cursor.close();
						return true;
					}
				} catch (Exception e) {

				}
			} while (cursor.moveToNext());

			cursor.close();
		}
		return false;
	}
}

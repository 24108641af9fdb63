/*
 * Runs the screen where the user writes a blog post from text plus attachments, then publishes it.
 * Everything is held in one attachments list, whose entries are a type-0 "add" tile, a picture
 * (1), a picture with voice (2) or a video (3). Picker, editor and recorder results come back
 * through onActivityResult. There they are appended, directly or through background tasks, the
 * grid is redrawn and updatePublishEnabled sets whether the send button is enabled. Registered
 * service messages reach handleMessage, which shows the publish outcome and reverts the friend
 * switch when its upload fails.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.media.ExtendedMediaResource;
import cn.Velmeria.PhonePlus.Activity.media.ImageSelectAct;
import cn.Velmeria.PhonePlus.Activity.media.ImageSelectAct.Purpose;
import cn.Velmeria.PhonePlus.Activity.media.MediaResource;
import cn.Velmeria.PhonePlus.Activity.media.PicturePreviewerAct;
import cn.Velmeria.PhonePlus.Activity.media.VoiceMediaItem;
import cn.Velmeria.PhonePlus.Activity.message.VideoPreviewAct;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.Activity.other.VideoRecordAct;
import cn.Velmeria.PhonePlus.adapter.PublishAttachmentAdapter;
import cn.Velmeria.PhonePlus.custom_view.NonScrollGridView;
import cn.Velmeria.PhonePlus.custom_view.PromptDialog;
import cn.Velmeria.PhonePlus.custom_view.Switch;
import cn.Velmeria.PhonePlus.custom_view.input_box.MessageInputBoxFace;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener.EAlertType;
import cn.Velmeria.PhonePlus.model.BlogAttachment;
import cn.Velmeria.PhonePlus.model.MediaItem;
import cn.Velmeria.PhonePlus.model.PublishAttachment;
import cn.Velmeria.PhonePlus.service.BlogPublisher;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.service.ThreadPoolManager;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.data.db.ShareFriendsTable;
import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.UiHelper;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态页面
 */
public class PublishBlogAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Extra holding the int mode: 0 starts with the album picker and 1 starts with the video
     * recorder.
     */
    private final static String KEY_PUBLISH_TYPE = "KEY_PUBLISH_TYPE";
    /**
     * Extra holding the MediaItem being forwarded; when present, it takes priority over
     * KEY_PUBLISH_TYPE.
     */
    private final static String KEY_FORWARD_MODEL = "KEY_FORWARD_MODEL";

    /**
     * Opened for a result, so the caller hears back through its own onActivityResult under
     * requestCode.
     */
    public static void startPublish(Activity context, int requestCode, int publishType) {
        Intent intent = new Intent(context, PublishBlogAct.class);
        intent.putExtra(KEY_PUBLISH_TYPE, publishType);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Besides opening this screen, it finishes the calling screen, so context must be an Activity
     * or the cast fails.
     */
    public static void startForward(Context context, MediaItem model) {
        Intent intent = new Intent(context, PublishBlogAct.class);
        intent.putExtra(KEY_FORWARD_MODEL, model);
        context.startActivity(intent);
        ((Activity)context).finish();
    }

    private ItemViewHolder titleBar;

    //好友开关
    private Switch friendSwitch;
    private TextView friendLabel;

    /**
     * Post text; it is read both by updatePublishEnabled and when publishing.
     */
    EditText contentEdit;
    NonScrollGridView attachGrid;

    //表情、相机、图片、视频按钮
    private ImageView faceButton, cameraButton, pictureButton, videoButton;

    //多媒体集合，仅1个视频或者多张图片
    private PublishAttachmentAdapter adapter;
    /**
     * Backs the grid, and at most one type-0 placeholder is kept, always last after a refill. Real
     * entries are capped at 9, and the placeholder is re-added only while fewer than 9 remain.
     */
    List<PublishAttachment> attachments = new ArrayList<>();

    //表情键盘
    MessageInputBoxFace faceInputBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_publish_blog);
        // Subscribes to the three message ids that handleMessage switches on; ids not listed here
        // are not delivered.
        registerMessageIds(new int[]{2158, 2159, 2176});
        // The adapter must exist before initFromIntent, because initViews attaches it to the grid.
        adapter = new PublishAttachmentAdapter(this);
        // Builds the views, then fills in the starting state from the intent.
        initFromIntent();
    }

    private void initFromIntent() {
        // Views must exist first, because the branches below write into contentEdit and the media
        // buttons.
        initViews();
        Intent intent = getIntent();
        MediaItem forwardModel = intent.getParcelableExtra(KEY_FORWARD_MODEL);
        if (forwardModel != null) {//是转发页面，从转发index显示初始状态
            int forwardIndex = forwardModel.getIndex();
            // Forwarding always uses picture mode (camera and picture buttons, no video button).
            setupMediaButtons(0);
            if (forwardIndex == 0) {
                String title = forwardModel.getTitle();
                contentEdit.setText(title);
                // Places the cursor after the forwarded text so that typing continues it.
                contentEdit.setSelection(title.length());
            } else if (forwardIndex == 1) {
                MediaResource mr = forwardModel.getMedia();
                if (mr != null) {
                    ArrayList<MediaResource> list = new ArrayList<>();
                    list.add(mr);
                    // The single forwarded media item is compressed on a worker thread before it
                    // joins the list.
                    addMedia(list);
                }
            }
        } else {//非转发页面，默认显示图片按钮，或视频按钮
            // Defaults to 0 (pictures) when the caller set no type.
            int publishType = intent.getIntExtra(KEY_PUBLISH_TYPE, 0);
            setupMediaButtons(publishType);
            if (publishType == 0) {
                // Picture mode opens the album straight away, with room for 9 images.
                ImageSelectAct.launchAlbum(this, REQ_PICK, 9);
            } else if (publishType == 1) {
                // The user request below is sent only if the recorder actually launched.
                if (VideoRecordAct.startVideoRecord(this, REQ_VIDEO)) {
                    try {
                        ServiceHelper.getInstance().requestUserUpdate();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // A forwarded text can already make the post sendable.
        updatePublishEnabled();
    }

    private void initViews() {
        titleBar = getHeader();
        titleBar.titleText.setText(StringResources.fa_bu);
        ViewUtils.setVisibilityIfChanged(titleBar.rightImage, View.VISIBLE);
        titleBar.rightImage.setImageResource(DrawableResources.ic_send_sina_selector);
        // Sends the post; the listener is given TOAST mode and the application context for its
        // alerts.
        titleBar.rightImage.setOnClickListener(new PublishBlogClickListener(this).setAlert(EAlertType.TOAST, getAppContext()));
        titleBar.leftButton.setOnClickListener(new CloseClickListener(this));

        // The friend-visibility setting persists as an int, and any value above 0 counts as on.
        boolean isFriendSession = SharedPrefsFactory.getInstance().getSecondaryPrefs().getInt("SDKEY_PUBLISH_BLOG_FRIEND", 0) > 0;
        friendSwitch = (Switch)ViewUtils.findView(this, ViewIds.switch_blog_friend);
        friendSwitch.setChecked(isFriendSession);
        friendSwitch.setOnCheckedChangeListener(this);
        friendLabel = (TextView)ViewUtils.findView(this, ViewIds.blog_friend);
        // The friend-selection label is shown only while the switch is on.
        ViewUtils.setVisibilityIfChanged(friendLabel, isFriendSession ? View.VISIBLE : View.GONE);
        friendLabel.setOnClickListener(this);

        contentEdit = (EditText)ViewUtils.findView(this, ViewIds.publish_content);
        // Typing updates the send button through the watcher.
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        contentEdit.setOnTouchListener(new TouchHideListener(this));
        attachGrid = (NonScrollGridView)ViewUtils.findView(this, ViewIds.publish_blog_attach);
        attachGrid.setAdapter(adapter);
        attachGrid.setOnItemClickListener(this);
        attachGrid.setOnItemLongClickListener(this);
        attachGrid.setOnTouchListener(new KeyboardHideTouchListener(this));
    }

    /**
     * Mode 0 shows camera and picture and hides video; mode 1 does the reverse. Any other value
     * changes neither visibility nor listeners but still sets up the emoji box.
     */
    private void setupMediaButtons(int publishModel) {
        faceButton = (ImageView)ViewUtils.findView(this, ViewIds.face);
        cameraButton = (ImageView)ViewUtils.findView(this, ViewIds.camera);
        pictureButton = (ImageView)ViewUtils.findView(this, ViewIds.picture);
        videoButton = (ImageView)ViewUtils.findView(this, ViewIds.video);
        if (publishModel == 0) {
            ViewUtils.setVisibilityIfChanged(cameraButton, View.VISIBLE);
            ViewUtils.setVisibilityIfChanged(pictureButton, View.VISIBLE);
            ViewUtils.setVisibilityIfChanged(videoButton, View.GONE);
            faceButton.setOnClickListener(this);
            cameraButton.setOnClickListener(this);
            pictureButton.setOnClickListener(this);
        } else if (publishModel == 1) {
            ViewUtils.setVisibilityIfChanged(videoButton, View.VISIBLE);
            ViewUtils.setVisibilityIfChanged(cameraButton, View.GONE);
            ViewUtils.setVisibilityIfChanged(pictureButton, View.GONE);
            faceButton.setOnClickListener(this);
            videoButton.setOnClickListener(this);
        }
        initFaceBox();
    }

    private void initFaceBox() {
        faceInputBox = (MessageInputBoxFace)findViewByIdTyped(ViewIds.face_input_box);
        faceInputBox.setFaceIconVisibility(false);
        faceInputBox.setFaceClickListener(new EmojiInputListener(this));
        faceInputBox.loadFaces(true);
    }

    /**
     * The send button is enabled when there is at least one real attachment or non-blank text.
     * Example: [placeholder] alone has size 1, which is not above 1, so with empty text the button
     * is disabled.
     */
    final void updatePublishEnabled() {
        boolean enabled;
        if (hasPlaceholder()) {
            enabled = attachments.size() > 1;
        } else {
            enabled = attachments.size() > 0;
        }
        if (!enabled && StringUtils.isBlank(contentEdit.getEditableText().toString().trim())) {
            titleBar.rightImage.setEnabled(false);
        } else {
            titleBar.rightImage.setEnabled(true);
        }
    }

    /**
     * An enabled send button means unsent content, so leaving asks for confirmation first, and the
     * confirm listener is expected to use finishWithoutConfirm.
     */
    @Override
    public void finish() {
        if (titleBar.rightImage.isEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(StringResources.ti_shi);
            builder.setMessage(StringResources.dong_tai_shang_wei_fa_bu);
            builder.setPositiveButton(StringResources.que_ding, new DialogConfirmListener(this));
            builder.setNegativeButton(StringResources.qu_xiao, null);
            builder.show();
        } else
            super.finish();
    }

    /**
     * Closes the screen without the unsent-content question of finish().
     */
    final void finishWithoutConfirm() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji panel and only leaves the screen when the panel is
        // already hidden.
        if (ViewUtils.isVisible(faceInputBox))
            ViewUtils.setVisibilityIfChanged(faceInputBox, View.GONE);
        else
            super.onBackPressed();
    }

    final void requestData() {
        // Runs LongTextSaveTask on the shared thread pool instead of the UI thread.
        ThreadPoolManager.getInstance().submitTask(new LongTextSaveTask(this));
    }

    private BlogPublisher publisher = new BlogPublisher();

    /**
     * Gets the sender's nickname from the logged-in user's id and passes text, converted
     * attachments and nickname to the publisher.
     */
    void sendBlog(String content) {
        List<BlogAttachment> attachments = PublishAttachment.toBlogAttachmentList(this.attachments);
        int userId = LoginSession.getInstance().getMasterInfo().getUserId();
        String nickname = UserDetailManager.getInstance().getUserDetail(userId).getName();
        publisher.publish(content, attachments, nickname, 0);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns true only for the three registered ids, which tells the base class the message
        // was handled here.
        boolean cont = false;
        Bundle bundle = msg.getData();
        // A missing KEY_RESULT counts as -1, which takes the failure branch.
        int result = bundle.getInt("KEY_RESULT", -1);
        switch (msg.what) {
            case 2158: //发布结果
                cont = true;
                if (result == 0) {
                    showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.fa_bu_cheng_gong);
                } else {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.fa_bu_shi_bai);
                }
                // The result code goes to the dismiss listener, so what happens after the dialog
                // closes can depend on success.
                getLoadingDialog().setOnDismissListener(new ResultDismissListener(this, result));
                runDelayedDefault();
                break;
            case 2159: //发布结果
                cont = true;
                if (result == 0) {
                    showLoadingDialogNow(PromptDialog.ICON_OK, StringResources.fa_bu_cheng_gong);
                } else {
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.fa_bu_shi_bai);
                }
                // Unlike 2158, the dismiss action here does not receive the result code.
                getLoadingDialog().setOnDismissListener(new PublishBlogDismissListener(this));
                runDelayedDefault();
                break;
            case 2176: //设置好友可见结果
                cont = true;
                // While paused, no UI is updated, and the switch and label keep their current
                // state.
                if (isPaused()) {
                    break;
                }
                if (result == 0) {
                    dismissLoadingDialog();
                    // On success, the label follows the switch's latest state.
                    if (friendLabel != null)
                        ViewUtils.setVisibilityIfChanged(friendLabel, friendSwitchOff ? View.GONE : View.VISIBLE);
                } else {
                    // The flag makes the onCheckedChanged call caused by the next line skip
                    // uploading. Example: the user turns the switch on, so friendSwitchOff is
                    // false, the upload fails, and setChecked(false) turns the switch back off
                    // without a second request.
                    suppressSwitchEvent = true;
                    friendSwitch.setChecked(friendSwitchOff);
                    showLoadingDialogNow(PromptDialog.ICON_FAILED, StringResources.she_zhi_shi_bai);
                    runDelayedDefault();
                }
                break;
            default:
                break;
        }
        return cont;
    }

    /**
     * Request codes shared with the picker, the recorder and PublishImageEditAct; the values must
     * be distinct.
     */
    static final int REQ_PICK = 100;
    static final int REQ_VIDEO = 101;
    static final int REQ_IMAGE_EDIT = 102;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_PICK:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<MediaResource> tempList = data.getParcelableArrayListExtra("mrls");
                    // With flag 2, only the first returned image is copied in the background,
                    // under an id taken from System.nanoTime().
                    if (data.getFlags() == 2) {
                        final MediaResource iconMr = tempList.get(0);
                        long msgId = System.nanoTime();
                        ThreadPoolManager.getInstance().submitTask(new PublishImageCopyTask(this, iconMr, msgId));
                    } else if (tempList.size() == 1) {
                        // A single picked image first goes to the editor, which writes its image
                        // and audio output into the same publish directory.
                        PublishImageEditAct.launch(this, REQ_IMAGE_EDIT, StringUtils.toFileUri(tempList.get(0).getFilePath()),
                            SdCardManager.getUserDirPath(SdCardManager.UserDir.PUBLISH),
                            SdCardManager.getUserDirPath(SdCardManager.UserDir.PUBLISH));
                    } else {
                        // Several images skip the editor and are compressed on a worker thread.
                        addMedia(tempList);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // Cancelling the picker restores the add tile, so the user can try again.
                    if (!hasPlaceholder())
                        addPlaceholder();
                    refreshAttachmentGrid();
                }
                break;
            case REQ_VIDEO:
                // This request runs for every recorder return, including a cancel.
                try {
                    ServiceHelper.getInstance().requestUserSync();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                if (resultCode == RESULT_OK && data != null) {
                    String path = data.getStringExtra("KEY_PATH");
                    String imagePath = data.getStringExtra("KEY_IMAGE_FILE_PATH");
                    int duration = (int)data.getLongExtra("KEY_TIME", 0);
                    PublishAttachment videoAttachment = new PublishAttachment();
                    videoAttachment.setType(3); //视频
                    videoAttachment.setVideoImagePath(imagePath);
                    videoAttachment.setFilePath(path);
                    // Rounds the duration to the nearest multiple of 1000, for example 2600
                    // becomes 3 and 2400 becomes 2.
                    videoAttachment.setRecordTime((duration + 500) / 1000);
                    // Passing true means no add tile follows a video, so once a video is present
                    // nothing more can be added from the grid.
                    addAttachment(videoAttachment, true);
                    refreshAttachmentGrid();
                }
                break;
            case REQ_IMAGE_EDIT:
                if (resultCode == RESULT_OK && data != null) {
                    // Reads the attachment that PublishImageEditAct.onImageSaved put under the
                    // same key.
                    PublishAttachment attachment = (PublishAttachment)data.getSerializableExtra("KEY_PUBLISH_ATTACHMENT");
                    addAttachment(attachment, false);
                    refreshAttachmentGrid();
                } else {
                    if (!hasPlaceholder())
                        addPlaceholder();
                    refreshAttachmentGrid();
                }
                break;
        }
        // Runs after every result, including cancels, so the send button matches the new list.
        updatePublishEnabled();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hands the whole list, placeholder included, to the adapter, and hides the grid only when the
     * list is empty.
     */
    final void refreshAttachmentGrid() {
        if (adapter != null)
            adapter.setItems(attachments);
        if (attachGrid != null) {
            if (attachments.size() > 0) {
                if (!ViewUtils.isVisible(attachGrid))
                    ViewUtils.setVisibilityIfChanged(attachGrid, View.VISIBLE);
            } else {
                if (ViewUtils.isVisible(attachGrid))
                    ViewUtils.setVisibilityIfChanged(attachGrid, View.GONE);
            }
        }
    }

    /**
     * A null list is ignored, so no task is started.
     */
    private void addMedia(ArrayList<MediaResource> list) {
        if (list != null) {
            ThreadPoolManager.getInstance().submitTask(new ImageCompressTask(this, list));
        }
    }

    /**
     * Entry point for the compress and copy tasks. The placeholder is removed first so that real
     * items stay ahead of it. Example: 3 items plus 5 new ones gives 8, so a placeholder is added;
     * 4 plus 5 gives 9, so none is added.
     */
    void addMediaAttachments(ArrayList<MediaResource> list, int publishAttachmentType) {
        if (list != null) {
            if (hasPlaceholder())
                removePlaceholder();
            for (MediaResource mr : list) {
                PublishAttachment attachment = new PublishAttachment();
                attachment.setFilePath(mr.getFilePath());
                attachment.setType(publishAttachmentType);
                attachments.add(attachment);
            }
            if (attachments.size() < 9) {
                addPlaceholder();
            }
        }
    }

    /**
     * Follows the same placeholder rule as addMediaAttachments, except that ignorePlaceholder
     * stops the add tile from returning.
     */
    private void addAttachment(PublishAttachment attachment, boolean ignorePlaceholder) {
        if (attachment != null) {
            if (hasPlaceholder())
                removePlaceholder();
            attachments.add(attachment);
            if (!ignorePlaceholder && attachments.size() < 9) {
                addPlaceholder();
            }
        }
    }

    //类型0为添加按钮占位
    final void addPlaceholder() {
        PublishAttachment placeholder = new PublishAttachment();
        placeholder.setType(0);
        attachments.add(placeholder);
    }

    /**
     * Linear scan, so the result holds wherever the placeholder sits.
     */
    final boolean hasPlaceholder() {
        for (PublishAttachment attachment : attachments) {
            if (attachment.getType() == 0)
                return true;
        }
        return false;
    }

    /**
     * Scans backward and removes only the last type-0 entry, so any earlier duplicate would stay.
     */
    private void removePlaceholder() {
        PublishAttachment placeholder = null;
        for (int i = attachments.size() - 1; i >= 0; --i) {
            if (attachments.get(i).getType() == 0) {
                placeholder = attachments.get(i);
                break;
            }
        }
        if (placeholder != null)
            attachments.remove(placeholder);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PublishAttachment attachment = (PublishAttachment)parent.getAdapter().getItem(position);
        if (attachment.getType() == 0) {
            // The size includes the placeholder tile itself, so 10 minus size equals 9 minus the
            // real items. Example: 3 pictures plus the tile gives a size of 4, which leaves room
            // for 6.
            ImageSelectAct.launchAlbum(this, REQ_PICK, 10 - attachments.size());
        } else if (attachment.getType() == 1 ||
                attachment.getType() == 2) {
            // The preview list holds only type 1 and type 2 entries, and the grid position is
            // passed as the starting index.
            PicturePreviewerAct.start(asBaseActivity(), getPreviewMediaList(), position);
        } else if (attachment.getType() == 3) {
            VideoPreviewAct.launch(getAppContext(), null, null, attachment.getFilePath(), null);
        }
    }

    /**
     * 生成图片预览所需的媒体列表（图片与带语音的图片）
     */
    public ArrayList<ExtendedMediaResource> getPreviewMediaList(){
        ArrayList<ExtendedMediaResource> mediaArr = new ArrayList<>();
        if(this.attachments != null && this.attachments.size() > 0){
            for (PublishAttachment attachment : this.attachments){
                if (attachment.getType() == 1){
                    ExtendedMediaResource mediaResource = new ExtendedMediaResource();
                    mediaResource.setFilePath(attachment.getFilePath());
                    mediaResource.setName("");
                    mediaResource.setUrl("");
                    mediaResource.setThumbnailPath("");
                    mediaResource.setTitle("");
                    mediaArr.add(mediaResource);
                } else if (attachment.getType() == 2){
                    VoiceMediaItem voiceMedia = new VoiceMediaItem();
                    voiceMedia.setFilePath(attachment.getFilePath());
                    voiceMedia.setName("");
                    voiceMedia.setUrl("");
                    voiceMedia.setThumbnailPath("");
                    voiceMedia.setTitle("");
                    voiceMedia.setVoiceFilePath(attachment.getRecordFilePath());
                    voiceMedia.setTime(attachment.getRecordTime());
                    mediaArr.add(voiceMedia);
                }
            }
        }
        return mediaArr;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final PublishAttachment attachment = (PublishAttachment)parent.getAdapter().getItem(position);
        // The add tile cannot be deleted. Returning true for every item consumes the long press,
        // so no click follows it.
        if (attachment.getType() != 0) {
            UiHelper.showListDialog(this.getAppContext(), getString(StringResources.cao_zuo), new String[]{getString(StringResources.shan_chu)},
                new RemoveAttachmentListener(this, attachment, position));
        }
        return true;
    }

    /**
     * Holds the negation of the switch's latest checked state; handleMessage reads it to set the
     * label or to revert the switch.
     */
    private boolean friendSwitchOff;
    /**
     * Set only just before a programmatic revert and cleared by the first change that follows, so
     * that change is not sent to the service.
     */
    private boolean suppressSwitchEvent;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        friendSwitchOff = !isChecked;
        if (suppressSwitchEvent) {
            suppressSwitchEvent = false;
        } else {
            showLoadingDialogDelayed(PromptDialog.ICON_PROGRESS, StringResources.she_zhi_zhong);
            // Turning the switch off sends an empty id list. Turning it on sends the stored friend
            // ids, or an empty list when none are stored. The reply arrives as message 2176.
            if (!isChecked) {
                ServiceHelper.getInstance().uploadAlbumIds(0, 0, new int[0]);
            } else {
                int[] ids = ShareFriendsTable.getFriendUserIds();
                if (ids.length > 0)
                    ServiceHelper.getInstance().uploadAlbumIds(ids.length, ids.length, ids);
                else
                    ServiceHelper.getInstance().uploadAlbumIds(0, 0, new int[0]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.face) {
            // The soft keyboard is hidden before the emoji panel is toggled, so the two are not
            // shown together.
            DeviceUtil.hideSoftInput(this);
            boolean visible = ViewUtils.isVisible(faceInputBox);
            ViewUtils.setVisible(faceInputBox, !visible);
        } else if (id == ViewIds.camera) {
            // The limit does not count the placeholder entry.
            int count = attachments.size() - (hasPlaceholder() ? 1 : 0);
            if (count < 9)
                ImageSelectAct.launch(this, REQ_PICK, Purpose.CAMERA);
        } else if (id == ViewIds.picture) {
            int count = attachments.size() - (hasPlaceholder() ? 1 : 0);
            if (count < 9)
                ImageSelectAct.launchAlbum(this, REQ_PICK, 9 - count);
        } else if (id == ViewIds.video) {
            // The size also counts the placeholder, so any entry makes the screen ask before
            // clearing the list and recording again.
            if (attachments.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(StringResources.ti_shi);
                builder.setMessage(StringResources.ni_yi_lu_zhi_le_yi_duan_sp);
                builder.setPositiveButton(StringResources.chong_xin_lu_zhi, new ClearAndRecordVideoListener(this));
                builder.setNegativeButton(StringResources.qu_xiao, null);
                builder.show();
            } else if (VideoRecordAct.startVideoRecord(this, REQ_VIDEO)) {
                try {
                    ServiceHelper.getInstance().requestUserUpdate();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else if (id == ViewIds.blog_friend) {
            SelectBlogFriendsAct.start(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes the publish directory, where the editor wrote its images and audio, so those
        // files do not outlive the screen.
        SdCardManager.clearDirectory(SdCardManager.getUserDirPath(SdCardManager.UserDir.PUBLISH));
        super.onDestroy();
    }
}

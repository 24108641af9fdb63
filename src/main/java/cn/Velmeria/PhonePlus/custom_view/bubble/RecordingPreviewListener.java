/*
 * Opens the media previewer for a message bubble. It queries the related media rows for the
 * message's sms type and builds one ExtendedMediaResource per row, wrapping type 7 rows as
 * VoiceMediaItem. It records which row matches the tapped message and starts PicturePreviewerAct
 * at that position.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.database.Cursor;
import android.util.AndroidRuntimeException;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.media.ExtendedMediaResource;
import cn.Velmeria.PhonePlus.Activity.media.PicturePreviewerAct;
import cn.Velmeria.PhonePlus.Activity.media.VoiceMediaItem;
import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.data.db.MessageGroupTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.utils.CursorUtils;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;

class RecordingPreviewListener extends ExtendOnClickListener {

    /**
     * onClick reads this field without a null check, so it must already hold the tapped message
     * when a click arrives.
     */
    PNMessage message;

    @Override
    public void onClick(boolean isDoublePoint, boolean isMoving, boolean isLongClick, View v) {
        // A long press returns without opening anything.
        if (isLongClick)
            return;
        final PNMessage message = this.message;
        Cursor cursor = null;
        // Type 0 loads voice messages by the message's int id, and type 2 loads recent media of
        // its group. Other types get no cursor, so the click does nothing.
        switch (message.getSmsType()) {
            case 0:
                cursor = PNMessageTable.queryVoiceMessages(message.getIntId());
                break;

            case 2:
                cursor = MessageGroupTable.queryRecentMediaByGroup(message.getGroupId());
                break;
            default:
                break;
        }
        if (cursor != null)
            try {
                final ArrayList<ExtendedMediaResource> resources = new ArrayList<>();
                // Defaults to 0, so when no row matches, the previewer opens at the first item.
                int selected = 0;
                while (cursor.moveToNext()) {
                    final PNMessage pnMessage = PNMessageTable.fromCursor(cursor);
                    ExtendedMediaResource resource = new ExtendedMediaResource();
                    final int seqId = pnMessage.getSeqId();
                    final long smsId = pnMessage.getSmsId();
                    final Short direction = pnMessage.getDirection();
                    // 判断是否为当前选中的消息
                    if (seqId == message.getSeqId() && smsId == message.getSmsId() && direction.shortValue() == message.getDirection())
                        selected = cursor.getPosition();

                    // The title holds the small file path and filePath holds the large one.
                    resource.setTitle(pnMessage.getSmallFilePath());
                    resource.setFilePath(pnMessage.getLargeFilePath());

                    // Rows keep their stored URLs (full file_show addresses), and blank ones
                    // become empty strings.
                    if (!StringUtils.isBlank(pnMessage.getLargeFileUrl()))
                        resource.setUrl(pnMessage.getLargeFileUrl());
                    else
                        resource.setUrl("");
                    if (!StringUtils.isBlank(pnMessage.getSmallFileUrl()))
                        resource.setThumbnailPath(pnMessage.getSmallFileUrl());
                    else
                        resource.setThumbnailPath("");

                    // Media type 7 rows are wrapped as a VoiceMediaItem built from the resource
                    // already filled in, so the list keeps one entry per row in cursor order.
                    if (pnMessage.getMediaType() == 7) {
                        final VoiceMediaItem voiceMediaItem = new VoiceMediaItem(resource);
                        voiceMediaItem.setVoiceFilePath(pnMessage.getVoiceFilePath());
                        voiceMediaItem.setVoiceFileUrl(pnMessage.getVoiceFileUrl());
                        voiceMediaItem.setTime(pnMessage.getTime());
                        resource = voiceMediaItem;
                    }
                    resources.add(resource);
                }
                // An AndroidRuntimeException from start or from the row loop ends the click
                // silently; finally closes the cursor on every path.
                PicturePreviewerAct.start(v.getContext(), resources, selected);
            } catch (AndroidRuntimeException e) {
                return;
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
    }
}

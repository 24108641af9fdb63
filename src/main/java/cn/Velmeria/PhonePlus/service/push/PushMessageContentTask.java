/*
 * Handles the result of URL reporting for a pushed message. When the report succeeds, each link
 * span in the original text is replaced by the reported URL with the same index. If the result has
 * 140 characters or more, the full text is written to the message's large file and the content is
 * cut to 140. The "c" field in the SMS JSON gets the new content, and media types 3 and 8 are
 * cleared to 0 when the text is short. The rows are updated when saveToDb is set. In every case,
 * success or not, the message goes on to owner.savePnMessageResult.
 */
package cn.Velmeria.PhonePlus.service.push;

import android.os.Bundle;

import cn.Velmeria.PhonePlus.model.LinkSpec;
import cn.Velmeria.PhonePlus.model.MessageItem;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.service.data.db.MessageItemTable;
import cn.Velmeria.PhonePlus.service.data.db.PNMessageTable;
import cn.Velmeria.PhonePlus.service.http_handlers.UrlInfo;
import cn.Velmeria.PhonePlus.service.http_handlers.UrlReportHandler;
import cn.Velmeria.PhonePlus.service.sms.MessageHandler;
import cn.Velmeria.PhonePlus.utils.FileConstants;
import cn.Velmeria.PhonePlus.utils.io.FileUtils;
import cn.Velmeria.PhonePlus.utils.io.ResourceCloser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在有url的消息处理中,用于替换url中的标签
 */
class PushMessageContentTask extends UrlReportHandler {
	final PushMessageHandler owner;

	final String originalContent;
	/**
	 * LinkSpec entries whose start and end offsets point into originalContent; entry i matches a
	 * reported URL whose idx is i.
	 */
	final ArrayList placeholders;
	final PNMessage message;
	final boolean saveToDb;
	final MessageItem user;
	final String extra;
	final Bundle bundle;
	final boolean flagI;
	final boolean flagJ;
	final boolean flagK;
	final MessageHandler callback;

	PushMessageContentTask(PushMessageHandler owner, ArrayList urls, String originalContent, ArrayList placeholders, PNMessage message, boolean saveToDb, MessageItem user, String extra, Bundle bundle, boolean flagI, boolean flagJ, boolean flagK, MessageHandler callback) {
		super(urls);

		this.owner = owner;
		this.originalContent = originalContent;
		this.placeholders = placeholders;
		this.message = message;
		this.saveToDb = saveToDb;
		this.user = user;
		this.extra = extra;
		this.bundle = bundle;
		this.flagI = flagI;
		this.flagJ = flagJ;
		this.flagK = flagK;
		this.callback = callback;
	}

	@Override
	public void onUrlsReported(int urlCount, int ret, ArrayList<UrlInfo> urls) {
		// A nonzero ret skips all rewriting, and the message is passed on unchanged.
		if (ret == 0) {
			String processedContent = originalContent;
			// Span text is read from the unchanged original and replaced in this copy, so offsets
			// stay valid after earlier replacements change the length. Example: "see LONGURL now"
			// with span 4..11 and URL "S1" gives "see S1 now".
			String shortUrl = processedContent;
			for (int i = 0; i < placeholders.size(); i++) {
				for (int j = 0; j < urls.size(); j++) {
					if (urls.get(j).idx == i) {
						// String.replace swaps every occurrence of the span text, not just the one
						// at its offset. A span with no matching idx is left as it is.
						shortUrl = shortUrl.replace(processedContent.substring(((LinkSpec) placeholders.get(i)).start, ((LinkSpec)placeholders.get(i)).end), urls.get(j).url);
						break;
					}
				}
			}
			processedContent = shortUrl;
			// 保存到文件
			if (processedContent.length() >= 140) {
				// For example, 200 characters go whole to the file and the message keeps the first
				// 140. An IO failure is only logged, and the text is still cut.
				ResourceCloser closer = ResourceCloser.create();
				try {
					BufferedWriter writer = closer.register(FileUtils.openWriter(new File(message.getLargeFilePath()), FileConstants.DEFAULT_CHARSET));
					writer.write(processedContent);
					writer.flush();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					closer.closeQuietly();
				}
				processedContent = processedContent.substring(0, 140);
			}
			message.setContent(processedContent);
			try {
				JSONObject json = new JSONObject(message.getSmsJson());
				if (message.getMediaType() == 3 || message.getMediaType() == 8) {
					// Content is at most 140 characters here, so this test is true only when the
					// text reached the 140 limit.
					if (processedContent.length() >= 140) {
						json.put("c", processedContent);
						message.setSmsJson(json.toString());
					} else {
						// 抹掉图片信息
						json.put("c", processedContent);
						json.put("mt", 0);
						message.setSmsJson(json.toString());
						message.setMediaType(0);
					}
				} else {
					json.put("c", processedContent);
					message.setSmsJson(json.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (saveToDb) {
				PNMessageTable.updateBySeqId(message);
				MessageItemTable.updateBySeqId(user);
			}
		}
		// Runs for both outcomes, so callers always get the message back.
		owner.savePnMessageResult(message, saveToDb, extra, bundle, flagI, flagJ, flagK, callback, user);
	}

}

/*
 * Prepares blogs and comments for display after they arrive from the server. processBlogList
 * drives the main pass: for each blog it merges attachments, builds each embedded comment's line,
 * appends an ellipsis to long text, renders emoji and formats the time. Names come from
 * NameResolver's cached remark name, then the cached UserDetail, then the name stored on the
 * comment. buildAttachmentFlags separately folds a flat attachment array into one AttachmentFlags
 * per blog id hash.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;

import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.Blog;
import cn.Velmeria.PhonePlus.model.BlogAttachment;
import cn.Velmeria.PhonePlus.model.BlogComment;
import cn.Velmeria.PhonePlus.model.BlogVoicePictureAttachment;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.hub.CacheManager;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.text.NameResolver;
import cn.Velmeria.PhonePlus.utils.text.NameValues;
import cn.Velmeria.PhonePlus.utils.text.SpaceLinkSpan;

import java.util.Arrays;
import java.util.List;

public final class BlogUtils {

	/**
	 * Edits the list in place. A blog whose attachment step throws is removed, while exceptions
	 * from the later steps reach the caller.
	 */
	public static final void processBlogList(List<Blog> blogList) {
		if(blogList == null || blogList.size() == 0)
			return;
		
		for(int i = 0, count = blogList.size(); i < count; i++) {
			
			Blog blog = blogList.get(i);
			
			try {
				processAttachments(blog);				
			} catch(Exception e) {
				// Removing index i shifts the next blog into slot i, so i and count both drop by
				// one to revisit that slot. Example: with 3 blogs and blog 1 failing, the former
				// blog 2 is read next at index 1.
				blogList.remove(i);
				e.printStackTrace();
				i--;
				count--;
				continue;
			}
			
			List<BlogComment> comments = blog.getComments();
			for(int j = 0, size = comments == null ? 0 : comments.size(); j < size; j++) {
				BlogComment comment = comments.get(j);
				processComment(comment);
			}
			if(blog.hasLongText())
				blog.setContent(blog.getContent() + "...");
			
			blog.setEffectsContent(StringUtils.buildEmojiCharSequence(blog.getContent()));
			formatBlogTime(blog);
		}
	}
	
	/**
	 * Builds the comment line shown under a blog: the author name, then the reply word and target
	 * name if any, then a colon and the content with emoji. Each name is linked to its user id.
	 */
	public static void processComment(BlogComment comment) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		
		NameValues nv = NameResolver.getCachedName(comment.getUserId());
		String name = nv == null ? "" : nv.getRemarkName();
		// A blank remark name or the literal "UNKOWN" falls back to the cached UserDetail, and
		// then to the name carried on the comment.
		if(StringUtils.isBlank(name) || "UNKOWN".equals(name)) {
			UserDetail userDetail = CacheManager.getInstance().getUserDetailCache().get(comment.getUserId());
			if(userDetail == null)
				name = comment.getUserName();
			else
				name = userDetail.getName();
		}
		
		// A name over 8 characters keeps its first 8 plus "...", so a 10-character name becomes 11
		// characters and the span covers all 11.
		if(name.length() > 8)
			name = name.substring(0, 8) + "...";
		
		ssb.append(name);				
		ssb.setSpan(new SpaceLinkSpan(comment.getUserId()), 0, name.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// The reply part is added only when the target comment id is non-blank and differs from
		// the blog id.
		if(!comment.getBlogId().equals(comment.getTargetCommentId()) && !StringUtils.isBlank(comment.getTargetCommentId())) {
			nv = NameResolver.getCachedName(comment.getTargetUserId());
		
			name = nv == null ? "" : nv.getRemarkName();
			if(StringUtils.isBlank(name) || "UNKOWN".equals(name)) {
				UserDetail userDetail = CacheManager.getInstance().getUserDetailCache().get(comment.getTargetUserId());
				if(userDetail == null)
					name = comment.getTargetUserName();
				else
					name = userDetail.getName();
			}
		
			if(!StringUtils.isBlank(name)) {
				ssb.append(StringUtils.getStringRes(StringResources.hui_fu));
				
				if(name.length() > 8)
					name = name.substring(0, 8) + "...";
				
				int start = ssb.length();
				ssb.append(name);
				ssb.setSpan(new SpaceLinkSpan(comment.getTargetUserId()), start, ssb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		
		ssb.append(':');
		
		String content = comment.getContent();
		if(!StringUtils.isBlank(content))
			ssb.append(StringUtils.buildEmojiCharSequence(content));
		
		comment.setEffectsContent(ssb);
	}
	
	public static final void processAttachments(Blog blog) {
		//处理合并语音和图片
		
		BlogAttachment[] attachments = blog.getAttachments();
		if(attachments == null || attachments.length == 0)
			return;
		
		// Sorting by index and then type places attachments that share an index side by side,
		// which the neighbour check below needs.
		Arrays.sort(attachments, new AttachmentIndexComparator());
		
		int newPos = 0;
		boolean hasLongText = false;
		int removeCount = 0;
		for(int i = 0 ; i < attachments.length; i++) {
			BlogAttachment att = attachments[i];
			// This stays set once any attachment is long text, wherever it sits after sorting.
			hasLongText |= att.getType() == 4;
			if(i == 0) { //the first item is always retained
				newPos++;
			} else {
				BlogAttachment lastAtt = attachments[i - 1];
				if(lastAtt.getIndex() == att.getIndex()) {
					// The merged object replaces the last kept entry instead of taking a new slot,
					// so newPos stays put and removeCount grows.
					attachments[newPos - 1] = new BlogVoicePictureAttachment(lastAtt, att); 
					removeCount++;
				} else {
					attachments[newPos] = att;
					newPos++;
				}
				
			}
		}
		
		// Kept entries fill the first length - removeCount slots, so copying that prefix drops the
		// leftovers. Example: indices [1, 1, 2] compact to [merged, a2, a2], and the copy keeps
		// [merged, a2].
		if(removeCount > 0) {
			BlogAttachment[] newArray = new BlogAttachment[attachments.length - removeCount];
			System.arraycopy(attachments, 0, newArray, 0, newArray.length);
			blog.setAttachments(newArray);
		}
		
		blog.setHasLongText(hasLongText);
		
	}
	
	public static void processComments(List<BlogComment> comments) {
		if(comments == null || comments.size() == 0)
			return;
		
		for(BlogComment cmt : comments) {
			buildReplyContent(cmt);
			formatCommentTime(cmt);
		}
	}
	
	/**
	 * Only a gap of more than one epoch day between server time and the normalized commit time
	 * sets a formatted time; day 100 against day 98 qualifies. A gap of 0 or 1, or any exception,
	 * leaves the time unchanged.
	 */
	public static void formatCommentTime(BlogComment cmt) {
		try {
			if(TimeUtils.getEpochDay(TimeUtils.getServerTime()) - 
					   TimeUtils.getEpochDay(TimeUtils.normalizeTimestamp(cmt.getCommitTime())) > 1) {
				cmt.setFormatCommitTime(TimeUtils.formatTimeDefault(cmt.getCommitTime()));
			}
		} catch(Exception e) {}
	}
	
	public static void formatBlogTime(Blog blog) {
		try {
			if(TimeUtils.getEpochDay(TimeUtils.getServerTime()) - 
					   TimeUtils.getEpochDay(TimeUtils.normalizeTimestamp(blog.getCommitTime())) > 1) {
				blog.setFormatCommitTime(TimeUtils.formatTimeDefault(blog.getCommitTime()));
			}
		} catch(Exception e) {}
	}
	
	/**
	 * Builds comment-list text without the author name. When a target is shown, the text opens
	 * with the reply word, the target name capped at 8 characters plus "...", and a colon,
	 * followed by the content.
	 */
	public static void buildReplyContent(BlogComment subComment) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();			
		if(!subComment.getBlogId().equals(subComment.getTargetCommentId()) && !StringUtils.isBlank(subComment.getTargetCommentId())) {
			NameValues nv = NameResolver.getCachedName(subComment.getTargetUserId());
			String name = nv == null ? "" : nv.getRemarkName();
			if(StringUtils.isBlank(name) || "UNKOWN".equals(name)) {
				UserDetail userDetail = CacheManager.getInstance().getUserDetailCache().get(subComment.getTargetUserId());
				if(userDetail == null)
					name = subComment.getTargetUserName();
				else
					name = userDetail.getName();
			}
			
			if(!StringUtils.isBlank(name)) {
				ssb.append(StringUtils.getStringRes(StringResources.hui_fu));
				
				if(name.length() > 8)
					name = name.substring(0, 8) + "...";
				int start = ssb.length();
				ssb.append(name);
				ssb.setSpan(new SpaceLinkSpan(subComment.getTargetUserId()), start, ssb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// The colon belongs to the reply part, so a comment with no shown target displays
				// only its content.
				ssb.append(':');
			}
		}
		String content = subComment.getContent();
		if(!StringUtils.isBlank(content))
			ssb.append(StringUtils.buildEmojiCharSequence(content));
		subComment.setEffectsContent(ssb);
	}
	
	/**
	 * Builds a comment's name label without link spans. The label is the author name alone, or
	 * author, grey reply word and target when a reply target with a non-blank name is found; each
	 * name is then capped at 5 characters plus "...".
	 */
	public static void buildCommentName(BlogComment cmt) {
		NameValues nv;
		String name = null;
		CharSequence effectsName = null;
		
		nv = NameResolver.getCachedName(cmt.getUserId());
		name = nv == null ? "" : nv.getRemarkName();
		if(StringUtils.isBlank(name) || "UNKOWN".equals(name)) {
			UserDetail userDetail = CacheManager.getInstance().getUserDetailCache().get(cmt.getUserId());
			if(userDetail == null)
				name = cmt.getUserName();
			else
				name = userDetail.getName();
			effectsName = name;
		} else {
			effectsName = name;
		}			
		
		if(!cmt.getBlogId().equals(cmt.getTargetCommentId()) && !StringUtils.isBlank(cmt.getTargetCommentId())) {
			
			// the shortened author name is only used when a reply target is shown
			CharSequence shortName = name.length() > 5 ? name.substring(0, 5) + "..." : effectsName;
			
			nv = NameResolver.getCachedName(cmt.getTargetUserId());
			name = nv == null ? "" : nv.getRemarkName();
			if(StringUtils.isBlank(name) || "UNKOWN".equals(name)) {
				UserDetail userDetail = CacheManager.getInstance().getUserDetailCache().get(cmt.getTargetUserId());
				if(userDetail == null)
					name = cmt.getTargetUserName();
				else
					name = userDetail.getName();
			}
			
			if(!StringUtils.isBlank(name)) {
				SpannableStringBuilder ssb = new SpannableStringBuilder(shortName);
				int len = ssb.length();
				ssb.append(StringUtils.getStringRes(StringResources.hui_fu));
				// Only the reply word is grey. Example: author "abcdefg" and target "xy" give
				// "abcde...", then the grey reply word, then "xy".
				ssb.setSpan(new ForegroundColorSpan(0xFF909090), len, ssb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				if(name.length() > 5)
					name = name.substring(0, 5) + "...";
				
				ssb.append(name);
				effectsName = ssb;
			} 
		}
		
		cmt.setEffectsName(effectsName);
	}
			
	/**
	 * Starts a new AttachmentFlags whenever the blog id hash differs from the previous
	 * attachment's, so only consecutive runs are grouped. Each flag takes its value from
	 * attachmentMap under that hash and its commitTime from the run's first attachment.
	 */
	public static final SparseArray<AttachmentFlags> buildAttachmentFlags(SparseIntArray attachmentMap, BlogAttachment[] attachments) {
		SparseArray<AttachmentFlags> flags = new SparseArray<AttachmentFlags>();
		// last starts at 0, so leading attachments whose id hash is 0 start no group; they leave
		// flag null and skip the switch.
		int last = 0;
		int count = attachments == null ? 0 : attachments.length;

		AttachmentFlags flag = null;
		
		for (int i = 0; i < count; i++) {
			BlogAttachment att = attachments[i];
			int threadIdHash = att.getBlogId().hashCode();
			if (threadIdHash != last) {
					flag = new AttachmentFlags();
					flags.put(threadIdHash, flag);
					flag.value = attachmentMap.get(threadIdHash);
					flag.commitTime = att.getCommitTime();
					last = threadIdHash;
			}
			
			if (flag != null) {
				// one flag bit per attachment type
				switch (att.getType()) {
					case 0:
						flag.flags |= 1;
						// Type 0 only fills an empty name while type 3 always overwrites, so a
						// non-null type-3 name wins in either order.
						if(flag.name == null) {
							flag.name = att.getName();
						}
						break;
					case 2:
						flag.flags |= 2;
						break;
					case 3:
						flag.name = att.getName();
						flag.flags |= 4;
						break;
					case 4:
						flag.flags |= 8;
						break;
				}
			}
		}
		
		return flags;
	}
	
}

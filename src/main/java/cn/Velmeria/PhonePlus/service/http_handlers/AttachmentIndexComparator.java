/*
 * Orders attachments by index, then by type. Attachments that share an index end up side by side,
 * which the merge pass in BlogUtils.processAttachments relies on.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.BlogAttachment;

import java.util.Comparator;

public class AttachmentIndexComparator implements Comparator {

	@Override
	public int compare(Object object1, Object object2) {
		// The raw Comparator casts both arguments, so anything other than a BlogAttachment throws
		// ClassCastException.
		return compareAttachments((BlogAttachment) object1, (BlogAttachment) object2);
	}
	
	public int compareAttachments(BlogAttachment att1, BlogAttachment att2) {
		int result = -1;
		int index1 = att1.getIndex();
		int index2 = att2.getIndex();
		if(index1 < index2) {
			result = -1;
		} else if(index1 > index2) {
			result = 1;
		} else {
			int type1 = att1.getType();
			int type2 = att2.getType();
			if(type1 < type2) {
				result = -1;
			} else if(type1 > type2) {
				result = 1;
			} else {
				result = 0;
			}
		}
		return result;
	}

}

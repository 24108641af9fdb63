/*
 * Summary of one blog's attachments, filled by BlogUtils.buildAttachmentFlags; each query tests
 * one bit that method sets for an attachment type.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

public class AttachmentFlags {

	public int flags;
	
	public int value;
	
	public long commitTime;
	
	public String name;
	
	public boolean hasType0OrType3() {
		return (flags & 5) > 0;
	}
			
	public boolean hasType2() {
		return (flags & 2) > 0;
	}
	
	public boolean hasType3() {
		return (flags & 4) > 0;
	}
	
	public boolean hasType4() {
		return (flags & 8) > 0;
	}
}

/*
 * Holds one downloaded face pack's folder name and the sortKey that FaceListLoadTask uses to order
 * packs in the tab strip.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

class DynamicFaceInfo {

	public DynamicFaceInfo(MessageInputBoxFace owner, String folder, long sortKey) {
		super();
		this.owner = owner;
		this.folder = folder;
		this.sortKey = sortKey;
	}

	final MessageInputBoxFace owner;

	String folder;

	long sortKey;
}

/*
 * Holds one selectable image: its id, bucket id and path are fixed at construction, and a bucket
 * name and ImageInfo are attached later through setters.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageInfo;

public class ImageEntry
{
	public ImageEntry(String bucketId,String imagePath,long imageId){
		this.bucketId = bucketId;
		this.imagePath = imagePath;
		this.imageId = imageId;
	}
	private ImageInfo imageInfo;
	private String bucketId;
	private long imageId;
	private String imagePath;
	/**
	 * Separate from bucketId; removeSelected looks up buckets by this value and
	 * PreviewItemClickListener compares it with the previewed bucket id.
	 */
	private String bucketName;
	public String getBucketName() {
		return bucketName;
	}
	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}
	
	
	public long getImageId() {
		return imageId;
	}
	public ImageInfo getImageInfo() {
		return imageInfo;
	}
	public void setImageInfo(ImageInfo imageInfo) {
		this.imageInfo = imageInfo;
	}
	
}

/*
 * Holds one album entry for the album list: a display name, a bucket id, an image count, a
 * selected-image count and a cover image. The scan in ImagesListFragment fills it in, and
 * AlbumListAdapter reads it.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import cn.Velmeria.PhonePlus.Activity.media.album.gallery.ImageInfo;

public class AlbumBucket {

    /**
     * Key and id of the recent-photos bucket, which an initial scan puts into the map before the
     * per-folder buckets.
     */
    public static String RECENT_BUCKET = "resent_bucket";
    /**
     * Upper limit on the image count of the recent bucket, and on the grid's cell count when the
     * panel's isAllBucket flag is set.
     */
    public static int MAX_SHOWN = 100;

    private String name;
    private int imageCount;
    private String bucketId;
    private int selectedCount;
    private ImageInfo cover;

    public AlbumBucket(String name, String bucketId) {
        this.name = name;
        this.bucketId = bucketId;
    }

    public String getName() {
        return name;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getBucketId() {
        return bucketId;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public ImageInfo getCover() {
        return cover;
    }

    public void setCover(ImageInfo cover) {
        this.cover = cover;
    }

}

package cn.Velmeria.PhonePlus.Activity.media;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Kept as the tag of a preview page; the page's image view itself is tagged with its index.
 */
class PreviewItemHolder
{
	PhotoViewAttacher attacher;
}

/*
 * Handles a tap on a bucket row by passing that row's AlbumBucket to the fragment's activity,
 * which opens it. Rows whose item is null are ignored.
 */
package cn.Velmeria.PhonePlus.Activity.media.album;

import android.view.View;
import android.widget.AdapterView;

class BucketItemClickListener implements AdapterView.OnItemClickListener {

	final ImagesListFragment fragment;

	BucketItemClickListener(ImagesListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long row) {
		if(parent.getItemAtPosition(index)!=null){
			fragment.activity.openBucket(((AlbumBucket)parent.getItemAtPosition(index)));
		}


	}
}

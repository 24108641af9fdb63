/*
 * Builds an emoji pager for one pack from the image files in that pack's static folder. Each file
 * becomes an EndpointInfo with the pack as endpoint and the file name as endpoint name; the list
 * is sorted numerically by name and handed to the base class's buildPages.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.content.Context;
import android.view.View;

import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.service.SdCardManager;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SearchFaceAdapter extends BaseFacePagerAdapter implements View.OnClickListener, View.OnLongClickListener {

	public SearchFaceAdapter(Context context , String pack) {
		super(context);
		String path = SdCardManager.DYNAMIC_EMOJI_DIR + pack + SdCardManager.SEPARATOR + "static" + SdCardManager.SEPARATOR;
		File facePackage = new File(path);
		List<EndpointInfo> emojis = new LinkedList<EndpointInfo>();
		// A missing folder or an empty listFiles result leaves the list empty, and the pager is
		// built with no emoji.
		if(facePackage.exists() && facePackage.isDirectory()){
			File[] emojiPics = facePackage.listFiles();
			if(emojiPics != null && emojiPics.length > 0){
				for(File pic : emojiPics){
			    	EndpointInfo info = new EndpointInfo();
			    	info.setEndpoint(pack);
			    	info.setEndpointName(pic.getName());
			    	emojis.add(info);
			    }
			}
		}
		
		Collections.sort(emojis, new EmojiIndexComparator(this)); // 对获取到的文件列表进行排序
		buildPages(context, emojis);
	}

	@Override
	protected boolean isRecentEnabled() {
		return true;
	}
}

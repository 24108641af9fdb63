/*
 * Loads recently used dynamic emoji on a worker thread and hands them to the main thread for
 * display. DynamicFaceAdapter submits it to the thread pool from its constructor.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.database.Cursor;

import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.model.EndpointInfo;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.data.db.DynamicEmojiDb;
import cn.Velmeria.PhonePlus.service.data.provider.ProviderClient;

import java.util.ArrayList;
import java.util.List;

class DynamicEmojiLoader extends ValueRunnable<DynamicFaceAdapter> {
		final DynamicFaceAdapter adapter;

		DynamicEmojiLoader(DynamicFaceAdapter dynamicFaceAdapter, DynamicFaceAdapter weakAdapter) {
			super(weakAdapter);
			adapter = dynamicFaceAdapter;
		}

		@Override
		public void run() {
			DynamicFaceAdapter dynamicFaceAdapter = getValue();
			if (dynamicFaceAdapter != null) {
				// One row per pack and name pair, newest insert_dt first, at most 24; a null
				// cursor yields an empty list, and NotifyRunnable is posted so the adapter is only
				// updated on the main thread.
				String sql = "select * from TDynamicEmoji group by pack , name order by insert_dt desc limit 24";
				Cursor c = ProviderClient.queryRawSql(sql , null);
				List<EndpointInfo> items = c != null ? DynamicEmojiDb.readEmojiList(c) : new ArrayList<EndpointInfo>();
			      //用主线程更新UI
			      HandlerManager.getMainHandler().post(new NotifyRunnable(this, dynamicFaceAdapter, items));
			}
	}
}

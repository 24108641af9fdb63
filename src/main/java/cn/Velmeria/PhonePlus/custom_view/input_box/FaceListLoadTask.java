/*
 * Builds the face-group tab list on a pool thread and posts it to the main handler for attaching.
 * The order is fixed: default faces (-1), gif (4), history (-3), the three bundled packs (tags 1
 * to 3), downloaded packs sorted by sortKey, and the store tab (-2) last. Index 0 is therefore
 * always the default tab. Downloaded packs come from a JSON object in the secondary prefs that
 * maps folder names to sort keys.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.callbacks.ValueRunnable;
import cn.Velmeria.PhonePlus.service.HandlerManager;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.SharedPrefsFactory;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FaceListLoadTask extends ValueRunnable<MessageInputBoxFace> {

	/**
	 * Passed on through FaceListUpdater to updateFaces, where true selects the first tab before
	 * the tabs are attached.
	 */
	final boolean selectFirstOnLoad;

	final MessageInputBoxFace owner;

	FaceListLoadTask(MessageInputBoxFace owner, MessageInputBoxFace value, boolean selectFirstOnLoad) {
		super(value);
		this.owner = owner;
		this.selectFirstOnLoad = selectFirstOnLoad;
	}

	@Override
	public void run() {
		MessageInputBoxFace inputBoxFace = getValue();
		// When getValue() returns null, nothing is built or posted.
		if (inputBoxFace != null) {
			final List<FaceItemView> list = new LinkedList<>();
			// 默认表情
			FaceItemView defaultEmjView = new FaceItemView(owner, owner.getContext(), DrawableResources.ic_face_item_default,
					DrawableResources.ic_face_item_default_selected, -1, null);
			list.add(defaultEmjView);

			// gif
			FaceItemView gifEmjView = new FaceItemView(owner, owner.getContext(), DrawableResources.ic_face_gif_normal,
					DrawableResources.ic_face_gif_pressed, 4, null);
			list.add(gifEmjView);

			// 历史表情
			FaceItemView historyEmjView = new FaceItemView(owner, owner.getContext(), DrawableResources.ic_face_item_history,
					DrawableResources.ic_face_item_history_selected, -3, null);
			list.add(historyEmjView);

			// 默认表情
			FaceItemView catEmjView = new FaceItemView(owner, owner.getContext(), DrawableResources.ic_face_item_mj,
					DrawableResources.ic_face_item_mj_selected, 1, "01-01");
			list.add(catEmjView);
			FaceItemView catEmjView2 = new FaceItemView(owner, owner.getContext(), DrawableResources.ic_face_item_cc,
					DrawableResources.ic_face_item_cc_selected, 2, "02-01");
			list.add(catEmjView2);
			FaceItemView catEmjView3 = new FaceItemView(owner, owner.getContext(), DrawableResources.ic_face_item_mm,
					DrawableResources.ic_face_item_mm_selected, 3, "03-01");
			list.add(catEmjView3);

			String da = SharedPrefsFactory.getInstance().getSecondaryPrefs()
					.getString("SDKEY_USE_DYNAMIC_EMOJI_INFO", "");
			// A blank or absent prefs string gives no downloaded packs, but the fixed tabs are
			// still built.
			if (!StringUtils.isBlank(da)) {
				try {
					List<DynamicFaceInfo> emojiList = new ArrayList<>();
					JSONObject jsonObject = new JSONObject(da);
					Iterator<?> it = jsonObject.keys();
					while (it.hasNext()) {
						String key = String.valueOf(it.next());
						// The bundled packs were added above, so their keys are skipped to avoid
						// duplicate tabs.
						if ("01-01".equals(key) || "02-01".equals(key) || "03-01".equals(key))
							continue;
						// optLong gives 0 for a non-numeric value, so such a pack sorts ahead of
						// any pack with a positive key.
						emojiList.add(new DynamicFaceInfo(owner, key, jsonObject.optLong(key)));
					}
					if (emojiList != null && !emojiList.isEmpty()) {
						Collections.sort(emojiList, new FaceInfoComparator(owner));

						String prefix = SdCardManager.DYNAMIC_EMOJI_DIR;
						for (int i = 0, size = emojiList.size(); i < size; i++) {
							DynamicFaceInfo info = emojiList.get(i);
							// The tab tag is the folder name's part before the first dash, so
							// "12-03" gives tag 12; folder names must start with digits for
							// Integer.valueOf.
							String key = info.folder.split("-")[0];
							// 从SD卡加载图片
							String normalFolder = prefix + info.folder + SdCardManager.SEPARATOR + "logo" + SdCardManager.SEPARATOR
									+ "logo_normal@2x";
							String selectedFolder = prefix + info.folder + SdCardManager.SEPARATOR + "logo" + SdCardManager.SEPARATOR
									+ "logo_press@2x";
							FaceItemView emjView = new FaceItemView(owner, owner.getContext(), normalFolder, selectedFolder, Integer.valueOf(
									key).intValue(), info.folder);

							list.add(emjView);
						}
					}
				} catch (JSONException e) {
					// Only the JSONObject constructor can throw here, so malformed JSON adds no
					// downloaded pack while the fixed tabs are still posted.
					e.printStackTrace();
				}
			}
			// "库"
			FaceItemView shopItemView = new FaceItemView(owner, owner.getContext(), DrawableResources.ic_face_item_add,
					DrawableResources.ic_face_item_add_selected, -2, null);
			list.add(shopItemView);
			// This thread only constructs the views; FaceListUpdater attaches them on the main
			// thread.
			HandlerManager.getMainHandler().post(new FaceListUpdater(this, inputBoxFace, list));
		}
	}

}

/*
 * Runs on the main thread to hand a loaded tab list and its task's selectFirstOnLoad flag to
 * updateFaces.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import java.util.List;

class FaceListUpdater implements Runnable {

	FaceListUpdater(FaceListLoadTask task, MessageInputBoxFace face, List<FaceItemView> result) {
		this.task = task;
		this.face = face;
		this.faces = result;
	}

	final FaceListLoadTask task;

	final MessageInputBoxFace face;

	final List<FaceItemView> faces;

	@Override
	public void run() {
		face.updateFaces(task.selectFirstOnLoad, faces);
	}
}

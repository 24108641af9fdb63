package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.model.FaceEmoticons;

class FaceClickListener implements View.OnClickListener {
  private int faceIndex;
  final FacePagerAdapter adapter;
  public FaceClickListener(FacePagerAdapter adapter, int faceIndex) {
    this.adapter = adapter;
    this.faceIndex = faceIndex;
  }

  @Override
  public void onClick(View v) {
    if (adapter.listener != null) {
      // -1 comes from the delete cell and calls onDeleteClicked. Any other value indexes
      // getBigFaceIds and builds the span for that face.
      if (faceIndex != -1) {
        adapter.listener.onSpannableChanged(
            FaceEmoticons.getBigFaceIds()[faceIndex],
            FaceEmoticons.createFaceSpan(faceIndex));
      } else {
        adapter.listener.onDeleteClicked();
      }
    }
  }
}

package cn.Velmeria.PhonePlus.callbacks;

import android.text.SpannableString;

import cn.Velmeria.PhonePlus.model.EndpointInfo;

/**
 * Hooks the face panel calls: its delete cell, store and gif tabs, face clicks, presses and spans.
 */
public interface ChatViewCallback {
    public void onDeleteClicked();
    public void onStoreClicked();
    public void onFaceClicked(EndpointInfo model);
    public void onFaceLongPressed(EndpointInfo model);
    public void onSpannableChanged(int index,SpannableString spannabe);
    public void onFaceReleased();
    public void onGifTabClicked();
}

/*
 * Reacts to paging between the normal input, page 0, and the traceless input, any other page. It
 * sets smsMode, clears both fields, focuses the field for the new page, shows the face icon only
 * on page 0 and tells the private-mode listener.
 */
package cn.Velmeria.PhonePlus.custom_view.input_box;

import android.support.v4.view.ViewPager;

//页面切换
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MessageInputBox box;

    PageChangeListener(MessageInputBox box) {
        this.box = box;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        //为零时为原来类型
        this.box.smsMode = (position == 0);
        //文本框清空
        this.box.normalHolder.editText.setText("");
        // Both fields are cleared, so text typed on one page is dropped when the page changes.
        this.box.tracelessHolder.editText.setText("");
        // Focus follows smsMode, so the field for the page now shown receives the keyboard.
        if (this.box.smsMode) {
            //返回原来页面时获得焦点
            this.box.normalHolder.editText.requestFocus();
        } else {
            //进入焚毁页面时获得焦点
            this.box.tracelessHolder.editText.requestFocus();
        }
        //发文字页面表情按钮显示
        this.box.faceBox.setFaceIconVisibility(this.box.smsMode);
        // The listener receives true for page 0 and false for any other page.
        if (this.box.privateModeListener != null)
            this.box.privateModeListener.onVisibilityChanged(this.box.smsMode);
    }
}

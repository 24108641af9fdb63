package cn.Velmeria.PhonePlus.Activity.media.crop;

/**
 * Implementations receive the crop view and an error code, and return a boolean.
 */
public interface OnCropEventListener {
    /**
     * @param cropView    裁剪视图
     * @param errorCode   出错类型
     */
    boolean onCropEvent(CropView cropView, int errorCode);
}

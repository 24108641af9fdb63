package cn.Velmeria.PhonePlus.utils.text;

/**
 * 昵称回调接口。
 */
public interface NameCallback {

    /**
     * 名称加载回调。
     */
    void onNameLoaded(NameValues names);

    /**
     * 在一些特殊情况下，需要直接以文本进行展示的情况。
     */
    void onTextShown(CharSequence text);

}

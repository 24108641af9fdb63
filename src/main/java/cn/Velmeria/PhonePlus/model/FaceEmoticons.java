/*
 * Maps emoticon text codes to drawable resources and builds image spans for them. Three static
 * arrays run in parallel by index: faceTexts holds the slash-prefixed codes as they appear in
 * text, faceIds the small drawables and bigFaceIds the large ones, with 60 entries each.
 * createFaceSpan takes an index, looks up the code and the large drawable at that index, and
 * returns a SpannableString whose text is the code but which renders the image. The getters return
 * the arrays themselves, so a write through any of them changes the shared table.
 */
package cn.Velmeria.PhonePlus.model;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.custom_view.CenteredImageSpan;

public class FaceEmoticons {


    /**
     * The position of each code is the index used in faceIds, bigFaceIds and createFaceSpan, so an
     * entry may only be added, removed or moved at the same place in all three arrays.
     */
    private static final String[] faceTexts = new String[]{
            "/微笑", "/呲牙", "/大笑", "/流泪", "/法克", "/咆哮", "/衰人", "/可怜",
            "/委屈", "/鄙视", "/尴尬", "/牛X", "/欢呼", "/很吊", "/色色", "/猥琐",
            "/鼻孔", "/恶魔", "/奋斗", "/疑问", "/呕吐", "/威胁", "/大哭", "/眨眼",
            "/惊恐", "/偷笑", "/敲打", "/有钱", "/狂汗", "/闭嘴", "/再见", "/很晕",
            "/抓狂", "/石化", "/亲亲", "/哼哼", "/流汗", "/太囧", "/别扭", "/鬼脸",
            "/鼻涕", "/睡着", "/猪头", "/切~", "/憋笑", "/羞死", "/得意", "/卖萌",
            "/无奈", "/白眼", "/无聊", "/抽搐", "/怀疑", "/心碎", "/困困", "/阴险",
            "/愤怒", "/好怕", "/额~", "/黑线"};

    /**
     * Small drawable resource ids, aligned one-to-one with faceTexts by index; createFaceSpan does
     * not read this array.
     */
    private static final Integer[] faceIds = new Integer[]{DrawableResources.face_weixiao,
            DrawableResources.face_ciya, DrawableResources.face_daxiao,
            DrawableResources.face_leiniu, DrawableResources.face_fuck,
            DrawableResources.face_paoxiao, DrawableResources.face_shuairen,
            DrawableResources.face_kelian, DrawableResources.face_weiqu,
            DrawableResources.face_bishi, DrawableResources.face_ganga,
            DrawableResources.face_niux, DrawableResources.face_huanhu,
            DrawableResources.face_gaofushuai, DrawableResources.face_sese,
            DrawableResources.face_weisuo, DrawableResources.face_wabikong,
            DrawableResources.face_emo, DrawableResources.face_fendou,
            DrawableResources.face_yiwen, DrawableResources.face_outu,
            DrawableResources.face_weixie, DrawableResources.face_daku,
            DrawableResources.face_zhayan, DrawableResources.face_jingkong,
            DrawableResources.face_touxiao, DrawableResources.face_qiaoda,
            DrawableResources.face_youqian, DrawableResources.face_lenghan,
            DrawableResources.face_bizui, DrawableResources.face_zaijian,
            DrawableResources.face_yun, DrawableResources.face_zhuakuang,
            DrawableResources.face_shihua, DrawableResources.face_qinqin,
            DrawableResources.face_hengheng, DrawableResources.face_han,
            DrawableResources.face_taijiong, DrawableResources.face_bukaixin,
            DrawableResources.face_guilian, DrawableResources.face_bitichong,
            DrawableResources.face_shuizhaole, DrawableResources.face_zhutou,
            DrawableResources.face_qie, DrawableResources.face_biexiao,
            DrawableResources.face_xiusile, DrawableResources.face_deyi,
            DrawableResources.face_maimeng, DrawableResources.face_wunai,
            DrawableResources.face_baiyan, DrawableResources.face_wuliao,
            DrawableResources.face_chouchu, DrawableResources.face_huaiyi,
            DrawableResources.face_xinsui, DrawableResources.face_kun,
            DrawableResources.face_yinxian, DrawableResources.face_fennu,
            DrawableResources.face_haopapa, DrawableResources.face_e,
            DrawableResources.face_heixian};
    /**
     * Large drawable resource ids in the same order as faceTexts. createFaceSpan draws from this
     * array, so its length must match faceTexts, or an index that is valid for the text fails
     * here.
     */
    private static final Integer[] bigFaceIds = new Integer[]{DrawableResources.face_b_weixiao,
            DrawableResources.face_b_ciya, DrawableResources.face_b_daxiao,
            DrawableResources.face_b_leiniu, DrawableResources.face_b_fuck,
            DrawableResources.face_b_paoxiao, DrawableResources.face_b_shuairen,
            DrawableResources.face_b_kelian, DrawableResources.face_b_weiqu,
            DrawableResources.face_b_bishi, DrawableResources.face_b_ganga,
            DrawableResources.face_b_niux, DrawableResources.face_b_huanhu,
            DrawableResources.face_b_gaofushuai, DrawableResources.face_b_sese,
            DrawableResources.face_b_weisuo, DrawableResources.face_b_wabikong,
            DrawableResources.face_b_emo, DrawableResources.face_b_fendou,
            DrawableResources.face_b_yiwen, DrawableResources.face_b_outu,
            DrawableResources.face_b_weixie, DrawableResources.face_b_daku,
            DrawableResources.face_b_zhayan, DrawableResources.face_b_jingkong,
            DrawableResources.face_b_touxiao, DrawableResources.face_b_qiaoda,
            DrawableResources.face_b_youqian, DrawableResources.face_b_lenghan,
            DrawableResources.face_b_bizui, DrawableResources.face_b_zaijian,
            DrawableResources.face_b_yun, DrawableResources.face_b_zhuakuang,
            DrawableResources.face_b_shihua, DrawableResources.face_b_qinqin,
            DrawableResources.face_b_hengheng, DrawableResources.face_b_han,
            DrawableResources.face_b_taijiong, DrawableResources.face_b_bukaixin,
            DrawableResources.face_b_guilian, DrawableResources.face_b_bitichong,
            DrawableResources.face_b_shuizhaole, DrawableResources.face_b_zhutou,
            DrawableResources.face_b_qie, DrawableResources.face_b_biexiao,
            DrawableResources.face_b_xiusile, DrawableResources.face_b_deyi,
            DrawableResources.face_b_maimeng, DrawableResources.face_b_wunai,
            DrawableResources.face_b_baiyan, DrawableResources.face_b_wuliao,
            DrawableResources.face_b_chouchu, DrawableResources.face_b_huaiyi,
            DrawableResources.face_b_xinsui, DrawableResources.face_b_kun,
            DrawableResources.face_b_yinxian, DrawableResources.face_b_fennu,
            DrawableResources.face_b_haopapa, DrawableResources.face_b_e,
            DrawableResources.face_b_heixian};

    public static Integer[] getBigFaceIds() {
        return bigFaceIds;
    }

    /**
     * faceIdx must be in 0..59; an index outside that range throws ArrayIndexOutOfBoundsException
     * at the faceTexts lookup, before any resource is loaded. Example: index 0 yields a string of
     * the first code's three characters, with the first large drawable spanned across all of them.
     */
    public static SpannableString createFaceSpan(int faceIdx) {
        String content = getFaceTexts()[faceIdx];
        SpannableString spannableString = new SpannableString(content);
        // Resources come from the application context, so the span can be built without an
        // Activity.
        Resources res = PNApplication.getAppContext().getResources();
        Drawable icon = res.getDrawable(getBigFaceIds()[faceIdx]);
        // An image span draws within the drawable's bounds, so the bounds must be set before
        // wrapping it; here they are the drawable's own intrinsic size.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        CenteredImageSpan imageSpan = new CenteredImageSpan(icon);
        // With SPAN_EXCLUSIVE_EXCLUSIVE over the whole code, text inserted right before or after
        // it does not join the image span. The underlying characters stay the text code wherever
        // the spans are dropped.
        spannableString.setSpan(imageSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static String[] getFaceTexts() {
        return faceTexts;
    }

    public static Integer[] getFaceIds() {
        return faceIds;
    }
}

/*
 * Loads a goods attachment image whose local path comes either from
 * SdCardManager.getGoodsAttachPath or from an explicit location; when ImageLoadTask.run finds no
 * file there, createRequest downloads the attachment from baseUrl into that same path.
 */
package cn.Velmeria.PhonePlus.service.image;

import cn.Velmeria.PhonePlus.common.Typed.EImageType;
import cn.Velmeria.PhonePlus.model.GoodsAttachInfo;
import cn.Velmeria.PhonePlus.service.PhonePlusApi;
import cn.Velmeria.PhonePlus.service.SdCardManager;
import cn.Velmeria.PhonePlus.service.http.HttpErrorCallback;
import cn.Velmeria.PhonePlus.service.http.HttpTask;

public class GoodsImageTask extends ImageLoadTask {
    private String baseUrl;
    private GoodsAttachInfo goodsAttachInfo;
    private EImageType imageType = EImageType.JPEG;

    /**
     * Both constructors overwrite the JPEG default with the given imageType, including a null one.
     */
    public GoodsImageTask(String baseUrl, GoodsAttachInfo goodsAttachInfo, EImageType imageType) {
        super(SdCardManager.getGoodsAttachPath(goodsAttachInfo));
        this.goodsAttachInfo = goodsAttachInfo;
        this.baseUrl = baseUrl;
        this.imageType = imageType;
    }

    public GoodsImageTask(String baseUrl, GoodsAttachInfo goodsAttachInfo, String location, EImageType imageType) {
        super(location);
        this.goodsAttachInfo = goodsAttachInfo;
        this.baseUrl = baseUrl;
        this.imageType = imageType;
    }

    @Override
    protected HttpTask createRequest(HttpErrorCallback callback) {
        // Saves into getPath(), so the file ImageLoadTask decodes after the download is the one
        // written here.
        return PhonePlusApi.getInstance().downloadGoodsAttach(baseUrl, goodsAttachInfo, getPath(), imageType, -1, -1, callback);
    }

}

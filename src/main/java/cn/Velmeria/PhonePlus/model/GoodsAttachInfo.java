/*
 * Serializable record for one file attached to a goods item, holding the goods id and type, an
 * attachment type, an order value, a file name and an insert timestamp. The static ints give
 * numeric codes for kinds of attachment, and toString prints every instance field.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

public class GoodsAttachInfo implements Serializable {
	/**
	 * These codes are not in ascending order by kind: thumbnail 1, preview 2, zip 3, large image
	 * 7.
	 */
	public static int TYPE_THUMBNAIL_IMAGE = 1; // 缩略图
	public static int TYPE_LARGE_IMAGE = 7; // 成品图
	public static int TYPE_ZIP = 3; // 压缩包
	public static int TYPE_PREVIEW = 2; // 预览

	private int goodsId;
	private int goodsType;
	private int attchType;
	private int orderId;
	private String attachName;
	private long insertDt;

	public GoodsAttachInfo() {
		super();
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public int getAttchType() {
		return attchType;
	}

	public void setAttchType(int attchType) {
		this.attchType = attchType;
	}

	/**
	 * orderId can be set but has no getter; it is read only by toString.
	 */
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getAttachName() {
		return attachName;
	}

	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}

	/**
	 * insertDt is a long with no unit fixed here; it is stored and returned exactly as given.
	 */
	public long getInsertDt() {
		return insertDt;
	}

	public void setInsertDt(long insertDt) {
		this.insertDt = insertDt;
	}

	@Override
	public String toString() {
		return "GoodsAttachInfo [goodsId=" + goodsId + ", goodsType=" + goodsType + ", attchType=" + attchType
				+ ", orderId=" + orderId + ", attachName=" + attachName + ", insertDt=" + insertDt + "]";
	}
	
	
}

/*
 * GoodsInfo holds one goods item: ids and type codes, counts, state, names, descriptions, size,
 * price and an open time. It also holds a client-side map from an Integer key to lists of
 * GoodsAttachInfo. The name and description getters never return a blank value as is; they return
 * an empty string instead. Several fields have setters only and are read back just by toString,
 * which also prints each map entry.
 */
package cn.Velmeria.PhonePlus.model;

import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsInfo implements Serializable {
	private int goodsId;
	private int goodsType;
	private int faceType;
	private int lifeDays;
	private int assessStar;
	private int attachNum;
	private int goodsState;
	private int limitUid;
	private int orderId;
	private String goodsName;
	private String goodsDesc;
	private String assessDesc;
	/**
	 * Size and price are floats, so prices are not exact decimal amounts.
	 */
	private float goodsSize = 0;
	private float goodsPrice = 0;
	private long openDt;

	/* 客户端辅助数据 */
	private HashMap<Integer, ArrayList<GoodsAttachInfo>> attachs;

	public GoodsInfo() {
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

	public int getFaceType() {
		return faceType;
	}

	public void setFaceType(int faceType) {
		this.faceType = faceType;
	}

	public void setLifeDays(int lifeDays) {
		this.lifeDays = lifeDays;
	}

	public void setAssessStar(int assessStar) {
		this.assessStar = assessStar;
	}

	public void setAttachNum(int attachNum) {
		this.attachNum = attachNum;
	}

	public void setGoodsState(int goodsState) {
		this.goodsState = goodsState;
	}

	public void setLimitUid(int limitUid) {
		this.limitUid = limitUid;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getGoodsName() {
		// Returns "" whenever StringUtils.isBlank reports the stored name blank, so callers can
		// use the result without a null check.
		return (StringUtils.isBlank(goodsName)) ? "" : goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsDesc() {
		// Same fallback as the name: a blank description comes back as "".
		return (StringUtils.isBlank(goodsDesc)) ? "" : goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public void setAssessDesc(String assessDesc) {
		this.assessDesc = assessDesc;
	}

	public void setGoodsSize(float goodsSize) {
		this.goodsSize = goodsSize;
	}

	public float getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(float goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public long getOpenDt() {
		return openDt;
	}

	public void setOpenDt(long openDt) {
		this.openDt = openDt;
	}

	public HashMap<Integer, ArrayList<GoodsAttachInfo>> getAttachs() {
		// Returns the stored map itself, so a caller's changes to it show up in this object.
		return attachs;
	}

	public void setAttachs(HashMap<Integer, ArrayList<GoodsAttachInfo>> attachs) {
		this.attachs = attachs;
	}

	@Override
	public String toString() {
		String string = "GoodsInfo [goodsId=" + goodsId + ", goodsType=" + goodsType + ", faceType=" + faceType
				+ ", lifeDays=" + lifeDays + ", assessStar=" + assessStar + ", attachNum=" + attachNum + ", goodsState="
				+ goodsState + ", limitUid=" + limitUid + ", orderId=" + orderId + ", goodsName=" + goodsName
				+ ", goodsDesc=" + goodsDesc + ", assessDesc=" + assessDesc + ", goodsSize=" + goodsSize
				+ ", goodsPrice=" + goodsPrice + ", openDt=" + openDt + ", attachs=[";
		// A null map prints as "attachs=[]" rather than failing.
		if (attachs != null) {
			// Each entry becomes " { key --- list } ", for example key 1 with one attachment gives
			// " { 1 --- [GoodsAttachInfo [...]] } "; HashMap sets no order, so entries print in no
			// fixed order.
			for (Map.Entry<Integer, ArrayList<GoodsAttachInfo>> entry : attachs.entrySet()) {
				string += " { " + entry.getKey() + " --- " + entry.getValue() + " } ";
			}
		}
		string += "]";
		return string;
	}

}

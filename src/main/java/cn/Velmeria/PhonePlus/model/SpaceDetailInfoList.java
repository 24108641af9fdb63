/*
 * Serializable pair of HoneyPosted lists, photos and whispers, each starting empty rather than
 * null.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpaceDetailInfoList implements Serializable {

	private List<HoneyPosted> photoList = new ArrayList<HoneyPosted>();
	private List<HoneyPosted> whisperList = new ArrayList<HoneyPosted>();
}

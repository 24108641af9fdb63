/*
 * Wraps a private list of HoneyPosted items. The constructor creates that list empty.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumDetailInfoList implements Serializable{

	private ArrayList<HoneyPosted> List;
	
	public AlbumDetailInfoList()
	{
		List = new ArrayList<HoneyPosted>();
	}
}

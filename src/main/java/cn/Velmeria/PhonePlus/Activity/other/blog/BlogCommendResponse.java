/*
 * Gson target for a commend list reply: commend_info fills commends, which stays null if the key
 * is absent.
 */
package cn.Velmeria.PhonePlus.Activity.other.blog;

import cn.Velmeria.PhonePlus.model.BlogCommend;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class BlogCommendResponse extends BaseResponse
{

	@SerializedName("commend_info")
	ArrayList<BlogCommend> commends;
	
	/**
	 * The constructor is private, so instances come only from reflection such as Gson's fromJson.
	 */
	private BlogCommendResponse()
	{
	}

}

/*
 * Gson target for a blog-list response; thread_info becomes the list that BaseBlogListHandler
 * processes.
 */
package cn.Velmeria.PhonePlus.service.http_handlers;

import cn.Velmeria.PhonePlus.model.Blog;
import cn.Velmeria.PhonePlus.service.http.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class BlogListResponse extends BaseResponse {

	@SerializedName("thread_info")
	ArrayList<Blog> threadInfo;
}

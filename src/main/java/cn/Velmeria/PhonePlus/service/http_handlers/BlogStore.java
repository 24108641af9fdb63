package cn.Velmeria.PhonePlus.service.http_handlers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.Velmeria.PhonePlus.model.Blog;
import cn.Velmeria.PhonePlus.model.BlogComment;

/**
 * Local store of the blogs and comments fetched from the server, kept by id for this process.
 */
public class BlogStore {

	private static final Map<String, Blog> blogs = new HashMap<String, Blog>();
	private static final Map<String, BlogComment> comments = new HashMap<String, BlogComment>();

	public static synchronized void saveBlogs(List<Blog> infos) {
		for (Blog blog : infos) {
			blogs.put(blog.getId(), blog);
		}
	}

	public static synchronized void saveComment(BlogComment comment) {
		comments.put(comment.getId(), comment);
	}
}

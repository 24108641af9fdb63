// Part of the stand-in for the app's HTTP API servers (see ApiServer): moments (blog_client_pack.php).
package apiserver;

import com.ixtetor.jni.PCPJNIInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BlogApi {
	/** The posts by thread id, in the order published; comments by id; likes per post (the user and when); favourites per user. */
	private static final Map<String, JSONObject> posts = new LinkedHashMap<>();
	private static final Map<String, JSONObject> comments = new LinkedHashMap<>();
	private static final Map<String, Map<Integer, Long>> likes = new HashMap<>();
	private static final Map<Integer, Map<String, Long>> favourites = new HashMap<>();
	private static long clock;
	/** The posts and comments made, whose count names the next one (a deleted one's id is not given again). */
	private static int made;

	static void register() {
		// Publish (text only: ResponseCodeCallback; with attachments: CodeOnlyCallback): a post with
		// neither text nor attachments is refused.
		on(1001, r -> {
			int userId = r.user();
			JSONArray attach = r.json.optJSONArray("attach");
			if (r.get("contents").trim().isEmpty() && (attach == null || attach.length() == 0)) {
				return new JSONObject().put("code", -1);
			}
			String id = "t" + (++made);
			long now = now();
			for (int i = 0; attach != null && i < attach.length(); i++) {
				attach.getJSONObject(i).put("thread_id", id).put("user_id", userId).put("commit_dt", now);
			}
			posts.put(id, new JSONObject().put("thread_id", id).put("user_id", userId)
					.put("user_name", PCPJNIInterface.property(userId).optString("un")).put("content", r.get("contents"))
					.put("attach_num", attach == null ? 0 : attach.length()).put("attach_info", attach == null ? new JSONArray() : attach)
					.put("open_type", r.getInt("open_type")).put("format_desc", "").put("commit_dt", now).put("last_upd_dt", now));
			return new JSONObject().put("code", 0).put("thread_id", id);
		});
		// The lists (BaseBlogListHandler): all posts, an author's, newest first, before limit_dt.
		on(1058, r -> list(r.user(), 0, r.json.optLong("limit_dt")));
		on(1040, r -> list(r.user(), r.getInt("author_id"), r.json.optLong("limit_dt")));
		// A space's header (BackgroundHandler): its cover's name.
		on(1018, r -> {
			r.user();
			return new JSONObject().put("code", 0).put("author_id", r.getInt("author_id"))
					.put("bg_name", FilesApi.covers.getOrDefault(r.getInt("author_id"), ""));
		});
		// A like (1029) and its cancel (BlogThreadUpdateRequest, 1041).
		ApiServer.Handler like = r -> {
			int userId = r.user();
			Map<Integer, Long> users = likes.computeIfAbsent(post(r.get("thread_id")).getString("thread_id"), k -> new LinkedHashMap<>());
			if (r.getInt("op_type") == 1029) {
				users.put(userId, now());
			} else {
				users.remove(userId);
			}
			return new JSONObject().put("code", 0);
		};
		on(1029, like);
		on(1041, like);
		// A comment (ThreadCommitHandler: the comment's id and time); thread_id is the post's, or
		// the comment answered.
		on(1028, r -> {
			int userId = r.user();
			JSONObject target = comments.get(r.get("thread_id"));
			JSONObject post = post(target == null ? r.get("thread_id") : target.getString("thread_id"));
			String id = "c" + (++made);
			long now = now();
			JSONObject comment = new JSONObject().put("comment_id", id).put("thread_id", post.getString("thread_id"))
					.put("user_id", userId).put("user_name", PCPJNIInterface.property(userId).optString("un")).put("content", r.get("contents")).put("commit_dt", now);
			if (target != null) {
				comment.put("target_comment_id", target.getString("comment_id")).put("target_user_id", target.getInt("user_id"))
						.put("target_user_name", target.getString("user_name"));
			}
			comments.put(id, comment);
			// The post's author (notice type 2), and the user answered (type 4), are told through the engine.
			if (post.getInt("user_id") != userId) {
				PCPJNIInterface.blogNotify(post.getInt("user_id"), id, post.getString("thread_id"), 2, userId);
			}
			if (target != null && target.getInt("user_id") != userId && target.getInt("user_id") != post.getInt("user_id")) {
				PCPJNIInterface.blogNotify(target.getInt("user_id"), id, post.getString("thread_id"), 4, userId);
			}
			return new JSONObject().put("code", 0).put("thread_id", id).put("commit_dt", now);
		});
		// A post's own page (BlogAct, BlogCommentListRequest): the post as the user sees it, its
		// attachments and its comments.
		on(1037, r -> {
			JSONObject post = shown(r.user(), post(r.get("thread_id")));
			return new JSONObject().put("code", 0).put("thread_info", new JSONArray().put(post))
					.put("attach_info", post.getJSONArray("attach_info")).put("comment_info", post.getJSONArray("comment_info"));
		});
		// The comments a user was told of (NewCommentAct, BlogCommentRequest: comment_info of
		// comment ids), with their posts and the posts' attachments; comments since deleted are left out.
		on(1016, r -> {
			r.user();
			JSONArray told = r.json.optJSONArray("comment_info");
			JSONArray list = new JSONArray();
			Map<String, JSONObject> threads = new LinkedHashMap<>();
			for (int i = 0; told != null && i < told.length(); i++) {
				JSONObject comment = comments.get(told.getJSONObject(i).optString("comment_id"));
				if (comment != null) {
					list.put(comment);
					threads.put(comment.getString("thread_id"), posts.get(comment.getString("thread_id")));
				}
			}
			JSONArray attach = new JSONArray();
			for (JSONObject post : threads.values()) {
				for (int i = 0; i < post.getJSONArray("attach_info").length(); i++) {
					attach.put(post.getJSONArray("attach_info").get(i));
				}
			}
			return new JSONObject().put("code", 0).put("comment_info", list).put("thread_info", new JSONArray(threads.values()))
					.put("attach_info", attach);
		});
		// Who liked a post (BlogCommendAct, BlogCommendRequest), newest first, in one page.
		on(1010, r -> {
			r.user();
			String id = post(r.get("thread_id")).getString("thread_id");
			List<Map.Entry<Integer, Long>> likers = new ArrayList<>(likes.getOrDefault(id, new HashMap<>()).entrySet());
			JSONArray list = new JSONArray();
			for (int i = likers.size() - 1; i >= 0; i--) {
				list.put(new JSONObject().put("thread_id", id).put("user_id", likers.get(i).getKey())
						.put("user_name", PCPJNIInterface.property(likers.get(i).getKey()).optString("un")).put("commit_dt", likers.get(i).getValue()));
			}
			return new JSONObject().put("code", 0).put("finish", 0).put("commend_info", list);
		});
		// Delete a post (DeleteBlogHandler, ThreadDetailRequest): only its author may; its comments,
		// likes and collections go with it.
		on(1003, r -> {
			int userId = r.user();
			JSONObject post = post(r.get("thread_id"));
			if (post.getInt("user_id") != userId) {
				throw new ApiServer.Refused(-1);
			}
			String id = post.getString("thread_id");
			posts.remove(id);
			likes.remove(id);
			comments.values().removeIf(c -> c.optString("thread_id").equals(id));
			for (Map<String, Long> mine : favourites.values()) {
				mine.remove(id);
			}
			return new JSONObject().put("code", 0);
		});
		// A post's comments (BlogCommentListHandler).
		on(1009, r -> {
			r.user();
			JSONArray list = commentsOf(r.get("thread_id"));
			return new JSONObject().put("code", 0).put("finish", 0).put("count_comment", list.length()).put("comment_info", list);
		});
		// Collect or drop a post (FavoriteHandler: state 1 or 0), and the user's collection (1047).
		on(1046, r -> {
			Map<String, Long> mine = favourites.computeIfAbsent(r.user(), k -> new LinkedHashMap<>());
			String id = post(r.get("thread_id")).getString("thread_id");
			if (r.getInt("state") == 1) {
				mine.put(id, now());
			} else {
				mine.remove(id);
			}
			return new JSONObject().put("code", 0);
		});
		on(1047, r -> {
			JSONArray list = new JSONArray();
			for (Map.Entry<String, Long> f : favourites.getOrDefault(r.user(), new HashMap<>()).entrySet()) {
				JSONObject post = posts.get(f.getKey());
				JSONArray attach = post.getJSONArray("attach_info");
				JSONObject first = attach.length() == 0 ? new JSONObject() : attach.getJSONObject(0);
				list.put(new JSONObject().put("thread_id", f.getKey()).put("author_id", post.getInt("user_id"))
						.put("content", post.getString("content")).put("attach_num", attach.length())
						.put("attach_img", first.optString("attach_name")).put("attach_type", first.optInt("file_type"))
						.put("attach_dt", post.getLong("commit_dt")).put("insert_dt", f.getValue()));
			}
			return new JSONObject().put("code", 0).put("task_id", r.get("task_id")).put("finish", 0).put("favorite_info", list);
		});
	}

	/** On each host the code names for moments: the path is the same. */
	private static void on(int op, ApiServer.Handler handler) {
		ApiServer.on("/blog_client_pack.php", op, handler);
	}

	private static long now() {
		return clock = Math.max(clock + 1, System.currentTimeMillis() / 1000);
	}

	private static JSONObject post(String id) throws Exception {
		if (!posts.containsKey(id)) {
			throw new ApiServer.Refused(-1);
		}
		return posts.get(id);
	}

	private static JSONArray commentsOf(String threadId) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject comment : comments.values()) {
			if (comment.getString("thread_id").equals(threadId)) {
				list.put(comment);
			}
		}
		return list;
	}

	/** Posts as the user sees them: with the counts, their comments and the user's like and collection. */
	private static JSONObject list(int userId, int authorId, long before) throws Exception {
		List<JSONObject> shown = new ArrayList<>(posts.values());
		JSONArray list = new JSONArray();
		for (int i = shown.size() - 1; i >= 0; i--) {
			JSONObject post = shown.get(i);
			if ((authorId != 0 && post.getInt("user_id") != authorId) || (before > 0 && post.getLong("commit_dt") >= before)) {
				continue;
			}
			list.put(shown(userId, post));
		}
		return new JSONObject().put("code", 0).put("finish", 0).put("thread_info", list);
	}

	/** A copy of the post as the user sees it: with the counts, its comments and the user's like and collection. */
	private static JSONObject shown(int userId, JSONObject stored) throws Exception {
		JSONObject post = new JSONObject(stored.toString());
		String id = post.getString("thread_id");
		Map<Integer, Long> liked = likes.getOrDefault(id, new HashMap<>());
		JSONArray its = commentsOf(id);
		return post.put("commend_num", liked.size()).put("commend_state", liked.containsKey(userId) ? 1 : 0)
				.put("comment_num", its.length()).put("comment_info", its)
				.put("favorite_state", favourites.getOrDefault(userId, new HashMap<>()).containsKey(id) ? 1 : 0);
	}
}

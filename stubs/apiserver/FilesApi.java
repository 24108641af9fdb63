// Part of the stand-in for the app's HTTP API servers (see ApiServer): file uploads kept and served back.
package apiserver;

import com.ixtetor.jni.PCPJNIInterface;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

final class FilesApi {
	/** Chat files by "sender/path/name", avatars by user id, moments files and covers by name. */
	private static final Map<String, byte[]> chatFiles = new HashMap<>();
	private static final Map<Integer, byte[]> avatars = new HashMap<>();
	static final Map<String, byte[]> blogFiles = new HashMap<>();
	/** The name of each user's space cover. */
	static final Map<Integer, String> covers = new HashMap<>();
	/** Group pictures uploaded, by group id. */
	private static final Map<Integer, byte[]> groupPictures = new HashMap<>();

	static void register() {
		// A chat file (StatusPathCallback): kept under the sender and the path answered, which the
		// message then carries ("p") to the receiver's file_show.php.
		ApiServer.on("/index.php", ApiServer.ANY_OP, r -> {
			String path = String.valueOf(r.user());
			chatFiles.put(path + "/" + path + "/" + r.get("file_name").replace("/", ""), r.body);
			return new JSONObject().put("status", "success").put("path", path);
		});
		// A picture's thumbnail ("_s") is the picture as sent; a video's (file_type -1) is the
		// catalogue's video picture, as no frame is taken from the video here.
		ApiServer.on("/file_show.php", ApiServer.ANY_OP, r -> {
			r.user();
			String key = r.get("sender_id") + "/" + r.get("file_path") + "/" + r.get("file_name");
			if (r.getInt("file_type") == -1) {
				return chatFiles.containsKey(key) ? picture(ApiServer.catalog().getString("video_thumbnail")) : null;
			}
			return chatFiles.containsKey(key) ? chatFiles.get(key) : chatFiles.get(key.replaceAll("_s$", ""));
		});
		// The avatar (AvatarHandler reads no field), served by user id.
		ApiServer.on("/avatar_file_pack.php", 1002, r -> {
			avatars.put(r.user(), r.body);
			return new JSONObject().put("code", 0);
		});
		ApiServer.on("/avatar_show.php", ApiServer.ANY_OP, r -> avatars.get(r.getInt("user_id")));
		// cdn.avatar.service.example/2008/<user id>/<state>
		ApiServer.on("//cdn.avatar.service.example", ApiServer.ANY_OP, r -> avatars.get(Integer.parseInt(r.path.split("/")[2])));
		// A moments attachment (BlogAttachmentCallback): named, then listed with its post.
		ApiServer.on("/blog_file_pack.php", 3001, r -> {
			String name = r.user() + "_" + blogFiles.size();
			blogFiles.put(name, r.body);
			return new JSONObject().put("code", 0).put("attach_name", name);
		});
		// A space cover (ZoneBackgroundUploadHandler), then named in the space's header (BlogApi 1018).
		ApiServer.on("/blog_file_pack.php", 3005, r -> {
			int userId = r.user();
			String name = userId + "_" + blogFiles.size();
			blogFiles.put(name, r.body);
			covers.put(userId, name);
			return new JSONObject().put("code", 0);
		});
		// cdn.pbsfs.service.example/<kind>/<thread id or user id>/<name>/...
		ApiServer.on("//cdn.pbsfs.service.example", ApiServer.ANY_OP, r -> blogFiles.get(r.path.split("/")[3]));
		// A group's picture (3007): the app's upload (the file as the body, GroupAvatarHandler reads
		// the group id) is kept for the group; its signed request (TaskDispatcher) tells that the
		// group took the default background; the image loader's gets the group's picture, else the
		// default.
		ApiServer.on("/group_file_pack.php", 3007, r -> {
			int groupId = r.getInt("group_id");
			if (r.body.length > 0) {
				r.user();
				groupPictures.put(groupId, r.body);
				return new JSONObject().put("code", 0).put("group_id", groupId);
			}
			if (r.params.containsKey("sign")) {
				r.user();
				return new JSONObject().put("code", 0);
			}
			return PCPJNIInterface.groupInfo(groupId) == null ? null : groupPictures.containsKey(groupId)
					? groupPictures.get(groupId) : picture(ApiServer.catalog().getString("group_default_bg"));
		});
		// A new group's default background: its name (?default_bg=1), then the picture by name.
		ApiServer.on("/group_file_pack.php", ApiServer.ANY_OP, r -> r.params.containsKey("default_bg")
				? ApiServer.catalog().getString("group_default_bg") : picture(r.get("file_name")));
	}

	/** A placeholder picture of the catalogue, read as a resource. */
	static byte[] picture(String name) throws Exception {
		try (InputStream in = FilesApi.class.getResourceAsStream(name)) {
			return in == null ? null : in.readAllBytes();
		}
	}
}

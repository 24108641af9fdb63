// Part of the stand-in for the app's HTTP API servers (see ApiServer): the market (market_client_pack.php).
package apiserver;

import com.ixtetor.jni.PCPJNIInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class MarketApi {
	static void register() {
		// A kind of goods (GoodsListCallback): 1 emoticon packs, 2 chat backgrounds, 3 space covers,
		// those opened after open_dt, with their attachments; "finish" 1 ends the list.
		ApiServer.on("/market_client_pack.php", 1003, r -> {
			r.user();
			JSONArray all = ApiServer.catalog().getJSONArray("goods");
			JSONArray goods = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject g = all.getJSONObject(i);
				if (g.getInt("goods_type") == r.getInt("goods_type") && g.getLong("open_dt") > r.json.optLong("open_dt")) {
					goods.put(g);
				}
			}
			return goodsAnswer(goods);
		});
		// Buying (GoodsDetailCallback): the price is paid in the gold the engine holds; the goods
		// come back with their attachments. Too little gold is refused.
		ApiServer.on("/market_client_pack.php", 1004, r -> {
			int userId = r.user();
			JSONObject g = goods(r.getInt("goods_id"));
			int price = (int) g.getDouble("goods_price");
			if (PCPJNIInterface.addHoney(userId, 0) < price) {
				return new JSONObject().put("code", -2);
			}
			PCPJNIInterface.addHoney(userId, -price);
			return goodsAnswer(new JSONArray().put(g));
		});
		// An attachment's file (PhonePlusApi.buildGoodsAttachUrl), by its name; an emoticon pack's
		// zip (its "pack" in the catalogue) is packed from the placeholder pictures under the pack's
		// folder, with the emojiinfo.xml whose presence tells the app the pack is unpacked.
		ApiServer.on("/market_client_pack.php", 1005, r -> {
			JSONObject pack = pack(r.get("attach_name"));
			if (pack == null) {
				return FilesApi.picture(r.get("attach_name"));
			}
			String folder = r.get("attach_name").replace(".zip", "") + "/";
			StringBuilder info = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<emojiinfo>\n");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				for (String name : pack.keySet()) {
					zip.putNextEntry(new ZipEntry(folder + name));
					zip.write(FilesApi.picture(pack.getString(name)));
					info.append(name.startsWith("static/") ? "\t<emoji name=\"" + name.substring(7) + "\"/>\n" : "");
				}
				zip.putNextEntry(new ZipEntry(folder + "emojiinfo.xml"));
				zip.write(info.append("</emojiinfo>\n").toString().getBytes(StandardCharsets.UTF_8));
			}
			return out.toByteArray();
		});
		// An emoticon's animation (PhonePlusApi.downloadDynamicFile): path=<pack>/dynamic/<name>.
		ApiServer.on("/sms_svr_down.php", ApiServer.ANY_OP, r -> {
			String[] path = r.get("path").split("/", 2);
			JSONObject pack = pack(path[0] + ".zip");
			return pack != null && path.length == 2 && pack.has(path[1]) ? FilesApi.picture(pack.getString(path[1])) : null;
		});
		// GIF kinds (GifTypeListPageHandler) and a kind's GIFs (GifListResponseHandler), after
		// order_id; "finish" 0 ends the list.
		ApiServer.on("/market_client_pack.php", 1010, r -> new JSONObject().put("code", 0).put("finish", 0)
				.put("kind_list", after(ApiServer.catalog().getJSONArray("gif_kinds"), r.json.optLong("order_id"), 0)));
		ApiServer.on("/market_client_pack.php", 1011, r -> new JSONObject().put("code", 0).put("finish", 0)
				.put("gif_list", after(ApiServer.catalog().getJSONArray("gifs"), r.json.optLong("order_id"), r.getInt("kind_id"))));
		// A GIF's picture: /2018/<kind>/<gif>/<0 thumbnail, 1 GIF>/0, on both market hosts.
		ApiServer.Handler gif = r -> {
			String[] path = r.path.split("/");
			JSONArray gifs = ApiServer.catalog().getJSONArray("gifs");
			for (int i = 0; path.length > 3 && path[1].equals("2018") && i < gifs.length(); i++) {
				JSONObject item = gifs.getJSONObject(i);
				if (path[2].equals(item.getString("kind_id")) && path[3].equals(item.getString("gif_id"))) {
					return FilesApi.picture(item.getString("picture"));
				}
			}
			return null;
		};
		ApiServer.on("//market.service.example", ApiServer.ANY_OP, gif);
		ApiServer.on("//market.app.example", ApiServer.ANY_OP, gif);
	}

	private static JSONArray after(JSONArray all, long orderId, int kindId) throws Exception {
		JSONArray list = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject item = all.getJSONObject(i);
			if (item.getLong("order_id") > orderId && (kindId == 0 || item.getInt("kind_id") == kindId)) {
				list.put(item);
			}
		}
		return list;
	}

	/** The files of the emoticon pack whose zip has this name, or null. */
	private static JSONObject pack(String attachName) throws Exception {
		JSONArray all = ApiServer.catalog().getJSONArray("goods");
		for (int i = 0; i < all.length(); i++) {
			JSONArray its = all.getJSONObject(i).getJSONArray("attachments");
			for (int j = 0; j < its.length(); j++) {
				if (its.getJSONObject(j).has("pack") && its.getJSONObject(j).getString("attach_name").equals(attachName)) {
					return its.getJSONObject(j).getJSONObject("pack");
				}
			}
		}
		return null;
	}

	private static JSONObject goods(int goodsId) throws Exception {
		JSONArray all = ApiServer.catalog().getJSONArray("goods");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("goods_id") == goodsId) {
				return all.getJSONObject(i);
			}
		}
		throw new ApiServer.Refused(-1);
	}

	/** goods_info and attach_info (ModelJsonParser.fillGoodsList). */
	private static JSONObject goodsAnswer(JSONArray goods) throws Exception {
		JSONArray attach = new JSONArray();
		for (int i = 0; i < goods.length(); i++) {
			JSONObject g = goods.getJSONObject(i);
			JSONArray its = g.getJSONArray("attachments");
			for (int j = 0; j < its.length(); j++) {
				attach.put(new JSONObject(its.getJSONObject(j).toString()).put("goods_id", g.getInt("goods_id"))
						.put("goods_type", g.getInt("goods_type")).put("insert_dt", g.getLong("open_dt")));
			}
		}
		return new JSONObject().put("code", 0).put("finish", 1).put("goods_info", goods).put("attach_info", attach);
	}
}

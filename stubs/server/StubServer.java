/*
 * Stand-in for the app's server (which cannot be had here): a small working HTTP server on the
 * loopback address that keeps its data in memory (users, sessions, follows, published packs, likes,
 * reports, tags, tag pictures, sticker packs, exception logs, uploaded pictures) and changes it as the
 * app's commands arrive. Starting data: stubs/server/seed.json; pictures are solid-colour PNGs it
 * draws itself. Served:
 *   POST /ftkm_client/{productId}/{channelId}/{CMD}  the command API of FtkmClient (JSON in, JSON out)
 *   POST /ftkm/cli_*.html                           the form pages of GlobalConstants.URL
 *   GET  /ftkm/ftkm_{version}.apk                   the package of the version cli_update announces
 *   GET  /img/{name}                                the pictures its replies point at
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StubServer {

	static final String SEED = "stubs/server/seed.json";
	static final int PAGE = 6;          // items per page of the command API
	static final int LEVEL_STEP = 50;   // points per user level
	static final int CHECKIN_POINTS = 10;
	static final Set<String> NEEDS_LOGIN = new HashSet<>(Arrays.asList("USR1021", "USR1015", "USR2001",
			"USR1016", "IND1002", "USR1023", "USR1022", "FAN1000", "FAN1001", "FAN1002", "FAN1003"));

	static class Row { long sn; }

	static class User extends Row {
		String id, name, sign = "", gender = "0", avatar, thirdKey;
		int points;
		LocalDate checkedIn;
		final Set<String> follows = new LinkedHashSet<>();
	}

	static class Img { String id, url, type; int w, h; }

	static class Pack extends Row {
		String id, owner, desc;
		final List<Img> images = new ArrayList<>();
		final Set<String> likedBy = new LinkedHashSet<>();
	}

	static class Group extends Row { String id, name; final List<String[]> tags = new ArrayList<>(); }

	static class TagImg extends Row { String no, name, url; int downloads; final List<String> tags = new ArrayList<>(); }

	static class Sticker {
		String no, name, desc, maker, createTime, cover;
		int downloads, lev;
		final List<String[]> images = new ArrayList<>(); // {no, name, url, thumbUrl, size}
		byte[] zip;
	}

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, String> sessions = new HashMap<>(); // sid -> userId
	private final List<Pack> packs = new ArrayList<>();           // newest first
	private final List<Group> groups = new ArrayList<>();
	private final Map<String, String> tagNames = new HashMap<>();
	private final List<TagImg> tagImgs = new ArrayList<>();       // newest first
	private final List<Sticker> stickers = new ArrayList<>();
	private final List<Map<String, String>> reports = new ArrayList<>();
	private final List<Map<String, String>> exLogs = new ArrayList<>();
	/** The newest app version that cli_update announces (a setting of the stand-in). */
	public volatile String newestVersion;
	private long seq, ids = 9000;
	private String base;

	public static StubServer start(int port) {
		try {
			StubServer s = new StubServer();
			s.load(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject());
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			s.base = "http://127.0.0.1:" + http.getAddress().getPort();
			http.createContext("/ftkm_client/", s::command);
			http.createContext("/ftkm/", s::form);
			http.createContext("/img/", s::file);
			ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
			http.setExecutor(pool);
			http.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server failed to start", e);
		}
	}

	public String baseUrl() { return base; }

	/** Exception logs received on cli_ex_log (each the form fields plus "time"). */
	public synchronized List<Map<String, String>> exLogs() { return new ArrayList<>(exLogs); }

	public static void main(String[] args) {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 9900);
		System.out.println("stand-in server: " + s.baseUrl() + "  (FtkmClient.URL = " + s.baseUrl()
				+ "/ftkm_client, GlobalConstants.URL.BASE_URL = " + s.baseUrl() + "/ftkm/)");
	}

	// ---------------------------------------------------------------- starting data

	private void load(JsonObject seed) {
		System.setProperty("java.awt.headless", "true");
		ImageIO.setUseCache(false);
		newestVersion = seed.get("newestVersion").getAsString();
		for (JsonElement e : reversed(seed.getAsJsonArray("users"))) {
			JsonObject o = e.getAsJsonObject();
			User u = new User();
			u.id = str(o, "id"); u.name = str(o, "name"); u.sign = str(o, "sign"); u.gender = str(o, "gender");
			u.points = Integer.parseInt(str(o, "points"));
			u.avatar = put("avatar" + u.id + ".png", png(96, 96, str(o, "color")));
			u.sn = ++seq;
			users.put(u.id, u);
		}
		for (JsonElement e : seed.getAsJsonArray("follows"))
			users.get(e.getAsJsonArray().get(0).getAsString()).follows.add(e.getAsJsonArray().get(1).getAsString());
		for (JsonElement e : reversed(seed.getAsJsonArray("packs"))) {
			JsonObject o = e.getAsJsonObject();
			Pack p = new Pack();
			p.id = str(o, "id"); p.owner = str(o, "owner"); p.desc = str(o, "desc");
			for (JsonElement l : o.getAsJsonArray("likedBy")) p.likedBy.add(l.getAsString());
			int i = 0;
			for (JsonElement m : o.getAsJsonArray("images")) {
				JsonArray a = m.getAsJsonArray();
				Img img = new Img();
				img.id = p.id + "_" + (++i); img.type = "png";
				img.w = a.get(1).getAsInt(); img.h = a.get(2).getAsInt();
				img.url = put("pack" + img.id + ".png", png(img.w, img.h, a.get(0).getAsString()));
				p.images.add(img);
			}
			p.sn = ++seq;
			packs.add(0, p);
		}
		for (JsonElement e : reversed(seed.getAsJsonArray("tagGroups"))) {
			JsonObject o = e.getAsJsonObject();
			Group g = new Group();
			g.id = str(o, "id"); g.name = str(o, "name");
			for (JsonElement t : o.getAsJsonArray("tags")) {
				String[] tag = {t.getAsJsonArray().get(0).getAsString(), t.getAsJsonArray().get(1).getAsString()};
				g.tags.add(tag);
				tagNames.put(tag[0], tag[1]);
			}
			g.sn = ++seq;
			groups.add(0, g);
		}
		for (JsonElement e : reversed(seed.getAsJsonArray("tagImages"))) {
			JsonObject o = e.getAsJsonObject();
			TagImg t = new TagImg();
			t.no = str(o, "no"); t.name = str(o, "name"); t.downloads = o.get("downloads").getAsInt();
			for (JsonElement tag : o.getAsJsonArray("tags")) t.tags.add(tag.getAsString());
			t.url = put("tag" + t.no + ".png", png(120, 120, str(o, "color")));
			t.sn = ++seq;
			tagImgs.add(0, t);
		}
		for (JsonElement e : seed.getAsJsonArray("stickerPacks")) {
			JsonObject o = e.getAsJsonObject();
			Sticker s = new Sticker();
			s.no = str(o, "no"); s.name = str(o, "name"); s.desc = str(o, "desc"); s.maker = str(o, "maker");
			s.createTime = str(o, "createTime"); s.downloads = o.get("downloads").getAsInt(); s.lev = o.get("lev").getAsInt();
			ByteArrayOutputStream zip = new ByteArrayOutputStream();
			try (ZipOutputStream z = new ZipOutputStream(zip)) {
				int i = 0;
				for (JsonElement c : o.getAsJsonArray("colors")) {
					String no = s.no + "_" + (++i);
					byte[] big = png(96, 96, c.getAsString()), thumb = png(48, 48, c.getAsString());
					s.images.add(new String[]{no, s.name + i, put("face" + no + "_file.png", big),
							put("face" + no + "_thum.png", thumb), String.valueOf(big.length)});
					zipEntry(z, no + "_file.png", big);
					zipEntry(z, no + "_thum.png", thumb);
				}
			} catch (IOException ex) {
				throw new IllegalStateException(ex);
			}
			s.zip = zip.toByteArray();
			s.cover = s.images.get(0)[3];
			stickers.add(s);
		}
	}

	private static List<JsonElement> reversed(JsonArray a) {
		List<JsonElement> l = new ArrayList<>();
		a.forEach(l::add);
		Collections.reverse(l);
		return l;
	}

	private static void zipEntry(ZipOutputStream z, String name, byte[] data) throws IOException {
		z.putNextEntry(new ZipEntry(name));
		z.write(data);
		z.closeEntry();
	}

	private static byte[] png(int w, int h, String rgb) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		int c = Integer.parseInt(rgb, 16);
		for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, c);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** Keeps a picture and gives the path it is served at. */
	private synchronized String put(String name, byte[] data) {
		files.put(name, data);
		return "/img/" + name;
	}

	/** Stores an uploaded picture (Base64 text) and returns it with its size; null when not a picture. */
	private Img upload(String base64, String prefix) {
		byte[] data;
		try {
			data = Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			return null;
		}
		Img img = new Img();
		img.type = data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F' ? "gif"
				: data.length > 1 && (data[0] & 0xff) == 0x89 && data[1] == 'P' ? "png"
				: data.length > 1 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8 ? "jpg" : null;
		if (img.type == null) return null;
		try {
			BufferedImage b = ImageIO.read(new ByteArrayInputStream(data));
			img.w = b == null ? 100 : b.getWidth();
			img.h = b == null ? 100 : b.getHeight();
		} catch (IOException e) {
			img.w = img.h = 100;
		}
		img.id = prefix + (++ids);
		img.url = put(img.id + "." + img.type, data);
		return img;
	}

	private String abs(String path) { return path == null || path.startsWith("http") ? path : base + path; }

	// ---------------------------------------------------------------- HTTP

	private void file(HttpExchange ex) throws IOException {
		byte[] data;
		synchronized (this) { data = files.get(ex.getRequestURI().getPath().substring("/img/".length())); }
		if (data == null) { send(ex, 404, "text/plain", new byte[0]); return; }
		String p = ex.getRequestURI().getPath();
		send(ex, 200, p.endsWith(".gif") ? "image/gif" : p.endsWith(".jpg") ? "image/jpeg" : "image/png", data);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) { out.write(data); }
	}

	private void json(HttpExchange ex, Object reply) throws IOException {
		send(ex, 200, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	private static String body(HttpExchange ex) throws IOException {
		return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** The next page of a list in display order: the items after the one whose sn is the cursor. */
	private static <T extends Row> List<T> page(List<T> list, String cursor) {
		int start = 0;
		if (!cursor.isEmpty()) {
			long c;
			try { c = Long.parseLong(cursor); } catch (NumberFormatException e) { c = Long.MAX_VALUE; }
			start = -1;
			for (int i = 0; i < list.size() && start < 0; i++) if (list.get(i).sn == c) start = i + 1;
			for (int i = 0; i < list.size() && start < 0; i++) if (list.get(i).sn < c) start = i;
			if (start < 0) start = list.size();
		}
		return new ArrayList<>(list.subList(start, Math.min(list.size(), start + PAGE)));
	}

	// ---------------------------------------------------------------- command API (FtkmClient)

	private void command(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String cmd = path.substring(path.lastIndexOf('/') + 1);
		JsonObject req;
		try {
			req = JsonParser.parseString(body(ex)).getAsJsonObject();
		} catch (RuntimeException e) {
			req = new JsonObject();
		}
		JsonObject b = req.has("req_Body") && req.get("req_Body").isJsonObject() ? req.getAsJsonObject("req_Body") : new JsonObject();
		Map<String, Object> res = m("result", "0", "resultDesc", "成功");
		String top = "0", topDesc = "成功";
		synchronized (this) {
			User me = users.get(sessions.get(str(req, "sid")));
			if (me == null && NEEDS_LOGIN.contains(cmd)) {
				top = "-6"; topDesc = "请先登录";
				res = m("result", "-6", "resultDesc", topDesc);
			} else if (!run(cmd, b, me, res)) {
				send(ex, 404, "text/plain", new byte[0]);
				return;
			}
		}
		json(ex, m("result", top, "resultDesc", topDesc, "res_Body", res));
	}

	private static void fail(Map<String, Object> res, String desc) {
		res.put("result", "1");
		res.put("resultDesc", desc);
	}

	/** Does one command; false when the command is unknown. */
	private boolean run(String cmd, JsonObject b, User me, Map<String, Object> res) {
		String sn = str(b, "sn");
		switch (cmd) {
			case "USR2000": {
				String key = str(b, "thirdType") + ":" + str(b, "thirdUserId");
				User u = users.values().stream().filter(x -> key.equals(x.thirdKey)).findFirst().orElse(null);
				if (u == null) {
					u = new User();
					u.id = String.valueOf(++ids); u.thirdKey = key; u.sn = ++seq;
					u.name = str(b, "thirdUserName").isEmpty() ? "用户" + u.id : str(b, "thirdUserName");
					u.sign = str(b, "thirdUserDesc");
					u.gender = str(b, "gender").isEmpty() ? "0" : str(b, "gender");
					u.avatar = str(b, "thirdImgUrl").isEmpty() ? put("avatar" + u.id + ".png", png(96, 96, "90caf9")) : str(b, "thirdImgUrl");
					users.put(u.id, u);
				}
				String sid = UUID.randomUUID().toString().replace("-", "");
				sessions.put(sid, u.id);
				res.putAll(profile(u));
				res.put("sid", sid);
				res.put("skey", UUID.randomUUID().toString().replace("-", ""));
				res.put("resultDesc", "登录成功");
				return true;
			}
			case "USR1021":
				res.putAll(profile(me));
				return true;
			case "USR1020": {
				User u = users.get(str(b, "userId"));
				if (u == null) fail(res, "用户不存在");
				else {
					res.putAll(profile(u));
					res.put("isAttentioned", me != null && me.follows.contains(u.id) ? "1" : "0");
				}
				return true;
			}
			case "USR1015": {
				if (!str(b, "headImageData").isEmpty()) {
					Img img = upload(str(b, "headImageData"), "avatar");
					if (img == null) { fail(res, "头像不是图片"); return true; }
					me.avatar = img.url;
				}
				if (!str(b, "userName").isEmpty()) me.name = str(b, "userName");
				if (b.has("userSign")) me.sign = str(b, "userSign");
				if (!str(b, "gender").isEmpty()) me.gender = str(b, "gender");
				res.putAll(profile(me));
				res.put("resultDesc", "修改成功");
				return true;
			}
			case "USR2001":
				if (LocalDate.now().equals(me.checkedIn)) fail(res, "今天已经签到过了");
				else {
					me.checkedIn = LocalDate.now();
					me.points += CHECKIN_POINTS;
					res.put("resultDesc", "签到成功，积分+" + CHECKIN_POINTS);
				}
				return true;
			case "USR1018": {
				String q = str(b, "selectStr");
				List<Map<String, Object>> items = new ArrayList<>();
				for (User u : page(usersWhere(u -> !q.isEmpty() && u.name.contains(q)), sn))
					items.add(m("userLevel", level(u), "gender", u.gender, "userSign", u.sign,
							"headImageUrl", abs(u.avatar), "sn", "" + u.sn, "userName", u.name, "userId", u.id));
				res.put("items", items);
				return true;
			}
			case "FAN1000":
			case "FAN1001": {
				List<User> list = "FAN1000".equals(cmd) ? usersWhere(u -> u.follows.contains(me.id)) : usersWhere(u -> me.follows.contains(u.id));
				List<Map<String, Object>> items = new ArrayList<>();
				for (User u : page(list, sn))
					items.add(m("userLevel", level(u), "gender", u.gender, "isAttentioned", me.follows.contains(u.id) ? "1" : "0",
							"userSign", u.sign, "userImgUrl", abs(u.avatar), "sn", "" + u.sn, "userName", u.name, "userId", u.id));
				res.put("items", items);
				return true;
			}
			case "FAN1002":
			case "FAN1003": {
				String id = str(b, "userId");
				boolean follow = "FAN1002".equals(cmd);
				if (!users.containsKey(id)) fail(res, "用户不存在");
				else if (id.equals(me.id)) fail(res, "不能关注自己");
				else if (follow ? !me.follows.add(id) : !me.follows.remove(id)) fail(res, follow ? "已经关注过了" : "尚未关注");
				else res.put("resultDesc", follow ? "关注成功" : "已取消关注");
				return true;
			}
			case "USR1016": {
				JsonArray arr = b.has("items") && b.get("items").isJsonArray() ? b.getAsJsonArray("items") : new JsonArray();
				Pack p = new Pack();
				for (JsonElement e : arr) {
					Img img = e.isJsonObject() ? upload(str(e.getAsJsonObject(), "imgData"), "up") : null;
					if (img != null) p.images.add(img);
				}
				if (p.images.isEmpty() || p.images.size() != arr.size()) { fail(res, "图片无效"); return true; }
				p.id = String.valueOf(++ids); p.owner = me.id; p.desc = str(b, "packDesc"); p.sn = ++seq;
				packs.add(0, p);
				res.put("resultDesc", "发布成功");
				return true;
			}
			case "IND1000":
			case "IND1004": {
				List<Pack> list;
				if ("IND1000".equals(cmd)) list = page(packs, sn);
				else {
					list = new ArrayList<>(packs);
					Collections.shuffle(list);
					list = list.subList(0, Math.min(PAGE, list.size()));
				}
				List<Map<String, Object>> items = new ArrayList<>();
				for (Pack p : list) {
					User u = users.get(p.owner);
					Img first = p.images.get(0);
					items.add(m("imgWidth", "" + first.w, "gender", u.gender, "showImgCount", "" + p.images.size(),
							"userName", u.name, "userId", u.id, "imgDesc", p.desc, "packId", p.id, "userLevel", level(u),
							"likedNum", "" + p.likedBy.size(), "userImgUrl", abs(u.avatar), "imgHeight", "" + first.h,
							"sn", "" + p.sn, "showImg", abs(first.url)));
				}
				res.put("items", items);
				return true;
			}
			case "USR1022":
			case "USR1013": {
				String owner = "USR1022".equals(cmd) ? me.id : str(b, "userId");
				List<Pack> mine = new ArrayList<>();
				for (Pack p : packs) if (p.owner.equals(owner)) mine.add(p);
				List<Map<String, Object>> items = new ArrayList<>();
				for (Pack p : page(mine, sn))
					items.add(m("packId", p.id, "likedNum", "" + p.likedBy.size(), "showImgCount", "" + p.images.size(),
							"sn", "" + p.sn, "showImg", abs(p.images.get(0).url), "imgDesc", p.desc));
				res.put("items", items);
				return true;
			}
			case "IND1001": {
				Pack p = pack(str(b, "packId"));
				List<Map<String, Object>> items = new ArrayList<>();
				res.put("isLiked", p != null && me != null && p.likedBy.contains(me.id) ? "1" : "0");
				if (p == null) fail(res, "画集不存在");
				else for (Img i : p.images)
					items.add(m("imgUrl", abs(i.url), "imgWidth", "" + i.w, "imgId", i.id, "imgHeight", "" + i.h,
							"userId", p.owner, "imgType", i.type));
				res.put("items", items);
				return true;
			}
			case "IND1002": {
				Pack p = pack(str(b, "packId"));
				if (p == null) fail(res, "画集不存在");
				else if (!p.likedBy.add(me.id)) fail(res, "已经赞过了");
				else res.put("resultDesc", "点赞成功");
				return true;
			}
			case "USR1019": {
				if (pack(str(b, "packId")) == null) { fail(res, "画集不存在"); return true; }
				reports.add(Map.of("packId", str(b, "packId"), "userId", me == null ? "" : me.id,
						"reportType", str(b, "reportType"), "reportDesc", str(b, "reportDesc")));
				res.put("resultDesc", "举报成功");
				return true;
			}
			case "USR1023": {
				Pack p = pack(str(b, "packId"));
				if (p == null) fail(res, "画集不存在");
				else if (!p.owner.equals(me.id)) fail(res, "只能删除自己的画集");
				else { packs.remove(p); res.put("resultDesc", "删除成功"); }
				return true;
			}
			case "TAG1000": {
				List<Map<String, Object>> list = new ArrayList<>();
				for (Group g : page(groups, sn)) {
					List<Map<String, Object>> tags = new ArrayList<>();
					for (String[] t : g.tags) tags.add(m("tagId", t[0], "groupId", g.id, "tagName", t[1]));
					list.add(m("groupId", g.id, "sn", "" + g.sn, "tagGroupName", g.name, "imgTags", tags));
				}
				res.put("imgTagGroups", list);
				return true;
			}
			case "TAG1001": {
				String tagId = str(b, "tagId"), text = str(b, "tagDesc");
				List<TagImg> hits = new ArrayList<>();
				for (TagImg t : tagImgs)
					if (!tagId.isEmpty() ? t.tags.contains(tagId)
							: !text.isEmpty() && (t.name.contains(text) || t.tags.stream().anyMatch(x -> tagNames.get(x).contains(text))))
						hits.add(t);
				res.put("imgTotalCount", "" + hits.size());
				res.put("selectedImgList", tagItems(page(hits, sn)));
				res.put("recommendImgList", hits.isEmpty() ? tagItems(page(tagImgs, sn)) : new ArrayList<>());
				return true;
			}
			case "TAG1002": {
				String text = str(b, "tagDesc");
				List<Map<String, Object>> list = new ArrayList<>();
				for (Group g : groups) for (String[] t : g.tags)
					if (!text.isEmpty() && t[1].contains(text) && list.size() < 10) list.add(m("tagId", t[0], "tagName", t[1]));
				res.put("tagList", list);
				return true;
			}
			case "TAG1004": {
				List<TagImg> list = new ArrayList<>(tagImgs);
				if ("1".equals(str(b, "imgListType"))) list.sort((x, y) -> y.downloads - x.downloads);
				res.put("imgList", tagItems(page(list, sn)));
				return true;
			}
			default:
				return false;
		}
	}

	private List<User> usersWhere(Predicate<User> p) {
		List<User> l = new ArrayList<>();
		for (User u : users.values()) if (p.test(u)) l.add(u);
		l.sort((x, y) -> Long.compare(y.sn, x.sn));
		return l;
	}

	private Pack pack(String id) {
		for (Pack p : packs) if (p.id.equals(id)) return p;
		return null;
	}

	private List<Map<String, Object>> tagItems(List<TagImg> list) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (TagImg t : list) l.add(m("imgName", t.name, "no", t.no, "imgShowUrl", abs(t.url), "sn", "" + t.sn));
		return l;
	}

	private static String level(User u) { return "" + (u.points / LEVEL_STEP + 1); }

	private Map<String, Object> profile(User u) {
		int fans = 0;
		for (User x : users.values()) if (x.follows.contains(u.id)) fans++;
		int lev = u.points / LEVEL_STEP + 1;
		return m("headImageUrl", abs(u.avatar), "userName", u.name, "userId", u.id,
				"userPoints", "" + u.points, "userLevel", "" + lev, "userSign", u.sign, "userLevelNext", "" + (lev + 1),
				"userType", "0", "userPointsNext", "" + lev * LEVEL_STEP, "attentionNum", "" + u.follows.size(),
				"isReportedToday", LocalDate.now().equals(u.checkedIn) ? "1" : "0", "fansNum", "" + fans, "gender", u.gender);
	}

	// ---------------------------------------------------------------- form pages (FtkmApi)

	private void form(HttpExchange ex) throws IOException {
		String page = ex.getRequestURI().getPath().substring("/ftkm/".length());
		Map<String, String> f = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String q : new String[]{raw, body(ex)})
			if (q != null) for (String kv : q.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		Map<String, Object> reply = m("result", "0", "resultMsg", "成功");
		synchronized (this) {
			Sticker s = null;
			for (Sticker x : stickers) if (x.no.equals(f.get("imgPackNo"))) s = x;
			switch (page) {
				case "cli_img_pack_view.html": {
					List<Sticker> list = new ArrayList<>(stickers);
					if ("1".equals(f.get("pageOrder"))) list.sort((x, y) -> y.createTime.compareTo(x.createTime));
					else list.sort((x, y) -> y.downloads - x.downloads);
					int size = num(f.get("pageSize"), 20), from = (num(f.get("pageIndex"), 1) - 1) * size;
					List<Map<String, Object>> faces = new ArrayList<>();
					for (Sticker x : list.subList(Math.min(Math.max(from, 0), list.size()), Math.min(Math.max(from, 0) + size, list.size())))
						faces.add(m("no", x.no, "packageName", x.name, "packDesc", x.desc, "imgMaker", x.maker,
								"showImgCount", x.images.size(), "imgCount", "" + x.images.size(), "zipSize", x.zip.length,
								"zipPath", "", "zipUrl", base + "/ftkm/cli_img_pack_download.html?imgPackNo=" + x.no,
								"showImg", URLEncoder.encode(abs(x.cover), StandardCharsets.UTF_8), "firstThumPath", "",
								"createTime", x.createTime, "lastAlertTime", x.createTime, "remark", "", "packageState", "1",
								"downloadCount", x.downloads, "userDownloadLev", x.lev));
					reply.put("data", m("imgPackageCount", faces.size(), "imgPackageList", faces));
					break;
				}
				case "cli_img_pack_download.html":
					if (s == null) { send(ex, 404, "text/plain", new byte[0]); return; }
					s.downloads++;
					send(ex, 200, "application/zip", s.zip);
					return;
				case "cli_img_view.html": {
					if (s == null) { reply = m("result", "1", "resultMsg", "表情包不存在"); break; }
					int size = num(f.get("pageSize"), 6), from = Math.max(0, (num(f.get("pageIndex"), 1) - 1) * size);
					List<Map<String, Object>> imgs = new ArrayList<>();
					for (String[] i : s.images.subList(Math.min(from, s.images.size()), Math.min(from + size, s.images.size())))
						imgs.add(m("no", i[0], "imgName", i[1], "imgUrl", URLEncoder.encode(abs(i[2]), StandardCharsets.UTF_8),
								"imgThumUrl", URLEncoder.encode(abs(i[3]), StandardCharsets.UTF_8), "imgType", "png",
								"imgPackageNo", s.no, "imgSize", i[4], "uploadTime", s.createTime, "state", "1"));
					reply.put("data", m("imgList", imgs, "imgCount", "" + s.images.size()));
					break;
				}
				case "cli_ex_log.html":
					f.put("time", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
					exLogs.add(f);
					reply.put("resultMsg", "日志已保存");
					break;
				case "cli_update.html":
					reply.put("data", m("update", m("versionName", newestVersion, "flag", "0",
							"desc", "新版本" + newestVersion, "size", "0", "url", base + "/ftkm/ftkm_" + newestVersion + ".apk", "urlBak", "")));
					break;
				default:
					if (!page.equals("ftkm_" + newestVersion + ".apk")) { send(ex, 404, "text/plain", new byte[0]); return; }
					ByteArrayOutputStream apk = new ByteArrayOutputStream(); // the announced version's package: a small zip
					try (ZipOutputStream z = new ZipOutputStream(apk)) { zipEntry(z, "version.txt", newestVersion.getBytes(StandardCharsets.UTF_8)); }
					send(ex, 200, "application/vnd.android.package-archive", apk.toByteArray());
					return;
			}
		}
		json(ex, reply);
	}

	private static int num(String s, int dflt) {
		try { return Integer.parseInt(s); } catch (RuntimeException e) { return dflt; }
	}
}

// Stand-in for the app's servers, which can't be had here: the common API (online config, VIP,
// feedback, promoted apps, the VIP product and its payment), the course API, the data and image
// servers, and the older version's server (course and article lists as XML, course zips, article
// pages, sign-up and login). Every answer is computed from the request and the data folder
// stubs/data. It answers both plain requests and requests sent to it as an HTTP proxy (the JVM's
// http.proxyHost and http.proxyPort), and routes by path alone.
// Billing and sign-in are not rebuilt: every VIP answer is "unpaid" unless markPaid (a test's own
// call) says otherwise, and login accepts only a user id registered with the same password.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StandInServer {

	private static final int PAGE_SIZE = 5;
	private static final int NEW_STORIES = 12;

	private final File dataDir;
	private final Gson gson = new Gson();
	private HttpServer server;

	private final Set<String> paid = Collections.synchronizedSet(new HashSet<String>());
	private final List<JsonObject> feedbacks = Collections.synchronizedList(new ArrayList<JsonObject>());
	private final Map<String, Integer> downloads = new HashMap<String, Integer>();
	private final Map<String, Integer> clicks = new HashMap<String, Integer>();
	private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
	private final AtomicInteger orders = new AtomicInteger();

	public StandInServer(File dataDir) {
		this.dataDir = dataDir;
	}

	/** Starts on the given port (0 for a free one) of this machine and gives the port. */
	public synchronized int start(int port) throws IOException {
		for (JsonElement user : readArray("users.json")) {
			users.put(user.getAsJsonObject().get("id").getAsString(), user.getAsJsonObject());
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server.getAddress().getPort();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Marks an installation or user id as paid, so the VIP answers list an order for it. */
	public void markPaid(String id) {
		paid.add(id);
	}

	public synchronized int clicks(int promoteId) {
		return clicks.getOrDefault("" + promoteId, 0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
		byte[] body = readAll(exchange.getRequestBody());
		if ("POST".equals(exchange.getRequestMethod()) && !path.endsWith("/feedback/create")) {
			params.putAll(params(new String(body, StandardCharsets.UTF_8)));
		}
		try {
			Object answer = route(path, params, body);
			if (answer == null) {
				send(exchange, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
			} else if (answer instanceof byte[]) {
				send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", (byte[]) answer);
			} else {
				String text = answer instanceof String ? (String) answer : gson.toJson(answer);
				String type = text.startsWith("<?xml") ? "text/xml" : text.startsWith("<html") ? "text/html" : "application/json";
				send(exchange, 200, type + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private Object route(String path, Map<String, String> params, byte[] body) throws IOException {
		// common API: http://www.common-api.example/meng/
		if (path.equals("/meng/config")) {
			return readJson("config.json");
		}
		if (path.startsWith("/meng/vip/")) {
			return ordersOf(path.substring("/meng/vip/".length()), null);
		}
		if (path.equals("/meng/order/check")) {
			return ordersOf(params.get("uniqueId"), params.get("unionId"));
		}
		if (path.equals("/meng/product/vip")) {
			return readJson("product.json");
		}
		if (path.equals("/meng/order/prepay")) {
			return prepay(params);
		}
		if (path.equals("/meng/feedback/create")) {
			return createFeedback(new String(body, StandardCharsets.UTF_8));
		}
		if (path.equals("/meng/feedback/list")) {
			return feedbackOf(params.get("key"));
		}
		if (path.equals("/meng/promote/list")) {
			return readArray("promotes.json");
		}
		if (path.equals("/meng/promote/click")) {
			return count(clicks, params.get("id"));
		}
		// course API: http://data.course-host.example/
		if (path.startsWith("/course/type/")) {
			return coursesOfType(Integer.parseInt(path.substring("/course/type/".length())));
		}
		if (path.equals("/course/download")) {
			return count(downloads, params.get("id"));
		}
		// image server: http://data.course-host.example/image/
		if (path.startsWith("/image/")) {
			return png(path.substring("/image/".length()), false);
		}
		// data server: http://download.course-host.example/
		if (path.equals("/catmeng8.json") || path.equals("/gamemeng18.json")) {
			return readArray(path.substring(1));
		}
		if (path.equals("/story/new.json")) {
			return newestStories();
		}
		if (path.startsWith("/zip/") && path.endsWith(".zip")) {
			return courseZip(id(path, "/zip/"));
		}
		// the older version's server
		if (path.equals("/api/courselist")) {
			return oldCourseList(params);
		}
		if (path.equals("/api/articlelist")) {
			return articleList(params.get("birth"));
		}
		if (path.startsWith("/course/") && path.endsWith(".zip")) {
			return oldCourseZip(id(path, "/course/"));
		}
		if (path.startsWith("/article/") && path.endsWith(".html")) {
			return articlePage(id(path, "/article/"));
		}
		if (path.equals("/api/user/register")) {
			return register(params);
		}
		if (path.equals("/api/user/login")) {
			return login(params.get("userId"), params.get("password"));
		}
		return null;
	}

	// ---- common API

	private JsonArray ordersOf(String uniqueId, String unionId) {
		JsonArray list = new JsonArray();
		for (String id : new String[] { uniqueId, unionId }) {
			if (id != null && paid.contains(id)) {
				JsonObject order = new JsonObject();
				order.addProperty("id", list.size() + 1);
				order.addProperty("productId", readJson("product.json").get("id").getAsInt());
				order.addProperty("uniqueId", uniqueId);
				order.addProperty("unionId", unionId);
				list.add(order);
			}
		}
		return list;
	}

	// An order for WeChat; paying it is left to the WeChat stand-in, which pays nothing.
	private JsonObject prepay(Map<String, String> params) {
		JsonObject order = new JsonObject();
		order.addProperty("appid", "standin-wx-app");
		order.addProperty("partnerid", "standin-partner");
		order.addProperty("prepayid", "prepay-" + orders.incrementAndGet() + "-" + params.get("uniqueId"));
		order.addProperty("noncestr", Long.toHexString(System.nanoTime()));
		order.addProperty("timestamp", "" + System.currentTimeMillis() / 1000);
		order.addProperty("packageValue", "Sign=WXPay");
		order.addProperty("sign", Integer.toHexString((params.get("subject") + params.get("price")).hashCode()));
		return order;
	}

	private JsonObject createFeedback(String json) {
		JsonObject feedback = JsonParser.parseString(json).getAsJsonObject();
		feedback.addProperty("id", feedbacks.size() + 1);
		feedback.addProperty("createTime", System.currentTimeMillis());
		String contact = feedback.has("contact") ? feedback.get("contact").getAsString() : "";
		feedback.addProperty("reply", "已收到您的第" + (feedbacks.size() + 1) + "条反馈"
				+ (contact.isEmpty() ? "，谢谢！" : "，我们会通过" + contact + "联系您。"));
		feedbacks.add(feedback);
		return feedback;
	}

	private JsonArray feedbackOf(String installationId) {
		JsonArray list = new JsonArray();
		synchronized (feedbacks) {
			for (JsonObject feedback : feedbacks) {
				if (feedback.has("installationId") && feedback.get("installationId").getAsString().equals(installationId)) {
					list.add(feedback);
				}
			}
		}
		return list;
	}

	private synchronized JsonObject count(Map<String, Integer> counts, String id) {
		counts.put(id, counts.getOrDefault(id, 0) + 1);
		JsonObject answer = new JsonObject();
		answer.addProperty("id", id);
		answer.addProperty("count", counts.get(id));
		return answer;
	}

	// ---- course API and data server

	private JsonArray coursesOfType(int type) {
		JsonArray list = new JsonArray();
		for (JsonElement e : readArray("courses.json")) {
			JsonObject course = e.getAsJsonObject().deepCopy();
			if (course.get("type").getAsInt() == type) {
				course.remove("lessons");
				course.addProperty("image", "C" + course.get("id").getAsInt() + ".jpg");
				synchronized (this) {
					course.addProperty("hot", downloads.getOrDefault(course.get("id").getAsString(), 0));
				}
				list.add(course);
			}
		}
		return list;
	}

	private JsonArray newestStories() {
		List<JsonElement> stories = new ArrayList<JsonElement>();
		readArray("stories.json").forEach(stories::add);
		stories.sort(Comparator.comparingInt((JsonElement s) -> s.getAsJsonObject().get("id").getAsInt()).reversed());
		JsonArray list = new JsonArray();
		stories.stream().limit(NEW_STORIES).forEach(list::add);
		return list;
	}

	/** index.json in JsonParser's form, and each lesson's picture, sounds and .lrc. */
	private byte[] courseZip(int id) throws IOException {
		JsonObject course = find(readArray("courses.json"), id);
		if (course == null) {
			return null;
		}
		Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		JsonObject index = course.deepCopy();
		index.remove("id");
		index.remove("lastTime");
		index.addProperty("image", "C" + id + ".jpg");
		files.put("C" + id + ".jpg", png("C" + id, false));
		files.put("C" + id + ".mp3", wav(id));
		if (course.get("type").getAsInt() == 17) {
			files.put(id + ".png", png("" + id, true));
		}
		for (JsonElement e : index.getAsJsonArray("lessons")) {
			JsonObject lesson = e.getAsJsonObject();
			int lessonId = lesson.get("id").getAsInt();
			files.put(lessonId + ".png", png("" + lessonId, false));
			files.put(lessonId + ".mp3", wav(lessonId));
			files.put(lessonId + "e.mp3", wav(lessonId + 1));
			if (lesson.has("lrc")) {
				StringBuilder lrc = new StringBuilder();
				lesson.remove("lrc").getAsJsonArray().forEach(row -> lrc.append(row.getAsString()).append('\n'));
				files.put(lessonId + ".lrc", lrc.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		files.put("index.json", gson.toJson(index).getBytes(StandardCharsets.UTF_8));
		return zip(files);
	}

	// ---- the older version's server

	private String oldCourseList(Map<String, String> params) {
		List<JsonObject> courses = new ArrayList<JsonObject>();
		for (JsonElement e : readArray("old_courses.json")) {
			courses.add(e.getAsJsonObject());
		}
		if (params.containsKey("birth")) {
			int months = months(params.get("birth"));
			courses.removeIf(c -> c.get("age").getAsInt() > months);
			int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : courses.size();
			courses = courses.subList(0, Math.min(limit, courses.size()));
		} else {
			if (params.containsKey("type")) {
				int type = Integer.parseInt(params.get("type"));
				courses.removeIf(c -> c.get("type").getAsInt() != type);
			}
			int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 0;
			courses = courses.subList(Math.min(page * PAGE_SIZE, courses.size()), Math.min((page + 1) * PAGE_SIZE, courses.size()));
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<courses>\n");
		for (JsonObject c : courses) {
			xml.append("<course id=\"").append(c.get("id").getAsInt()).append("\" type=\"").append(c.get("type").getAsInt())
					.append("\" age=\"").append(c.get("age").getAsInt()).append("\" size=\"")
					.append(c.getAsJsonArray("lessons").size()).append("\" name=\"").append(attr(c, "name"))
					.append("\" description=\"").append(attr(c, "description")).append("\" faceImage=\"")
					.append(c.get("id").getAsInt()).append("_face.png\"/>\n");
		}
		return xml.append("</courses>\n").toString();
	}

	/** config.xml naming each lesson's files, and the files. */
	private byte[] oldCourseZip(int id) throws IOException {
		JsonObject course = find(readArray("old_courses.json"), id);
		if (course == null) {
			return null;
		}
		Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<course id=\"" + id
				+ "\" type=\"" + course.get("type").getAsInt() + "\" name=\"" + attr(course, "name") + "\">\n");
		int n = 0;
		for (JsonElement e : course.getAsJsonArray("lessons")) {
			String base = id + "_" + (++n);
			xml.append("<lesson name=\"").append(attr(e.getAsJsonObject(), "name")).append("\" description=\"")
					.append(attr(e.getAsJsonObject(), "description")).append("\" image=\"").append(base)
					.append(".png\" voice=\"").append(base).append(".mp3\" effect=\"").append(base).append("e.mp3\"/>\n");
			files.put(base + ".png", png(base, false));
			files.put(base + ".mp3", wav(id * 10 + n));
			files.put(base + "e.mp3", wav(id * 10 + n + 1));
		}
		files.put("config.xml", xml.append("</course>\n").toString().getBytes(StandardCharsets.UTF_8));
		return zip(files);
	}

	private String articleList(String birth) {
		int months = birth == null ? 0 : months(birth);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<articles>\n");
		for (JsonElement e : readArray("articles.json")) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("minAge").getAsInt() <= months && months <= a.get("maxAge").getAsInt()) {
				int id = a.get("id").getAsInt();
				xml.append("<article id=\"").append(id).append("\" type=\"").append(a.get("type").getAsInt())
						.append("\" age=\"").append(a.get("minAge").getAsInt()).append("\" minAge=\"")
						.append(a.get("minAge").getAsInt()).append("\" maxAge=\"").append(a.get("maxAge").getAsInt())
						.append("\" state=\"1\" name=\"").append(attr(a, "name")).append("\" description=\"")
						.append(attr(a, "description")).append("\" link=\"article/").append(id).append(".html\"/>\n");
			}
		}
		return xml.append("</articles>\n").toString();
	}

	private String articlePage(int id) {
		JsonObject a = find(readArray("articles.json"), id);
		return a == null ? null : "<html><head><meta charset=\"UTF-8\"><title>" + attr(a, "name") + "</title></head><body><h1>"
				+ attr(a, "name") + "</h1><p>" + attr(a, "description") + "</p></body></html>";
	}

	// Registers a new user id or updates the user's details; an existing password stays.
	private synchronized String register(Map<String, String> params) {
		String id = params.get("userId");
		if (id == null || id.isEmpty()) {
			return userXml(null, 1, "缺少用户名");
		}
		JsonObject user = users.containsKey(id) ? users.get(id) : new JsonObject();
		user.addProperty("id", id);
		for (String key : new String[] { "name", "birthday", "gender" }) {
			if (params.containsKey(key)) {
				user.addProperty(key, params.get(key));
			}
		}
		if (!user.has("password")) {
			user.addProperty("password", params.getOrDefault("password", ""));
		}
		users.put(id, user);
		return userXml(user, 0, "");
	}

	private synchronized String login(String id, String password) {
		JsonObject user = id == null ? null : users.get(id);
		if (user == null) {
			return userXml(null, 1, "用户不存在");
		}
		if (!user.get("password").getAsString().equals(password == null ? "" : password)) {
			return userXml(null, 2, "密码错误");
		}
		return userXml(user, 0, "");
	}

	private String userXml(JsonObject user, int errorCode, String message) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<user");
		if (user != null) {
			for (String key : new String[] { "id", "name", "birthday", "gender" }) {
				if (user.has(key)) {
					xml.append(' ').append(key).append("=\"").append(attr(user, key)).append('"');
				}
			}
		}
		return xml.append(" errorCode=\"").append(errorCode).append("\" message=\"").append(message).append("\"/>\n").toString();
	}

	// ---- helpers

	/** Whole months from a yyyyMMdd birthday to today. */
	private static int months(String birth) {
		try {
			Calendar b = Calendar.getInstance();
			b.setTime(new SimpleDateFormat("yyyyMMdd").parse(birth));
			Calendar now = Calendar.getInstance();
			int months = (now.get(Calendar.YEAR) - b.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - b.get(Calendar.MONTH);
			return now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH) ? months - 1 : months;
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	private static int id(String path, String prefix) {
		return Integer.parseInt(path.substring(prefix.length(), path.lastIndexOf('.')));
	}

	private static JsonObject find(JsonArray list, int id) {
		for (JsonElement e : list) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) {
				return e.getAsJsonObject().deepCopy();
			}
		}
		return null;
	}

	private static String attr(JsonObject o, String key) {
		return o.get(key).getAsString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}

	private JsonArray readArray(String name) {
		return JsonParser.parseString(readData(name)).getAsJsonArray();
	}

	private JsonObject readJson(String name) {
		return JsonParser.parseString(readData(name)).getAsJsonObject();
	}

	private String readData(String name) {
		try {
			return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("data file " + name + " missing", e);
		}
	}

	private static Map<String, String> params(String query) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	private static byte[] zip(Map<String, byte[]> files) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(out);
		for (Map.Entry<String, byte[]> file : files.entrySet()) {
			zos.putNextEntry(new ZipEntry(file.getKey()));
			zos.write(file.getValue());
			zos.closeEntry();
		}
		zos.close();
		return out.toByteArray();
	}

	/**
	 * A 48x48 placeholder picture in a colour taken from the name; an outline picture is white
	 * with a black frame, two regions to colour in.
	 */
	static byte[] png(String name, boolean outline) throws IOException {
		int size = 48;
		int rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < size; y++) {
			raw.write(0);
			for (int x = 0; x < size; x++) {
				boolean frame = Math.max(Math.abs(x - size / 2), Math.abs(y - size / 2)) == size / 4;
				int c = !outline ? rgb : frame ? 0 : 0xffffff;
				raw.write(c >> 16);
				raw.write(c >> 8 & 0xff);
				raw.write(c & 0xff);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		byte[] buffer = new byte[raw.size() + 64];
		byte[] idat = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", idat);
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		png.write(int32(data.length));
		png.write(type.getBytes(StandardCharsets.US_ASCII));
		png.write(data);
		png.write(int32((int) crc.getValue()));
	}

	/** A short, quiet tone whose pitch comes from the seed, as an 8-bit mono WAV. */
	static byte[] wav(int seed) throws IOException {
		int rate = 8000;
		int samples = rate / 5;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write("RIFF".getBytes(StandardCharsets.US_ASCII));
		out.write(le32(36 + samples));
		out.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
		out.write(le32(16));
		out.write(new byte[] { 1, 0, 1, 0 });
		out.write(le32(rate));
		out.write(le32(rate));
		out.write(new byte[] { 1, 0, 8, 0 });
		out.write("data".getBytes(StandardCharsets.US_ASCII));
		out.write(le32(samples));
		double freq = 300 + Math.abs(seed % 50) * 10;
		for (int i = 0; i < samples; i++) {
			out.write((int) (128 + 10 * Math.sin(2 * Math.PI * freq * i / rate)));
		}
		return out.toByteArray();
	}

	private static byte[] int32(int v) {
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}

	private static byte[] le32(int v) {
		return new byte[] { (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24) };
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, data.length);
		OutputStream os = exchange.getResponseBody();
		os.write(data);
		os.close();
	}
}

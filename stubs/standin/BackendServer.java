// Stand-in for the app's backend (outside code that can't be had): serves the app's endpoints from seed.json.
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

/**
 * Stand-in for the app's backend (not part of the app): http://api.appservice.example/ (its password requests
 * over https), the two https banner hosts, the housing-fund/social-security lookups at the fixed https address
 * and the image hosts.
 * The JVM reaches it as its http/https proxy: it takes absolute-form request lines, answers CONNECT and
 * then speaks TLS with its own certificate. Replies are computed from the request and from the state,
 * which starts as seed.json. Any path that is not an endpoint answers a generated one-colour PNG.
 *
 * Certificate files (password "standin") were made with:
 *   keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=api.travel-host.example"
 *     -ext "SAN=dns:api.travel-host.example,dns:api.tourapp.example,dns:api.appservice.example,ip:203.0.113.35"
 *     -keystore server.p12 -storetype PKCS12 -storepass standin -keypass standin
 *   keytool -exportcert -rfc -alias standin -keystore server.p12 -storetype PKCS12 -storepass standin -file standin.pem
 *   keytool -importcert -noprompt -alias standin -file standin.pem -keystore truststore.p12 -storetype PKCS12
 *     -storepass standin
 */
public class BackendServer {

	static final String DIR = "stubs/standin/";
	static final String PASS = "standin";
	/** Endpoints that answer without the appid/token of token.json. */
	static final List<String> OPEN = Arrays.asList("token.json", "index_get.json", "userinfo.json", "userphone.json",
			"fav_post.json", "gjjlogin", "yibaologin");
	static final List<String> WITH_TOKEN = Arrays.asList("app_get.json", "part_get.json", "news_get.json",
			"find_get.json", "page_get.json", "review_get.json", "review_post.json", "login_get.json", "userreg.json",
			"join_post.json", "active_get.json", "card_get.json", "call_get.json", "life_get.json", "region_get.json",
			"customer_get.json", "shop_cat_get.json", "shop_get.json", "shop_cart.json", "shop_cart_get.json",
			"shop_order.json", "shop_buy.json", "shop_order_get.json", "shop_cancelorder.json", "album_get.json",
			"sms_get.json", "feed_get.json", "feed_post.json", "diy_get.json", "coupon_get.json", "map_get.json",
			"faq_get.json", "pay_get.json");
	/** Reads the seed and writes the replies, number text kept as it is. */
	public static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
			.serializeNulls().disableHtmlEscaping().create();

	private static BackendServer instance;

	private final ServerSocket serverSocket;
	private final SSLContext ssl;
	private final String seedText;
	private final Set<String> tokens = new HashSet<String>();
	/** The endpoints asked through the TLS tunnel since the last reset. */
	private final Set<String> tunnelled = Collections.synchronizedSet(new HashSet<String>());
	private Map<String, Object> state;
	private String layout;
	private String versionCode;
	private volatile long pictureDelay;
	private int seq;

	public BackendServer(int port) throws Exception {
		seedText = new String(Files.readAllBytes(Paths.get(DIR + "seed.json")), "UTF-8");
		reset();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		FileInputStream f = new FileInputStream(DIR + "server.p12");
		ks.load(f, PASS.toCharArray());
		f.close();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASS.toCharArray());
		ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptThread = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						final Socket s = serverSocket.accept();
						Thread t = new Thread(new Runnable() {
							public void run() {
								serve(s);
							}
						});
						t.setDaemon(true);
						t.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		}, "standin-accept");
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	/** Starts the stand-in once per JVM on a free loopback port and points the JVM's proxies at it. */
	public static synchronized BackendServer start() {
		if (instance == null) {
			try {
				instance = new BackendServer(0);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		String port = String.valueOf(instance.getPort());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
		System.setProperty("http.nonProxyHosts", "");
		System.setProperty("javax.net.ssl.trustStore", DIR + "truststore.p12");
		System.setProperty("javax.net.ssl.trustStorePassword", PASS);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		return instance;
	}

	public boolean tunnelled(String name) {
		return tunnelled.contains(name);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public synchronized void setLayout(String layout) {
		this.layout = layout;
	}

	public synchronized void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	/** Pictures are answered only after this many milliseconds, as from a slow image host. */
	public void setPictureDelay(long pictureDelay) {
		this.pictureDelay = pictureDelay;
	}

	@SuppressWarnings("unchecked")
	public synchronized void reset() {
		state = (Map<String, Object>) GSON.fromJson(seedText, Object.class);
		tunnelled.clear();
		layout = (String) map("app").get("layout");
		versionCode = (String) map("app").get("versionCode");
		pictureDelay = 0;
	}

	/** The live collection of the state under key; tests change it, reset() brings the seed back. */
	public synchronized List<Object> data(String key) {
		return list(key);
	}

	/** The live settings that app_get.json answers (splash picture, guide pages, ...), as data(). */
	public synchronized Map<String, Object> app() {
		return map("app");
	}

	// ---- transport

	private void serve(Socket s) {
		try {
			s.setSoTimeout(120000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			while (true) {
				String line = readLine(in);
				if (line == null) {
					break;
				}
				if (line.length() == 0) {
					continue;
				}
				String[] req = line.split(" ");
				Map<String, String> headers = new LinkedHashMap<String, String>();
				String h;
				while ((h = readLine(in)) != null && h.length() > 0) {
					int c = h.indexOf(':');
					headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
				}
				if (req[0].equals("CONNECT")) {
					out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
					out.flush();
					String host = req[1].substring(0, req[1].lastIndexOf(':'));
					SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(s, host, s.getPort(), true);
					tls.setUseClientMode(false);
					serve(tls);
					return;
				}
				byte[] body = new byte[0];
				if (headers.containsKey("content-length")) {
					body = new byte[Integer.parseInt(headers.get("content-length"))];
					int n = 0;
					while (n < body.length) {
						int r = in.read(body, n, body.length - n);
						if (r < 0) {
							throw new IOException("short body");
						}
						n += r;
					}
				}
				String target = req[1];
				if (target.startsWith("http://") || target.startsWith("https://")) {
					int slash = target.indexOf('/', target.indexOf("//") + 2);
					target = slash < 0 ? "/" : target.substring(slash);
				}
				String query = "";
				if (target.indexOf('?') >= 0) {
					query = target.substring(target.indexOf('?') + 1);
					target = target.substring(0, target.indexOf('?'));
				}
				Map<String, String> params = new LinkedHashMap<String, String>();
				form(query, params);
				form(new String(body, "UTF-8"), params);
				String name = target.substring(target.lastIndexOf('/') + 1);
				if (s instanceof SSLSocket) {
					tunnelled.add(name);
				}
				String json = reply(name, params);
				byte[] data;
				String type;
				if (json != null) {
					data = json.getBytes("UTF-8");
					type = "application/json; charset=utf-8";
				} else {
					try {
						Thread.sleep(pictureDelay);
					} catch (InterruptedException e) {
					}
					data = picture(target);
					type = "image/png";
				}
				boolean close = "close".equalsIgnoreCase(headers.get("connection"));
				String head = "HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + data.length
						+ (close ? "\r\nConnection: close" : "") + "\r\n\r\n";
				out.write(head.getBytes("US-ASCII"));
				out.write(data);
				out.flush();
				if (close) {
					break;
				}
			}
		} catch (IOException e) {
			// the client went away
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		int c;
		while ((c = in.read()) >= 0 && c != '\n') {
			if (c != '\r') {
				b.append((char) c);
			}
		}
		return c < 0 && b.length() == 0 ? null : b.toString();
	}

	private static void form(String text, Map<String, String> params) throws IOException {
		for (String pair : text.split("&")) {
			if (pair.length() > 0) {
				int e = pair.indexOf('=');
				String k = e < 0 ? pair : pair.substring(0, e);
				String v = e < 0 ? "" : pair.substring(e + 1);
				params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			}
		}
	}

	private static byte[] picture(String path) throws IOException {
		BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.35f, 0.85f);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "png", b);
		return b.toByteArray();
	}

	// ---- endpoints

	/** The JSON reply for an endpoint, or null for a path that is no endpoint (answered with a picture). */
	synchronized String reply(String name, Map<String, String> p) {
		if (!OPEN.contains(name) && !WITH_TOKEN.contains(name)) {
			return null;
		}
		if (WITH_TOKEN.contains(name)
				&& !(map("access").get("appid").equals(p.get("appid")) && tokens.contains(p.get("token")))) {
			return name.equals("login_get.json") ? "0" : state("1", "appid或token无效");
		}
		String id = str(p.get("id"));
		String eventid = p.get("eventid");
		if (name.equals("token.json")) {
			Map<String, Object> a = map("access");
			if (!a.get("access_id").equals(p.get("access_id")) || !a.get("access_key").equals(p.get("access_key"))) {
				return state("1", "access_id或access_key错误");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.add(token);
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("appid", a.get("appid"));
			r.put("token", token);
			return GSON.toJson(r);
		} else if (name.equals("app_get.json")) {
			Map<String, Object> r = copy(map("app"));
			r.put("layout", layout);
			r.put("versionCode", versionCode);
			return GSON.toJson(r);
		} else if (name.equals("part_get.json") || name.equals("region_get.json") || name.equals("customer_get.json")) {
			return GSON.toJson(list(name.equals("part_get.json") ? "parts"
					: name.equals("region_get.json") ? "regions" : "customer"));
		} else if (name.equals("index_get.json")) {
			List<Object> r = where("news", "ispic", "Y");
			return GSON.toJson(r.subList(0, Math.min(r.size(), Math.max(0, num(p.get("offset"), 5)))));
		} else if (name.equals("news_get.json") || name.equals("coupon_get.json") || name.equals("sms_get.json")) {
			String coll = name.equals("news_get.json") ? "news" : name.equals("coupon_get.json") ? "coupons" : "sms";
			if (id.length() > 0) {
				return GSON.toJson(orEmpty(first(where(coll, "id_N", id))));
			}
			return GSON.toJson(page(where(coll, "eventid", eventid), p));
		} else if (name.equals("album_get.json")) {
			if (id.length() > 0) {
				Object album = first(where("albums", "id_N", id));
				return GSON.toJson(album == null ? new ArrayList<Object>() : listOf(album, "pics"));
			}
			return GSON.toJson(page(where("albums", "eventid", eventid), p));
		} else if (name.equals("active_get.json") || name.equals("faq_get.json") || name.equals("call_get.json")
				|| name.equals("shop_cat_get.json")) {
			String coll = name.equals("active_get.json") ? "activities" : name.equals("faq_get.json") ? "faq"
					: name.equals("call_get.json") ? "adlist" : "categories";
			return GSON.toJson(page(where(coll, "eventid", eventid), p));
		} else if (name.equals("page_get.json") || name.equals("diy_get.json") || name.equals("card_get.json")) {
			String coll = name.equals("page_get.json") ? "pages" : name.equals("diy_get.json") ? "diy" : "cards";
			Map<String, Object> r = first(where(coll, "eventid", eventid));
			return GSON.toJson(r == null ? new LinkedHashMap<String, Object>() : withMap(r));
		} else if (name.equals("map_get.json")) {
			List<Object> r = new ArrayList<Object>();
			for (Object m : where("maps", "eventid", eventid)) {
				r.add(withMap(asMap(m)));
			}
			return GSON.toJson(r);
		} else if (name.equals("find_get.json")) {
			boolean goods = "3".equals(p.get("tid"));
			if (!goods && !"1".equals(p.get("tid"))) {
				return "[]";
			}
			List<Object> r = new ArrayList<Object>();
			for (Object o : list(goods ? "goods" : "news")) {
				if (str(asMap(o).get(goods ? "pname" : "title")).contains(str(p.get("keyword")))) {
					r.add(o);
				}
			}
			return GSON.toJson(r);
		} else if (name.equals("life_get.json")) {
			if (id.length() > 0) {
				Map<String, Object> c = first(where("life", "companyid", id));
				if (c == null) {
					return "{}";
				}
				Map<String, Object> company = withMap(c);
				company.put("companyid_N", c.get("companyid"));
				Map<String, Object> r = new LinkedHashMap<String, Object>();
				r.put("company", company);
				return GSON.toJson(r);
			}
			List<Object> r = new ArrayList<Object>();
			for (Object o : where("life", "eventid", eventid)) {
				if (str(asMap(o).get("cname")).contains(str(p.get("keyword")))) {
					r.add(o);
				}
			}
			return GSON.toJson(page(r, p));
		} else if (name.equals("shop_get.json")) {
			if (id.length() > 0) {
				return GSON.toJson(orEmpty(first(where("goods", "id_N", id))));
			}
			List<Object> r = new ArrayList<Object>();
			for (Object o : where("goods", "eventid", eventid)) {
				Map<String, Object> g = asMap(o);
				if ((str(p.get("sortid")).length() == 0 || p.get("sortid").equals(g.get("sortid")))
						&& (str(p.get("classid")).length() == 0 || p.get("classid").equals(g.get("classid")))) {
					r.add(g);
				}
			}
			final String px = str(p.get("px"));
			if (px.equals("price") || px.equals("sales") || px.equals("visits")) {
				Collections.sort(r, new Comparator<Object>() {
					public int compare(Object a, Object b) {
						String k = px.equals("price") ? "price" : px + "_N";
						double d = Double.parseDouble(str(asMap(a).get(k))) - Double.parseDouble(str(asMap(b).get(k)));
						return px.equals("price") ? (int) Math.signum(d) : (int) -Math.signum(d);
					}
				});
			}
			return GSON.toJson(page(r, p));
		} else if (name.equals("review_get.json")) {
			List<Object> r = new ArrayList<Object>();
			for (Object o : where("reviews", "bid_N", eventid)) {
				if (asMap(o).get("infoid_N").equals(p.get("infoid"))) {
					r.add(o);
				}
			}
			return GSON.toJson(page(r, p));
		} else if (name.equals("review_post.json")) {
			Map<String, Object> r = fields(p, "bid_N", "infoid_N", "username", "content", "score1", "score2",
					"score3", "score4", "tid_N");
			if (str(p.get("username")).length() == 0) {
				r.put("username", "游客");
			}
			r.put("createdate_D", now());
			list("reviews").add(0, r);
			return state("0", "OK");
		} else if (name.equals("feed_get.json")) {
			return GSON.toJson(page(where("feeds", "bid_N", eventid), p));
		} else if (name.equals("feed_post.json")) {
			Map<String, Object> r = fields(p, "bid_N", "username", "telno", "mobile", "email", "content");
			r.put("createdate_D", now());
			r.put("answer", "null");
			r.put("answerdate_D", "null");
			list("feeds").add(0, r);
			return state("0", "OK");
		} else if (name.equals("join_post.json")) {
			if (first(where("activities", "id_N", p.get("active_id_N"))) == null) {
				return state("1", "活动不存在");
			}
			list("joins").add(fields(p, "active_id_N", "username", "phone"));
			return state("0", "OK");
		} else if (name.equals("userreg.json")) {
			if (str(p.get("account")).length() == 0 || first(where("users", "account", p.get("account"))) != null) {
				return state("1", "账号已存在或为空");
			}
			Map<String, Object> u = fields(p, "account", "password", "email", "phone");
			u.put("uid", String.valueOf(list("users").size() + 1));
			u.put("ukey", UUID.randomUUID().toString().replace("-", ""));
			u.put("truename", str(p.get("tname")));
			list("users").add(u);
			return state("0", "OK");
		} else if (name.equals("login_get.json")) {
			Map<String, Object> u = first(where("users", "account", p.get("account")));
			if (u == null || !u.get("password").equals(p.get("password"))) {
				return "0";
			}
			Map<String, Object> r = copy(u);
			r.remove("password");
			return GSON.toJson(r);
		} else if (name.equals("userinfo.json") || name.equals("userphone.json") || name.equals("fav_post.json")) {
			Map<String, Object> u = first(where("users", "uid", p.get("uid")));
			boolean known = u != null && u.get("ukey").equals(p.get("ukey"));
			if (name.equals("userinfo.json")) {
				if (!known || str(p.get("newpassword")).length() > 0 && !u.get("password").equals(p.get("password"))) {
					return "0";
				}
				if (str(p.get("newpassword")).length() > 0) {
					u.put("password", p.get("newpassword"));
				}
				if (str(p.get("username")).length() > 0) {
					u.put("truename", p.get("username"));
				}
			} else if (!known) {
				return state("1", "用户未登录");
			} else if (name.equals("userphone.json")) {
				u.put("phone", str(p.get("phone")));
			} else {
				list("favs").add(fields(p, "uid", "title", "url"));
			}
			return state("0", "OK");
		} else if (name.equals("shop_cart.json")) {
			Map<String, Object> g = first(where("goods", "id_N", p.get("shopid")));
			if (g == null || str(p.get("cartkey")).length() == 0) {
				return state("1", "商品不存在");
			}
			Map<String, Object> carts = map("carts");
			if (!carts.containsKey(p.get("cartkey"))) {
				carts.put(p.get("cartkey"), new ArrayList<Object>());
			}
			listOf(carts, p.get("cartkey")).add(line(g, p.get("pname"), p.get("price"), p.get("num")));
			return state("0", "OK");
		} else if (name.equals("shop_cart_get.json")) {
			Object lines = map("carts").get(str(p.get("cartkey")));
			return GSON.toJson(page(lines == null ? new ArrayList<Object>() : listOf(lines, null), p));
		} else if (name.equals("shop_order.json") || name.equals("shop_buy.json")) {
			// cash on delivery names a placed order in the cartkey: its buyer and address are recorded on it
			Map<String, Object> placed = first(where("orders", "orderno", p.get("cartkey")));
			if (placed != null) {
				placed.putAll(fields(p, "username", "telno", "phone", "address", "message"));
				return state("0", "OK");
			}
			List<Object> lines = new ArrayList<Object>();
			if (name.equals("shop_buy.json")) {
				Map<String, Object> g = first(where("goods", "bid_N", p.get("shopid")));
				if (g == null) {
					g = first(where("goods", "id_N", p.get("shopid")));
				}
				if (g == null) {
					return state("1", "商品不存在");
				}
				lines.add(line(g, p.get("pname"), p.get("price"), p.get("num")));
			} else if (map("carts").containsKey(str(p.get("cartkey")))) {
				lines = listOf(map("carts").remove(p.get("cartkey")), null);
			}
			double amount = 0;
			for (Object l : lines) {
				amount += Double.parseDouble(str(asMap(l).get("price_N"))) * Integer.parseInt(str(asMap(l).get("num_N")));
			}
			if (lines.isEmpty()) {
				amount = Double.parseDouble(str(p.get("price")).length() > 0 ? p.get("price") : "0");
			}
			Map<String, Object> o = fields(p, "username", "telno", "phone", "address", "message");
			String orderno = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
			o.put("orderno", orderno);
			o.put("buytime_D", now());
			o.put("orderamount_N", String.format("%.2f", amount));
			o.put("paystate", "0");
			o.put("comodityList", lines);
			list("orders").add(0, o);
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("State", "0");
			r.put("Message", "OK");
			r.put("orderno", orderno);
			return GSON.toJson(r);
		} else if (name.equals("shop_order_get.json")) {
			return GSON.toJson(page(id.length() > 0 ? where("orders", "orderno", id) : list("orders"), p));
		} else if (name.equals("shop_cancelorder.json")) {
			Map<String, Object> o = first(where("orders", "orderno", p.get("orderno")));
			if (o == null) {
				return state("1", "订单不存在");
			}
			list("orders").remove(o);
			return state("0", "OK");
		} else if (name.equals("pay_get.json")) {
			Map<String, Object> o = first(where("orders", "orderno", p.get("orderno")));
			if (o == null) {
				return state("1", "订单不存在");
			}
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("State", "0");
			r.put("Message", "OK");
			r.put("orderno", o.get("orderno"));
			r.put("orderamount_N", o.get("orderamount_N"));
			r.put("paystate", "0");
			return GSON.toJson(r);
		} else {
			// gjjlogin / yibaologin: ID number + account must match one record
			boolean gjj = name.equals("gjjlogin");
			for (Object o : list(gjj ? "gjj" : "yibao")) {
				Map<String, Object> rec = asMap(o);
				if (rec.get("sfz").equals(p.get(gjj ? "gjj.gong_sfz" : "yb.yi_sfz"))
						&& rec.get(gjj ? "userid" : "cardid").equals(p.get(gjj ? "gjj.gong_userid" : "yb.yi_cardid"))) {
					Map<String, Object> r = new LinkedHashMap<String, Object>();
					r.put("State", "0");
					r.put("Message", "OK");
					r.putAll(rec);
					return GSON.toJson(r);
				}
			}
			return state("1", "身份证号或账号错误");
		}
	}

	// ---- helpers

	private static String state(String state, String message) {
		return "{\"State\":\"" + state + "\",\"Message\":\"" + message + "\"}";
	}

	private static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> asMap(Object o) {
		return (Map<String, Object>) o;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> listOf(Object o, String key) {
		return (List<Object>) (key == null ? o : asMap(o).get(key));
	}

	private Map<String, Object> map(String key) {
		return asMap(state.get(key));
	}

	private List<Object> list(String key) {
		return listOf(state, key);
	}

	private static Map<String, Object> copy(Map<String, Object> m) {
		return new LinkedHashMap<String, Object>(m);
	}

	private static Map<String, Object> fields(Map<String, String> p, String... keys) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (String k : keys) {
			r.put(k, str(p.get(k)));
		}
		return r;
	}

	/** The items of a collection whose key equals value. */
	private List<Object> where(String coll, String key, String value) {
		List<Object> r = new ArrayList<Object>();
		for (Object o : list(coll)) {
			if (asMap(o).get(key) != null && asMap(o).get(key).equals(value)) {
				r.add(o);
			}
		}
		return r;
	}

	private static Map<String, Object> first(List<Object> l) {
		return l.isEmpty() ? null : asMap(l.get(0));
	}

	private static Map<String, Object> orEmpty(Map<String, Object> m) {
		return m == null ? new LinkedHashMap<String, Object>() : m;
	}

	/** pageindex counts from 1; a pagesize of 0 or less means all. */
	private static List<Object> page(List<Object> l, Map<String, String> p) {
		int size = num(p.get("pagesize"), 0);
		if (size <= 0) {
			return l;
		}
		long from = (long) (Math.max(1, num(p.get("pageindex"), 1)) - 1) * size;
		if (from >= l.size()) {
			return new ArrayList<Object>();
		}
		return new ArrayList<Object>(l.subList((int) from, (int) Math.min(l.size(), from + size)));
	}

	/** A copy with the coordinates as the app reads them: map [{item_id "0", lng}, {item_id "1", lat}]. */
	private static Map<String, Object> withMap(Map<String, Object> m) {
		Map<String, Object> r = copy(m);
		if (m.containsKey("map_lng")) {
			List<Object> map = new ArrayList<Object>();
			String[] values = { str(m.get("map_lng")), str(m.get("map_lat")) };
			for (int i = 0; i < 2; i++) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("item_id", String.valueOf(i));
				item.put("item_name", values[i]);
				map.add(item);
			}
			r.put("map", map);
		}
		return r;
	}

	/** An order or cart line for goods g. */
	private static Map<String, Object> line(Map<String, Object> g, String pname, String price, String num) {
		Map<String, Object> l = new LinkedHashMap<String, Object>();
		List<Object> spec = listOf(g, "spec");
		l.put("shopid", g.get("id_N"));
		l.put("pname", str(pname).length() > 0 ? pname : g.get("pname"));
		l.put("spec", spec.isEmpty() ? "" : asMap(spec.get(0)).get("shop_name"));
		l.put("price_N", str(price).length() > 0 ? price : g.get("price"));
		l.put("num_N", String.valueOf(Math.max(1, num(num, 1))));
		l.put("imgurl", g.get("imgurl"));
		return l;
	}
}

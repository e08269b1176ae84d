/*
 * Stand-in for the café's web service (/webservice/ws_*.php on the app's host names), which can't
 * be had here. It serves the app over http on 127.0.0.1:80 and https on 127.0.0.1:443; the JVM
 * reaches it through a hosts file and a trust store (see pom.xml). The catalogue (menu, about
 * text, blog posts, gallery, first testimonials) is read from catalogue.json beside this folder;
 * users, comments and new testimonials live in memory. It serves no images.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceStub {

	/** The catalogue, as read from catalogue.json; comments are added to its posts. */
	public final JSONObject catalogue;

	/** Registered users by email: fullname, mobile_number, password, otp, active, userid. */
	private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();

	private final Map<String, Integer> requests = new ConcurrentHashMap<String, Integer>();
	private final Map<String, Integer> secureRequests = new ConcurrentHashMap<String, Integer>();
	private final SecureRandom random = new SecureRandom();
	private int nextUserId = 1;
	private HttpServer http;
	private HttpsServer https;

	public WebServiceStub() throws IOException, JSONException {
		catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/webservice/catalogue.json")),
				StandardCharsets.UTF_8));
	}

	public void start() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/webservice/", this::handle);
			server.start();
		}
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
	}

	/** How many requests the named service (e.g. "ws_gallery.php") has had. */
	public int requests(String service) {
		return requests.getOrDefault(service, 0);
	}

	/** How many of them came over https. */
	public int secureRequests(String service) {
		return secureRequests.getOrDefault(service, 0);
	}

	/** The one-time password last sent to a user who registered with this email. */
	public synchronized String otpSentTo(String email) throws JSONException {
		return users.get(email).getString("otp");
	}

	private static SSLContext serverContext() throws Exception {
		char[] password = System.getProperty("stub.password").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String service = path.substring(path.lastIndexOf('/') + 1);
		requests.merge(service, 1, Integer::sum);
		if (exchange instanceof HttpsExchange) {
			secureRequests.merge(service, 1, Integer::sum);
		}
		boolean post = "POST".equals(exchange.getRequestMethod());
		Map<String, String> form = new HashMap<String, String>();
		if (post) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		JSONObject reply;
		try {
			reply = answer(service, post, form);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] bytes = (reply == null ? "Not found" : reply.toString()).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", reply == null ? "text/plain" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private synchronized JSONObject answer(String service, boolean post, Map<String, String> form) throws JSONException {
		switch (service) {
		case "ws_menu.php":
			return listing(catalogue.getJSONObject("menu"), "main_menu", "No menu found.");
		case "ws_aboutus.php":
			return new JSONObject().put("status", "success").put("about Us", catalogue.getJSONArray("about"));
		case "ws_gallery.php":
			return listing(catalogue.getJSONObject("gallery"), "gallery", "No images found.");
		case "ws_blog.php":
			return post ? comment(form) : listing(catalogue.getJSONObject("blog"), "blog", "No posts found.");
		case "ws_testimonial.php":
			return post ? testimonial(form) : new JSONObject().put("status", "success")
					.put("testimonial", catalogue.getJSONArray("testimonial"));
		case "ws_register.php":
			return "active".equals(form.get("action")) ? activate(form) : register(form);
		case "ws_login.php":
			return login(form);
		case "ws_forgotpassword.php":
			return forgotPassword(form);
		default:
			return null;
		}
	}

	/** A catalogue section with its status: "success" while its list has entries. */
	private static JSONObject listing(JSONObject section, String list, String emptyMessage) throws JSONException {
		boolean found = section.getJSONArray(list).length() > 0;
		return new JSONObject(section.toString()).put("status", found ? "success" : "fail")
				.put("message", found ? "Data found." : emptyMessage);
	}

	private static JSONObject reply(String code, String message) throws JSONException {
		return new JSONObject().put("code", code).put("message", message);
	}

	private JSONObject comment(Map<String, String> form) throws JSONException {
		JSONArray posts = catalogue.getJSONObject("blog").getJSONArray("blog");
		for (int i = 0; i < posts.length(); i++) {
			JSONObject post = posts.getJSONObject(i);
			if (post.getString("id").equals(form.get("id"))) {
				post.getJSONArray("comment").put(new JSONObject().put("cname", form.get("name")).put("msg", form.get("msg")));
				return reply("1", "Thank you, your comment has been posted.");
			}
		}
		return reply("0", "No such post.");
	}

	private JSONObject testimonial(Map<String, String> form) throws JSONException {
		String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		catalogue.getJSONArray("testimonial")
				.put(new JSONObject().put("cname", form.get("name")).put("msg", form.get("msg")).put("date", today));
		return reply("1", "Thank you for your testimonial.");
	}

	private JSONObject register(Map<String, String> form) throws JSONException {
		JSONObject user = users.get(form.get("email"));
		if (user != null && user.getBoolean("active")) {
			return reply("0", "This email address is already registered.");
		}
		String otp = String.valueOf(1000 + random.nextInt(9000));
		users.put(form.get("email"), new JSONObject().put("fullname", form.get("fullname"))
				.put("mobile_number", form.get("mobile_number")).put("password", form.get("password"))
				.put("otp", otp).put("active", false).put("userid", String.valueOf(nextUserId++)));
		return reply("1", "Please enter the one-time password that was sent to you.").put("otp", otp);
	}

	private JSONObject activate(Map<String, String> form) throws JSONException {
		JSONObject user = users.get(form.get("email"));
		if (user == null) {
			return reply("0", "This email address is not registered.");
		}
		if (!user.getString("otp").equals(form.get("otp"))) {
			return reply("0", "The one-time password does not match.");
		}
		user.put("active", true);
		return reply("1", "Your account is active.").put("userid", user.getString("userid"));
	}

	private JSONObject login(Map<String, String> form) throws JSONException {
		JSONObject user = users.get(form.get("email"));
		if (user == null || !user.getBoolean("active") || !user.getString("password").equals(form.get("password"))) {
			return reply("0", "Invalid email or password.");
		}
		return reply("1", "Welcome back, " + user.getString("fullname") + ".").put("userid", user.getString("userid"));
	}

	private JSONObject forgotPassword(Map<String, String> form) throws JSONException {
		boolean registered = users.containsKey(form.get("email"));
		return new JSONObject().put("code", registered ? "1" : "0").put("status", registered
				? "Your password has been sent to your email address." : "This email address is not registered.");
	}
}

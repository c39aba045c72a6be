// Stand-in for the game server and its CDN: a plain local HTTP server on 127.0.0.1 (port from NET.8 in string_table.ini), JDK only.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Answers each page the client posts to (page, parameter and JSON key names come from the same
 * string_table.ini the client reads) and serves the CDN file list and files from the assets
 * folder. Replies start from replies.json (the fields each client handler reads, per request
 * state) and are filled from the per-user state kept in {@link GameState}.
 */
public class LocalServer {

	private static HttpServer server;
	static Properties table;
	static File assetsDir;
	static String baseUrl;
	static String cdnPrefix;
	static Map<String, Object> masterDb;
	static Map<String, Object> replies;
	static final Map<String, List<Integer>> pageState = new HashMap<String, List<Integer>>();
	static GameState game;
	/** Where one line per request goes (request state, page and the result it answers); null is silent. */
	public static java.io.PrintStream log;

	/** Starts the stand-in with the game's data folder (holding string_table.ini); returns the base URL. */
	public static synchronized String start(File assets) throws IOException {
		if (server != null)
			return baseUrl;
		assetsDir = assets;
		table = new Properties();
		InputStream in = new FileInputStream(new File(assets, "string_table.ini"));
		try {
			table.load(new InputStreamReader(in, Charset.forName("UTF-8")));
		} finally {
			in.close();
		}
		baseUrl = S("NET.8");
		cdnPrefix = S("NET.12");
		URI uri = URI.create(baseUrl);
		masterDb = asMap(Json.parse(readData("masterdb.json")));
		replies = asMap(Json.parse(readData("replies.json")));
		pageState.clear();
		for (Map.Entry<String, Object> e : asMap(replies.get("pages")).entrySet()) {
			String page = e.getKey().startsWith("=") ? e.getKey().substring(1) : S(e.getKey());
			if (pageState.containsKey(page))
				continue;
			List<Integer> states = new ArrayList<Integer>();
			for (Object o : (List<?>) e.getValue())
				states.add(((Number) o).intValue());
			pageState.put(page, states);
		}
		game = new GameState();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(new java.util.concurrent.ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "localserver");
				t.setDaemon(true);
				return t;
			}
		}));
		server.start();
		return baseUrl;
	}

	/** Sets a field in each row of a master DB table (string table keys), as the next client asking gets it. */
	public static synchronized void setMaster(String table, String field, Object value) {
		for (Object row : (List<?>) masterDb.get(table))
			asMap(row).put(field, value);
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		File assets = new File(args.length > 0 ? args[0] : "src/main/assets");
		log = System.out;
		System.out.println("local server stand-in at " + start(assets) + " (assets " + assets + ")");
	}

	/** The value of a string table key, or the key itself when the table has none. */
	static String S(String key) {
		String v = table.getProperty(key);
		return v == null ? key : v;
	}

	/** A template or reply key: "=name" is a literal, anything else a string table key. */
	static String K(String key) {
		return key.startsWith("=") ? key.substring(1) : S(key);
	}

	/** How far the server's clock runs ahead of this machine's, in ms (0: the same time). */
	public static volatile long clockOffset;

	/** New accounts start with every tutorial step done (false, as a server has it: none), for the tests that need the tutorial out of the way. */
	public static volatile boolean tutorialDone;

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + clockOffset));
	}

	static String readData(String name) throws IOException {
		InputStream in = LocalServer.class.getResourceAsStream(name);
		if (in == null) {
			File f = new File(System.getProperty("localserver.dir", "stubs/java/localserver"), name);
			in = new FileInputStream(f);
		}
		try {
			return new String(readAll(in), "UTF-8");
		} finally {
			in.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			b.write(buf, 0, n);
		return b.toByteArray();
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> asMap(Object o) {
		return (Map<String, Object>) o;
	}

	private static void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/"))
				path = path.substring(1);
			if (cdnPrefix.length() > 0 && path.startsWith(cdnPrefix)) {
				serveCdn(ex, path.substring(cdnPrefix.length()));
				return;
			}
			String body = new String(readAll(ex.getRequestBody()), charset());
			Map<String, String> params = parseForm(body);
			List<Integer> state = pageState.get(path);
			String reply;
			Object result = "-";
			if (state == null) {
				reply = "{}";
			} else {
				Object r = game.handle(state, params);
				result = GameState.resultOf(state.get(0), r);
				reply = Json.write(translate(r));
			}
			java.io.PrintStream out = log;
			if (out != null)
				out.println("[server] " + (state == null ? "?" : state.size() == 1 ? state.get(0).toString() : state.toString()) + " " + path + " -> result " + result);
			send(ex, 200, reply.getBytes("UTF-8"));
		} catch (Throwable t) {
			t.printStackTrace();
			send(ex, 500, new byte[0]);
		}
	}

	private static String charset() {
		String c = S("NetCom.9");
		return c.length() == 0 ? "UTF-8" : c;
	}

	static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		if (body.length() == 0)
			return m;
		for (String pair : body.split(java.util.regex.Pattern.quote(S("NetCom.3")))) {
			int i = pair.indexOf(S("NetCom.1"));
			if (i < 0)
				continue;
			m.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + S("NetCom.1").length()), "UTF-8"));
		}
		return m;
	}

	private static void send(HttpExchange ex, int code, byte[] data) throws IOException {
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		OutputStream o = ex.getResponseBody();
		o.write(data);
		o.close();
	}

	/** Replaces each map key by its string table value, all the way down. */
	@SuppressWarnings("unchecked")
	static Object translate(Object o) {
		if (o instanceof Map) {
			Map<String, Object> out = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet())
				out.put(K(e.getKey()), translate(e.getValue()));
			return out;
		}
		if (o instanceof List) {
			List<Object> out = new ArrayList<Object>();
			for (Object x : (List<Object>) o)
				out.add(translate(x));
			return out;
		}
		return o;
	}

	/** The event files (banners, event popups and pages) the stand-in serves with the assets, from the folder beside it. */
	private static File eventsDir() {
		return new File(System.getProperty("localserver.dir", "stubs/java/localserver"), "events");
	}

	/** CDN: the file list (little-endian: count, then name length, name, size, version, save type) and each file, the assets' and the event files. */
	private static void serveCdn(HttpExchange ex, String name) throws IOException {
		if (name.equals(S("CDN.3"))) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			List<File> list = new ArrayList<File>();
			for (File dir : new File[] { assetsDir, eventsDir() }) {
				File[] files = dir.listFiles();
				if (files != null)
					for (File f : files)
						if (f.isFile())
							list.add(f);
			}
			java.util.Collections.sort(list);
			le(b, list.size());
			for (File f : list) {
				byte[] n = f.getName().getBytes("UTF-8");
				le(b, n.length);
				b.write(n);
				le(b, (int) f.length());
				le(b, 1);
				le(b, 0);
			}
			send(ex, 200, b.toByteArray());
			return;
		}
		File f = new File(assetsDir, name);
		if (!f.isFile())
			f = new File(eventsDir(), name);
		if (name.contains("/") || name.contains("..") || !f.isFile()) {
			send(ex, 404, new byte[0]);
			return;
		}
		byte[] data = Files.readAllBytes(f.toPath());
		ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
		OutputStream o = ex.getResponseBody();
		o.write(data);
		o.close();
	}

	private static void le(ByteArrayOutputStream b, int v) {
		b.write(v & 0xff);
		b.write((v >> 8) & 0xff);
		b.write((v >> 16) & 0xff);
		b.write((v >> 24) & 0xff);
	}

	static List<Object> listOf(Object... o) {
		return new ArrayList<Object>(Arrays.asList(o));
	}
}

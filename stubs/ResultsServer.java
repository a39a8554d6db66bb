// Stand-in for the results server (Constants.SERVER_URL), which can't be had here. JDK only.
// It serves HTTPS as api-host.example, with a self-signed key that keytool makes once (KEYS, PASSWORD),
// behind a proxy port that tunnels each CONNECT to it. It answers by path and query:
//   GET /userregister?mobileNumber=&password=&imeiNumber=  creates the user (kept in memory): "User created.",
//       or "Failed" for a number already taken or a missing field;
//   GET /getResult?date=&section=&morning=  the JSON array of that draw's 100 results, or [] for a date
//       other than the day it runs or a draw that it doesn't hold.
// The results file: one draw per line, "<morning true|false> <section> <100 values>", a marked value ending in '*'.
// Run: java stubs/ResultsServer.java <port> <results file>
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ResultsServer {

	public static final Path KEYS = Path.of(System.getProperty("java.io.tmpdir"), "results-stand-in.p12");
	public static final String PASSWORD = "stand-in";

	private final Map<String, String> mUsers = new ConcurrentHashMap<>();
	private final Map<String, String> mDraws = new HashMap<>();
	private final String mDate = LocalDate.now().toString();

	public ResultsServer(Path resultsFile) throws IOException {
		for (String line : Files.readAllLines(resultsFile)) {
			String[] fields = line.trim().split("\\s+");
			if (fields.length < 2) {
				continue;
			}
			StringBuilder json = new StringBuilder("[");
			for (int position = 0; position + 2 < fields.length; position++) {
				String value = fields[position + 2];
				boolean marked = value.endsWith("*");
				json.append(position == 0 ? "" : ",").append("{\"cellvalue\":\"").append(value.replace("*", ""))
						.append("\",\"date\":\"").append(mDate).append("\",\"position\":\"").append(position).append('"')
						.append(marked ? ",\"changeColor\":\"true\"}" : "}");
			}
			mDraws.put(fields[0] + "/" + fields[1], json.append("]").toString());
		}
	}

	/** Starts serving HTTPS behind the proxy port (0: any free one) and returns that port. */
	public int start(int port) throws Exception {
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		server.createContext("/", this::handle);
		server.start();
		ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			while (true) {
				try {
					Socket client = proxy.accept();
					new Thread(() -> tunnel(client, server.getAddress().getPort())).start();
				} catch (IOException exception) {
					return;
				}
			}
		}).start();
		return proxy.getLocalPort();
	}

	private static SSLContext sslContext() throws Exception {
		if (!Files.exists(KEYS)) {
			new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
					"-keystore", KEYS.toString(), "-storepass", PASSWORD, "-keyalg", "RSA", "-validity", "3650",
					"-dname", "CN=api-host.example", "-ext", "SAN=dns:api-host.example").inheritIO().start().waitFor();
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(KEYS)) {
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		return context;
	}

	/** Reads the CONNECT request, answers it and then passes the bytes both ways between the client and the server. */
	private static void tunnel(Socket client, int serverPort) {
		try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), serverPort)) {
			InputStream in = client.getInputStream();
			for (int head = 0; head != 0x0d0a0d0a; ) {
				int read = in.read();
				if (read < 0) {
					return;
				}
				head = head << 8 | read;
			}
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			new Thread(() -> {
				try {
					in.transferTo(server.getOutputStream());
				} catch (IOException ignored) {
					// the other side has closed
				}
			}).start();
			server.getInputStream().transferTo(client.getOutputStream());
		} catch (IOException ignored) {
			// the client has gone
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] keyValue = pair.split("=", 2);
			query.put(keyValue[0], keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
		}
		String answer;
		switch (exchange.getRequestURI().getPath()) {
			case "/userregister":
				answer = register(query.get("mobileNumber"), query.get("password"), query.get("imeiNumber"));
				break;
			case "/getResult":
				String draw = mDate.equals(query.get("date")) ? mDraws.get(query.get("morning") + "/" + query.get("section")) : null;
				answer = draw == null ? "[]" : draw;
				break;
			default:
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String register(String mobileNumber, String password, String imeiNumber) {
		if (isEmpty(mobileNumber) || isEmpty(password) || isEmpty(imeiNumber)
				|| mUsers.putIfAbsent(mobileNumber, password) != null) {
			return "Failed";
		}
		return "User created.";
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	public static void main(String[] args) throws Exception {
		int port = new ResultsServer(Path.of(args[1])).start(Integer.parseInt(args[0]));
		System.out.println("Results server stand-in on 127.0.0.1:" + port);
	}
}

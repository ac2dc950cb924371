// Stand-in for the app's update server, which can't be had: a small working replacement on this
// machine. POST /AppToolTongJi.axd (tool, source, version) answers {"data":-1,"download":"<url>"}
// when it holds a newer versionCode than the one posted, else {"data":0}; a GET of that URL serves
// the apk. It logs each check.
// Run: java stubs/host/stubs/UpdateServer.java <port> <apk file> <its versionCode>
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class UpdateServer {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]), Integer.parseInt(args[2]));
	}

	public static HttpServer start(int port, File apk, int versionCode) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		String download = "http://localhost:" + port + "/" + apk.getName();
		server.createContext("/AppToolTongJi.axd", exchange -> {
			Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			System.out.println("check tool=" + form.get("tool") + " source=" + form.get("source")
					+ " version=" + form.get("version"));
			String answer = versionCode > Integer.parseInt(form.get("version"))
					? "{\"data\":-1,\"download\":\"" + download + "\"}" : "{\"data\":0}";
			send(exchange, answer.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/" + apk.getName(), exchange -> send(exchange, Files.readAllBytes(apk.toPath())));
		server.start();
		System.out.println("update server on " + port + ": " + apk + " versionCode " + versionCode);
		return server;
	}

	private static Map<String, String> parse(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}

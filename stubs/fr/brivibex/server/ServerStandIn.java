// Stand-in for the app's server: the HTTP API that the app posts to (stream/start, video/changeTitle)
// and the TCP port that stores each stream it receives as a .webm file for its video id.
package fr.brivibex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Settings (system properties): server.ip, the address it listens on and gives for streams
 * (127.0.0.1); server.port, its HTTP port (8642, as ServerComm.SERVER_URL says); stream.port
 * (8643); video.dir, where the streams are stored (target/videos).
 */
public class ServerStandIn {

	private final String ip = System.getProperty("server.ip", "127.0.0.1");
	private final int httpPort = Integer.getInteger("server.port", 8642);
	private final int streamPort = Integer.getInteger("stream.port", 8643);
	private final File videoDir = new File(System.getProperty("video.dir", "target/videos"));

	/** The parameters of each started video, with its title once it has one. */
	private final Map<Integer, Map<String, String>> videos = new ConcurrentHashMap<Integer, Map<String, String>>();
	private final Queue<Integer> videosWaitingForStream = new ConcurrentLinkedQueue<Integer>();
	private int lastVideoId = 0;
	private HttpServer http;
	private ServerSocket streams;

	public static void main(String[] args) throws IOException {
		new ServerStandIn().start();
	}

	/** Starts listening for requests and streams, each on a thread of its own. */
	public void start() throws IOException {
		videoDir.mkdirs();
		http = HttpServer.create(new InetSocketAddress(ip, httpPort), 0);
		http.createContext("/stream/start", exchange -> answer(exchange, startStream(form(exchange))));
		http.createContext("/video/changeTitle", exchange -> answer(exchange, changeTitle(form(exchange))));
		http.start();
		streams = new ServerSocket(streamPort, 50, new InetSocketAddress(ip, 0).getAddress());
		Thread acceptor = new Thread(() -> {
			while (true) {
				try {
					final Socket socket = streams.accept();
					new Thread(() -> receive(socket)).start();
				} catch (IOException e) {
					log("stream port closed: " + e);
					return;
				}
			}
		});
		acceptor.setDaemon(true);
		acceptor.start();
		log("listening on http://" + ip + ":" + httpPort + "/, streams on port " + streamPort + ", storing in " + videoDir);
	}

	/** Stops listening: requests and streams are refused after it. */
	public void stop() throws IOException {
		http.stop(0);
		streams.close();
	}

	public synchronized int lastVideoId() {
		return lastVideoId;
	}

	/** The parameters that the video was started with, its title, and streamBytes once its stream ended. */
	public Map<String, String> video(int videoId) {
		return videos.get(videoId);
	}

	public File videoFile(int videoId) {
		return new File(videoDir, videoId + ".webm");
	}

	private synchronized String startStream(Map<String, String> params) {
		String token = params.get("access_token");
		if (token == null || token.isEmpty()) {
			log("stream/start " + params + " -> refused");
			return "{\"state\":\"NOT_AUTHORIZED\"}";
		}
		int videoId = ++lastVideoId;
		videos.put(videoId, params);
		videosWaitingForStream.add(videoId);
		log("stream/start " + params + " -> video " + videoId);
		return "{\"state\":\"OK\",\"serverIp\":\"" + ip + "\",\"serverPort\":\"" + streamPort + "\",\"videoId\":\"" + videoId + "\"}";
	}

	private String changeTitle(Map<String, String> params) {
		Map<String, String> video = null;
		try {
			video = videos.get(Integer.valueOf(params.get("videoId")));
		} catch (NumberFormatException e) {
		}
		String token = params.get("access_token");
		if (video == null || token == null || !token.equals(video.get("access_token"))) {
			log("video/changeTitle " + params + " -> refused");
			return "{\"state\":\"ERROR\"}";
		}
		video.put("videoTitle", params.get("videoTitle"));
		log("video/changeTitle " + params + " -> stored");
		return "{\"state\":\"OK\"}";
	}

	private void receive(Socket socket) {
		Integer videoId = videosWaitingForStream.poll();
		if (videoId == null) {
			log("stream from " + socket.getRemoteSocketAddress() + " for no started video: closed");
			close(socket);
			return;
		}
		File file = videoFile(videoId);
		long total = 0;
		try (InputStream in = socket.getInputStream(); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[65536];
			for (int n; (n = in.read(buffer)) > 0; total += n) {
				out.write(buffer, 0, n);
				out.flush();
			}
		} catch (IOException e) {
			log("stream of video " + videoId + " broken: " + e);
		}
		close(socket);
		videos.get(videoId).put("streamBytes", String.valueOf(total));
		log("stream of video " + videoId + " from " + socket.getRemoteSocketAddress() + ": " + total + " bytes in " + file);
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> params = new ConcurrentHashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static void answer(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static void close(Socket socket) {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	private static void log(String line) {
		System.out.println("[server] " + line);
	}
}

/*
 * Starts server.py as a child process that serves replies from a fresh temporary folder, and
 * records every line the process prints as a request. reply and replyRaw write an action's reply
 * to a file named after the action with .json, so the reply applies to the next request of that
 * action. lastBody returns the newest recorded line for an action.
 */
package com.android.SYKnowingLife;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Runs stubs/server/server.py on the port of the app's server_root setting, with a fresh data folder. */
public class StandInServer {

	public final File data;
	/** "Action body" lines, as the server prints them. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private final Process process;

	public StandInServer() throws Exception {
		data = Files.createTempDirectory("standin").toFile();
		process = new ProcessBuilder("python3", "stubs/server/server.py", "--data", data.getPath())
				.redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroyForcibly));
		final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		// The constructor blocks until the first line arrives. A missing line, or one not starting
		// with serving, means the process failed.
		String first = out.readLine();
		if (first == null || !first.startsWith("serving")) {
			throw new IllegalStateException("stand-in server did not start: " + first);
		}
		// A daemon thread keeps draining the output into requests, so the process never stalls on
		// a full pipe and the JVM can exit without waiting for it.
		Thread reader = new Thread(() -> {
			try {
				for (String line; (line = out.readLine()) != null;) {
					requests.add(line);
				}
			} catch (Exception e) {
			}
		});
		reader.setDaemon(true);
		reader.start();
		// Opening and closing a connection on port 18080 makes the constructor throw if nothing is
		// listening there yet.
		new Socket("127.0.0.1", 18080).close();
	}

	/** The reply to an action: Success true with the given JSON as Content. */
	public void reply(String action, String contentJson) throws Exception {
		replyRaw(action, "{\"Success\":true,\"Msg\":\"\",\"Content\":" + contentJson + ",\"Zip\":false}");
	}

	public void replyRaw(String action, String json) throws Exception {
		Files.write(new File(data, action + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	/** The body the app sent with the last request of this action, or null. */
	public String lastBody(String action) {
		String body = null;
		for (String line : requests) {
			if (line.startsWith(action + " ")) {
				body = line.substring(action.length() + 1);
			}
		}
		return body;
	}

	public void stop() throws Exception {
		process.destroy();
		process.waitFor();
	}
}

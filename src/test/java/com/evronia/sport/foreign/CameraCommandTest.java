/*
 * Checks that a camera command built for the camera's fixed network address is sent to the address
 * held in the Util.CAMERA_PROPERTY system property instead, and that the number in the XML answer
 * comes back as a double. An HTTP server on this machine records each query and replies with a
 * fixed answer.
 */
package com.evronia.sport.foreign;

import com.evronia.sport.explorer_define_main;
import com.sun.net.httpserver.HttpServer;
import com.tortetec.util.Util;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class CameraCommandTest {

	/**
	 * A command the screens address to the camera's fixed address goes to the camera setting, a
	 * camera stand-in on this machine, and the number in its answer is read.
	 */
	@Test
	public void recordTimeQueryGoesToTheCameraSettingAndItsValueIsRead() throws Exception {
		final List<String> queries = new ArrayList<String>();
		// Port 0 lets the system pick a free port; the chosen port is read back when the property
		// is set.
		HttpServer camera = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		camera.createContext("/", exchange -> {
			queries.add(exchange.getRequestURI().getQuery());
			byte[] body = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n<Cmd>2016</Cmd>\n<Status>0</Status>\n<Value>75</Value>\n</Function>"
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		camera.start();
		System.setProperty(Util.CAMERA_PROPERTY, "http://127.0.0.1:" + camera.getAddress().getPort() + "/");
		try {
			double value = new explorer_define_main().getTheStateValue("http://192.168.1.254/?custom=1&cmd=2016", "2016", "Value");

			assertEquals(75, value, 0);
			// The query of the fixed address arrives intact, and the command is sent exactly once.
			assertEquals(List.of("custom=1&cmd=2016"), queries);
		} finally {
			System.clearProperty(Util.CAMERA_PROPERTY);
			camera.stop(0);
		}
	}
}

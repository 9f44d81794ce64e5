/*
 * Stand-in for the app's lines server (TransporteService), which can't be had here: on this
 * machine it serves GET /linhas from a JSON file, and GET /versao as the version of that file,
 * its last-modified time in ISO-8601.
 */
package com.welvira.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class LinhasServer {

	private final HttpServer server;

	public LinhasServer(final File linhas, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/linhas", exchange -> send(exchange, Files.readAllBytes(linhas.toPath())));
		server.createContext("/versao", exchange -> {
			SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			iso.setTimeZone(TimeZone.getTimeZone("UTC"));
			String versao = "{\"data\": \"" + iso.format(new Date(linhas.lastModified())) + "\"}";
			send(exchange, versao.getBytes(StandardCharsets.UTF_8));
		});
		server.start();
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public void stop() {
		server.stop(0);
	}
}

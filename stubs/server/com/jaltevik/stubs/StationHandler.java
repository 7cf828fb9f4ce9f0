/*
 * Stand-in: part of StubServer (see there). The station server: GET /station/<n> answers
 * {"soura": s, "duration": d, "link": "<base url>"} for the sura station n has on air now.
 * Each station recites suras 1..114 in a loop, 25 s per aya, station n running n hours behind
 * the Unix epoch; d is the seconds of sura s already aired, and the link is the base URL of the
 * station's mp3s (<link><SSS>.mp3). Anything but a station number is not found.
 */
package com.jaltevik.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class StationHandler implements HttpHandler {
	/** Ayas of each sura, 1..114 (6236 in all). */
	private static final int[] AYAS = {7, 286, 200, 176, 120, 165, 206, 75, 129, 109, 123, 111, 43, 52,
			99, 128, 111, 110, 98, 135, 112, 78, 118, 64, 77, 227, 93, 88, 69, 60, 34, 30, 73, 54, 45, 83,
			182, 88, 75, 85, 54, 53, 89, 59, 37, 35, 38, 29, 18, 45, 60, 49, 62, 55, 78, 96, 29, 22, 24, 13,
			14, 11, 11, 18, 12, 12, 30, 52, 52, 44, 28, 28, 20, 56, 40, 31, 50, 40, 46, 42, 29, 19, 36, 25,
			22, 17, 19, 26, 30, 20, 15, 21, 11, 8, 8, 19, 5, 8, 8, 11, 11, 8, 3, 9, 5, 4, 7, 3, 6, 3, 5, 4,
			5, 6};
	static final int SECONDS_PER_AYA = 25;

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String n = exchange.getRequestURI().getPath().substring("/station/".length());
		if (!n.matches("\\d{1,4}")) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		int station = Integer.parseInt(n);
		long[] onAir = onAir(station, System.currentTimeMillis() / 1000);
		String link = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/mp3/" + station + "/";
		byte[] body = String.format("{\"soura\": %d, \"duration\": %d, \"link\": \"%s\"}", onAir[0], onAir[1], link)
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The sura station has on air at the given second, and the seconds of it already aired. */
	static long[] onAir(int station, long epochSecond) {
		long cycle = 6236L * SECONDS_PER_AYA;
		long t = Math.floorMod(epochSecond - station * 3600L, cycle);
		int sura = 0;
		while (t >= (long) AYAS[sura] * SECONDS_PER_AYA)
			t -= (long) AYAS[sura++] * SECONDS_PER_AYA;
		return new long[] {sura + 1, t};
	}
}

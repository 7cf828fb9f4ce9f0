/*
 * Stand-in for the Foursquare-style venue search the app's NearByMosque calls:
 * GET /v2/venues/search?ll=LAT,LNG[&radius=METRES][&query=TEXT]. Part of StubServer (see there).
 * Answers from stubs/server/mosques.csv (real mosques, true coordinates): each one within the
 * radius (default 10000 m) of ll whose name or category holds the query, with its great-circle
 * distance in metres, nearest first, as {"response":{"venues":[...]}}. 400 without a valid ll.
 */
package com.jaltevik.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VenueHandler implements HttpHandler {
	private static final String CATEGORY = "Mosque";

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		if (rawQuery != null)
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		double lat, lng, radius;
		try {
			String[] ll = params.get("ll").split(",");
			lat = Double.parseDouble(ll[0]);
			lng = Double.parseDouble(ll[1]);
			radius = params.containsKey("radius") ? Double.parseDouble(params.get("radius")) : 10000;
		} catch (RuntimeException e) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		String query = params.getOrDefault("query", "").toLowerCase(Locale.ROOT);

		List<String[]> found = new ArrayList<>();
		List<String> lines = Files.readAllLines(new File(System.getProperty("basedir", "."), "stubs/server/mosques.csv").toPath());
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split(",", 4); // name, latitude, longitude, address
			long distance = Math.round(distance(lat, lng, Double.parseDouble(f[1]), Double.parseDouble(f[2])));
			if (distance <= radius && (f[0].toLowerCase(Locale.ROOT).contains(query) || CATEGORY.toLowerCase(Locale.ROOT).contains(query)))
				found.add(new String[] {"venue" + i, f[0], f[1], f[2], f[3], String.valueOf(distance)});
		}
		found.sort((a, b) -> Long.compare(Long.parseLong(a[5]), Long.parseLong(b[5])));

		StringBuilder json = new StringBuilder("{\"response\":{\"venues\":[");
		for (String[] v : found) {
			if (json.charAt(json.length() - 1) == '}')
				json.append(',');
			json.append("{\"id\":").append(quote(v[0])).append(",\"name\":").append(quote(v[1]))
					.append(",\"location\":{\"address\":").append(quote(v[4])).append(",\"lat\":").append(v[2])
					.append(",\"lng\":").append(v[3]).append(",\"distance\":").append(v[5])
					.append("},\"categories\":[{\"name\":").append(quote(CATEGORY)).append("}],\"hereNow\":{\"count\":0}}");
		}
		byte[] body = json.append("]}}").toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Great-circle (haversine) distance in metres. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}

/*
 * Stand-in (part of StubServer, see there) for the translation server the app names:
 * POST /quraan/<Name>/Chapter<NNN>.xml answers the sura's translation as <Verse> elements in aya
 * order, built from the npm package quran-json (CC-BY-4.0) that tools/assets.sh installs in
 * target/. Names it has no translation for (such as Jalalayn) are not found.
 */
package com.jaltevik.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslationHandler implements HttpHandler {
	private static final Map<String, String> LANGUAGES = Map.of("English", "en", "French", "fr",
			"Spanish", "es", "Indonesian", "id", "Russian", "ru", "Swedish", "sv", "Turkish", "tr",
			"Urdu", "ur", "Bengali", "bn", "Chinese", "zh");
	private static final Pattern PATH = Pattern.compile("/quraan/([^/]+)/Chapter(\\d{3})\\.xml");

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
		File chapter = null;
		if (m.matches() && exchange.getRequestMethod().equals("POST") && LANGUAGES.containsKey(m.group(1)))
			chapter = new File("target/node_modules/quran-json/dist/chapters/" + LANGUAGES.get(m.group(1)),
					Integer.parseInt(m.group(2)) + ".json");
		if (chapter == null || !chapter.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		try {
			JSONObject sura = new JSONObject(new String(Files.readAllBytes(chapter.toPath()), StandardCharsets.UTF_8));
			JSONArray verses = sura.getJSONArray("verses");
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Chapter index=\"")
					.append(sura.getInt("id")).append("\">\n");
			for (int i = 0; i < verses.length(); i++) {
				JSONObject verse = verses.getJSONObject(i);
				xml.append("<Verse index=\"").append(verse.getInt("id")).append("\">")
						.append(verse.getString("translation").replace("&", "&amp;").replace("<", "&lt;"))
						.append("</Verse>\n");
			}
			byte[] body = xml.append("</Chapter>\n").toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} catch (Exception e) {
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		}
	}
}

/*
 * Stand-in for the app's servers, which can't be had here: one local server on ports 80 (HTTP)
 * and 443 (HTTPS, self-signed certificate from target/stub.p12) of 127.0.0.1. The JVM reaches it
 * under the app's host names through -Djdk.net.hosts.file=stubs/hosts.
 */
package com.jaltevik.stubs;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
	/**
	 * Starts the server once per JVM; later calls do nothing. The mark is a system property, as
	 * Robolectric may load this class again in another class loader.
	 */
	public static synchronized void start() throws Exception {
		if (System.getProperty("stub.server.started") != null)
			return;
		HttpServer http;
		HttpsServer https;
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		} catch (BindException e) {
			return; // another run on this machine serves them already
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "target/stub.p12"))) {
			ks.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : new HttpServer[] {http, https}) {
			server.createContext("/station/", new StationHandler());
			server.createContext("/quraan/", new TranslationHandler());
			server.createContext("/v2/venues/search", new VenueHandler());
			server.start();
		}
		System.setProperty("stub.server.started", "true");
	}
}

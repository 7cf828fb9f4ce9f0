/*
 * Reads a stream fully into a UTF-8 string with getXml and parses such a string into a DOM
 * Document with getDomElement; either one returns null when reading or parsing fails.
 */
package com.jaltevik.alsalam;

import org.w3c.dom.Document;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/** Reads XML text from a stream and parses it; null on a failure. */
public class XMLParser {

	public String getXml(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Reading stops once read returns 0 or -1.
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
			// All bytes are decoded at once, so multibyte characters split across buffer reads
			// stay whole.
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public Document getDomElement(String xml) {
		try {
			// A new factory and builder per call; malformed XML ends in null.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			return null;
		}
	}
}

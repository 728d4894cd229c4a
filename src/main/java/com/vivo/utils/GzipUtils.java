/*
 * Peeks at the first two bytes, then copies the whole stream through a 4 KB buffer into memory and
 * decodes it.
 */
package com.vivo.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Reads a response body as UTF-8 text, unpacking it first when it is gzip data.
 */
public class GzipUtils {
	public static String getJsonStringFromGZIPInputStream(InputStream in) throws IOException {
		BufferedInputStream buffered = new BufferedInputStream(in);
		// reset rewinds to this mark, so the peeked bytes are read again as part of the body.
		buffered.mark(2);
		int first = buffered.read();
		int second = buffered.read();
		buffered.reset();
		InputStream body = buffered;
		// 0x1f 0x8b is the gzip magic header; an empty stream reads -1 twice and yields "".
		if (first == 0x1f && second == 0x8b) {
			body = new GZIPInputStream(buffered);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		try {
			while ((n = body.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			// Closing body also closes the caller's stream underneath.
			body.close();
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}

package com.vivo.utils;

/**
 * Text for the log: a URL loses its query, so tokens and passwords it carries stay out of it.
 */
public class StringUtils {
	public static String processUrl(Object url) {
		String text = String.valueOf(url);
		int query = text.indexOf('?');
		return query < 0 ? text : text.substring(0, query);
	}
}

package com.vivo.md5;

import android.content.Context;

import com.evmerel.account.base.MD5;

import java.util.List;

/**
 * The request signature "s": the lowercase hex MD5 of exactly the text it is given (a GET's full
 * URL, or a POST's parameter values joined in order).
 */
public class Wave {
	public static String getM2(Context context, String url) {
		return MD5.encode32(url);
	}

	public static String getM2ForPost(Context context, List<String> values) {
		StringBuilder joined = new StringBuilder();
		for (String value : values) {
			joined.append(value);
		}
		return MD5.encode32(joined.toString());
	}
}

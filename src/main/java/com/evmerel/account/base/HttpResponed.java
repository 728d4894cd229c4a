package com.evmerel.account.base;

import android.graphics.Bitmap;

/**
 * Receives the outcome of an HttpConnect request: 202 no network, 201 bad parameters, 205 a non-200
 * status or an I/O error, 300 success with the body text.
 */
public interface HttpResponed {
	void respond(HttpConnect connection, Object tag, int statusCode, String response);

	void respond(HttpConnect connection, Object tag, int statusCode, Bitmap bitmap);
}

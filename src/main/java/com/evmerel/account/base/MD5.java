/*
 * Turns a string into the lowercase hex MD5 digest of its bytes in the platform default charset.
 * encode32 returns all 32 hex characters. The two-argument encode returns characters 8 to 23 (16
 * characters) for any other result type.
 */
package com.evmerel.account.base;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {


	/** 32位结果 **/
	private static final byte RESULT_32 = 32;

	private static String encode(byte[] bytes) {
		// MD5 返回的是二进制，字节型
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// 为了查看方便转为整型
			int bt = bytes[i];
			// Maps a signed byte to 0..255, so -1 becomes 255 ("ff"). Values below 16 get a
			// leading 0, so 10 becomes "0a" and every byte becomes exactly two characters.
			if (bt < 0) {
				bt = bt + 256;
			}
			// 如果小于16 应该补齐 0
			if (bt < 16) {
				buffer.append("0");
			}
			buffer.append(Integer.toHexString(bt));
		}

		return buffer.toString();
	}

	private static String encode(byte[] bytes, byte resultType) {
		String str = MD5.encode(bytes);
		if (RESULT_32 == resultType) {
			return str;
		} else {
			return str.substring(8, 24);
		}
	}

	public static String encode32(String text) {
		return MD5.encodeText(text, RESULT_32);
	}

	/**
	 * @param text
	 *            待加密字符串
	 * @param resultType
	 *            结果位数
	 */
	private static String encodeText(String text, byte resultType) {

		byte[] bytes = null;
		try {
			bytes = MD5.getBytes(text);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return MD5.encode(bytes, resultType);
	}


	private static byte[] getBytes(String text) throws NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(text.getBytes());
		return md5.digest();
	}
}

/*
 * Decodes Base64 text with the platform codec and turns its IllegalArgumentException into an
 * IOException, so callers handle one checked failure.
 */
package com.KnowingLife.Core.Codec;

import android.util.Base64;

import java.io.IOException;

/**
 * Decodes Base64 text, line breaks allowed.
 */
public class BASE64Decoder {

	public byte[] decodeBuffer(String encoded) throws IOException {
		try {
			return Base64.decode(encoded, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException("bad Base64 text", e);
		}
	}
}

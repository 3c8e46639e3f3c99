/*
 * Computes HMAC-SHA256 signatures. hmacSha256 produces the raw MAC from key bytes and a UTF-8
 * message. hmacSha256Hex keys it with SECRET_KEY and renders it as lowercase hex, and sign returns
 * that as the request signature.
 */
package com.selvoto.common.network;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha256Util {

    public static final String SECRET_KEY = "YOUR_APP_SECRET";

    public static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static byte[] hmacSha256(byte[] secretBytes, String message) throws Exception {
        Mac macSha256 = Mac.getInstance("HmacSHA256");
        SecretKeySpec secretKey = new SecretKeySpec(secretBytes, macSha256.getAlgorithm());
        macSha256.init(secretKey);
        return macSha256.doFinal(message.getBytes(UTF8_CHARSET));
    }

    /** The request signature: the lowercase hex HMAC-SHA256 of the sign content. */
    public static String sign(String message) {
        return hmacSha256Hex(message);
    }

    public static String hmacSha256Hex(String message) {
        try {
            byte[] buf = hmacSha256(SECRET_KEY.getBytes(), message);
            // Each byte needs two hex characters, so the 32-byte HMAC-SHA256 output becomes 64
            // characters.
            char[] chars = new char[2 * buf.length];
            for (int i = 0; i < buf.length; ++i) {
                // The unsigned shift and mask pick the high nibble even for negative bytes. Byte
                // 0xA7 (-89) widens to 0xFFFFFFA7; >>> 4 gives 0x0FFFFFFA and & 0xf gives 10,
                // which is 'A'. The low nibble gives '7', and after lowercasing the pair is "a7".
                chars[2 * i] = HEX_DIGITS[(buf[i] >>> 4) & 0xf];
                chars[2 * i + 1] = HEX_DIGITS[buf[i] & 0xf];
            }
            StringBuilder sb = new StringBuilder(2 * buf.length);
            for (int i = 0; i < buf.length; i++) {
                sb.append(chars[2 * i]);
                sb.append(chars[2 * i + 1]);
            }
            //HMAC-SHA256 result as a lowercase hex string
            String userSecret = sb.toString().toLowerCase();
            return userSecret;
        } catch (Exception e) {
            e.toString();
        }
        // Any exception from the Mac setup ends up here, so callers, sign among them, get null
        // instead of a string.
        return null;
    }
}

package com.cylara.cpc.core.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts an identity service answer: the Base64 cipher text with its Base64 IV, under the
 * shared secret (UTF-8 bytes) and the transformation the configuration names (for example
 * "AES/CBC/PKCS5Padding"; the key algorithm is its first part).
 */
public class IDMResponseDecrypter {

    public String decodeResponse(String secretKey, String encrypted, String iv, String algorithm) throws Exception {
        String transformation = algorithm != null && !algorithm.isEmpty() ? algorithm : "AES/CBC/PKCS5Padding";
        String keyAlgorithm = transformation.split("/")[0];
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), keyAlgorithm),
                new IvParameterSpec(Base64.decode(iv, Base64.DEFAULT)));
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    /** A claim of a JSON web token's payload (its second, base64url part); null when absent. */
    public String getValueFromJwtToken(String token, String key) {
        if (token == null || token.split("\\.").length < 2) {
            return null;
        }
        try {
            byte[] payload = android.util.Base64.decode(token.split("\\.")[1], android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
            org.json.JSONObject json = new org.json.JSONObject(new String(payload, java.nio.charset.StandardCharsets.UTF_8));
            return json.has(key) ? json.getString(key) : null;
        } catch (IllegalArgumentException | org.json.JSONException e) {
            return null;
        }
    }
}

/*
 * Stand-in for the StringFog runtime that decodes the app's hidden strings. It decodes nothing:
 * no key is applied and the bytes come back as UTF-8 text.
 */
package com.vapro.vae.stringfog;

import java.nio.charset.StandardCharsets;

public final class StringFogRuntime {

    public static String decrypt(byte[] data, String key, String algorithm) {
        return new String(data, StandardCharsets.UTF_8);
    }
}

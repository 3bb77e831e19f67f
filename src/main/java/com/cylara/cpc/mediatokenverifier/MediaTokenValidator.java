package com.cylara.cpc.mediatokenverifier;

import android.util.Base64;

/**
 * Checks a short media token before playback: it must be Base64 text that names the resource it
 * was issued for (the resource id, or the channel title of an MRSS resource). The listener gets
 * null for a valid token and the reason otherwise.
 */
public class MediaTokenValidator {

    public interface CompletionListener {
        void onFinished(String result) throws Exception;
    }

    private final String token;
    private final String resource;
    private final CompletionListener listener;

    public MediaTokenValidator(String token, String resource, CompletionListener listener) {
        this.token = token;
        this.resource = resource;
        this.listener = listener;
    }

    /** Checks the token and tells the listener; a checked failure of the listener comes back unchecked. */
    public void execute() {
        try {
            listener.onFinished(validate());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String validate() {
        if (token == null || token.trim().isEmpty()) {
            return "Media token is empty";
        }
        String decoded;
        try {
            decoded = new String(Base64.decode(token.trim(), Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return "Media token is not Base64";
        }
        String resourceId = resource == null ? "" : resource;
        int start = resourceId.indexOf("<title>");
        if (start >= 0 && resourceId.indexOf("</title>", start) > start) {
            resourceId = resourceId.substring(start + "<title>".length(), resourceId.indexOf("</title>", start));
        }
        if (resourceId.isEmpty() || !decoded.contains(resourceId)) {
            return "Media token does not match resource " + resourceId;
        }
        return null;
    }
}

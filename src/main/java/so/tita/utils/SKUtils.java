package so.tita.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import app.tita.UrlUtils;

/**
 * The app's two text formats. A stored value (kept in records and read through their *Real
 * getters) is "b64:" and the URL-safe Base64 of its UTF-8 bytes; text without that mark is plain
 * and reads as it is. A share link (WebSourceData.toCustomJson) is "titav2://", ten random
 * characters, then the link-safe Base64 of the gzipped stored form of the source's JSON.
 */
public class SKUtils {
    private static final String STORED = "b64:";
    private static final String LINK = "titav2://";
    /** WebSourceData.toCustomJson puts this many random characters after the scheme. */
    private static final int LINK_RANDOM_LENGTH = 10;
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random RANDOM = new Random();

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return STORED + Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** Reads back what encode wrote; plain text (such as a URL) comes back unchanged. */
    public static String decode(String text) {
        if (text == null || !text.startsWith(STORED)) {
            return text;
        }
        return new String(Base64.decode(text.substring(STORED.length()), Base64.URL_SAFE),
                StandardCharsets.UTF_8);
    }

    /**
     * The stored form of a video or episode URL, as history records keep it: VideoHistoryData's
     * *Real getters (DensityUtils.decode of decode) read the URL back.
     */
    public static String getVideoKey(String url) {
        return encode(UrlUtils.encode(url));
    }

    /** Standard Base64 made fit for a link: '-' and '_' for '+' and '/', without '=' padding. */
    public static String encodeLink(String base64) {
        return base64.replace('+', '-').replace('/', '_').replace("=", "");
    }

    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        return builder.toString();
    }

    /**
     * Reads a titav2:// link back to the JSON it carries (its values still URL-encoded:
     * DensityUtils.process decodes them). Text that is not such a link is returned unchanged; a
     * damaged link throws IllegalArgumentException.
     */
    public static String unwrap(String text) {
        if (text == null || !text.startsWith(LINK)) {
            return text;
        }
        if (text.length() < LINK.length() + LINK_RANDOM_LENGTH) {
            throw new IllegalArgumentException("not a readable share link");
        }
        byte[] zipped = Base64.decode(text.substring(LINK.length() + LINK_RANDOM_LENGTH), Base64.URL_SAFE);
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // toCustomJson gzipped the bytes of the platform's default charset
            return decode(new String(out.toByteArray()));
        } catch (IOException e) {
            throw new IllegalArgumentException("not a readable share link", e);
        }
    }

    /**
     * A file name for a downloaded URL: the hex MD5 of its UTF-8 bytes.
     */
    public static String hashUrl(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- web sources ----

    /**
     * The text of a response of the config server (or of a rule file): stored-form text is read
     * back, plain text comes as it is.
     */
    public static String decodeBody(String body) {
        return decode(body.trim());
    }
}

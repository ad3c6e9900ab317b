/*
 * Sorts a MIME type by its prefix. The test is case-sensitive, so "IMAGE/PNG" counts as neither
 * image nor video.
 */
package com.velmerex.picture.coffer.media.loader;

/**
 * Tells images from videos by the MIME type's top-level part; null is neither.
 */
public class MimeType {

    public static boolean isImage(String mime) {
        return mime != null && mime.startsWith("image/");
    }

    public static boolean isVideo(String mime) {
        return mime != null && mime.startsWith("video/");
    }
}

package com.lantevik.mianliao.net.image;

/**
 * Image keys of pictures on the device, for ProImageView.loadImage.
 */
public final class LocalImageHelper {

    private static final String FILE_SCHEME = "file://";

    private LocalImageHelper() {
    }

    /**
     * The key of the file at path (a file:// URI, which the loader reads in place); null stays null.
     */
    public static String fromPath(String path) {
        return path == null || path.startsWith(FILE_SCHEME) ? path : FILE_SCHEME + path;
    }
}

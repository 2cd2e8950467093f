package com.lantevik.mianliao.net.image;

import android.text.TextUtils;

import com.lantevik.mianliao.net.Logger;

/**
 * Full addresses of the images the server names: a relative name is taken from the API server.
 */
public final class ImageUrls {

    private ImageUrls() {
    }

    /**
     * An empty name stays empty, an absolute address stays as it is.
     */
    public static String resolve(String image) {
        if (TextUtils.isEmpty(image) || image.startsWith("http://") || image.startsWith("https://")) {
            return image;
        }
        return Logger.getServerUrl() + (image.startsWith("/") ? image.substring(1) : image);
    }
}

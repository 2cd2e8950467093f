package com.lantevik.mianliao.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gets images into files: an http(s) URL is downloaded once into the cache folder, a local path
 * (or file:// URI) is used as it is. The result goes to an ImageLoadCallback with the file's path.
 */
public class ImageLoader2 {
    private static final String TAG = "ImageLoader2";
    private static final String FILE_SCHEME = "file://";
    private static final int TIMEOUT = 15000;

    private static ImageLoader2 instance;

    private final File cacheDir;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Callbacks waiting for each download, so a URL asked for twice is fetched once.
     */
    private final Map<String, List<ImageLoadCallback>> pending =
            new HashMap<String, List<ImageLoadCallback>>();

    private ImageLoader2(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
    }

    public static synchronized ImageLoader2 getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader2(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Stops the download threads; the next getInstance starts afresh.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.executor.shutdown();
            instance = null;
        }
    }

    /**
     * Calls back at once when the file is there already, else from the main thread once the
     * download ends. forceDownload fetches a URL again even when it is cached.
     */
    public void load(String key, ImageLoadCallback callback, boolean forceDownload) {
        if (key == null || key.length() == 0) {
            callback.onLoadResult(false, key, null);
            return;
        }
        File file = getFile(key);
        if (!isRemote(key) || (!forceDownload && file.isFile())) {
            callback.onLoadResult(file.isFile(), key, file.getPath());
            return;
        }
        synchronized (pending) {
            List<ImageLoadCallback> callbacks = pending.get(key);
            if (callbacks != null) {
                callbacks.add(callback);
                return;
            }
            callbacks = new ArrayList<ImageLoadCallback>();
            callbacks.add(callback);
            pending.put(key, callbacks);
        }
        executor.execute(new DownloadTask(key, file));
    }

    public void loadImage(String key, ImageLoadCallback callback, boolean forceDownload) {
        load(key, callback, forceDownload);
    }

    public boolean isCached(String key) {
        return getFile(key).isFile();
    }

    /**
     * Where the file of key is (or will be once downloaded).
     */
    public String getCachedPath(String key) {
        return getFile(key).getPath();
    }

    private static boolean isRemote(String key) {
        return key.startsWith("http://") || key.startsWith("https://");
    }

    /**
     * A URL's file is named after the URL's MD5 and keeps its extension (".jpg" if it has none).
     */
    private File getFile(String key) {
        if (!isRemote(key)) {
            return new File(key.startsWith(FILE_SCHEME) ? key.substring(FILE_SCHEME.length()) : key);
        }
        String name = Uri.parse(key).getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String ext = dot > 0 && name.length() - dot <= 5 ? name.substring(dot) : ".jpg";
        return new File(cacheDir, md5(key) + ext);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    private static boolean download(String url, File file) {
        File temp = new File(file.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            ImagePicker.copy(connection.getInputStream(), temp);
            return temp.renameTo(file);
        } catch (IOException e) {
            Log.w(TAG, "download failed: " + url, e);
            temp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private class DownloadTask implements Runnable {
        private final String url;
        private final File file;

        DownloadTask(String url, File file) {
            this.url = url;
            this.file = file;
        }

        @Override
        public void run() {
            final boolean success = download(url, file);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    List<ImageLoadCallback> callbacks;
                    synchronized (pending) {
                        callbacks = pending.remove(url);
                    }
                    for (ImageLoadCallback callback : callbacks) {
                        callback.onLoadResult(success, url, file.getPath());
                    }
                }
            });
        }
    }

    /**
     * Result of a load: whether the image is now in the file at path. The loader calls
     * onLoadResult; its implementers name the same result three ways, so each of them overrides
     * one name and the others stay no-ops.
     */
    public interface ImageLoadCallback {
        default void onLoadResult(boolean success, String key, String path) {
            onImageDownloaded(success, key, path);
            onMedalLoaded(success, key, path);
        }

        default void onImageDownloaded(boolean success, String url, String path) {
        }

        default void onMedalLoaded(boolean success, String url, String path) {
        }
    }
}

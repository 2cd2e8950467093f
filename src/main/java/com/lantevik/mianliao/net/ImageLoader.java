package com.lantevik.mianliao.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images in ImageViews: a URL or local path is fetched through ImageLoader2, decoded off the
 * main thread (at most MAX_SIZE pixels a side) and kept in a memory cache by that URL or path.
 * Call from the main thread.
 */
public class ImageLoader {
    static final int MAX_SIZE = 1024;

    private static ImageLoader instance;

    private final LruCache<String, Bitmap> cache;
    /**
     * The image each view should show last, so a late result for an older one is dropped.
     */
    private final Map<ImageView, String> viewKeys = new WeakHashMap<ImageView, String>();
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader() {
        // An eighth of the heap, counted in KB.
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Shows the image of uri (a URL or local path) in view; until it is there, and when it can't
     * be had, the view shows placeholderRes (0 leaves the view as it is).
     */
    public void display(ImageView view, String uri, int placeholderRes) {
        viewKeys.put(view, uri);
        Bitmap bitmap = uri == null ? null : cache.get(uri);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            return;
        }
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
        if (uri != null && uri.length() > 0) {
            ImageLoader2.getInstance(view.getContext()).load(uri, new ViewLoader(view, uri), false);
        }
    }

    /**
     * Shows a bitmap the caller already has and caches it as the image of path.
     */
    public void display(ImageView view, String path, Bitmap bitmap) {
        cache.put(path, bitmap);
        viewKeys.put(view, path);
        view.setImageBitmap(bitmap);
    }

    public void showImage(ImageView view, String path, Bitmap bitmap) {
        display(view, path, bitmap);
    }

    /**
     * The image in the local file path, decoded now if it isn't cached; null if unreadable.
     */
    public Bitmap getBitmap(String path) {
        Bitmap bitmap = cache.get(path);
        if (bitmap == null) {
            bitmap = decodeFile(path, MAX_SIZE);
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Empties the memory cache.
     */
    public void release() {
        cache.evictAll();
        viewKeys.clear();
    }

    /**
     * Decodes an image file scaled down by a power of two until no side exceeds maxSize; null if
     * the file can't be decoded.
     */
    static Bitmap decodeFile(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > maxSize || options.outHeight / sample > maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Takes the file ImageLoader2 got for one view and shows it, if the view still wants it.
     */
    private class ViewLoader implements ImageLoader2.ImageLoadCallback {
        private final ImageView view;
        private final String uri;

        ViewLoader(ImageView view, String uri) {
            this.view = view;
            this.uri = uri;
        }

        @Override
        public void onLoadResult(boolean success, String key, final String path) {
            if (!success || !uri.equals(viewKeys.get(view))) {
                return;
            }
            decoder.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decodeFile(path, MAX_SIZE);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap == null) {
                                return;
                            }
                            cache.put(uri, bitmap);
                            if (uri.equals(viewKeys.get(view))) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }
    }
}

package com.lantevik.mianliao.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a picture from the camera or the gallery for an activity. The activity starts the choice
 * (showPicker, takePhoto, pickFromGallery) and hands its RESULT_OK results to handleResult; the
 * picture is then saved as a JPEG in the cache folder, sized by the mode, and given to the
 * callback with its path and bitmap on the main thread.
 * <p>
 * The camera writes through a FileProvider with the authority "<package>.fileprovider" that
 * shares the cache folder "picker/".
 */
public class ImagePicker {
    private static final String TAG = "ImagePicker";

    /**
     * A picture no larger than 1024 pixels a side.
     */
    public static final int MODE_DEFAULT = 0;
    /**
     * A picture whose details must stay readable (a student card): up to 2048 pixels a side.
     */
    public static final int MODE_IMAGE = 1;
    /**
     * An avatar: the middle square, 480 by 480 pixels.
     */
    public static final int TYPE_AVATAR = 2;

    private static final int AVATAR_SIZE = 480;
    private static final int IMAGE_SIZE = 2048;
    private static final int JPEG_QUALITY = 85;

    /**
     * Request codes of the picker, apart from those the activities use for themselves.
     */
    private static final int REQUEST_CHOOSE = 0x5101;
    private static final int REQUEST_CAMERA = 0x5102;
    private static final int REQUEST_GALLERY = 0x5103;

    private final Activity activity;
    private final String title;
    private final int mode;
    private final ImagePickerCallback callback;
    /**
     * The file the camera was last asked to write.
     */
    private File cameraFile;

    public ImagePicker(Activity activity, ImagePickerCallback callback) {
        this(activity, null, MODE_DEFAULT, callback);
    }

    /**
     * @param title title of the camera-or-gallery choice, or null for the system's
     */
    public ImagePicker(Activity activity, String title, int mode, ImagePickerCallback callback) {
        this.activity = activity;
        this.title = title;
        this.mode = mode;
        this.callback = callback;
    }

    /**
     * Lets the user choose between the camera and the gallery apps.
     */
    public void showPicker() {
        Intent chooser = Intent.createChooser(galleryIntent(), title);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {cameraIntent()});
        activity.startActivityForResult(chooser, REQUEST_CHOOSE);
    }

    public void pick() {
        showPicker();
    }

    public void pickImage() {
        showPicker();
    }

    public void takePhoto() {
        activity.startActivityForResult(cameraIntent(), REQUEST_CAMERA);
    }

    public void pickFromGallery() {
        activity.startActivityForResult(galleryIntent(), REQUEST_GALLERY);
    }

    /**
     * Takes an activity result with RESULT_OK; request codes that aren't the picker's are
     * ignored. The picture is prepared on a background thread.
     */
    public void handleResult(int requestCode, Intent data) {
        final Uri source;
        final File taken;
        if (requestCode == REQUEST_GALLERY
                || (requestCode == REQUEST_CHOOSE && data != null && data.getData() != null)) {
            source = data.getData();
            taken = null;
        } else if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_CHOOSE) {
            source = Uri.fromFile(cameraFile);
            taken = cameraFile;
        } else {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = prepare(source);
                if (taken != null) {
                    taken.delete();
                }
                final Bitmap bitmap = path == null ? null : ImageLoader.decodeFile(path, IMAGE_SIZE);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImagePicked(bitmap != null, path, bitmap);
                    }
                });
            }
        }).start();
    }

    public void onActivityResult(int requestCode, Intent data) {
        handleResult(requestCode, data);
    }

    public void onResult(int requestCode, Intent data) {
        handleResult(requestCode, data);
    }

    private Intent galleryIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    private Intent cameraIntent() {
        cameraFile = newFile(activity, "camera");
        Uri output = FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", cameraFile);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * Saves the picture at source as this picker's mode wants it; null if it can't be read.
     */
    private String prepare(Uri source) {
        File file = newFile(activity, "picked");
        try {
            copy(activity.getContentResolver().openInputStream(source), file);
            String path = file.getPath();
            if (mode == TYPE_AVATAR) {
                return saveScaled(path, AVATAR_SIZE, true, newFile(activity, "avatar"));
            }
            return saveScaled(path, mode == MODE_IMAGE ? IMAGE_SIZE : ImageLoader.MAX_SIZE, false,
                    newFile(activity, "image"));
        } catch (IOException e) {
            Log.w(TAG, "can't read " + source, e);
            return null;
        } finally {
            file.delete();
        }
    }

    /**
     * A copy of the image file in the cache folder; null if it can't be copied.
     */
    public static String copyToCache(Context context, String path) {
        File file = newFile(context, "copy");
        try {
            copy(new FileInputStream(path), file);
            return file.getPath();
        } catch (IOException e) {
            Log.w(TAG, "can't copy " + path, e);
            return null;
        }
    }

    /**
     * A copy of a picked image to keep, e.g. as the avatar to upload; null if it can't be copied.
     */
    public static String saveImage(Context context, String path) {
        return copyToCache(context, path);
    }

    /**
     * A JPEG of the image for upload, no larger than 1024 pixels a side, in the cache folder; the
     * path itself if the image can't be read.
     */
    public static String prepareImage(Context context, String path) {
        String prepared = saveScaled(path, ImageLoader.MAX_SIZE, false, newFile(context, "image"));
        return prepared != null ? prepared : path;
    }

    /**
     * A square thumbnail of size pixels (the middle of the image) saved beside it; null if the
     * image can't be read.
     */
    public static String createThumbnail(String path, int size) {
        File source = new File(path);
        File thumb = new File(source.getParentFile(), "thumb_" + size + "_" + source.getName());
        return saveScaled(path, size, true, thumb);
    }

    /**
     * Saves the image at path into target as a JPEG, turned upright as its EXIF data says and
     * scaled down to at most maxSize a side, or, when square, cut to the middle square of
     * maxSize. Returns target's path, or null if the image can't be read or saved.
     */
    private static String saveScaled(String path, int maxSize, boolean square, File target) {
        Bitmap bitmap = ImageLoader.decodeFile(path, maxSize * 2);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int x = 0;
        int y = 0;
        if (square) {
            int side = Math.min(width, height);
            x = (width - side) / 2;
            y = (height - side) / 2;
            width = side;
            height = side;
        }
        float scale = Math.min(1f, (float) maxSize / Math.max(width, height));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(getRotation(path));
        Bitmap result = Bitmap.createBitmap(bitmap, x, y, width, height, matrix, true);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                result.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                out.close();
            }
            return target.getPath();
        } catch (IOException e) {
            Log.w(TAG, "can't save " + target, e);
            return null;
        } finally {
            if (result != bitmap) {
                result.recycle();
            }
            bitmap.recycle();
        }
    }

    /**
     * Degrees the image must be turned clockwise to stand upright (camera pictures).
     */
    private static int getRotation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * A new file name in the cache folder "picker/", e.g. picker/image_1700000000123.jpg.
     */
    private static File newFile(Context context, String prefix) {
        File dir = new File(context.getCacheDir(), "picker");
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.nanoTime() + ".jpg");
    }

    static void copy(InputStream in, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            ApiClient.copy(in, out);
        } finally {
            out.close();
        }
    }

    /**
     * The picture a picker got: its file and bitmap, or success false. The picker calls
     * onImagePicked; its implementers name the same result six ways, so each of them overrides
     * one name and the others stay no-ops.
     */
    public interface ImagePickerCallback {
        default void onImagePicked(boolean success, String path, Bitmap bitmap) {
            onPhotoPicked(success, path, bitmap);
            onPictureSet(success, path, bitmap);
            onSaveResult(success, path, bitmap);
            onImageSaved(success, path, bitmap);
            onImageHandled(success, path, bitmap);
        }

        default void onPhotoPicked(boolean success, String path, Bitmap bitmap) {
        }

        default void onPictureSet(boolean success, String path, Bitmap bitmap) {
        }

        default void onSaveResult(boolean success, String path, Bitmap bitmap) {
        }

        default void onImageSaved(boolean success, String path, Bitmap bitmap) {
        }

        default void onImageHandled(boolean success, String path, Bitmap bitmap) {
        }
    }
}

/*
 * Handles the student card image picked for ID verification. It records the path and shows a
 * thumbnail, or clears the path on failure.
 */
package com.lantevik.mianliao.profile;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ImageLoader;
import com.lantevik.mianliao.net.ImagePicker;

/**
 * 认证学生证
 */
class StudentCardCallback implements ImagePicker.ImagePickerCallback {

    final IdVerifyActivity activity;

    StudentCardCallback(IdVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveResult(boolean successful, String picPath, Bitmap bitmap) {
        if (successful) {
            int width = 132;
            int height = 132;
            // Scales to a fixed 132 by 132 square without filtering. The original is recycled only
            // if a new bitmap came back, since the same object can be returned.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, width, height, false);
            if (thumb != bitmap)
                bitmap.recycle();

            activity.stuCardPath = picPath;
            ImageLoader.getInstance().display(
                    (ImageView) activity.findViewById(R.id.iv_stu_card),
                    picPath,
                    thumb
            );
        } else {
            activity.stuCardPath = null;
        }
    }
}

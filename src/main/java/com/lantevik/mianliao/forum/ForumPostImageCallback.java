/*
 * Handles an image picked for a post. On success it notifies the activity, adds the path to its
 * attachments and refreshes the image adapter; on failure it only shows a toast.
 */
package com.lantevik.mianliao.forum;

import android.graphics.Bitmap;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ImagePicker;

class ForumPostImageCallback implements ImagePicker.ImagePickerCallback {
    final ForumPostActivity activity;

    ForumPostImageCallback(ForumPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageHandled(boolean success, String path, Bitmap bitmap) {
        if(success) {
            this.activity.onImageAdded();
            this.activity.attachments.addImage(path);
            this.activity.imageAdapter.notifyDataSetChanged();
        } else {
            this.activity.showToast(R.string.qa_handle_image_failed);
        }

    }
}

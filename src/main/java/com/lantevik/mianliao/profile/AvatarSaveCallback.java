/*
 * Decides where a picked image goes while editing the profile. When a photo slot is selected it is
 * added to the photo grid; otherwise it becomes the avatar. A failed save only shows a toast.
 */
package com.lantevik.mianliao.profile;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ImagePicker;

/**
 * 编辑头像是的回调
 */
class AvatarSaveCallback implements ImagePicker.ImagePickerCallback {

    final EditProfileActivity activity;
    final ImageView imageView;

    AvatarSaveCallback(EditProfileActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onSaveResult(boolean successful, String picPath, Bitmap bitmap) {
        if (successful) {
            // With a selection active, the avatar path and preview are left untouched.
            if (activity.photoManager.hasSelection()) {
                activity.photoManager.addPhoto(picPath);
            } else {
                // The avatar path stores what saveImage returns, not the raw picked path.
                activity.avatarPath = ImagePicker.saveImage(activity, picPath);
                imageView.setImageBitmap(bitmap);
            }
        } else {
            activity.showToast(R.string.prof_failed_save_picture);
        }
    }
}

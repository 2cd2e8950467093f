/*
 * Receives the image picker's save result for the account options screen. On success it stores the
 * saved file path as the form's avatarUrl and shows the bitmap in the avatar view; on failure it
 * shows a toast instead.
 */
package com.lantevik.mianliao.register;

import android.graphics.Bitmap;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ImagePicker;

class AvatarSaveListener implements ImagePicker.ImagePickerCallback {

  final AccountOptActivity activity;

  AvatarSaveListener(AccountOptActivity activity) {
    this.activity = activity;
  }

  @Override public void onImageSaved(boolean success, String filePath, Bitmap avatar) {
    if (success) {
      activity.regInfo.avatarUrl = filePath;
      activity.imageLoader.showImage(activity.avatarView, filePath, avatar);
    } else {
      activity.showToast(R.string.prof_failed_save_picture);
    }
  }
}

/*
 * Handles taps on the profile photo grid. A cell holding a photo becomes the selection and the
 * cover refreshes; an empty cell clears the pending photo and opens the avatar picker.
 */
package com.lantevik.mianliao.profile;

import android.view.View;
import android.widget.AdapterView;

import com.lantevik.mianliao.data.Photo;

/**
 * 在网格中选择其中一个
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    final EditProfileActivity activity;

    PhotoItemClickListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Photo photo = (Photo) parent.getItemAtPosition(position);
        if (photo != null) {
            activity.photoManager.selectPhoto(photo);
            activity.updateCover();
        } else {
            activity.photoManager.setPendingPhoto(null, 0);
            activity.avatarDialog.show();
        }
    }
}

package com.lantevik.mianliao.bounty;

import android.graphics.Bitmap;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.ImagePicker;

class ImagePickedListener implements ImagePicker.ImagePickerCallback {
    final BountyPostActivity activity;

    ImagePickedListener(BountyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageHandled(boolean success, String path, Bitmap bitmap) {
        // The grid is shown first, then the picture takes the pending cell (or is appended) and
        // the grid redraws. A failure only shows a toast.
        if (success) {
            activity.ensureGridVisible();
            activity.imageManager.addImage(path);
            activity.imageAdapter.notifyDataSetChanged();
        } else {
            activity.showToast(R.string.qa_handle_image_failed);
        }
    }
}

/*
 * Keeps an editor's ordered image list plus the images added and removed since loading, so callers
 * can tell whether anything changed and delete cached files. setPendingImage marks an image for
 * replacement; the next addImage removes it and inserts the new image at its old position.
 */
package com.lantevik.mianliao.forum;

import android.content.Context;

import com.lantevik.mianliao.data.Image;
import com.lantevik.mianliao.net.ImagePicker;
import com.lantevik.mianliao.net.Logger;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectionManager {

	private Context context;

	private ArrayList<Image> images = new ArrayList<Image>();

	private ArrayList<Image> addedImages = new ArrayList<Image>();

	private ArrayList<Image> removedImages = new ArrayList<Image>();

	private Image pendingImage;

	public ImageSelectionManager(Context context) {
		this.context = context;
	}

	public void addImages(List<Image> images) {
		if (images != null) {
			this.images.addAll(images);
		}
	}

	/**
	 * With nothing pending, the new image is appended.
	 */
	public Image addImage(String path) {
		path = ImagePicker.prepareImage(context, path);
		Image image = new Image(path, ImagePicker.createThumbnail(path, 120));
		int index = takePendingIndex();
		images.add(index, image);
		addedImages.add(image);
		return image;
	}

	public boolean hasAddedImages() {
		return addedImages.size() > 0;
	}

	/**
	 * Only removed images with a positive id count, so dropping an image added in this session is
	 * no change.
	 */
	public boolean hasRemovedImages() {
		if (removedImages.size() > 0) {
			for (Image image : removedImages) {
				if (image.id > 0) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean hasChanges() {
		return hasAddedImages() || hasRemovedImages();
	}

	public void setPendingImage(Image image) {
		pendingImage = image;
	}

	/**
	 * Clears the pending mark, so it applies to one addImage only.
	 */
	public int takePendingIndex() {
		int index = removeImage(pendingImage);
		pendingImage = null;
		return index;
	}

	public ArrayList<Image> getImages() {
		return images;
	}

	public void deleteCacheFiles() {
		for (Image image : removedImages) {
			Logger.deleteFile(image.filePath);
			Logger.deleteFile(image.thumbPath);
		}
		for (Image image : addedImages) {
			Logger.deleteFile(image.filePath);
			Logger.deleteFile(image.thumbPath);
		}
	}

	/**
	 * Gives the position found by identity, or the list size when image is null or absent;
	 * removing B from [A, B, C] gives 1.
	 */
	public int removeImage(Image image) {
		int index = images.size();
		if (image != null) {
			// Find the index of the specified image.
			for (int i = 0, count = images.size(); i < count; i++) {
				if (image == images.get(i)) {
					index = i;
					break;
				}
			}
			// Remove the image from list immediately.
			images.remove(image);
			// It is no longer a newly added image.
			addedImages.remove(image);
			// Track removed images.
			removedImages.add(image);
		}
		return index;
	}
}

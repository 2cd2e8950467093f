/*
 * Keeps a profile's editable photo set: one cover photo, marked isAvatar, plus a list of other
 * photos. These are shown through a fixed five-cell grid adapter and an optional cover view.
 * setUserInfo splits the user's photos into cover and list. addPhoto copies a picked image into
 * the cache and records it as an upload. A pending selection is either promoted to cover by
 * confirmCover or dropped by removePending, which moves it to the deleted list. The upload list,
 * joinPhotoIds and isChanged give the caller the edits, and releaseImages passes the local files
 * of uploaded and deleted photos to Logger.delete.
 */
package com.lantevik.mianliao.profile;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.component.ProImageView;
import com.lantevik.mianliao.data.Photo;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.ImageLoader;
import com.lantevik.mianliao.net.ImagePicker;
import com.lantevik.mianliao.net.Logger;

import java.util.ArrayList;

public class PhotoManager {

	public static final int STATE_NONE = -1;
	public static final int STATE_FIRST = 0;// Selected but not cover
	public static final int STATE_SELECTED = 1;// Selected and is cover

	private static final String TAG = "PhotoManager";

	/**
	 * The grid always has this many cells. PLACEHOLDER_COLORS is indexed by cell position, so it
	 * needs at least this many entries.
	 */
	private static final int MAX_COUNT = 5;
	private static final int TAG_HASH = Math.abs(TAG.hashCode());

	private static final Drawable[] PLACEHOLDER_COLORS = new Drawable[] { new ColorDrawable(0xFFFEDFDF),
			new ColorDrawable(0xFFFEEBDC), new ColorDrawable(0xFFFFF9E0), new ColorDrawable(0xFFE8FEDD),
			new ColorDrawable(0xFFE3F3FE) };

	private Context context;
	private boolean showAddButton;
	private ProImageView coverView;

	private UserInfo userInfo;
	private Photo coverPhoto;
	private ArrayList<Photo> photos = new ArrayList<Photo>();
	/** {@code Photo}s newly added from local files */
	private ArrayList<Photo> uploadedPhotos = new ArrayList<Photo>();
	/**
	 * Photos dropped through removePending. Their server ids feed joinPhotoIds and their local
	 * paths feed releaseImages.
	 */
	private ArrayList<Photo> deletedPhotos = new ArrayList<Photo>();

	private PhotoGridAdapter adapter = new PhotoGridAdapter();
	/** Image loader for local thumbnails */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * pendingPhoto and targetIndex are set together by setPendingPhoto. targetIndex also decides
	 * whether addPhoto replaces the cover.
	 */
	private Photo pendingPhoto;
	private int targetIndex = STATE_NONE;
	/**
	 * Set by addPhoto, confirmCover and removePending. Nothing in this class resets it to false.
	 */
	private boolean changed;

	public PhotoManager(Context context, UserInfo userInfo, ProImageView coverView, boolean showAddButton) {
		this.context = context;
		this.showAddButton = showAddButton;
		this.coverView = coverView;
		setUserInfo(userInfo);
	}

	public void setUserInfo(UserInfo userInfo) {
		// Passing the same instance again is a no-op. Only a new object rebuilds the lists, and
		// uploadedPhotos and deletedPhotos are never reset here.
		if (this.userInfo == userInfo)
			return;
		this.userInfo = userInfo;
		coverPhoto = null;
		photos.clear();
		if (this.userInfo != null) {
			if (this.userInfo.getPhotoCount() > 0) {
				for (Photo photo : this.userInfo.getPhotos()) {
					// If more than one photo is marked isAvatar, the last one becomes the cover
					// and the earlier ones are left out of both cover and list.
					if (photo.isAvatar) {
						coverPhoto = photo;
					} else {
						photos.add(photo);
					}
				}
			}
		}
		refreshCover();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Chooses the cover source in this order: with no cover photo, the user's avatar; otherwise
	 * the photo's remote url; with no url, the local thumbnail loaded through imageLoader.
	 */
	private void refreshCover() {
		if (coverView != null) {
			if (coverPhoto == null) {
				coverView.loadImage(userInfo.avatar, userInfo.getDefaultAvatar());
			} else {
				if (!TextUtils.isEmpty(coverPhoto.url)) {
					coverView.loadImage(coverPhoto.url, userInfo.getDefaultAvatar());
				} else {
					// Try to load under local folder
					imageLoader.display(coverView, coverPhoto.thumbPath, userInfo.getDefaultAvatar());
				}
			}
		}
	}

	public ArrayList<Photo> getUploadedPhotos() {
		return uploadedPhotos;
	}

	public void releaseImages() {
		for (Photo photo : deletedPhotos) {
			Logger.delete(photo.filePath);
			Logger.delete(photo.thumbPath);
		}
		for (Photo photo : uploadedPhotos) {
			Logger.delete(photo.filePath);
			Logger.delete(photo.thumbPath);
		}
	}

	public PhotoGridAdapter getAdapter() {
		return adapter;
	}

	public void setPendingPhoto(Photo photo, int index) {
		pendingPhoto = photo;
		targetIndex = index;
	}

	public void selectPhoto(Photo photo) {
		// A null photo clears the selection to STATE_NONE; a non-null photo is marked STATE_FIRST.
		setPendingPhoto(photo, photo == null ? STATE_NONE : STATE_FIRST);
	}

	public boolean hasSelection() {
		return targetIndex != STATE_NONE;
	}

	public boolean isChanged() {
		return changed;
	}

	public void addPhoto(String imagePath) {
		// A null path from the copy means nothing is added and no state changes.
		String filePath = ImagePicker.copyToCache(context, imagePath);
		if (filePath != null) {
			Photo photo = new Photo();
			photo.filePath = filePath;
			photo.thumbPath = ImagePicker.createThumbnail(filePath, 120);
			// When the selection is in STATE_SELECTED, the new photo becomes the cover and is not
			// put into the grid list.
			if (targetIndex == STATE_SELECTED) {
				coverPhoto = photo;
				coverPhoto.isAvatar = true;
				refreshCover();
			} else {
				photos.add(photo);
			}
			// A pending photo is replaced by the new one. Notifying is skipped here because the
			// adapter is notified a few lines below.
			if (pendingPhoto != null) {
				removePending(false);
			}
			// Every added photo is recorded for upload, including a new cover.
			uploadedPhotos.add(photo);
			adapter.notifyDataSetChanged();
			changed = true;
		}
	}

	public Photo getCover() {
		return coverPhoto;
	}

	public void confirmCover() {
		// Example: cover A and pending B in the list. A goes back into the list with isAvatar
		// false, and B leaves the list and becomes the cover. If B is already the cover, nothing
		// changes.
		if (pendingPhoto != null && coverPhoto != pendingPhoto) {
			if (coverPhoto != null) {
				photos.add(coverPhoto);
				coverPhoto.isAvatar = false;
			}
			photos.remove(pendingPhoto);
			pendingPhoto.isAvatar = true;
			coverPhoto = pendingPhoto;
			refreshCover();
			adapter.notifyDataSetChanged();
			changed = true;
		}
		// The selection is cleared whether or not the cover changed.
		selectPhoto(null);
	}

	/**
	 * Example: deleted ids 12, 0 and 7 give "12,7". Ids of zero or less are skipped, and an empty
	 * deleted list gives "".
	 */
	public String joinPhotoIds() {
		String ids = "";
		if (deletedPhotos.size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (Photo photo : deletedPhotos) {
				if (photo.id > 0) {
					if (builder.length() > 0) {
						builder.append(',');
					}
					builder.append(String.valueOf(photo.id));
				}
			}
			ids = builder.toString();
		}
		return ids;
	}

	/**
	 * Moves the pending photo from the upload list to the deleted list, so releaseImages still
	 * reaches its files. The adapter is notified only when notify is true and the photo was in the
	 * grid list.
	 */
	public void removePending(boolean notify) {
		if (pendingPhoto != null) {
			pendingPhoto.isAvatar = false;
			uploadedPhotos.remove(pendingPhoto);
			deletedPhotos.add(pendingPhoto);
			if (photos.remove(pendingPhoto)) {
				if (notify) {
					adapter.notifyDataSetChanged();
				}
			}
		}
		selectPhoto(null);
		// Marked as changed even when nothing was pending.
		changed = true;
	}

	public class PhotoGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count is fixed at five. Empty cells show placeholders or the add button, and
			// photos past the fifth are not shown.
			return MAX_COUNT;
		}

		@Override
		public Object getItem(int position) {
			return getPhoto(position);
		}

		@Override
		public boolean isEnabled(int position) {
			// Example: with two photos and the add button, positions 0 to 2 are enabled and 3 and
			// 4 are not.
			return showAddButton ? position < photos.size() + 1 : position < photos.size();
		}

		public Photo getPhoto(int position) {
			return position < photos.size() ? photos.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position < photos.size() ? photos.get(position).id : 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/** Returns 1 for add button, otherwise 0 */
		@Override
		public int getItemViewType(int position) {
			// The add button sits right after the last photo. With five photos that position is
			// outside the grid, so no add button appears.
			return showAddButton && position == photos.size() ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int itemType = getItemViewType(position);
			ProImageView imageView;
			// Because there are two view types, a recycled view always matches its type, so the
			// add-button styling is applied only once, at inflation.
			if (convertView != null) {
				imageView = (ProImageView) convertView;
			} else {
				imageView = (ProImageView) LayoutInflater.from(context).inflate(R.layout.grid_item_photo, parent,
						false);
				if (itemType == 1) {
					imageView.setScaleType(ImageView.ScaleType.CENTER);
					imageView.setBackgroundResource(R.drawable.selector_btn_add_photo);
					imageView.setImageResource(R.drawable.btn_add_photo);
				}
			}
			if (itemType == 0) {
				Photo photo = getPhoto(position);
				if (photo != null) {
					// Photos without a local thumbnail are loaded from their url; new local photos
					// are shown from the thumbnail file.
					if (photo.thumbPath == null) {
						imageView.loadImage(photo.url, R.drawable.bg_img_loading);
					} else {
						imageLoader.display(imageView, photo.thumbPath, R.drawable.bg_img_loading);
					}
				} else {
					// An empty cell gets the placeholder colour for its own position.
					imageView.setImageDrawable(PLACEHOLDER_COLORS[position]);
				}
			}
			return imageView;
		}
	}

}

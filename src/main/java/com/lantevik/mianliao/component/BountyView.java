/*
 * Shows one bounty task: its highlighted description, a single image or a grid of images, an
 * optional location map, and text rows for reward, contact, place and deadline. bindTask inflates
 * the layout into this view on the first call only, then refreshViews fills every child from the
 * current task, so it can be called again to show another task. Taps on the map, the single image
 * or a grid cell open a map or image activity built from that same task.
 */
package com.lantevik.mianliao.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantevik.mianliao.MapActivity;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.data.Image;
import com.lantevik.mianliao.data.LatLngWrapper;
import com.lantevik.mianliao.data.bounty.BountyTask;
import com.lantevik.mianliao.image.ImageActivity;
import com.lantevik.mianliao.net.Logger;

public class BountyView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

  /**
   * Read by every refresh, click handler and the adapter; null until bindTask runs.
   */
  private BountyTask task;
  private LayoutInflater inflater;

  /**
   * Guards the one-time inflation so that repeated binds don't add duplicate children.
   */
  private boolean inflated;
  private ImageAdapter imageAdapter;

  public BountyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(LinearLayout.VERTICAL);
  }

  /**
   * Must run before any click or adapter work, since those read task and inflater.
   */
  public void bindTask(BountyTask bountyTask) {
    task = bountyTask;

    if (!inflated) {
      inflated = true;
      inflater = LayoutInflater.from(getContext());
      inflater.inflate(R.layout.comp_bounty_view, this, true);
    }

    refreshViews();
  }

  @Override
  public void onClick(View v) {
    // The single image always opens at index 0; grid taps go through onItemClick with their own
    // position.
    switch (v.getId()) {
      case R.id.smv_location:
        openMap();
        break;

      case R.id.piv_image:
        openImage(0);
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    openImage(position);
  }

  private void refreshViews() {
    TextView descView = (TextView) findViewById(R.id.tv_desc);
    descView.setText(Logger.highlightText(task.desc, Logger.REF_STYLE, getResources().getColor(R.color.ref_friend)));

    // Zero images hides both the single image and the grid, one shows the single image, and two or
    // more show the grid.
    int numImages = task.getImageCount();

    ProImageView pivImage = (ProImageView) findViewById(R.id.piv_image);
    GridView egvImages = (GridView) findViewById(R.id.egv_images);
    if (numImages == 1) {
      pivImage.setVisibility(VISIBLE);
      pivImage.setOnClickListener(this);
      pivImage.loadImage(task.getImageUrl(0), R.drawable.bg_img_loading);

    } else {
      pivImage.setVisibility(GONE);
    }

    if (numImages > 1) {
      egvImages.setVisibility(VISIBLE);
      egvImages.setOnItemClickListener(this);
      // A new adapter is built on every refresh so the grid reflects the current task's image
      // list.
      imageAdapter = new ImageAdapter(getContext());
      egvImages.setAdapter(imageAdapter);

    } else {
      egvImages.setVisibility(GONE);
    }

    // Without a location the map view is hidden.
    StaticMapView smvLocation = (StaticMapView) findViewById(R.id.smv_location);
    if (task.location != null) {
      smvLocation.setOnClickListener(this);
      smvLocation.setPosition(task.location);
    } else {
      smvLocation.setVisibility(GONE);
    }

    // Each row hides itself when its value is empty. In the deadline row, multiplying by 1000L
    // does the arithmetic in long, so 3,000,000 seconds becomes 3,000,000,000 milliseconds without
    // passing the int range.
    bindTextRow(R.id.tv_reward, R.string.btyct_reward, task.reward);
    bindTextRow(R.id.tv_contact, R.string.btyct_contact, task.contact);
    bindTextRow(R.id.tv_place, R.string.btyct_place, task.place);

    // The deadline is stored in seconds.
    bindTextRow(
        R.id.tv_deadline, R.string.btyct_deadline,
        DateUtils.getRelativeTimeSpanString(task.deadline * 1000L, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS));
  }

  /**
   * Hides the view whose id is nameResId when value is null or empty; otherwise it fills the
   * format string valueResId with value.
   */
  private void bindTextRow(int nameResId, int valueResId, CharSequence value) {
    TextView tvText = (TextView) findViewById(nameResId);
    if (TextUtils.isEmpty(value)) {
      tvText.setVisibility(GONE);
    } else {
      tvText.setVisibility(VISIBLE);
      tvText.setText(getContext().getString(valueResId, value));
    }
  }

  private void openImage(int index) {
    Intent intent = new Intent(getContext(), ImageActivity.class);
    // The viewer receives the start index together with the URL list returned by
    // getImageList(index).
    intent.putExtra("extra_file_index", index);
    intent.putExtra("extra_file_urls", task.getImageList(index).getImageUrls());
    getContext().startActivity(intent);
  }

  private void openMap() {
    Intent intent = new Intent(getContext(), MapActivity.class);
    // Reached only from a tap on the map view, which gets its click listener only when
    // task.location is set.
    intent.putExtra("pick_location", false);
    intent.putExtra("location", new LatLngWrapper(task.location));
    getContext().startActivity(intent);
  }

  /**
   * The list is passed when the adapter is built, and the adapter is rebuilt on every bind.
   */
  private class ImageAdapter extends ArrayAdapter<Image> {

    public ImageAdapter(Context context) {
      // Backed directly by task.images as it was when the adapter was built; resource id 0 is
      // passed because getView builds each cell itself.
      super(context, 0, task.images);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ProImageView pivImage;
      // A recycled cell is reused as is and only gets a new URL. inflater is set by the first
      // bindTask, which runs before any adapter exists.
      if (convertView != null) {
        pivImage = (ProImageView) convertView;
      } else {
        pivImage = (ProImageView) inflater.inflate(R.layout.grid_item_photo, parent, false);
      }
      pivImage.loadImage(task.getImageUrl(position), 0);
      return pivImage;
    }
  }
}

/*
 * Scan screen that builds a Scanner over the preview surface, cover view and indicator view, and
 * drives it from the lifecycle: onResume resumes scanning, onPause pauses it and onDestroy
 * releases the camera and the beep sound.
 */
package com.lantevik.mianliao.scan;

import android.os.Bundle;
import android.view.SurfaceView;

import com.lantevik.mianliao.BaseActivity;
import com.lantevik.mianliao.R;

public class ScanActivity
  extends BaseActivity
{
  public static final String IS_CHECKER = "is_checker";
  private boolean isChecker = false;
  private Scanner scanner;

  @Override
  protected int getContentLayoutResId()
  {
    return R.layout.activity_scan;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getTitleBar().showTitleText(R.string.more_scan, null);
    getTitleBar().showRightButton(R.drawable.btn_title_bar_ticket, new WicketClickListener(this));
    // The flag is read from this activity's own preferences under the same key as IS_CHECKER. The
    // button added above is hidden unless the flag is true.
    this.isChecker = getPreferences(0).getBoolean("is_checker", false);
    if (!this.isChecker)
      getTitleBar().hideRightButton();
    SurfaceView surfaceView = (SurfaceView)findViewById(R.id.sv_preview);
    ScanCoverView coverView = (ScanCoverView)findViewById(R.id.scv_preview_cover);
    ScanIndicatorView indicatorView = (ScanIndicatorView)findViewById(R.id.siv_scan_indicator);
    this.scanner = new Scanner(this, surfaceView, coverView, indicatorView);
  }

  protected void onDestroy()
  {
    super.onDestroy();
    this.scanner.release();
  }

  protected void onPause()
  {
    super.onPause();
    this.scanner.pause();
  }

  protected void onResume()
  {
    super.onResume();
    this.scanner.resume();
  }
}

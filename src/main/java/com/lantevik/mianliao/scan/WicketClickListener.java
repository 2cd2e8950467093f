/*
 * Click handler for the scan screen's title-bar button; each click starts WicketActivity from the
 * given ScanActivity without finishing it.
 */
package com.lantevik.mianliao.scan;

import android.content.Intent;
import android.view.View;

import com.lantevik.mianliao.news.wicket.WicketActivity;

class WicketClickListener
  implements View.OnClickListener
{
  final ScanActivity activity;

  WicketClickListener(ScanActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.startActivity(new Intent(this.activity, WicketActivity.class));
  }
}

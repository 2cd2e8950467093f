/*
 * Keeps a page indicator in step with the pager: each newly selected page index goes straight to
 * the indicator, while scroll progress and scroll state changes are ignored.
 */
package com.lantevik.mianliao.chat;

import android.support.v4.view.ViewPager;

import com.lantevik.mianliao.component.PageIndicator;

class PageIndicatorListener
  implements ViewPager.OnPageChangeListener
{
  final ChatActivity activity;
  final PageIndicator indicator;

  PageIndicatorListener(ChatActivity activity, PageIndicator indicator)
  {
    this.activity = activity;
    this.indicator = indicator;
  }

  @Override
  public void onPageScrolled(int arg1, float arg2, int arg4)
  {
  }

  @Override
  public void onPageSelected(int arg1)
  {
    this.indicator.setCurrentPage(arg1);
  }

  @Override
  public void onPageScrollStateChanged(int arg1)
  {
  }
}

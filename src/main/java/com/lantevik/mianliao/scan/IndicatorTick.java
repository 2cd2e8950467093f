/*
 * Runnable that ScanIndicatorView posts to itself; each run calls advance, which may post the
 * next.
 */
package com.lantevik.mianliao.scan;

class IndicatorTick
  implements Runnable
{
  final ScanIndicatorView indicator;

  IndicatorTick(ScanIndicatorView indicator)
  {
    this.indicator = indicator;
  }

  public void run()
  {
    this.indicator.advance();
  }
}

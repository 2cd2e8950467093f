package com.lantevik.mianliao.scan;

class IndicatorTick
  implements Runnable
{
  final ScanIndicatorView indicator;

  IndicatorTick(ScanIndicatorView paramScanIndicatorView)
  {
    this.indicator = paramScanIndicatorView;
  }

  public void run()
  {
    this.indicator.advance();
  }
}

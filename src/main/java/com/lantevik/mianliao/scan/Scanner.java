/*
 * Runs the barcode scan loop over the camera preview. When the surface gets its size,
 * surfaceChanged restarts the preview, maps the on-screen box into preview coordinates and calls
 * resume, which requests one preview frame. onPreviewFrame hands that frame to a DecodeTask. A
 * failed decode requests the next frame; a success pauses, beeps and passes the result to
 * ScanDispatcher. Every step shares the scanning flag: frames and results that arrive while it is
 * false are dropped.
 */
package com.lantevik.mianliao.scan;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.BaseAsyncTask;
import com.lantevik.mianliao.scan.result.ScanDispatcher;

public class Scanner
  implements Camera.PreviewCallback, SurfaceHolder.Callback
{
  private static final String TAG = "Scanner";
  private Activity activity;
  private MediaPlayer beepPlayer;
  private int boxHeight;
  private int boxWidth;
  private CameraManager cameraManager;
  private ScanCoverView coverView;
  private ScanIndicatorView indicatorView;
  private int previewHeight;
  private int previewWidth;
  private Rect scanFrame = new Rect();
  private boolean scanning = false;
  private SurfaceHolder surfaceHolder;

  public Scanner(Activity activity, SurfaceView surfaceView, ScanCoverView coverView, ScanIndicatorView indicatorView)
  {
    this.activity = activity;
    this.cameraManager = new CameraManager();
    // Without a camera the activity shows a message and finishes, and the remaining fields stay
    // unset.
    if (!this.cameraManager.isOpen())
    {
      Toast.makeText(this.activity, R.string.scan_camera_not_available, Toast.LENGTH_SHORT).show();
      this.activity.finish();
    }
    else
    {
      this.beepPlayer = MediaPlayer.create(this.activity, R.raw.scan_notice);
      Resources resources = this.activity.getResources();
      this.boxWidth = resources.getDimensionPixelSize(R.dimen.scan_box_width);
      this.boxHeight = resources.getDimensionPixelSize(R.dimen.scan_box_height);
      this.surfaceHolder = surfaceView.getHolder();
      this.surfaceHolder.addCallback(this);
      this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
      this.coverView = coverView;
      this.indicatorView = indicatorView;
    }
  }

  // Maps the on-screen scan box into the (landscape) preview frame coordinates.
  private void computeFramingRect(int surfaceWidth, int surfaceHeight)
  {
    Camera.Size previewSize = this.cameraManager.getPreviewSize();
    this.previewWidth = previewSize.width;
    this.previewHeight = previewSize.height;
    // Screen width runs along the preview height, so i scales the box width and j the box height.
    // With a 600 px box, a 1080 by 1920 surface and a 1280 by 720 preview, i and j are both 400,
    // giving left 440, right 840, top 160 and bottom 560.
    int i = this.boxWidth * this.previewHeight / surfaceWidth;
    int j = this.boxHeight * this.previewWidth / surfaceHeight;
    if (previewSize.width > j)
    {
      this.scanFrame.left = ((previewSize.width - j) / 2);
      this.scanFrame.right = (j + this.scanFrame.left);
    }
    else
    {
      this.scanFrame.left = 0;
      this.scanFrame.right = previewSize.width;
    }
    if (previewSize.height > i)
    {
      this.scanFrame.top = ((previewSize.height - i) / 2);
      this.scanFrame.bottom = (i + this.scanFrame.top);
    }
    else
    {
      this.scanFrame.top = 0;
      this.scanFrame.bottom = previewSize.height;
    }
  }

  private void computeScanRect(int surfaceWidth, int surfaceHeight)
  {
    RectF scanRect = new RectF();
    // Centres the box and clamps it to the surface when the box is larger; a 600 px box on a 1080
    // px surface spans 240 to 840.
    if (surfaceWidth > this.boxWidth)
    {
      scanRect.left = ((surfaceWidth - this.boxWidth) / 2.0F);
      scanRect.right = (scanRect.left + this.boxWidth);
    }
    else
    {
      scanRect.left = 0.0F;
      scanRect.right = surfaceWidth;
    }
    if (surfaceHeight > this.boxHeight)
    {
      scanRect.top = ((surfaceHeight - this.boxHeight) / 2.0F);
      scanRect.bottom = (scanRect.top + this.boxHeight);
    }
    else
    {
      scanRect.top = 0.0F;
      scanRect.bottom = surfaceHeight;
    }
    this.coverView.setScanRect(scanRect);
    this.coverView.setCoverActive(true);
  }

  private void requestFrame()
  {
    this.cameraManager.requestOneShotPreview(this);
  }

  public boolean isScanning()
  {
    return this.scanning;
  }

  public void onPreviewFrame(byte[] data, Camera camera)
  {
    if ((isScanning()) && (this.cameraManager.isOpen()))
      new DecodeTask().executeTask(new byte[][] { data });
  }

  public void pause()
  {
    if (this.scanning)
    {
      this.scanning = false;
      this.coverView.setCoverActive(false);
      this.indicatorView.stop();
    }
  }

  public void release()
  {
    this.scanning = false;
    this.cameraManager.close();
    if (this.beepPlayer != null)
      this.beepPlayer.release();
    if (this.surfaceHolder != null)
      this.surfaceHolder = null;
  }

  public void resume()
  {
    // Reopens the camera if surfaceDestroyed or release closed it. If it cannot be reopened, the
    // activity shows the message and finishes.
    if ((this.cameraManager.isOpen()) || (this.cameraManager.open()))
    {
      this.scanning = true;
      this.coverView.setCoverActive(true);
      this.indicatorView.start();
      requestFrame();
      return;
    }
    Toast.makeText(this.activity, R.string.scan_camera_not_available, Toast.LENGTH_SHORT).show();
    this.activity.finish();
  }

  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    // The preview is stopped before it restarts on the new surface. Both rects are recomputed from
    // the camera's preview size and the new surface size before scanning resumes, and decode reads
    // them.
    if ((this.surfaceHolder.getSurface() == null) || (!this.cameraManager.isOpen()))
      return;
    this.cameraManager.stopPreview();
    if (this.cameraManager.startPreview(this.surfaceHolder))
    {
      computeFramingRect(width, height);
      computeScanRect(width, height);
      resume();
    }
  }

  public void surfaceCreated(SurfaceHolder holder)
  {
  }

  /**
   * The camera is freed while the surface is gone; resume opens it again.
   */
  public void surfaceDestroyed(SurfaceHolder holder)
  {
    this.cameraManager.close();
  }

  private class DecodeTask extends BaseAsyncTask
  {
    private DecodeTask()
    {
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
      return decode((byte[][])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
      onResult((Result)result);
    }

    protected Result decode(byte[]... frames)
    {
      // Empty input decodes to null, which onResult treats as a failed decode.
      if ((frames == null) || (frames.length == 0) || (frames[0] == null) || (frames[0].length == 0))
        return null;
      byte[] frame = frames[0];
      byte[] rotated = new byte[frame.length];
      // Rotate the frame by 90 degrees to match the portrait display.
      int i = 0;
      while (i < Scanner.this.previewHeight)
      {
        int j = 0;
        while (j < Scanner.this.previewWidth)
        {
          // The pixel at row i, column j lands at row j, column previewHeight-1-i of an image
          // previewHeight wide. With a 4 by 2 preview, row 0, column 0 goes to index 1. Bytes past
          // the luminance plane stay zero.
          rotated[(Scanner.this.previewHeight * j + Scanner.this.previewHeight - i - 1)] = frame[(j + i * Scanner.this.previewWidth)];
          j++;
        }
        i++;
      }
      // Width and height swap for the rotated image, so scanFrame's top and height pick columns
      // and its left and width pick rows.
      PlanarYUVLuminanceSource luminanceSource = new PlanarYUVLuminanceSource(rotated, Scanner.this.previewHeight, Scanner.this.previewWidth, Scanner.this.scanFrame.top, Scanner.this.scanFrame.left, Scanner.this.scanFrame.height(), Scanner.this.scanFrame.width(), false);
      BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(luminanceSource));
      Result result;
      try
      {
        result = new MultiFormatReader().decodeWithState(bitmap);
      }
      catch (NotFoundException notFound)
      {
        // A missing code and a bad frame both become null, so the loop keeps requesting frames.
        notFound.printStackTrace();
        result = null;
      }
      catch (IllegalArgumentException badFrame)
      {
        badFrame.printStackTrace();
        result = null;
      }
      return result;
    }

    protected void onResult(Result result)
    {
      // Checked again because pause may have run during decoding; late results are then ignored.
      if (Scanner.this.isScanning())
      {
        if (result == null)
        {
          Scanner.this.requestFrame();
          return;
        }
        // Pausing first clears the scanning flag, so frames and results that arrive after a decode
        // has succeeded are dropped.
        Scanner.this.pause();
        if (Scanner.this.beepPlayer != null)
          Scanner.this.beepPlayer.start();
        ScanDispatcher.dispatch(Scanner.this.activity, Scanner.this, result);
      }
    }
  }
}

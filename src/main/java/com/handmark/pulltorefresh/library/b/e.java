/*
 * Rotates an indicator image for a pull-to-refresh header: a(float) turns matrix i by an angle
 * derived from the pull scale about pivot (j, k), which a(Drawable) sets; b() starts an endless
 * spin and d() stops it and restores the unrotated matrix.
 */
package com.handmark.pulltorefresh.library.b;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.r;

public class e extends d {
   // rotation animation duration in milliseconds
   static final int a = 1200;
   // rotation matrix applied to the image
   private final Matrix i;
   // endless rotation shown while refreshing
   private final Animation h_4;
   // rotation pivot
   private float j;
   private float k;
   // whether the drawable rotates continuously while pulling
   private final boolean l;

   public e(Context context, com.handmark.pulltorefresh.library.g.b_2 mode, com.handmark.pulltorefresh.library.g.h orientation, TypedArray attrs) {
      super(context, mode, orientation, attrs);
      this.l = attrs.getBoolean(r.h.PullToRefresh_ptrRotateDrawableWhilePulling, true);
      // setImageMatrix only takes effect under the MATRIX scale type, so this must come before any
      // rotation is pushed.
      this.d_3.setScaleType(ImageView.ScaleType.MATRIX);
      this.i = new Matrix();
      this.d_3.setImageMatrix(this.i);
      // Two full turns about the view's own centre per 1200 ms cycle; repeat count -1 loops
      // forever and mode 1 restarts from 0 each cycle.
      this.h_4 = new RotateAnimation(0.0F, 720.0F, 1, 0.5F, 1, 0.5F);
      this.h_4.setInterpolator(this.c);
      this.h_4.setDuration(1200L);
      this.h_4.setRepeatCount(-1);
      this.h_4.setRepeatMode(1);
   }

   @Override
   public void a(Drawable imageDrawable) {
      if(null != imageDrawable) {
         // Half the intrinsic size, rounded: a width of 45 gives 22.5, then 23; a null drawable
         // keeps the previous pivot.
         this.j = (float)Math.round((float)imageDrawable.getIntrinsicWidth() / 2.0F);
         this.k = (float)Math.round((float)imageDrawable.getIntrinsicHeight() / 2.0F);
      }

   }

   @Override
   protected void a(float scaleOfLayout) {
      float angle;
      // With l set, the angle grows 90 degrees per unit of scale without a limit (1.5 gives 135);
      // otherwise 0.75 gives 90 and 1 or more stays at 180.
      if(this.l) {
         angle = 90.0F * scaleOfLayout;
      } else {
         // only rotates during the second half of the pull, up to 180 degrees
         angle = Math.max(0.0F, Math.min(180.0F, 360.0F * scaleOfLayout - 180.0F));
      }

      this.i.setRotate(angle, this.j, this.k);
      this.d_3.setImageMatrix(this.i);
   }

   @Override
   protected void b() {
      this.d_3.startAnimation(this.h_4);
   }

   @Override
   protected void d() {
      // Stops the spin before k() resets the matrix.
      this.d_3.clearAnimation();
      this.k();
   }

   private void k() {
      if(null != this.i) {
         this.i.reset();
         this.d_3.setImageMatrix(this.i);
      }

   }

   @Override
   protected void a() {
   }

   @Override
   protected void c() {
   }

   @Override
   protected int getDefaultDrawableResId() {
      return r.d.default_ptr_rotate;
   }
}

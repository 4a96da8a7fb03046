/*
 * BitmapDrawable that keeps its own reference to the bitmap so it can skip drawing once the bitmap
 * is null or recycled.
 */
package com.cyvotia.app194765.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class SafeBitmapDrawable extends BitmapDrawable {

   private Bitmap bitmap;
   
   public SafeBitmapDrawable(Resources res, Bitmap bitmap) {
      super(res, bitmap);
      
      this.bitmap = bitmap;
   }
   
   @Override
   public void draw(Canvas canvas) {
      // Canvas throws on a recycled bitmap, so drawing is skipped in that case.
      if(bitmap != null && !bitmap.isRecycled()) {
         super.draw(canvas);
      }
   }
   
   public final boolean isBitmapRecycled() {
      return this.bitmap == null || bitmap.isRecycled();
   }
   
}

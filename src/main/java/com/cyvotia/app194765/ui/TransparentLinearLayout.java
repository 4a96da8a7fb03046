package com.cyvotia.app194765.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyvotia.app194765.ResourceIds;

/**
 * A LinearLayout whose background is drawn with the alpha given in its
 * XML attributes (opaque by default).
 *
 */
public class TransparentLinearLayout extends LinearLayout {

   private int alpha = 255;
   
   public TransparentLinearLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      
      TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.values);
      // Reads the first attribute of ResourceIds.values, falling back to 255 (opaque).
      alpha = attributes.getInteger(0, 255);
      // The TypedArray must be recycled once it has been read.
      attributes.recycle();
   }
   
   @Override
   protected void dispatchDraw(Canvas canvas) {
      if(getBackground() != null) {
         // Reapplied on every pass, so a background set later also gets this alpha.
         getBackground().setAlpha(alpha);
      }
      super.dispatchDraw(canvas);
   }

}

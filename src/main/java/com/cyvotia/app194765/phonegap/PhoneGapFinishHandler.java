/*
 * Section click handler that closes the current activity with no exit animation, reporting the
 * chosen position as its result code.
 */
package com.cyvotia.app194765.phonegap;

import android.app.Activity;
import android.view.View;

import com.cyvotia.app194765.config.ModuleConfig;
import com.cyvotia.app194765.section.SectionClickListener;

public final class PhoneGapFinishHandler extends SectionClickListener {

   public PhoneGapFinishHandler(Activity activity, View adView) {
      super(activity, adView);
   }

   @Override
   protected final void onSectionSelected(ModuleConfig section, int position) {
      activity.setResult(position);
      activity.finish();
      // Passing 0 for both animations turns off the closing transition.
      activity.overridePendingTransition(0, 0);
   }
   
}

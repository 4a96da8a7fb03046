/*
 * Hosts PhoneGapActivity inside this group, passes on this intent's extras, and shows the child's
 * window as this group's content.
 */
package com.cyvotia.app194765.phonegap;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class PhoneGapActivityGroup extends ActivityGroup {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
      Intent intent = new Intent(this, PhoneGapActivity.class);
      // Forwarding the extras passes on whatever PhoneGapTabActivity put into this group's intent.
      intent.putExtras(getIntent().getExtras());
      
      Window w = getLocalActivityManager().startActivity(
            "PhoneGapActivity",
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            
      setContentView(w.getDecorView());
   }

}

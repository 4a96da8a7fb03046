/*
 * Builds a full-screen screen with a single tab that hosts PhoneGapActivityGroup and copies the
 * launching intent's extras into it. If a section title is given, it is shown in the slider text.
 * When ads are enabled, it adds an ad view to the ad marker, loads it, and widens the bottom
 * margin of the tab content so the ad does not cover it; otherwise the marker is hidden. Section
 * clicks are then wired to PhoneGapFinishHandler, which receives the ad view, or null when ads are
 * off.
 */
package com.cyvotia.app194765.phonegap;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.section.SectionList;
import com.cyvotia.app194765.util.DensityUtils;

public class PhoneGapTabActivity extends TabActivity {
   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The no-title feature is requested before setContentView because Android rejects it once
      // content has been set.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.phonegap_view);
           
      // Zero disables window animations for this activity.
      getWindow().setWindowAnimations(0);
      
      Bundle extras = getIntent().getExtras();
      String sectionTitle = extras.getString("section");
      if(sectionTitle!=null) {
         TextView sliderText = (TextView)findViewById(R.id.slider_text);
         sliderText.setText(sectionTitle);
      }
      
      TabHost tabHost = getTabHost();
         
      TabSpec phonegap = tabHost.newTabSpec("PhoneGapActivityGroup");
      // setting Title and Icon for the Tab
      phonegap.setIndicator("PhoneGapActivityGroup", getResources().getDrawable(R.drawable.icon));
      Intent phoneGapIntent = new Intent().setClass(this, PhoneGapActivityGroup.class);
      phoneGapIntent.putExtras(getIntent().getExtras()); 
      phonegap.setContent(phoneGapIntent);        
      tabHost.addTab(phonegap);
      
      // With only one tab, index 0 is the PhoneGap group.
      tabHost.setCurrentTab(0);
      
      //hookup the single, persistent ad listener
      String adType = ModuleRegistry.getInstance().getConfigModule().getLiveConfig().getAdType();
      LinearLayout adParent = (LinearLayout)findViewById(R.id.ad_marker);
      View adView = null;
      
      if(ModuleRegistry.getInstance().getAdsModule().isAdsEnabled()) {
         adView = ModuleRegistry.getInstance().getAdsModule().createAdView(this, adType);
         adParent.addView(adView);
         ModuleRegistry.getInstance().getAdsModule().loadAd(adView, adType);
      
         View view = tabHost.getCurrentView();
         
         // The ad height comes from local config, with 53 as the fallback for ads.raw.height.
         final int adHeight = ModuleRegistry.getInstance().getConfigModule().getLocalConfig().getInt(
               "ads.raw.height",
               53);
         
         // make room below the tab content for the ad
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getLayoutParams());
         // Every margin goes through dpToPx, and the ad height is added to the bottom margin
         // before conversion; with the default 53 and a bottom margin of 0, the bottom margin
         // becomes dpToPx(53).
         params.setMargins(
               DensityUtils.dpToPx(params.leftMargin),
               DensityUtils.dpToPx(params.topMargin),
               DensityUtils.dpToPx(params.rightMargin),
               DensityUtils.dpToPx(params.bottomMargin + adHeight));
         view.setLayoutParams(params);
         view.forceLayout();
      } else {
         adParent.setVisibility(View.GONE);
      }
      
      SectionList.setup(this, new PhoneGapFinishHandler(this, adView));     
   }
   
   @Override
   public void onBackPressed() {
      finish();
      overridePendingTransition(0, 0);
   }
}

/*
 * Handles taps on the section list. It closes the sliding drawer if one is present and loads an ad
 * when an ad view was supplied. It then opens the tapped module through the navigation module.
 * Position is mapped to a module through this class's own snapshot of the live config, built the
 * same way as SectionAdapter's. Subclasses can override onSectionSelected to change what a tap
 * opens.
 */
package com.cyvotia.app194765.section;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SlidingDrawer;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.activity.BaseActivity;
import com.cyvotia.app194765.config.ModuleConfig;
import com.cyvotia.app194765.logging.ContentViewModule;

import java.util.ArrayList;
import java.util.List;

public class SectionClickListener implements AdapterView.OnItemClickListener {

    protected Activity activity;
    private List sections;
    private View adView;
    
    /**
     * Creates a list of sections.
     */
    public SectionClickListener(Activity activity,  View adView) {
    	this.activity = activity;
    	sections = new ArrayList(ModuleRegistry.getInstance().getConfigModule().getLiveConfig().getModules().values());
    	this.adView = adView;
    }
    

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The slider may be absent from the current layout, in which case the lookup returns null
        // and closing is skipped.
        SlidingDrawer slider = (SlidingDrawer) activity.findViewById(R.id.slider);
        if ( slider != null )
            slider.close();

        // place ads ...
        if(adView != null) {
            // Ads are placed only when an ad view was supplied.
            ModuleRegistry.getInstance().getAdsModule().loadAd(adView, ModuleRegistry.getInstance().getConfigModule().getLiveConfig().getAdType());
        }
        
        onSectionSelected((ModuleConfig) sections.get(position), position);
    }

    /**
     * The view id is chosen from the module's type. The activity is cast to BaseActivity, so the
     * activity given to the constructor must be one, or this throws ClassCastException.
     */
    protected void onSectionSelected(ModuleConfig section, int position) {
        int viewId = ContentViewModule.viewIdFor(section.getType());
        ModuleRegistry.getInstance().getNavigationModule().openAndRecord((BaseActivity) activity, section.getUrl(),
    		section.getName(), viewId);
    	
    }
}

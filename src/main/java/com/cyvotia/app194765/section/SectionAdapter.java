/*
 * Feeds a list view with one row per module from the live config, showing each module's name and
 * an icon decoded from the app's assets. The module list is copied once when the adapter is built,
 * so config changes made later are not shown until a new adapter is created. Rows are reused by
 * storing a ViewHolder as the view's tag, so the child views are looked up only when a row is
 * first inflated.
 */
package com.cyvotia.app194765.section;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.config.ModuleConfig;
import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.ui.ViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays navigation section information using the "section_entry" layout.
 */
public final class SectionAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List sections;
    
    /**
     * Creates a list of sections.
     */
    public SectionAdapter(Activity activity) {
    	this.activity = activity;
    	inflater = LayoutInflater.from(activity);
    	// The snapshot follows the iteration order of the modules map's values.
    	// SectionClickListener builds its list the same way, and positions only match while both
    	// see the same config.
    	sections = new ArrayList(ModuleRegistry.getInstance().getConfigModule().getLiveConfig().getModules().values());
    }

    @Override
    public final int getCount() { return sections.size(); }

    @Override
    public final Object getItem(int position) {
        return sections.get(position);
    }

    @Override
    public final long getItemId(int position) { return position; }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View lView;
        ViewHolder holder;
        
        // A row is inflated only when no recycled view is offered. The holder keeps the two child
        // views so that findViewById runs once per inflated row.
        if (convertView == null) {
            lView = inflater.inflate(R.layout.section_entry, null);
            holder = new ViewHolder();
            holder.image = (ImageView) lView.findViewById(R.id.sectionIcon);
            holder.title = (TextView) lView.findViewById(R.id.sectionName);
            lView.setTag(holder);
        } else {
        	lView = convertView;
        	holder = (ViewHolder) convertView.getTag();
        }
        
        //get the section and set name & icon
    	ModuleConfig section = (ModuleConfig) sections.get(position);
    	holder.title.setText(section.getName());
    	// A recycled row may still show another section's icon.
    	holder.image.setImageBitmap(null);
    	if (section.getIcon() != null) {
    		// The icon name is relative to the assets folder; for example, icon "news.png" opens
    		// "tabbar_images/news.png".
    		String fileName = "tabbar_images/" + section.getIcon();
        	InputStream is = null;
    		try {
    			is = activity.getAssets().open(fileName);
    			Bitmap bitmap = BitmapFactory.decodeStream(is);
    			holder.image.setImageBitmap(bitmap);
    		} catch (IOException e) {
                ErrorReporter.reportError(e);
			} finally {
				// The stream stays null if open threw, so close runs only on a stream that was
				// actually opened.
				if (is != null) {
					try{
						is.close();
					} catch (IOException e) {
						ErrorReporter.reportError(e);
					}
				}
			}
    	}

    	lView.setTag(holder);
		return lView;
    }
}

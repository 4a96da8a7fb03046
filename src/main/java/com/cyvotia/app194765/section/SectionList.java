/*
 * Static helper that wires the section list view to a fresh SectionAdapter and the given click
 * listener. setup must run before getSection, because the adapter stays null until then. Each call
 * to setup replaces the shared adapter.
 */
package com.cyvotia.app194765.section;

import android.app.Activity;
import android.widget.ListView;

import com.cyvotia.app194765.R;
import com.cyvotia.app194765.config.ModuleConfig;

public final class SectionList {
	private static SectionAdapter adapter;

	public static final void setup(Activity activity, SectionClickListener clickListener) {
    	ListView lv = (ListView) activity.findViewById(R.id.section_list);
    	adapter = new SectionAdapter(activity);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(clickListener);
	}

	public static final ModuleConfig getSection(int position) {
		return (ModuleConfig) adapter.getItem(position);
	}
}

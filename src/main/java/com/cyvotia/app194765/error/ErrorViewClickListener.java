/*
 * Handles a tap on the error view by switching the content area back to a stored view, and does
 * nothing when navigation says the activity is at its root.
 */
package com.cyvotia.app194765.error;

import android.view.View;
import android.widget.TextView;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.R;
import com.cyvotia.app194765.activity.BaseActivity;

public final class ErrorViewClickListener implements View.OnClickListener {
    private BaseActivity activity;

    public ErrorViewClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!ModuleRegistry.getInstance().getNavigationModule().isAtRoot(this.activity)) {
            // This default is used when the error view is missing or has no tag.
            int viewId = R.id.feedview;
            View errorView = ModuleRegistry.getInstance().getContentViewModule().findView(R.id.errorview);
            // the error view's tag holds the view id to return to and an optional slider title
            if (errorView != null && errorView.getTag() != null) {
                Object[] tag = (Object[]) errorView.getTag();
                // The tag must be an Object array whose first element is an Integer; an optional
                // String at index 1 is set as the slider title before the view switches.
                viewId = (Integer) tag[0];
                if (tag.length > 1) {
                    ((TextView) this.activity.findViewById(R.id.slider_text)).setText((String) tag[1]);
                }
            }
            ModuleRegistry.getInstance().getContentViewModule().showView(viewId);
        }
    }
}

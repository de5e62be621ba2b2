package com.raltebex.appthemehelper.util;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

// Stand-in for app-theme-helper's ToolbarContentTintHelper.ATHOnMenuItemClickListener (library not served here):
// re-applies the overflow tint on a click, then hands on to the wrapped listener.
public class ATHOnMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    private final int color;
    private final Toolbar.OnMenuItemClickListener parent;
    private final Toolbar toolbar;

    public ATHOnMenuItemClickListener(Context context, int color, Toolbar.OnMenuItemClickListener parent, Toolbar toolbar) {
        this.color = color;
        this.parent = parent;
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        OverflowButtonColorListener.applyOverflowMenuTint(toolbar, color);
        return parent != null && parent.onMenuItemClick(item);
    }
}

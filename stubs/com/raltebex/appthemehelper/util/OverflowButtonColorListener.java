package com.raltebex.appthemehelper.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;

// Stand-in for app-theme-helper's overflow-button layout listener, the one that
// ToolbarContentTintHelper.setOverflowButtonColor registers (library not served here).
// Once the overflow button (found by its content description) is laid out, its icon is tinted
// and the listener removes itself. createTintedDrawable() and applyOverflowMenuTint() are shared
// by the other ATH stand-ins of this package.
public class OverflowButtonColorListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ViewGroup decorView;
    private final String overflowDescription;
    private final int color;

    public OverflowButtonColorListener(ViewGroup decorView, String overflowDescription, int color) {
        this.decorView = decorView;
        this.overflowDescription = overflowDescription;
        this.color = color;
    }

    @Override
    public void onGlobalLayout() {
        ArrayList<View> found = new ArrayList<>();
        decorView.findViewsWithText(found, overflowDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (found.isEmpty() || !(found.get(0) instanceof ImageView)) {
            return;
        }
        ImageView overflow = (ImageView) found.get(0);
        overflow.setImageDrawable(createTintedDrawable(overflow.getDrawable(), color));
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /** A tinted copy of the drawable (null stays null). */
    static Drawable createTintedDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    /** Tints the toolbar's overflow icon again (menus re-create it). */
    static void applyOverflowMenuTint(Toolbar toolbar, int color) {
        if (toolbar != null && toolbar.getOverflowIcon() != null) {
            toolbar.setOverflowIcon(createTintedDrawable(toolbar.getOverflowIcon(), color));
        }
    }
}

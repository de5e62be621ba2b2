package com.raltebex.appthemehelper.util;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.Toolbar;

// Stand-in for app-theme-helper's ToolbarContentTintHelper.ATHMenuPresenterCallback (library not served here):
// re-applies the overflow tint when a menu opens or closes, then hands on to the wrapped callback.
public class ATHMenuPresenterCallback implements MenuPresenter.Callback {
    private final int color;
    private final MenuPresenter.Callback parent;
    private final Toolbar toolbar;

    public ATHMenuPresenterCallback(Context context, int color, MenuPresenter.Callback parent, Toolbar toolbar) {
        this.color = color;
        this.parent = parent;
        this.toolbar = toolbar;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        OverflowButtonColorListener.applyOverflowMenuTint(toolbar, color);
        if (parent != null) {
            parent.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        OverflowButtonColorListener.applyOverflowMenuTint(toolbar, color);
        return parent != null && parent.onOpenSubMenu(subMenu);
    }
}

/*
 * Tints a toolbar's title, icons, menu items, search views and overflow menu in colors derived
 * from the toolbar's background when the options menu is created. onCreateOptionsMenu reads the
 * background color once and derives icon, title and subtitle colors from it through AppHelpers. It
 * then uses reflection on private Toolbar and SearchView fields to tint the collapse icon and
 * search widgets. It also wraps the menu callbacks and the item click listener in accent-colored
 * versions. onPrepareOptionsMenu reapplies the overflow tint each time the menu is prepared.
 * Subclasses supply the toolbar by overriding getToolbar.
 */
package com.raltebex.appthemehelper.common;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SearchView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import com.musicbooster.equalizerapp.R;
import com.raltebex.appthemehelper.ATHActivity;
import com.raltebex.appthemehelper.util.OverflowButtonColorListener;

import d.d.b.b.f.a.AppHelpers;

import java.lang.reflect.Field;

public class ATHToolbarActivity extends ATHActivity {

    /**
     * With this default of null, onCreateOptionsMenu tints nothing and only calls super.
     */
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Toolbar toolbar = getToolbar();
        // Only a plain ColorDrawable background yields a color; a null toolbar or any other
        // drawable gives 0.
        final int color = toolbar != null && toolbar.getBackground() instanceof ColorDrawable ? ((ColorDrawable) toolbar.getBackground()).getColor() : 0;
        final int accentColor = AppHelpers.accentColor(this);
        // When AppHelpers.isColorLight(color) holds, icons use the secondary text color, otherwise
        // the primary text color, each chosen for that same lightness flag.
        @ColorInt final int iconColor = AppHelpers.isColorLight(color) ? AppHelpers.secondaryTextColor(this, AppHelpers.isColorLight(color)) : AppHelpers.primaryTextColor(this, AppHelpers.isColorLight(color));
        @ColorInt final int titleTextColor = AppHelpers.primaryTextColor(this, AppHelpers.isColorLight(color));
        @ColorInt final int subtitleTextColor = AppHelpers.secondaryTextColor(this, AppHelpers.isColorLight(color));

        if (toolbar != null) {
            Menu toolbarMenu = menu;
            // The passed menu is used when present; only a null one falls back to the toolbar's
            // own menu.
            if (toolbarMenu == null) {
                toolbarMenu = toolbar.getMenu();
            }
            toolbar.setTitleTextColor(titleTextColor);
            toolbar.setSubtitleTextColor(subtitleTextColor);
            if (toolbar.getNavigationIcon() != null)
                toolbar.setNavigationIcon(AppHelpers.createTintedDrawable(toolbar.getNavigationIcon(), iconColor));
            try {
                // The private field "mCollapseIcon" is read by name; if it is absent or not a Drawable, the
                // exception is printed and the menu tinting below still runs.
                Field collapseIconField = Toolbar.class.getDeclaredField("mCollapseIcon");
                // setAccessible lets the private field be read and written despite Java access
                // checks.
                collapseIconField.setAccessible(true);
                Drawable drawable = (Drawable) collapseIconField.get(toolbar);
                if (drawable != null)
                    collapseIconField.set(toolbar, AppHelpers.createTintedDrawable(drawable, iconColor));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each item's icon is replaced with a tinted copy; items without an icon keep none.
            if (toolbarMenu != null && toolbarMenu.size() > 0) {
                for (int i = 0; i < toolbarMenu.size(); i++) {
                    MenuItem item = toolbarMenu.getItem(i);
                    if (item.getIcon() != null)
                        item.setIcon(AppHelpers.createTintedDrawable(item.getIcon(), iconColor));

                    // search view
                    if (item.getActionView() != null && (item.getActionView() instanceof SearchView
                            || item.getActionView() instanceof androidx.appcompat.widget.SearchView)) {
                        View searchView = item.getActionView();
                        if (searchView != null) {
                            // getDeclaredField looks only at the exact runtime class, so a
                            // subclass of either SearchView lacks these fields and the block ends
                            // at the first lookup; any one missing field also skips every step
                            // after it.
                            Class clazz = searchView.getClass();
                            try {
                                Field searchTextField = clazz.getDeclaredField("mSearchSrcTextView");
                                searchTextField.setAccessible(true);
                                EditText searchTextView = (EditText) searchTextField.get(searchView);
                                // The search text uses iconColor, and its hint uses the same color
                                // at half alpha via adjustAlpha.
                                searchTextView.setTextColor(iconColor);
                                searchTextView.setHintTextColor(AppHelpers.adjustAlpha(iconColor, 0.5f));
                                AppHelpers.setCursorTint(searchTextView, iconColor);

                                Field field = clazz.getDeclaredField("mSearchButton");
                                AppHelpers.tintImageViewField(searchView, field, iconColor);

                                field = clazz.getDeclaredField("mGoButton");
                                AppHelpers.tintImageViewField(searchView, field, iconColor);

                                field = clazz.getDeclaredField("mCloseButton");
                                AppHelpers.tintImageViewField(searchView, field, iconColor);

                                field = clazz.getDeclaredField("mVoiceButton");
                                AppHelpers.tintImageViewField(searchView, field, iconColor);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // The overflow listener goes on the decor view's tree observer, so it runs on later
            // global layout passes; it receives the decor view, the overflow button's
            // content-description string and iconColor.
            AppHelpers.applyOverflowMenuTint(this, toolbar, accentColor);
            final String overflowDesc = getString(R.string.abc_action_menu_overflow_description);
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            decor.getViewTreeObserver().addOnGlobalLayoutListener(new OverflowButtonColorListener(decor, overflowDesc, iconColor));

            try {
                Field popupCallbackField = Toolbar.class.getDeclaredField("mMenuBuilderCallback");
                popupCallbackField.setAccessible(true);
                Field actionMenuCallbackField = Toolbar.class.getDeclaredField("mActionMenuPresenterCallback");
                actionMenuCallbackField.setAccessible(true);
                Field actionMenuViewField = Toolbar.class.getDeclaredField("mMenuView");
                actionMenuViewField.setAccessible(true);

                //add new colors to overflow button
                MenuPresenter.Callback actionMenuCallback = (MenuPresenter.Callback) actionMenuCallbackField.get(toolbar);
                // The instanceof check keeps the presenter callback from being wrapped again when
                // the menu is created a second time; the existing callback is passed into the
                // wrapper.
                if (!(actionMenuCallback instanceof com.raltebex.appthemehelper.util.ATHMenuPresenterCallback)) {
                    MenuBuilder.Callback popupCallback = (MenuBuilder.Callback) popupCallbackField.get(toolbar);
                    actionMenuCallback = new com.raltebex.appthemehelper.util.ATHMenuPresenterCallback(this, accentColor, actionMenuCallback, toolbar);
                    toolbar.setMenuCallbacks(actionMenuCallback, popupCallback);

                    // The toolbar's menu view gets the same callbacks, and is skipped when the
                    // toolbar has not created it.
                    ActionMenuView actionMenuView = (ActionMenuView) actionMenuViewField.get(toolbar);
                    if (actionMenuView != null) {
                        actionMenuView.setMenuCallbacks(actionMenuCallback, popupCallback);
                    }
                }

                //add new colors to items inside the overflow menu
                Field itemListenerField = Toolbar.class.getDeclaredField("mOnMenuItemClickListener");
                itemListenerField.setAccessible(true);
                Toolbar.OnMenuItemClickListener itemListener = (Toolbar.OnMenuItemClickListener) itemListenerField.get(toolbar);
                // Same guard for the item click listener: only a listener that is not already
                // wrapped gets wrapped, with the old one passed in.
                if (!(itemListener instanceof com.raltebex.appthemehelper.util.ATHOnMenuItemClickListener)) {
                    itemListener = new com.raltebex.appthemehelper.util.ATHOnMenuItemClickListener(this, accentColor, itemListener, toolbar);
                    toolbar.setOnMenuItemClickListener(itemListener);
                }
            } catch (Exception e) {
                // A missing private Toolbar field ends the callback wrapping here; the tinting
                // done earlier stays applied.
                e.printStackTrace();
            }
        }
        // Runs whether or not any tinting happened, so the superclass result decides whether the
        // menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Reapplied on every prepare, not only at creation, using the current accent color.
        AppHelpers.applyOverflowMenuTint(this, getToolbar(), AppHelpers.accentColor(this));
        return super.onPrepareOptionsMenu(menu);
    }
}

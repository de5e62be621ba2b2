/*
 * A bottom sheet for picking one of six sort options, each a sort field out of three combined with
 * an ascending or descending order, which it reports to a SortOrderListener. Once ButterKnife has
 * bound the views, the ticks are tinted with the theme accent and the listener's current index is
 * shown. Clicking a field or an order combines it with the current index to form a new index.
 * updateSelection then moves the highlights and ticks, and the listener is told only when
 * something changed. Dismissing the sheet drops the listener.
 */
package com.music.ui.bottomsheet;

import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.musicbooster.equalizerapp.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.player.utils.ThemeColors;

public class SortOrderBottomSheet extends BottomSheetDialogFragment {
    /**
     * Indexed by option % 3, so options 0 and 3 share a label.
     */
    public static int[] labelResIds = new int[]{R.string.display_alphabatically,
            R.string.display_by_time_added_default, R.string.display_by_folder};

    /**
     * Indexed by option number; each entry is a MediaStore column, optionally followed by DESC, in
     * the form a ContentResolver sort order takes.
     */
    public static String[] sortKeys = new String[]{
            MediaStore.Audio.Media.TITLE_KEY,
            MediaStore.Audio.Media.DATE_ADDED + " DESC",
            MediaStore.Audio.Media.ARTIST,
            // The sheet's descending options 3 to 5 are the first three reversed.
            MediaStore.Audio.Media.TITLE_KEY + " DESC",
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.ARTIST + " DESC"
    };

    /**
     * These arrays follow the field order of labelResIds, so index option % 3 picks the matching
     * text and tick.
     */
    @BindViews({R.id.by_title_text, R.id.last_added_text, R.id.most_played_text})
    public View[] mSortTextViews;

    /**
     * Index 0 is ascending and index 1 descending.
     */
    @BindViews({R.id.asc_text, R.id.desc_text})
    public View[] mOrderTextViews;

    @BindViews({R.id.indicator_by_title, R.id.indicator_last_added, R.id.indicator_most_played})
    public ImageView[] mSortTicks;

    @BindViews({R.id.indicator_asc, R.id.indicator_desc})
    public ImageView[] mOrderTicks;

    public SortOrderListener listener;

    /**
     * Starting at 0 means the first updateSelection resets the highlights of option 0's field and
     * of ascending.
     */
    public int selectedIndex = 0;

    @Override
    public void dismiss() {
        // With the listener cleared first, a later selectOption updates only the views and reports
        // nothing.
        listener = null;
        super.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sort_order_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        for (ImageView iv : mOrderTicks) {
            iv.setColorFilter(ThemeColors.accentColor);
        }

        for (ImageView iv : mSortTicks) {
            iv.setColorFilter(ThemeColors.accentColor);
        }

        if (listener != null) {
            updateSelection(listener.getSelectedIndex());
        }
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogThemeBG;
    }

    /**
     * Keeps the current order and replaces the field; for example, from index 4, by_title_text
     * gives 3 and most_played_text gives 5, and from 1 most_played_text gives 2. Unknown ids
     * return without any change.
     */
    @OnClick
    public void onSortTextClick(View v) {
        int option = selectedIndex > 2 ? 3 : 0;
        switch (v.getId()) {
            case R.id.by_title_text:
                break;
            case R.id.last_added_text:
                option++;
                break;
            case R.id.most_played_text:
                option += 2;
                break;
            default:
                return;
        }
        selectOption(option);
    }

    @OnClick
    public void onOrderTextClick(View v) {
        // Keeps the field and sets the order: desc adds 3 and falls through to the shared break,
        // while asc leaves it unchanged; for example, from 4 asc gives 1 and desc gives 4.
        int option = selectedIndex % 3;
        switch (v.getId()) {
            case R.id.desc_text:
                option += 3;
            case R.id.asc_text:
                break;
            default:
                return;
        }
        selectOption(option);
    }

    public void selectOption(int option) {
        // updateSelection is evaluated first, so the views update even with no listener; the label
        // comes from option % 3, so option 5 reports the same label as option 2.
        if (updateSelection(option) && listener != null) {
            listener.onOptionChosen(option, getString(labelResIds[option % 3]));
        }
    }

    // The index encodes the sort field (index % 3) and the order (index > 2 means descending).
    public boolean updateSelection(int option) {
        // This uses the bound view arrays, so it must run only after ButterKnife has bound them. Old
        // highlights are cleared through the previous index, which assumes the views still match
        // it.
        int oldIndex = selectedIndex;
        boolean isChanged = false;
        if (option % 3 != selectedIndex % 3) {
            mSortTextViews[selectedIndex % 3].setBackgroundResource(R.drawable.ripple_16dp_transparent);
            mSortTextViews[option % 3].setBackgroundResource(R.drawable.ripple_16dp_translucent);

            mSortTicks[selectedIndex % 3].setVisibility(View.GONE);
            mSortTicks[option % 3].setVisibility(View.VISIBLE);
            isChanged = true;
        }
        // The order views change only when the index crosses between 0–2 and 3–5; for example, 1
        // to 4 changes only these views, and 1 to 2 changes only the field views.
        if (option > 2 && selectedIndex < 3) { //if toggling from asc to desc
            mOrderTextViews[0].setBackgroundResource(R.drawable.ripple_16dp_transparent);
            mOrderTextViews[1].setBackgroundResource(R.drawable.ripple_16dp_translucent);

            mOrderTicks[0].setVisibility(View.GONE);
            mOrderTicks[1].setVisibility(View.VISIBLE);
            isChanged = true;
        } else if (option < 3 && selectedIndex > 2) { //if toggling from desc to asc
            mOrderTextViews[1].setBackgroundResource(R.drawable.ripple_16dp_transparent);
            mOrderTextViews[0].setBackgroundResource(R.drawable.ripple_16dp_translucent);

            mOrderTicks[1].setVisibility(View.GONE);
            mOrderTicks[0].setVisibility(View.VISIBLE);
            isChanged = true;
        }
        selectedIndex = option;

        // Reselecting the current option returns false, so selectOption sends no callback.
        return isChanged || oldIndex != selectedIndex;
    }

    public interface SortOrderListener {
        int getSelectedIndex();

        void onOptionChosen(int option, String label);
    }
}

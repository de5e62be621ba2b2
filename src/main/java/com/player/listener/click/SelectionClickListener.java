package com.player.listener.click;

import android.view.View;

import com.musicbooster.equalizerapp.R;
import com.player.adapter.SelectableAdapter;

/**
 * The check box of a grid row in selection mode: toggles the row's selection the same way a tap on
 * the row's panel does.
 */
public class SelectionClickListener implements View.OnClickListener {
    public final SelectableAdapter.Holder holder;
    public final int position;

    public SelectionClickListener(SelectableAdapter.Holder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        View panel = holder.itemView.findViewById(R.id.panel);
        if (panel != null && holder.getAdapterPosition() == position) panel.performClick();
    }
}

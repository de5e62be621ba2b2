/*
 * Connects the views of one playlist row to the fields of an ItemHolder and later releases them.
 * The constructor looks up each view by id inside the row's root view through ButterKnife's Utils,
 * which throws if a required view is missing or has the wrong type. unbind clears the same eight
 * fields and drops the holder reference, so it works once per binding.
 */
package com.music.fragment.playlist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.musicbooster.equalizerapp.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlaylistAdapter$ItemHolder_ViewBinding implements Unbinder {
  public PlaylistAdapter.ItemHolder holder;

  public PlaylistAdapter$ItemHolder_ViewBinding(PlaylistAdapter.ItemHolder holder, View source) {
    this.holder = holder;

    // Each lookup passes the field's name, so a failed lookup reports which field could not be
    // bound.
    holder.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    holder.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    holder.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    holder.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    holder.view_over = Utils.findRequiredView(source, R.id.over, "field 'view_over'");
    holder.lnr_main = Utils.findRequiredViewAsType(source, R.id.lnr_main, "field 'lnr_main'", LinearLayout.class);
    holder.chb_selected = Utils.findRequiredViewAsType(source, R.id.chb_selected, "field 'chb_selected'", CheckBox.class);
    holder.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the method null this.holder before clearing the fields; a second
    // unbind then finds null and throws.
    PlaylistAdapter.ItemHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mTitle = null;
    holder.description = null;
    holder.mImage = null;
    holder.view = null;
    holder.view_over = null;
    holder.lnr_main = null;
    holder.chb_selected = null;
    holder.iv_more = null;
  }
}

/*
 * Binds a playlist row holder's title text and clickable container from the inflated row view, and
 * clears them on unbind. The constructor looks up each view by id and type and fails if one is
 * missing. unbind can run once only, because a second call finds target already cleared and
 * throws.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.musicbooster.equalizerapp.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AddToPlayListActivity$PlayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AddToPlayListActivity.PlayListAdapter.ViewHolder target;

  public AddToPlayListActivity$PlayListAdapter$ViewHolder_ViewBinding(AddToPlayListActivity.PlayListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lnr_main = Utils.findRequiredViewAsType(source, R.id.lnr_main, "field 'lnr_main'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddToPlayListActivity.PlayListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lnr_main = null;
  }
}

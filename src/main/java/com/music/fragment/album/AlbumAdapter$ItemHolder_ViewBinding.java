/*
 * Binds the views of one artist row to an AlbumAdapter.ItemHolder by finding each one by id in the
 * row view. It also wires the panel's click to the holder's goToThisArtist. The constructor does
 * every lookup at once and fails on any view that is missing or of the wrong type. unbind drops
 * the target and the stored references, removes the panel listener, and can run only once per
 * binding.
 */
package com.music.fragment.album;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.musicbooster.equalizerapp.R;

public class AlbumAdapter$ItemHolder_ViewBinding implements Unbinder {
  public AlbumAdapter.ItemHolder target;

  public View panelView;

  public AlbumAdapter$ItemHolder_ViewBinding(AlbumAdapter.ItemHolder target, View source) {
    this.target = target;

    View view;
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.chb_selected = Utils.findRequiredViewAsType(source, R.id.chb_selected, "field 'chb_selected'", CheckBox.class);
    target.mArtist = Utils.findRequiredViewAsType(source, R.id.title, "field 'mArtist'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", RoundedImageView.class);
    // The panel is kept in panelView as well as on the holder, so unbind can still remove its
    // click listener after target has been set to null.
    view = Utils.findRequiredView(source, R.id.panel, "field 'mPanel' and method 'goToThisArtist'");
    target.mPanel = view;
    panelView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one has been
    // handled, so a quick double tap opens the artist only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToThisArtist();
      }
    });
    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumAdapter.ItemHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_more = null;
    target.chb_selected = null;
    target.mArtist = null;
    target.mImage = null;
    target.mCount = null;

    panelView.setOnClickListener(null);
    panelView = null;
  }
}

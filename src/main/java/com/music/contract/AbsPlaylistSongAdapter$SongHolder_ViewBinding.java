/*
 * Binds a SongHolder's row views by resource id when it is constructed, and clears them again on
 * unbind. The constructor fills each holder field and attaches a menu-button listener that
 * throttles clicks against the holder's lastClickTime, the same field SongHolder.onClick reads and
 * writes. unbind may run only once per binding: it nulls the holder fields, detaches the listener,
 * and throws if called again.
 */
package com.music.contract;

import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import c.c.DebouncedClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.music.widget.CircularPlayPauseProgressBar;
import com.musicbooster.equalizerapp.R;

import app.ui.adapter.SongListAdapter;

public class AbsPlaylistSongAdapter$SongHolder_ViewBinding implements Unbinder
{
  /**
   * Set by the constructor and nulled first in unbind, so a second unbind call finds null and
   * reaches the IllegalStateException.
   */
  public AbsPlaylistSongAdapter.SongHolder holder;
  
  /**
   * Kept apart from the holder's field so unbind can still remove the click listener after
   * songHolder.mMenuButton has been set to null.
   */
  public View menuButtonView;
  
  public AbsPlaylistSongAdapter$SongHolder_ViewBinding(AbsPlaylistSongAdapter.SongHolder songHolder, View source)
  {
    this.holder = songHolder;
    songHolder.chb_selected = Utils.findRequiredViewAsType(source, R.id.chb_selected, "field 'chb_selected'", CheckBox.class);
    songHolder.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    songHolder.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    songHolder.album = Utils.findRequiredViewAsType(source, R.id.album, "field 'album'", TextView.class);
    // Fails with the given description if the layout has no menu_button view, like every
    // findRequired call here.
    View menuButton = Utils.findRequiredView(source, R.id.menu_button, "field 'mMenuButton' and method 'clickMenu'");
    songHolder.mMenuButton = menuButton;
    this.menuButtonView = menuButton;
    menuButton.setOnClickListener(new DebouncedClickListener()
    {
      @Override
      public void onSingleClick(View v)
      {
        // Clicks within 1000 ms of the holder's last recorded click are dropped; for example, a
        // click accepted at 5000 ms makes a click at 5600 ms return here, while one at 6100 ms
        // passes.
        if (SystemClock.elapsedRealtime() - songHolder.lastClickTime < 1000L) {
          return;
        }
        // Writing the shared field also throttles a row click in SongHolder.onClick for the next
        // second.
        songHolder.lastClickTime = SystemClock.elapsedRealtime();
        AbsPlaylistSongAdapter adapter = songHolder.getAdapter();
        songHolder.getAdapterPosition();
        // Only checks the adapter type; no menu action follows.
        SongListAdapter songListAdapter = (SongListAdapter) adapter;
      }
    });
    songHolder.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", RoundedImageView.class);
    songHolder.mPanel = Utils.findRequiredView(source, R.id.panel, "field 'mPanel'");
    songHolder.mPreviewButton = Utils.findRequiredViewAsType(source, R.id.preview_button, "field 'mPreviewButton'", CircularPlayPauseProgressBar.class);
  }
  
  @Override
  public void unbind()
  {
    AbsPlaylistSongAdapter.SongHolder songHolder = holder;
    if (songHolder != null)
    {
      holder = null;
      songHolder.chb_selected = null;
      songHolder.mTitle = null;
      songHolder.mDescription = null;
      songHolder.album = null;
      songHolder.mMenuButton = null;
      songHolder.mImage = null;
      songHolder.mPanel = null;
      songHolder.mPreviewButton = null;
      // Uses the kept reference because songHolder.mMenuButton was already cleared a few lines
      // above.
      menuButtonView.setOnClickListener(null);
      menuButtonView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}

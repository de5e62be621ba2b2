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

/**
 * Assigns the SongHolder view fields by id. Each lookup is passed a text naming the field it
 * fills.
 */
public class AbsPlaylistSongAdapter$SongHolder_ViewBinding implements Unbinder
{
  public AbsPlaylistSongAdapter.SongHolder holder;
  
  public View menuButtonView;
  
  public AbsPlaylistSongAdapter$SongHolder_ViewBinding(AbsPlaylistSongAdapter.SongHolder paramSongHolder, View paramView)
  {
    this.holder = paramSongHolder;
    paramSongHolder.chb_selected = Utils.findRequiredViewAsType(paramView, R.id.chb_selected, "field 'chb_selected'", CheckBox.class);
    paramSongHolder.mTitle = Utils.findRequiredViewAsType(paramView, R.id.title, "field 'mTitle'", TextView.class);
    paramSongHolder.mDescription = Utils.findRequiredViewAsType(paramView, R.id.description, "field 'mDescription'", TextView.class);
    paramSongHolder.album = Utils.findRequiredViewAsType(paramView, R.id.album, "field 'album'", TextView.class);
    // Lookup of the menu button view, whose click listener is installed below.
    View menuButton = Utils.findRequiredView(paramView, R.id.menu_button, "field 'mMenuButton' and method 'clickMenu'");
    paramSongHolder.mMenuButton = menuButton;
    this.menuButtonView = menuButton;
    menuButton.setOnClickListener(new DebouncedClickListener()
    {
      @Override
      public void onSingleClick(View paramAnonymousView)
      {
        AbsPlaylistSongAdapter.SongHolder localSongHolder = paramSongHolder;
        // Uses the holder's lastClickTime, so the 1000 ms guard also covers clicks on the whole
        // row.
        if (SystemClock.elapsedRealtime() - localSongHolder.lastClickTime < 1000L) {
          return;
        }
        localSongHolder.lastClickTime = SystemClock.elapsedRealtime();
        AbsPlaylistSongAdapter adapter = localSongHolder.getAdapter();
        localSongHolder.getAdapterPosition();
        // Only checks the adapter type; no menu action follows.
        SongListAdapter songListAdapter = (SongListAdapter) adapter;
      }
    });
    paramSongHolder.mImage = Utils.findRequiredViewAsType(paramView, R.id.image, "field 'mImage'", RoundedImageView.class);
    paramSongHolder.mPanel = Utils.findRequiredView(paramView, R.id.panel, "field 'mPanel'");
    paramSongHolder.mPreviewButton = Utils.findRequiredViewAsType(paramView, R.id.preview_button, "field 'mPreviewButton'", CircularPlayPauseProgressBar.class);
  }
  
  @Override
  public void unbind()
  {
    AbsPlaylistSongAdapter.SongHolder localSongHolder = holder;
    if (localSongHolder != null)
    {
      // holder is cleared first, so a second unbind finds null and reaches the exception below.
      holder = null;
      localSongHolder.chb_selected = null;
      localSongHolder.mTitle = null;
      localSongHolder.mDescription = null;
      localSongHolder.album = null;
      localSongHolder.mMenuButton = null;
      localSongHolder.mImage = null;
      localSongHolder.mPanel = null;
      localSongHolder.mPreviewButton = null;
      // The listener is removed while menuButtonView still holds the view; clearing the field
      // first would leave the listener attached.
      menuButtonView.setOnClickListener(null);
      menuButtonView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}

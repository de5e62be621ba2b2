/*
 * Dispatches menu actions taken on a song, a playlist or an artist, plus toolbar actions such as
 * choosing a sort, scanning and selection modes. applyItemMenuAction branches first on the item's
 * runtime type and then on the action's string resource id, and its result tells the caller
 * whether the action was handled. handleToolbarAction builds the sorting popup; its radio
 * listeners compare against the static sortMethod and report through notifySortSelected to the
 * SortCallback kept in the static sortListener. Every item type shares lastActionTime, so any
 * accepted item action starts a one-second window in which further item taps are ignored.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.music.fragment.ArtistSongsFragment;
import com.music.fragment.PlayListSongsFragment;
import com.music.model.Artist;
import com.music.model.Playlist;
import com.music.model.Song;
import com.music.musicplayer.AddToPlayListActivity;
import com.music.musicplayer.AlbumSongsListsActivity;
import com.music.musicplayer.ArtistSongsListsActivity;
import com.music.musicplayer.App;
import com.music.musicplayer.MainActivity;
import com.music.musicplayer.ScanLocalSongsActivity;
import com.music.musicplayer.StopTimerActivity;
import com.music.musicplayer.ViewDetailsActivity;
import com.music.ringdroidcutter.RingdroidEditActivity;
import com.music.service.MusicService;
import com.music.ui.bottomsheet.SortOrderBottomSheet;
import com.musicbooster.equalizerapp.R;

import d.d.b.b.f.a.AppHelpers;
import app.core.base.BaseActivity;
import app.core.preview.manager.PreviewController;
import app.core.loader.SongLoader;
import app.core.player.PlayerController;
import app.core.task.WeakContextTask;
import app.ads.AdManager;
import app.dialog.DeleteSongDialog;
import app.dialog.AddToPlaylistDialog;
import app.dialog.DeletePlaylistDialog;
import app.dialog.RenamePlaylistDialog;
import app.dialog.SongDetailDialog;
import app.ringtone.RingtoneDialogFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class SongMenuHelper {

    /**
     * String resource ids used as menu labels; the same ids appear as case labels in
     * applyItemMenuAction.
     */
    public static final int[] menuLabels = {
            R.string.play,
            R.string.play_preview,
            R.string.add_to_queue,
            R.string.add_to_playlist
    };

    /**
     * Callback of the screen that last opened the sorting popup. It is set on each
     * select_sorting_method action, read by notifySortSelected, and stays set after the popup
     * closes.
     */
    public static SortCallback sortListener;

    /**
     * Sort method read from the callback when the popup opens: 0 for the alphabet button, 1 for
     * time and 2 for folder, the same numbers the radio listeners report. A listener reports
     * nothing when its number already equals this value.
     */
    public static int sortMethod = 0;
    /**
     * elapsedRealtime of the last accepted item action. It is shared by songs, playlists and
     * artists as a one-second debounce.
     */
    public static long lastActionTime = 0;

    /**
     * Returns true when the action counts as handled. A tap that falls inside the debounce window
     * also returns true, even though it does nothing. Items of other types, and actions that no
     * branch matches, return false.
     */
    public static boolean applyItemMenuAction(
            final AppCompatActivity activity,
            Object item,
            int action) {

        if (item instanceof Song) {
            // Example: with the last action at 10,000 ms, a tap at 10,600 ms gives 600 < 1000 and
            // is ignored. A tap at 11,000 ms passes, and lastActionTime becomes 11,000.
            if (SystemClock.elapsedRealtime() - lastActionTime < 1000) {
                return true;
            }
            lastActionTime = SystemClock.elapsedRealtime();
            final Song song = (Song) item;
            switch (action) {
                // Does nothing when PlayerController.service is null, but still returns true. The
                // song is appended to both playingQueue and originalPlayingQueue so the two lists
                // grow together, and then the queuechanged event goes out through the service's
                // three change methods.
                case R.string.add_to_queue: {
                    if (PlayerController.service != null) {
                        if (PlayerController.getQueue().size() > 0) {
                            MusicService musicService = PlayerController.service;
                            musicService.playingQueue.add(song);
                            musicService.originalPlayingQueue.add(song);
                            musicService.notifyChange("com.music.musicplayer.queuechanged");
                            musicService.broadcastChange("com.music.musicplayer.queuechanged");
                            musicService.handleChange("com.music.musicplayer.queuechanged");
                        } else {
                            ArrayList<Song> list = new ArrayList<>();
                            list.add(song);
                            PlayerController.play(list, 0, false);
                        }
                        Toast.makeText(PlayerController.service, PlayerController.service.getResources().getString(R.string.added_title_to_playing_queue), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                // Inserts the song right after the current entry. With the queue position at 3,
                // the song goes to index 4 in both lists and later entries move up by one. The
                // same index is used for originalPlayingQueue.
                case R.string.repeat_it_again:
                case R.string.play_next: {
                    if (PlayerController.service != null) {
                        if (PlayerController.getQueue().size() > 0) {
                            MusicService musicService = PlayerController.service;
                            int position = PlayerController.getQueuePosition() + 1;
                            musicService.playingQueue.add(position, song);
                            musicService.originalPlayingQueue.add(position, song);
                            musicService.notifyChange("com.music.musicplayer.queuechanged");
                            musicService.broadcastChange("com.music.musicplayer.queuechanged");
                            musicService.handleChange("com.music.musicplayer.queuechanged");
                        } else {
                            ArrayList<Song> list = new ArrayList<>();
                            list.add(song);
                            PlayerController.play(list, 0, false);
                        }
                        Toast.makeText(PlayerController.service, PlayerController.service.getResources().getString(R.string.added_title_to_playing_queue), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                // Sends the single song to AddToPlayListActivity as a parcelable list under the
                // songs extra.
                case R.string.add_to_playlist: {
                    ArrayList<Song> songs = new ArrayList<>();
                    songs.add(song);
                    activity.startActivity(new Intent(activity, AddToPlayListActivity.class).putParcelableArrayListExtra("songs", songs));
                    return true;
                }
                // Starts a new one-song queue at index 0. It passes true where the queue-adding
                // cases pass false.
                case R.string.play: {
                    PlayerController.play(new ArrayList<>(Collections.singletonList(song)), 0, true);
                    return true;
                }
                case R.string.go_to_album: {
                    // The album screen takes the album's songs in an Artist, as the albums tab passes them.
                    ArrayList<Song> albumSongs = new ArrayList<>();
                    // Loads every song and keeps those whose albumName equals the chosen song's
                    // albumName. Album ids are not compared.
                    for (Song s : SongLoader.loadSongs(activity, null)) {
                        if (s.albumName.equals(song.albumName)) albumSongs.add(s);
                    }
                    activity.startActivity(new Intent(activity, AlbumSongsListsActivity.class).putExtra("artist", new Artist(albumSongs)));
                    return true;
                }
                // Starts ArtistSongsListsActivity once for each loaded artist whose name equals
                // the song's artistName, so two artists with the same name open two screens. When
                // no artist matches, nothing opens and true is still returned.
                case R.string.go_to_artist: {
                    final int artistId = song.artistId;
                    for (Artist artist : AppHelpers.loadArtists(activity)) {
                        if (artist.getName().equals(song.artistName)) {
                            activity.startActivity(new Intent(activity, ArtistSongsListsActivity.class).putExtra("artist", artist));
                        }
                    }
                    return true;
                }
                // Opens the ringtone sheet with the default options and the chosen song, under the
                // tag ringtone_popup_menu.
                case R.string.set_as_ringtone:
                    RingtoneDialogFragment ringtoneSheet = new RingtoneDialogFragment();
                    ringtoneSheet.options = RingtoneDialogFragment.defaultOptions;
                    ringtoneSheet.song = song;
                    ringtoneSheet.show(activity.getSupportFragmentManager(), "ringtone_popup_menu");
                    return true;
                // Shares the file through a FileProvider whose authority is the package name, and
                // grants read access to the content URI. getUriForFile throws
                // IllegalArgumentException when the file lies outside the provider's configured
                // paths; in that case the chooser opens with an empty intent.
                case R.string.share:
                case R.string.send_song:
                    Intent sendFileIntent;
                    try {
                        sendFileIntent = new Intent()
                                .setAction(Intent.ACTION_SEND)
                                .putExtra(Intent.EXTRA_STREAM,
                                        FileProvider.getUriForFile(
                                                activity,
                                                activity.getApplicationContext()
                                                        .getPackageName(),
                                                new File(song.data)))
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                .setType("audio/*");
                    } catch (final IllegalArgumentException e) {
                        sendFileIntent = new Intent();
                    }
                    activity.startActivity(
                            Intent.createChooser(sendFileIntent,
                                    null));
                    return true;
                // ArtistSongsFragment.deleteListener is passed only while an ArtistSongsFragment
                // instance exists; otherwise the dialog gets no listener. Any exception while
                // building or showing the dialog is printed, and the action still returns true.
                case R.string.delete_from_device: {
                    try {
                        DeleteSongDialog dialog;
                        if (ArtistSongsFragment.instance != null) {
                            dialog = DeleteSongDialog.newInstance(song, ArtistSongsFragment.deleteListener);
                        } else {
                            dialog = DeleteSongDialog.newInstance(song, null);
                        }
                        dialog.show(activity.getSupportFragmentManager(), "DELETE_SONGS");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Opens the editor activity with an ACTION_EDIT intent whose data is the song's
                // file path parsed as a URI. Any failure to start it is swallowed.
                case R.string.edit_song: {
                    // Edit Song
                    try {
                        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(song.data));
                        intent.putExtra("was_get_content_intent", false);
                        intent.setClassName(activity, RingdroidEditActivity.class.getName());
                        intent.setAction(Intent.ACTION_EDIT);
                        activity.startActivity(intent);
                    } catch (Exception ex) {
                    }
                    return true;
                }
                // Makes the song's content URI, built from its id, the system default ringtone. An
                // UnsupportedOperationException skips the toast, and true is returned either way.
                case R.string.set_as_call_ringtone: {
                    final int id = song.id;
                    final Uri ringtoneUri = AppHelpers.getSongUri(id);
                    try {
                        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
                        Toast.makeText(activity, activity.getString(R.string.set_as_call_ringtone), Toast.LENGTH_SHORT).show();
                    } catch (final UnsupportedOperationException ignored) {
                        return true;
                    }
                    return true;
                }
                // Same as the call ringtone case, but it writes the TYPE_ALARM default.
                case R.string.set_as_alarm_ringtone: {
                    final int id = song.id;
                    final Uri ringtoneUri = AppHelpers.getSongUri(id);
                    try {
                        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM, ringtoneUri);
                        Toast.makeText(activity, activity.getString(R.string.set_as_alarm_ringtone), Toast.LENGTH_SHORT).show();
                    } catch (final UnsupportedOperationException ignored) {
                        return true;
                    }
                    return true;
                }
                // Same again, but it writes the TYPE_NOTIFICATION default, which this action uses
                // for the SMS tone.
                case R.string.set_as_sms_ringtone: {
                    final int id = song.id;
                    final Uri ringtoneUri = AppHelpers.getSongUri(id);
                    try {
                        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION, ringtoneUri);
                        Toast.makeText(activity, activity.getString(R.string.set_as_sms_ringtone), Toast.LENGTH_SHORT).show();
                    } catch (final UnsupportedOperationException ignored) {
                        return true;
                    }
                    return true;
                }
                // Shows the detail dialog, with the single song stored as a parcelable under the
                // songs argument.
                case R.string.detail:
                    SongDetailDialog songDetailDialog = new SongDetailDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("songs", song);
                    songDetailDialog.setArguments(bundle);
                    songDetailDialog.show(activity.getSupportFragmentManager(), "SONG_DETAILS");
                    return true;
                // Opens the details screen with the song and the edit flag set to true.
                case R.string.edit_tag:
                    activity.startActivity(new Intent(activity, ViewDetailsActivity.class)
                            .putExtra("songs", song)
                            .putExtra("edit", true));
                    return true;
                case R.string.stop_timer:
                    activity.startActivity(new Intent(activity, StopTimerActivity.class));
                    return true;
                // Previews only when the host is MainActivity. It returns false, unlike most song
                // actions, so the caller treats it as not handled.
                case R.string.play_preview:
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).previewManager.playSong(song);
                    }
                    return false;
                // Acts as a toggle: a running preview is paused. Otherwise every song is loaded
                // and refined, the list is shuffled, and the chosen song is moved to the front so
                // it plays first.
                case R.string.play_preview_all:
                    if (activity instanceof BaseActivity) {
                        PreviewController previewController = ((BaseActivity) activity).previewManager;
                        if (previewController != null) {
                            if (previewController.isPlaying()) {
                                previewController.pause();
                            } else {
                                ArrayList<Song> allSongs = SongLoader.refineSongs(SongLoader.loadSongs(activity, null, null), activity, true);
                                Collections.shuffle(allSongs);
                                // Move the chosen song to the front of the shuffled list
                                int index = 0;
                                // Keeps the last index whose id matches. If the song is absent,
                                // index stays 0 and the shuffled order is kept. Example: a match
                                // at 5 is removed and reinserted at 0, and entries 0 to 4 each
                                // move up one place.
                                for (int i = 0; i < allSongs.size(); i++) {
                                    final Song s = allSongs.get(i);
                                    if (song.id == s.id) {
                                        index = i;
                                    }
                                }
                                if (index != 0) {
                                    allSongs.add(0, allSongs.remove(index));
                                }
                                previewController.playList(allSongs);
                            }
                        }
                    }
                    return false;
                default:
                    return false;
            }
        } else if (item instanceof Playlist) {
            if (SystemClock.elapsedRealtime() - lastActionTime < 1000) {
                return true;
            }
            lastActionTime = SystemClock.elapsedRealtime();
            Playlist playlist = (Playlist) item;
            // Playlist actions that match no case leave the switch and reach the final return
            // false.
            switch (action) {
                case R.string.delete_from_playlist: {
                    DeletePlaylistDialog deleteDialog = DeletePlaylistDialog.newInstance(playlist);
                    deleteDialog.show(activity.getSupportFragmentManager(), "DELETE_PLAYLIST");
                    return true;
                }
                // Only the playlist id is passed to the dialog, under playlist_id.
                case R.string.rename: {
                    long id = playlist.id;
                    RenamePlaylistDialog renameDialog = new RenamePlaylistDialog();
                    Bundle args = new Bundle();
                    args.putLong("playlist_id", id);
                    renameDialog.setArguments(args);
                    renameDialog.show(activity.getSupportFragmentManager(), "RENAME_PLAYLIST");
                    return true;
                }
                // Loads the playlist's songs at tap time and adds them through
                // PlayerController.addToQueue, not through the direct queue edits used for a
                // single song.
                case R.string.add_to_queue: {
                    ArrayList<Song> songs = new ArrayList<>(PlayListSongsFragment.getPlaylistSongs(activity, playlist));
                    PlayerController.addToQueue(songs);
                    return true;
                }
                // This preview requires MainActivity, while the artist case accepts any
                // BaseActivity. A running preview is paused, not restarted.
                case R.string.play_preview: {
                    if (activity instanceof MainActivity) {
                        final PreviewController previewController = ((MainActivity) activity).previewManager;
                        if (previewController != null) {
                            if (previewController.isPlaying()) {
                                previewController.pause();
                            } else {
                                ArrayList<Song> songs = new ArrayList<>(PlayListSongsFragment.getPlaylistSongs(activity, playlist));
                                Collections.shuffle(songs);
                                previewController.playList(songs);
                            }
                        }
                    }
                    return true;
                }
                // Puts the playlist's songs, as loaded now, into the dialog arguments under songs.
                case R.string.add_playlist_to_playlist: {
                    ArrayList<Song> songs = new ArrayList<>(PlayListSongsFragment.getPlaylistSongs(activity, playlist));
                    AddToPlaylistDialog addToPlaylistDialog = new AddToPlaylistDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("songs", songs);
                    addToPlaylistDialog.setArguments(bundle);
                    addToPlaylistDialog.show(activity.getSupportFragmentManager(), "ADD_PLAYLIST");
                    return true;
                }
                // Saves on a background task wrapped in a one-element array, and the result
                // message is shown as a toast when the task finishes.
                case R.string.save_as:
                    new SavePlaylistTask(activity).execute(new Playlist[]{playlist});
                    return true;
            }
        } else if (item instanceof Artist) {
            if (SystemClock.elapsedRealtime() - lastActionTime < 1000) {
                return true;
            }
            lastActionTime = SystemClock.elapsedRealtime();
            Artist artist = (Artist) item;
            switch (action) {
                case R.string.play: {
                    // Plays all of the artist's songs, passing true to playSongs.
                    PlayerController.playSongs(artist.getSongs(), true);
                    return true;
                }
                case R.string.play_preview: {
                    if (activity instanceof BaseActivity) {
                        final PreviewController previewController = ((BaseActivity) activity).previewManager;
                        if (previewController != null) {
                            if (previewController.isPlaying()) {
                                previewController.pause();
                            } else {
                                // Shuffles a copy, so the list returned by artist.getSongs keeps
                                // its order.
                                ArrayList<Song> songs = new ArrayList<>(artist.getSongs());
                                Collections.shuffle(songs);
                                previewController.playList(songs);
                            }
                        }
                    }
                    return true;
                }
                case R.string.add_to_queue: {
                    // Passes the artist's own list to addToQueue, without copying it.
                    PlayerController.addToQueue(artist.getSongs());
                    return true;
                }
                case R.string.add_to_playlist: {
                    ArrayList<Song> songs = new ArrayList<>(artist.getSongs());
                    AddToPlaylistDialog addToPlaylistDialog = new AddToPlaylistDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("songs", songs);
                    addToPlaylistDialog.setArguments(bundle);
                    addToPlaylistDialog.show(activity.getSupportFragmentManager(), "ADD_PLAYLIST");
                    return true;
                }

            }
        }
        // Reached by unmatched playlist or artist actions, and by items of any other type,
        // including null, since instanceof fails for null.
        return false;
    }

    /**
     * Returns true for every action it recognises, even when the work inside throws or
     * MainActivity.instance is null. Unknown actions return false. Only select_sorting_method and
     * sort_order use sortCallback.
     */
    public static boolean handleToolbarAction(final AppCompatActivity activity, int action, View v, SortCallback sortCallback) {
        switch (action) {
            case R.string.select_sorting_method:
                try {
                    // The callback is stored first because the radio listeners reach it only
                    // through notifySortSelected.
                    sortListener = sortCallback;
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = inflater.inflate(R.layout.popup_sorting_methods, null, false);
                    // A full-screen popup; the third argument makes it focusable.
                    PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            true);
                    popupWindow.setAnimationStyle(R.style.popup_window_animation);
                    TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
                    ImageView iv_back = popupView.findViewById(R.id.iv_back);
                    RadioGroup rb_group = popupView.findViewById(R.id.rg_main);
                    RadioButton rb_alphabet = popupView.findViewById(R.id.rb_alphabet);
                    RadioButton rb_time = popupView.findViewById(R.id.rb_time);
                    RadioButton rb_folder = popupView.findViewById(R.id.rb_folder);

                    FrameLayout frameLayout = popupView.findViewById(R.id.frame_nativeAds);
                    AdManager.showNativeTemplateAd(activity, frameLayout, activity.getResources().getString(R.string.native_id), activity.getResources().getString(R.string.font_medium), activity.getResources().getString(R.string.font_reg));

                    // The empty state set matches every state, so it has to come after the checked
                    // entry. Both entries use colorAccent, so the tint looks the same whether the
                    // button is checked or not.
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_checked}, // checked
                            new int[]{}  // unchecked
                    };

                    int[] colors = new int[]{activity.getResources().getColor(R.color.colorAccent),
                            activity.getResources().getColor(R.color.colorAccent),
                    };

                    ColorStateList colorStateList = new ColorStateList(states, colors);

                    rb_alphabet.setButtonTintList(colorStateList);
                    rb_time.setButtonTintList(colorStateList);
                    rb_folder.setButtonTintList(colorStateList);

                    // Buttons are preselected before their listeners are attached below, so this
                    // preselection reports nothing. A method outside 0 to 2 leaves every button
                    // unchecked. With no callback, sortMethod keeps its previous value.
                    if (sortListener != null) {
                        sortMethod = sortListener.getSortMethod();

                        switch (sortListener.getSortMethod()) {
                            case 0:
                                rb_alphabet.setChecked(true);
                                break;
                            case 1: {
                                rb_time.setChecked(true);
                                break;
                            }
                            case 2: {
                                rb_folder.setChecked(true);
                                break;
                            }
                        }

                    }

                    // The back arrow and Cancel only dismiss the popup. The radio listeners click
                    // Cancel to close it after they report.
                    iv_back.setOnClickListener(new DismissPopupOnClick(popupWindow));
                    tv_cancel.setOnClickListener(new ClosePopupOnClick(popupWindow));

                    // Each listener reports its fixed method number with its button's trimmed
                    // label, but only when that number differs from sortMethod.
                    rb_alphabet.setOnCheckedChangeListener(new AlphabetSortListener(rb_alphabet, tv_cancel));
                    rb_time.setOnCheckedChangeListener(new TimeSortListener(rb_alphabet, rb_time, tv_cancel));
                    rb_folder.setOnCheckedChangeListener(new FolderSortListener(rb_alphabet, rb_folder, tv_cancel));

                    // Every dismissal, whether from a choice, the back arrow or cancel, leads to
                    // the ad attempt in PopupDismissAdListener.
                    popupWindow.setOnDismissListener(new PopupDismissAdListener(activity));

                    popupWindow.update(0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
                } catch (Exception e) {
                    // A failure while building the popup is printed, and the action still returns
                    // true.
                    e.printStackTrace();
                }

                return true;
            case R.string.sort_order:
                SortOrderBottomSheet sheet = new SortOrderBottomSheet();
                // sortCallback must also implement SortOrderListener, as SortMethodCallback does.
                // This cast is outside any try, so another type throws ClassCastException here.
                sheet.listener = (SortOrderBottomSheet.SortOrderListener) sortCallback;
                sheet.show(activity.getSupportFragmentManager(), "sort_order");
                return true;
            case R.string.scan_local_songs:
                activity.startActivity(new Intent(activity, ScanLocalSongsActivity.class));
                return true;

            // Each manage action turns on selection mode in the running MainActivity with its own
            // number: 0 for songs, 1 for artists, 2 for albums, 3 for playlists.
            case R.string.manage_artists:
                if (MainActivity.instance != null)
                    MainActivity.instance.setSelectionMode(true, 1);
                return true;

            case R.string.manage_songs:
                if (MainActivity.instance != null)
                    MainActivity.instance.setSelectionMode(true, 0);
                return true;

            case R.string.manage_albums:
                if (MainActivity.instance != null)
                    MainActivity.instance.setSelectionMode(true, 2);
                return true;

            case R.string.manage_playlist:
                if (MainActivity.instance != null)
                    MainActivity.instance.setSelectionMode(true, 3);
                return true;

            default:
                break;
        }
        return false;
    }

    /**
     * Forwards the method number and label to the stored callback. With no callback stored, the
     * selection is dropped.
     */
    public static void notifySortSelected(int method, String tag) {
        if (sortListener != null) {
            sortListener.onSortSelected(method, tag);
        }
    }

    /**
     * Saves the first playlist of its arguments on a background thread and returns a formatted
     * success or failure message. onPostExecute shows that message as a toast if the context can
     * still be reached.
     */
    public static class SavePlaylistTask extends WeakContextTask {
        public SavePlaylistTask(Context context) {
            super(context);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // The caller must pass a Playlist array; save_as does this with a one-element array.
            Playlist[] playlists = (Playlist[]) objects;
            final String msg;
            try {
                msg = String.format(App.getInstance().getApplicationContext().getString(R.string.saved_playlist_to), AppHelpers.savePlaylistToFile(App.getInstance().getApplicationContext(), playlists[0]));
            } catch (final IOException e) {
                e.printStackTrace();
                // The failure message includes the exception's localized message; the string
                // concatenation turns a null message into the text null.
                return String.format(App.getInstance().getApplicationContext().getString(R.string.failed_to_save_playlist), "" + e.getLocalizedMessage());
            }
            return msg;
        }

        @Override
        public void onPostExecute(Object msg) {
            String message = (String) msg;
            super.onPostExecute(message);
            // contextRef is weak, so the toast is skipped once the context has been collected. An
            // empty message is skipped too.
            final Context contextReference = contextRef.get();
            if (contextReference != null && !message.isEmpty()) {
                Toast.makeText(contextReference, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * onSortSelected receives the method number 0 to 2 and the chosen label. getSortMethod reports
     * the current method, which the popup uses to preselect a button.
     */
    public static interface SortCallback {
        public void onSortSelected(int method, String tag);

        public int getSortMethod();

    }

    /**
     * A SortCallback of a screen whose sort method is kept by the screen itself; it also drives the
     * sort order bottom sheet, whose options are the same indexes into SortOrderBottomSheet.sortKeys.
     */
    public static interface SortMethodCallback extends SortCallback, SortOrderBottomSheet.SortOrderListener {
        /**
         * Uses the sort method directly as the sheet's selected index, so both must share the same
         * numbering.
         */
        default int getSelectedIndex() {
            return getSortMethod();
        }

        /**
         * Sends a sheet choice through onSortSelected, the same path the popup's radio buttons
         * use.
         */
        default void onOptionChosen(int option, String label) {
            onSortSelected(option, label);
        }
    }
}

/*
 * Lists the device's songs for picking on an edit screen. It loads every song sorted by the first
 * sort key and drops files whose path ends in .m4a, .mp4 or .3gp. The rest go into the list the
 * selection adapter shows. songsList holds the loaded set, which shrinks as the filter removes
 * entries, and songItems holds the songs that stay. The static instance field is set in setupViews
 * and cleared in onDestroy.
 */
package com.music.musicplayer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.adapter.SongSelectionAdapter;
import com.music.model.Song;
import com.music.ui.bottomsheet.SortOrderBottomSheet;
import com.musicbooster.equalizerapp.R;

import app.core.base.BaseActivity;
import app.core.loader.SongLoader;

import java.util.ArrayList;

public class SongsCollectionForEditActivity extends BaseActivity {

    /**
     * Set in setupViews and reset to null in onDestroy.
     */
    public static SongsCollectionForEditActivity instance;

    public SongSelectionAdapter songAdapter;

    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.tv_select)
    public TextView tvSelect;

    /**
     * Everything the loader returned, minus the filtered extensions once setupViews has run.
     */
    public ArrayList<Song> songsList;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(android.R.id.list)
    public ListView list;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;
    /**
     * Songs that pass the extension filter, in load order.
     */
    public ArrayList<Song> songItems;


    @Override
    public int getLayoutId() {
        return R.layout.activity_media_select;
    }


    @Override
    public void setupViews() {
        try {
            instance = this;
            tvToolbarTitle.setText(getString(R.string.select_song));
            tvSelect.setVisibility(View.GONE);
            songsList = new ArrayList<>();
            songItems = new ArrayList<>();
            // The adapter is created with songItems while it is still empty; it is filled below,
            // and then notifyDataSetChanged asks for a redraw.
            songAdapter = new SongSelectionAdapter(this, songItems);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            mRecyclerView.setAdapter(songAdapter);

            // Uses the first entry of the sort-key array as the order.
            songsList.addAll(SongLoader.loadSongs(this, SortOrderBottomSheet.sortKeys[0]));
            if (songsList != null && songsList.size() > 0) {
                // skip .m4a, .mp4 and .3gp files
                for (int i = 0; i < songsList.size(); i++) {
                    // Matching is case-sensitive, so "x.M4A" is kept. For [a.mp3, b.m4a, c.3gp,
                    // d.mp3], songItems ends as [a.mp3, d.mp3].
                    if (songsList.get(i).data.endsWith(".m4a") || songsList.get(i).data.endsWith(".mp4") || songsList.get(i).data.endsWith(".3gp")) {
                        songsList.remove(songsList.get(i));
                        // Removal shifts the next song into index i, and stepping back keeps it
                        // from being skipped.
                        i--;
                    } else {
                        songItems.add(songsList.get(i));
                    }
                }
            }
            // One refresh after the whole loop, rather than per item.
            songAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference keeps a destroyed screen from being reached through it.
        instance = null;
    }
}

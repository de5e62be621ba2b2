/*
 * Lists the device's playlists, read through AppHelpers, with a trailing "new playlist" entry, and
 * holds any songs passed in the intent under "songs". setupViews loads the playlists, appends the
 * entry with id -1 and attaches a RecyclerView adapter that shares the same list object. Once
 * isReady is set, onResume reloads that list in place and notifies the adapter. Row taps go to a
 * PlaylistItemClickListener built for that row's playlist, and back and cancel both finish the
 * screen.
 */
package com.music.musicplayer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.music.model.Playlist;
import com.music.model.Song;
import com.musicbooster.equalizerapp.R;

import app.core.base.BaseActivity;
import app.core.listener.PlaylistItemClickListener;
import d.d.b.b.f.a.AppHelpers;

import java.util.ArrayList;

public class AddToPlayListActivity extends BaseActivity {

    /**
     * Static handle to this screen, set at the start of setupViews and cleared in onDestroy.
     */
    public static AddToPlayListActivity sInstance;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public ArrayList<Playlist> playlists;
    public ArrayList<Song> songs;
    public PlayListAdapter adapter;
    /**
     * Set only when setupViews finishes without an exception, so onResume never touches a list or
     * adapter that was not built.
     */
    public boolean isReady = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_to_playlist;
    }

    @Override
    public void setupViews() {
        try {
            sInstance = this;
            tvTitle.setText(getString(R.string.add_to_playlist));

            // Firebase analytics
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, AddToPlayListActivity.class.getSimpleName());
            mFirebaseAnalytics.logEvent(AddToPlayListActivity.class.getSimpleName(), bundle);

            // songs stays null when the extra is absent.
            if (getIntent() != null && getIntent().hasExtra("songs")) {
                songs = getIntent().getParcelableArrayListExtra("songs");
            }

            playlists = AppHelpers.getPlaylists(this, AppHelpers.makePlaylistCursor(this, null, null));
            // Sentinel entry with id -1 is added after the stored playlists, so it is the last
            // row.
            Playlist newPlaylistRow = new Playlist(-1, getResources().getString(R.string.new_playlist_title), 0);
            playlists.add(newPlaylistRow);

            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter receives this same list object, so the in-place refill in onResume shows
            // up after notifyDataSetChanged.
            adapter = new PlayListAdapter(this, playlists);
            recyclerView.setAdapter(adapter);

            isReady = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (isReady) {
                // The list is cleared and refilled rather than replaced because the adapter holds
                // a reference to it. The -1 entry is appended again each time so it stays last.
                playlists.clear();
                playlists.addAll(AppHelpers.getPlaylists(this, AppHelpers.makePlaylistCursor(this, null, null)));
                Playlist newPlaylistRow = new Playlist(-1, getResources().getString(R.string.new_playlist_title), 0);
                playlists.add(newPlaylistRow);
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the click handler through the generated binding.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sInstance = null;
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:

                finish();
                break;
        }
    }

    /**
     * Adapter over the shared playlist list. Each row shows the playlist's name and passes taps to
     * a listener that carries that playlist.
     */
    public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.ViewHolder> {

        public ArrayList<Playlist> playlists;
        public Context context;

        public PlayListAdapter(Context context, ArrayList<Playlist> playlists) {
            this.context = context;
            this.playlists = playlists;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist_name, parent, false);
            return new ViewHolder(v);
        }


        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            try {

                final Playlist playlist = playlists.get(position);
                viewHolder.title.setText(playlist.name);
                // A new listener is made on every bind with the playlist now at this position, so
                // a recycled row acts on its current entry.
                viewHolder.lnr_main.setOnClickListener(new PlaylistItemClickListener(this, playlist));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return playlists.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title)
            public TextView title;
            @BindView(R.id.lnr_main)
            public LinearLayout lnr_main;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}

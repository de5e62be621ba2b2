/*
 * Supplies RecyclerView rows that each show a song's album art as a circular image, loaded through
 * Glide with a thumbnail drawable as placeholder and error fallback. Binding a row also drives one
 * shared rotation animator: if the player is playing, it is created on first bind or resumed;
 * otherwise it is paused. Because the animator field outlives individual rows, clearAnimator drops
 * it so that the next playing bind builds a fresh one.
 */
package com.music.ui.nowplaying;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.model.Song;
import app.core.player.PlayerController;
import com.musicbooster.equalizerapp.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import d.d.b.b.f.a.AppHelpers;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class NowPlayingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row count and bound items come straight from this list, so adapter positions are plain list
     * indices.
     */
    public ArrayList<Song> songs = new ArrayList<>();

    public Context context;
    /**
     * One animator is shared by the whole adapter, and it only rotates the image of the row that
     * was being bound when the animator was created.
     */
    public ObjectAnimator rotationAnimator = null;

    public NowPlayingAdapter(Context context) {
        this.context = context;
        AnimationUtils.loadAnimation(context, R.anim.clock_rotation);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_art_now_playing, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        Song item = songs.get(position);

        Uri uri = AppHelpers.findAlbumArtUri(item.albumId);
        RequestBuilder request = Glide.with(context).asDrawable();
        // set the album art URI as the request's model
        request.load(uri);
        ((RequestBuilder) ((RequestBuilder) request.placeholder(R.drawable.ic_song_thumb))
                .error(R.drawable.ic_song_thumb))
                .into(itemHolder.mImage);
        if (PlayerController.isPlaying()) {
            if (rotationAnimator != null) {
                // Resuming keeps the original target view, so a newly bound row's image does not
                // start spinning if another row's image owns the animator.
                rotationAnimator.resume();
            } else {
                // Makes one full 360-degree turn every 30000 ms; the infinite repeat and linear
                // interpolator below keep it spinning at a constant speed.
                rotationAnimator = ObjectAnimator.ofFloat(itemHolder.mImage, View.ROTATION, 0f, 360f)
                        .setDuration(30000);
                rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                rotationAnimator.start();

            }

        } else {
            if (rotationAnimator != null) {
                rotationAnimator.pause();
            }
        }

    }


    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        public CircleImageView mImage;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void clearAnimator() {
        if (rotationAnimator != null) {
            // Listeners are removed before pause and cancel, so no cancel or end callbacks fire
            // during teardown.
            rotationAnimator.removeAllListeners();
            rotationAnimator.pause();
            rotationAnimator.cancel();
        }
        rotationAnimator = null;
    }

}

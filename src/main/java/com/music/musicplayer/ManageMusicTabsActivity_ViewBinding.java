/*
 * Connects ManageMusicTabsActivity's view fields to its layout and wires up the back and save
 * buttons. Back calls the activity's onBackPressed, which may show the unsaved-changes dialog.
 * Save numbers the tabs in changedTabs by position, writes them as JSON under the "MyTabs" key,
 * refreshes the library fragment and the main activity if they are alive, and closes the screen.
 * unbind reverses the bindings and may run only once.
 */
package com.music.musicplayer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.util.AppUiUtils;
import app.core.prefs.EqEffectStore;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.gson.Gson;
import com.music.fragment.LibraryFragment;
import com.music.model.LibraryTabs;
import com.musicbooster.equalizerapp.R;

import java.util.ArrayList;

public class ManageMusicTabsActivity_ViewBinding implements Unbinder {
    public ManageMusicTabsActivity target;
    public View ivBackView;
    public View btnSaveView;

    public ManageMusicTabsActivity_ViewBinding(ManageMusicTabsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, with this description in its message, if the layout lacks the
        // view.
        View backView = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(backView, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = backView;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs onBackPressed
        // once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });

        target.tvToolbarTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);

        target.tvSelect = Utils.findRequiredViewAsType(source,
                R.id.tv_select, "field 'tvSelect'", TextView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSaveClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        this.btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                try {
                    // Sort indices follow list position. An order of [B, C, A] stores B=0, C=1 and
                    // A=2.
                    for(int i = 0; i<target.changedTabs.size(); i++){
                        target.changedTabs.get(i).setSort_index(i);
                    }

                    EqEffectStore store = target.effectStore;
                    ArrayList<LibraryTabs> tabs = target.changedTabs;
                    // Inner try: a failed write is only printed, and the toast, the refreshes and
                    // finish below still run.
                    try {
                        String json = new Gson().toJson(tabs);
                        store.editor.putString("MyTabs", json);
                        store.editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    AppUiUtils.showToast(target, target.getResources().getString(R.string.saved_positions));

                    // Each static instance is null when its screen is gone, and that refresh is
                    // skipped.
                    if(LibraryFragment.instance != null){
                        LibraryFragment.instance.refreshTabs();
                    }

                    if(MainActivity.instance != null)
                        MainActivity.instance.setupBottomNavigation();

                    // Finishing directly bypasses onBackPressed, so the unsaved-changes dialog
                    // does not appear after a save.
                    target.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void unbind() {
        ManageMusicTabsActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvToolbarTitle = null;
        target.tvSelect = null;
        target.recyclerView = null;
        target.btnSave = null;

        // Removing the listeners stops the views from holding references to this binding and the
        // activity.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;

        this.btnSaveView.setOnClickListener(null);
        this.btnSaveView = null;
    }
}

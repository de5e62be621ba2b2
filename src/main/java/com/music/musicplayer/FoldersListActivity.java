/*
 * Lets the user walk the external storage's folder tree and queue the non-hidden files under the
 * shown folder for the library scan. setupViews builds the list and opens the storage root.
 * openFolder refills two lists that stay in step, folders and the adapter, so a tap on row n opens
 * folders.get(n). scanCurrentFolder walks the shown folder recursively with collectFiles, appends
 * new paths to the shared static ScanLocalSongsActivity.extraScanPaths and closes the screen. Back
 * climbs one level at a time until the root, then leaves.
 */
package com.music.musicplayer;

import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.musicbooster.equalizerapp.R;

import app.core.base.BaseActivity;
import app.core.util.AppUiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Browses the storage's folders; "scan folder" adds the files under the shown folder to the paths
 * the library scan (ScanLocalSongsActivity.extraScanPaths) goes through.
 */
public class FoldersListActivity extends BaseActivity {
    public File rootDir;
    public File currentDir;
    /**
     * Row n of the adapter opens entry n here, including the parent behind "..", so openFolder
     * must clear and fill both lists together and in the same order.
     */
    public final ArrayList<File> folders = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_folders_list;
    }

    @Override
    public void setupViews() {
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_select).setOnClickListener(v -> scanCurrentFolder());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.folder_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> openFolder(folders.get(position)));
        // The root bounds the walk: ".." is not offered there, and back at the root leaves the
        // screen instead of climbing.
        rootDir = Environment.getExternalStorageDirectory();
        openFolder(rootDir);
    }

    /**
     * Lists the visible sub-folders of dir, led by ".." below the root.
     */
    public void openFolder(File dir) {
        currentDir = dir;
        tvTitle.setText(dir.getPath());
        folders.clear();
        adapter.clear();
        // ".." leads to the parent and is left out at the root and for a folder with no parent.
        if (!dir.equals(rootDir) && dir.getParentFile() != null) {
            folders.add(dir.getParentFile());
            adapter.add("..");
        }
        // listFiles gives null for a folder that cannot be read, and the list then shows at most
        // "..". Sorting File objects orders them by path name.
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory() && !child.isHidden()) {
                    folders.add(child);
                    adapter.add(child.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void scanCurrentFolder() {
        // The shared list is created on first use. Paths already queued are skipped, so scanning
        // the same folder twice adds nothing the second time. The toast still counts every file
        // found: a folder of 5 files shows 5 both times.
        if (ScanLocalSongsActivity.extraScanPaths == null) ScanLocalSongsActivity.extraScanPaths = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        collectFiles(currentDir, paths);
        for (String path : paths) {
            if (!ScanLocalSongsActivity.extraScanPaths.contains(path)) ScanLocalSongsActivity.extraScanPaths.add(path);
        }
        AppUiUtils.showToast(this, getString(R.string.scan_folder_added, paths.size()));
        finish();
    }

    /**
     * Depth-first: appends the path of each non-hidden file under dir and descends into non-hidden
     * sub-folders; a folder that cannot be listed adds nothing.
     */
    public static void collectFiles(File dir, ArrayList<String> paths) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isHidden()) continue;
            if (child.isDirectory()) collectFiles(child, paths);
            else paths.add(child.getPath());
        }
    }

    @Override
    public void onBackPressed() {
        // Same test as the ".." row in openFolder, so back steps to exactly the folder ".." would
        // open.
        if (currentDir != null && !currentDir.equals(rootDir) && currentDir.getParentFile() != null) {
            openFolder(currentDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}

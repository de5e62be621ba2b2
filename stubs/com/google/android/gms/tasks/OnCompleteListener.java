package com.google.android.gms.tasks;

// Stand-in for Google Play services tasks' OnCompleteListener (not served here).
public interface OnCompleteListener {
    void onComplete(Task task);
}

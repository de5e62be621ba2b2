package com.google.android.gms.ads;

// Stand-in for Google Mobile Ads' AdListener (not served here): the callbacks the app overrides.
public abstract class AdListener {
    public abstract void onAdClosed();

    public abstract void onAdFailedToLoad(int errorCode);
}

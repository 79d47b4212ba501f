// Stand-in for the Google Mobile Ads SDK's banner view: no ad ever fills, it stays an empty frame.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /** Ignored: no ad is ever requested. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Ignored: the view never shows an ad. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** Reports a no-fill to the listener on the main thread. */
    public void loadAd(AdRequest request) {
        final AdListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }
}

// Stand-in for Google Mobile Ads' banner view, which no registry here serves: a plain, empty view
// that keeps the app's ad code running. It shows no ad and reaches no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    /** Takes no room, as there is no ad to show. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Loads nothing: the stand-in has no ad to show. */
    public void loadAd(AdRequest request) {
    }

    /** Releases nothing: the stand-in holds no ad. */
    public void destroy() {
    }
}

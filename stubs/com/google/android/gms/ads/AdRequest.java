// Stand-in for Google Mobile Ads' ad request: it carries nothing, as the stand-in AdView loads no ad.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for Google Mobile Ads' native ad loader, which the app only names as a field type.
package com.google.android.gms.ads;

public class AdLoader {
}

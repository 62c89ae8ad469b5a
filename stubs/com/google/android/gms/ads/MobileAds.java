/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an ad service is not
 * rebuilt here. Plain: no network and nothing drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}

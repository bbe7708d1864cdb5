/*
 * 代役（stand-in）：広告 SDK の MobileAds。初期化は何もしない。
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}

/*
 * 代役（stand-in）：広告 SDK の AdRequest とその Builder。中身を持たない要求オブジェクト。
 */
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * This Builder has no setters, unlike the SDK's Builder, which offers request options.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

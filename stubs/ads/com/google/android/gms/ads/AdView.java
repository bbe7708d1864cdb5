/*
 * 代役（stand-in）：広告 SDK の AdView。広告サービスは再現しない。
 * レイアウトから生成でき、広告の代わりに灰色の帯に「広告」と表示するだけの View。
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    /**
     * Unlike the SDK AdView, this shows a fixed label and never an ad.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("広告");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    /** 広告の読み込み：代役では何もしない */
    public void loadAd(AdRequest adRequest) {
    }
}

package activity;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric の TabHost は見出しを作らず、ページも隠さない。
 * 置き換えるメソッドを持たない影を登録して、フレームワークの TabHost をそのまま動かす。
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}

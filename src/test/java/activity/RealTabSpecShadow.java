package activity;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * RealTabHostShadow と対になり、フレームワークの TabHost.TabSpec をそのまま動かす。
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {
}

package activity;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric の Spinner は空のアダプタでも setSelection で onItemSelected を呼ぶが、
 * 端末では空なら何も選ばれない。その動きに合わせる。
 */
@Implements(AbsSpinner.class)
public class EmptySpinnerShadow extends ShadowAbsSpinner {

	@RealObject
	private AbsSpinner s_spinner;

	@Implementation
	@Override
	protected void setSelection(int position) {
		if (s_spinner.getAdapter() != null && s_spinner.getAdapter().getCount() > 0) {
			super.setSelection(position);
		} else {
			reflector(SpinnerReflector.class, s_spinner).setSelection(position);
		}
	}

	@ForType(AbsSpinner.class)
	interface SpinnerReflector {
		@Direct
		void setSelection(int position);
	}
}

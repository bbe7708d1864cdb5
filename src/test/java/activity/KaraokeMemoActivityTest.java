package activity;

import static activity.Screens.idle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import systemdb.RecordDaoItem;

/**
 * 一覧画面（タブ・単独画面）：歌手・曲の閲覧、メニュー、並び替え
 */
@RunWith(RobolectricTestRunner.class)
public class KaraokeMemoActivityTest {

	private RecordDaoItem s_dao;

	@Before
	public void setUp() {
		s_dao = new RecordDaoItem(RuntimeEnvironment.getApplication());
		s_dao.getSystemData();
	}

	private KaraokeMemoActivity open(String dspId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaraokeMemoActivity.class);
		if (dspId != null) intent.putExtra("DSP_ID", dspId);
		KaraokeMemoActivity activity = Robolectric.buildActivity(KaraokeMemoActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	@Test
	public void tabsAndSingleScreensOpen() {
		Screens.entry(s_dao, "歌手A", "曲1");
		TabHost tabs = open(null).findViewById(android.R.id.tabhost);
		for (int i = 0; i < 4; i++) {
			tabs.setCurrentTab(i);
			assertEquals(String.valueOf(i + 1), tabs.getCurrentTabTag());
		}
		String[] titles = {"歌手一覧", "曲一覧", "曲検索", "選曲"};
		for (int i = 1; i <= 4; i++) {
			KaraokeMemoActivity activity = open(String.valueOf(i));
			assertEquals(titles[i - 1], ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
			assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.include_header_menu).getVisibility());
		}
	}
}

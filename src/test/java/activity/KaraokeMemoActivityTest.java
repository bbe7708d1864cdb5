/*
 * Robolectric tests of the main list screen. open builds KaraokeMemoActivity either tabbed,
 * without DSP_ID, or as a single screen chosen by DSP_ID 1 to 4. It then idles the main looper so
 * lists are loaded before any assertion. Tests tap rows and menu items, then check titles, row
 * counts and the intents the screen starts, reading expected ids back through RecordDaoItem.
 */
package activity;

import static activity.Screens.dialog;
import static activity.Screens.idle;
import static activity.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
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
		// Without DSP_ID the screen opens in tab mode.
		if (dspId != null) intent.putExtra("DSP_ID", dspId);
		KaraokeMemoActivity activity = Robolectric.buildActivity(KaraokeMemoActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	@Test
	public void tabsAndSingleScreensOpen() {
		Screens.entry(s_dao, "歌手A", "曲1");
		TabHost tabs = open(null).findViewById(android.R.id.tabhost);
		assertEquals(4, tabs.getTabWidget().getTabCount());
		for (int i = 0; i < 4; i++) {
			tabs.getTabWidget().getChildTabViewAt(i).performClick();
			// Tab tags are the numbers 1 to 4 in tab order.
			assertEquals(String.valueOf(i + 1), tabs.getCurrentTabTag());
		}
		String[] titles = {"歌手一覧", "曲一覧", "曲検索", "選曲"};
		for (int i = 1; i <= 4; i++) {
			KaraokeMemoActivity activity = open(String.valueOf(i));
			assertEquals(titles[i - 1], ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
			// Each single screen shows the header menu.
			assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.include_header_menu).getVisibility());
		}
	}

	private static String started(KaraokeMemoActivity activity) {
		// getNextStartedActivity removes the intent it returns, so each call sees the activity
		// started just before it.
		return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
	}

	private static String title(KaraokeMemoActivity activity) {
		return ((TextView) activity.findViewById(R.id.txt_title)).getText().toString();
	}

	@Test
	public void browseArtistSongsAndBack() {
		Screens.entry(s_dao, "歌手A", "曲1");
		Screens.entry(s_dao, "歌手A", "曲2");
		Screens.entry(s_dao, "歌手B", "曲3");
		KaraokeMemoActivity activity = open("1");
		ListView artists = activity.findViewById(R.id.artist_list);
		assertEquals(2, artists.getAdapter().getCount());

		// Tapping an artist reuses the same list view to show that artist's two songs.
		tap(artists, 0);
		assertEquals("歌手の曲一覧", title(activity));
		assertEquals(2, artists.getAdapter().getCount());
		activity.findViewById(R.id.menu_entry).performClick();
		Intent entry = shadowOf(activity).getNextStartedActivity();
		// From an artist's songs, the entry menu passes that artist's id.
		assertEquals(s_dao.getArtistId("歌手A", false), entry.getStringExtra("ARTIST_ID"));

		activity.findViewById(R.id.imgBtn_return).performClick();
		assertEquals("歌手一覧", title(activity));
		assertEquals(2, artists.getAdapter().getCount());

		ListView songs = open("2").findViewById(R.id.music_list);
		// Screen 2 lists all songs, here 3 across both artists.
		assertEquals(3, songs.getAdapter().getCount());
	}

	@Test
	public void songOpensDetailAndMenusOpenScreensThenRefresh() {
		Screens.entry(s_dao, "歌手A", "曲1");
		KaraokeMemoActivity activity = open("2");
		ListView songs = activity.findViewById(R.id.music_list);
		tap(songs, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MusicDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(s_dao.getMusicOverlapCheck("歌手A", "曲1"), detail.getStringExtra("MUSIC_ID"));

		activity.findViewById(R.id.menu_denmoku).performClick();
		assertEquals(DenmokuSearchActivity.class.getName(), started(activity));
		activity.findViewById(R.id.menu_ranking).performClick();
		assertEquals(RankingActivity.class.getName(), started(activity));
		activity.findViewById(R.id.menu_management).performClick();
		assertEquals(ManagementActivity.class.getName(), started(activity));
		activity.findViewById(R.id.menu_entry).performClick();
		Intent entry = shadowOf(activity).getNextStartedActivity();
		// Outside an artist's songs, the entry menu passes an empty ARTIST_ID, which starts a new
		// entry.
		assertEquals("", entry.getStringExtra("ARTIST_ID"));

		Screens.entry(s_dao, "歌手B", "曲2");
		// Returning result code 1, as EntryActivity does after adding, makes the list reload and
		// show the song added meanwhile.
		shadowOf(activity).receiveResult(entry, 1, null);
		idle();
		assertEquals(2, songs.getAdapter().getCount());
	}

	@Test
	public void sortByFirstKeyAndSecondKeyIsProOnly() {
		Screens.entry(s_dao, "歌手A", "曲1");
		Screens.entry(s_dao, "歌手A", "曲2");
		KaraokeMemoActivity activity = open("2");
		activity.findViewById(R.id.menu_sort).performClick();
		AlertDialog sort = dialog();
		sort.findViewById(R.id.btn_sort_music_first).performClick();
		sort.findViewById(R.id.btn_sort_point_second).performClick();
		// Choosing a second sort key shows the product-only notice instead.
		assertEquals("この機能は製品版でのみ利用可能です", String.valueOf(shadowOf(dialog()).getMessage()));
		// Confirms the sort with only the first key.
		Screens.click(sort.getWindow().getDecorView(), "並び替え");

		// Sort type Z is stored and puts 曲2 before 曲1, a descending order by song name.
		assertEquals("Z", s_dao.getSystemData().getMListSortType());
		ListView songs = activity.findViewById(R.id.music_list);
		assertEquals("曲2", ((TextView) Screens.row(songs, 0).findViewById(R.id.list_music_name)).getText().toString());
	}
}

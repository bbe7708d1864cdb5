/*
 * Robolectric tests of the list screen's search, random pick and select-mode features. setUp
 * registers 夏の歌 by 歌手A with memo, status 1, rate 6, sing count 5, score 85500 and tag 夏. It also
 * registers 冬の歌 by 歌手B with no tag and creates tag 冬 unattached. Each test opens a screen by
 * DSP_ID and asserts on view text, row counts and records read back through RecordDaoItem, polling
 * with waitUntil where work finishes later.
 */
package activity;

import static activity.Screens.checkItem;
import static activity.Screens.dialog;
import static activity.Screens.idle;
import static activity.Screens.press;
import static activity.Screens.waitUntil;
import static activity.Screens.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;

/**
 * 一覧画面：曲検索、おまかせ選曲、選択モードと一括編集、戻るキー
 */
@RunWith(RobolectricTestRunner.class)
public class KaraokeMemoEditTest {

	private RecordDaoItem s_dao;
	private KaraokeMemoActivity s_activity;
	private String s_summer;

	@Before
	public void setUp() {
		s_dao = new RecordDaoItem(RuntimeEnvironment.getApplication());
		// s_summer keeps 夏の歌's id for later lookups.
		s_summer = Screens.entry(s_dao, "歌手A", "夏の歌");
		Screens.entry(s_dao, "歌手B", "冬の歌");
		RecordItem item = s_dao.getMusicInfo(s_summer);
		item.setMemo("海で歌う");
		item.setStatus("1");
		item.setRate(6);
		item.setSingCount(5);
		item.setPoint(85500);
		s_dao.updateMusicRecord(item, false);
		// Screens.tag returns the new tag's id, which links 夏 to 夏の歌 directly.
		s_dao.insertMusicGroupRecord(s_summer, Screens.tag(s_dao, "夏"));
		Screens.tag(s_dao, "冬");
	}

	private void open(String dspId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KaraokeMemoActivity.class);
		intent.putExtra("DSP_ID", dspId);
		s_activity = Robolectric.buildActivity(KaraokeMemoActivity.class, intent).setup().get();
		idle();
	}

	private void select(int id, int position) {
		Screens.choose(s_activity.findViewById(id), position);
	}

	private void selectTag(int id, String tag) {
		Spinner spinner = s_activity.findViewById(id);
		Screens.choose(spinner, Screens.indexOf(spinner.getAdapter(), tag));
	}

	private String text(int id) {
		return ((TextView) s_activity.findViewById(id)).getText().toString();
	}

	private int rows(int id) {
		return ((ListView) s_activity.findViewById(id)).getAdapter().getCount();
	}

	@Test
	public void searchByEveryConditionThenClear() {
		// Screen 3 is the search screen, and its conditions sit inside the sliding drawer.
		open("3");
		((SlidingDrawer) s_activity.findViewById(R.id.slidingdrawer_search)).open();
		((EditText) s_activity.findViewById(R.id.txt_search_artist_name)).setText("歌手ａ");
		((EditText) s_activity.findViewById(R.id.txt_search_music_name)).setText("夏");
		((EditText) s_activity.findViewById(R.id.txt_search_memo)).setText("海");
		selectTag(R.id.spn_search_tag1, "夏");
		select(R.id.spn_search_status, 1);
		select(R.id.spn_search_rate, 7);
		select(R.id.spn_search_rate_inequality_sign, 3);
		select(R.id.spn_search_sing, 6);
		select(R.id.spn_search_sing_inequality_sign, 1);
		select(R.id.spn_search_point, 6);
		select(R.id.spn_search_point_inequality_sign, 3);
		// Full-width lowercase 歌手ａ matches 歌手A, and only 夏の歌 meets every condition set above.
		s_activity.findViewById(R.id.btn_search).performClick();
		assertEquals("1曲ヒット", text(R.id.textView_search_music_count));
		assertEquals(1, rows(R.id.search_music_list));

		// Changing only the score sign and value leaves no song matching.
		select(R.id.spn_search_point_inequality_sign, 2);
		select(R.id.spn_search_point, 1);
		s_activity.findViewById(R.id.btn_search).performClick();
		assertEquals("0曲ヒット", text(R.id.textView_search_music_count));
		assertEquals(0, rows(R.id.search_music_list));

		s_activity.findViewById(R.id.btn_search_clear).performClick();
		idle();
		// Clear resets the spinners to position 0.
		assertEquals(0, ((Spinner) s_activity.findViewById(R.id.spn_search_status)).getSelectedItemPosition());
		selectTag(R.id.spn_search_tag1, "夏");
		selectTag(R.id.spn_search_tag2, "冬");
		s_activity.findViewById(R.id.btn_search).performClick();
		// Tags combine with AND by default, and no song has both 夏 and 冬.
		assertEquals(0, rows(R.id.search_music_list));
		// The button toggles to or, and 夏の歌 then matches through 夏.
		s_activity.findViewById(R.id.btn_tag_and_or).performClick();
		assertEquals("or", text(R.id.btn_tag_and_or));
		s_activity.findViewById(R.id.btn_search).performClick();
		assertEquals(1, rows(R.id.search_music_list));

		s_activity.findViewById(R.id.btn_search_clear).performClick();
		idle();
		s_activity.findViewById(R.id.btn_search).performClick();
		// With no conditions, both songs match.
		assertEquals("2曲ヒット", text(R.id.textView_search_music_count));

		// 保存した検索条件のステータスで、開いたときの検索も絞り込む
		s_dao.setGeneralMaster("SRF", "", "01", "1");
		// Both the SRF master and the SeartchStatus preference are set to status 1 before
		// reopening.
		PreferenceManager.getDefaultSharedPreferences(s_activity).edit().putString("SeartchStatus", "1").commit();
		open("3");
		assertEquals("1曲ヒット", text(R.id.textView_search_music_count));
	}

	@Test
	public void randomPickStopsOnSongAndOpensDetail() {
		open("4");
		// Status position 1 is expected to leave only 夏の歌, so the pick can land on no other song.
		select(R.id.spn_senkyoku_status, 1);
		s_activity.findViewById(R.id.btn_select_music).performClick();
		// The first click starts the pick, and after 20 ms of main-looper time the second click
		// stops it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		s_activity.findViewById(R.id.btn_select_music).performClick();
		idle();
		assertEquals("夏の歌", text(R.id.txt_select_music));
		s_activity.findViewById(R.id.btn_dsp_menu).performClick();
		Intent detail = shadowOf(s_activity).getNextStartedActivity();
		assertEquals(s_summer, detail.getStringExtra("MUSIC_ID"));
		// Both multi-pick buttons are expected to be disabled on this screen.
		assertFalse(s_activity.findViewById(R.id.btn_select_10_music).isEnabled());
		assertFalse(s_activity.findViewById(R.id.btn_select_30_music).isEnabled());
	}

	@Test
	public void selectAllThenTagsAndBulkChangeWithBackup() throws Exception {
		open("2");
		s_activity.findViewById(R.id.menu_edit).performClick();
		assertEquals(View.VISIBLE, s_activity.findViewById(R.id.music_select_option).getVisibility());
		s_activity.findViewById(R.id.chk_select_all).performClick();

		s_activity.findViewById(R.id.btn_music_select_tag_setting).performClick();
		// The first yes chooses adding and the second confirms the checked 冬, leaving 夏の歌 with 夏
		// and 冬.
		yes();
		checkItem("冬");
		yes();
		waitUntil(() -> s_dao.getTagList(s_summer).size() == 2);
		assertEquals(2, s_dao.getTagList(s_summer).size());

		s_activity.findViewById(R.id.menu_edit).performClick();
		s_activity.findViewById(R.id.chk_select_all).performClick();
		s_activity.findViewById(R.id.btn_music_select_tag_setting).performClick();
		// The negative button chooses removal instead, so confirming 冬 detaches it and leaves only
		// 夏.
		press(DialogInterface.BUTTON_NEGATIVE);
		checkItem("冬");
		yes();
		waitUntil(() -> s_dao.getTagList(s_summer).size() == 1);
		assertEquals("夏", s_dao.getTagList(s_summer).get(0));

		s_activity.findViewById(R.id.menu_edit).performClick();
		s_activity.findViewById(R.id.chk_select_all).performClick();
		s_activity.findViewById(R.id.btn_music_select_sing_flag_setting).performClick();
		idle();
		AlertDialog setting = dialog();
		((CheckBox) setting.findViewById(R.id.chk_key)).setChecked(true);
		setting.findViewById(R.id.btn_key_plus).performClick();
		((CheckBox) setting.findViewById(R.id.chk_sing_count)).setChecked(true);
		((EditText) setting.findViewById(R.id.txt_sing_count)).setText("7");
		((CheckBox) setting.findViewById(R.id.chk_status)).setChecked(true);
		Screens.choose(setting.findViewById(R.id.spn_status), 3);
		// Only checked items are applied: key +1, sing count 7 and status position 3, while the
		// unchecked score is left alone.
		Screens.click(setting.getWindow().getDecorView(), "変更する");
		// The confirmation's neutral button writes the trial backup file. The change is then
		// clicked again and confirmed with yes.
		press(DialogInterface.BUTTON_NEUTRAL);
		File backup = new File(s_activity.getExternalFilesDir(null), "バックアップデータ(お試し版).km");
		waitUntil(backup::exists);
		assertTrue(backup.exists());

		Screens.click(setting.getWindow().getDecorView(), "変更する");
		yes();
		waitUntil(() -> s_dao.getMusicInfo(s_summer).getSingCount() == 7);
		// Both selected songs get key level 1, sing count 7 and status 3.
		for (String id : new String[]{s_summer, s_dao.getMusicOverlapCheck("歌手B", "冬の歌")}) {
			RecordItem item = s_dao.getMusicInfo(id);
			assertEquals(1, item.getKeyLevel());
			assertEquals(7, item.getSingCount());
			assertEquals("3", item.getStatus());
		}
		// The unchecked score keeps 夏の歌's 85500.
		assertEquals(85500, s_dao.getMusicInfo(s_summer).getPoint());
	}

	@Test
	public void deleteSelectedSongsOrArtists() throws Exception {
		open("1");
		ListView artists = s_activity.findViewById(R.id.artist_list);
		s_activity.findViewById(R.id.menu_edit).performClick();
		Screens.tap(artists, 0);
		// Deleting the first artist also deletes that artist's song, leaving one artist and one
		// song.
		s_activity.findViewById(R.id.btn_artist_select_delete).performClick();
		yes();
		waitUntil(() -> s_dao.getArtistCount(false) == 1);
		assertEquals(1, s_dao.getMusicCount(false));

		open("2");
		ListView songs = s_activity.findViewById(R.id.music_list);
		// A long click on a row enters select mode without a menu press.
		Screens.row(songs, 0).performLongClick();
		idle();
		assertEquals(View.VISIBLE, s_activity.findViewById(R.id.music_select_option).getVisibility());
		// The tap now selects the row instead of opening its detail.
		Screens.tap(songs, 0);
		s_activity.findViewById(R.id.btn_music_select_delete).performClick();
		yes();
		waitUntil(() -> s_dao.getMusicCount(false) == 0);
		assertEquals(0, s_dao.getMusicCount(false));
	}

	@Test
	public void backKeyLeavesSelectModeThenArtistSongsThenAsks() {
		s_dao.setGeneralMaster("MOD", "", "01", "3");
		open("1");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The tap opens 歌手A's songs and select mode then starts, giving two levels for back to
		// unwind.
		Screens.tap(s_activity.findViewById(R.id.artist_list), 0);
		s_activity.findViewById(R.id.menu_edit).performClick();

		s_activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The first back leaves select mode but stays on the artist's songs.
		assertEquals(View.GONE, s_activity.findViewById(R.id.artist_select_option).getVisibility());
		assertEquals("歌手の曲一覧", text(R.id.txt_title));
		s_activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("歌手一覧", text(R.id.txt_title));
		// At the top level, back asks to quit, and yes finishes the activity.
		s_activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("アプリを終了しますか？", String.valueOf(shadowOf(dialog()).getMessage()));
		yes();
		assertTrue(s_activity.isFinishing());
	}
}

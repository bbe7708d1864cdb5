/*
 * Robolectric tests that drive the search screen through its views. Each test types a keyword,
 * clicks search and polls with Screens.waitUntil until the list settles. It then checks the hit
 * label, rows, dialogs, toasts and the records read back through RecordDaoItem. setUp builds a
 * fresh activity per test, and search, waitFor, row and result wrap the repeated view lookups.
 */
package activity;

import static activity.Screens.dialog;
import static activity.Screens.press;
import static activity.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import systemdb.RecordDaoItem;

/**
 * デンモク検索画面：代役サーバーの曲目を検索して登録する
 */
@RunWith(RobolectricTestRunner.class)
public class DenmokuSearchActivityTest {

	private RecordDaoItem s_dao;
	private DenmokuSearchActivity s_activity;
	private ListView s_list;

	@Before
	public void setUp() throws Exception {
		s_dao = new RecordDaoItem(RuntimeEnvironment.getApplication());
		s_dao.getSystemData();
		s_activity = Robolectric.buildActivity(DenmokuSearchActivity.class).setup().get();
		s_list = s_activity.findViewById(R.id.denmoku_search_list);
		Spinner machine = s_activity.findViewById(R.id.spn_machine);
		// Three entries appear once the machine list has loaded, so every test starts with
		// machines available.
		waitUntil(() -> machine.getCount() == 3);
	}

	/** 検索して、結果（読み込み中の行を除く）が rows 件になるまで待つ */
	private void search(String keyword, int rows) throws Exception {
		((EditText) s_activity.findViewById(R.id.editText_denmoku_search)).setText(keyword);
		s_activity.findViewById(R.id.btn_denmoku_search).performClick();
		waitFor(rows);
	}

	private void waitFor(int rows) throws Exception {
		// A footer means a page is still loading, and while one is attached the adapter count
		// includes it. The row count is therefore compared only once no footer remains.
		waitUntil(() -> s_list.getFooterViewsCount() == 0 && s_list.getAdapter().getCount() == rows);
		Screens.layout(s_list);
	}

	private void tap(int position) {
		Screens.tap(s_list, position);
	}

	private String row(int position, int id) {
		return ((TextView) Screens.row(s_list, position).findViewById(id)).getText().toString();
	}

	private String result() {
		return ((TextView) s_activity.findViewById(R.id.textView_search_result)).getText().toString();
	}

	@Test
	public void artistSearchSongsPagingAndBack() throws Exception {
		search("星野", 1);
		assertEquals("1件ヒット", result());
		assertEquals("星野ソラ", row(0, R.id.denmoku_list_artist_name));

		// Tapping the artist row switches to that artist's songs, and the first page holds 20 of
		// the 25 hits.
		tap(0);
		waitFor(20);
		assertEquals("25件ヒット", result());
		// Selecting row 19, the last loaded one, is expected to load the remaining 5 rows.
		s_list.setSelection(19);
		waitFor(25);
		assertEquals("星のうた25", ((TextView) s_list.getAdapter().getView(24, null, s_list).findViewById(R.id.denmoku_list_music_name)).getText().toString());

		// Back from the song list returns to the artist results instead of closing the screen.
		s_activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(1);
		assertEquals("1件ヒット", result());
		assertFalse(s_activity.isFinishing());
	}

	@Test
	public void songSearchRegistersNewAndAddsRequestNoToExisting() throws Exception {
		((RadioGroup) s_activity.findViewById(R.id.radioGroup_denmoku)).check(R.id.radio_music);
		search("夏の", 1);
		tap(0);
		// The confirm dialog ends with the request number from the search result.
		assertTrue(String.valueOf(shadowOf(dialog()).getMessage()).endsWith("【リクエストNo.】\n1101-01"));
		press(DialogInterface.BUTTON_POSITIVE);
		String id = s_dao.getMusicOverlapCheck("青空バンド", "夏の終わりに");
		// The memo prefixes the number with the model name, and the reading is filled in on
		// registration.
		assertEquals("【リクエストNo.】\nDAM:1101-01", s_dao.getMusicInfo(id).getMemo());
		assertEquals("なつのおわりに", s_dao.getMusicInfo(id).getMusicNameYomi());
		waitUntil(() -> Screens.log("entries").contains("\"music\":\"夏の終わりに\",\"model\":\"DAM\""));
		assertTrue(Screens.log("entries").contains("\"music\":\"夏の終わりに\",\"model\":\"DAM\",\"machine\":\"DAM ステージ\""));

		// Machine position 2 gives JOY results. The song now exists, so the negative button
		// appends a second request-number line and opens EntryActivity for the stored song.
		Screens.choose(s_activity.findViewById(R.id.spn_machine), 2);
		search("夏の", 1);
		tap(0);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("【リクエストNo.】\nDAM:1101-01\nJOY:310101", s_dao.getMusicInfo(id).getMemo());
		Intent edit = shadowOf(s_activity).getNextStartedActivity();
		assertEquals(EntryActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(id, edit.getStringExtra("MUSIC_ID"));
	}

	@Test
	public void trialLimitAndEmptyKeyword() throws Exception {
		((EditText) s_activity.findViewById(R.id.editText_denmoku_search)).setText("  ");
		assertFalse(s_activity.findViewById(R.id.btn_denmoku_search).isEnabled());

		// 100 registered songs reach the trial limit, so the next registration is refused and
		// leaves no record.
		for (int i = 0; i < 100; i++) {
			Screens.entry(s_dao, "青空バンド", "曲" + i);
		}
		((RadioGroup) s_activity.findViewById(R.id.radioGroup_denmoku)).check(R.id.radio_music);
		search("海へ", 1);
		tap(0);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("お試し版ではこれ以上曲を登録できません", ShadowToast.getTextOfLatestToast());
		assertEquals("", s_dao.getMusicOverlapCheck("青空バンド", "海へ行こう"));
	}

}

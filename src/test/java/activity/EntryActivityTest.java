/*
 * Robolectric tests of the song entry screen. open builds EntryActivity with MUSIC_ID and
 * ARTIST_ID extras: empty strings start a new entry, and an existing id loads that song. Each test
 * fills views, clicks the entry or update button and reads the stored record back through
 * RecordDaoItem, covering every field, duplicate and trial-limit checks, the pickers and editing.
 */
package activity;

import static activity.Screens.checkItem;
import static activity.Screens.dialog;
import static activity.Screens.idle;
import static activity.Screens.press;
import static activity.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;

/**
 * 曲の登録・編集画面
 */
@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

	private RecordDaoItem s_dao;
	private EntryActivity s_activity;

	@Before
	public void setUp() {
		s_dao = new RecordDaoItem(RuntimeEnvironment.getApplication());
		s_dao.getSystemData();
	}

	private void open(String musicId, String artistId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntryActivity.class);
		intent.putExtra("MUSIC_ID", musicId);
		intent.putExtra("ARTIST_ID", artistId);
		s_activity = Robolectric.buildActivity(EntryActivity.class, intent).setup().get();
	}

	private void type(int id, String text) {
		((EditText) s_activity.findViewById(id)).setText(text);
	}

	private static boolean entered(String title) {
		// The entries log is searched for the title immediately followed by a use_id key.
		return Screens.log("entries").contains("\"music\":\"" + title + "\",\"use_id\"");
	}

	@Test
	public void addSongWithAllItems() throws Exception {
		Screens.tag(s_dao, "夏");
		open("", "");
		type(R.id.txt_artist_name, "青空バンド");
		type(R.id.txt_music_name, "夜空の花火");
		// Two presses raise the key to +2, stored as key type + and level 2.
		s_activity.findViewById(R.id.btn_key_plus).performClick();
		s_activity.findViewById(R.id.btn_key_plus).performClick();
		((RatingBar) s_activity.findViewById(R.id.ratingBar)).setRating(3.5f);
		Screens.choose(s_activity.findViewById(R.id.spn_status), 2);
		type(R.id.txt_sing_count, "3");
		// 85 and 5 are stored together as 85500, the score 85.5 times 1000.
		type(R.id.txt_point_integer, "85");
		type(R.id.txt_point_decimal, "5");
		type(R.id.txt_memo, "サビが高い");
		s_activity.findViewById(R.id.btn_tag).performClick();
		dialog().getListView().performItemClick(null, 0, 0);
		press(DialogInterface.BUTTON_POSITIVE);
		idle();
		s_activity.findViewById(R.id.btn_entry).performClick();

		RecordItem item = s_dao.getMusicInfo(s_dao.getMusicOverlapCheck("青空バンド", "夜空の花火"));
		assertEquals("よぞらのはなび", item.getMusicNameYomi());
		assertEquals("+", item.getKeyType());
		assertEquals(2, item.getKeyLevel());
		// The 3.5-star rating set above is stored as 7, twice its value.
		assertEquals(7, item.getRate());
		assertEquals("2", item.getStatus());
		assertEquals(3, item.getSingCount());
		assertEquals(85500, item.getPoint());
		assertEquals("サビが高い", item.getMemo());
		assertEquals("夏", s_dao.getTagList(item.getMusicId()).get(0));
		// Result code 1 is the code the list screen reacts to by reloading, as the list tests
		// show.
		assertEquals(1, shadowOf(s_activity).getResultCode());
		waitUntil(() -> entered("夜空の花火"));
		assertTrue(entered("夜空の花火"));
	}

	@Test
	public void entryRulesAreChecked() {
		Screens.entry(s_dao, "歌手A", "曲1");
		open("", "");
		type(R.id.txt_artist_name, "歌手A");
		// The entry button stays disabled while the song name is empty.
		assertFalse(s_activity.findViewById(R.id.btn_entry).isEnabled());
		// The full-width １ still matches the stored 曲1, so the song counts as a duplicate.
		type(R.id.txt_music_name, "曲１");
		s_activity.findViewById(R.id.btn_entry).performClick();
		assertEquals("その歌手の曲は既に登録されています", ShadowToast.getTextOfLatestToast());

		// With 歌手A plus these 49, the trial holds 50 artists, so a new artist is refused.
		for (int i = 0; i < 49; i++) {
			Screens.entry(s_dao, "歌手" + i, "曲");
		}
		type(R.id.txt_artist_name, "新しい歌手");
		s_activity.findViewById(R.id.btn_entry).performClick();
		assertEquals("お試し版ではこれ以上歌手を登録できません", ShadowToast.getTextOfLatestToast());

		// 1 + 49 + 50 songs fill the trial's 100, so a new song for an existing artist is refused
		// too and the count stays 100.
		for (int i = 0; i < 50; i++) {
			Screens.entry(s_dao, "歌手A", "歌" + i);
		}
		type(R.id.txt_artist_name, "歌手A");
		type(R.id.txt_music_name, "新しい曲");
		s_activity.findViewById(R.id.btn_entry).performClick();
		assertEquals("お試し版ではこれ以上曲を登録できません", ShadowToast.getTextOfLatestToast());
		assertEquals(100, s_dao.getMusicCount(false));
	}

	@Test
	public void addTagAndPickArtist() {
		Screens.entry(s_dao, "歌手A", "曲1");
		Screens.tag(s_dao, "夏");
		Screens.tag(s_dao, "秋");
		open("", "");
		s_activity.findViewById(R.id.btn_artist_list).performClick();
		// Item 0 of the artist picker is the only registered artist and fills the artist field.
		shadowOf(dialog()).clickOnItem(0);
		assertEquals("歌手A", ((EditText) s_activity.findViewById(R.id.txt_artist_name)).getText().toString());

		// 決定した選択は、タグを新しく登録しても残り、キャンセルした選択は残らない
		s_activity.findViewById(R.id.btn_tag).performClick();
		checkItem("夏");
		press(DialogInterface.BUTTON_POSITIVE);
		s_activity.findViewById(R.id.btn_tag).performClick();
		// The negative button opens the new-tag input instead of just closing the picker.
		press(DialogInterface.BUTTON_NEGATIVE);
		((EditText) dialog().findViewById(R.id.editText1)).setText("冬");
		press(DialogInterface.BUTTON_POSITIVE);
		assertNotEquals("", s_dao.getTagId("冬", false));
		s_activity.findViewById(R.id.btn_tag).performClick();
		checkItem("秋");
		// The neutral button closes the picker without keeping the 秋 check.
		press(DialogInterface.BUTTON_NEUTRAL);
		type(R.id.txt_music_name, "曲2");
		s_activity.findViewById(R.id.btn_entry).performClick();
		List<String> tags = s_dao.getTagList(s_dao.getMusicOverlapCheck("歌手A", "曲2"));
		// Sorting makes the check independent of stored order. The newly added 冬 ends up attached
		// beside the confirmed 夏.
		Collections.sort(tags);
		assertEquals(Arrays.asList("冬", "夏"), tags);
	}

	@Test
	public void editSong() throws Exception {
		String id = Screens.entry(s_dao, "歌手A", "曲1");
		RecordItem item = s_dao.getMusicInfo(id);
		// Status 3 is written straight to the record, so the screen must load it, and it shows as
		// 練習中.
		item.setStatus("3");
		s_dao.updateMusicRecord(item, false);
		open(id, s_dao.getArtistId("歌手A", false));
		idle();
		assertEquals("練習中", ((Spinner) s_activity.findViewById(R.id.spn_status)).getSelectedItem());
		assertEquals("+0", ((TextView) s_activity.findViewById(R.id.key_level)).getText().toString());
		type(R.id.txt_music_name, "曲2");
		// One minus press from 0 gives key type -.
		s_activity.findViewById(R.id.btn_key_minus).performClick();
		s_activity.findViewById(R.id.btn_update).performClick();

		assertEquals("更新しました", ShadowToast.getTextOfLatestToast());
		assertEquals("曲2", s_dao.getMusicInfo(id).getMusicName());
		assertEquals("-", s_dao.getMusicInfo(id).getKeyType());
		assertEquals("3", s_dao.getMusicInfo(id).getStatus());
		waitUntil(() -> entered("曲2"));
		assertTrue(entered("曲2"));
	}
}

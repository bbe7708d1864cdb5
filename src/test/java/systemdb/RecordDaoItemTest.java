/*
 * Checks RecordDaoItem's data rules by calling it the way the screens do: songs go in through
 * Screens.entry, then overlap checks, artist ids, searches and counts are read back. Before each
 * test, setUp builds a new DAO on the Robolectric application and creates the initial system
 * settings.
 */
package systemdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import activity.Screens;

/**
 * 画面が呼ぶ形で RecordDaoItem のデータ規則を確かめる
 */
@RunWith(RobolectricTestRunner.class)
public class RecordDaoItemTest {

	private RecordDaoItem s_dao;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		s_dao = new RecordDaoItem(app);
		// 一覧画面の起動時と同じく、初回のシステム設定を作る
		s_dao.getSystemData();
	}

	private String entry(String artist, String music) {
		return Screens.entry(s_dao, artist, music);
	}

	@Test
	public void overlapCheckFoldsWidthCaseAndKana() {
		String musicId = entry("ＡＢＣ バンド", "さくら");

		// Full-width letters, lower case, katakana and a dropped space still match the stored
		// song; the next line tries an ideographic space and half-width katakana.
		assertEquals(musicId, s_dao.getMusicOverlapCheck("abcバンド", "サクラ"));
		assertEquals(musicId, s_dao.getMusicOverlapCheck("ＡＢＣ　ばんど", "ｻｸﾗ"));
		// A title that only begins with the stored one gives the empty string, so the whole title
		// must match.
		assertEquals("", s_dao.getMusicOverlapCheck("ABCバンド", "さくら草"));
	}

	@Test
	public void artistIdIsIssuedOnlyForUnknownArtist() {
		entry("歌手A", "曲1");
		// The full-width A finds the artist stored with a plain A, so this returns the existing
		// id.
		String known = s_dao.getArtistId("歌手Ａ", true);

		assertEquals(known, s_dao.getArtistId("歌手A", false));
		assertEquals("", s_dao.getArtistId("歌手B", false));
		String fresh = s_dao.getArtistId("歌手B", true);
		assertNotEquals("", fresh);
		assertNotEquals(known, fresh);
	}

	@Test
	public void searchFindsByArtistTitleAndTag() {
		String id1 = entry("ミドリ", "夏の歌");
		entry("アオ", "冬の歌");
		s_dao.insertMusicGroupRecord(id1, Screens.tag(s_dao, "夏"));

		// Hiragana finds the katakana artist, and the next line hits both titles by substring.
		assertEquals(id1, single(search("みどり", "", "")));
		assertEquals(2, search("", "の歌", "").size());
		assertEquals(id1, single(search("", "", "夏")));
	}

	@Test
	public void softDeletedRowsLeaveCounts() {
		String id1 = entry("歌手A", "曲1");
		entry("歌手A", "曲2");
		// The deleted row still counts when deleted rows are included, but it drops out of overlap
		// checks and searches.
		s_dao.deleteMusicRecord(id1);

		assertEquals(1, s_dao.getMusicCount(false));
		assertEquals(2, s_dao.getMusicCount(true));
		assertEquals("", s_dao.getMusicOverlapCheck("歌手A", "曲1"));
		assertEquals(1, search("", "曲", "").size());
	}

	private List<RecordItem> search(String artist, String music, String tag) {
		// Only the artist, title and tag vary; every other argument stays fixed for all searches.
		return s_dao.getMusicList(artist, music, tag, "", "", "", 999, "", 999, "", 999, "", "", "M", "A", "", "");
	}

	private String single(List<RecordItem> list) {
		assertEquals(1, list.size());
		return list.get(0).getMusicId();
	}
}

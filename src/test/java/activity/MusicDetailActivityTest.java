/*
 * Opens the song detail screen for one song registered in setUp and checks its labels, the sung
 * counter, the edit round trip, deletion and the lyrics drawer against what RecordDaoItem reads
 * back. open() builds a new activity, so a DAO change the screen should show has to be made before
 * calling it. The lyrics web view is checked through the last URL it loaded.
 */
package activity;

import static activity.Screens.dialog;
import static activity.Screens.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;

/**
 * 曲の詳細画面と歌詞の引き出し
 */
@RunWith(RobolectricTestRunner.class)
public class MusicDetailActivityTest {

	private RecordDaoItem s_dao;
	private String s_musicId;
	private MusicDetailActivity s_activity;

	@Before
	public void setUp() {
		// Built on the application context that the activity built in open() also uses.
		s_dao = new RecordDaoItem(RuntimeEnvironment.getApplication());
		// The returned id is passed as the MUSIC_ID extra every time the screen is opened.
		s_musicId = Screens.entry(s_dao, "歌手A", "夜空");
	}

	/**
	 * Builds and sets up a new activity for s_musicId; calling it again replaces s_activity with
	 * one that reads the song afresh.
	 */
	private void open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicDetailActivity.class);
		intent.putExtra("MUSIC_ID", s_musicId);
		s_activity = Robolectric.buildActivity(MusicDetailActivity.class, intent).setup().get();
	}

	private String text(int id) {
		return ((TextView) s_activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsSongSangDeleteAndEdit() {
		open();
		assertEquals("歌手A", text(R.id.textView_detail_artist_name));
		assertEquals("夜空", text(R.id.textView_detail_music_name));
		// A new song has no score yet and shows 0.000点.
		assertEquals("0.000点", text(R.id.textView_detail_point));

		// Ticking the sung checkbox raises the count from 0 to 1, on screen and in the database.
		s_activity.findViewById(R.id.textView_detail_sing_flag_checkBox).performClick();
		assertEquals("1回", text(R.id.textView_detail_sing_count));
		assertEquals(1, s_dao.getMusicInfo(s_musicId).getSingCount());

		// Edit starts EntryActivity with the same MUSIC_ID; the memo is then changed through the
		// DAO and result code 1 is delivered, after which the screen must show the new memo.
		s_activity.findViewById(R.id.btn_edit).performClick();
		Intent edit = shadowOf(s_activity).getNextStartedActivity();
		assertEquals(EntryActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(s_musicId, edit.getStringExtra("MUSIC_ID"));
		RecordItem item = s_dao.getMusicInfo(s_musicId);
		item.setMemo("新しいメモ");
		s_dao.updateMusicRecord(item, false);
		shadowOf(s_activity).receiveResult(edit, 1, null);
		assertEquals("新しいメモ", text(R.id.textView_detail_memo));

		// A confirmed delete removes the only song, finishes the screen and sets result code 1 for
		// the caller.
		s_activity.findViewById(R.id.btn_delete).performClick();
		yes();
		assertEquals(0, s_dao.getMusicCount(false));
		assertTrue(s_activity.isFinishing());
		assertEquals(1, shadowOf(s_activity).getResultCode());
	}

	@Test
	public void lyricsDrawerLoadsSearchOrSavedPage() {
		open();
		((SlidingDrawer) s_activity.findViewById(R.id.slidingdrawer_lyrics)).open();
		WebView web = s_activity.findViewById(R.id.webView_lyrics);
		// With no saved lyrics the drawer loads a search whose keyword is the song title
		// percent-encoded as UTF-8.
		String search = "http://sp.uta-net.com/search/index.php?keyword=%E5%A4%9C%E7%A9%BA&target=song&type=in";
		assertEquals(search, shadowOf(web).getLastLoadedUrl());

		// The web button saves the currently loaded URL as the song's lyrics.
		s_activity.findViewById(R.id.btn_lyrics_web).performClick();
		assertEquals(search, s_dao.getMusicInfo(s_musicId).getLyrics());

		((View) s_activity.findViewById(R.id.chk_js_flg).getParent()).performClick();
		// Clicking the row that holds the JavaScript checkbox is product-only and shows the
		// notice.
		assertEquals("この機能は製品版でのみ利用可能です", String.valueOf(shadowOf(dialog()).getMessage()));

		// Once a lyrics URL is saved and the screen reopened, the drawer loads that page instead
		// of the search.
		RecordItem item = s_dao.getMusicInfo(s_musicId);
		item.setLyrics("http://lyrics.example/1");
		s_dao.updateMusicLyricsRecord(item);
		open();
		((SlidingDrawer) s_activity.findViewById(R.id.slidingdrawer_lyrics)).open();
		assertEquals("http://lyrics.example/1", shadowOf((WebView) s_activity.findViewById(R.id.webView_lyrics)).getLastLoadedUrl());
	}
}

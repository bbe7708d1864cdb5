/*
 * Robolectric tests of the data management screen. Each test builds ManagementActivity, presses
 * buttons found by id, view tag or label text, and answers dialogs through the Screens helpers. It
 * then checks toasts, dialog messages, files under the app's external files directory and records
 * read through RecordDaoItem. Background work is awaited with waitUntil.
 */
package activity;

import static activity.Screens.click;
import static activity.Screens.dialog;
import static activity.Screens.idle;
import static activity.Screens.waitUntil;
import static activity.Screens.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import systemdb.DatabaseOpenHelperItem;
import systemdb.RecordDaoItem;

/**
 * データ管理・設定画面：歌手・タグ・並び順・登録数・バックアップ・復元・初期化・最適化・取込
 */
@RunWith(RobolectricTestRunner.class)
public class ManagementActivityTest {

	private RecordDaoItem s_dao;
	private ManagementActivity s_activity;
	private View s_root;

	@Before
	public void setUp() {
		s_dao = new RecordDaoItem(RuntimeEnvironment.getApplication());
		s_dao.getSystemData();
	}

	private void open() {
		s_activity = Robolectric.buildActivity(ManagementActivity.class).setup().get();
		s_root = s_activity.getWindow().getDecorView();
	}

	/** ボタンを押し、開いた入力ダイアログに name を入れて確定する */
	private void input(int buttonId, int editId, String name) {
		s_activity.findViewById(buttonId).performClick();
		((EditText) dialog().findViewById(editId)).setText(name);
		yes();
	}

	@Test
	public void addRenameAndDeleteArtist() {
		open();
		// Full-width 歌手Ａ is found by the half-width name.
		input(R.id.btn_artist_entry, R.id.txt_artist_name, "歌手Ａ");
		assertNotEquals("", s_dao.getArtistId("歌手A", false));

		// 歌手a counts as the same artist, so it is refused.
		input(R.id.btn_artist_entry, R.id.txt_artist_name, "歌手a");
		assertEquals("その歌手は既に登録されています", ShadowToast.getTextOfLatestToast());

		// Renaming moves the single artist from 歌手A to 歌手B.
		input(R.id.btn_artist_edit, R.id.txt_artist_name, "歌手B");
		assertEquals("", s_dao.getArtistId("歌手A", false));
		assertNotEquals("", s_dao.getArtistId("歌手B", false));

		s_activity.findViewById(R.id.btn_artist_delete).performClick();
		yes();
		assertEquals(0, s_dao.getArtistCount(false));
	}

	@Test
	public void addRenameAndDeleteTagWithinTrialRules() {
		open();
		input(R.id.btn_tag_entry, R.id.editText1, "");
		assertEquals("入力されていません", ShadowToast.getTextOfLatestToast());
		// 指定なし is accepted by the dialog but not stored.
		input(R.id.btn_tag_entry, R.id.editText1, "指定なし");
		assertEquals(0, s_dao.getTagCount(false));

		input(R.id.btn_tag_entry, R.id.editText1, "夏");
		input(R.id.btn_tag_edit, R.id.editText1, "冬");
		// With one tag stored, the first row is the renamed 冬.
		assertEquals("冬", s_dao.getAllTagList("T", "A").get(0).getTagName());
		s_activity.findViewById(R.id.btn_tag_delete).performClick();
		yes();
		assertEquals(0, s_dao.getTagCount(false));

		// Ten tags reach the trial limit, so the next entry press shows the refusal toast and
		// stores nothing.
		for (int i = 0; i < 10; i++) {
			input(R.id.btn_tag_entry, R.id.editText1, "タグ" + i);
		}
		s_activity.findViewById(R.id.btn_tag_entry).performClick();
		assertEquals("お試し版ではこれ以上タグを登録できません", ShadowToast.getTextOfLatestToast());
		assertEquals(10, s_dao.getTagCount(false));
	}

	@Test
	public void pullDownSortOrderIsStored() {
		open();
		s_root.findViewWithTag("artist").performClick();
		// 既定は歌手名の昇順：同じボタンをもう一度押すと降順
		dialog().findViewById(R.id.btn_sort_artist_first).performClick();
		click(dialog().getWindow().getDecorView(), "並び替え");
		// The result is stored as Z under ODR, ARTIST, 02 and shown in the label.
		assertEquals("Z", s_dao.getGeneralMaster("ODR", "ARTIST", "02", ""));
		assertEquals("歌手名（表示）の降順", ((TextView) s_activity.findViewById(R.id.textView_artist_pull_sort)).getText().toString());

		s_root.findViewWithTag("tag").performClick();
		// Tag order by entry is stored as E under ODR, TAG, 01.
		dialog().findViewById(R.id.btn_sort_entry_first).performClick();
		click(dialog().getWindow().getDecorView(), "並び替え");
		assertEquals("E", s_dao.getGeneralMaster("ODR", "TAG", "01", ""));
	}

	@Test
	public void dataCountsDialog() {
		Screens.entry(s_dao, "歌手A", "曲1");
		open();
		click(s_root, "登録数の確認");
		// The counts are the first three lines, with the song line padded by a full-width space.
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("歌手数：1\n　曲数：1\nタグ数：0"));
	}

	@Test
	public void backupRestoreAndInitialise() throws Exception {
		Screens.entry(s_dao, "歌手A", "曲1");
		// メモの無い曲（NULL）もバックアップできる
		new DatabaseOpenHelperItem(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.execSQL("UPDATE KMTBA1 SET A1_MEMO = NULL");
		open();
		// The trial backup name is fixed, so the test waits for that file and then for the
		// completion message.
		File backup = new File(s_activity.getExternalFilesDir(null), "バックアップデータ(お試し版).km");
		click(s_root, "バックアップ");
		yes();
		waitUntil(backup::exists);
		waitUntil(() -> "バックアップが完了しました".equals(String.valueOf(shadowOf(dialog()).getMessage())));

		Screens.entry(s_dao, "歌手A", "曲2");
		click(s_root, "復元");
		// Restore asks twice, and both prompts are confirmed.
		yes();
		yes();
		// Restore replaces the current data, so 曲2, added after the backup, disappears.
		waitUntil(() -> s_dao.getMusicCount(false) == 1);
		assertEquals(1, s_dao.getMusicCount(false));
		assertNotEquals("", s_dao.getMusicOverlapCheck("歌手A", "曲1"));
		// The NULL memo comes back as an empty string.
		assertEquals("", s_dao.getMusicInfo(s_dao.getMusicOverlapCheck("歌手A", "曲1")).getMemo());

		// 読めないバックアップからの復元は失敗を伝え、今のデータを残す
		Files.write(backup.toPath(), new byte[]{1, 2, 3});
		click(s_root, "復元");
		yes();
		yes();
		waitUntil(() -> String.valueOf(shadowOf(dialog()).getMessage()).startsWith("復元に失敗しました"));
		assertEquals(1, s_dao.getMusicCount(false));

		click(s_root, "初期化");
		yes();
		waitUntil(() -> "初期化が完了しました".equals(String.valueOf(shadowOf(dialog()).getMessage())));
		assertEquals(0, s_dao.getMusicCount(true));
		assertEquals(0, s_dao.getArtistCount(true));
	}

	@Test
	public void optimiseRecleansesAndFetchesReadings() throws Exception {
		Screens.entry(s_dao, "夜空", "曲1");
		// Blanking the reading and altering the cleansed name give optimisation work to redo.
		new DatabaseOpenHelperItem(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.execSQL("UPDATE KMTBA2 SET A2_ARTIST_NAME_YOMI = '', A2_CLEAN_ARTIST_NAME = 'x'");
		open();
		click(s_root, "データの最適化");
		yes();
		// With true, getArtistName is expected to return the reading, here よぞら for 夜空.
		waitUntil(() -> "よぞら".equals(s_dao.getArtistName(s_dao.getArtistId("夜空", false), true)));
		assertEquals("よぞら", s_dao.getArtistName(s_dao.getArtistId("夜空", false), true));
	}

	/** 端末の音楽ライブラリ：テストが入れた行を返す */
	public static class AudioProvider extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		/**
		 * Ignores the query arguments and returns the same two rows for any request.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
			// Columns follow the caller's projection, so it must have nine columns in the order
			// the rows use. MatrixCursor rejects rows of another length.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[]{1, "/m/1.mp3", "夏の終わりに", "アルバムA", "青空バンド", 1, 1, 1000, 1});
			// The second row has no artist and is expected to be skipped, leaving one imported
			// song.
			cursor.addRow(new Object[]{2, "/m/2.mp3", "名前なし", "アルバムB", null, 2, 2, 1000, 2});
			return cursor;
		}
		/**
		 * The other operations do nothing, since the import only queries.
		 */
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void importFromMusicLibrary() throws Exception {
		// Registers AudioProvider under the MediaStore authority so the import queries it.
		Robolectric.setupContentProvider(AudioProvider.class, MediaStore.AUTHORITY);
		open();
		click(s_root, "端末の曲を取り込む");
		yes();
		waitUntil(() -> s_dao.getMusicCount(false) == 1);
		idle();
		String id = s_dao.getMusicOverlapCheck("青空バンド", "夏の終わりに");
		// The album becomes the memo, and the reading is filled in.
		assertEquals("アルバムA", s_dao.getMusicInfo(id).getMemo());
		assertEquals("なつのおわりに", s_dao.getMusicInfo(id).getMusicNameYomi());
		assertEquals(1, s_dao.getMusicCount(false));
	}
}

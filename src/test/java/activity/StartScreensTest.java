/*
 * Covers the launch mode screen and the simple mode menu: the first-run notice, choosing and
 * remembering a mode, each menu button's target and extra, the links, and the product notice shown
 * after enough songs. start() builds an activity and runs the looper so the intents and dialogs it
 * triggers can be read at once with next() and dialog(). Stored choices are checked through
 * general-master rows read by RecordDaoItem.
 */
package activity;

import static activity.Screens.click;
import static activity.Screens.dialog;
import static activity.Screens.idle;
import static activity.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import systemdb.RecordDaoItem;

/**
 * 起動画面（モード選択）とシンプルモード
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

	private RecordDaoItem s_dao;

	@Before
	public void setUp() {
		// Built on the application context that activities built by start() also use.
		s_dao = new RecordDaoItem(RuntimeEnvironment.getApplication());
	}

	/**
	 * Builds, sets up and idles a new activity of the given class.
	 */
	private static <T extends Activity> T start(Class<T> type) {
		T activity = Robolectric.buildActivity(type).setup().get();
		idle();
		return activity;
	}

	/**
	 * Reading the next started intent consumes it, so each click is followed by one read.
	 */
	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void firstRunNoticeShowsOnceAndIdsCanBeIssued() {
		start(ModeSelectActivity.class);
		// On a database with no songs the first issued id is M0001.
		assertEquals("M0001", s_dao.getNewMusicId());
		assertEquals("初回メッセージ", shadowOf(dialog()).getTitle().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		// Clearing the recorded dialogs makes dialog() null unless the second launch shows a new
		// one, which must not happen once the notice is answered.
		ShadowAlertDialog.reset();
		start(ModeSelectActivity.class);
		assertNull(dialog());
	}

	@Test
	public void chosenModeOpensAndIsStoredWhenTicked() {
		ModeSelectActivity select = start(ModeSelectActivity.class);
		click(select.getWindow().getDecorView(), "ノーマルモード");
		assertEquals(KaraokeMemoActivity.class.getName(), next(select).getComponent().getClassName());
		assertEquals("1", s_dao.getGeneralMaster("MOD", "", "01", "1"));

		// With the next-time box ticked, simple mode is stored as "2" under MOD/01, and a fresh
		// launch goes straight to SimpleModeActivity.
		click(select.getWindow().getDecorView(), "次回からこのモードで起動する");
		assertTrue(((CheckBox) select.findViewById(R.id.chk_next_dsp_flg)).isChecked());
		click(select.getWindow().getDecorView(), "シンプルモード");
		assertEquals(SimpleModeActivity.class.getName(), next(select).getComponent().getClassName());
		assertEquals("2", s_dao.getGeneralMaster("MOD", "", "01", ""));

		assertEquals(SimpleModeActivity.class.getName(), next(start(ModeSelectActivity.class)).getComponent().getClassName());
	}

	@Test
	public void simpleModeButtonsOpenTheirScreens() {
		SimpleModeActivity simple = start(SimpleModeActivity.class);
		// Each row holds a label, the simple name of the target activity and the expected DSP_ID
		// extra; the four list screens share KaraokeMemoActivity with DSP_ID 1 to 4, while the
		// others send none.
		String[][] buttons = {
				{"歌手一覧", "KaraokeMemoActivity", "1"}, {"曲一覧", "KaraokeMemoActivity", "2"},
				{"曲検索", "KaraokeMemoActivity", "3"}, {"おまかせ選曲", "KaraokeMemoActivity", "4"},
				{"曲の登録", "EntryActivity", null}, {"デンモク検索", "DenmokuSearchActivity", null},
				{"ランキング", "RankingActivity", null}, {"データ管理・設定", "ManagementActivity", null}};
		for (String[] b : buttons) {
			// Labels are searched only inside layout_tate.
			click(simple.findViewById(R.id.layout_tate), b[0]);
			Intent intent = next(simple);
			assertEquals("activity." + b[1], intent.getComponent().getClassName());
			assertEquals(b[2], intent.getStringExtra("DSP_ID"));
		}
		assertEquals(View.VISIBLE, simple.findViewById(R.id.btn_mode_return).getVisibility());
		simple.findViewById(R.id.btn_mode_return).performClick();
		assertTrue(simple.isFinishing());

		// With simple mode stored as the start mode, Back shows the quit confirmation.
		s_dao.setGeneralMaster("MOD", "", "01", "2");
		simple = start(SimpleModeActivity.class);
		simple.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("アプリを終了しますか？", String.valueOf(shadowOf(dialog()).getMessage()));
	}

	@Test
	public void officialSiteAndAccountLinks() {
		ModeSelectActivity select = start(ModeSelectActivity.class);
		click(select.getWindow().getDecorView(), "公式サイト");
		assertEquals("https://songnotes.example/?ref=app_trial", next(select).getDataString());
		click(select.getWindow().getDecorView(), "公式アカウント");
		assertEquals("https://twitter.com/songnotes_app", next(select).getDataString());
	}

	@Test
	public void productNoticeAfterEnoughEntriesStoresAnswer() {
		// With 19 songs stored, returning result 1 from the registration screen brings up the
		// product notice.
		for (int i = 0; i < 19; i++) {
			Screens.entry(s_dao, "歌手", "曲" + i);
		}
		SimpleModeActivity simple = start(SimpleModeActivity.class);
		click(simple.findViewById(R.id.layout_tate), "曲の登録");
		shadowOf(simple).receiveResult(next(simple), 1, null);
		idle();
		assertEquals("製品版のご案内", shadowOf(dialog()).getTitle().toString());
		// A negative answer stores "2" under RVF/01.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("2", s_dao.getGeneralMaster("RVF", "", "01", "0"));

		// ストアアプリが無ければブラウザでストアのページを開く
		s_dao.setGeneralMaster("RVF", "", "01", "0");
		Screens.withoutStoreApp();
		shadowOf(simple).receiveResult(new Intent(simple, EntryActivity.class), 1, null);
		idle();
		press(DialogInterface.BUTTON_POSITIVE);
		// With no store app the positive answer opens the https store page.
		assertEquals("https://play.google.com/store/apps/details?id=example.karaoke_memo_pro", next(simple).getDataString());
	}
}

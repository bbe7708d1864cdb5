/*
 * Shared helpers for the screen tests: they find and click views by visible text, press buttons of
 * the latest alert dialog and tap list rows. After each action they run the main looper so posted
 * work settles before assertions. waitUntil mixes looper runs with short sleeps for work done on
 * background threads, and log reads the server log files that work writes. entry and tag insert
 * records with raw and cleansed names so tests can seed data.
 */
package activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import brirebex.common.util.Cleansing;
import stubs.StubServers;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;

/**
 * 画面テストの共通操作：表示文字で押す、ダイアログのボタンを押す、裏の処理を待つ
 */
public final class Screens {

	/**
	 * One Cleansing instance builds the normalized names for every record inserted here.
	 */
	private static final Cleansing CLEANSING = new Cleansing();

	private Screens() {
	}

	/** 表示文字が text のビューを探す */
	static View find(View root, String text) {
		// Depth-first: the root is checked before its children, in child order, so the first match
		// in layout order wins; null when nothing matches.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		}
		return null;
	}

	/** 表示文字が text のビューを押す */
	static void click(View root, String text) {
		// A text that no view shows makes find return null and this line throw; the looper run
		// afterwards lets dialogs and posted results appear.
		find(root, text).performClick();
		idle();
	}

	static AlertDialog dialog() {
		// Latest alert dialog recorded by Robolectric, possibly already dismissed; null if none
		// was shown since the last reset.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** 最新のダイアログのボタン（DialogInterface.BUTTON_*）を押す */
	static void press(int which) {
		// getButton gives null for a button the dialog lacks, so pressing it throws.
		dialog().getButton(which).performClick();
		idle();
	}

	static void yes() {
		press(DialogInterface.BUTTON_POSITIVE);
	}

	static void idle() {
		// Runs the tasks queued on the main looper; without it, work posted by a click would not
		// have run when the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 一覧（スピナー・ダイアログ）で text の位置 */
	static int indexOf(android.widget.Adapter adapter, String text) {
		// Items are compared with text.equals, so non-string items never match; -1 when the text
		// is absent.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (text.equals(adapter.getItem(i))) return i;
		}
		return -1;
	}

	/** 最新のダイアログの一覧で text の項目を押す */
	static void checkItem(String text) {
		ListView list = dialog().getListView();
		// A missing text passes position -1 to the click.
		list.performItemClick(null, indexOf(list.getAdapter(), text), 0);
	}

	/** スピナーの項目を選び、選択の通知が届くまでメインルーパーを回す */
	static void choose(Spinner spinner, int position) {
		spinner.setSelection(position);
		idle();
	}

	/** 裏のスレッドが条件を満たすまで、メインルーパーを回しながら待つ */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// At most 600 polls 50 ms apart, about 30 seconds, running the looper each time so
		// callbacks from background threads are delivered; on timeout it returns quietly and the
		// caller's assertion fails.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(50);
		}
		// One last looper run lets work posted by the final callback finish.
		idle();
	}

	/** ストアアプリの無い端末：https はブラウザが開き、market: を開けるアプリは無い */
	static void withoutStoreApp() {
		// Registers a browser activity that handles only https VIEW intents; with activity
		// checking on, starting a market: intent throws ActivityNotFoundException while https
		// resolves.
		ComponentName browser = new ComponentName("browser.example", "browser.example.Browser");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(browser);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("https");
		pm.addIntentFilterForActivity(browser, filter);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	/** 一覧を画面の大きさで並べ直す（行のビューを作らせる） */
	static void layout(ListView list) {
		// Fixed 480 by 800 pixel bounds; without a layout pass the list has no child views.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	/** 一覧の行ビュー */
	static View row(ListView list, int position) {
		layout(list);
		// Children are indexed from the first visible position, so only rows that fit in 800
		// pixels exist; other positions give null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** 一覧の行を押す */
	static void tap(ListView list, int position) {
		// The row view is passed so the item click listener receives it as it would from a real
		// tap.
		list.performItemClick(row(list, position), position, 0);
		idle();
	}

	/** 代役サーバーが target/stub-server/&lt;name&gt;.log に書いた内容（まだ無ければ空） */
	static String log(String name) {
		try {
			// A missing or unreadable log gives an empty string, so waitUntil keeps polling.
			return Files.readString(new File(StubServers.LOG_DIR, name + ".log").toPath());
		} catch (IOException e) {
			return "";
		}
	}

	/** 画面と同じ形で曲を1件登録する */
	public static String entry(RecordDaoItem dao, String artist, String music) {
		// getSystemData runs before ids are issued; names are stored raw and cleansed with mode
		// "F", and the key type is "+".
		dao.getSystemData();
		RecordItem record = new RecordItem();
		record.setMusicId(dao.getNewMusicId());
		record.setMusicName(music);
		record.setCleanMusicName(CLEANSING.cleansing(music, "F", true));
		record.setArtistId(dao.getArtistId(artist, true));
		record.setArtistName(artist);
		record.setCleanArtistName(CLEANSING.cleansing(artist, "F", true));
		record.setKeyType("+");
		dao.insertMusicRecord(record);
		return record.getMusicId();
	}

	/** 画面と同じ形でタグを1件登録する */
	public static String tag(RecordDaoItem dao, String name) {
		RecordItem tag = new RecordItem();
		// The tag is stored with its raw and cleansed name, and the returned id identifies it.
		tag.setTagId(dao.getTagId(name, true));
		tag.setTagName(name);
		tag.setCleanTagName(CLEANSING.cleansing(name, "F", true));
		dao.insertTagRecord(tag);
		return tag.getTagId();
	}
}

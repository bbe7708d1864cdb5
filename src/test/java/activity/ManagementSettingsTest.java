/*
 * Drives the management and settings screen by its visible labels with the Screens helpers. Each
 * test checks what an action leaves behind: the preference and uploaded file for a migration code,
 * the server log text for an inquiry, the general-master rows in RecordDaoItem for display
 * settings, and the data strings of started intents for links. setUp builds a new activity and
 * registers one song before every test. Dialog checks read the latest alert dialog, so each
 * assertion has to follow the click that opened it.
 */
package activity;

import static activity.Screens.click;
import static activity.Screens.dialog;
import static activity.Screens.waitUntil;
import static activity.Screens.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import systemdb.RecordDaoItem;
import stubs.StubServers;

/**
 * データ管理・設定画面：データ移行、お問い合わせ、設定、情報
 */
@RunWith(RobolectricTestRunner.class)
public class ManagementSettingsTest {

	/**
	 * Rebuilt for each test; its decor view s_root is where labels on the screen itself are
	 * searched, while labels inside dialogs are searched through dialogView().
	 */
	private ManagementActivity s_activity;
	private View s_root;
	private RecordDaoItem s_dao;

	@Before
	public void setUp() {
		s_activity = Robolectric.buildActivity(ManagementActivity.class).setup().get();
		s_root = s_activity.getWindow().getDecorView();
		// Opened on the activity itself; every assertion on stored settings reads through this
		// DAO.
		s_dao = new RecordDaoItem(s_activity);
		// One registered song gives the data the screen uploads or attaches at least one record.
		Screens.entry(s_dao, "歌手A", "曲1");
	}

	/**
	 * Message of the latest alert dialog; String.valueOf turns a null message into the text "null"
	 * instead of throwing, so waitUntil can keep polling on it.
	 */
	private String message() {
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	/**
	 * Root view of the latest dialog, so labels are found inside it rather than on the activity.
	 */
	private View dialogView() {
		return dialog().getWindow().getDecorView();
	}

	@Test
	public void migrationCodeIsIssuedShownAndInputIsProOrLiteOnly() throws Exception {
		// The screen stores the issued code here under DataMigrationCode; the empty default makes
		// a missing code fail the format check.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(s_activity);
		click(s_root, "データ移行");
		click(dialogView(), "移行コードを発行する");
		// Confirms the issue prompt; the upload finishes in the background, so the completion
		// message is polled for.
		yes();
		waitUntil(() -> "引き継ぎコードの発行が完了しました".equals(message()));
		String code = pref.getString("DataMigrationCode", "");
		// Exactly eight uppercase letters or digits, e.g. "A1B2C3D4"; anything else, including the
		// empty default, fails.
		assertTrue(code.matches("[0-9A-Z]{8}"));
		// The upload must exist under app/files/migration/ in the FTP home, named after the code
		// with a .km extension.
		assertTrue(new File(StubServers.FTP_HOME, "app/files/migration/" + code + ".km").exists());
		// The migration log must record a SUCCESSFUL status immediately followed by the android_id
		// field.
		assertTrue(Screens.log("migration").contains("\"status\":\"SUCCESSFUL\",\"android_id\""));

		click(s_root, "データ移行");
		click(dialogView(), "発行した移行コードを確認する");
		// The confirm dialog shows the same code that was stored in preferences, plus a text
		// starting with the expiration label.
		assertEquals(code, ((EditText) dialog().findViewById(R.id.txt_data_code_conf)).getText().toString());
		assertTrue(((TextView) dialog().findViewById(R.id.textView_expiration_date)).getText().toString().startsWith("有効期限："));

		click(s_root, "データ移行");
		click(dialogView(), "移行コードを入力する");
		// Entering a code is refused here with the product-or-lite-only notice.
		assertEquals("この機能は製品版またはライト版でのみ利用可能です", message());
	}

	@Test
	public void inquiryIsSentWithReplyAndAttachment() throws Exception {
		// begin is one second early so a file written during this test still passes lastModified
		// >= begin when timestamps are rounded down to seconds.
		File inquiry = new File(StubServers.FTP_HOME, "app/files/inquiry");
		long begin = System.currentTimeMillis() - 1000;
		click(s_root, "お問い合わせ");
		// Sending with every field empty stops at the required-fields message, before any
		// confirmation.
		click(dialogView(), "送信");
		assertEquals("必須項目が入力されていません。", message());

		// A fresh dialog is opened and filled with name, mail, content and the data-send tick that
		// adds the attachment.
		click(s_root, "お問い合わせ");
		((EditText) dialog().findViewById(R.id.txt_inquiry_name)).setText("山田");
		((EditText) dialog().findViewById(R.id.txt_inquiry_mail)).setText("user@mail.example");
		((EditText) dialog().findViewById(R.id.txt_inquiry_content)).setText("使い方の質問です");
		((CheckBox) dialog().findViewById(R.id.chk_data_send)).setChecked(true);
		// Confirmation is needed before sending; success is reported from background work, so it
		// is polled for.
		click(dialogView(), "送信");
		yes();
		waitUntil(() -> "送信されました".equals(message()));
		// Content in the mail log and the address in the reply log show that both server calls
		// were made.
		assertTrue(Screens.log("mail").contains("使い方の質問です"));
		assertTrue(Screens.log("replyinquiry").contains("user@mail.example"));
		// 問合せコードは2桁なので、前の添付と同じ名前で上書きされることもある
		assertTrue(inquiry.listFiles(f -> f.lastModified() >= begin).length == 1);
	}

	@Test
	public void displaySettingsAreStoredAndProSettingsShowNotice() {
		// Choosing the second item (index 1) of the display-mode list stores "2" under MOD/01.
		click(s_root, "表示モード");
		shadowOf(dialog()).clickOnItem(1);
		assertEquals("2", s_dao.getGeneralMaster("MOD", "", "01", ""));

		click(s_root, "一覧の表示項目");
		// Clicking the first item toggles that column; confirming stores "0" under LST/KEY/01.
		dialog().getListView().performItemClick(null, 0, 0);
		yes();
		assertEquals("0", s_dao.getGeneralMaster("LST", "KEY", "01", ""));

		// All nine rows are product-only settings: each click must show the notice, and it is
		// dismissed before the next row is tried.
		for (int id : new int[]{R.id.layout_app_theme, R.id.layout_list_dsp_size, R.id.layout_destination,
				R.id.layout_valid_cache, R.id.layout_valid_js, R.id.layout_search_save, R.id.layout_registered,
				R.id.layout_info_send, R.id.layout_update_check}) {
			s_activity.findViewById(id).performClick();
			assertEquals("この機能は製品版でのみ利用可能です", message());
			dialog().dismiss();
		}
	}

	@Test
	public void informationDialogsAndLinks() {
		// FAQ opens a dialog titled with the same label, the changelog a dialog with a non-empty
		// message, and app info a view whose text starts with "AID：".
		click(s_root, "よくある質問");
		assertEquals("よくある質問", shadowOf(dialog()).getTitle().toString());
		click(s_root, "更新履歴");
		assertTrue(message().length() > 0);
		click(s_root, "アプリ情報");
		assertTrue(((TextView) dialog().findViewById(R.id.textView_aid)).getText().toString().startsWith("AID："));

		// With the default package manager, the version and review links open market: URIs, each
		// for a different package id.
		click(s_root, "最新バージョンの確認");
		assertEquals("market://details?id=com.example.placeholder_pro", next());
		click(s_root, "レビューを書く");
		assertEquals("market://details?id=exampledev.karaoke_memo_pro", next());
		click(s_root, "友達に教える");
		// The share dialog's mail option is found by its view tag, not its label, and starts a
		// mailto: intent.
		dialogView().findViewWithTag("mail").performClick();
		assertTrue(next().startsWith("mailto:"));
		click(s_root, "公式アカウント");
		assertEquals("https://twitter.com/example_account", next());

		// After withoutStoreApp only an https handler exists, so the same two links fall back to
		// https store pages with the same package ids.
		Screens.withoutStoreApp();
		click(s_root, "最新バージョンの確認");
		assertEquals("https://play.google.com/store/apps/details?id=com.example.placeholder_pro", next());
		click(s_root, "レビューを書く");
		assertEquals("https://play.google.com/store/apps/details?id=exampledev.karaoke_memo_pro", next());
	}

	/**
	 * Reading the next started intent consumes it, so each call must follow the click that fired
	 * it; with no started intent getDataString throws.
	 */
	private String next() {
		Intent intent = shadowOf(s_activity).getNextStartedActivity();
		return intent.getDataString();
	}
}

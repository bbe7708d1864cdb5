package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import common.ComConst;
import common.CommonUtil;

import systemdb.RecordDaoItem;

/**
 * Settings screen whose buttons are wired by name from the layout, so each public handler must
 * keep its (View) signature. Toggle handlers work only when isPro() is true; otherwise they show
 * the restriction notice instead.
 */
public class ManagementActivity extends Activity {

	/**
	 * メンバ変数
	 */
	private final Context s_context = this;
	private TextView text_btn_backup_detail = null;		// バックアップ処理の文言
	private TextView text_btn_destination_detail = null;	// バックアップの保存先解説
	private EditText txt_inquiry_name = null;			// EditText:名前
	private EditText txt_inquiry_mail = null;			// EditText:E-mail
	private EditText txt_inquiry_content = null;		// EditText:内容
	private CheckBox chk_data_send = null;				// CheckBox:データ送信
	private CheckBox chk_cache_flg = null;				// CheckBox:キャッシュ
	private CheckBox chk_js_flg = null;					// CheckBox:JS関連処理の有効
	private CheckBox chk_search_save_flg = null;		// CheckBox:検索条件の保存
	private CheckBox chk_registered_flg = null;			// CheckBox:登録済み
	private CheckBox chk_info_send_flg = null;			// CheckBox:利用者統計情報提供
	private CheckBox chk_update_flg = null;				// CheckBox:更新確認
	private String s_destination = "";					// String:保存先
	private AlertDialog  s_dialog = null;				// AlertDialog:ダイアログ
	private AlertDialog  s_dialogSub = null;			// AlertDialog:サブダイアログ
	private CommonUtil s_com = null;					// CommonUtilクラス
	/**
	 * Built in the field initializer with this activity, so it exists before any handler runs.
	 */
	public RecordDaoItem s_dao = new RecordDaoItem(this);					// DBアクセスオブジェクト

	/**
	 * バックアップ先を保存し、説明文言に反映する
	 */
	public void enterDestination(String s_destination) {
		this.s_destination = s_destination;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(s_context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("Destination", s_destination);
		editor.commit();
		// The full-width "？" in the backup_detail resource is the placeholder that receives the
		// destination.
		text_btn_backup_detail.setText(getResources().getString(R.string.backup_detail).replaceAll("？", this.s_destination) + "\n※バックアップ先は「保存先の変更」から変更できます");
		text_btn_destination_detail.setText(getResources().getString(R.string.destination_detail) + "\n※現在「" + this.s_destination + "」を設定中");
	}

	/**
	 * textBtnCache(View view)
	 * キャッシュ設定の切替処理
	 */
	public void textBtnCache(View view) {
		if (s_com.isPro()) {
			// Each toggle writes the opposite of the stored flag ("0" off, "1" on), then re-reads
			// it so the checkbox shows the stored value rather than the clicked state.
			if (s_com.isCache(s_context)) {
				s_dao.setGeneralMaster("CAF", "", "01", "0");
			}
			else {
				s_dao.setGeneralMaster("CAF", "", "01", "1");
			}
			chk_cache_flg.setChecked(s_com.isCache(s_context));
		}
		else {
			s_com.dspFunctionRestriction(s_context, 1);
		}
	}

	/**
	 * textBtnJs(View view)
	 * JavaScript設定の切替処理
	 */
	public void textBtnJs(View view) {
		if (s_com.isPro()) {
			if (s_com.isJs(s_context)) {
				s_dao.setGeneralMaster("JSF", "", "01", "0");
			}
			else {
				s_dao.setGeneralMaster("JSF", "", "01", "1");
			}
			chk_js_flg.setChecked(s_com.isJs(s_context));
		}
		else {
			s_com.dspFunctionRestriction(s_context, 1);
		}
	}

	/**
	 * textBtnSearchSave(View view)
	 * 検索条件保存設定の切替処理
	 */
	public void textBtnSearchSave(View view) {
		if (s_com.isPro()) {
			// Turning search saving off also deletes the saved conditions, so re-enabling it
			// starts empty.
			if (s_com.isSearchSave(s_context)) {
				s_dao.setGeneralMaster("SRF", "", "01", "0");
				s_com.deleteSearchSave(s_context);
			}
			else {
				s_dao.setGeneralMaster("SRF", "", "01", "1");
			}
			chk_search_save_flg.setChecked(s_com.isSearchSave(s_context));
		}
		else {
			s_com.dspFunctionRestriction(s_context, 1);
		}
	}

	/**
	 * textBtnRegistered(View view)
	 * 登録済み設定の切替処理
	 */
	public void textBtnRegistered(View view) {
		if (s_com.isPro()) {
			if (s_com.isRegistered(s_context)) {
				s_dao.setGeneralMaster("RGF", "", "01", "0");
			}
			else {
				s_dao.setGeneralMaster("RGF", "", "01", "1");
			}
			chk_registered_flg.setChecked(s_com.isRegistered(s_context));
		}
		else {
			s_com.dspFunctionRestriction(s_context, 1);
		}
	}

	/**
	 * textBtnInfoSend(View view)
	 * 統計情報提供処理
	 */
	public void textBtnInfoSend(View view) {
		// Withdrawing consent takes effect at once, but granting it needs the user to agree in a
		// dialog. Choosing "同意しない" changes nothing.
		if (s_com.isPro()) {
			if (s_com.isAgreeInfoSend(s_context)) {
				s_dao.setGeneralMaster("INF", "", "01", "0");
				chk_info_send_flg.setChecked(false);
			}
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
				builder.setTitle("確認メッセージ");
				builder.setMessage("品質改善への取り込みにご支援いただきありがとうございます。\n\n収集された情報は個人を特定するために使用されることはありません。");
				builder.setPositiveButton("同意する", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						// Usage info is sent on a background thread, and only when isInfoSendTime
						// allows it for this device ID. The consent flag is stored in both cases.
						if (s_com.isInfoSendTime(s_context, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))) {
							new Thread(runnableSendUsageInfo).start();
						}
						s_dao.setGeneralMaster("INF", "", "01", "1");
						chk_info_send_flg.setChecked(true);
					}
				});
				builder.setNegativeButton("同意しない", null);
				builder.show();
			}
		}
		else {
			s_com.dspFunctionRestriction(s_context, 1);
		}
	}

	/**
	 * textBtnUpdateCheck(View view)
	 * 更新確認設定の切替処理
	 */
	public void textBtnUpdateCheck(View view) {
		if (s_com.isPro()) {
			if (s_com.isUpdateCheck(s_context)) {
				s_dao.setGeneralMaster("UPF", "", "01", "0");
			}
			else {
				s_dao.setGeneralMaster("UPF", "", "01", "1");
			}
			chk_update_flg.setChecked(s_com.isUpdateCheck(s_context));
		}
		else {
			s_com.dspFunctionRestriction(s_context, 1);
		}
	}

	/**
	 * textBtnReview(View view)
	 * レビュー処理
	 */
	@SuppressWarnings("finally")
	public void textBtnReview(View view) {
		// The finally block always starts the activity. The https store page is used only if
		// building the market: URI throws; otherwise the market: link is kept.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		try {
			if (s_com.isLite()) {
				intent.setData(Uri.parse("market://details?id=exampledev.karaoke_memo_lite"));
			}
			else {
				intent.setData(Uri.parse("market://details?id=exampledev.karaoke_memo_pro"));
			}
		} catch (Exception e) {
			if (s_com.isLite()) {
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=exampledev.karaoke_memo_lite"));
			}
			else {
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=exampledev.karaoke_memo_pro"));
			}
		} finally {
			s_context.startActivity(intent);
		}
	}

	/**
	 * textBtnManyQuestion(View view)
	 * よくある質問処理
	 */
	public void textBtnManyQuestion(View view) {
		s_com.variousCountUp(s_context, "QuestionDspCount");
		String[] ss = new String[ComConst.QA_LIST.length];
		for (int i=0; i < ComConst.QA_LIST.length; i++) {
			ss[i] = ComConst.QA_LIST[i][0];
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
		builder.setTitle("よくある質問");
		builder.setItems(ss, null);
		builder.setPositiveButton("閉じる", null);
		// getButton returns the button only after the dialog has been shown, so show() must come
		// before it.
		final AlertDialog l_dialog = builder.show();
		final Button button = l_dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		l_dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View list, int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
				builder.setTitle(ComConst.QA_LIST[position][0]);
				// In the answer text, @1@ becomes the app's default files directory and @2@
				// becomes KARAOKE_MEMO on external storage.
				builder.setMessage(ComConst.QA_LIST[position][1].replaceAll("@1@", s_com.getDefaultFilesDir(s_context)).replaceAll("@2@", Environment.getExternalStorageDirectory() + "/KARAOKE_MEMO"));
				builder.setPositiveButton("閉じる", null);
				builder.show();
			}
		});
		// Replaces the close button's default handler. A failed dismiss is ignored.
		button.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	try {
			        l_dialog.dismiss();
		    	} catch (Exception e) {

		    	}

		    }
		});
	}

	/**
	 * textBtnInquiry(View view)
	 * 問合せ処理
	 */
	public void textBtnInquiry(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
		LayoutInflater factory = LayoutInflater.from(s_context);
		View layout_cain = factory.inflate(R.layout.inquiry, null);
		txt_inquiry_name = (EditText)layout_cain.findViewById(R.id.txt_inquiry_name);
		txt_inquiry_mail = (EditText)layout_cain.findViewById(R.id.txt_inquiry_mail);
		txt_inquiry_content = (EditText)layout_cain.findViewById(R.id.txt_inquiry_content);
		chk_data_send = (CheckBox)layout_cain.findViewById(R.id.chk_data_send);
		new AlertDialog.Builder(s_context);
		builder.setView(layout_cain);
		builder.setCancelable(false);
		s_dialog = builder.create();
        s_dialog.show();
	}

	/**
	 * btnInquirySend(View view)
	 * 問合せ送信処理
	 */
	public void btnInquirySend(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
		builder.setTitle("確認メッセージ");
		// Name and content are required; e-mail is not checked. Without both, the dialog offers
		// only "書き直す" and nothing is sent.
		if (txt_inquiry_name.getText().toString().length() > 0 && txt_inquiry_content.getText().toString().length() > 0) {
			// The confirmation warns when data attachment is checked, because the send then
			// includes data.
			if (chk_data_send.isChecked()){
				builder.setMessage("こちらの内容で送信します。\nよろしいですか？\n※データ添付がチェックされています");
			}
			else {
				builder.setMessage("こちらの内容で送信します。\nよろしいですか？");
			}
			builder.setPositiveButton("送信する", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					// A failure to show the progress dialog is ignored, so the send thread still
					// starts.
					try {
						progressDialogStart("送信中...", false);
					} catch (Exception e) {}
					new Thread(runnableSendInquiry).start();
				}
			});
		}
		else {
			builder.setMessage("必須項目が入力されていません。");
		}
		builder.setNegativeButton("書き直す", null);
		builder.show();
	}

	/**
	 * btnCancel(View view)
	 * キャンセル処理
	 */
	public void btnCancel(View view) {
		// Any exception from dismiss, including a dialog that was never opened, is ignored. The
		// field is cleared only after a successful dismiss.
		try {
			s_dialog.dismiss();
	        s_dialog = null;
		} catch (Exception e) {}
	}

	/**
	 * btnCancelSub(View view)
	 * キャンセル処理（サブ）
	 */
	public void btnCancelSub(View view) {
		try {
			s_dialogSub.dismiss();
			s_dialogSub = null;
		} catch (Exception e) {}
	}

	/**
	 * textBtnFriendSend(View view)
	 * 友達に教えるを選択した場合、アイコンを表示。
	 */
	public void textBtnFriendSend(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
		LayoutInflater factory = LayoutInflater.from(s_context);
		View layout_bkup = factory.inflate(R.layout.friend_send, null);
		new AlertDialog.Builder(s_context);
		builder.setView(layout_bkup);
		builder.show();
	}

	/**
	 * iconSelect(View view)
	 * アイコン選択時、対応ページに遷移する。
	 */
	public void iconSelect(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The tag picks the share URL and the usage counter for that channel. A tag matching none
		// of the branches still starts the activity, with no data set on the intent.
		if("line".equals(view.getTag()) ) {
			intent.setData(Uri.parse("https://line.me/R/msg/text/?%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1%e3%81%ab%e8%a1%8c%e3%81%8f%e3%81%a8%e3%81%8d%e3%82%a4%e3%83%b3%e3%82%b9%e3%83%88%e3%83%bc%e3%83%ab%e3%81%97%e3%81%a6%e3%81%8a%e3%81%8d%e3%81%9f%e3%81%84Android%e3%82%a2%e3%83%97%e3%83%aa%e3%80%82%0d%0a%e3%81%93%e3%82%8c%e3%81%a7%e6%ad%8c%e3%81%84%e3%81%9f%e3%81%84%e6%9b%b2%e3%82%92%e5%bf%98%e3%82%8c%e3%81%aa%e3%81%84%ef%bc%81%20%0d%0a%e3%82%ad%e3%83%bc%e3%82%82%e8%a8%98%e9%8c%b2%e3%81%a7%e3%81%8d%e3%80%81%e3%81%8a%e3%81%be%e3%81%8b%e3%81%9b%e9%81%b8%e6%9b%b2%e3%81%aa%e3%81%a9%e3%81%a7%e7%9b%9b%e3%82%8a%e4%b8%8a%e3%81%8c%e3%82%8b%e3%81%93%e3%81%a8%e3%82%82%e3%81%a7%e3%81%8d%e3%81%be%e3%81%99%e3%80%82%0d%0a%e3%81%be%e3%81%9a%e3%81%af%e3%81%8a%e8%a9%a6%e3%81%97%e7%89%88%e3%81%8b%e3%82%89%e3%80%82%0d%0ahttps%3a%2f%2fplay%2egoogle%2ecom%2fstore%2fapps%2fdetails%3fid%3dexampledev%2ekaraoke_memo_trial"));
			s_com.variousCountUp(s_context, "FriendLineCount");
		}
		else if("twitter".equals(view.getTag()) ) {
			intent.setData(Uri.parse("https://twitter.com/share?url=https%3a%2f%2fplay%2egoogle%2ecom%2fstore%2fapps%2fdetails%3fid%3dexampledev%2ekaraoke_memo_trial&text=%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1%e3%81%ab%e8%a1%8c%e3%81%8f%e3%81%a8%e3%81%8d%e3%82%a4%e3%83%b3%e3%82%b9%e3%83%88%e3%83%bc%e3%83%ab%e3%81%97%e3%81%a6%e3%81%8a%e3%81%8d%e3%81%9f%e3%81%84Android%e3%82%a2%e3%83%97%e3%83%aa%e3%80%82%0d%0a%e3%81%93%e3%82%8c%e3%81%a7%e6%ad%8c%e3%81%84%e3%81%9f%e3%81%84%e6%9b%b2%e3%82%92%e5%bf%98%e3%82%8c%e3%81%aa%e3%81%84%ef%bc%81%20%0d%0a%e3%82%ad%e3%83%bc%e3%82%82%e8%a8%98%e9%8c%b2%e3%81%a7%e3%81%8d%e3%80%81%e3%81%8a%e3%81%be%e3%81%8b%e3%81%9b%e9%81%b8%e6%9b%b2%e3%81%aa%e3%81%a9%e3%81%a7%e7%9b%9b%e3%82%8a%e4%b8%8a%e3%81%8c%e3%82%8b%e3%81%93%e3%81%a8%e3%82%82%e3%81%a7%e3%81%8d%e3%81%be%e3%81%99%e3%80%82%0d%0a%e3%81%be%e3%81%9a%e3%81%af%e3%81%8a%e8%a9%a6%e3%81%97%e7%89%88%e3%81%8b%e3%82%89%e3%80%82&hashtags=%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1,%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1%e3%83%a1%e3%83%a2,Android%e3%82%a2%e3%83%97%e3%83%aa"));
			s_com.variousCountUp(s_context, "FriendTwitterCount");
		}
		else if("facebook".equals(view.getTag()) ) {
			intent.setData(Uri.parse("http://www.facebook.com/share.php?u=https%3a%2f%2fplay%2egoogle%2ecom%2fstore%2fapps%2fdetails%3fid%3dexampledev%2ekaraoke_memo_trial"));
			s_com.variousCountUp(s_context, "FriendFacebookCount");
		}
		else if("mixi".equals(view.getTag()) ) {
			intent.setData(Uri.parse("https://mixi.jp/simplepost/voice?status=%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1%e3%81%a7%e5%bd%b9%e7%ab%8b%e3%81%a4Android%e3%82%a2%e3%83%97%e3%83%aa%e3%80%82%0d%0a%e3%81%93%e3%82%8c%e3%81%a7%e6%ad%8c%e3%81%84%e3%81%9f%e3%81%84%e6%9b%b2%e3%82%92%e5%bf%98%e3%82%8c%e3%81%aa%e3%81%84%ef%bc%81%20%0d%0a%e3%82%ad%e3%83%bc%e3%82%82%e8%a8%98%e9%8c%b2%e3%81%a7%e3%81%8d%e3%80%81%e3%81%8a%e3%81%be%e3%81%8b%e3%81%9b%e9%81%b8%e6%9b%b2%e3%81%aa%e3%81%a9%e3%81%a7%e7%9b%9b%e3%82%8a%e4%b8%8a%e3%81%8c%e3%82%8b%e3%81%93%e3%81%a8%e3%82%82%e3%81%a7%e3%81%8d%e3%81%be%e3%81%99%e3%80%82%0d%0a%e3%81%be%e3%81%9a%e3%81%af%e3%81%8a%e8%a9%a6%e3%81%97%e7%89%88%e3%81%8b%e3%82%89%0d%0ahttps%3a%2f%2fplay%2egoogle%2ecom%2fstore%2fapps%2fdetails%3fid%3dexampledev%2ekaraoke_memo_trial"));
			s_com.variousCountUp(s_context, "FriendMixiCount");
		}
		else if("mail".equals(view.getTag()) ) {
			intent.setData(Uri.parse("mailto:?subject=%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1%e3%83%a1%e3%83%a2%e3%81%ae%e7%b4%b9%e4%bb%8b&body=%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1%e3%81%ab%e8%a1%8c%e3%81%8f%e3%81%a8%e3%81%8d%e3%82%a4%e3%83%b3%e3%82%b9%e3%83%88%e3%83%bc%e3%83%ab%e3%81%97%e3%81%a6%e3%81%8a%e3%81%8d%e3%81%9f%e3%81%84Android%e3%82%a2%e3%83%97%e3%83%aa%e3%80%82%0d%0a%e3%81%93%e3%82%8c%e3%81%a7%e6%ad%8c%e3%81%84%e3%81%9f%e3%81%84%e6%9b%b2%e3%82%92%e5%bf%98%e3%82%8c%e3%81%aa%e3%81%84%ef%bc%81%20%0d%0a%e3%82%ad%e3%83%bc%e3%82%82%e8%a8%98%e9%8c%b2%e3%81%a7%e3%81%8d%e3%80%81%e3%81%8a%e3%81%be%e3%81%8b%e3%81%9b%e9%81%b8%e6%9b%b2%e3%81%aa%e3%81%a9%e3%81%a7%e7%9b%9b%e3%82%8a%e4%b8%8a%e3%81%8c%e3%82%8b%e3%81%93%e3%81%a8%e3%82%82%e3%81%a7%e3%81%8d%e3%81%be%e3%81%99%e3%80%82%0d%0a%e3%81%be%e3%81%9a%e3%81%af%e3%81%8a%e8%a9%a6%e3%81%97%e7%89%88%e3%81%8b%e3%82%89%e3%80%82%0d%0ahttps%3a%2f%2fplay%2egoogle%2ecom%2fstore%2fapps%2fdetails%3fid%3dexampledev%2ekaraoke_memo_trial"));
			s_com.variousCountUp(s_context, "FriendMailCount");
		}
		s_context.startActivity(intent);
	}
}

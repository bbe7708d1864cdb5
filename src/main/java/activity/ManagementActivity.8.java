package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import common.ComConst;
import common.CommonUtil;
import common.api;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;

public class ManagementActivity extends Activity {

	// 画面項目
	private final Context			s_context		= this;										// 画面自身
	private Button					btn_artist_edit		= null;									// 歌手編集ボタン
	private Button					btn_artist_delete	= null;									// 歌手削除ボタン
	private Button					btn_tag_edit		= null;									// タグ編集ボタン
	private Button					btn_tag_delete		= null;									// タグ削除ボタン
	private TextView				textView_artist_pull_sort	= null;								// 歌手並び順
	private TextView				textView_tag_pull_sort		= null;								// タグ並び順
	private TextView				textView_app_ver			= null;								// アプリバージョン
	private TextView				textView_copyright			= null;								// コピーライト
	private TextView				textView_aid				= null;								// AID
	private CheckBox				chk_cache_flg				= null;								// キャッシュ取得フラグ
	private CheckBox				chk_js_flg					= null;								// 動画取得フラグ
	private CheckBox				chk_search_save_flg			= null;								// 検索条件保持フラグ
	private CheckBox				chk_registered_flg			= null;								// 保存済表示フラグ
	private CheckBox				chk_info_send_flg			= null;								// 情報送信
	private CheckBox				chk_update_flg				= null;								// 更新チェック

	// 設定値
	private String					s_artist				= "";									// 歌手名
	private String					s_tag					= "";									// タグ名
	private String					s_furigana				= "";									// フリガナ
	private String					s_brokenData			= "";									// エクセプション箇所
	private String					s_tempReviewFlg			= "0";									// 更新準備用一時変数
	private String					s_tempTheme				= "0";									// 更新準備用一時変数
	private String					s_tempMode				= "0";									// 更新準備用一時変数
	private String					s_tempCache				= "0";									// 更新準備用一時変数
	private String					s_tempJs				= "0";									// 更新準備用一時変数
	private String					s_tempSearchSave		= "0";									// 更新準備用一時変数
	private String					s_tempInfoSend			= "0";									// 更新準備用一時変数
	private String					s_tempUpdateCheck		= "0";									// 更新準備用一時変数
	private String					s_tempListDspSize		= "0";									// 更新準備用一時変数
	private int						s_buttonTextDisable		= 0;									// 機能名テキスト非活性時の色
	private int						s_spnArtistSelectPosition	= 0;								// 歌手名選択位置
	private int						s_spnTagSelectPosition	= 0;									// タグ名押下位置
	private int						s_returnCode		= 0;									// 返却コード
	private boolean					s_threadFlg			= false;								// 状態確認スレッド
	private ProgressDialog			s_progressDialog	= null;									// プログレスダイアログ
	private CommonUtil				s_com				= null;									// 共通処理
	private api						s_api				= null;									// API

	// DAO
	public RecordDaoItem			s_dao				= new RecordDaoItem(this);

	/**
	 * アプリ履歴の表示
	 * @param view
	 */
	public void textBtnUpdateHistory(View view) {
		// カウントアップ
		s_com.variousCountUp(s_context, "AppHistoryDspCount");

		AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
		builder.setTitle("アップデート履歴");
		String msg = "";
		// Entries are joined with a blank line between them, in the iteration order of
		// INFO_APP_UPD_MESSAGE.
		for(String value : ComConst.INFO_APP_UPD_MESSAGE.values()) {
			if(msg.length() > 0) {
				msg = msg + "\n\n";
			}
			msg = msg + value;
		}
		builder.setMessage(msg);
		builder.setPositiveButton("閉じる",null);				// OK時の処理
		builder.show();
	}

	/**
	 * アプリ情報の表示
	 * @param view
	 */
	public void textBtnAppInfo(View view) {

		// カウントアップ
		s_com.variousCountUp(s_context, "AppInfoDspCount");

		// AIDの取得
		String aid = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);

		// 共有設定呼び出し
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(s_context);

		// リソース情報取得
		String wk_copyright = getResources().getString(R.string.copyright);
		// "不明" is shown when VersionName has not been stored in shared preferences.
		String version_ver  = "Version " + sp.getString("VersionName", "不明");
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
			Date date = new Date();
			String year = sdf.format(date);
			wk_copyright = wk_copyright.replaceAll("？", "-" + year);
		} catch (Exception e) {
			wk_copyright = wk_copyright.replaceAll("？", "");
		}

		// ビルダー
		AlertDialog.Builder builder = new AlertDialog.Builder(s_context);

		// レイアウト
		View view_app = LayoutInflater.from(s_context).inflate(R.layout.app_info, null);

		// 項目紐づけ
		textView_app_ver	= (TextView) view_app.findViewById(R.id.textView_app_ver);
		textView_copyright	= (TextView) view_app.findViewById(R.id.textView_copyright);
		textView_aid		= (TextView) view_app.findViewById(R.id.textView_aid);

		// 表示内容
		textView_app_ver.setText(version_ver);
		textView_copyright.setText(wk_copyright);
		textView_aid.setText("AID：" + aid);

		// 表示設定
		builder = new AlertDialog.Builder(s_context);
		builder.setView(view_app);
		builder.show();
	}

	/**
	 * Twitter気持リンク
	 * @param view
	 */
	public void linkBtnTwitter(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://twitter.com/example_account"));
		s_context.startActivity(intent);
	}

	/**
	 * 最新版チェックボタン
	 * @param view
	 */
	public void btnLatestCheck(View view) {

		// カルメモProの場合
		if(s_com.isPro()) {
			// プログレスダイアログ開始
			try {
				// Failures while showing the dialog are ignored so the version check thread still
				// starts.
				progressDialogStart("最新バージョンチェック中...", false);
			} catch (Exception e) { }
			// 情報送信スレッド起動
			(new Thread(runnableGetLatestVersion)).start();

		// カルメモの場合
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Uri.parse on a literal does not throw, so the https fallback is not expected to run;
			// startActivity will fail if no app handles market links.
			try {
				// メモプロの市場データに接続
				intent.setData(Uri.parse("market://details?id=com.example.placeholder_pro"));
			} catch (Exception e) {
				// 市場データに接続できない場合、直接データにアクセス
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.placeholder_pro"));
			} finally{
				// アクティビティの呼び出し
				s_context.startActivity(intent);
			}
		}
	}

	/**
	 * 歌手名を設定します。
	 */
	private void setSpnArtist() {

		// 歌手選択位置初期化
		s_spnArtistSelectPosition = 0;

		// 共通処理
		List<String> spn_items = new ArrayList<String>();
		List<String> all_artist_list = new ArrayList<String>();
		String sort_key = s_com.getPullArtistSort("key", s_context);
		String sort_type = s_com.getPullArtistSort("type", s_context);

		// 歌手ソートを設定します。
		textView_artist_pull_sort.setText(s_com.getSortKeyName(sort_key) + "の" + s_com.getSortTypeName(sort_type));

		// 全件歌手名リスト取得
		all_artist_list = s_dao.getAllArtistList(sort_key , sort_type);

		// リストの検索条件をスピナリストに設定します。
		for(int i=0;i<all_artist_list.size(); i++) {
			// 歌手名
			spn_items.add(all_artist_list.get(i));
			// 歌手選択値が同じ場合、選択位置更新
			if(s_artist.equals(all_artist_list.get(i))) {
				// If the same name appears more than once, the last match wins; with no match the
				// first entry is selected.
				s_spnArtistSelectPosition = i;
			}
		}

		// 歌手選択内容が0件の場合、グレーアウトします。
		if (all_artist_list.size() == 0 ){
			btn_artist_edit.setEnabled(false);
			btn_artist_edit.setTextColor(s_buttonTextDisable);
			btn_artist_delete.setEnabled(false);
			btn_artist_delete.setTextColor(s_buttonTextDisable);
			s_spnArtistSelectPosition = 0;
		}

		// 歌手のスピナにリスト内容を設定します。
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(s_context, android.R.layout.simple_spinner_item, spn_items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spn_artist = (Spinner) findViewById(R.id.spn_artist_edit);
		spn_artist.setAdapter(adapter);

		// 歌手選択位置を更新
		spn_artist.setSelection(s_spnArtistSelectPosition);
	}

	/**
	 * タグ名を設定します。
	 */
	private void setSpnTag() {

		// タグ選択位置初期化
		s_spnTagSelectPosition = 0;

		// 共通処理
		List<String> spn_items = new ArrayList<String>();
		List<RecordItem> all_tag_list = new ArrayList<RecordItem>();
		String sort_key = s_com.getPullTagSort("key", s_context);
		String sort_type = s_com.getPullTagSort("type", s_context);

		// タグソートを設定します。
		textView_tag_pull_sort.setText(s_com.getSortKeyName(sort_key) + "の" + s_com.getSortTypeName(sort_type));

		// 全件タグリスト取得
		all_tag_list = s_dao.getAllTagList(sort_key , sort_type);

		// リストの検索条件をスピナリストに設定します。
		for(int i=0;i<all_tag_list.size(); i++) {
			// タグ名称
			spn_items.add(all_tag_list.get(i).getTagName());
			// タグ選択値が同じ場合、選択位置更新
			if(s_tag.equals(all_tag_list.get(i).getTagName())) {
				s_spnTagSelectPosition = i;
			}
		}

		// タグ選択内容が0件の場合、グレーアウトします。
		if (all_tag_list.size() == 0 ){
			btn_tag_edit.setEnabled(false);
			btn_tag_edit.setTextColor(s_buttonTextDisable);
			btn_tag_delete.setEnabled(false);
			btn_tag_delete.setTextColor(s_buttonTextDisable);
			s_spnTagSelectPosition = 0;
		}

		// タグのスピナにリスト内容を設定します。
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(s_context, android.R.layout.simple_spinner_item, spn_items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spn_artist = (Spinner) findViewById(R.id.spn_tag_edit);
		spn_artist.setAdapter(adapter);

		// タグ選択位置を更新
		spn_artist.setSelection(s_spnTagSelectPosition);
	}

	/**
	 *  データベースの内容をバックアップします。
	 * @return 実行結果
	 */
	private int dbBackup(String table_id) {
		try {
			// Writes to <cache dir>/<table_id>.tsv, for example KMTBA2.tsv, overwriting any
			// earlier backup of the same table.
			File filepath = new File( s_com.getDefaultCacheDir(s_context) + "/" + table_id + ".tsv" );
			// Only the immediate parent directory is created; mkdir does not create missing
			// ancestors.
			filepath.getParentFile().mkdir();

			// バック画写しデータを取得
			FileOutputStream output = new FileOutputStream(filepath, false);							// エンコ－ドはsjisに対応している必要がある。
			// Backup and restore must both use Shift-JIS, or non-ASCII text will not round-trip.
			OutputStreamWriter outputWriter = new OutputStreamWriter( output, "Shift-JIS" );
			BufferedWriter writer = new BufferedWriter( outputWriter );

			// バックアップテーブルチェック
			List<String> backupbox = new ArrayList<String>();
			// An unknown table_id leaves the list empty, producing an empty file with return code
			// 0.
			if("KMTBA0".equals(table_id)) {
				backupbox = s_dao.backupKMTBA0();
			} else if("KMTBA1".equals(table_id)) {
				backupbox = s_dao.backupKMTBA1();
			} else if("KMTBA2".equals(table_id)) {
				backupbox = s_dao.backupKMTBA2();
			} else if("KMTBA3".equals(table_id)) {
				backupbox = s_dao.backupKMTBA3();
			} else if("KMTBA4".equals(table_id)) {
				backupbox = s_dao.backupKMTBA4();
			} else if("KMTBA5".equals(table_id)) {
				backupbox = s_dao.backupKMTBA5();
			}

			// バックアップデータ作成
			for(int i=0;i<backupbox.size();i++) {
				// Lines are joined with a newline only between rows, so the file has no trailing
				// newline.
				if(i != 0) {
					writer.newLine();
				}
				writer.write(backupbox.get(i));
			}

			writer.flush();
			writer.close();

		} catch (Exception e) {

			// エラー処理
			api error_api = new api(s_com.s_appType, s_com.s_appId, s_com.s_androidId);
			String aid = Settings.Secure.getString(s_context.getContentResolver(), Settings.Secure.ANDROID_ID);
			error_api.outputErrorLog(s_com.s_appId, "createKmFile", "Exception", aid, s_com.getString(e));
			// Returns 1 on any failure after logging it, 0 on success; the writer is not closed on
			// this path.
			return 1;
		}
		return 0;
	}

	/**
	 * TSVファイルからDBテーブルを復元します。
	 * @param filepath ファイルフォルダ
	 * @param filename ファイル名
	 * @return 実行結果
	 */
	private int dbRestore(String filepath, String filename)
			{
		// Returns 0 on success and 1 when the file is missing or unreadable; a short row ends the
		// restore partway with rows before it already written.
		String text_line;
		int lc = 0;
		int rec_counter = 0;

		try {

			// 行数を取得
			BufferedReader get_line = new BufferedReader(
					new InputStreamReader(new FileInputStream(
							new File(filepath + "/" + filename + ".tsv"))
					, "Shift-JIS"));
			// The file is read once just to count lines so the bar maximum matches the number of
			// rows; the header row is counted too, so the bar reaches its maximum only after the
			// last row.
			while( get_line.readLine() != null ){
				lc++;
			}

			// s_progressDialog must already exist, normally created by progressDialogStart with
			// barFlg true; otherwise this throws NullPointerException, which is not caught here.
			s_progressDialog.setMax(lc);
			s_progressDialog.setProgress(rec_counter);
			get_line.close();

			// 復元ファイルを読み込みます。
			BufferedReader file = new BufferedReader(
					new InputStreamReader(
					new FileInputStream(new File(filepath + "/" + filename + ".tsv"))
					, "Shift-JIS"));

			while( (text_line = file.readLine()) != null ){

				// プログレスバー加算
				s_progressDialog.incrementProgressBy(1);
				// ヘッダ
				if(rec_counter == 0) {
					rec_counter = 1;
				} else {
					// クォーテーションを除外します。
					String text_line_replace = text_line.replace("\"", "");
					// 項目リスト
					String[] text_split = text_line_replace.split("\t",-1);
					// 復元対象データ
					String broken_data = "";
					try {
						// DBバックアップテーブルの種類を判定し、本処理を実行します。
						if("KMTBA0".equals(filename)) {
							s_dao.restoreKMTBA0(text_split);
						} else if("KMTBA1".equals(filename)) {
							// Column 1 is read before the restore call so that, when a row is too
							// short, s_brokenData names the song, artist or tag that failed;
							// tables 0, 4 and 5 leave it empty.
							broken_data = "■曲\n" + text_split[1];
							// The first row of the file is always skipped as a header; rec_counter
							// only flips from 0 to 1 and is never used as a row count afterward.
							s_dao.restoreKMTBA1(text_split);
						} else if("KMTBA2".equals(filename)) {
							broken_data = "■歌手\n" + text_split[1];
							s_dao.restoreKMTBA2(text_split);
						} else if("KMTBA3".equals(filename)) {
							broken_data = "■タグ\n" + text_split[1];
							s_dao.restoreKMTBA3(text_split);
						} else if("KMTBA4".equals(filename)) {
							s_dao.restoreKMTBA4(text_split);
						} else if("KMTBA5".equals(filename)) {
							s_dao.restoreKMTBA5(text_split);
						}
					} catch(ArrayIndexOutOfBoundsException e){
						// 復元されなかったデータを保持します。
						e.printStackTrace();
						s_brokenData = broken_data;
						// A new exception is thrown so the failure escapes this method; it is not
						// caught by the IOException handlers below, so callers must catch it and
						// read s_brokenData.
						throw new ArrayIndexOutOfBoundsException();
					}
				}
			}
			file.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 1;
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		}
		return 0;
	}

	/**
	 * プログレスダイアログを開始します。
	 */
	public void progressDialogStart(String message, boolean barFlg) {

		s_progressDialog = new ProgressDialog(s_context);
		s_progressDialog.setMessage(message);
		if(barFlg) {
			s_progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); 		// プログレスバー利用
			s_progressDialog.setIndeterminate(false);									// 不定ではない
			s_progressDialog.incrementProgressBy(0);									// プログレスバー初期化
			s_progressDialog.incrementSecondaryProgressBy(1);							// コントロールは無視します。
		} else {
			s_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);			// プログレスバーは利用しない
		}
		// The stop button is added only if s_threadFlg is already true when the dialog is created;
		// pressing it only clears the flag, and the running thread must poll it to stop.
		if(s_threadFlg) {
			s_progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "中止", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// スレッド中断
					s_threadFlg = false;
				}
	        });
		}
		// Back cannot dismiss the dialog; it must be closed through progressDialogStop.
		s_progressDialog.setCancelable(false);
		s_progressDialog.show();
	}

	/**
	 * プログレスダイアログを終了します。
	 */
	public void progressDialogStop() {
		// Exceptions are swallowed so a second call, or a call when no dialog exists, does
		// nothing.
		try {
			s_progressDialog.dismiss();
			s_progressDialog = null;
		} catch (Exception e) { }
	}

	/**
	 * 設定を保存値を保存します。
	 */
	public void saveSetting() {
		// Reads the current values into the s_temp fields so that loadSetting can write them back;
		// loadSetting must not run before this, or the "0" field defaults are stored.
		s_tempReviewFlg		= s_dao.getGeneralMaster("RVF", "", "01", "0");
		s_tempTheme			= s_dao.getGeneralMaster("THM", "", "01", "0");
		s_tempMode			= s_dao.getGeneralMaster("MOD", "", "01", "0");
		s_tempCache			= s_dao.getGeneralMaster("CAF", "", "01", "0");
		s_tempJs			= s_dao.getGeneralMaster("JSF", "", "01", "0");
		s_tempSearchSave	= s_dao.getGeneralMaster("SRF", "", "01", "0");
		s_tempInfoSend		= s_dao.getGeneralMaster("INF", "", "01", "0");
		// The update check and list size default to "1" when unset, the others to "0".
		s_tempUpdateCheck	= s_dao.getGeneralMaster("UPF", "", "01", "1");
		s_tempListDspSize	= s_dao.getGeneralMaster("LST", "", "01", "1");
	}

	/**
	 * 設定を再読み込みします。
	 */
	public void loadSetting() {
		s_dao.setGeneralMaster("RVF", "", "01", s_tempReviewFlg);
		s_dao.setGeneralMaster("THM", "", "01", s_tempTheme);
		s_dao.setGeneralMaster("MOD", "", "01", s_tempMode);
		s_dao.setGeneralMaster("CAF", "", "01", s_tempCache);
		s_dao.setGeneralMaster("JSF", "", "01", s_tempJs);
		s_dao.setGeneralMaster("SRF", "", "01", s_tempSearchSave);
		s_dao.setGeneralMaster("INF", "", "01", s_tempInfoSend);
		s_dao.setGeneralMaster("UPF", "", "01", s_tempUpdateCheck);
		s_dao.setGeneralMaster("LST", "", "01", s_tempListDspSize);
	}

	/**
	 * 画面状態を再チェックします。
	 */
	public void reCheck() {
		chk_cache_flg.setChecked(s_com.isCache(s_context));
		chk_js_flg.setChecked(s_com.isJs(s_context));
		chk_search_save_flg.setChecked(s_com.isSearchSave(s_context));
		chk_registered_flg.setChecked(s_com.isRegistered(s_context));
		chk_info_send_flg.setChecked(s_com.isAgreeInfoSend(s_context));
		chk_update_flg.setChecked(s_com.isUpdateCheck(s_context));
	}

	/**
	 *  画面の再読み込みをします。
	 */
	public void reload(){
		Intent intent = getIntent();
		// Called both before finish and before startActivity so neither the close nor the reopen
		// animates.
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}

	// バックキーを押下時の処理
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		// キーイベントのパターン判定
		if(keyCode == KeyEvent.KEYCODE_BACK ) {
			// 返却コードを返却します。
			setResult(s_returnCode);
			// アクティビティと画面を閉じます。
			finish();
			// キーボードイベントを無効化します。
			return true;
		}
		return false;
	}

/**
 * リスト表示
 */
private class ViewItemdDestinationAdapter extends ArrayAdapter<ViewItem>{

	private int resourceId;
	private Activity context;
	private ImageView img_destination = null;
	private TextView path_destination = null;

	public ViewItemdDestinationAdapter(Activity context, int resourceId) {
		super(context, resourceId);
		this.context = context;
		this.resourceId = resourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItem item = getItem(position);
		// A recycled row view is reused; only a new one is inflated from resourceId.
		if (convertView == null){
			LayoutInflater inflater = context.getLayoutInflater();
			convertView = inflater.inflate(resourceId, null);
		}

		// 項目紐づけ
		img_destination	= (ImageView) convertView.findViewById(R.id.img_destination);
		path_destination= (TextView) convertView.findViewById(R.id.path_destination);

		//項目値設定
		img_destination.setImageBitmap(BitmapFactory.decodeResource(getResources(), item.folderImg));
		path_destination.setText(item.folderPath);

		return convertView;
	}
}

/**
 * フォルダ情報
 */
private class ViewItem {
	private int folderImg;
	private String folderPath;

	private ViewItem(int folderImg, String folderPath) {
		this.folderImg		= folderImg;
		this.folderPath		= folderPath;
	}
}

public class runnableGetFurigana extends Thread {

	String word = "";

	public runnableGetFurigana(String word) {
		this.word = word;
	}

	@Override
	public void run() {
		// s_furigana is reset first; any failure in the call or the parsing falls back to the
		// original word, so readers see either "" while the thread is running, the reading, or the
		// word itself.
		s_furigana = "";
		try {
			// レスポンスデータをJSONパース
			JsonNode node = new ObjectMapper().readTree(s_api.getFurigana(word)).get("result");
			s_furigana = node.get("furigana").asText();
		} catch (Exception e) {
			s_furigana = word;
		}
	}
}

}

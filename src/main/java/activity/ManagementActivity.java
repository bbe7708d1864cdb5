/*
 * Runs the management screen: dialogs to add, rename and delete artists and tags, switches that
 * write settings through s_dao.setGeneralMaster, and long jobs (media import, zip backup and
 * restore, initialisation, inquiries, migration-code export and import), each run as a Runnable on
 * a new Thread. Each job posts a Message whose arg1 is a result code to handlerEnd. On the main
 * thread, handlerEnd shows the matching text, deletes temporary .km files and closes the progress
 * dialog. Jobs that move a progress bar need progressDialogStart called before their thread
 * starts. s_returnCode goes to setResult when the screen closes.
 */
package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore.Audio.Media;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import common.CommonUtil;
import common.api;

import brirebex.common.util.CreateInquiryCode;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import brirebex.common.util.CreateSpecificCode;
import java.util.Date;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.app.Service;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ImageButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import java.util.ArrayList;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.util.Collections;
import java.util.List;
import android.os.Environment;
import common.ComConst;
import android.view.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ManagementActivity extends Activity {

	/**
	 * The activity itself, held as a Context so the anonymous listeners and worker Runnables can
	 * build dialogs, query content and read preferences without qualifying this.
	 */
	private final Context s_context = this;

	private Spinner spn_artist = null;
	private Spinner spn_tag = null;

	private Button btn_artist_entry = null;
	private Button btn_artist_edit = null;
	private Button btn_artist_delete = null;
	private Button btn_tag_entry = null;
	private Button btn_tag_edit = null;
	private Button btn_tag_delete = null;
	private Button btn_data_code_conf = null;

	private Button s_btnSelectedFirstSort = null;

	private EditText editText = null;
	private EditText editTextArtistName = null;
	private EditText editTextArtistNameYomi = null;
	private EditText txt_data_code = null;

	private TextView text_btn_backup_detail = null;
	private TextView text_btn_dsp_mode_detail = null;
	private TextView text_btn_list_dsp_size_detail = null;
	private TextView text_btn_destination_detail = null;
	private TextView textview_update_history_detail = null; // 更新履歴

	private TextView txtview_current_dir = null;
	private TextView textView_artist_pull_sort = null;
	private TextView textView_tag_pull_sort = null;
	private TextView textView_app_ver = null;
	private TextView textView_copyright = null;
	private TextView textView_aid = null;

	private EditText txt_inquiry_name = null; // 問い合わせ_name
	private EditText txt_inquiry_mail = null; // 問い合わせ_mail
	private EditText txt_inquiry_content = null; // 問い合わせ内容

	private CheckBox chk_data_send = null; // 問い合わせ_検証用データ添付
	private CheckBox chk_cache_flg = null; // 「歌詞検索」キャッシュを使用します
	private CheckBox chk_js_flg = null; // js利用
	private CheckBox chk_search_save_flg = null;
	private CheckBox chk_registered_flg = null;
	private CheckBox chk_info_send_flg = null; // 情報送付
	private CheckBox chk_update_flg = null;

	/**
	 * Tag of the button that opened the sort dialog; "artist" sends btnFirstSort and
	 * btnSortExecution to the artist keys, and any other value sends them to the tag keys.
	 */
	private String s_sortItem = "";

	private String s_artist = "";
	private String s_tag = "";
	private String s_editText = "";
	private String s_editTextArtistName = "";
	private String s_editTextArtistNameYomi = "";
	private String s_furigana = "";
	/**
	 * Base name, without the .km suffix, of the backup chosen in the restore dialog;
	 * runnableRestore and the delete action both rebuild s_destination + "/" + name + ".km" from
	 * it.
	 */
	private String s_restorefileName = "";
	/**
	 * Backup folder, read from the "Destination" preference in onCreate and replaced by
	 * enterDestination; backups are written here and the restore list is read from here.
	 */
	private String s_destination = "";
	/**
	 * Folder currently listed in the destination picker; reloadDestination sets it, and the
	 * picker's up and down moves and its OK button all read it.
	 */
	private String s_dirPath = "";
	/**
	 * Migration code accepted by btnDataCodeEnter; runnableDataInput downloads and opens
	 * <cache>/<code>.km, and handlerEnd deletes that file after every result it handles.
	 */
	private String s_dataCode = "";
	/**
	 * Text naming the row that failed a table restore, set by dbRestore and put by handlerEnd into
	 * the code 21 message in place of the "？" marker; runnableDataInput clears it before and after
	 * restoring.
	 */
	private String s_brokenData = "";
	
	/**
	 * Snapshot of nine general-master settings taken by saveSetting before a restore or
	 * initialisation, and written back by loadSetting once that job reports success (codes 4 and
	 * 6).
	 */
	private String s_tempReviewFlg = "0";
	private String s_tempTheme = "0";
	private String s_tempMode = "0";
	private String s_tempCache = "0";
	private String s_tempJs = "0";
	private String s_tempSearchSave = "0";
	private String s_tempInfoSend = "0";
	private String s_tempUpdateCheck = "0";
	private String s_tempListDspSize = "0";

	// 表示分類区分
	private String sw_artistSortKey = "";
	/**
	 * Working sort key and order for both spinners while the sort dialog is open: btnSort loads
	 * all four from the stored settings, btnFirstSort changes the pair for the list being sorted,
	 * and btnSortExecution writes only that pair.
	 */
	private String sw_artistSortType = "";
	private String sw_tagSortKey = "";
	private String sw_tagSortType = "";

	// ソートボタンテキストカラー
	private int s_buttonTextEnable = 0;
	private int s_buttonTextDisable = 0;

	/**
	 * Index to reselect after a spinner list is rebuilt: setSpnArtist and setSpnTag set it to the
	 * position of s_artist or s_tag, or 0 when that name is not in the list.
	 */
	private int s_spnArtistSelectPosition = 0;
	private int s_spnTagSelectPosition = 0;
	/**
	 * Result handed to setResult on close: 0 when nothing changed, 1 after an artist or tag edit,
	 * 9 after a display or data-wide change. The edit handlers write 1 only while it is not
	 * already 9, so 9 is never lowered.
	 */
	private int s_returnCode = 0; // 結果フラグ
	/**
	 * Row picked in the restore list; textBtnRestore resets it to 0 on each open so it matches the
	 * preselected first row when the user confirms without tapping.
	 */
	private int s_checkedItem = 0; // 選択復元（ファイル復元）

	// 処理中フラグ
	private boolean s_threadFlg = false;
	/**
	 * s_threadFlg (above) is true while an import may run; the stop button clears it and
	 * runnableImport checks it per row. s_reloadFlg is set only for a completed migration import
	 * (code 12), so closing that message finishes the activity with result 9.
	 */
	private boolean s_reloadFlg = false;
	/**
	 * Backing array for the list-column dialog; the dialog records each check change in it and the
	 * OK handler saves every entry.
	 */
	private boolean[] s_itemsChecked = null; // チェック・ボタン

	// ダイアログ
	private AlertDialog s_dialog = null;
	private AlertDialog s_dialogSub = null;
	/**
	 * Progress dialog of the running job, replaced by progressDialogStart and set back to null by
	 * progressDialogStop; worker threads call its progress methods directly.
	 */
	private ProgressDialog s_progressDialog = null;
	
	// 保存先一覧
    private ArrayAdapter<ViewItem> s_destinationViewAdapter = null; // アダプタ
    private ListView lv_destination = null; // 保存先一覧
	
	/**
	 * Shared helpers for edition checks, settings reads, cache paths and uploads, built in
	 * onCreate before any handler or job can run.
	 */
	private CommonUtil s_com = null;
	private api s_api = null;

	/**
	 * Database access for records and general-master settings, shared by the UI handlers and the
	 * worker threads.
	 */
	public RecordDaoItem s_dao = new RecordDaoItem(this);

	/**
	 * Rows that belong to pro-only settings; onCreate gives each a disabled background when isPro
	 * is false.
	 */
	int [] s_prodLayoutList = {
		R.id.layout_app_theme 				// アプリ（テーマ）
		,R.id.layout_list_dsp_size 			// アプリ（文字サイズ）
		,R.id.layout_destination			// アプリ（保存先）
		,R.id.layout_valid_cache			// アプリ（キャッシュ利用）
		,R.id.layout_valid_js				// アプリ（JavaScript有効化）
		,R.id.layout_search_save			// 「歌詞検索」ワンタップ保存
		,R.id.layout_registered				// 「歌詞検索」登録のみ
		,R.id.layout_info_send				// アプリ（情報送付）
		,R.id.layout_update_check			// アプリ（更新チェック）
	};

	/**
	 * Labels of the same pro-only rows, disabled in onCreate for other editions.
	 */
	int [] s_prodTextviewList = {
		R.id.textview_app_theme				// アプリ（テーマ）
		,R.id.textview_app_theme_detail		// アプリ（テーマ）
		,R.id.textview_list_dsp_size		// アプリ（文字サイズ）
		,R.id.text_btn_list_dsp_size_detail	// アプリ（文字サイズ）
		,R.id.textview_destination			// アプリ（保存先）
		,R.id.text_btn_destination_detail	// アプリ（保存先）
		,R.id.textview_destination_detail_note // アプリ（保存先）_note
		,R.id.textview_valid_cache			// アプリ（キャッシュ利用）
		,R.id.textview_valid_cache_detail	// アプリ（キャッシュ利用）
		,R.id.textview_valid_js				// アプリ（JavaScript有効化）
		,R.id.textview_valid_js_detail		// アプリ（JavaScript有効化）
		,R.id.textview_search_save			// 「歌詞検索」ワンタップ保存
		,R.id.textview_search_save_detail	// 「歌詞検索」ワンタップ保存
		,R.id.textview_registered			// 「歌詞検索」登録のみ
		,R.id.textview_registered_detail	// 「歌詞検索」登録のみ
		,R.id.textview_info_send			// アプリ（情報送付）
		,R.id.textview_info_send_detail		// アプリ（情報送付）
		,R.id.textview_info_send_note		// アプリ（情報送付）_note
		,R.id.textview_update_check			// アプリ（更新チェック）
		,R.id.textview_update_check_detail	// アプリ（更新チェック）
	};

	/**
	 * Check boxes of the pro-only switches, disabled in onCreate for other editions.
	 */
	int [] s_prodCheckList = {
		R.id.chk_cache_flg					// アプリ（キャッシュ利用）チェック
		,R.id.chk_js_flg					// アプリ（JavaScript有効化）チェック
		,R.id.chk_search_save_flg			// 「歌詞検索」ワンタップ保存ボタンチェック
		,R.id.chk_registered_flg			// 「歌詞検索」登録のみボタンチェック
		,R.id.chk_info_send_flg				// アプリ（情報送付）チェック
		,R.id.chk_update_flg				// アプリ（更新チェック）チェック
	};
	
	// 端末内の楽曲取込
	Runnable runnableImport = new Runnable() {
		// Copies title, album and artist of each audio row in the external media store into a new
		// music record, skipping rows whose artist or title is blank or whose artist and title
		// pair already has a record. A trial install stops at 50 artists or 100 songs. Readings
		// come from s_api.getFurigana and fall back to the raw name.
		public void run() {

			//処理が終わったときに通知するメッセージ
			Message msg = new Message();

			//端末内のメディアファイル検索
			// 検索元ＤＢ「EXTERNAL」
			// _id(MediaId)、_data(path)、title(曲名)、album(アルバム)、artist(アーティスト)、album_id(アルバムid)、artist_id(アーティストid)、duration(曲長さ)、track(音声の時は曲順)
			String[] projection = new String[] { Media._ID, Media.DATA, Media.TITLE, Media.ALBUM, Media.ARTIST, Media.ALBUM_ID, Media.ARTIST_ID, Media.DURATION, Media.TRACK };
			
			// The media query runs on this worker thread; of the projection, only the title, album
			// and artist columns are read below.
			ContentResolver resolver = s_context.getContentResolver();
			Cursor cur = resolver.query(Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

			if (cur != null) {
				
				// Bar length is the row count, and every row moves the bar by one, including rows
				// that are then skipped.
				s_progressDialog.setMax(cur.getCount());
				
				int j, k;

				while (cur.moveToNext()) {
					
					// Progress moves before the stop check, so the bar shows the row on which the
					// user pressed stop.
					s_progressDialog.incrementProgressBy(1);
					
					// s_threadFlg is cleared by the stop button of the progress dialog; leaving
					// the loop here makes the final arg1 99.
					if( !s_threadFlg ){
						break;
					}

					j = cur.getColumnIndex(Media.TITLE);
					String music_name = cur.getString(j); // 曲名
					
					k = cur.getColumnIndex(Media.ALBUM);
					String album = cur.getString(k); // アルバム

					j = cur.getColumnIndex(Media.ARTIST);
					String artist_name = cur.getString(j); // アーティスト

					RecordItem item = new RecordItem();
					// Rows without an artist or title are skipped rather than stored with an empty
					// name; the RecordItem built above is then discarded.
					if( artist_name == null || "".equals(artist_name) ){
						continue;
					}
					if( music_name == null || "".equals(music_name) ){
						continue;
					}

					// A record is written only when the overlap check returns an empty result, so
					// running the import again does not duplicate songs already stored under the
					// same artist and title.
					if( "".equals(s_dao.getMusicOverlapCheck(artist_name, music_name)) ){  // 曲名重複チェック

						// Trial limit: once 50 artists or 100 songs exist the whole import stops;
						// arg1 stays 0 because s_threadFlg is still true, and handlerEnd adds its
						// limit note for that count.
						if( s_com.isTrial() &&
								( s_dao.getArtistCount(false) >= 50 ||
								  s_dao.getMusicCount(false) >= 100 )){
							break;
						}

						// The new id is taken just before the record is filled, and the record is
						// written once, by insertMusicRecord at the end.
						item.setMusicId(s_dao.getNewMusicId());
						item.setMusicName(music_name);
						item.setCleanMusicName(s_com.cleansing(music_name));
						
						// 曲名yomiセット
						try {
							// A parse error or a response lacking "result" or "furigana" falls
							// back to the raw name as its reading.
							JsonNode jsonRoot = new ObjectMapper().readTree(s_api.getFurigana(music_name));
							String musicNameYomi = jsonRoot.get("result").get("furigana").textValue();

							item.setMusicNameYomi(musicNameYomi);
							item.setCleanMusicNameYomi(s_com.cleansing(musicNameYomi));
							
						} catch (Exception e) {
							item.setMusicNameYomi(music_name);
							item.setCleanMusicNameYomi(s_com.cleansing(music_name));
						}

						// アーティスト
						item.setArtistId(s_dao.getArtistId(artist_name, true));
						item.setArtistName(artist_name);
						item.setCleanArtistName(s_com.cleansing(artist_name));

						// アーティストyomiセット
						try {
							JsonNode jsonRoot = new ObjectMapper().readTree(s_api.getFurigana(artist_name));
							String artistNameYomi = jsonRoot.get("result").get("furigana").textValue();

							item.setArtistNameYomi(artistNameYomi);
							item.setCleanArtistNameYomi(s_com.cleansing(artistNameYomi));
							
						} catch (Exception e) {
							item.setArtistNameYomi(artist_name);
							item.setCleanArtistNameYomi(s_com.cleansing(artist_name));
						}

						// データ
						item.setKeyType("+");
						item.setKeyLevel(0);
						item.setRate(0);
						item.setSingFlag("");
						item.setSingCount(0);
						item.setLyrics("");
						item.setMemo(album); // アルバム
						
						s_dao.insertMusicRecord(item);
					}
				}

				// Reached when the loop ends, on stop, or at the trial limit; the cursor is closed
				// on each of these paths.
				cur.close();
			}

			// 0 means finished or halted at the trial limit, 99 means the user pressed stop;
			// handlerEnd maps 0 to the completion message and 99 to the abort message.
			msg.arg1 = s_threadFlg ? 0 : 99;

			handlerEnd.sendMessage(msg);
		}
	};
	
	Runnable runnableClean = new Runnable() {
		// Hands the progress dialog and API client to s_dao.reCleansing, which reworks the
		// cleansed name columns; textBtnClean set the bar length to artists + songs + tags before
		// starting this thread.
		public void run() {

			//処理が終わったときに通知するメッセージ
			Message msg = new Message();

			// music_name、artist_nameの洗浄
			s_dao.reCleansing(s_progressDialog, s_api);

			// Code 1 is posted once reCleansing returns; handlerEnd closes any open dialog and
			// asks the caller to reload.
			msg.arg1 = 1;

			handlerEnd.sendMessage(msg);
		}
	};
	
	Runnable runnableBackup = new Runnable() {
		// Dumps each table in RecordItem.KMTB_LIST to a Shift-JIS .tsv in the cache folder through
		// dbBackup, zips those files into one .km archive in s_destination, and deletes the .tsv
		// copies. A failed dump skips the zip step and reports 3, a zip error also reports 3,
		// success reports 2.
		public void run() {

			//処理が終わったときに通知するメッセージ
			Message msg = new Message();

			// dbBackup returns 0 on success and 1 on failure, so the sum counts the tables that
			// failed; the bar moves once per table either way.
			int nLog = 0;
			for(int i=0; i<RecordItem.KMTB_LIST.length; i++){

				nLog += dbBackup(RecordItem.KMTB_LIST[i]);
				s_progressDialog.incrementProgressBy(1);
			}

			if( nLog == 0 ){

				File f = null;
				
				String s_dirName = "";
				
				// Pro backups get a name from the yyyyMMdd pattern and are never overwritten; lite
				// and trial use one fixed name each, so a new backup of those editions replaces
				// the previous file.
				if ( s_com.isPro() ) {
					Calendar calendar = Calendar.getInstance();
			    	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			    	s_dirName = simpleDateFormat.format(calendar.getTime());
			    	
				} else if ( s_com.isLite() ){
					s_dirName = "バックアップデータ(ライト版)";
				} else {
					s_dirName = "バックアップデータ(お試し版)";
				}
				
				f = new File(s_destination + "/" + s_dirName + ".km");

				// バックアップファイルの重複チェック
				if( s_com.isPro() ){
					// Finds a free name with a counter: if name.km exists it tries name(1).km,
					// then name(2).km, and so on until one does not exist.
					int k=1;
					while(f.exists()){
						f = new File(s_destination + "/" + s_dirName + "(" + k + ")" + ".km");
						k++;
					}
				}

				// Entries carry only the file name with no folder, which is the layout
				// runnableRestore and runnableDataInput expect when they read <table>.tsv from
				// their extraction folder.
				try{
					ZipOutputStream zipout = new ZipOutputStream(new FileOutputStream(f));
					
					for(int i=0; i<RecordItem.KMTB_LIST.length; i++){

						File file = new File(s_com.getDefaultCacheDir(s_context) + "/" + RecordItem.KMTB_LIST[i] + ".tsv");
						
						// The file length sizes both the stream buffer and the copy buffer;
						// Math.max keeps the stream buffer at 1 byte or more, since
						// BufferedInputStream rejects a size of 0 for an empty table file.
						int contentLength = (int)file.length();
				        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file), Math.max(1, contentLength));
				        ZipEntry zipEntry = new ZipEntry(file.getName());
				        zipEntry.setSize(contentLength);
				        zipout.putNextEntry(zipEntry);
				        
				        int nBufferLength = (int)file.length();
				        byte [] buffer = new byte[nBufferLength];
				        // An empty .tsv still gets its entry; the zero-length write adds no bytes,
				        // so the archive holds that table with no content.
				        if( contentLength == 0 ){
				        	zipout.write(buffer, 0, nBufferLength);
				        }else{
				        	while(bis.read(buffer, 0, contentLength) != -1){
				        		
				        		zipout.write(buffer, 0, nBufferLength);
				        	}
				        }
				        bis.close();
				        zipout.closeEntry();
					}
					zipout.close();

					// The .tsv files are removed only after the archive is closed; when an
					// exception ends the zip step they stay in the cache folder.
					for(int i=0; i<RecordItem.KMTB_LIST.length; i++){
						File file = new File(s_com.getDefaultCacheDir(s_context) + "/" + RecordItem.KMTB_LIST[i] + ".tsv");
						file.delete();
					}

					msg.arg1 = 2; // バックアップ成功
					
				}catch(Exception e){

					msg.arg1 = 3; // バックアップ失敗

				}

			}else{

				msg.arg1 = 3; // バックアップ失敗
			}

			handlerEnd.sendMessage(msg);
		}
	};
	
	Runnable runnableRestore = new Runnable() {
		// Extracts the chosen .km archive into a work folder under the cache directory, wipes all
		// records and rebuilds tables KMTBA0 to KMTBA5 from their .tsv files through dbRestore.
		// Reports 4 when every table loads and 5 otherwise; a failure after the wipe wipes again,
		// so a half-restored set is not kept.
		public void run() {

			//処理が終わったときに通知するメッセージ
			Message msg = new Message();
			// Marks the point after which the database has been cleared; the catch block wipes
			// again only once this is true, so an unreadable archive leaves current data as it
			// was.
			boolean restoring = false;

			try{

		        File file = new File(s_destination + "/" + s_restorefileName + ".km");
		        // The work folder is the backup name nested under a folder of the same name in the
		        // cache directory: for mybackup.km it is <cache>/mybackup/mybackup.
		        File outputDir = new File(s_com.getDefaultCacheDir(s_context) + "/"+ s_restorefileName + "/" , file.getName().substring(0, file.getName().lastIndexOf(".")));
	            ZipFile zipFile = new ZipFile(s_destination + "/" + s_restorefileName + ".km");
	            outputDir.mkdir();

	            Enumeration<? extends ZipEntry> entries = zipFile.entries();
	            // Each entry lands under the work folder: directory entries become folders, and
	            // file entries are copied through a 1 KB buffer after their parent folders are
	            // created.
	            while(entries.hasMoreElements()) {
	                ZipEntry entry = entries.nextElement();
	                String outputDirPath = outputDir.getCanonicalPath();
	                File entryDestination = new File(outputDirPath, entry.getName());
	                // Canonical paths resolve ".." and symlinks, so an entry named to climb out of
	                // outputDir fails this prefix test and aborts the whole restore via the catch
	                // below, before any record is touched.
	                if (!entryDestination.getCanonicalPath().startsWith(outputDirPath + File.separator)) {
	                    throw new IOException("Invalid entry: " + entry.getName());
	                }
	                if (entry.isDirectory()){
	                    entryDestination.mkdir();
	                }else{//ファイルなら展開をする
	                    BufferedInputStream in = new BufferedInputStream(zipFile.getInputStream(entry));
	                    if(!entryDestination.getParentFile().exists()){
	                        entryDestination.getParentFile().mkdirs();
	                    }
	                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(entryDestination));
	                    byte[] buffer = new byte[1024];
	                    int len;
	                    while ((len = in.read(buffer)) != -1) {
	                        out.write(buffer, 0, len);
	                    }
	                    //アウトプットストリームのクローズ処理
	                    try{
	                        out.close();
	                        in.close();
	                    }catch(Exception e){}

	                }
	             }
	            //ファイルのクローズ
	            try {
	                zipFile.close();
	            } catch (Exception e) {
	            	
	            }

				// Extraction is complete here; from this point on the live tables are replaced.
				int nLog = 0;
				// 復元
				restoring = true;
				// All records are deleted before loading, so the restore replaces data rather than
				// merging with it.
				s_dao.deleteAllRecord();

				// A table file missing from the archive makes dbRestore return 1, which turns the
				// whole result into failure. An ArrayIndexOutOfBoundsException from a malformed
				// row is not caught here and reaches the outer catch, which reports 5.
				nLog += dbRestore(outputDir.getCanonicalPath(), "KMTBA0");
				nLog += dbRestore(outputDir.getCanonicalPath(), "KMTBA1");
				nLog += dbRestore(outputDir.getCanonicalPath(), "KMTBA2");
				nLog += dbRestore(outputDir.getCanonicalPath(), "KMTBA3");
				nLog += dbRestore(outputDir.getCanonicalPath(), "KMTBA4");
				nLog += dbRestore(outputDir.getCanonicalPath(), "KMTBA5");
				
				// Removes the extracted files by their top-level names, then the work folder;
				// File.delete removes a folder only when it is empty.
				String[] list = outputDir.list();
				for(int i=0; i<list.length; i++){
					File temp = new File(outputDir.getCanonicalPath() + "/" + list[i]);
					temp.delete();
				}

				outputDir.delete();

				// A failed table clears everything again before code 5 is posted, so the caller
				// sees either the full backup or empty tables.
				if( nLog == 0 ){
					msg.arg1 = 4; // 復元成功
				}else{
					s_dao.deleteAllRecord();
					msg.arg1 = 5; // データ破損error
				}

			}catch(Exception e){
				// 復元を始める前の失敗では、今のデータを残す
				if (restoring) {
					s_dao.deleteAllRecord();
				}
				msg.arg1 = 5; // データ破損error
			}

			handlerEnd.sendMessage(msg);
		}
	};
	
	Runnable runnableInitialization = new Runnable() {
		// Deletes tables KMTBA0 to KMTBA5 in order, moving the bar once after each delete to match
		// the maximum of 6 set by textBtnInitialization, then calls s_dao.getSystemData and posts
		// code 6, for which handlerEnd writes back the settings saved by saveSetting.
		public void run() {

			//処理が終わったときに通知するメッセージ
			Message msg = new Message();
			
			s_dao.deleteKMTBA0();
			
			s_progressDialog.incrementProgressBy(1);
			s_dao.deleteKMTBA1();

			s_progressDialog.incrementProgressBy(1);
			s_dao.deleteKMTBA2();
			
			s_progressDialog.incrementProgressBy(1);
			s_dao.deleteKMTBA3();
			
			s_progressDialog.incrementProgressBy(1);
			s_dao.deleteKMTBA4();
			
			s_progressDialog.incrementProgressBy(1);
			s_dao.deleteKMTBA5();

			s_progressDialog.incrementProgressBy(1);
			s_dao.getSystemData();

			msg.arg1 = 6;

			handlerEnd.sendMessage(msg);
		}
	};

	Runnable runnableSendUsageInfo = new Runnable() {
		// Sends usage information and, when the user has agreed to information sending, uploads a
		// file named <ANDROID_ID>_<yyyyMMdd> to /app/files/usage/. Any exception is swallowed and
		// code 7 is posted either way; handlerEnd has no case for 7, so no message appears and
		// only its cleanup runs.
		public void run() {

			try {
				
				// 情報送信
				s_api.sendUsageInfo(s_context);
				
				// ファイルアップロード
				if( s_com.isAgreeInfoSend(s_context) ){
					
					String deviceId = Settings.Secure.getString(
										s_context.getContentResolver(),
										android.provider.Settings.Secure.ANDROID_ID);
					
					// The day in the name gives one upload file per device per day; a second
					// upload on the same day reuses the name.
					String fileName = deviceId + "_" + s_com.getDate("yyyyMMdd");
					String uploadPath = "/app/files/usage/";
					
					s_com.uploadData(s_context, fileName, uploadPath);
				}
		        
			} catch (Exception e) {
				// do nothing
			}

			//処理が終わったときに通知するメッセージ
			Message msg = new Message();
			msg.arg1 = 7;
			handlerEnd.sendMessage(msg);
		}
	};

	Runnable runnableSendInquiry = new Runnable() {
		// Reads the inquiry form, sends it with the device id and a newly generated inquiry number
		// through s_com.sendInquiry, and on success mails a confirmation when an address was
		// entered. Posts 8 on success and 9 on failure.
		public void run() {

			final String deviceId = Settings.Secure.getString(
							getContentResolver(),
							android.provider.Settings.Secure.ANDROID_ID);

			CreateInquiryCode ic = new CreateInquiryCode();
			final String icode = ic.getInquiryCode();
			final String name = txt_inquiry_name.getText().toString();
			final String mail = txt_inquiry_mail.getText().toString();
			final String content = txt_inquiry_content.getText().toString();

			// When checked, sendInquiry is asked to attach analysis data; btnInquirySend warns
			// about this in its confirmation text.
			boolean chk = chk_data_send.isChecked(); // 問い合わせ_分析用データ添付
			
	        final boolean result = s_com.sendInquiry(
	        		s_context, deviceId, icode, name, mail, content, chk);

			//処理が終わったときに通知するメッセージ
			Message msg = new Message();

	        if( result ){
				msg.arg1 = 8;

				// The confirmation mail repeats the inquiry number and content; an empty address
				// skips the mail and does not affect code 8.
				if( mail.length() > 0 ){
					String mailTitle = "【カラオケメモ】お問い合わせ確認メール（自動配信）";
					String mailText = name + " 様\n\n";
					mailText += "いつも カラオケメモ をご利用いただきありがとうございます。\n下記の内容にて受付いたしました。\n\n";
					mailText += "【お問い合わせ番号】\n" + icode + "\n\n";
					mailText += "【お問い合わせ内容】\n" + content + "\n\n";
					mailText += "お問い合わせの内容によってはご連絡しない場合がございますのでご了承ください。";
					s_api.replyInquiry(mail, mailTitle, mailText);
				}
				
			}else{
				msg.arg1 = 9;
			}

	        handlerEnd.sendMessage(msg);
		}
	};

	/**
	 * One row of the destination picker: a drawable resource id for the icon and the folder name
	 * shown beside it.
	 */
	private class ViewItem {
		private int folderImg;
		private String folderPath;

	    private ViewItem(int folderImg, String folderPath) {
	        this.folderImg = folderImg;
	        this.folderPath = folderPath;
	    }
	}

    /**
     * スレッド処理（エクスポート処理）
     * 引数		：なし
     * 戻り値	：なし
     **/
    Runnable runnableDataOutput = new Runnable(){
		// Issues a migration code: generates it, logs BEGIN, uploads the current data under that
		// code to /app/files/migration/, and on success stores the code and its issue time. The
		// upload status maps to a handler code, 0 to 10, 2 to 20, 1 to 19 and 9 to 11, each with
		// its own log entry.
		@Override
		public void run(){
			// 処理結果ステータス定義
			final int STS_SUCCESSFUL	= 0;	// 正常終了
			final int STS_FILE_NOT		= 2;	// ファイル無し
			final int STS_DL_ABEND		= 1;	// 接続異常
			final int STS_ERROR			= 9;	// 異常終了

			String sts = STS_SUCCESSFUL + "";
			// 処理結果ステータス保持
			int resultStatus = STS_SUCCESSFUL;

			String orderNo		= "";

			CreateSpecificCode cgen = new CreateSpecificCode();
			// データ移行用コード取得
			orderNo = cgen.getSpecificCode();
			// 操作ログ出力（移行コード取得処理）
			s_api.outputMigrationLog("CREATE_CODE", "BEGIN", orderNo);

			// データアップロード処理
			resultStatus = s_com.uploadData(s_context, orderNo, "/app/files/migration/");

			// 移行コード(マイグレーションコード)の発行日時を保存
			if(resultStatus == STS_SUCCESSFUL){
				// 有効期限付きコード用発行日時の保存
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(s_context);
				// The issue time is saved in milliseconds under DataMigrationCodeExpiration, and
				// btnDataCodeConf adds seven days to it for the shown expiry; commit writes both
				// values on this worker thread before the handler message is sent.
				SharedPreferences.Editor editor = pref.edit();
				long nowTime = new java.util.Date().getTime();
				editor.putLong("DataMigrationCodeExpiration", nowTime);
				// 発行したコードの値も保存
				editor.putString("DataMigrationCode", orderNo);
				editor.commit();
			}

			Message msg = new Message();
			switch (resultStatus){
				// 正常終了時
				case STS_SUCCESSFUL:
					// ステータス返却
					sts = "10";
					// 操作ログ出力（移行コード取得処理）
					s_api.outputMigrationLog("CREATE_CODE", "SUCCESSFUL", orderNo);
					break;

				// ファイル無し
				case STS_FILE_NOT:
					// ステータス返却
					sts = "20";
					// 操作ログ出力（移行コード取得処理）
					s_api.outputMigrationLog("CREATE_CODE", "NOTFILE", orderNo);
					break;

				// 接続異常
				case STS_DL_ABEND:
					// ステータス返却
					sts = "19";
					// 操作ログ出力（移行コード取得処理）
					s_api.outputMigrationLog("CREATE_CODE", "CONNECT_NG", orderNo);
					break;

				// 異常終了
				case STS_ERROR:
					// ステータス返却
					sts = "11";
					// 操作ログ出力（移行コード取得処理）
					s_api.outputMigrationLog("CREATE_CODE", "ABEND", orderNo);
					break;
			}

			// The status string becomes the handler code, for example "10" becomes 10, which opens
			// the code confirmation dialog.
			msg.arg1 = Integer.parseInt(sts);
			handlerEnd.sendMessage(msg);
		}
    };

    /**
     * スレッド処理（インポート処理）
     * 引数		：なし
     * 戻り値	：なし
     **/
    Runnable runnableDataInput = new Runnable(){
		// Imports migrated data: downloads the archive for s_dataCode, opens it as a zip with
		// retries, extracts it under the cache folder, wipes all records and restores every table
		// in RecordItem.KMTB_LIST. Results map to handler codes 12 (success), 14 (no data for the
		// code), 21 (broken row), 18 (archive never opened) and 13 (other errors).
		@Override
		public void run(){
			// The device id is used only to tag the error log entries written below.
			String		ownerId					= android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			String		cacheDir				= s_com.getDefaultCacheDir(s_context);
			int			resultStatus			= 0;
			int         reTry 					= 0;
			ZipFile		zipFile					= null;
			boolean		isZipOpen				= false;

			// 処理結果ステータス定義
			final int STS_FILE_NOT		= 0;	// データカタログ無し
			final int STS_SUCCESSFUL	= 1;	// 正常終了
			final int STS_NODATE		= 7;	// 破損データ異常
			final int STS_NORETRY		= 8;	// 範囲外異常
			final int STS_ERROR			= 9;	// 異常終了

			// 操作ログ出力（移行データ取込処理）
			s_api.outputMigrationLog("INPUT_CODE", "BEGIN", s_dataCode);

			// データダウンロード処理
			resultStatus = s_com.downloadData(s_context, s_dataCode, "/app/files/migration/");
			// 1 from downloadData is the success path; the import switch below maps 1 to "12"
			// (success) and 0 to "14" (no catalog).
			if(resultStatus == STS_SUCCESSFUL){
				// ダウンロードデータ解凍処理
				File exportFile = null;
				File workDir = null;

				try{
					// Tries to open the archive up to UNZIP_TRY_COUNT + 1 times, since reTry is
					// tested with <= before it is incremented; each failed open downloads the file
					// again before the next try.
					while(reTry <= ComConst.UNZIP_TRY_COUNT && !isZipOpen){				// データ開放処理
						reTry++;

						exportFile = new java.io.File(cacheDir + "/" + s_dataCode + ".km");		// ダウンロードしたファイルのインポートします。
						// The work folder sits beside the downloaded file and is named after it
						// without .km, so AB12CD34.km extracts into a folder AB12CD34.
						workDir = new java.io.File(exportFile.getParent(), exportFile.getName().substring(0, exportFile.getName().lastIndexOf(".")));

						try{
							// ZipFile ファイルの作成
							zipFile = new ZipFile(cacheDir + "/" + s_dataCode + ".km");

							isZipOpen = true;

							s_progressDialog.setMessage("もうすぐ完了です...");
						}catch(Exception e){
							s_com.downloadData(s_context, s_dataCode, "/app/files/migration/");
						}

					}
					// Still closed after every try means the retry budget is spent, which becomes
					// status 8 and handler code 18.
					if (isZipOpen) {
						workDir.mkdir();				// 解凍したファイルを格納するフォルダを作成します。
						Enumeration<? extends ZipEntry> entries = zipFile.entries();

						while(entries.hasMoreElements()){							// 指定した場所に、全てのファイルを解凍処理します。
							ZipEntry zipFileEntry = entries.nextElement();
							String workPath = workDir.getCanonicalPath();
							File outputFile = new File(workPath, zipFileEntry.getName());
							// Same containment test as in runnableRestore: an entry whose
							// canonical path leaves the work folder throws, and the outer catch
							// turns the whole import into code 13 before any record is wiped.
							if (!outputFile.getCanonicalPath().startsWith(workPath + File.separator)) {
								throw new java.io.IOException("Invalid zip entry: " + zipFileEntry.getName());
							}
							if (zipFileEntry.isDirectory()) {
							    outputFile.mkdir();
							} else {
							    BufferedInputStream inputStream = new BufferedInputStream(zipFile.getInputStream(zipFileEntry));
							    if (! outputFile.getParentFile().exists()) {
							    	outputFile.getParentFile().mkdirs();
							    }
							    BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
								{
									byte[] buffer = new byte[ 1024 ];
									int size;
									while ((size = inputStream.read(buffer)) != -1) {
										outputStream.write(buffer, 0, size);
									}								// 解凍したdbファイルを指定の場所に出力します。
									// A failure to close a stream marks the import as failed, but
									// later entries are still extracted.
									try{
										outputStream.close();
										inputStream.close();
									}catch(Exception e){
										s_api.outputErrorLog(s_com.s_appId, "runnableDataInput-fileClose", "Exception", ownerId, s_com.getString(e));

										resultStatus = STS_ERROR;
									}
								}
							}
						}

						// 終了処理
						if(zipFile != null){
							try {
								zipFile.close();
							} catch (Exception e) {
								s_api.outputErrorLog(s_com.s_appId, "runnableDataInput-zipClose", "Exception", ownerId, s_com.getString(e));
								resultStatus = STS_ERROR;
							}
						}

						// Records are wiped only when download, extraction and closing all
						// succeeded, so an import that failed earlier leaves existing data alone.
						if(resultStatus == STS_SUCCESSFUL){
							// レコードテーブル削除処理
							s_dao.deleteAllRecord();

							// DB内、各テーブルデータ復元処理
							try{
								// RECORD
								s_brokenData = "";

								// Each table moves the bar once before its rows load, and
								// dbRestore then resets the maximum to that table's line count.
								// The int result of dbRestore is not used here; only exceptions
								// change resultStatus.
								for(int i=0; i<RecordItem.KMTB_LIST.length; i++){
									s_progressDialog.incrementProgressBy(1);
									dbRestore(workDir.getCanonicalPath(), RecordItem.KMTB_LIST[i]);
								}

								// Cleared on success so no old row name is shown later; on an
								// ArrayIndexOutOfBoundsException this line is skipped and the text
								// dbRestore saved stays for the code 21 message.
								s_brokenData = "";
							}catch(ArrayIndexOutOfBoundsException e){
								s_api.outputErrorLog(s_com.s_appId, "runnableDataInput-dbRestore", "ArrayIndexOutOfBoundsException", ownerId, s_com.getString(e));
								resultStatus = STS_NODATE;
							}catch(Exception e){
								s_api.outputErrorLog(s_com.s_appId, "runnableDataInput-dbRestore", "Exception", ownerId, s_com.getString(e));
								resultStatus = STS_ERROR;
							}
						}

						// ZIP解凍後のファイルを削除
						// （移行データ削除処理）
						String [] fileList = workDir.list();
						// Deletes the extracted files and then the folder; this runs after both
						// success and a failed restore, but not when an exception escapes to the
						// outer catch.
						for (int i = 0; i < fileList.length; i++) {
							new File(workDir.getCanonicalPath() + "/" + fileList[i]).delete();
						}
						workDir.delete();
					}else{
						// リトライ上限超過
						resultStatus = STS_NORETRY;
					}

				} catch(Exception e){
					s_api.outputErrorLog(s_com.s_appId, "runnableDataInput-main", "Exception", ownerId, s_com.getString(e));
					resultStatus = STS_ERROR;
				}
			}else if(resultStatus == STS_ERROR){
				resultStatus = STS_ERROR;
			}

		    Message msg = new Message();

			String		sts					= "0";
		    // A broken row (status 7) also wipes the records here, so the user is left with empty
		    // tables rather than a partial import.
		    switch (resultStatus){
				// データカタログ無し
				case STS_FILE_NOT:
					// ステータス返却
					sts = "14";
				    // 操作ログ出力（移行データ取込処理）
					s_api.outputMigrationLog("INPUT_CODE", "NONE", s_dataCode);
					break;
				// 正常終了
				case STS_SUCCESSFUL:
					// ステータス返却
					sts = "12";
					// 操作ログ出力（移行データ取込処理）
					s_api.outputMigrationLog("INPUT_CODE", "SUCCESSFUL(" + reTry + ")", s_dataCode);
					break;
				// 破損データ異常
				case STS_NODATE:
					// ステータス返却
					sts = "21";
					// 操作ログ出力（移行データ取込処理）
					s_api.outputMigrationLog("INPUT_CODE", "BROKEN", s_dataCode);
					// レコードテーブル削除処理
					s_dao.deleteAllRecord();
					break;
				// 範囲外異常
				case STS_NORETRY:
					// ステータス返却
					sts = "18";
					//	操作ログ出力（移行データ取込処理）
					s_api.outputMigrationLog("INPUT_CODE", "RETRY", s_dataCode);
					break;
				// 異常終了
				case STS_ERROR:
					// ステータス返却
					sts = "13";
					// 操作ログ出力（移行データ取込処理）
					s_api.outputMigrationLog("INPUT_CODE", "ABEND", s_dataCode);
				    break;
		    }
		    // 処理結果取得
			msg.arg1 = Integer.parseInt(sts);
		    handlerEnd.sendMessage(msg);
		}
    };

    /**
     * スレッド処理（最新Ver.情報取得処理）
     * 引数		：なし
     * 戻り値	：なし
     **/
    Runnable runnableGetLatestVersion = new Runnable(){
		// Compares this app's versionCode with s_api.getLatestVersion when a network is active.
		// Posts 15 when up to date or when the server value is 0 or less, 16 when the server
		// reports a higher code, and 17 (9 + 8) when there is no active network.
		@Override
		public void run() {
			// ステータス定義
			final int STATUS_LATEST	= 0;	// 最新Ver.
			final int STATUS_NEWEST	= 1;	// 新Ver.アリ
			final int STATUS_ERROR	= 9;	// 異常終了
			int status = 0;

			// ネットワークにつながっているか
			ConnectivityManager connect = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connect.getActiveNetworkInfo() == null){	// ネットワーク不良
				status = STATUS_ERROR;
			}else{		// 該当端末の現在のVersionCodeを取得
				PackageInfo packageInfo = null;
				int myVersionCode = 0;
				try{
				    // If the package lookup fails, myVersionCode stays 0, so any positive server
				    // code counts as newer.
				    packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
				    myVersionCode = packageInfo.versionCode;
				} catch (PackageManager.NameNotFoundException e) {
				    e.printStackTrace();
				}

				// 最新のVersionCodeを取得
				int latestVersionCode = s_api.getLatestVersion();

				// For example server 42 against local 41 gives status 1 and code 16; server 0 or
				// -1 gives status 0 and code 15 whatever the local code.
				if((latestVersionCode > 0) && (latestVersionCode > myVersionCode)){		// 新Verあり
					status = STATUS_NEWEST;
				}else{		// 最新Ver大丈夫、もしくは異常終了
					status = STATUS_LATEST;
				}
			}

			// 各ステータスに対応するメッセージをHandlerに渡す
			Message message = new Message();
			switch (status){
				// 最新バージョン
				case STATUS_LATEST:
					message.arg1 = STATUS_LATEST + 15;
					break;
				// 新規バージョンあり
				case STATUS_NEWEST:
					message.arg1 = STATUS_NEWEST + 15;
					break;
				// 異常終了
				case STATUS_ERROR:
					message.arg1 = STATUS_ERROR + 8;
					break;
			}
			handlerEnd.sendMessage(message);
		}
    };

    /** 終了ハンドラ */
    private final Handler handlerEnd = new Handler(){

        /**
         * 処理結果に応じたメッセージを表示する
         * @param msg Message
         */
        @Override
        public void handleMessage(Message msg){

            // Runs on the main thread for every job result: clears both flags, chooses a message
            // and screen refresh by msg.arg1, deletes the temporary .km files named after
            // ANDROID_ID and s_dataCode, stops the progress dialog, and shows the message if one
            // was set.
            String s_message = "";
            // With s_threadFlg cleared, a later progressDialogStart adds no stop button unless the
            // caller sets the flag again.
            s_threadFlg = false;
            s_reloadFlg = false;

            AlertDialog.Builder builder = new AlertDialog.Builder(s_context);

            // 一時ファイルのパス＆ファイル名
            String defaultCacheDir = s_com.getDefaultCacheDir(s_context);
            // Built before the switch and used after it, to delete the device-named temporary
            // archive.
            String fileName = defaultCacheDir + "/" +
                    Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) +
                    ".km";

            switch (msg.arg1) {
            // 0: media import finished, including a stop at the trial limit; the note is added
            // whenever 50 artists or 100 songs are reached, whatever the edition.
            case 0:

                // 登録制限に達している場合は、その旨を添える
                if (s_dao.getArtistCount(false) < 50 && s_dao.getMusicCount(false) < 100) {
                    s_message = "インポートが完了しました";
                } else {
                    s_message = "インポートが完了しました" + "\n※登録制限により一部インポートができていない可能性があります";
                }

                s_artist = "";
                s_tag = "";

                // スピナーをセットする
                setSpnArtist();
                setSpnTag();

                // 9 asks the caller to reload after the import; btnCancel closes s_dialog if one
                // is open and does nothing when none is.
                s_returnCode = 9;
                btnCancel(null);

                break;
            case 1:

                s_returnCode = 9;
                btnCancel(null);

                s_message = "最適化が完了しました";

                break;
            case 2:
               btnCancel(null);

               s_message = "バックアップが完了しました";

                break;
            case 3:
               btnCancel(null);

               s_message = "バックアップに失敗しました\n「よくある質問」を確認してください";

                break;
            // 4: restore succeeded; loadSetting writes back the values saveSetting took before the
            // job, so the restore does not change these settings, and reCheck then refreshes the
            // check boxes from them.
            case 4:

                // 設定を読み込み直す
                loadSetting();
                reCheck();

                // 保存した検索条件を消す
                s_com.deleteSearchSave(s_context);

                s_artist = "";
                s_tag = "";

                // スピナーをセットする
                setSpnArtist();
                setSpnTag();

                s_returnCode = 9;
                btnCancel(null);

                s_message = "復元が完了しました";

                break;
            // 5: restore failed; the job has either left records unchanged or wiped them, so only
            // the spinners are rebuilt and settings are not written back.
            case 5:

                // スピナーをセットする
                s_artist = "";
                s_tag = "";

                setSpnArtist();
                setSpnTag();

                s_returnCode = 9;
                btnCancel(null);

                s_message = "復元に失敗しました\n「よくある質問」を確認してください";

                break;
            // 6: initialisation finished; settings are written back as in case 4, and the edit and
            // delete buttons are disabled on top of what setSpnArtist and setSpnTag do for empty
            // lists.
            case 6:

                // 設定を読み込み直す
                loadSetting();
                reCheck();

                // 保存した検索条件を消す
                s_com.deleteSearchSave(s_context);

                s_artist = "";
                s_tag = "";

                setSpnArtist();
                setSpnTag();

                btn_artist_edit.setEnabled(false);
                btn_artist_edit.setTextColor(s_buttonTextDisable);

                btn_artist_delete.setEnabled(false);
                btn_artist_delete.setTextColor(s_buttonTextDisable);

                btn_tag_edit.setEnabled(false);
                btn_tag_edit.setTextColor(s_buttonTextDisable);

                btn_tag_delete.setEnabled(false);
                btn_tag_delete.setTextColor(s_buttonTextDisable);


                s_returnCode = 9;
                btnCancel(null);

                s_message = "初期化が完了しました";

                break;
            // 8: inquiry sent, so the form in s_dialog is closed; on 9 it stays open so the user
            // can send again.
            case 8:
                btnCancel(null);

                s_message = "送信されました";

                break;
            case 9:
                s_message = "送信できませんでした";
                break;
            // 10: code issued; btnDataCodeConf opens the dialog that shows the new code and its
            // expiry.
            case 10:

                btnDataCodeConf(null);

                s_message = "引き継ぎコードの発行が完了しました";
                break;
            case 11:
                s_message = "引き継ぎコードの発行に失敗しました\n再度お試しください\nもし解決しない場合は「お問い合わせ」メニューからお問い合わせください";
                break;
            // 12: migration import succeeded; both dialogs close and s_reloadFlg makes this
            // message's close button finish the screen with result 9.
            case 12:

                // 保存した検索条件を消す
                s_com.deleteSearchSave(s_context);

                btnCancelSub(null);
                btnCancel(null);

                // 引継ぐことが出来た場合
                s_reloadFlg = true;

                s_message = "データの引き継ぎが完了しました";

                break;
            // 13, 18 and 21 are import failures that may have emptied the tables, so each clears
            // the selection, rebuilds the spinners, closes both dialogs and asks the caller to
            // reload.
            case 13:

                s_artist = "";
                s_tag = "";

                // スピナーをセットする
                setSpnArtist();
                setSpnTag();

                s_returnCode = 9;
                btnCancelSub(null);
                btnCancel(null);

                s_message = "データの引き継ぎに失敗しました\n再度お試しください\nもし解決しない場合は「お問い合わせ」メニューからお問い合わせください";

                break;
            // 14: downloadData found no data for the code.
            case 14:
                s_message = "引き継ぎコードが間違っているか、有効期限が切れています。\n入力した引き継ぎコードをご確認ください。";
                break;
            case 15:
                s_message = "お使いのカラオケメモは最新です";
                break;
            case 16:

                // 16: a newer version exists; this case shows its own dialog and leaves s_message
                // empty, so the generic dialog below is skipped.
                AlertDialog.Builder updateBuilder = new AlertDialog.Builder(s_context);

                updateBuilder.setMessage("新しいバージョンが見つかりました。");
                updateBuilder.setPositiveButton("アップデートする", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // market://で始まるURIはPlayStoreを開く
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        // If no app can open the market URI, the web store page is used instead.
                        try {
                            intent.setData(Uri.parse("market://details?id=example.karaoke_memo_pro"));
                            s_context.startActivity(intent);

                        } catch (Exception e) {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=example.karaoke_memo_pro"));
                            s_context.startActivity(intent);
                        }
                    }
                });
                updateBuilder.setNegativeButton("キャンセル", null);
                updateBuilder.show();

                break;
            // 17 is STATUS_ERROR (9) + 8 from runnableGetLatestVersion, posted when no network is
            // active.
            case 17:
                s_message = "ネットワークの接続に失敗しました";
                break;
            case 18:

                s_artist = "";
                s_tag = "";

                // スピナーをセットする
                setSpnArtist();
                setSpnTag();

                s_returnCode = 9;
                btnCancelSub(null);
                btnCancel(null);

                s_message = "データの引き継ぎに失敗しました\n再度お試しください\nもし解決しない場合は「お問い合わせ」メニューからお問い合わせください";

                break;
            case 19:
                s_message = "引き継ぎコードの発行に失敗しました\nしばらくしてから再度お試しください\nもし解決しない場合は「お問い合わせ」メニューからお問い合わせください";
                break;
            case 20:
                s_message = "引き継ぎコードの発行に失敗しました\n「よくある質問」を確認してください\nもし解決しない場合は「お問い合わせ」メニューからお問い合わせください";
                break;
            case 21:

                s_artist = "";
                s_tag = "";

                // スピナーをセットする
                setSpnArtist();
                setSpnTag();

                s_returnCode = 9;
                btnCancelSub(null);
                btnCancel(null);

                // Empty when the failing row came from a table that records no name for the
                // message, or when the row was too short to read its second field; the generic
                // text is used then.
                if ("".equals(s_brokenData)) {
                    s_message = "データの引き継ぎに失敗しました\nデータに不備（文字化け、特殊文字）がある可能性があります\nもし解決しない場合は「お問い合わせ」メニューからお問い合わせください";
                } else {
                    s_message = "データの引き継ぎに失敗しました\n以下のデータに不備がある（文字化け、ハートなどの特殊文字が含まれている）可能性があります\n\n？\n\n引き継ぎ元のデータを修正のうえ、再度「引き継ぎコード発行」からお試しください\nもし解決しない場合は「お問い合わせ」メニューからお問い合わせください";
                    // The "？" marker is replaced by the saved row text, a section heading for
                    // song, artist or tag followed by the name read from the row.
                    s_message = s_message.replace("？", s_brokenData);
                }

                break;
            // 99: import stopped by the user.
            case 99:
                s_message = "中止しました";
                break;
            default:
                break;
            }

            // 一時ファイルの削除
            File file = new File(fileName);

            // The device-named archive is removed after every result; a missing file is skipped.
            if (file.exists() == true) {
                file.delete();
            }

            // 一時ファイルの削除
            fileName = defaultCacheDir + "/" + s_dataCode + ".km";
            // Also removes the downloaded migration archive for the last entered code.
            file = new File(fileName);

            if (file.exists() == true) {
                file.delete();
            }

            if (msg.arg1 == 12
            || msg.arg1 == 13
            || msg.arg1 == 18) {
                s_progressDialog.incrementProgressBy(1);
            }

            // プログレスダイアログを止める
            progressDialogStop();

            // Codes that only refresh the screen or show their own dialog, such as 7 and 16, leave
            // s_message empty and show nothing here.
            if (s_message.length() > 0) {

                builder.setMessage(s_message);
                builder.setPositiveButton("閉じる", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // データの引き継ぎが完了した場合
                        // 画面を閉じる
                        if (s_reloadFlg) {
                            // Only after a completed migration import does closing the message
                            // return 9 and finish the screen.
                            s_returnCode = 9;
                            setResult(s_returnCode);
                            finish();
                        }

                    }
                });

                builder.show();

            }
        }
    };


	// 別スレッド用：フリガナ取得
	public class runnableGetFurigana extends java.lang.Thread {
		/**
		 * Fetches the reading for one word into the shared s_furigana; the caller starts it and
		 * then joins, so the value is complete when the caller reads it.
		 */
		String word = "";
		public runnableGetFurigana(String word) {
			this.word = word;
		}
		@Override
		public void run() {
			// Cleared first so a reading from an earlier lookup is not returned; on any exception
			// the word itself becomes the reading.
			s_furigana = "";
			try {
				com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
		        com.fasterxml.jackson.databind.JsonNode resultNode = mapper.readTree(s_api.getFurigana(word)).get("result");
		        s_furigana = resultNode.get("furigana").asText();
			} catch (Exception e) {
				s_furigana = word;
			}
		}
	}

	// 画面生成
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helpers are built before anything else because the theme, permission, folder and
        // edition checks below all go through s_com.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        s_com = new CommonUtil(
			getResources().getString(R.string.app_type),
			getResources().getString(R.string.app_id),
			Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID)
		);
        s_api = new api(
			getResources().getString(R.string.app_type),
			getResources().getString(R.string.app_id),
			Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID)
		);

        // 全画面共通処理
        s_com.setAppTheme(s_context);

        // 画面表示
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.management);

        // 権限確認
        s_com.checkPermission(s_context, "android.permission.WRITE_EXTERNAL_STORAGE");
          // バックアップ先作成
        File backupFolder = new File(s_com.getDefaultFilesDir(s_context));
        // Creates the default backup folder when missing, so the first backup and the restore list
        // have a folder to use.
        if (!backupFolder.exists()) {
          backupFolder.mkdirs();
        }

        // アプリのテーマ設定
        switch (s_com.getAppTheme(s_context)) {
            // Theme 1 selects the black return icon, and 0 or any other value the white one.
            case 0:
                setMenuImage(0);
                break;
            case 1:
                setMenuImage(1);
                break;
            default:
                setMenuImage(0);
                break;
        }

        // ヘッダ設定
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(getResources().getString(R.string.page_title_management));

        // 製品版ロック対応
        if (! s_com.isPro()) {
			// Non-pro editions see the pro rows greyed out; each pro handler below also checks
			// isPro and shows dspFunctionRestriction for other editions.
			for (int i = 0; i < s_prodLayoutList.length; i++) {
				((LinearLayout) findViewById(s_prodLayoutList[i])).setBackgroundResource(R.drawable.text_button_disabled);
			}
			for (int i = 0; i < s_prodTextviewList.length; i++) {
				((TextView) findViewById(s_prodTextviewList[i])).setEnabled(false);
			}
			for (int i = 0; i < s_prodCheckList.length; i++) {
				((CheckBox) findViewById(s_prodCheckList[i])).setEnabled(false);
			}
		} else {
			((TextView) findViewById(R.id.textview_info_send_note)).setTextColor(getResources().getColor(R.color.note));
			((TextView) findViewById(R.id.textview_destination_detail_note)).setTextColor(getResources().getColor(R.color.note));
		}
		// Text colours for enabled and disabled buttons, read before setSpnArtist and setSpnTag
		// need them.
		s_buttonTextEnable = getResources().getColor(R.color.buttonTextEnable);
		s_buttonTextDisable = getResources().getColor(R.color.buttonTextDisable);

		// オブジェクト設定
        spn_artist = (Spinner) findViewById(R.id.spn_artist_edit);
        spn_tag = (Spinner) findViewById(R.id.spn_tag_edit);
        btn_artist_entry = (Button) findViewById(R.id.btn_artist_entry);
        btn_artist_edit = (Button) findViewById(R.id.btn_artist_edit);
        btn_artist_delete = (Button) findViewById(R.id.btn_artist_delete);
        btn_tag_entry = (Button) findViewById(R.id.btn_tag_entry);
        btn_tag_edit = (Button) findViewById(R.id.btn_tag_edit);
        btn_tag_delete = (Button) findViewById(R.id.btn_tag_delete);
        text_btn_backup_detail = (TextView) findViewById(R.id.text_btn_backup_detail);
        text_btn_dsp_mode_detail = (TextView) findViewById(R.id.text_btn_dsp_mode_detail);
        text_btn_list_dsp_size_detail = (TextView) findViewById(R.id.text_btn_list_dsp_size_detail);
        text_btn_destination_detail = (TextView) findViewById(R.id.text_btn_destination_detail);
        textview_update_history_detail = (TextView) findViewById(R.id.textview_update_history_detail);
        textView_artist_pull_sort = (TextView) findViewById(R.id.textView_artist_pull_sort);
        textView_tag_pull_sort = (TextView) findViewById(R.id.textView_tag_pull_sort);
        chk_cache_flg = (CheckBox) findViewById(R.id.chk_cache_flg);
        chk_js_flg = (CheckBox) findViewById(R.id.chk_js_flg);
        chk_search_save_flg = (CheckBox) findViewById(R.id.chk_search_save_flg);
        chk_registered_flg = (CheckBox) findViewById(R.id.chk_registered_flg);
        chk_info_send_flg = (CheckBox) findViewById(R.id.chk_info_send_flg);
        chk_update_flg = (CheckBox) findViewById(R.id.chk_update_flg);

        // 初期処理
        setSpnArtist();
        // setSpnArtist and setSpnTag use the views found above, so they run after the findViewById
        // calls; edit and delete then stay disabled until a spinner reports a selection.
        setSpnTag();
        btn_artist_edit.setEnabled(false);
        btn_artist_edit.setTextColor(s_buttonTextDisable);
        btn_artist_delete.setEnabled(false);
        btn_artist_delete.setTextColor(s_buttonTextDisable);
        btn_tag_edit.setEnabled(false);
        btn_tag_edit.setTextColor(s_buttonTextDisable);
        btn_tag_delete.setEnabled(false);
        btn_tag_delete.setTextColor(s_buttonTextDisable);


        // 初期選択
        // 保存先設定（保存先未設定の場合はアプリ標準フォルダを選択）
        SharedPreferences get = PreferenceManager.getDefaultSharedPreferences(s_context);
        // A missing preference falls back to the default files folder created above.
        s_destination = get.getString("Destination" , s_com.getDefaultFilesDir(s_context));
        String tmpStr = "";
        // Only pro can change the folder, so only pro gets the hint about where to change it; "？"
        // in the template is replaced by the folder path.
        if (s_com.isPro()) {
			tmpStr = getResources().getString(R.string.backup_detail).replaceAll("？", s_destination) + "\n※バックアップ先は「保存先の変更」から変更できます";
		} else {
			tmpStr = getResources().getString(R.string.backup_detail).replaceAll("？", s_destination);
		}
        text_btn_backup_detail.setText(tmpStr);

		// Display modes 2 and 3 name a fixed mode; 0, 1 or any other value is shown as the
		// choose-at-start setting.
		switch(s_com.getDspMode(s_context)) {
			case 2:		// シンプルモード
				tmpStr = "シンプルモード";
				break;
			case 3:		// ノーマルモード
				tmpStr = "ノーマルモード";
				break;
			default:
				tmpStr = "起動時に選択";
				break;
		}
        text_btn_dsp_mode_detail.setText(getResources().getString(R.string.dsp_mode_detail) + "\n※現在「" + tmpStr + "」を設定中");

        if (s_com.isPro()) {
			switch(s_com.getListDspSize(s_context)) {
				case 0:		// 小
					tmpStr = "小";
					break;
				default:
					tmpStr = "大";
					break;
			}
			text_btn_list_dsp_size_detail.setText(getResources().getString(R.string.list_dsp_size_detail) + "\n※現在「" + tmpStr + "」を設定中");

			text_btn_destination_detail.setText(getResources().getString(R.string.destination_detail) + "\n※現在「" + s_destination + "」を設定中");
		} else {
			textview_update_history_detail.setText(getResources().getString(R.string.update_history_detail) + "\n※製品版の履歴になります");
		}

		// Check boxes mirror the stored settings; the row handlers further down flip the stored
		// value and then re-read it.
		chk_cache_flg.setChecked(s_com.isCache(s_context));
		chk_js_flg.setChecked(s_com.isJs(s_context));
		chk_search_save_flg.setChecked(s_com.isSearchSave(s_context));
		chk_registered_flg.setChecked(s_com.isRegistered(s_context));
		chk_info_send_flg.setChecked(s_com.isAgreeInfoSend(s_context));
		chk_update_flg.setChecked(s_com.isUpdateCheck(s_context));

		// 選択処理
        spn_artist.setOnItemSelectedListener(new OnItemSelectedListener() {
            // Remembers the chosen name for the edit and delete handlers and enables both buttons.
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                s_artist = (String)parent.getItemAtPosition(position);
                s_spnArtistSelectPosition = position;
                btn_artist_edit.setEnabled(true);
		        btn_artist_edit.setTextColor(s_buttonTextEnable);
				btn_artist_delete.setEnabled(true);
		        btn_artist_delete.setTextColor(s_buttonTextEnable);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btn_artist_entry.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
				// アーティスト登録上限チェック(50まで)
				if ((s_com.isTrial()) && (s_dao.getArtistCount(false) >= 50)) {
					Toast.makeText(
						s_context,
						"お試し版ではこれ以上歌手を登録できません",
						Toast.LENGTH_SHORT
					).show();
				} else {
					AlertDialog.Builder dialog = new AlertDialog.Builder(s_context);
					LayoutInflater layoutInflater = LayoutInflater.from(s_context);
					View view = layoutInflater.inflate(R.layout.artist_dialog, null);
					editTextArtistName = (EditText) view.findViewById(R.id.txt_artist_name);
					editTextArtistNameYomi = (EditText) view.findViewById(R.id.txt_artist_name_yomi);
					editTextArtistName.setText("");
					editTextArtistNameYomi.setText("");
					editTextArtistName.setFocusable(true);
					editTextArtistName.requestFocus();

					// Non-pro editions cannot enter a reading; the field shows a notice instead,
					// and the register handler uses the name as the reading.
					if (! s_com.isPro()) {
						((TextView) view.findViewById(R.id.txtview_artist_name_yomi)).setEnabled(false);
						editTextArtistNameYomi.setEnabled(false);
						editTextArtistNameYomi.setText("製品版のみ登録可能");
					}

					new AlertDialog.Builder(s_context);
					dialog.setTitle("歌手名");
					dialog.setView(view);
					dialog.setPositiveButton("登録", new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int which) {
							s_editTextArtistName = editTextArtistName.getText().toString();
							if (s_com.isPro()) {
								s_editTextArtistNameYomi = editTextArtistNameYomi.getText().toString();
							} else {
								s_editTextArtistNameYomi = editTextArtistName.getText().toString();
							}

							// 列の内容チェック
							if (s_editTextArtistName.length() > 0) {
								// A non-empty id from the lookup means the name is already
								// registered, so nothing is inserted.
								if (! "".equals(s_dao.getArtistId(s_editTextArtistName, false))) {
									Toast.makeText(
										s_context,
										"その歌手は既に登録されています",
										Toast.LENGTH_SHORT
									).show();
								} else {
									systemdb.RecordItem artistRecItem = new systemdb.RecordItem();
									// The id is requested with the second argument true, unlike
									// the lookup above that passes false.
									artistRecItem.setArtistId(s_dao.getArtistId(s_editTextArtistName, true));
									artistRecItem.setArtistName(s_editTextArtistName);
									artistRecItem.setCleanArtistName(s_com.cleansing(s_editTextArtistName));
									artistRecItem.setArtistNameYomi(s_editTextArtistNameYomi);
									artistRecItem.setCleanArtistNameYomi(s_com.cleansing(s_editTextArtistNameYomi));
									s_dao.insertArtistRecord(artistRecItem);

									// Software keyboard (hide)
									InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
									inputMethodManager.hideSoftInputFromWindow(editTextArtistName.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

									// spnに反映させるため
									s_artist = s_editTextArtistName;

									setSpnArtist();
									// Marks a data change for the caller unless a reload (9) is
									// already pending.
									if (s_returnCode != 9) {s_returnCode = 1;}
								}
							} else {
								Toast.makeText(
									s_context,
									"入力されていません",
									Toast.LENGTH_SHORT
								).show();
							}
						}
					});
					dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int which) {
							// Software keyboard (hide)
							InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
							inputMethodManager.hideSoftInputFromWindow(editTextArtistName.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
						}
					});
					dialog.setCancelable(false);
					dialog.show();
				}
            }
        });
        btn_artist_edit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(s_context);
				LayoutInflater layoutInflater = LayoutInflater.from(s_context);
				View view = layoutInflater.inflate(R.layout.artist_dialog, null);
				editTextArtistName = (EditText) view.findViewById(R.id.txt_artist_name);
				editTextArtistNameYomi = (EditText) view.findViewById(R.id.txt_artist_name_yomi);
				// Prefills both fields from the selected artist's id; the call with true supplies
				// the value shown in the reading field.
				String artistId = s_dao.getArtistId(s_artist, false);
				editTextArtistName.setText(s_dao.getArtistName(artistId, false));
				editTextArtistNameYomi.setText(s_dao.getArtistName(artistId, true));
				editTextArtistName.setFocusable(true);
				editTextArtistName.requestFocus();

				if (! s_com.isPro()) {
					((TextView) view.findViewById(R.id.txtview_artist_name_yomi)).setEnabled(false);
					editTextArtistNameYomi.setEnabled(false);
					editTextArtistNameYomi.setText("製品版のみ登録可能");
				}

				new AlertDialog.Builder(s_context);
				dialog.setTitle("歌手名");
				dialog.setView(view);
				dialog.setPositiveButton("変更", new DialogInterface.OnClickListener() {
					public void onClick (DialogInterface dialog, int which) {
						String artistId = s_dao.getArtistId(s_artist, false);

						s_editTextArtistName = editTextArtistName.getText().toString();
						if (s_com.isPro()) {
							s_editTextArtistNameYomi = editTextArtistNameYomi.getText().toString();
						} else {
							s_editTextArtistNameYomi = editTextArtistName.getText().toString();
						}

						// 列の内容チェック
						if (s_editTextArtistName.length() > 0) {
							// A new name passes when it maps to the same id as the current artist
							// or equals the current name; otherwise any existing id for it means
							// another artist has that name and the edit is refused.
							boolean isBreak = false;
							if (s_dao.getArtistId(s_editTextArtistName, false).equals(s_dao.getArtistId(s_artist, false))) {
							} else if (s_editTextArtistName.equals(s_artist)) {
							} else {
								 if (! "".equals(s_dao.getArtistId(s_editTextArtistName, false))) {
									Toast.makeText(
										s_context,
										"その歌手は既に登録されています",
										Toast.LENGTH_SHORT
									).show();
									isBreak = true;
								}
							}

							if (! isBreak) {
								// Writes only when the name or the reading differs from what is
								// stored, so confirming without changes updates nothing.
								if ((! s_artist.equals(s_editTextArtistName)) || (! s_editTextArtistNameYomi.equals(s_dao.getArtistName(artistId, true)))){
									// 更新の場合、名前が空欄の場合は文字で補てんでなくフリガナを入れたい
									String furiganaStr = s_editTextArtistNameYomi;
									// A reading is looked up only when the reading field is blank.
									// Otherwise the entered reading is passed to the update as it
									// is.
									if (s_editTextArtistNameYomi.trim().length() == 0) {
										// The lookup runs on its own thread and this click handler
										// blocks on join until it ends; an interrupt falls back to
										// the name as reading.
										runnableGetFurigana furigana;	// スレッド生成
										furigana = new runnableGetFurigana(s_editTextArtistName);
										furigana.start();
										try {
											furigana.join();
											furiganaStr = s_furigana;
										} catch (Exception e) {
											furiganaStr = s_editTextArtistName;
										}
									}
									s_dao.updateArtistRecord(artistId, s_editTextArtistName, furiganaStr, false);
								}

								// Software keyboard (hide)
								InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
								inputMethodManager.hideSoftInputFromWindow(editTextArtistName.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

								// spnに反映させるため
								s_artist = s_editTextArtistName;

								setSpnArtist();	// Spinner再表示
								if (s_returnCode != 9) {s_returnCode = 1;}
							}
						} else {
							Toast.makeText(
								s_context,
								"入力されていません",
								Toast.LENGTH_SHORT
							).show();
						}
					}
				});
				dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
					public void onClick (DialogInterface dialog, int which) {
						// Software keyboard (hide)
						InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
						inputMethodManager.hideSoftInputFromWindow(editTextArtistName.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});
				dialog.setCancelable(false);
				dialog.show();
            }
        });
		btn_artist_delete.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
				builder.setTitle("確認メッセージ");
				builder.setMessage(
					"選択中の歌手を削除します。\n" +
					"本当に削除しますか？"
				);
				builder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
					public void onClick (DialogInterface dialog, int which) {
						// Deletes the artist selected in the spinner; the rebuilt list then
						// selects position 0 because s_artist no longer matches any entry.
						String artistId = s_dao.getArtistId(s_artist, false);
						s_dao.deleteArtistRecord(artistId);
						setSpnArtist();	// Spinner再表示
						if (s_returnCode != 9) {s_returnCode = 1;}
					}
				});
				builder.setNegativeButton("いいえ", null);
				builder.show();
			}
        });
		spn_tag.setOnItemSelectedListener(new OnItemSelectedListener() {
            // Same as the artist spinner: stores the chosen tag name and enables edit and delete.
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                s_tag = (String)parent.getItemAtPosition(position);
                s_spnTagSelectPosition = position;
                btn_tag_edit.setEnabled(true);
		        btn_tag_edit.setTextColor(s_buttonTextEnable);
				btn_tag_delete.setEnabled(true);
		        btn_tag_delete.setTextColor(s_buttonTextEnable);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btn_tag_entry.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
				// タグ登録上限チェック(10まで)
				if ((s_com.isTrial()) && (s_dao.getTagCount(false) >= 10)) {
					Toast.makeText(
						s_context,
						"お試し版ではこれ以上タグを登録できません",
						Toast.LENGTH_SHORT
					).show();
				} else {
					AlertDialog.Builder dialog = new AlertDialog.Builder(s_context);
					LayoutInflater layoutInflater = LayoutInflater.from(s_context);
					View view = layoutInflater.inflate(R.layout.dialog, null);
					editText = (EditText) view.findViewById(R.id.editText1);
					editText.setText("");
					InputFilter[] filter = {
						new InputFilter.LengthFilter(ComConst.LIMIT_LENGTH_TAG)
					};
					// Typed length is capped at ComConst.LIMIT_LENGTH_TAG characters.
					editText.setFilters(filter);
					dialog.setTitle("タグ名");
					dialog.setView(view);
					dialog.setPositiveButton("登録", new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int which) {
							s_editText = editText.getText().toString();

							// 列の内容チェック
							if (s_editText.length() > 0) {
								// The two reserved labels are refused as if already registered, as
								// is any name that already has a tag id.
								if (("".equals(s_dao.getTagId(s_editText, false))) && (! "指定なし".equals(s_editText)) && (! "タグ未設定".equals(s_editText))) {
									// The trial limit of 10 is checked again when confirming, not
									// only when the dialog opened.
									if ((s_com.isTrial()) && (s_dao.getTagCount(false) >= 10)) {
										Toast.makeText(
											s_context,
											"お試し版ではこれ以上タグを登録できません",
											Toast.LENGTH_SHORT
										).show();
									} else {
										systemdb.RecordItem tagRecItem = new systemdb.RecordItem();
										tagRecItem.setTagId(s_dao.getTagId(s_editText, true));
										tagRecItem.setTagName(s_editText);
										tagRecItem.setCleanTagName(s_com.cleansing(s_editText));
										s_dao.insertTagRecord(tagRecItem);

										// Software keyboard (hide)
										InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
										inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

										// spnに反映させるため
										s_tag = s_editText;

										setSpnTag();
										if (s_returnCode != 9) {s_returnCode = 1;}
									}
								} else {
									Toast.makeText(
										s_context,
										"そのタグは既に登録されています",
										Toast.LENGTH_SHORT
									).show();
								}
							} else {
								Toast.makeText(
									s_context,
									"入力されていません",
									Toast.LENGTH_SHORT
								).show();
							}
						}
					});
					dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int which) {
							// Software keyboard (hide)
							InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
							inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
						}
					});
					dialog.setCancelable(false);
					dialog.show();
				}
            }
        });
        btn_tag_edit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(s_context);
				LayoutInflater layoutInflater = LayoutInflater.from(s_context);
				View view = layoutInflater.inflate(R.layout.dialog, null);
				editText = (EditText) view.findViewById(R.id.editText1);
				InputFilter[] filter = {
					new InputFilter.LengthFilter(ComConst.LIMIT_LENGTH_TAG)
				};
				editText.setFilters(filter);
				editText.setText(s_tag);
				editText.setFocusable(true);
				editText.requestFocus();
				new AlertDialog.Builder(s_context);
				dialog.setTitle("タグ名");
				dialog.setView(view);
				dialog.setPositiveButton("変更", new DialogInterface.OnClickListener() {
					public void onClick (DialogInterface dialog, int which) {
						s_editText = editText.getText().toString();

						// 列の内容チェック
						if (s_editText.length() > 0) {
							// Renaming passes when the new name has the current tag's id or no id
							// yet; the reserved labels are still refused inside.
							if ((s_dao.getTagId(s_tag, false).equals(s_dao.getTagId(s_editText, false))) || ("".equals(s_dao.getTagId(s_editText, false)))) {
								if (("指定なし".equals(s_editText)) || ("タグ未設定".equals(s_editText))) {
									Toast.makeText(
										s_context,
										"そのタグは既に登録されています",
										Toast.LENGTH_SHORT
									).show();
								} else {
									String tagId = s_dao.getTagId(s_tag, false);
									s_dao.updateTagRecord(tagId, s_editText, false);

									// Software keyboard (hide)
									InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
									inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

									// spnに反映させるため
									s_tag = s_editText;

									setSpnTag();
									if (s_returnCode != 9) {s_returnCode = 1;}
								}
							} else {
								Toast.makeText(
									s_context,
									"そのタグは既に登録されています",
									Toast.LENGTH_SHORT
								).show();
							}
						} else {
							Toast.makeText(
								s_context,
								"入力されていません",
								Toast.LENGTH_SHORT
							).show();
						}
					}
				});
				dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
					public void onClick (DialogInterface dialog, int which) {
						// Software keyboard (hide)
						InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
						inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});
				dialog.setCancelable(false);
				dialog.show();
            }
        });
		btn_tag_delete.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
				builder.setTitle("確認メッセージ");
				builder.setMessage(
					"選択中のタグを削除します。\n" +
					"本当に削除しますか？"
				);
				builder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
					public void onClick (DialogInterface dialog, int which) {
						String tagId = s_dao.getTagId(s_tag, false);
						s_dao.deleteTagRecord(tagId);
						// 楽曲からもタグ情報削除
						s_dao.deleteMusicGroupRecord(true, "", tagId);

						// Rebuilding selects the first tag, since s_tag no longer matches any
						// entry.
						setSpnTag();	// Spinner再表示
						if (s_returnCode != 9) {s_returnCode = 1;}
					}
				});
				builder.setNegativeButton("いいえ", null);
				builder.show();
			}
        });

    }

	@Override
	protected void onResume() {
		// Initialises the ads SDK on each resume and loads a banner only for the trial edition;
		// other editions hide the view.
		super.onResume();

		//	Admobイメージ
		MobileAds.initialize(s_context);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		if(s_com.isTrial()) {
			mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
		} else {
			mAdView.setVisibility(View.GONE);
		}
	}

	public void setMenuImage(int backGroundColor) {
		View layout = findViewById(R.id.include_header_menu);
		ImageButton imgbtn_return = (ImageButton) layout.findViewById(R.id.imgBtn_return);
		// 0 is the black theme, which gets the white return icon; any other value gets the black
		// one.
		if(backGroundColor == 0) {
			imgbtn_return.setImageResource(R.drawable.return_white);
		} else {
			imgbtn_return.setImageResource(R.drawable.return_black);
		}
	}

	/**
	 * ホームボタン処理
	 */
	public void btnGoHome(View view) {
		// Returns the accumulated s_returnCode to the caller.
		setResult(s_returnCode);
		finish();
	}

	/**
	 * ソートボタン押下処理
	 */
	public void btnSort(View view) {
		// The button's tag decides the list being sorted: "artist" for artists, anything else for
		// tags.
		s_sortItem = ((Button)view).getTag().toString();

		//	レイアウトのインフレート
		LayoutInflater factory = LayoutInflater.from(s_context);
		View layout = factory.inflate(R.layout.sort_list, null);

		//	項目表示制御
		int ArrayLinearLayoutId[];
		// Hides the rows that do not apply to the list being sorted; the artist sort hides the tag
		// row among others, the tag sort hides the artist rows.
		if("artist".equals(s_sortItem)) {
			ArrayLinearLayoutId = new int[] {
					R.id.layout_sort_music_dsp,
					R.id.layout_sort_music_yomi,
					R.id.layout_sort_rate,
					R.id.layout_sort_sing,
					R.id.layout_sort_point,
					R.id.layout_sort_tag,
					R.id.layout_sort_update};
		} else {
			ArrayLinearLayoutId = new int[] {
					R.id.layout_sort_artist_dsp,
					R.id.layout_sort_artist_yomi,
					R.id.layout_sort_music_dsp,
					R.id.layout_sort_music_yomi,
					R.id.layout_sort_rate,
					R.id.layout_sort_sing,
					R.id.layout_sort_point,
					R.id.layout_sort_update};
		}
		for (int i=0; i<ArrayLinearLayoutId.length; i++) {
			LinearLayout items = (LinearLayout) layout.findViewById(ArrayLinearLayoutId[i]);
			items.setVisibility(View.GONE);
		}

		String key;
		String type;

		//	現在のソートキーと順序を取得
		if("artist".equals(s_sortItem)) {
			key = s_com.getPullArtistSort("key", s_context);
			type = s_com.getPullArtistSort("type", s_context);
		} else {
			key = s_com.getPullTagSort("key", s_context);
			type = s_com.getPullTagSort("type", s_context);
		}

		// All four working values start from the stored ones, so btnSortExecution saves the
		// current pair even if no key button is pressed.
		sw_artistSortKey = s_com.getPullArtistSort("key", s_context);
		sw_artistSortType = s_com.getPullArtistSort("type", s_context);
		sw_tagSortKey = s_com.getPullTagSort("key", s_context);
		sw_tagSortType = s_com.getPullTagSort("type", s_context);

		//	初期設定ボタンを判定
		Button btn = null;
		// Keys map to buttons: A artist, AY artist reading, T tag, E entry order; any other key
		// falls back to the entry button.
		if("A".equals(key)) {
			btn = (Button)layout.findViewById(R.id.btn_sort_artist_first);
		} else if("AY".equals(key)) {
			btn = (Button)layout.findViewById(R.id.btn_sort_artist_yomi_first);
		} else if("T".equals(key)) {
			btn = (Button)layout.findViewById(R.id.btn_sort_tag_first);
		} else if("E".equals(key)) {
			btn = (Button)layout.findViewById(R.id.btn_sort_entry_first);
		} else {
			btn = (Button)layout.findViewById(R.id.btn_sort_entry_first);
		}

		btn.setSelected(true);
		btn.setTextColor(s_buttonTextEnable);
		// Order "A" shows ascending; any other value, such as "Z", shows descending.
		if("A".equals(type)) {
			btn.setText("昇順");
			btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
		} else {
			btn.setText("降順");
			btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_desc));
		}
		// Remembered so btnFirstSort can tell a repeat press, which flips the order, from a press
		// on another key.
		s_btnSelectedFirstSort = btn;

		((TextView)layout.findViewById(R.id.txtview_sort_second)).setEnabled(false);

		//	ＡｌｅｒｔＤｉａｌｏｇを生成・表示させる
		AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
		builder.setView(layout);
		s_dialog = builder.create();
		s_dialog.show();
	}

	/**
	 * 第一ソートボタン押下処理
	 */
	public void btnFirstSort(View view) {
		// Pressing the selected key again flips its order; pressing another key selects it in
		// ascending order. For example ascending pressed again gives descending with type "Z", and
		// a third press gives ascending with "A".
		Button btn = (Button)view;
		String key = btn.getTag().toString();
		String type = "A";

		//	選択中のボタンが別のボタンの場合、選択を解除する
		if((s_btnSelectedFirstSort != null) && (s_btnSelectedFirstSort != btn)) {
			// The old button is reset to ascending so it reads correctly if chosen again.
			s_btnSelectedFirstSort.setSelected(false);
			s_btnSelectedFirstSort.setTextColor(s_buttonTextDisable);
			s_btnSelectedFirstSort.setText("昇順");
			s_btnSelectedFirstSort.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
		}
		btn.setSelected(true);
		btn.setTextColor(s_buttonTextEnable);
		if((s_btnSelectedFirstSort != null) && (s_btnSelectedFirstSort == btn)) {
			//	昇順or降順　自身をｇｅｔして判断
			if(btn.getText().equals("昇順")) {
				btn.setText("降順");
				btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_desc));
				type = "Z";
			} else {
				btn.setText("昇順");
				btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
				type = "A";
			}
		} else {
			btn.setText("昇順");
			btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
		}
		s_btnSelectedFirstSort = btn;

		// Only the list being sorted gets the new key and order.
		if("artist".equals(s_sortItem)) {
			sw_artistSortKey = key;
			sw_artistSortType = type;
		} else {
			sw_tagSortKey = key;
			sw_tagSortType = type;
		}
	}

	/**
	 * 第二ソートボタン押下処理
	 */
	public void btnSecondSort(View view) {
		// Second-key buttons only show a notice; no second key is stored.
		Toast t = Toast.makeText(this.s_context, "第２キーは設定できません", Toast.LENGTH_SHORT);
		t.show();
	}

	/**
	 * ソート実行ボタン押下処理
	 */
	public void btnSortExecution(View view) {
		// Saves key (01) and order (02) under ODR for the chosen list, clears the selection so the
		// rebuilt spinner starts at its first entry, and closes the sort dialog.
		if("artist".equals(s_sortItem)) {
			s_com.variousCountUp(s_context, "ArtistSortCount");
			s_dao.setGeneralMaster("ODR", "ARTIST", "01", sw_artistSortKey);
			s_dao.setGeneralMaster("ODR", "ARTIST", "02", sw_artistSortType);
			s_artist = "";
			setSpnArtist();
		} else {
			s_com.variousCountUp(s_context, "TagSortCount");
			s_dao.setGeneralMaster("ODR", "TAG", "01", sw_tagSortKey);
			s_dao.setGeneralMaster("ODR", "TAG", "02", sw_tagSortType);
			s_tag = "";
			setSpnTag();
		}

		btnCancel(null);
	}

	/**
	 * 登録数ラベルクリック処理
	 */
	public void textBtnRegistrationCount(View view) {
		// Counts are read fresh on each tap; trial users also see the 50 / 100 / 10 limits that
		// the entry handlers and the import enforce.
		s_com.variousCountUp(s_context, "DataRegistDspCount");

		//	ＡｌｅｒｔＤｉａｌｏｇを生成・表示させる
		AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
		adb.setTitle("データ登録数");
		String message = "";

		//	登録数
		message += "歌手数：" + s_dao.getArtistCount(false) + "\n";
		message += "　曲数：" + s_dao.getMusicCount(false) + "\n";
		message += "タグ数：" + s_dao.getTagCount(false);

		//	お試し版のみ
		if(s_com.isTrial()) {
			message += "\n\n※お試し版は以下の登録制限があります\n";
			message += "歌手数：50 件まで\n";
			message += "　曲数：100 件まで\n";
			message += "タグ数：10 件まで";
		}

		adb.setMessage(message);
		adb.setPositiveButton("閉じる", null);	//	「閉じる」ボタン
		adb.show();//	表示
	}

	/**
	 * 取り込みラベルクリック処理
	 */
	public void textBtnImport(View view) {
		AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
		adb.setTitle("確認メッセージ");
		adb.setMessage("端末内の音楽ファイル情報をインポートしますか？");

		adb.setPositiveButton("はい",
				new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						s_com.variousCountUp(s_context, "ImportCount");
						// Set before progressDialogStart, which adds the stop button only while
						// this flag is true.
						s_threadFlg = true;
						progressDialogStart("インポート中...", true);
						new Thread(runnableImport).start();
					}
		});

		adb.setNegativeButton("いいえ",null);
		adb.show();
	}

	/**
	 * 最適化ラベルクリック処理
	 */
	public void textBtnClean(View view) {
		AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
		adb.setTitle("確認メッセージ");
		adb.setMessage("データを最適化しますか？");

		adb.setPositiveButton("はい",
				new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						s_com.variousCountUp(s_context, "OptimisationCount");
				 		progressDialogStart("最適化中...", true);
				 		// Bar length is the total of artists, songs and tags, read before the
				 		// thread starts.
				 		s_progressDialog.setMax(s_dao.getArtistCount(false) + s_dao.getMusicCount(false) + s_dao.getTagCount(false));
						new Thread(runnableClean).start();
					}
		});

		adb.setNegativeButton("いいえ",null);
		adb.show();
	}

	/**
	 * バックアップラベルクリック処理
	 */
	public void textBtnBackup(View view) {
		AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
		adb.setTitle("確認メッセージ");
		adb.setMessage("バックアップしますか？");

		adb.setPositiveButton("はい",
				new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						s_com.variousCountUp(s_context, "BackupCount");
				 		progressDialogStart("バックアップ中...", true);
				 		// Six steps on the bar, which runnableBackup moves once per table in
				 		// RecordItem.KMTB_LIST.
				 		s_progressDialog.setMax(6);
						new Thread(runnableBackup).start();
					}
		});

		adb.setNegativeButton("いいえ",null);
		adb.show();
	}

	/**
	 * 復元ラベルクリック処理
	 */
	public void textBtnRestore(View view) {
		s_checkedItem = 0;

		//	バックアップディレクトリからkmファイル名の取得
		File restoreDir = new File(s_destination);
		File[] fileList = restoreDir.listFiles();

		//	kmファイル名をArrayListリストへ追加
		ArrayList<String> list = new ArrayList<String>();
		if(fileList != null) {
			for (int i=0; i<fileList.length; i++) {
				// The extension is the text after the last dot, so only names ending in .km are
				// listed, and the base name shown is everything before that dot: a.b.km lists as
				// a.b.
				int n = fileList[i].getName().lastIndexOf(".");
				if(n != -1) {
					if("km".equals(fileList[i].getName().substring(n + 1))) {
						// Pro lists every .km file, lite only the lite and trial fixed names,
						// trial only the trial name, so a backup named for a higher edition is not
						// offered to a lower one.
						if(s_com.isPro()) {
							//	製品版：プロならすべてのファイル名取得
							list.add(fileList[i].getName().substring(0, n));
						} else if(s_com.isLite()) {
							//	製品版：ライトならライトかお試し版のファイル名だけ
							if("バックアップデータ(ライト版)".equals(fileList[i].getName().substring(0, n))
									|| "バックアップデータ(お試し版)".equals(fileList[i].getName().substring(0, n))) {
								list.add(fileList[i].getName().substring(0, n));
							}
						} else {
							//	お試し版ならお試し版のファイル名だけ
							if("バックアップデータ(お試し版)".equals(fileList[i].getName().substring(0, n))) {
								list.add(fileList[i].getName().substring(0, n));
							}
						}
					}
				}
			}
		}

		if(list.size() > 0) {
			final String[] item_list = new String[list.size()];
			for(int i=0; i<list.size(); i++) {
				item_list[i] = list.get(i);
			}

			AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
			adb.setTitle("復元メニュー");
			// The first row is preselected, matching s_checkedItem = 0.
			adb.setSingleChoiceItems(
					item_list,
					0,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialogInterface, int i) {
							s_checkedItem = i;
						}
					}
			);

			adb.setPositiveButton("復元",
					new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							s_restorefileName = item_list[s_checkedItem];

							AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
							adb.setTitle("確認メッセージ");
							adb.setMessage("選択中のバックアップデータ「" + s_restorefileName + "」を復元しますか？");

							adb.setPositiveButton("はい",
									new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog, int which) {
											s_com.variousCountUp(s_context, "RestoreCount");
											// Settings are saved before the restore thread starts
											// so case 4 of handlerEnd can put them back.
											saveSetting();
									 		s_restorefileName = item_list[s_checkedItem];
									 		progressDialogStart("復元中...", true);
											new Thread(runnableRestore).start();
										}
							});

							adb.setNegativeButton("いいえ",null);
							adb.show();
						}
					}
			);
			adb.setNeutralButton("キャンセル",null);
			// The negative button deletes the selected backup file after a second confirmation;
			// the open restore list is not refreshed afterwards.
			adb.setNegativeButton("削除",
					new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							s_restorefileName = item_list[s_checkedItem];

							AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
							adb.setTitle("確認メッセージ");
							adb.setMessage("選択中のバックアップデータ「" + s_restorefileName + "」を削除しますか？");

							adb.setPositiveButton("はい",
									new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog, int which) {
											//	削除処理
											File f = new File(s_destination + "/" + s_restorefileName + ".km");
									 		f.delete();

									 		Toast t = Toast.makeText(s_context, "削除しました", Toast.LENGTH_SHORT);
											t.show();
										}
							});

							adb.setNegativeButton("いいえ",null);
							adb.show();
						}
					}
			);
			adb.show();
		} else {
			Toast t = Toast.makeText(s_context, "復元可能なデータが存在しません", Toast.LENGTH_SHORT);
			t.show();
		}
	}

	/**
	 * 初期化ラベルクリック処理
	 */
	public void textBtnInitialization(View view) {
		AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
		adb.setTitle("確認メッセージ");
		adb.setMessage("初期化します。本当によろしいですか？");

		adb.setPositiveButton("はい",
				new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						s_com.variousCountUp(s_context, "InitializationCount");
						// Settings are captured before the tables are deleted so case 6 of
						// handlerEnd can put them back.
						saveSetting();
						progressDialogStart("初期化中...", true);
						// Six steps, one per table deleted by runnableInitialization.
						s_progressDialog.setMax(6);
						new Thread(runnableInitialization).start();
					}
		});

		adb.setNegativeButton("いいえ",null);
		adb.show();
	}

	/**
	 * データ移行ラベルクリック処理
	 */
	public void textBtnDataMigration(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(s_context);	//	Builderを生成
		//	レイアウトのインフレート
		LayoutInflater factory = LayoutInflater.from(s_context);
		View layout = factory.inflate(R.layout.data_migration, null);

		//	ＡｌｅｒｔＤｉａｌｏｇを生成・表示させる
		AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
		builder.setView(layout);
		s_dialog = builder.create();
		s_dialog.show();

		//	移行コードがある場合は移行コード確認ボタンを表示する
		btn_data_code_conf = (Button)layout.findViewById(R.id.btn_data_code_conf);
		// The confirm-code button is shown only when a code is stored; btnDataCodeConf checks the
		// same condition again.
		if(!"".equals(s_com.getDataMigretionCode(s_context))) {
			btn_data_code_conf.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Adapter for the destination picker; each row shows the icon resource and folder name of a
	 * ViewItem.
	 */
	private class ViewItemdDestinationAdapter extends ArrayAdapter<ViewItem> {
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
			View view = convertView;

			// Reuses a recycled row view when one is given and inflates resourceId otherwise.
			if(view == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				view = inflater.inflate(resourceId, null);
			}

			img_destination = (ImageView)view.findViewById(R.id.img_destination);
			path_destination = (TextView)view.findViewById(R.id.path_destination);

			// The icon bitmap is decoded from its resource on each getView call.
			img_destination.setImageBitmap(BitmapFactory.decodeResource(getResources(), item.folderImg));
			path_destination.setText(item.folderPath);

			return view;
		}
	}

	public void btnDataCodeConf(View view) {
		// An empty stored code is treated as expired and only shows a toast.
		if (!"".equals(s_com.getDataMigretionCode(s_context))) {
			final AlertDialog.Builder confirmDialog = new AlertDialog.Builder(s_context);
			final LayoutInflater factory = LayoutInflater.from(s_context);
			final View confirmView = factory.inflate(R.layout.data_code_conf, null);
			final AlertDialog.Builder b = new AlertDialog.Builder(s_context);
			confirmDialog.setView(confirmView);
			confirmDialog.setCancelable(false);
			s_dialogSub = confirmDialog.create();
			s_dialogSub.show();

			((EditText)confirmView.findViewById(R.id.txt_data_code_conf)).setText(s_com.getDataMigretionCode(s_context));

			final TextView textView_expiration_date = ((TextView)confirmView.findViewById(R.id.textView_expiration_date));
			final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(s_context);
			final long creationDate = pref.getLong("DataMigrationCodeExpiration", 0);
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

			// Expiry is the stored issue time plus 7 days: 1000 × 60 × 60 × 24 × 7 = 604,800,000
			// ms, which fits in an int before it is added to the long time.
			textView_expiration_date.setText("有効期限：" + sdf.format(creationDate + (1000 * 60 * 60 * 24 * 7)));

			if (btn_data_code_conf != null) {
				btn_data_code_conf.setVisibility(Button.VISIBLE);
			}
		}
		else {
			Toast.makeText(
					s_context,
					"引き継ぎコードの有効期限が切れています",
					Toast.LENGTH_SHORT
					).show();
		}
	}

	public void btnDataOutput(View view) {

		AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
		builder.setTitle("確認メッセージ");
		builder.setMessage("引き継ぎコードを発行しますか？");
		builder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
			// ボタンをクリックしたときの動作
			public void onClick(DialogInterface dialog, int whichButton) {
				// A spinner-style dialog with no bar; runnableDataOutput only posts its result
				// code.
				ManagementActivity.this.progressDialogStart("処理中...", false);
				new Thread(ManagementActivity.this.runnableDataOutput).start();
			}
		});
		builder.setNegativeButton("いいえ", null);
		builder.show();
	}

	public void btnDataInput(View view){
		// The trial edition cannot import migration data and gets restriction notice 2 instead of
		// the code dialog.
		if(!s_com.isTrial()){
			AlertDialog.Builder inputDialog = new AlertDialog.Builder(s_context);
			LayoutInflater factory = LayoutInflater.from(s_context);
			View inputView = factory.inflate(R.layout.data_code_dialog, null);
			AlertDialog.Builder b = new AlertDialog.Builder(s_context);
			inputDialog.setView(inputView);
			inputDialog.setCancelable(false);
			s_dialogSub = inputDialog.create();
			s_dialogSub.show();
			txt_data_code = (EditText)inputView.findViewById(R.id.txt_data_code);
		}
		else{
			s_com.dspFunctionRestriction(s_context,2);
		}
	}

	public void btnDataCodeEnter(View view){
		// The code is uppercased and written back to the field, then must be exactly 8 letters or
		// digits: "ab12cd34" passes as "AB12CD34", while 7 characters or a hyphen fail with a
		// toast.
		String date_code=txt_data_code.getText().toString().toUpperCase();
		txt_data_code.setText(date_code);
		if ( date_code.length() == 8 && date_code.matches("^[0-9A-Z]+$") ){
			s_dataCode=date_code;
			InputMethodManager imManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imManager.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			progressDialogStart("データ取得中...\n数分かかる場合があります", false);
			new Thread(runnableDataInput).start();
		}
		else{
			Toast.makeText(
					s_context,
					"入力内容が正しくありません",
					Toast.LENGTH_SHORT
					).show();
		}
	}

	// アプリカラー設定
	public void textBtnAppTheme(View view) {
		if (s_com.isPro()) {
			// Theme 0 and any unknown value mark black as current; 1 marks white.
			final int backLight = s_com.getAppTheme(s_context);
			String[] backLightCaption = null;

			switch (backLight) {
			case 0:
				backLightCaption = new String[]{"黒（設定中）","白"};
				break;

			case 1:
				backLightCaption = new String[]{"黒","白（設定中）"};
				break;

			default:
				backLightCaption = new String[]{"黒（設定中）","白"};
				break;
			}

			new AlertDialog.Builder(s_context)
			.setTitle("テーマカラー")
			.setItems(backLightCaption, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Choosing the current theme does nothing; another choice stores it under THM
					// and recreates the activity so it applies.
					if (s_com.getAppTheme(s_context) != which) {
						s_dao.setGeneralMaster("THM", "", "01", String.valueOf(which));
						reload();
						s_returnCode = 9;
					}
				}
			})
			.show();
		}
		else {
			s_com.dspFunctionRestriction(s_context,1);
		}
	}

	// 表示モード設定
	public void textBtnDspMode(View view) {
		final int modeType = s_com.getDspMode(s_context);
		String[] modeTypeCaption = null;

		// Modes 0 and 1 both mark the choose-at-start entry as current; any other value marks
		// none.
		switch (modeType) {
		case 0:
			modeTypeCaption = new String[]{"起動時に選択（設定中）", "シンプルモード", "ノーマルモード"};
			break;

		case 1:
			modeTypeCaption = new String[]{"起動時に選択（設定中）", "シンプルモード", "ノーマルモード"};
			break;

		case 2:
			modeTypeCaption = new String[]{"起動時に選択", "シンプルモード（設定中）", "ノーマルモード"};
			break;

		case 3:
			modeTypeCaption = new String[]{"起動時に選択", "シンプルモード", "ノーマルモード（設定中）"};
			break;

		default:
			modeTypeCaption = new String[]{"起動時に選択", "シンプルモード", "ノーマルモード"};
			break;
		}

		new AlertDialog.Builder(s_context)
		.setTitle("表示モード")
		.setItems(modeTypeCaption, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// List position 0 to 2 is stored as mode 1 to 3, so choose-at-start is 1, simple 2
				// and normal 3; onCreate reads 2 and 3 back as the fixed modes.
				s_dao.setGeneralMaster("MOD", "", "01", String.valueOf(which+1));
				String modeText=(which+1==2)?"シンプルモード":(which+1==3)?"ノーマルモード":"起動時に選択";
				text_btn_dsp_mode_detail.setText(getResources().getString(R.string.dsp_mode_detail)+"\n※現在「"+modeText+"」を設定中");
			}
		})
		.show();
	}

	// 一覧表示項目選択
	public void textBtnListDspSelect(View view) {
		final String[] lstCaption = new String[]{"キー", "レート", "ステータス", "歌唱済チェック", "歌唱数", "点数"};

		// Each of the six columns is checked when its stored flag equals "1".
		s_itemsChecked = new boolean[lstCaption.length];

		// チェック状態の初期化
		for (int i = 0; i < s_itemsChecked.length; i++) {
			s_itemsChecked[i] = false;
		}

		String dspRecKey = s_dao.getGeneralMaster("LST", "KEY", "01", "1");
		String dspRate = s_dao.getGeneralMaster("LST", "RATE", "01", "1");
		String dspStatus = s_dao.getGeneralMaster("LST", "STATUS", "01", "1");
		String dspSinged = s_dao.getGeneralMaster("LST", "SING", "01", "1");
		String dspSingCnt = s_dao.getGeneralMaster("LST", "SING", "02", "1");
		String dspPoint = s_dao.getGeneralMaster("LST", "POINT", "01", "1");

		// データ表示状態に基づいてチェック状態を変更する
		if ("1".equals(dspRecKey)) s_itemsChecked[0] = true;
		if ("1".equals(dspRate)) s_itemsChecked[1] = true;
		if ("1".equals(dspStatus)) s_itemsChecked[2] = true;
		if ("1".equals(dspSinged)) s_itemsChecked[3] = true;
		if ("1".equals(dspSingCnt)) s_itemsChecked[4] = true;
		if ("1".equals(dspPoint)) s_itemsChecked[5] = true;

		AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
		final AlertDialog.Builder b = new AlertDialog.Builder(s_context);
		builder.setTitle("一覧表示項目");

		builder.setMultiChoiceItems(lstCaption, s_itemsChecked, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				// チェック状態はダイアログが s_itemsChecked に直接反映する
			}
		});

		// Writes all six flags as "1" or "0" whether or not they changed, and asks the caller to
		// reload with 9.
		builder.setPositiveButton("決定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// データ表示状態に基づいてステータスを変更する
				if (s_itemsChecked[0]) s_dao.setGeneralMaster("LST", "KEY", "01", "1");
				else s_dao.setGeneralMaster("LST", "KEY", "01", "0");

				if (s_itemsChecked[1]) s_dao.setGeneralMaster("LST", "RATE", "01", "1");
				else s_dao.setGeneralMaster("LST", "RATE", "01", "0");

				if (s_itemsChecked[2]) s_dao.setGeneralMaster("LST", "STATUS", "01", "1");
				else s_dao.setGeneralMaster("LST", "STATUS", "01", "0");

				if (s_itemsChecked[3]) s_dao.setGeneralMaster("LST", "SING", "01", "1");
				else s_dao.setGeneralMaster("LST", "SING", "01", "0");

				if (s_itemsChecked[4]) s_dao.setGeneralMaster("LST", "SING", "02", "1");
				else s_dao.setGeneralMaster("LST", "SING", "02", "0");

				if (s_itemsChecked[5]) s_dao.setGeneralMaster("LST", "POINT", "01", "1");
				else s_dao.setGeneralMaster("LST", "POINT", "01", "0");

				s_returnCode = 9;
			}
		});
		builder.setNeutralButton("キャンセル", null);
		builder.show();
	}

	// 一覧表示サイズ
	public void textBtnListDspSize(View view) {
		if (s_com.isPro()) {
			// Size 0 is small and 1 large; other values mark neither as current.
			final int isBig = s_com.getListDspSize(s_context);
			String[] isBigCaption = null;

			switch (isBig) {
			case 0:
				isBigCaption = new String[]{"小（設定中）","大"};
				break;

			case 1:
				isBigCaption = new String[]{"小","大（設定中）"};
				break;

			default:
				isBigCaption = new String[]{"小","大"};
				break;
			}

			new AlertDialog.Builder(s_context)
			.setTitle("一覧表示サイズ")
			.setItems(isBigCaption, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Selecting the current size stores nothing; otherwise the list index itself
					// is stored under LST and the caller is asked to reload.
					if (s_com.getListDspSize(s_context) != which) {
						s_dao.setGeneralMaster("LST", "", "01", String.valueOf(which));
						String text=(which==0)?"小":"大";
						text_btn_list_dsp_size_detail.setText(getResources().getString(R.string.list_dsp_size_detail)+"\n※現在「"+text+"」を設定中");
						s_returnCode = 9;
					}
				}
			})
			.show();
		}
		else {
			s_com.dspFunctionRestriction(s_context,1);
		}
	}

	// 保存先フォルダ選択
	public void textBtnDestination(View view) {
		if (s_com.isPro()) {
			// A fresh adapter each time the picker opens; reloadDestination fills it starting from
			// the current backup folder.
			s_destinationViewAdapter = new ViewItemdDestinationAdapter(this,R.layout.listview_destination);

			final View dspView = LayoutInflater.from(s_context).inflate(R.layout.destination_list, null);
			txtview_current_dir = (TextView)dspView.findViewById(R.id.txtview_current_dir);
			lv_destination = (ListView)dspView.findViewById(R.id.destination_list);
			lv_destination.setAdapter(s_destinationViewAdapter);
			lv_destination.setSelectionFromTop(0, 0);

			AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
			builder.setView(dspView);

			reloadDestination(s_destination);
			txtview_current_dir.setText(s_destination);

			lv_destination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					String s_path;

					// Row 0 is the up entry. The path drops one trailing character and is cut at
					// its last slash, so /a/b/c becomes /a/b; a path whose only slash is at index
					// 0, such as /a, is reloaded unchanged.
					if (position == 0) {
						if (s_dirPath.lastIndexOf("/") > 0) {
							s_path = s_dirPath.substring(0, s_dirPath.length() - 1);
							s_path = s_path.substring(0, s_path.lastIndexOf("/"));

							reloadDestination(s_path);
							txtview_current_dir.setText(s_path);
						}
						else {
							reloadDestination(s_dirPath);
						}
					}
					else {
						ListView listView = (ListView)parent;
						final ViewItem item = (ViewItem)listView.getItemAtPosition(position);

						// Any other row descends into the named subfolder; the header then shows
						// the new s_dirPath.
						s_path = s_dirPath + "/" + item.folderPath;

						reloadDestination(s_path);

						txtview_current_dir.setText(s_dirPath);
					}
				}
			});

			builder.setPositiveButton("決定", new DialogInterface.OnClickListener() {
				// ボタンをクリックしたときの動作
				public void onClick(DialogInterface dialog, int whichButton) {
					// OK stores the folder being viewed, which need not be one that was tapped.
					enterDestination(s_dirPath);
				}
			});
			builder.setNegativeButton("キャンセル", null);
			// Added with no listener so the button exists; its listener is attached after show,
			// which keeps the dialog open when it resets the folder.
			builder.setNeutralButton("初期値に戻す", null);

			s_dialog = builder.create();
			s_dialog.show();

			s_dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String s_path = s_com.getDefaultFilesDir(s_context);

					enterDestination(s_path);

					reloadDestination(s_path);
					txtview_current_dir.setText(s_path);
				}
			});
		}
		else {
			s_com.dspFunctionRestriction(s_context,1);
		}
	}

	public void reloadDestination(String s_path) {
		// Lists only subfolders of s_path, sorted by name, below the up entry; an unreadable or
		// missing folder yields only the up entry.
		s_dirPath = s_path;
		File[] files = new File(s_dirPath).listFiles();

		List<String> items = new ArrayList<String>();

		s_destinationViewAdapter.clear();
		s_destinationViewAdapter.add(new ViewItem(R.drawable.ic_return, "一つ上の階層へ"));

		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) items.add(file.getName());
			}

			Collections.sort(items);

			for (int i = 0; i < items.size(); i++) {
				s_destinationViewAdapter.add(new ViewItem(R.drawable.ic_folder, items.get(i).toString()));
			}
		}

		s_destinationViewAdapter.notifyDataSetChanged();
	}					// DBアクセスオブジェクト

	/**
	 * バックアップ先を保存し、説明文言に反映する
	 */
	public void enterDestination(String s_destination) {
		// Updates the field, saves it to the Destination preference and refreshes both texts that
		// show the path.
		this.s_destination = s_destination;
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(s_context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("Destination", s_destination);
		editor.commit();
		text_btn_backup_detail.setText(getResources().getString(R.string.backup_detail).replaceAll("？", this.s_destination) + "\n※バックアップ先は「保存先の変更」から変更できます");
		text_btn_destination_detail.setText(getResources().getString(R.string.destination_detail) + "\n※現在「" + this.s_destination + "」を設定中");
	}

	/**
	 * textBtnCache(View view)
	 * キャッシュ設定の切替処理
	 */
	public void textBtnCache(View view) {
		// This and the switches below read the current value, write the opposite, then re-read it
		// for the check box; non-pro editions only get the restriction notice.
		if (s_com.isPro()) {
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
			if (s_com.isSearchSave(s_context)) {
				// Turning the switch off also deletes search conditions already saved.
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
		if (s_com.isPro()) {
			// Turning off needs no confirmation; turning on requires consent, after which usage
			// info is sent at once if isInfoSendTime allows and the flag is stored as "1".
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
						// The usage send runs on its own thread with no progress dialog; its
						// result code 7 shows no message.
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
	public void textBtnReview(View view) {
		// The https store page is used only if no app can open the market: link.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		try {
			if (s_com.isLite()) {
				intent.setData(Uri.parse("market://details?id=exampledev.karaoke_memo_lite"));
			}
			else {
				intent.setData(Uri.parse("market://details?id=exampledev.karaoke_memo_pro"));
			}
			s_context.startActivity(intent);
		} catch (Exception e) {
			if (s_com.isLite()) {
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=exampledev.karaoke_memo_lite"));
			}
			else {
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=exampledev.karaoke_memo_pro"));
			}
			s_context.startActivity(intent);
		}
	}

	/**
	 * textBtnManyQuestion(View view)
	 * よくある質問処理
	 */
	public void textBtnManyQuestion(View view) {
		s_com.variousCountUp(s_context, "QuestionDspCount");
		// QA_LIST rows hold a title at [0] and an answer at [1]; the list shows titles and a tap
		// opens that row's answer.
		String[] ss = new String[ComConst.QA_LIST.length];
		for (int i=0; i < ComConst.QA_LIST.length; i++) {
			ss[i] = ComConst.QA_LIST[i][0];
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
		builder.setTitle("よくある質問");
		builder.setItems(ss, null);
		builder.setPositiveButton("閉じる", null);
		final AlertDialog l_dialog = builder.show();
		final Button button = l_dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		l_dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View list, int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
				builder.setTitle(ComConst.QA_LIST[position][0]);
				// Placeholders in the answer are filled at display time: @1@ with the default
				// files folder and @2@ with a folder under external storage.
				builder.setMessage(ComConst.QA_LIST[position][1].replaceAll("@1@", s_com.getDefaultFilesDir(s_context)).replaceAll("@2@", Environment.getExternalStorageDirectory() + "/KARAOKE_MEMO"));
				builder.setPositiveButton("閉じる", null);
				builder.show();
			}
		});
		// The close button's listener is replaced after show; it dismisses the list dialog, and
		// errors from dismiss are ignored.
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
		// Form fields are kept in fields so btnInquirySend and runnableSendInquiry can read them
		// after the dialog is shown.
		txt_inquiry_name = (EditText)layout_cain.findViewById(R.id.txt_inquiry_name);
		txt_inquiry_mail = (EditText)layout_cain.findViewById(R.id.txt_inquiry_mail);
		txt_inquiry_content = (EditText)layout_cain.findViewById(R.id.txt_inquiry_content);
		chk_data_send = (CheckBox)layout_cain.findViewById(R.id.chk_data_send);
		new AlertDialog.Builder(s_context);
		builder.setView(layout_cain);
		// Back and outside taps do not close the form; handlerEnd closes it on code 8.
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
		// Name and content are required and mail is optional; without them the dialog only offers
		// to go back and nothing is sent.
		if (txt_inquiry_name.getText().toString().length() > 0 && txt_inquiry_content.getText().toString().length() > 0) {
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
		// Closes the main dialog if one is open; a null s_dialog throws inside the try and is
		// ignored, so calling it with no dialog does nothing.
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
		// Same as btnCancel for the second dialog used by the migration screens.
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
		// Each known tag sets a prepared share link and counts the tap, then the link is opened.
		Intent intent = new Intent(Intent.ACTION_VIEW);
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
		// Messages are joined in the iteration order of INFO_APP_UPD_MESSAGE, separated by a blank
		// line.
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
		// The version comes from the VersionName preference, with 不明 when it was never stored.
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
				// Errors starting the dialog are ignored so the check still runs.
				progressDialogStart("最新バージョンチェック中...", false);
			} catch (Exception e) { }
			// 情報送信スレッド起動
			(new Thread(runnableGetLatestVersion)).start();

		// カルメモの場合
		} else {
			// Non-pro editions are sent to the store page of the pro app, with the https page as
			// fallback when no app handles the market link.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			try {
				// メモプロの市場データに接続
				intent.setData(Uri.parse("market://details?id=com.example.placeholder_pro"));
				// アクティビティの呼び出し
				s_context.startActivity(intent);
			} catch (Exception e) {
				// 市場データに接続できない場合、直接データにアクセス
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.placeholder_pro"));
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
		// Sort key and order come from the stored artist sort, and the label shows their names.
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
				// Selection follows s_artist by exact name; when it is not found, as after a
				// delete or a sort, the position stays 0.
				s_spnArtistSelectPosition = i;
			}
		}

		// 歌手選択内容が0件の場合、グレーアウトします。
		if (all_artist_list.size() == 0 ){
			// With no artists there is nothing to edit or delete, so both buttons are disabled;
			// with entries they keep their state until a selection event.
			btn_artist_edit.setEnabled(false);
			btn_artist_edit.setTextColor(s_buttonTextDisable);
			btn_artist_delete.setEnabled(false);
			btn_artist_delete.setTextColor(s_buttonTextDisable);
			s_spnArtistSelectPosition = 0;
		}

		// 歌手のスピナにリスト内容を設定します。
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(s_context, android.R.layout.simple_spinner_item, spn_items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Looks up the spinner view again rather than using the spn_artist field; both refer to
		// the same id.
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
		// Tags come back as records, so the spinner lists getTagName of each.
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
				// Selection follows s_tag by exact name, otherwise it stays 0.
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
		// Dumps one table to <cache>/<table_id>.tsv in Shift-JIS, one line per string from the
		// matching backup call, with line breaks only between lines; an unknown table id writes an
		// empty file. Returns 0 on success, and on any exception logs through a new api client and
		// returns 1.
		try {
			File filepath = new File( s_com.getDefaultCacheDir(s_context) + "/" + table_id + ".tsv" );
			// Creates the cache folder if needed; the file is truncated because append is false.
			filepath.getParentFile().mkdir();

			// バック画写しデータを取得
			FileOutputStream output = new FileOutputStream(filepath, false);							// エンコ－ドはsjisに対応している必要がある。
			OutputStreamWriter outputWriter = new OutputStreamWriter( output, "Shift-JIS" );
			BufferedWriter writer = new BufferedWriter( outputWriter );

			// バックアップテーブルチェック
			List<String> backupbox = new ArrayList<String>();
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
		// Loads one table from <filepath>/<filename>.tsv read as Shift-JIS. The file is read
		// twice, first to count lines for the bar, then to restore. The first line is a header;
		// later lines lose their double quotes and are split on tabs. Returns 1 when the file is
		// missing or unreadable, 0 otherwise, and rethrows a bad-row error.
		String text_line;
		int lc = 0;
		int rec_counter = 0;

		try {

			// 行数を取得
			BufferedReader get_line = new BufferedReader(
					new InputStreamReader(new FileInputStream(
							new File(filepath + "/" + filename + ".tsv"))
					, "Shift-JIS"));
			while( get_line.readLine() != null ){
				lc++;
			}

			// The maximum counts every line, header included, so the bar fills when the last row
			// is read.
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
					// Only the first line is treated as a header; all later lines are data.
					rec_counter = 1;
				} else {
					// クォーテーションを除外します。
					String text_line_replace = text_line.replace("\"", "");
					// 項目リスト
					String[] text_split = text_line_replace.split("\t",-1);
					// 復元対象データ
					String broken_data = "";
					// The split above uses limit -1, which keeps trailing empty fields: "a\tb\t"
					// gives three fields ending with an empty one, so column positions stay fixed.
					try {
						// DBバックアップテーブルの種類を判定し、本処理を実行します。
						if("KMTBA0".equals(filename)) {
							s_dao.restoreKMTBA0(text_split);
						} else if("KMTBA1".equals(filename)) {
							// Song, artist and tag rows save their second field for the error
							// message before restoring; a row with fewer than two fields throws on
							// that read, so the saved text stays empty.
							broken_data = "■曲\n" + text_split[1];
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
						// A fresh exception is thrown so callers see only its type;
						// runnableDataInput maps it to code 21 and the outer catch of
						// runnableRestore to code 5.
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

		// Each call builds a new dialog in s_progressDialog; jobs then address whichever dialog is
		// current.
		s_progressDialog = new ProgressDialog(s_context);
		s_progressDialog.setMessage(message);
		// With a bar the dialog is horizontal and determinate so jobs can set a maximum and step
		// it; without one it is a spinner.
		if(barFlg) {
			s_progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); 		// プログレスバー利用
			s_progressDialog.setIndeterminate(false);									// 不定ではない
			s_progressDialog.incrementProgressBy(0);									// プログレスバー初期化
			s_progressDialog.incrementSecondaryProgressBy(1);							// コントロールは無視します。
		} else {
			s_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);			// プログレスバーは利用しない
		}
		// The stop button only clears s_threadFlg; the thread keeps running until its next check.
		// Only textBtnImport sets the flag before calling this.
		if(s_threadFlg) {
			s_progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "中止", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// スレッド中断
					s_threadFlg = false;
				}
	        });
		}
		// Back cannot close the dialog; it ends through progressDialogStop in handlerEnd.
		s_progressDialog.setCancelable(false);
		s_progressDialog.show();
	}

	/**
	 * プログレスダイアログを終了します。
	 */
	public void progressDialogStop() {
		// Dismisses and forgets the dialog; a null dialog, as after the usage-info send, is
		// ignored.
		try {
			s_progressDialog.dismiss();
			s_progressDialog = null;
		} catch (Exception e) { }
	}

	/**
	 * 設定を保存値を保存します。
	 */
	public void saveSetting() {
		// Reads nine settings into the s_temp fields; UPF and LST pass "1" as the last argument
		// while the others pass "0".
		s_tempReviewFlg		= s_dao.getGeneralMaster("RVF", "", "01", "0");
		s_tempTheme			= s_dao.getGeneralMaster("THM", "", "01", "0");
		s_tempMode			= s_dao.getGeneralMaster("MOD", "", "01", "0");
		s_tempCache			= s_dao.getGeneralMaster("CAF", "", "01", "0");
		s_tempJs			= s_dao.getGeneralMaster("JSF", "", "01", "0");
		s_tempSearchSave	= s_dao.getGeneralMaster("SRF", "", "01", "0");
		s_tempInfoSend		= s_dao.getGeneralMaster("INF", "", "01", "0");
		s_tempUpdateCheck	= s_dao.getGeneralMaster("UPF", "", "01", "1");
		s_tempListDspSize	= s_dao.getGeneralMaster("LST", "", "01", "1");
	}

	/**
	 * 設定を再読み込みします。
	 */
	public void loadSetting() {
		// Writes the saved values back; it depends on saveSetting having run first, otherwise the
		// fields' initial "0" values are written.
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
		// Re-reads every switch from storage so the check boxes match the settings loadSetting
		// wrote back.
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
		// Restarts the screen with the same intent and no transition animation so a theme change
		// takes effect; field state of this instance is lost.
		Intent intent = getIntent();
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
		// Other keys return false, reporting them as not handled.
		return false;
	}
}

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

import com.fasterxml.jackson.core.JsonProcessingException;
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

public class ManagementActivity extends Activity {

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

	private String s_sortItem = "";

	private String s_artist = "";
	private String s_tag = "";
	private String s_editText = "";
	private String s_editTextArtistName = "";
	private String s_editTextArtistNameYomi = "";
	private String s_furigana = "";
	private String s_restorefileName = "";
	private String s_destination = "";
	private String s_dirPath = "";
	private String s_dataCode = "";
	private String s_brokenData = "";
	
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
	private String sw_artistSortType = "";
	private String sw_tagSortKey = "";
	private String sw_tagSortType = "";

	// ソートボタンテキストカラー
	private int s_buttonTextEnable = 0;
	private int s_buttonTextDisable = 0;

	private int s_spnArtistSelectPosition = 0;
	private int s_spnTagSelectPosition = 0;
	private int s_returnCode = 0; // 結果フラグ
	private int s_checkedItem = 0; // 選択復元（ファイル復元）

	// 処理中フラグ
	private boolean s_threadFlg = false;
	private boolean s_reloadFlg = false;
	private boolean[] s_itemsChecked = null; // チェック・ボタン

	// ダイアログ
	private AlertDialog s_dialog = null;
	private AlertDialog s_dialogSub = null;
	private ProgressDialog s_progressDialog = null;
	
	// 保存先一覧
    private ArrayAdapter<ViewItem> s_destinationViewAdapter = null; // アダプタ
    private ListView lv_destination = null; // 保存先一覧
	
	private CommonUtil s_com = null;
	private api s_api = null;

	public RecordDaoItem s_dao = new RecordDaoItem(this);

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
		public void run() {

			//処理が終わったときに通知するメッセージ
			Message msg = new Message();

			//端末内のメディアファイル検索
			// 検索元ＤＢ「EXTERNAL」
			// _id(MediaId)、_data(path)、title(曲名)、album(アルバム)、artist(アーティスト)、album_id(アルバムid)、artist_id(アーティストid)、duration(曲長さ)、track(音声の時は曲順)
			String[] projection = new String[] { Media._ID, Media.DATA, Media.TITLE, Media.ALBUM, Media.ARTIST, Media.ALBUM_ID, Media.ARTIST_ID, Media.DURATION, Media.TRACK };
			
			ContentResolver resolver = s_context.getContentResolver();
			Cursor cur = resolver.query(Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

			if (cur != null) {
				
				s_progressDialog.setMax(cur.getCount());
				
				int j, k;

				while (cur.moveToNext()) {
					
					s_progressDialog.incrementProgressBy(1);
					
					// The flag is checked after the progress step so a cancel is seen once per
					// row; the final result code below then becomes 99 instead of 0.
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
					// Rows without an artist or title are skipped but still counted in the
					// progress bar, whose maximum is the full cursor count.
					if( artist_name == null || "".equals(artist_name) ){
						continue;
					}
					if( music_name == null || "".equals(music_name) ){
						continue;
					}

					// An empty string from the overlap check means no song with this artist and
					// title exists yet; anything else skips the row, so re-importing does not
					// duplicate songs.
					if( "".equals(s_dao.getMusicOverlapCheck(artist_name, music_name)) ){  // 曲名重複チェック

						// In the trial edition the import stops entirely, rather than skipping,
						// once 50 artists or 100 songs exist; the limits are checked before each
						// insert, so the totals can reach but not exceed them.
						if( s_com.isTrial() &&
								( s_dao.getArtistCount(false) >= 50 ||
								  s_dao.getMusicCount(false) >= 100 )){
							break;
						}

						item.setMusicId(s_dao.getNewMusicId());
						item.setMusicName(music_name);
						item.setCleanMusicName(s_com.cleansing(music_name));
						
						// 曲名yomiセット
						try {
							// Only JSON parse errors fall back to the raw name as its reading; a
							// response lacking "result" or "furigana" makes get() return null and
							// throws a NullPointerException that is not caught.
							JsonNode jsonRoot = new ObjectMapper().readTree(s_api.getFurigana(music_name));
							String musicNameYomi = jsonRoot.get("result").get("furigana").textValue();

							item.setMusicNameYomi(musicNameYomi);
							item.setCleanMusicNameYomi(s_com.cleansing(musicNameYomi));
							
						} catch (JsonProcessingException e) {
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
							
						} catch (JsonProcessingException e) {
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
						// The album has no field of its own, so it is stored in the memo.
						item.setMemo(album); // アルバム
						
						s_dao.insertMusicRecord(item);
					}
				}

				cur.close();
			}

			// 0 means the import ran to the end or stopped at the trial limit; 99 means it was
			// cancelled through s_threadFlg.
			msg.arg1 = s_threadFlg ? 0 : 99;

			handlerEnd.sendMessage(msg);
		}
	};
	
	Runnable runnableClean = new Runnable() {
		public void run() {

			//処理が終わったときに通知するメッセージ
			Message msg = new Message();

			// music_name、artist_nameの洗浄
			s_dao.reCleansing(s_progressDialog, s_api);

			msg.arg1 = 1;

			handlerEnd.sendMessage(msg);
		}
	};
	
	Runnable runnableBackup = new Runnable() {
		public void run() {

			//処理が終わったときに通知するメッセージ
			Message msg = new Message();

			int nLog = 0;
			for(int i=0; i<RecordItem.KMTB_LIST.length; i++){

				nLog += dbBackup(RecordItem.KMTB_LIST[i]);
				s_progressDialog.incrementProgressBy(1);
			}

			// The archive is written only if every table dump returned 0; any nonzero count
			// reports failure (3) without creating a file.
			if( nLog == 0 ){

				File f = null;
				
				String s_dirName = "";
				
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
					int k=1;
					while(f.exists()){
						f = new File(s_destination + "/" + s_dirName + "(" + k + ")" + ".km");
						k++;
					}
				}

				try{
					ZipOutputStream zipout = new ZipOutputStream(new FileOutputStream(f));
					
					for(int i=0; i<RecordItem.KMTB_LIST.length; i++){

						File file = new File(s_com.getDefaultCacheDir(s_context) + "/" + RecordItem.KMTB_LIST[i] + ".tsv");
						
						int contentLength = (int)file.length();
				        // BufferedInputStream rejects a size of 0, so an empty .tsv still gets a
				        // buffer of at least 1 byte.
				        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file), Math.max(1, contentLength));
				        ZipEntry zipEntry = new ZipEntry(file.getName());
				        zipEntry.setSize(contentLength);
				        zipout.putNextEntry(zipEntry);
				        
				        int nBufferLength = (int)file.length();
				        byte [] buffer = new byte[nBufferLength];
				        // An empty table still gets a zero-length entry, so the archive always
				        // holds one .tsv per table in KMTB_LIST.
				        if( contentLength == 0 ){
				        	zipout.write(buffer, 0, nBufferLength);
				        }else{
				        	// Each read asks for the whole file, but the write always uses the
				        	// full buffer length rather than the count actually read, so the entry
				        	// is only correct when the file arrives in one read.
				        	while(bis.read(buffer, 0, contentLength) != -1){
				        		
				        		zipout.write(buffer, 0, nBufferLength);
				        	}
				        }
				        bis.close();
				        zipout.closeEntry();
					}
					zipout.close();

					// The temporary .tsv dumps are removed only after the zip closes without
					// error; on failure they remain in the cache directory.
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
		public void run() {

			//処理が終わったときに通知するメッセージ
			Message msg = new Message();

			try{

		        File file = new File(s_destination + "/" + s_restorefileName + ".km");
		        File outputDir = new File(s_com.getDefaultCacheDir(s_context) + "/"+ s_restorefileName + "/" , file.getName().substring(0, file.getName().lastIndexOf(".")));
	            ZipFile zipFile = new ZipFile(s_destination + "/" + s_restorefileName + ".km");
	            outputDir.mkdir();

	            Enumeration<? extends ZipEntry> entries = zipFile.entries();
	            while(entries.hasMoreElements()) {
	                ZipEntry entry = entries.nextElement();
	                String outputDirPath = outputDir.getCanonicalPath();
	                File entryDestination = new File(outputDirPath, entry.getName());
	                // Canonical paths resolve ".." and symlinks, so an entry named to climb out of
	                // outputDir fails this prefix test and aborts the whole restore via the catch
	                // below, which then wipes all records.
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

				int nLog = 0;
				// 復元
				s_dao.deleteAllRecord();

				// Each dbRestore returns a nonzero count on trouble; the sum must stay 0 for
				// success. The table names are listed here by hand, separate from
				// RecordItem.KMTB_LIST used by the backup.
				nLog += dbRestore(outputDir.getCanonicalPath(), "KMTBA0");
				nLog += dbRestore(outputDir.getCanonicalPath(), "KMTBA1");
				nLog += dbRestore(outputDir.getCanonicalPath(), "KMTBA2");
				nLog += dbRestore(outputDir.getCanonicalPath(), "KMTBA3");
				nLog += dbRestore(outputDir.getCanonicalPath(), "KMTBA4");
				nLog += dbRestore(outputDir.getCanonicalPath(), "KMTBA5");
				
				// outputDir.list() returns null if the directory was never created, which would
				// throw here and land in the catch as a data-broken result.
				String[] list = outputDir.list();
				for(int i=0; i<list.length; i++){
					File temp = new File(outputDir.getCanonicalPath() + "/" + list[i]);
					temp.delete();
				}

				outputDir.delete();

				if( nLog == 0 ){
					msg.arg1 = 4; // 復元成功
				}else{
					s_dao.deleteAllRecord();
					msg.arg1 = 5; // データ破損error
				}

			}catch(Exception e){
				s_dao.deleteAllRecord();
				msg.arg1 = 5; // データ破損error
			}

			handlerEnd.sendMessage(msg);
		}
	};
	
	Runnable runnableInitialization = new Runnable() {
		public void run() {

			//処理が終わったときに通知するメッセージ
			Message msg = new Message();
			
			// The progress bar advances once per table step, six in all, and system data is
			// reloaded after the tables are cleared.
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
		public void run() {

			// Any failure in sending or uploading is swallowed; the handler always receives result
			// 7.
			try {
				
				// 情報送信
				s_api.sendUsageInfo(s_context);
				
				// ファイルアップロード
				if( s_com.isAgreeInfoSend(s_context) ){
					
					String deviceId = Settings.Secure.getString(
										s_context.getContentResolver(),
										android.provider.Settings.Secure.ANDROID_ID);
					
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
		public void run() {

			final String deviceId = Settings.Secure.getString(
							getContentResolver(),
							android.provider.Settings.Secure.ANDROID_ID);

			CreateInquiryCode ic = new CreateInquiryCode();
			final String icode = ic.getInquiryCode();
			// These EditText reads run on the worker thread, not the UI thread.
			final String name = txt_inquiry_name.getText().toString();
			final String mail = txt_inquiry_mail.getText().toString();
			final String content = txt_inquiry_content.getText().toString();

			boolean chk = chk_data_send.isChecked(); // 問い合わせ_分析用データ添付
			
	        final boolean result = s_com.sendInquiry(
	        		s_context, deviceId, icode, name, mail, content, chk);

			//処理が終わったときに通知するメッセージ
			Message msg = new Message();

	        if( result ){
				msg.arg1 = 8;

				// The confirmation mail goes out only after the inquiry is accepted and an address
				// was entered; its result does not change the code 8 already chosen.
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
	 * One row of the destination list: an icon resource and a folder path.
	 */
	private class ViewItem {
		private int folderImg;
		private String folderPath;

	    private ViewItem(int folderImg, String folderPath) {
	        this.folderImg = folderImg;
	        this.folderPath = folderPath;
	    }
	}

}

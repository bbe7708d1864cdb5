package activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import common.CommonUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import systemdb.RecordItem;

public class KaraokeMemoActivity extends Activity {
	private final Context s_context = this;						//コンテキスト
	private String s_artistId = "";								//歌手ID
	private String s_destination = "";							//格納先
	private int s_dspId = 1;									//表示ID
	private boolean s_artistMusicFlag = false;					//歌手リスト or 曲リストの制御フラグ
	private ProgressDialog s_progressDialog = null;				//プログレスダイアログ
	private CommonUtil s_com = null;							//共通

	// バックアップ処理
	Runnable runnableBackup = new Runnable() {
		public void run() {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(s_context);
			// The destination falls back to the default files folder when no preference is set.
			s_destination = prefs.getString("Destination", s_com.getDefaultFilesDir(s_context));
			File tsv, destination;
			int errSum = 0;
			// Each table advances the progress dialog by one, so its maximum must match the table
			// count.
			for(int i = 0; i < RecordItem.KMTB_LIST.length; i++) {
				// テーブル情報のバックアップ
				int err = dbBackup(RecordItem.KMTB_LIST[i]);
				// エラー数を合計する
				errSum = errSum + err;
				//プログレスダイアログ追加
				s_progressDialog.incrementProgressBy(1);
			}
			
			// バックアップ実施結果
			if(errSum == 0) {
				String fileName = "";
				if(s_com.isPro()) {
					// 日付をファイル名にする
					Calendar disDate = Calendar.getInstance();
					SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
					fileName = sDateFormat.format(disDate.getTime());
				}
				else if(s_com.isLite()) {
					fileName = "バックアップデータ(ライト版)";
				}
				else {
					fileName = "バックアップデータ(お試し版)";
				}
				
				destination = new File(s_destination + "/" + fileName + ".km");
				//プロのみ実施
				if(s_com.isPro()) {
					// 日付に加えてインクリメントにする
					int count = 1;
					// Pro backups are named by date, so a second backup on the same day becomes
					// e.g. 20240101(1).km, then (2), never overwriting an earlier file.
					while(destination.exists()) {
						destination = new File(s_destination + "/" + fileName + "(" + count + ")" + ".km");
						count++;
					}
				}
				// .kmファイル(内情はZip)
				try {
					ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(destination));
					for(int i = 0; i < RecordItem.KMTB_LIST.length; i++) {
						tsv = new File(s_destination + "/" + RecordItem.KMTB_LIST[i] + ".tsv");
						// The entry is read in one chunk of the file's length, so a file over 2 GB
						// would wrap this int; the buffer is at least 1 byte because
						// BufferedInputStream rejects a size of 0.
						int b = (int)tsv.length();
						BufferedInputStream bif = new BufferedInputStream( new FileInputStream(tsv), Math.max(1, b) );
						ZipEntry zipEntry = new ZipEntry( tsv.getName() );
						zipEntry.setSize( b );
						
						zipOut.putNextEntry(zipEntry);
						byte[] by = new byte[(int)tsv.length()];
						// An empty table still gets an entry of size 0 so the archive always holds
						// one entry per table.
						if ( b == 0 ) {
							zipOut.write(by, 0, by.length);
						}
						else {
							while(bif.read(by, 0, b) != -1)
							{
								zipOut.write(by, 0, by.length);
							}
						}
						bif.close();
						zipOut.closeEntry();
					}
					zipOut.close();
					//tsvファイルは削除する
					for(int i = 0; i < RecordItem.KMTB_LIST.length; i++) {
						tsv = new File(s_destination + "/" + RecordItem.KMTB_LIST[i] + ".tsv");
						tsv.delete();
					}
					Message message = new Message();
					message.arg1 = 1;
					handlerEnd.sendMessage(message);
				} catch (Exception e) {
					Message message = new Message();
					message.arg1 = 2;
					handlerEnd.sendMessage(message);
				}
			}
			else {
				Message message = new Message();
				message.arg1 = 2;
				handlerEnd.sendMessage(message);
			}
		}
	};
	// 終了通知
	private final Handler handlerEnd = new Handler() {
		@Override
		public void handleMessage(Message msg){
			// 0 ends an edit operation, 1 reports backup success, 2 reports backup failure; every
			// case closes the progress dialog.
			switch (msg.arg1) {
			case 0:
				// 選択モード解除
				selectEditMenuReset(true);
				if(s_dspId == 1 && s_artistMusicFlag) {
					refresh(true);
					s_artistMusicFlag = true;
					// 曲リスト表示
					dspArtistMusicList(s_artistId);
				}
				else {
					refresh(true);
				}
				// メニューバー変更
				btnCancel(null);
				Toast.makeText(s_context, "処理が完了しました", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(s_context, "バックアップが完了しました", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(s_context, "バックアップに失敗しました\n「よくある質問」を確認してください", Toast.LENGTH_SHORT).show();
				break;
			}
			progressDialogStop();
		}
	};
}

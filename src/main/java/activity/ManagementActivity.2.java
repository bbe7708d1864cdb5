package activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import common.CommonUtil;
import common.api;
import brirebex.common.util.CreateSpecificCode;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;

/**
 * Screen driving data migration: export uploads data under a new migration code, import downloads
 * a code's archive and restores tables, and a version check compares against the server. Each
 * runnable reports one result code to handlerEnd through Message.arg1.
 */
public class ManagementActivity extends Activity {
	// インスタンス化用Context
	private final Context s_context = this;

	private String s_dataCode = "";
	private String s_brokenData = "";
	private ProgressDialog s_progressDialog = null;
    private CommonUtil s_com = null;
	private api s_api = null;
	public RecordDaoItem s_dao = new RecordDaoItem(this);

    /**
     * スレッド処理（エクスポート処理）
     * 引数		：なし
     * 戻り値	：なし
     **/
    Runnable runnableDataOutput = new Runnable(){
		@Override
		public void run(){
			android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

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
				SharedPreferences sp3 = PreferenceManager.getDefaultSharedPreferences(s_context);
				SharedPreferences.Editor editor = sp3.edit();
				// Issue time in epoch milliseconds, stored with the code so a later check can
				// judge expiry from it.
				long nowTime = new java.util.Date().getTime();
				editor.putLong("DataMigrationCodeExpiration", nowTime);
				// 発行したコードの値も保存
				editor.putString("DataMigrationCode", orderNo);
				// commit() writes synchronously, which is acceptable here because this runs off
				// the UI thread.
				editor.commit();
			}

			// Status codes from uploadData with no case below leave sts at "0", so the handler
			// receives 0.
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

			// Each export outcome maps to a distinct handler code: 10 success, 20 no file, 19
			// connection fault, 11 error.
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
		@Override
		public void run(){
			String		ownerId					= android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			String		cacheDir				= s_com.getDefaultCacheDir(s_context);
			int			resultStatus			= 0;
			int         reTry 					= 0;
			ZipFile		zipFile					= null;
			boolean		isZipOpen				= false;

			// 処理結果ステータス定義
			final int STS_SUCCESSFUL	= 0;	// データカタログ無し
			final int STS_FILE_NOT		= 1;	// 正常終了
			final int STS_NODATE		= 7;	// 破損データ異常
			final int STS_NORETRY		= 8;	// 範囲外異常
			final int STS_ERROR			= 9;	// 異常終了

			// 操作ログ出力（移行データ取込処理）
			s_api.outputMigrationLog("INPUT_CODE", "BEGIN", s_dataCode);

			// データダウンロード処理
			resultStatus = s_com.downloadData(s_context, s_dataCode, "/app/files/migration/");
			// Here 1 from downloadData is the success path despite the STS_FILE_NOT name; the
			// labels on these status constants are swapped relative to the import switch below,
			// which maps 1 to "12" (success) and 0 to "14" (no catalog).
			if(resultStatus == STS_FILE_NOT){
				// ダウンロードデータ解凍処理
				File exportFile = null;
				File workDir = null;

				try{
					// Condition is checked before the increment, so reTry can reach 6, giving up
					// to six open attempts; each failed open downloads the archive again before
					// the next try.
					while(reTry <= 5 && !isZipOpen){				// データ開放処理
						reTry++;

						exportFile = new java.io.File(cacheDir + "/" + s_dataCode + ".km");		// ダウンロードしたファイルのインポートします。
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
					if (isZipOpen) {
						workDir.mkdir();				// 解凍したファイルを格納するフォルダを作成します。
						Enumeration<? extends ZipEntry> entries = zipFile.entries();

						while(entries.hasMoreElements()){							// 指定した場所に、全てのファイルを解凍処理します。
							ZipEntry zipFileEntry = entries.nextElement();
							String workPath = workDir.getCanonicalPath();
							File outputFile = new File(workPath, zipFileEntry.getName());
							// Canonical paths resolve ".." segments, so an entry name that would
							// land outside workDir fails this prefix test and aborts the whole
							// import through the outer catch with STS_ERROR.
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
									byte[] length = new byte[ 1024 ];
									int size;
									while ((size = inputStream.read(length)) != -1) {
										outputStream.write(length, 0, size);
									}								// 解凍したdbファイルを指定の場所に出力します。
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

						// Restore runs only when every stream and the zip closed without error,
						// since any close failure sets STS_ERROR and skips it.
						if(resultStatus == STS_FILE_NOT){
							// レコードテーブル削除処理
							s_dao.deleteAllRecord();

							// DB内、各テーブルデータ復元処理
							try{
								// RECORD
								s_brokenData = "";

								// One progress step per table in KMTB_LIST, so the bar's maximum
								// should match that list's length.
								for(int i=0; i<RecordItem.KMTB_LIST.length; i++){
									s_progressDialog.incrementProgressBy(1);
									dbRestore(workDir.getCanonicalPath(), RecordItem.KMTB_LIST[i]);
								}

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
		    switch (resultStatus){
				// データカタログ無し
				case STS_SUCCESSFUL:
					// ステータス返却
					sts = "14";
				    // 操作ログ出力（移行データ取込処理）
					s_api.outputMigrationLog("INPUT_CODE", "NONE", s_dataCode);
					break;
				// 正常終了
				case STS_FILE_NOT:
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
		@Override
		public void run() {
			// ステータス定義
			final int STATUS_LATEST	= 0;	// 最新Ver.
			final int STATUS_NEWEST	= 1;	// 新Ver.アリ
			final int STATUS_ERROR	= 9;	// 異常終了
			int status = 0;

			// ネットワークにつながっているか
			ConnectivityManager connect = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			// No active network is the only path to STATUS_ERROR; an error from the server lookup
			// itself is reported as latest.
			if(connect.getActiveNetworkInfo() == null){	// ネットワーク不良
				status = STATUS_ERROR;
			}else{		// 該当端末の現在のVersionCodeを取得
				PackageInfo packageInfo = null;
				int myVersionCode = 0;
				try{
				    packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
				    myVersionCode = packageInfo.versionCode;
				} catch (PackageManager.NameNotFoundException e) {
				    e.printStackTrace();
				}

				// 最新のVersionCodeを取得
				int latestVersionCode = s_api.getLatestVersion();

				// A server value of 0 or less is treated as a failed lookup and reported as up to
				// date, as is any failure to read the installed versionCode, which stays 0.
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
					// Handler codes are offset from the local status: latest gives 15, newer gives
					// 16, no network gives 17.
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

}

/*
 * Collects the app's shared helpers: edition checks, settings lookups, usage timers and counters,
 * FTP transfer of data archives, and prompt dialogs. The edition is fixed by s_appType at
 * construction, and several methods return early unless it is "PRO". Persistent settings come from
 * two stores. The general master table is reached through a new RecordDaoItem in each call. The
 * default SharedPreferences hold timestamps, counters and saved search conditions. For transfers,
 * uploadData first has createKmFile build a zip archive of table dumps in the cache directory,
 * sends it, then always deletes it through deleteKmFile, while downloadData leaves the retrieved
 * archive in that same directory for the caller.
 */
package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import brirebex.common.util.Cleansing;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;

/**********************************************************
 * クラス定義（カラオケメモ共通メソッド）
 */
public class CommonUtil {

    //フィールド変数
    final Cleansing s_cleanser = new Cleansing();
    /**
     * Edition code tested by isPro, isLite and isTrial. With the empty default all three report
     * false, so pro-only methods do nothing until a type is supplied.
     */
    public String s_appType = "";
    /**
     * Application identifier handed to every api instance, used as the source name in error logs
     * and printed in inquiry mails.
     */
    public String s_appId = "";
    /**
     * Identifier supplied by the caller. It goes to api and into usage upload file names, whereas
     * uploadData, downloadData and createKmFile read the device value from Settings.Secure for
     * their error logs.
     */
    public String s_androidId = "";

    //コンストラクタ
    public CommonUtil(String is_appType, String is_appId, String is_androidId){
        // Arguments are stored as given with no check. A null type does not break the edition
        // checks, because they call equals on the literal.
        s_appType = is_appType;
        s_appId = is_appId;
        s_androidId = is_androidId;
    }

    /**
     * 機能名　：isPro
     * 処理概要：「PRO」判定
     */
    public boolean isPro(){
        // Matching is exact and case-sensitive, so "pro" is not PRO. Theme lookup, send timing and
        // the counters all return early when this is false.
        return "PRO".equals(s_appType);
    }

    /**
     * 機能名　：isLite
     * 処理概要：「LITE」判定
     */
    public boolean isLite(){
        return "LITE".equals(s_appType);
    }

    /**
     * 機能名　：isTrial
     * 処理概要：「トライアル」判定
     */
    public boolean isTrial(){
        return "TRIAL".equals(s_appType);
    }

    /**
     * 機能名　：checkPermission
     * 処理概要：権限チェック
     */
    public void checkPermission(Context context,String permission){
        //権限チェック
        if(ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
            // The request is asynchronous: the answer arrives later in the activity's
            // onRequestPermissionsResult with request code 1, so callers cannot rely on the
            // permission being granted when this returns. The cast requires the context to be an
            // Activity.
            ActivityCompat.requestPermissions((Activity) context,new String[]{permission},1);
        }
    }

    /**
     * 機能名　：getDefaultFilesDir
     * 処理概要：ファイルディレクトリ取得
     */
    public String getDefaultFilesDir(Context context){
        return context.getExternalFilesDir(null).getPath();
    }

    /**
     * 機能名　：getDefaultCacheDir
     * 処理概要：キャッシュディレクトリ取得
     */
    public String getDefaultCacheDir(Context context){
        // App-private cache directory. createKmFile, uploadData, downloadData and deleteKmFile all
        // build their paths under it, so they must be given the same file name to find each
        // other's files.
        return context.getCacheDir().getPath();
    }

    /**
     * 機能名　：getDate
     * 処理概要：現在日時取得
     * 戻り値　：指定書式で編集した現在日時
     */
    public String getDate(String inFormat){
        // Pattern letters follow SimpleDateFormat in the default locale and time zone, and an
        // invalid pattern throws IllegalArgumentException. sendUsageInfo uses yyyyMMdd to stamp
        // the upload name.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(inFormat);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * 機能名　：getUpdateMessage
     * 処理概要：アップデートメッセージ編集
     */
    public String getUpdateMessage(int iv_updHistory){
        StringBuffer sb=new StringBuffer();
        //メッセージ編集
        for (Integer key : ComConst.INFO_APP_UPD_MESSAGE.keySet()) {
            // Only entries newer than the stored history are kept, joined by a blank line. If the
            // map held keys 70, 80 and 90 and the history were 75, the result would be the
            // messages for 80 and 90. A history at or above every key gives an empty string.
            // Output order follows the map's own key order.
            if(iv_updHistory < key){
                if(sb.length() > 0){
                    sb.append("\n\n");
                }
                sb.append(ComConst.INFO_APP_UPD_MESSAGE.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * 機能名　：getAppTheme
     * 処理概要：アプリテーマ取得
     */
    public int getAppTheme(Context context){
        int li_return = 0;  //有効な値が存在しない場合は値[0]を返す

        //製品版以外の場合は処理終了（Lite版とTrial版では製品版機能の権限なし）
        if(!isPro()){
            return li_return;
        }
        //DB接続(汎用マスタ)
        RecordDaoItem daoItem = new RecordDaoItem(context);

        //テーマ取得
        try{
            // The fallback argument is the same 0 this method returns on failure. li_return
            // changes only after a successful parse, so a non-numeric value or any lookup
            // exception leaves it at 0.
            String ls_recode = daoItem.getGeneralMaster("THM","","01",String.valueOf(li_return));
            li_return = Integer.parseInt(ls_recode);
        }catch(Exception e){
            //処理なし
        }
        return li_return;
    }

    /**
     * 機能名　：setAppTheme
     * 処理概要：アプリテーマを設定
     */
    public void setAppTheme(Context context){
        int li_dspTheme = getAppTheme(context);
        // Only 1 selects the light theme. 0, any other number and every non-PRO edition (where
        // getAppTheme gives 0) fall to the device default. Android applies setTheme only to views
        // inflated afterwards, so this must run before the content view is set.
        switch(li_dspTheme){
            case 0:
                //デフォルト設定
                context.setTheme(android.R.style.Theme_DeviceDefault);
                break;
            case 1:
                //ライトテーマを設定
                context.setTheme(android.R.style.Theme_DeviceDefault_Light);
                break;
            default:
                //デフォルト設定
                context.setTheme(android.R.style.Theme_DeviceDefault);
                break;
        }

    }

    /**
     * 機能名　：getDspMode
     * 処理概要：表示モード取得
     */
    public int getDspMode(Context context){
        int li_return = 1;  //有効な値が存在しない場合はデフォルト値の値[1]を返す

        //DB接続(汎用マスタ)
        RecordDaoItem daoItem = new RecordDaoItem(context);

        //表示モード取得
        try{
            // Same pattern as getAppTheme but without the edition gate: a failed lookup or parse
            // keeps the value 1.
            String ls_recode = daoItem.getGeneralMaster("MOD","","01",String.valueOf(li_return));
            li_return = Integer.parseInt(ls_recode);
        }catch(Exception e){
            //処理なし
        }
        return li_return;
    }

    /**
     * 機能名　：getListDspSize
     * 処理概要：リスト表示サイズ取得
     */
    public int getListDspSize(Context context){
        int li_return = 1;  //有効な値が存在しない場合はデフォルト値の値[1]を返す

        //DB接続(汎用マスタ)
        RecordDaoItem daoItem = new RecordDaoItem(context);

        //リスト表示サイズ取得
        try{
            // Same as getDspMode but reads kind LST; failures keep the value 1.
            String ls_recode = daoItem.getGeneralMaster("LST","","01",String.valueOf(li_return));
            li_return = Integer.parseInt(ls_recode);
        }catch(Exception e){
            //処理なし
        }
        return li_return;
    }

    /**
     * 機能名　：isCache
     * 処理概要：キャッシュ利用判定
     */
    public boolean isCache(Context context){
        boolean lb_return = false;  //有効な値が存在しない場合は「利用しない」を返す

        //DB接続(汎用マスタ)
        RecordDaoItem daoItem = new RecordDaoItem(context);

        //キャッシュ利用設定取得
        try{
            // Only the exact string "1" turns the flag on. "0", null, any other text or an
            // exception all give false.
            String ls_recode = daoItem.getGeneralMaster("CAF","","01","0");
            if("1".equals(ls_recode)){
                lb_return = true;
            }
        }catch(Exception e){
            //処理なし
        }

        return lb_return;
    }

    /**
     * 機能名　：isJs
     * 処理概要：歌詞JS利用判定
     */
    public boolean isJs(Context context){
        boolean lb_return = false;  //有効な値が存在しない場合は「利用しない」を返す

        //DB接続(汎用マスタ)
        RecordDaoItem daoItem = new RecordDaoItem(context);

        //JS利用設定取得
        try{
            // Same rule as isCache, read from kind JSF.
            String ls_recode = daoItem.getGeneralMaster("JSF","","01","0");
            if("1".equals(ls_recode)){
                lb_return = true;
            }
        }catch(Exception e){
            //処理なし
        }
        return lb_return;
    }

    /**
     * 機能名　：isSearchSave
     * 処理概要：検索条件保存
     */
    public boolean isSearchSave(Context context){
        boolean lb_return = false;  //有効な値が存在しない場合は「利用しない」を返す

        //DB接続(汎用マスタ)
        RecordDaoItem daoItem = new RecordDaoItem(context);

        //検索条件保存設定取得
        try{
            // Same rule as isCache, read from kind SRF.
            String ls_recode = daoItem.getGeneralMaster("SRF","","01","0");
            if("1".equals(ls_recode)){
                lb_return = true;
            }
        }catch(Exception e){
            //処理なし
        }
        return lb_return;
    }

    /**
     * 機能名　：isRegistered
     * 処理概要：登録済み楽曲表示
     */
    public boolean isRegistered(Context context){
        boolean lb_return = false;  //有効な値が存在しない場合は「利用しない」を返す

        //DB接続(汎用マスタ)
        RecordDaoItem daoItem = new RecordDaoItem(context);

        //登録済み楽曲表示設定取得
        try{
            // Same rule as isCache, read from kind RGF.
            String ls_recode = daoItem.getGeneralMaster("RGF","","01","0");
            if("1".equals(ls_recode)){
                lb_return = true;
            }
        }catch(Exception e){
            //処理なし
        }
        return lb_return;
    }

    /**
     * 機能名　：isUpdateCheck
     * 処理概要：更新（アップデート）チェック
     */
    public boolean isUpdateCheck(Context context){
        boolean lb_return = false;  //有効な値が存在しない場合は「利用しない」を返す

        //DB接続(汎用マスタ)
        RecordDaoItem daoItem = new RecordDaoItem(context);

        //アップデートチェック取得
        try{
            // Unlike the other flags, the fallback passed here is "1". An exception still yields
            // false.
            String ls_recode = daoItem.getGeneralMaster("UPF","","01","1");
            if("1".equals(ls_recode)){
                lb_return = true;
            }
        }catch(Exception e){
            //処理なし
        }

        return lb_return;
    }

    /**
     * 機能名　：isUpdateCheckTime
     * 処理概要：アップデートアラーム表示フラグ判定
     * 引数　　：ib_check - true：設定変更
     * 　　　　：             false：参照
     */
    public boolean isUpdateCheckTime(Context context, boolean ib_check){
        // Answers whether the stored check date differs from today. The date is written only when
        // ib_check is true.
        boolean lb_return = false;

        //共通設定取得
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();

        //当日日時設定
        String ls_today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        //前回チェック日取得
        String ls_recode = sharedPref.getString("UpdateCheckTime","");

        //フラグ設定更新
        if(ib_check){
            // The comparison below uses the value read before this write. So on the first call of
            // a day with ib_check true the result is still true, and any later call that day
            // returns false. With ib_check false, repeated calls keep returning true until some
            // call records the day.
            editor.putString("UpdateCheckTime",ls_today);
            editor.commit();
        }

        //表示可フラグ設定
        if(!ls_today.equals(ls_recode)){
            lb_return = true;
        }

        return lb_return;
    }

    /**
     * 機能名　：isAgreeInfoSend
     * 処理概要：各種情報使用承認
     */
    public boolean isAgreeInfoSend(Context context){
        boolean lb_return = false;  //有効な値が存在しない場合は「利用しない」を返す

        //DB接続(汎用マスタ)
        RecordDaoItem daoItem = new RecordDaoItem(context);

        //使用承認情報取得
        try{
            String ls_recode = daoItem.getGeneralMaster("INF","","01","0");
            if("1".equals(ls_recode)){
                lb_return = true;
            }
        }catch(Exception e){
            //処理なし
        }

        return lb_return;
    }

    /**
     * 機能名　：getDataMigretionCode
     * 処理概要：データ移行コード取得
     */
    public String getDataMigretionCode(Context context){

        //共通設定取得
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();

        //現在日時取得
        Date date=new Date();
        //有効期限（7日）切れの場合はデータクリア
        if(((date.getTime() - sharedPref.getLong("DataMigrationCodeExpiration",0))/1000) >= 604800L){
            // Reached when the stored time is at least 604800 seconds (7 × 24 × 3600) in the past.
            // An unset time reads as 0, whose age is the whole epoch offset, so the code is
            // cleared and an empty string returned unless a time was stored alongside it.
            editor.putLong("DataMigrationCodeExpiration",0);
            editor.putString("DataMigrationCode","");
            editor.commit();
        }
        //コード取得
        return sharedPref.getString("DataMigrationCode","");
    }

    /**
     * 機能名　：isInfoSendTime
     * 処理概要：情報送信可フラグ判定
     * 引数　　：is_androidId - AndroidIDの値
     * 戻り値　：true - 送信可
     *         ：false - 送信不可
     */
    public boolean isInfoSendTime(Context context, String is_androidId){

        //製品版以外の場合は処理終了（Lite版とTrial版では製品版機能の権限なし）
        if(!isPro()){
            return false;
        }

        boolean lb_return = false;

        //共通設定取得
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();

        //当日日時設定
        Date date=new Date();
        long ll_today = date.getTime();

        //AndroidID未登録の場合は登録のみ行い送信しない
        if("".equals(sharedPref.getString("AndroidId",""))){
            //日時設定
            editor.putString("AndroidId",is_androidId);
            // The first call only registers: the device id and the current time are saved and
            // false is returned. Later calls check only that some id is stored; they do not
            // compare it with is_androidId.
            editor.putLong("InfoSendTime",ll_today);

            //フラグ設定更新
            editor.commit();

        //前回送信から30日以上経過している場合は送信可として更新
        }else if(((ll_today - sharedPref.getLong("InfoSendTime",0))/1000) >= ComConst.INFO_SEND_LIMIT){
            // Elapsed milliseconds are divided by 1000 before the comparison, so
            // ComConst.INFO_SEND_LIMIT is in seconds. Reaching it restarts the interval from now
            // and returns true; otherwise nothing is written.
            editor.putLong("InfoSendTime",ll_today);
            editor.commit();

            //送信可フラグ設定
            lb_return = true;
        }

        return lb_return;
    }

    /**
     * 機能名　：sendUsageInfo
     * 処理概要：利用情報送信
     */
    public void sendUsageInfo(Context context){
        //データ登録
        api Api = new api(s_appType, s_appId,s_androidId);
        // The api call runs for every edition and regardless of consent; only the file upload
        // below is gated.
        Api.sendUsageInfo(context);

        //データアップロード
        if(isAgreeInfoSend(context)){
            // The archive is named from the id field and today's yyyyMMdd date, so a second upload
            // on the same day uses the same remote name.
            uploadData(context,s_androidId + "_" + getDate("yyyyMMdd") ,  "/app/files/usage/");
        }
    }

    /**
     * 機能名　：uploadData
     * 処理概要：ファイルアップロード
     * 戻り値　：0 - 成功
     * 　　　　：1 - 接続・ログイン・ディレクトリ移動エラー
     * 　　　　：2 - データなし
     * 　　　　：9 - エラー
     */
    public int uploadData(Context context, String is_fileName, String is_remoteDir){

        //共通情報取得
        String ls_androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        //strictmodeを無視して強制的に接続させる設定
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Clears the thread's StrictMode policy so the blocking network and disk work below is
        // allowed on whatever thread calls this. That includes the main thread, where network
        // access otherwise raises NetworkOnMainThreadException.
        StrictMode.setThreadPolicy(policy);

        //変数初期化
        FTPClient client = new FTPClient();
        api Api = new api(s_appType, s_appId,s_androidId);
        // Stays 1 for the connect, login and directory failures below, which return it directly.
        int ll_return = 1;
        try{
            //処理開始（アップロードファイル作成）
            int li_return = createKmFile(context,is_fileName);
            // createKmFile codes map to this method's codes: 90 becomes 2 and 99 becomes 9.
            // Because the finally block still runs, any partial archive is deleted on these early
            // returns too.
            if(li_return != 0){
                //アップロードデータなし
                if(li_return == 90){
                    ll_return = 2;
                }else if(li_return == 99){
                    ll_return = 9;
                }else{
                    ll_return = 0;
                }
                return ll_return;
            }

            //設定情報
            client.setDefaultTimeout(ComConst.API_TIME_OUT_LONG);

            //接続開始
            client.connect("files.example",ComConst.API_FTP_PORT);
            // connect only opens the socket, so the server's greeting code must be checked
            // separately. A non-positive reply is logged and ends with code 1.
            if(!FTPReply.isPositiveCompletion(client.getReplyCode())){
                Api.outputErrorLog(s_appId,"uploadData","Error",ls_androidId,"connection_error");
                return ll_return;
            }

            //ログイン
            client.setSoTimeout(ComConst.API_TIME_OUT_LONG);
            // A rejected login returns false rather than throwing, hence the explicit check.
            if(!client.login("FTP_USER_PLACEHOLDER","FTP_PASSWORD_PLACEHOLDER")){
                Api.outputErrorLog(s_appId,"uploadData","Error",ls_androidId,"login_error");

                return ll_return;
            }

            //ルートディレクトリに移動
            client.setDataTimeout(ComConst.API_TIME_OUT_LONG);
            // Moves to the server root so that is_remoteDir, combined below with the file name,
            // resolves from there. Callers pass it with leading and trailing slashes.
            if (!client.changeWorkingDirectory("/")){
                Api.outputErrorLog(s_appId,"uploadData","Error",ls_androidId,"directory_move_error");
                return ll_return;
            }

            // Binary type keeps the zip bytes unaltered; in ASCII mode line endings could be
            // rewritten in transit.
            client.setFileType(FTP.BINARY_FILE_TYPE);
            // Passive mode lets the client open the data connection, which works from behind
            // typical mobile NAT. It must be set before the transfer command.
            client.enterLocalPassiveMode();
            // Reads the archive that createKmFile just wrote to the cache directory under the same
            // name.
            FileInputStream lf = new FileInputStream(getDefaultCacheDir(context) + "/" + is_fileName + ".km");
            client.storeFile(is_remoteDir + is_fileName + ".km",lf);

            //クローズ
            lf.close();

            // Success is reported once storeFile returns without throwing.
            ll_return = 0;

        } catch (Exception ex) {
            //エラーログ出力
            Api.outputErrorLog(s_appId,"uploadData","Exception",ls_androidId,getString(ex));
            // Any exception, such as a missing local archive or a network timeout, is logged with
            // the flattened stack trace and reported as 9.
            ll_return = 9;
        }finally{
            //切断
            if(client.isConnected()){
                try{
                    // Disconnect failures are ignored. The archive is then deleted whatever the
                    // outcome, so it is not kept for a later retry.
                    client.disconnect();
                }catch(IOException ioe){
                }
            }

            //km削除
            deleteKmFile(context,is_fileName);
        }
        return ll_return;
    }

    /**
     * 機能名　：downloadData
     * 処理概要：ファイルダウンロード
     * 戻り値　：0 - データなし
     *         ：1 - 成功
     *         ：9 - エラー
     */
    public int downloadData(Context context,String is_fileName, String is_remoteDir){
        // Codes here differ from uploadData: 0 means nothing to fetch, 1 means success and 9 means
        // failure. It starts at 9 so an exception leaves failure.
        int ll_return = 9;
        //共通情報取得
        String ls_androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        //strictmodeを無視して強制的に接続させる設定
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        //変数初期化
        FTPClient client = new FTPClient();
        api Api = new api(s_appType, s_appId,s_androidId);

        try{
            //設定情報
            client.setDefaultTimeout(ComConst.API_TIME_OUT_LONG);

            //接続開始
            client.connect("files.example",ComConst.API_FTP_PORT);
            if(!FTPReply.isPositiveCompletion(client.getReplyCode())){
                Api.outputErrorLog(s_appId,"downloadData","Error",ls_androidId,"connection_error");
                return 9;
            }

            //ログイン
            client.setSoTimeout(ComConst.API_TIME_OUT_LONG);
            if(!client.login("FTP_USER_PLACEHOLDER","FTP_PASSWORD_PLACEHOLDER")){
                Api.outputErrorLog(s_appId,"downloadData","Error",ls_androidId,"login_error");
                return 9;
            }

            //リモートディレクトリに移動
            client.setDataTimeout(ComConst.API_TIME_OUT_LONG);
            // A missing remote directory is treated as no data (0) rather than an error, and it is
            // not logged.
            if (!client.changeWorkingDirectory(is_remoteDir)){
                return 0;
            }

            client.setFileType(FTP.BINARY_FILE_TYPE);
            client.enterLocalPassiveMode();
            // Opening the stream creates or truncates the local archive before the transfer, so a
            // file exists in the cache even when nothing is retrieved.
            FileOutputStream lf = new FileOutputStream(getDefaultCacheDir(context) + "/" + is_fileName + ".km");
            client.retrieveFile(is_remoteDir + is_fileName + ".km",lf);

            //クローズ
            lf.close();

            //ファイル存在チェック
            FTPFile lf_check = client.mlistFile(is_remoteDir + is_fileName + ".km");
            // Existence is decided by asking the server for the file's listing after the transfer.
            // null means the file is absent and gives 0.
            if(lf_check == null){
                ll_return = 0;
            }else{
                ll_return = 1;

            }

        } catch (Exception ex) {
            //エラーログ出力
            Api.outputErrorLog(s_appId,"downloadData","Exception",ls_androidId,getString(ex));

        }finally{
            //切断
            if(client.isConnected()){
                try{
                    client.disconnect();
                }catch(IOException ioe){
                }
            }
        }
        return ll_return;
    }

    /**
     * 機能名　：sendInquiry
     * 処理概要：問い合わせ送信
     * 戻り値　：SUCCSESS（true）- 送信成功
     * 　　　　：ERROR（false）- 送信失敗
     */
    public boolean sendInquiry(Context context,String is_androidId ,String is_inquiryCode,String is_userName,String is_mailAddress,String is_content, boolean ib_attach){

        //共通情報取得
        api Api = new api(s_appType, s_appId, s_androidId);
        // Used only for the stored VersionName shown in the mail; "-" appears when it is unset.
        SharedPreferences sharedPrf = PreferenceManager.getDefaultSharedPreferences(context);

        String ls_attachFile;
        try{
            //添付ファイル有無
            if(ib_attach){
                //ファイルアップロード
                uploadData(context,is_inquiryCode,"/app/files/inquiry/");

                // The attachment name matches what uploadData stored under the inquiry folder. The
                // mail is sent whatever code uploadData returns.
                ls_attachFile = is_inquiryCode + ".km";
            }else{
                ls_attachFile = "なし";
            }
            //メール送信(問い合わせ)
            String ls_subject = "【カラオケメモ】問合せ[？]";
            // The full-width question mark in the template is the slot replaced by the inquiry
            // code.
            ls_subject = ls_subject.replaceAll("？",is_inquiryCode);

            String ls_Message = "【お問い合わせ番号】" + "\n" + is_inquiryCode + "\n";
            ls_Message = ls_Message + "【お名前】" + "\n" + is_userName + "\n";
            ls_Message = ls_Message + "【メールアドレス】" + "\n" + is_mailAddress + "\n";
            ls_Message = ls_Message + "【お問い合わせ内容】" + "\n" + is_content + "\n";
            ls_Message = ls_Message + "【アプリ】" + "\n" + s_appId + "(" + sharedPrf.getString("VersionName","-") + ")\n";
            ls_Message = ls_Message + "【AndroidID】" + "\n" + is_androidId + "\n";
            ls_Message = ls_Message + "【添付ファイル】" + "\n" + ls_attachFile;
            // The body is a series of labelled blocks, each followed by a newline; the attachment
            // line ends the text without one.
            Api.sendMail("inquiry@mail.example" ,ls_subject ,ls_Message);

            // True only means no exception was thrown while building and handing off the mail.
            return true;
        }catch(Exception e){
            //エラーログ出力
            Api.outputErrorLog(s_appId,"sendInquiry","Exception",is_androidId,getString(e));
            return false;
        }
    }

    /**
     * 機能名　：variousCountUp
     * 処理概要：各種カウントアップ
     */
    public void variousCountUp(Context context,String is_key){

        //製品版以外の場合は処理終了（Lite版とTrial版では製品版機能の権限なし）
        if(!isPro()){
            return;
        }
        //共通設定取得
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        // An absent key reads as 0, so the first call stores 1. Any key string may be used, but
        // variousCountReset zeroes only its fixed list.
        int li_cnt = sharedPref.getInt(is_key,0);

        //カウントアップ
        editor.putInt(is_key,li_cnt + 1);
        // commit writes synchronously and blocks until the preferences are persisted.
        editor.commit();
    }

    /**
     * 機能名　：variousCountReset
     * 処理概要：各種カウントリセット
     */
    public void variousCountReset(Context context){

        //製品版以外の場合は処理終了（Lite版とTrial版では製品版機能の権限なし）
        if(!isPro()){
            return;
        }
        //共通設定取得
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();

        //カウントリセット
        editor.putInt("StartupCount",0);
        // Keys counted through variousCountUp that are not named here keep their values after a
        // reset.
        editor.putInt("ManualEntryCount",0);
        editor.putInt("DenmokuEntryDamCount",0);
        editor.putInt("DenmokuEntryJoyCount",0);
        editor.putInt("SearchCount",0);
        editor.putInt("RandomOneCount",0);
        editor.putInt("RandomTenCount",0);
        editor.putInt("RandomThirtyCount",0);
        editor.putInt("ImportCount",0);
        editor.putInt("OptimisationCount",0);
        editor.putInt("BackupCount",0);
        editor.putInt("RestoreCount",0);
        editor.putInt("InitializationCount",0);
        editor.putInt("AListSortCount",0);
        editor.putInt("AMListSortCount",0);
        editor.putInt("MListSortCount",0);
        editor.putInt("SListSortCount",0);
        editor.putInt("ArtistSortCount",0);
        editor.putInt("TagSortCount",0);
        editor.putInt("MusicEditCount",0);
        editor.putInt("MultiEditCount",0);
        editor.putInt("LyricsJsSettingCount",0);
        editor.putInt("LyricsDspCount",0);
        editor.putInt("DataRegistDspCount",0);
        editor.putInt("QuestionDspCount",0);
        editor.putInt("FriendLineCount",0);
        editor.putInt("FriendTwitterCount",0);
        editor.putInt("FriendFacebookCount",0);
        editor.putInt("FriendGoogleCount",0);
        editor.putInt("FriendMixiCount",0);
        editor.putInt("FriendMailCount",0);
        editor.putInt("AppHistoryDspCount",0);
        editor.putInt("AppInfoDspCount",0);
        editor.putInt("OfficialTwitterCount",0);
        editor.putInt("OfficialSiteCount",0);
        editor.putInt("RankingSearchWeeklyCount",0);
        editor.putInt("RankingSearchMonthlyCount",0);
        editor.putInt("RankingSearchYearCount",0);
        editor.putInt("RankingSearchTotalCount",0);
        editor.putInt("RankingSearchBurstCount",0);
        editor.putInt("RankingSearchAnimationCount",0);
        editor.putInt("RankingSearchVocaloidCount",0);
        editor.putInt("RankingEntryCount",0);
        editor.commit();
    }

    /**
     * 機能名　：deleteSearchSave
     * 処理概要：検索条件削除
     */
    public void deleteSearchSave(Context context){

        //共通設定取得
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();

        //データ削除
        editor.putString("SeartchArtist","");  //歌手名
        editor.putString("SeartchMusic","");   //曲名
        // Not every field returns to empty: the tag connector resets to AND, the search type to
        // ARTIST, and numeric fields to 0.
        editor.putString("SeartchTagConnector","AND");    //タグの条件
        editor.putString("SeartchTag1","");    //タグ１
        editor.putString("SeartchTag2","");    //タグ２
        editor.putString("SeartchStatus","");   //特記事項
        editor.putInt("SeartchRateValue",0);   //レート（値）
        editor.putInt("SeartchRateInequality",0);  //レート（不等号）
        editor.putInt("SeartchSingValue",0);   //累計歌唱数（値）
        editor.putInt("SeartchSingInequality",0);  //累計歌唱数（不等号）
        editor.putInt("SeartchPointValue",0);   //累計獲得得点（値）
        editor.putInt("SeartchPointInequality",0);  //累計獲得得点（不等号）
        editor.putString("SeartchMemo","");   //楽曲メモ
        editor.putInt("DenmokuMachineNo",0);   //電目の検索機種番号
        editor.putString("DenmokuMachineName","");   //電目の検索機種名
        editor.putString("DenmokuKeyword","");   //電目の検索キーワード
        editor.putString("DenmokuType","ARTIST");   //電目の検索種別
        editor.putInt("DenmokuMatchs",0);   //電目のマッチング種別

        editor.commit();
    }

    /**
     * 機能名　：dspReviewPopup
     * 処理概要：評価ポップアップ
     */
    public void dspReviewPopup(Context context){

        //DB接続(汎用マスタ)・共通設定取得
        RecordDaoItem daoItem = new RecordDaoItem(context);
        // The editor is captured by the Later button's listener, so it is used after this method
        // returns, when that button is pressed.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();

        //評価ポップアップフラグ取得
        String ls_popupFlg = daoItem.getGeneralMaster("RVF","","01","0");
        //未評価、または「あとで」選択時以外は処理実施しない
        if(!"0".equals(ls_popupFlg) && !"3".equals(ls_popupFlg)){
            // Only status 0 and 3 continue. Statuses 1 and 2, written by the positive and negative
            // buttons, stop all future prompts, and so does any other stored value.
            return;
        }

        //評価判定カウント(未設定の場合は登録曲数を初期値とする)
        int li_ReviewCount = sharedPref.getInt("ReviewDecisionCount",daoItem.getMusicCount(false));
        // With no stored count, the number of registered songs from the DAO seeds it, so a library
        // already at the threshold prompts at once. Each call that does not prompt adds one and
        // saves it.
        li_ReviewCount += 1;
        // When the prompt is shown, the incremented count is not saved. Only choosing Later resets
        // it to 0; after the other choices the status check above ends the flow.
        if(li_ReviewCount >= ComConst.REVIEW_DECISION_COUNT){
            String ls_title;    //ダイアログタイトル名
            String ls_message;  //メッセージ
            String ls_buttonJudg;   //評価するボタンの名称
            String ls_buttonAfud;   //評価しないボタンの名称

            // Pro and Lite ask for a rating. Trial, and any unrecognised type, gets the upgrade
            // pitch instead.
            if(isPro() || isLite()){
                ls_title = "カラオケメモの評価";
                ls_message = "カラオケメモをご利用いただきありがとうございます。\n"
                            +"ご意見ご要望など、簡単な評価をお願いいたします。";
                ls_buttonJudg = "評価する";
                ls_buttonAfud = "評価しない";
            }else{
                ls_title = "製品版のご案内";
                ls_message = "カラオケメモ（お試し版）をご利用いただきありがとうございます。\n"
                            +"満足いただけましたら登録制限のない製品版をぜひご利用ください。";
                ls_buttonJudg = "製品版はこちら";
                ls_buttonAfud = "興味ない";
            }

            //アラートダイアログ生成
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(ls_title);
            builder.setMessage(ls_message);

            builder.setPositiveButton(ls_buttonJudg, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Status 1 is written before the store is opened, so the prompt stays off even
                    // if launching fails.
                    daoItem.setGeneralMaster("RVF","","01","1");

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    try{
                        if(isLite()){
                            // マーケットアプリを起動
                            intent.setData(Uri.parse("market://details?id=example.karaoke_memo_lite"));
                        }else{
                            // マーケットアプリを起動
                            intent.setData(Uri.parse("market://details?id=example.karaoke_memo_pro"));
                        }
                        // アプリ起動
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // Reached when the store link cannot be opened, for example when no app
                        // handles it, and the same intent is retried with a web address. Trial
                        // builds fall to the non-Lite branch and are sent to the Pro listing.
                        if(isLite()){
                            // ブラウザを起動
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=example.karaoke_memo_lite"));
                        }else{
                            // ブラウザを起動
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=example.karaoke_memo_pro"));
                        }
                        // アプリ起動
                        context.startActivity(intent);
                    }
                }
            });

            builder.setNegativeButton(ls_buttonAfud, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Status 2 ends future prompts without opening anything.
                    daoItem.setGeneralMaster("RVF","","01","2");
                }
            });

            builder.setNeutralButton("あとで", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Status 3 keeps prompting enabled. With the count at 0, the next prompt waits
                    // until the threshold is reached again.
                    daoItem.setGeneralMaster("RVF","","01","3");

                    //次回表示までのカウントをリセット
                    editor.putInt("ReviewDecisionCount",0);
                    editor.commit();
                }
            });
            // Back presses and outside taps cannot dismiss the dialog, so one of the three buttons
            // always decides the status.
            builder.setCancelable(false);

            //ダイアログ生成／表示
            builder.show();
        }else{
            //評価判定カウントを記録
            editor.putInt("ReviewDecisionCount",li_ReviewCount);
            // Below the threshold the new count is saved; for example, a stored 4 becomes 5 and
            // the dialog waits.
            editor.commit();
        }
    }

    /**
     * 機能名　：createKmFile
     * 処理概要：アップロードファイル作成
     * 戻り値　：0 - 成功
     * 　　　　：90 - ファイル作成不可
     * 　　　　：99 - エラー
     */
    public int createKmFile(Context context,String is_fileName){

        //共通設定
        String ls_androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Stays 90 when a FileNotFoundException is caught, since that handler assigns nothing.
        // Other exceptions give 99, and a clean run gives 0.
        int ll_return = 90;

        //DB接続(汎用マスタ)
        RecordDaoItem daoItem = new RecordDaoItem(context);
        api Api = new api(s_appType, s_appId, s_androidId);

        //出力ファイル作成
        File lf_Zipfile = new File(getDefaultCacheDir(context) + "/" + is_fileName + ".km");

        try{
            //KMTBデータ
            for(int li_cnt = 0 ; li_cnt < RecordItem.KMTB_LIST.length ; li_cnt++){
                File lf_tsvfile = new File(getDefaultCacheDir(context) + "/" + is_fileName + "/" + RecordItem.KMTB_LIST[li_cnt] + ".tsv");
                // mkdir creates only the last level, which is enough because the cache directory
                // itself already exists. Its result is ignored because the folder may already be
                // there.
                lf_tsvfile.getParentFile().mkdir();

                FileOutputStream lf_Out = new FileOutputStream(lf_tsvfile,false);
                // Text is encoded in Shift-JIS, so readers of the archive must decode it the same
                // way.
                OutputStreamWriter lw_out = new OutputStreamWriter(lf_Out,"Shift-JIS");
                BufferedWriter lw_bw = new BufferedWriter(lw_out);
                List<String> ls_list = new ArrayList<String>();

                // Only the six known table names have a backup query; any other name in the list
                // produces an empty TSV.
                if("KMTBA0".equals(RecordItem.KMTB_LIST[li_cnt])){
                    ls_list = daoItem.backupKMTBA0();	//バックアップ
                }else if("KMTBA1".equals(RecordItem.KMTB_LIST[li_cnt])){
                    ls_list = daoItem.backupKMTBA1();	//バックアップ
                }else if("KMTBA2".equals(RecordItem.KMTB_LIST[li_cnt])){
                    ls_list = daoItem.backupKMTBA2();	//バックアップ
                }else if("KMTBA3".equals(RecordItem.KMTB_LIST[li_cnt])){
                    ls_list = daoItem.backupKMTBA3();	//バックアップ
                }else if("KMTBA4".equals(RecordItem.KMTB_LIST[li_cnt])){
                    ls_list = daoItem.backupKMTBA4();	//バックアップ
                }else if("KMTBA5".equals(RecordItem.KMTB_LIST[li_cnt])){
                    ls_list = daoItem.backupKMTBA5();	//バックアップ
                }

                // Rows are joined by the platform line separator with none after the last row, so
                // an empty list gives a zero-byte file.
                for(int li_cntx=0;li_cntx < ls_list.size();li_cntx++){
                    if(li_cntx != 0){
                        lw_bw.newLine();
                    }

                    lw_bw.write(ls_list.get(li_cntx));
                }
                lw_bw.flush();
                lw_bw.close();
            }

            //Zipファイル作成
            ZipOutputStream lo_zout = new ZipOutputStream(new FileOutputStream(lf_Zipfile));

            for(int li_cnt = 0 ; li_cnt < RecordItem.KMTB_LIST.length ; li_cnt++){
                File lf_tsvfile = new File(getDefaultCacheDir(context) + "/" + is_fileName + "/" + RecordItem.KMTB_LIST[li_cnt] + ".tsv");
                // The file size is narrowed to int, so each dump is expected to stay under 2 GB.
                int ll_FileSize = (int)lf_tsvfile.length();
                // BufferedInputStream rejects a buffer size of 0, hence the minimum of 1 for empty
                // dumps.
                BufferedInputStream li_Zin = new BufferedInputStream(new FileInputStream(lf_tsvfile),Math.max(1, ll_FileSize));

                // Entries use only the bare file name, so the archive is flat with each table's
                // TSV at its root.
                ZipEntry lz_zentry = new ZipEntry(lf_tsvfile.getName());
                lz_zentry.setSize(ll_FileSize);
                lo_zout.putNextEntry(lz_zentry);

                //Zipファイル出力
                int li_len = (int)lf_tsvfile.length();

                byte[] lc_data = new byte[li_len];
                // An empty dump still gets an entry, with no bytes written.
                if(ll_FileSize == 0){
                    lo_zout.write(lc_data,0,li_len);
                }else{
                    // The buffer is the size of the whole file, so one read normally fills it and
                    // the next returns -1.
                    while (li_Zin.read(lc_data,0,ll_FileSize) != -1) {
                        lo_zout.write(lc_data,0, li_len);
                    }
                }


                li_Zin.close();
                lo_zout.closeEntry();
            }

            //Zipファイルクローズ
            lo_zout.close();

            // Reached only after every entry is written and the zip stream is closed.
            ll_return = 0;
        } catch (FileNotFoundException lf) {
        } catch (Exception ex) {
            //エラーログ出力
            Api.outputErrorLog(s_appId,"createKmFile","Exception",ls_androidId,getString(ex));
            ll_return = 99;
        }finally{
            //TSVファイル削除
            for(int li_cnt = 0 ; li_cnt < RecordItem.KMTB_LIST.length ; li_cnt++){
                // The TSVs are removed whatever the outcome, leaving only the zip archive, which
                // uploadData deletes after sending.
                File lf_eFile = new File(getDefaultCacheDir(context) + "/" + is_fileName + "/" + RecordItem.KMTB_LIST[li_cnt] + ".tsv");
                //ファイル削除
                lf_eFile.delete();

            }
        }
        return ll_return;
    }

    /**
     * 機能名　：deleteKmFile
     * 処理概要：kmファイル削除
     */
    public void deleteKmFile(Context context,String is_fileName){
        // Removes only the archive at the cache path createKmFile wrote. A missing file is
        // ignored, since delete then just returns false.
        File lf_eFile = new File(getDefaultCacheDir(context) + "/" + is_fileName + ".km");
        //ファイル削除
        lf_eFile.delete();
    }


    /**
     * 機能名　：dspFunctionRestriction
     * 処理概要：機能制限ダイアログ
     */
    public void dspFunctionRestriction(Context context ,int ii_restriction ){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Code 1 offers only the Pro purchase, and code 2 offers both Pro and Lite. Other codes
        // show just the Close button with no message.
        if(ii_restriction == 1 || ii_restriction == 2){
            builder.setMessage("この機能は製品版でのみ利用可能です");
            builder.setPositiveButton("製品版を購入する", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    try{
                        // マーケットアプリを起動
                        intent.setData(Uri.parse("market://details?id=example.karaoke_memo_pro"));
                    } catch (Exception e) {
                        // ブラウザを起動
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=example.karaoke_memo_pro"));
                    } finally {
                        // アプリ起動
                        context.startActivity(intent);
                    }
                }
            });
        }
        // For code 2 this message replaces the one set above, and the Lite button is added beside
        // the Pro button.
        if(ii_restriction == 2){
            builder.setMessage("この機能は製品版またはライト版でのみ利用可能です");
            builder.setNegativeButton("ライト版を購入する", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    try{
                        // マーケットアプリを起動
                        intent.setData(Uri.parse("market://details?id=example.karaoke_memo_lite"));
                    } catch (Exception e) {
                        // ブラウザを起動
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=example.karaoke_memo_lite"));
                    } finally {
                        // アプリ起動
                        context.startActivity(intent);
                    }
                }
            });
        }

        // A null listener just dismisses the dialog.
        builder.setNeutralButton("閉じる", null);
        builder.show();
    }

    /**
     * 機能名　：getPullArtistSort
     * 処理概要：プルリストのソート（歌手）
     */
    public String getPullArtistSort(String is_kind, Context context){
        //DB接続(汎用マスタ)
        RecordDaoItem daoItem = new RecordDaoItem(context);
        // "key" reads code 01 with fallback A, and "type" reads code 02 with fallback A; any other
        // kind returns an empty string. The values use the codes that getSortKeyName and
        // getSortTypeName turn into labels.
        String ls_return = "";

        //プルSQLソート用のキー条件
        if("key".equals(is_kind)){
            //キー条件
            ls_return = daoItem.getGeneralMaster("ODR","ARTIST","01","A");
        }else if("type".equals(is_kind)){
            //種別条件
            ls_return = daoItem.getGeneralMaster("ODR","ARTIST","02","A");
        }

        return ls_return;
    }

    /**
     * 機能名　：getPullTagSort
     * 処理概要：プルリストのソート（タグ）
     */
    public String getPullTagSort(String is_kind, Context context){
        //DB接続(汎用マスタ)
        RecordDaoItem daoItem = new RecordDaoItem(context);
        // Same as getPullArtistSort but for the TAG subkey, except that the key fallback is T.
        String ls_return = "";

        //プルSQLソート用のキー条件
        if("key".equals(is_kind)){
            //キー条件
            ls_return = daoItem.getGeneralMaster("ODR","TAG","01","T");
        }else if("type".equals(is_kind)){
            //種別条件
            ls_return = daoItem.getGeneralMaster("ODR","TAG","02","A");
        }

        return ls_return;
    }
    /**
     * 機能名　：getSortKeyName
     * 処理概要：ソートキー名称取得
     */
    public String getSortKeyName(String is_sortKey){
        // Maps a sort key code to its display label, including the A and T fallbacks used by the
        // pull sort lookups.
        if ("A".equals(is_sortKey)) {
            return "歌手名（表示）";
        } else if ("AY".equals(is_sortKey)) {
            return "歌手名（よみ）";
        } else if ("M".equals(is_sortKey)) {
            return "曲名（表示）";
        } else if ("MY".equals(is_sortKey)) {
            return "曲名（よみ）";
        } else if ("R".equals(is_sortKey)) {
            return "レート";
        } else if ("S".equals(is_sortKey)) {
            return "歌唱数";
        } else if ("P".equals(is_sortKey)) {
            return "点数";
        } else if ("T".equals(is_sortKey)) {
            return "タグ名";
        } else if ("E".equals(is_sortKey)) {
            return "登録日";
        } else if ("U".equals(is_sortKey)) {
            return "更新日";
        } else{
            // Unknown or null input returns the text NULL, not a null reference.
            return "NULL";
        }
    }

    /**
     * 機能名　：getSortTypeName
     * 処理概要：ソート種別名称取得
     */
    public String getSortTypeName(String is_sortType){
        // A means ascending and Z descending; anything else gives the text NULL.
        if ("A".equals(is_sortType)) {
            return "昇順";
        } else if("Z".equals(is_sortType)){
            return "降順";
        }else{
            return "NULL";
        }
    }

    /**
     * 機能名　：replaceIllegalChar
     * 処理概要：禁則文字（wiki読込時）置換
     */
    public String replaceIllegalChar(String is_content){
        // Entities are decoded one after another with &amp; first, so a doubly encoded &amp;lt;
        // ends up as <. The patterns contain no regex metacharacters, so replaceAll acts as plain
        // replacement. A null argument throws NullPointerException.
        is_content = is_content.replaceAll("&amp;","&");
        is_content = is_content.replaceAll("&lt;","<");
        is_content = is_content.replaceAll("&gt;",">");
        is_content = is_content.replaceAll("&hellip;","…");
        is_content = is_content.replaceAll("&rarr;","→");
        is_content = is_content.replaceAll("&rArr;","⇒");
        is_content = is_content.replaceAll("&darr;","↓");
        is_content = is_content.replaceAll("&uarr;","↑");
        is_content = is_content.replaceAll("&plusmn;","±");
        is_content = is_content.replaceAll("&times;","×");
        is_content = is_content.replaceAll("&#34;","\"");
        is_content = is_content.replaceAll("&#39;","'");
        is_content = is_content.replaceAll("&#x27;","'");

        return is_content;
    }

    /**
     * 機能名　：getString
     * 処理概要：エラーメッセージ取得（スタックトレースの空白を「_」に置換）
     */
    public String getString (Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        String ret = sw.toString();
        // Every space in the trace, including those inside the exception message, becomes an
        // underscore before the text is passed to outputErrorLog.
        ret = ret.replaceAll(" ","_");
        return ret;
    }

    /**
     * 機能名　：cleansing
     * 処理概要：データクレンジング実行
     * ○仕様
     * 　：文字列に対し、各種置換処理を行う
     * ○引数
     * 　：is_target-ターゲット名称
     */
    public String  cleansing(String is_target){
        // Delegates to the shared Cleansing instance with the fixed arguments F and true.
        return s_cleanser.cleansing(is_target,"F", true);
    }

    /**
     * 機能名　：isUpdateClean
     * 処理概要：更新版ごとの処理（Clean）
     */
    public boolean isUpdateClean(int ii_updHistory){

        boolean lb_return = false;
        // True for any history below 61, so 60 gives true and 61 gives false. The update checks
        // below follow the same strict pattern with their own bound.
        if(ii_updHistory < 61 ){
            lb_return = true;
        }

        return lb_return;
    }
    /**
     * 機能名　：isUpdateInfoSend
     * 処理概要：更新版ごとの処理（情報送信）
     */
    public boolean isUpdateInfoSend(int ii_updHistory){
        boolean lb_return = false;
        // Strictly below 72: 71 gives true and 72 gives false.
        if(ii_updHistory < 72 ){
            lb_return = true;
        }

        return lb_return;
    }

    /**
     * 機能名　：isUpdateInfoSendCheckInitialization
     * 処理概要：更新版ごとの処理（情報送信(アップデートチェック時）)
     */
    public boolean isUpdateInfoSendCheckInitialization(int ii_updHistory){
        boolean lb_return = false;
        // Strictly below 51: 50 gives true and 51 gives false.
        if(ii_updHistory < 51 ){
            lb_return = true;
        }

        return lb_return;
    }

    /**
     * 機能名　：isUpdateStorageInitialization
     * 処理概要：更新版ごとの処理（起動時のストレージ作成(共通)）
     */
    public boolean isUpdateStorageInitialization(int ii_updHistory){
        boolean lb_return = false;
        // Strictly below 110: 109 gives true and 110 gives false.
        if(ii_updHistory < 110 ){
            lb_return = true;
        }

        return lb_return;
    }
}

package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.Button;
import common.CommonUtil;
import java.io.File;

import systemdb.RecordDaoItem;

/**
 * データ管理画面のクラスです。
 * 歌手・タグの編集・削除と、データの移行を行います。
 */
public class ManagementActivity extends Activity{

    /**
     * Held as a field so the anonymous Handler and dialog listeners can build dialogs against this
     * Activity instead of their own inner-class instances.
     */
    private final Context s_context = this;

    private Button btn_artist_edit = null;
    private Button btn_artist_delete = null;
    private Button btn_tag_edit = null;
    private Button btn_tag_delete = null;

    // 保存データ
    private String s_artist = "";
    private String s_tag = "";
    private String s_dataCode = "";
    private String s_brokenData = "";

    /** 無効時のボタンフォントカラー */
    private int s_buttonTextDisable = 0;

    private int s_returnCode = 0;

    private boolean s_threadFlg = false;
    private boolean s_reloadFlg = false;

    /**
     * インポート・エクスポート・最適化時の
     * プログレスダイアログ
     */
    private ProgressDialog s_progressDialog = null;

    /** 共通処理クラスインスタンス */
    private CommonUtil s_com = null;

    /** データベースクラスインスタンス */
    public RecordDaoItem s_dao = new RecordDaoItem(this);

    /** 終了ハンドラ */
    private final Handler handlerEnd = new Handler(){

        /**
         * 処理結果に応じたメッセージを表示する
         * @param msg Message
         */
        @Override
        public void handleMessage(Message msg){

            String s_message = "";
            // Cleared before any branch so a new operation can start once this result is handled;
            // only case 12 sets the reload flag again below.
            s_threadFlg = false;
            s_reloadFlg = false;

            AlertDialog.Builder builder = new AlertDialog.Builder(s_context);

            // 一時ファイルのパス＆ファイル名
            String defaultCacheDir = s_com.getDefaultCacheDir(s_context);
            // Temporary file for this device, named from the ANDROID_ID under the cache dir, for
            // example "<cacheDir>/<androidId>.km". It is deleted after every result, success or
            // failure.
            String fileName = defaultCacheDir + "/" +
                    Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) +
                    ".km";

            // msg.arg1 is the result code posted by the worker thread; each case resets screen
            // state as needed and picks the text for the closing dialog. An empty message, as in
            // case 16 and the default branch, shows no closing dialog.
            switch (msg.arg1) {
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

                // Return code 9 tells the calling screen that data changed and must be reloaded
                // when this screen closes.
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

                // After initialisation no artist or tag is selected, so the edit and delete
                // buttons are disabled and shown in the disabled text color.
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
            case 8:
                btnCancel(null);

                s_message = "送信されました";

                break;
            case 9:
                s_message = "送信できませんでした";
                break;
            case 10:

                btnDataCodeConf(null);

                s_message = "引き継ぎコードの発行が完了しました";
                break;
            case 11:
                s_message = "引き継ぎコードの発行に失敗しました\n再度お試しください\nもし解決しない場合は「お問い合わせ」メニューからお問い合わせください";
                break;
            case 12:

                // 保存した検索条件を消す
                s_com.deleteSearchSave(s_context);

                // The sub-dialog is closed before the main one, the same order used in cases 13,
                // 18 and 21.
                btnCancelSub(null);
                btnCancel(null);

                // 引継ぐことが出来た場合
                s_reloadFlg = true;

                s_message = "データの引き継ぎが完了しました";

                break;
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
            case 14:
                s_message = "引き継ぎコードが間違っているか、有効期限が切れています。\n入力した引き継ぎコードをご確認ください。";
                break;
            case 15:
                s_message = "お使いのカラオケメモは最新です";
                break;
            case 16:

                // A separate builder is used because this case offers an update choice instead of
                // the shared closing dialog. It leaves s_message empty, so the shared dialog is
                // not shown.
                AlertDialog.Builder builder3 = new AlertDialog.Builder(s_context);

                builder3.setMessage("新しいバージョンが見つかりました。");
                builder3.setPositiveButton("アップデートする", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // market://で始まるURIはPlayStoreを開く
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        // If the market URI cannot be set, the web store page is used instead. The
                        // finally block starts the view either way.
                        try {
                            intent.setData(Uri.parse("market://details?id=example.karaoke_memo_pro"));

                        } catch (Exception e) {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=example.karaoke_memo_pro"));

                        } finally {
                            s_context.startActivity(intent);
                        }
                    }
                });
                builder3.setNegativeButton("キャンセル", null);
                builder3.show();

                break;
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

                // With no recorded bad record a generic text is shown. Otherwise the "？"
                // placeholder in the template is replaced by the record held in s_brokenData.
                if ("".equals(s_brokenData)) {
                    s_message = "データの引き継ぎに失敗しました\nデータに不備（文字化け、特殊文字）がある可能性があります\nもし解決しない場合は「お問い合わせ」メニューからお問い合わせください";
                } else {
                    s_message = "データの引き継ぎに失敗しました\n以下のデータに不備がある（文字化け、ハートなどの特殊文字が含まれている）可能性があります\n\n？\n\n引き継ぎ元のデータを修正のうえ、再度「引き継ぎコード発行」からお試しください\nもし解決しない場合は「お問い合わせ」メニューからお問い合わせください";
                    s_message = s_message.replace("？", s_brokenData);
                }

                break;
            case 99:
                s_message = "中止しました";
                break;
            default:
                break;
            }

            // 一時ファイルの削除
            File file = new File(fileName);

            if (file.exists() == true) {
                file.delete();
            }

            // 一時ファイルの削除
            fileName = defaultCacheDir + "/" + s_dataCode + ".km";
            file = new File(fileName);

            if (file.exists() == true) {
                file.delete();
            }

            // Transfer results (12, 13, 18) advance the progress bar by one more step before the
            // dialog is stopped; this relies on s_progressDialog being non-null for these codes.
            if (msg.arg1 == 12
            || msg.arg1 == 13
            || msg.arg1 == 18) {
                s_progressDialog.incrementProgressBy(1);
            }

            // プログレスダイアログを止める
            progressDialogStop();

            if (s_message.length() > 0) {

                builder.setMessage(s_message);
                builder.setPositiveButton("閉じる", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // データの引き継ぎが完了した場合
                        // 画面を閉じる
                        if (s_reloadFlg) {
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
}

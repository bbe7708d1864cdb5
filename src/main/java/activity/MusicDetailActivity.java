/*
 * Shows one song's stored details, loaded from the database by the MUSIC_ID intent extra, and lets
 * the user edit it, delete it, count a sing, and look up lyrics in a web view inside a sliding
 * drawer. onCreate applies the theme, binds the views, fills them through setMusicInfo and wires
 * the listeners. dspPage loads either the saved lyrics URL or a title search, with a progress
 * dialog shown from page start until it finishes. s_webReadFlg gates new loads: the lyrics button
 * and the JavaScript toggle clear it before loading, and a finished page, a missing network or an
 * encoding failure sets it again. s_returnCode stays 0 until a sing count, a successful edit or a
 * delete sets it to 1, and every exit passes it to setResult so the caller can tell whether data
 * changed.
 */
package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import common.ComConst;
import common.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;

//
// @file MusicDetailActivity.java
// @brief 曲詳細画面
//

public class MusicDetailActivity extends Activity
{
    // 固有
    private final Context s_context = this;

    // html用ボタン
    private Button btn_lyrics = null;
    private Button btn_lyrics_web = null;

    // 共通用ボタン
    private Button btn_edit = null;
    private Button btn_delete = null;
    private Button btn_close = null;

    // 共通用テキスト
    private TextView textView_detail_artist_name = null;
    private TextView textView_detail_artist_name_yomi = null;
    private TextView textView_detail_artist_name_yomi_title = null;
    private TextView textView_detail_music_name = null;
    private TextView textView_detail_music_name_yomi = null;
    private TextView textView_detail_music_name_yomi_title = null;
    private TextView textView_detail_key = null;
    private TextView textView_detail_tag = null;
    private TextView textView_detail_memo = null;
    private TextView textView_detail_sing_flag_checkBox = null;
    private TextView textView_detail_sing_count = null;
    private TextView textView_detail_point = null;
    private TextView textView_detail_entry_date = null;
    private TextView textView_detail_update_date = null;

    // 共通用イメージ
    private ImageView imageView_detail_status = null;

    // チェックボックス
    private CheckBox chk_js_flg = null;

    // レーティング
    private RatingBar detail_ratingBar = null;

    // WEBVIEW
    private WebView webView_lyrics = null;

    // スライドメニュー
    private SlidingDrawer slidingdrawer_lyrics = null;

    // フラグ
    private boolean s_webReadFlg = false;
    /**
     * Starts true and is cleared the first time the drawer opens while s_webReadFlg is set, so the
     * saved lyrics page loads automatically only on that first open.
     */
    private boolean s_webFirstReadFlg = true;

    // 変数
    private RecordItem s_item = null;
    /**
     * Replaced in onCreate by the MUSIC_ID extra and used as the key for every database read and
     * sing-count update on this screen.
     */
    private String s_musicId = "";
    /**
     * 0 means nothing changed; 1 is set after a sing count, an edit that returns result 1, or a
     * delete, and is handed to setResult on every way out of the screen.
     */
    private int s_returnCode = 0;

    // プログレスダイアログ
    private ProgressDialog s_progressDialog = null;

    // 共通クラス
    private CommonUtil s_com = null;

    // DBアクセスクラス
    private final RecordDaoItem s_dao = new RecordDaoItem(this);

    /**
     * 生成時処理
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android only accepts this before content is added, so it must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 共通クラスインスタンス化
        s_com = new CommonUtil(
            getResources().getString(R.string.app_type),
            getResources().getString(R.string.app_id),
            Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID)
        );

        // テーマ設定
        s_com.setAppTheme(s_context);

        // Inflating after setAppTheme lets the theme chosen just above apply to the views in this
        // layout.
        setContentView(R.layout.music_detail);

        // Theme 1 selects menu image 1, and any other value, including 0, falls back to 0;
        // setMenuImage then turns 0 into the white return icon and anything else into the black
        // one.
        int appTheme = s_com.getAppTheme(s_context);
        switch(appTheme) {
            case 1:  setMenuImage(1); break;
            case 0:
            default: setMenuImage(0); break;
        }

        // タイトルをセットする
        TextView title = (TextView)findViewById(R.id.txt_title);
        title.setText(getResources().getString(R.string.page_title_detail));

        // 各画面部品
        btn_lyrics = (Button)findViewById(R.id.btn_lyrics);
        btn_lyrics_web = (Button)findViewById(R.id.btn_lyrics_web);
        btn_edit = (Button)findViewById(R.id.btn_edit);
        btn_delete = (Button)findViewById(R.id.btn_delete);
        btn_close = (Button)findViewById(R.id.btn_close);
        textView_detail_artist_name = (TextView)findViewById(R.id.textView_detail_artist_name);
        textView_detail_artist_name_yomi = (TextView)findViewById(R.id.textView_detail_artist_name_yomi);
        textView_detail_artist_name_yomi_title = (TextView)findViewById(R.id.textView_detail_artist_name_yomi_title);
        textView_detail_music_name = (TextView)findViewById(R.id.textView_detail_music_name);
        textView_detail_music_name_yomi = (TextView)findViewById(R.id.textView_detail_music_name_yomi);
        textView_detail_music_name_yomi_title = (TextView)findViewById(R.id.textView_detail_music_name_yomi_title);
        textView_detail_key = (TextView)findViewById(R.id.textView_detail_key);
        textView_detail_tag = (TextView)findViewById(R.id.textView_detail_tag);
        textView_detail_memo = (TextView)findViewById(R.id.textView_detail_memo);
        imageView_detail_status = (ImageView)findViewById(R.id.imageView_detail_status);
        chk_js_flg = (CheckBox)findViewById(R.id.chk_js_flg);
        slidingdrawer_lyrics = (SlidingDrawer)findViewById(R.id.slidingdrawer_lyrics);

        textView_detail_sing_flag_checkBox = (TextView)findViewById(R.id.textView_detail_sing_flag_checkBox);
        textView_detail_sing_count = (TextView)findViewById(R.id.textView_detail_sing_count);
        textView_detail_point = (TextView)findViewById(R.id.textView_detail_point);
        textView_detail_entry_date = (TextView)findViewById(R.id.textView_detail_entry_date);
        textView_detail_update_date = (TextView)findViewById(R.id.textView_detail_update_date);
        detail_ratingBar = (RatingBar)findViewById(R.id.detail_ratingBar);
        webView_lyrics = (WebView)findViewById(R.id.webView_lyrics);

        // パラメーターを取得
        s_musicId = getIntent().getStringExtra("MUSIC_ID");
        // Must run after every view above is bound, since it writes into them; it also sets
        // s_webReadFlg to true, which the first drawer opening depends on.
        setMusicInfo();

        // プログレス
        s_progressDialog = new ProgressDialog(s_context);

        // 画面背景カラー
        LinearLayout layout_lyrics = (LinearLayout) findViewById(R.id.layout_lyrics);
        // Uses the same theme mapping as the header: 1 gives the white list background, and any
        // other value gives the black one.
        switch(s_com.getAppTheme(s_context)) {
            case 1:  layout_lyrics.setBackgroundResource(R.drawable.list_back_white); break;
            case 0:
            default: layout_lyrics.setBackgroundResource(R.drawable.list_back_black); break;
        }

        // JavaScript設定のチェック状態
        chk_js_flg.setChecked(s_com.isJs(s_context));

        // 無料版の場合、一部の機能を無効化
        if (!s_com.isPro()) {
            // 以下の項目は無料版では無効にします
            textView_detail_artist_name_yomi_title.setEnabled(false);
            // This runs after setMusicInfo, so in the free version the notice text overwrites the
            // reading fields that were just filled from the record.
            textView_detail_artist_name_yomi.setEnabled(false);
            textView_detail_artist_name_yomi.setText("製品版のみ登録可能");
            textView_detail_music_name_yomi_title.setEnabled(false);
            textView_detail_music_name_yomi.setEnabled(false);
            textView_detail_music_name_yomi.setText("製品版のみ登録可能");
            // Disabling the checkbox only blocks taps; chkJs still checks isPro on its own and
            // shows the restriction message for the free version.
            chk_js_flg.setEnabled(false);
        }

        // スライドメニュー開いた状態イベント
        slidingdrawer_lyrics.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            public void onDrawerOpened() {
                // Adds one to the "LyricsDspCount" counter on every drawer open, not only on the
                // first one.
                s_com.variousCountUp(s_context, "LyricsDspCount");

                // ボタンを無効化
                btn_edit.setEnabled(false);
                // Edit, delete and close stay disabled while the drawer is open and are enabled
                // again only in the close listener below.
                btn_delete.setEnabled(false);
                btn_close.setEnabled(false);

                // Drawerボタンの位置を調整
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)slidingdrawer_lyrics.getLayoutParams();
                // The open drawer uses no margin, and the close listener puts back a 61 dp bottom
                // margin.
                params.setMargins(0, 0, 0, 0);
                slidingdrawer_lyrics.setLayoutParams(params);

                // 開いたときに、歌詞を表示する
                if (s_webReadFlg && s_webFirstReadFlg) {
                    // The first-read flag is cleared before loading so later openings keep the
                    // current page. An empty saved lyrics value makes dspPage fall back to a title
                    // search.
                    s_webFirstReadFlg = false;
                    dspPage(s_item.getLyrics());
                }
            }
        });

        // スライドメニュー閉じた状態イベント
        slidingdrawer_lyrics.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            public void onDrawerClosed() {
                // ボタンを有効化
                btn_edit.setEnabled(true);
                btn_delete.setEnabled(true);
                btn_close.setEnabled(true);

                // Drawerボタンの位置を調整
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)slidingdrawer_lyrics.getLayoutParams();
                // The 61 dp goes through convertDpToPx; for example, at density 2.0 it becomes a
                // bottom margin of 122 px.
                params.setMargins(0, 0, 0, convertDpToPx(s_context, 61));
                slidingdrawer_lyrics.setLayoutParams(params);
            }
        });

        /**
         * 歌詞ボタン押下
         */
        btn_lyrics.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
                // Works only when no load is pending. Clearing the flag makes repeated taps do
                // nothing until the page finishes, and passing an empty string makes dspPage build
                // a search from the song title.
                if (s_webReadFlg) {
                    // WEB表示フラグ
                    s_webReadFlg = false;
                    dspPage("");
                }
            }
        });

        /**
         * WEB歌詞ボタン押下
         */
        btn_lyrics_web.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
                // Whatever URL the web view shows now becomes the stored lyrics value, which
                // dspPage loads the next time this screen's drawer is first opened.
                s_item.setLyrics(webView_lyrics.getUrl());
                // 表示中のURLを歌詞としてDBへ保存
                s_dao.updateMusicLyricsRecord(s_item);
                // 表示中のページを保存しました メッセージ
                Toast toast = Toast.makeText(
                        s_context,
                "表示中のページを保存しました",
                Toast.LENGTH_SHORT
                );
                toast.show();
            }
        });

        // 修正ボタン
        btn_edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Request code 0 matches the check in onActivityResult, which reloads the details
                // when the entry screen returns 1.
                Intent intent = new Intent(s_context, EntryActivity.class);
                intent.putExtra("MUSIC_ID", s_item.getMusicId());
                intent.putExtra("ARTIST_ID", s_item.getArtistId());
                startActivityForResult(intent, 0);
            }
        });

        // 削除ボタン
        btn_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder alertDlg = new AlertDialog.Builder(s_context);
                alertDlg.setTitle("確認メッセージ");
                alertDlg.setMessage("この曲を削除しますか？");
                alertDlg.setPositiveButton(
                        "はい",
                        new DialogInterface.OnClickListener(){
                            // Deletes the song record first and then its group records, then sets
                            // return code 1 and closes at once, so the caller sees the change
                            // without a further tap.
                            public void onClick(DialogInterface dialog, int which) {
                                // 曲レコード削除
                                s_dao.deleteMusicRecord(s_item.getMusicId());
                                // グループレコード削除
                                s_dao.deleteMusicGroupRecord(
                                    true,
                                    s_item.getMusicId(),
                                    ""
                                    );
                                s_returnCode = 1;
                                setResult(s_returnCode);
                                finish();
                            }
                        }
                );
                // A null listener means "no" just closes the dialog and leaves the record
                // untouched.
                alertDlg.setNegativeButton(
                        "いいえ",
                        null
                );
                alertDlg.show();
            }
        });

        // 閉じるボタン
        btn_close.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
                // Passes whatever s_returnCode holds, so a sing count or an edit made earlier is
                // still reported when the user leaves.
                setResult(s_returnCode);
                finish();
            }
        });
    }

    /**
     * 再開時処理
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 広告を読み込む
        MobileAds.initialize(s_context);
        AdView adView = (AdView)findViewById(R.id.adView);
        if (s_com.isTrial()) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the network, installs a client that drives the progress dialog, applies the cache and
     * JavaScript settings, and then loads the given URL, or a title search when the URL is empty.
     */
    public void dspPage(String curtentUrl) {
        // ネットワークの有無チェック
        ConnectivityManager conMan = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo enabledInfo = conMan.getActiveNetworkInfo();
        // No active network: the flag is set back to true so the lyrics button and JavaScript
        // toggle work again, and nothing is loaded.
        if ( enabledInfo == null ) {
            s_webReadFlg = true;
            // ネットワーク未接続メッセージを表示
            Toast toast = Toast.makeText(
                s_context,
                "ネットワークの接続に失敗しました",
                Toast.LENGTH_LONG
            );
            toast.show();
            return;
        }

        // コンテンツが読み込まれた後のイベント設定
        webView_lyrics.setWebViewClient(new WebViewClient() {
            // Each page start and each followed link first dismisses any open dialog and then
            // shows a new one, so only one spinner is ever shown.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressDialogStop();
                progressDialogStart("ネットワーク接続中...");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progressDialogStop();
                progressDialogStart("ネットワーク接続中...");
                // Returning false lets the web view load the new URL itself, inside this screen.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialogStop();
                // Setting the flag again re-enables the lyrics button and the JavaScript toggle
                // once the page is done.
                s_webReadFlg = true;
            }
        });

        try {
            // キャッシュ設定適用
            if (s_com.isCache(s_context)) {
                // キャッシュを有効にする
                webView_lyrics.getSettings().setAllowFileAccess(true);
                webView_lyrics.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            } else {
                // キャッシュなし
                webView_lyrics.clearCache(true);
                webView_lyrics.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }

            // JavaScriptの設定
            webView_lyrics.getSettings().setJavaScriptEnabled(s_com.isJs(s_context));

            // タイトルから検索の場合
            String searchText = "";
            // An empty URL becomes a search URL with the URL-encoded song title; for example, a
            // title of "A B" is sent as "A+B".
            if ("".equals(curtentUrl)) {
                searchText = s_item.getMusicName();
                // タイトルから検索
                curtentUrl = "http://sp.uta-net.com/search/index.php?keyword=" + URLEncoder.encode(searchText, "UTF-8") + "&target=song&type=in";
            }

            // 自動サイズ調整設定
            webView_lyrics.getSettings().setUseWideViewPort(true);
            // Together with the wide viewport setting, this zooms the page out to fit the screen
            // width.
            webView_lyrics.getSettings().setLoadWithOverviewMode(true);

            // URLを読み込む
            webView_lyrics.loadUrl(curtentUrl);

        } catch(UnsupportedEncodingException e) {
            // Only URLEncoder.encode throws this here; the handler restores the flag so a retry is
            // possible and tells the user the page could not be shown.
            e.printStackTrace();
            s_webReadFlg = true;
            // ページ表示を中断メッセージを表示
            Toast toast = Toast.makeText(
                s_context,
                "WEBページの表示に失敗しました",
                Toast.LENGTH_LONG
            );
            toast.show();
        }
    }

    /*
     * メニュー画像をテーマによって設定する
     */
    public void setMenuImage(int intTheme) {
        // ヘッダーレイアウト
        View header_menu = findViewById(R.id.include_header_menu);
        // Finds the return button inside the included header; theme 0 gives the white image, and
        // every other value gives the black one.
        ImageButton img_menu_go_home = (ImageButton)header_menu.findViewById(R.id.imgBtn_return);
        switch(intTheme) {
            case 0:  img_menu_go_home.setImageResource(R.drawable.return_white); break;
            default: img_menu_go_home.setImageResource(R.drawable.return_black); break;
        }
    }

    /**
     * ホームに戻るアイコン押下
     */
    public void btnGoHome(View view) {
        // Ends the screen the same way as the close button, reporting the current return code.
        setResult(s_returnCode);
        finish();
    }

    /**
     * 歌唱チェックボックス押下
     */
    public void btnSang(View view) {
        // Below the limit the count goes up by one, e.g. 5 becomes 6. It is written into both a
        // new item holding only the id, flag and count, which goes to the two update calls, and
        // the shown s_item, so the screen and the database agree. At the limit, only a message is
        // shown.
        int singCount = s_item.getSingCount();

        if (singCount < ComConst.LIMIT_SING_COUNT) {
            singCount++;
            RecordItem item = new RecordItem();
            item.setMusicId(s_musicId);
            item.setSingFlag("1");
            item.setSingCount(singCount);
            this.s_item.setSingFlag("1");
            this.s_item.setSingCount(singCount);
            // 歌唱フラグ更新
            s_dao.updateMusicSingFlagRecord(item);
            // 歌唱回数更新
            s_dao.updateMusicSingCountRecord(item);
            // Uses the same green that setMusicInfo uses for any count above zero.
            textView_detail_sing_flag_checkBox.setTextColor(0xFF00FF33);
            textView_detail_sing_count.setText(this.s_item.getSingCount() + "回");
            s_returnCode = 1;
        } else {
            Toast toast = Toast.makeText(
                    s_context,
                    "歌唱数は 999 より増やすことはできません",
                    Toast.LENGTH_SHORT
                );
                toast.show();
        }
    }

    /**
     * JavaScriptチェックボックス押下
     */
    public void chkJs(View view) {
        // Pro only. The toggle acts only while no load is pending: it writes the stored "JSF"
        // value as "0" if JavaScript is on now and "1" if it is off, then reloads the current URL
        // with the new setting.
        if (s_com.isPro()) {
            // WEB表示フラグ
            if (s_webReadFlg) {
                s_com.variousCountUp(s_context, "LyricsJsSettingCount");
                s_webReadFlg = false;
                // チェックON/OFFの設定
                if (s_com.isJs(s_context)) {
                    // JavaScriptオフ
                    s_dao.setGeneralMaster("JSF", "", "01", "0");
                } else {
                    // JavaScriptオン
                    s_dao.setGeneralMaster("JSF", "", "01", "1");
                }
                // Reads the stored setting back instead of flipping the box, so the checkbox
                // always shows what was saved.
                chk_js_flg.setChecked(s_com.isJs(s_context));
                // 再読込
                dspPage(webView_lyrics.getUrl());
            }
        } else {
            s_com.dspFunctionRestriction(s_context, 1);
        }
    }

    /**
     * 詳細画面情報セット
     */
    private void setMusicInfo() {
        // 表示項目取得
        s_item = s_dao.getMusicInfo(s_musicId);

        // 歌手名セット
        textView_detail_artist_name.setText(s_item.getArtistName());
        // s_item is fetched again on every call, so after a returned edit the screen shows fresh
        // values, and the button handlers then share this same object.
        textView_detail_artist_name_yomi.setText(s_item.getArtistNameYomi());

        // 歌唱曲セット
        textView_detail_music_name.setText(s_item.getMusicName());
        textView_detail_music_name_yomi.setText(s_item.getMusicNameYomi());

        // キーセット
        textView_detail_key.setText(s_item.getKeyType() + s_item.getKeyLevel());

        // 評価
        detail_ratingBar.setRating(s_item.getRate() / 2f);

        // タグ名を入れる
        List<String> tagList = new ArrayList<String>();
        String tagName = "";
        tagList = s_dao.getTagList(s_item.getMusicId());
        // No tags shows a dash; otherwise the names are joined with newlines, e.g. ["pop",
        // "ballad"] becomes "pop\nballad".
        if (tagList.size() == 0) {
            tagName += "" + "―";
        } else {
            for (int j = 0; j < tagList.size(); j++) {
                if (j > 0) {
                    tagName += "\n";
                }
                tagName += tagList.get(j);
            }
        }
        textView_detail_tag.setText(tagName);
        // メモ
        if(s_item.getMemo().equals("")) {
            // An empty memo is shown as a dash, like the other empty fields on this screen.
            textView_detail_memo.setText("―");
        } else {
            textView_detail_memo.setText(s_item.getMemo());
        }

        // 歌唱フラグ
        if (s_item.getSingCount() > 0) {
            // Any count above zero shows the sung mark in green; zero shows it in grey.
            textView_detail_sing_flag_checkBox.setTextColor(0xFF00FF33);
        } else {
            textView_detail_sing_flag_checkBox.setTextColor(0xFF888888);
        }

        // 歌唱回数
        textView_detail_sing_count.setText(s_item.getSingCount() + "回");

        // 得点セット
        int intPointNum = s_item.getPoint() / 1000;
        // The score is stored times 1000 and split into whole and fractional parts; for example,
        // 85123 gives "85.123点", and 85005 is padded by the "000" format to "85.005点".
        int intPointDec = s_item.getPoint() % 1000;
        DecimalFormat dcmf = new DecimalFormat("000");
       textView_detail_point.setText(
            String.valueOf(intPointNum) + "." 
          + dcmf.format(intPointDec) + "点");

        // 取得状態
        if("1".equals(s_item.getStatus())) {
            // Status values "1" to "4" each pick their own icon, and any other value, including
            // null, gets the unset icon, since equals is called on the literal.
            imageView_detail_status.setImageResource(R.drawable.ic_hobby);
        } else if("2".equals(s_item.getStatus())) {
            imageView_detail_status.setImageResource(R.drawable.ic_possible);
        } else if("3".equals(s_item.getStatus())) {
            imageView_detail_status.setImageResource(R.drawable.ic_practice);
        } else if("4".equals(s_item.getStatus())) {
            imageView_detail_status.setImageResource(R.drawable.ic_beginner);
        } else {
            imageView_detail_status.setImageResource(R.drawable.ic_unset);
        }

        // Uses characters 0–3 as year, 5–6 as month, 8–9 as day, 11–12 as hour and 14–15 as
        // minute, skipping the separators between them. A string shorter than 16 characters
        // throws, and the catch shows a dash.
        String entry_date = s_item.getEntryDate();
        if(entry_date.equals("")) {
            textView_detail_entry_date.setText("―");
        } else {
            try {
                textView_detail_entry_date.setText(
                entry_date.substring(0,4) + "年"
               + entry_date.substring(5,7) + "月"
               + entry_date.substring(8,10) + "日"
               + " "
               + entry_date.substring(11,13) + "時"
               + entry_date.substring(14,16) + "分"
                );
            } catch(Exception e) { 
               textView_detail_entry_date.setText("―");
            }
        } 

        // Formatted with the same positions and the same dash fallback as the entry date.
        String update_date = s_item.getUpdateDate();
        if(update_date.equals("")) {
            textView_detail_update_date.setText("―");
        } else {
            try {
                textView_detail_update_date.setText(
                update_date.substring(0,4) + "年"
               + update_date.substring(5,7) + "月"
               + update_date.substring(8,10) + "日"
               + " "
               + update_date.substring(11,13) + "時"
               + update_date.substring(14,16) + "分"
                );
            } catch(Exception e) { 
               textView_detail_update_date.setText("―");
            }
        }

         // Set after every fill, so the lyrics button works and the first drawer opening loads the
         // saved page.
         s_webReadFlg = true;
    }

    /**
     * アクティビティー結果受信
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 更新で戻ってきた場合
        if ( requestCode == 0 && resultCode == 1 ) {
            // 情報を再表示
            setMusicInfo();
            // Marks the change so the caller is told, even if the user closes this screen without
            // doing anything else.
            s_returnCode = 1;
        }
    }

    /**
     * プログレス表示
     */
    public void progressDialogStart(String message) {
        try {
            // A new dialog is built on every call; callers in the web view client dismiss the old
            // one first.
            s_progressDialog = new ProgressDialog(s_context);
            s_progressDialog.setMessage(message);
            s_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            s_progressDialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    "中止",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The stop button only stops the web view's loading.
                            webView_lyrics.stopLoading();
                        }
                    }
            );
            // Not cancelable, so the back key cannot dismiss the spinner while a page loads.
            s_progressDialog.setCancelable(false);
            s_progressDialog.show();
        } catch(Exception e) {
            progressDialogStop();
        }
    }

    /**
     * プログレス非表示
     */
    public void progressDialogStop() {
        try {
            // When the field is already null, dismiss throws a NullPointerException that is
            // caught, so a second call does nothing.
            s_progressDialog.dismiss();
            s_progressDialog = null;
        } catch(Exception e) {
        }
    }

    /**
     * DipからPxへ変換
     */
    public static int convertDpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 61 dp at density
        // 1.5 gives 91.5 + 0.5 = 92 px.
        return (int)(dp * scale + 0.5);
    }

    /**
     * 戻るボタン
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drawer and only closes the screen when the drawer is already
        // shut; in both cases the key is consumed, and other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拡張メニュー閉じる
            if(slidingdrawer_lyrics.isOpened()) {
                slidingdrawer_lyrics.animateClose();
            } else {
                // 画面を閉じる
                setResult(s_returnCode);
                finish();
            }
            return true;
        }
        return false;
    }
}

package activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import common.CommonUtil;
import java.util.ArrayList;
import java.util.List;
import systemdb.RecordItem;

///////////////////////////////////////////////////////////////
// カラオケメモ
///////////////////////////////////////////////////////////////
public class KaraokeMemoActivity extends Activity {
    // Context
    private final Context s_context = this;
    // TabHost
    private TabHost s_tabHost = null;
    private TabHost.TabSpec s_artist_list = null;
    private TabHost.TabSpec s_music_list = null;
    private TabHost.TabSpec s_search_music_list = null;
    private TabHost.TabSpec s_random_select = null;
    // ループエンジンクラス.
    private LoopEngine loopEngine = new LoopEngine();

    // 各種ビュー.
    private LinearLayout artist_select_option = null;
    private LinearLayout music_select_option = null;
    private LinearLayout search_music_select_option = null;
    private TextView txt_title = null;
    private TextView txt_select_artist = null;
    private TextView txt_select_music = null;
    private TextView txt_select_key = null;
    private TextView txt_music_count = null;
    private TextView txt_artist_sort = null;
    private TextView txt_select_artist_name = null;
    private TextView txt_music_sort = null;
    private TextView txt_search_music_sort = null;
    private TextView txt_search_music_count = null;
    private EditText txt_search_artist_name = null;
    private EditText txt_search_music_name = null;
    private EditText txt_search_memo = null;
    private Button btn_tag_and_or = null;
    private Button btn_search = null;
    private Button btn_search_clear = null;
    private Button btn_select_music = null;
    private Button btn_select_10_music = null;
    private Button btn_select_30_music = null;
    private Button btn_dsp_menu = null;
    private Button btn_artist_select_tag_setting = null;
    private Button btn_artist_select_sing_flag_setting = null;
    private Button btn_artist_select_delete = null;
    private Button btn_music_select_tag_setting = null;
    private Button btn_music_select_sing_flag_setting = null;
    private Button btn_music_select_delete = null;
    private Button btn_search_music_select_tag_setting = null;
    private Button btn_search_music_select_sing_flag_setting = null;
    private Button btn_search_music_select_delete = null;
    private CheckBox chk_artist_select_all = null;
    private CheckBox chk_select_all = null;
    private CheckBox chk_search_music_select_all = null;
    private Spinner spn_search_tag1 = null;
    private Spinner spn_search_tag2 = null;
    private Spinner spn_search_status = null;
    private Spinner spn_search_rate = null;
    private Spinner spn_search_rate_inequality_sign = null;
    private Spinner spn_search_sing = null;
    private Spinner spn_search_sing_inequality_sign = null;
    private Spinner spn_search_point = null;
    private Spinner spn_search_point_inequality_sign = null;
    private Spinner spn_senkyoku_tag = null;
    private Spinner spn_senkyoku_artist = null;
    private Spinner spn_senkyoku_status = null;
    private Spinner spn_senkyoku_rate = null;
    private Spinner spn_senkyoku_rate_inequality_sign = null;
    private Spinner spn_senkyoku_sing = null;
    private Spinner spn_senkyoku_sing_inequality_sign = null;
    private Spinner spn_senkyoku_point = null;
    private Spinner spn_senkyoku_point_inequality_sign = null;
    private SlidingDrawer slidingdrawer_search = null;
    private ArrayAdapter<String> s_tagAdapter = null;
    private ColorDrawable s_listLineBlack = null;
    private ColorDrawable s_listLineWhite = null;
    private ListView lv_artist = null;
    private ListView lv_music = null;
    private ListView lv_searchMusic = null;

    // 検索時のリスト.
    private List<RecordItem> s_searchMusicList = null;
    // 共通リスト.
    private List<RecordItem> s_itemList = null;
    private List<String> s_tagList = new ArrayList<String>();

    // 変数系.
    private String s_randomSelectRowId = "";
    private String s_artistId = "";
    // 検索系.
    private String s_searchTag1 = "";
    private String s_searchTag2 = "";
    private String s_searchTagType = "＆";
    private String s_searchStatus = "";
    private String s_searchRateInequalitySign = "";
    private String s_searchSingInequalitySign = "";
    private String s_searchPointInequalitySign = "";
    // 選曲系.
    private String s_senkyokuTag = "指定なし";
    private String s_senkyokuArtist = "指定なし";
    private String s_senkyokuStatus = "";
    private String s_senkyokuRateInequalitySign = "";
    private String s_senkyokuSingInequalitySign = "";
    private String s_senkyokuPointInequalitySign = "";

    // システム系設定項目.
    private int s_textMainBlack  = 0;
    private int s_textMainWhite  = 0;

    private int s_textSubBlack  = 0;
    private int s_textSubWhite  = 0;

    private int s_buttonTextEnable  = 0;
    private int s_buttonTextEnableBlack  = 0;
    private int s_buttonTextDisable  = 0;
    private int s_appTheme = 0;
    private int s_listDspSize = 0;

    private int s_dspId = 1;
    private int s_spnSearchTag1SelectPosition = 0;
    private int s_spnSearchTag2SelectPosition = 0;

    private int s_spnSenkyokuTagSelectPosition = 0;
    private int s_spnSenkyokuArtistSelectPosition = 0;

    private int s_artistListSelectNo = 0;
    private int s_artistListSelectNoOffset = 0;
    private int s_artistMusicListSelectNo = 0;
    private int s_artistMusicListSelectNoOffset = 0;
    private int s_musicListSelectNo = 0;

    // アプリ実行時処理.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // タイトルバー非表示.メインメニューを使用する（タイトルバー並み）
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // CommonUtil is built from the app type, app id and the device ANDROID_ID, and every later
        // trial, pro, theme and list-size check goes through it, so it must exist before the theme
        // is applied.
        s_com = new CommonUtil(getResources().getString(R.string.app_type),
                getResources().getString(R.string.app_id), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        // The theme is applied here, before setContentView in the switch below, so the layouts
        // inflate with it.
        s_com.setAppTheme(s_context);

        // ユーザ設定値取得.
        s_appTheme = s_com.getAppTheme(this);
        s_listDspSize = s_com.getListDspSize(this);

        // 起動画面取得.
        Intent intent  = getIntent();
        Resources res = getResources();

        // Zero means no screen was requested, which sends the switch below to the default tab
        // layout.
        int mDspId = 0;
        try {
            // A missing DSP_ID extra gives null, and parseInt throws on null or on non-numeric
            // text. Both cases fall into the catch and become 0, so a plain launch always opens
            // the tab screen.
            mDspId = Integer.parseInt(intent.getStringExtra("DSP_ID"));
        } catch (Exception e) {
            mDspId = 0;
        }
        // 広告ロード.
        MobileAds.initialize(s_context);
        // DSP_ID未指定時はタブ画面を表示する.
        switch (mDspId) {
            // Values 1 to 4 open a single screen without tabs, and s_dspId is set to match. The
            // same values are the tab tags used in the default branch.
            case 1: // アーティスト.
                setContentView(R.layout.artist_list);
                s_dspId = mDspId;
                txt_title = (TextView) findViewById(R.id.txt_title);
                txt_title.setText(getResources().getString(R.string.page_title_artist));

                // 他画面のレイアウトを追加して非表示にする.
                FrameLayout artistRoot = new FrameLayout(this);
                LayoutInflater laInf = getLayoutInflater();
                LinearLayout ln1 = (LinearLayout)findViewById(R.id.artist_list_screen);
                // The other three screens are inflated even though they stay hidden. The
                // findViewById block after the switch looks up views from all four layouts, and it
                // would get null for any layout that was not inflated here.
                ln1.addView(laInf.inflate(R.layout.music_list, artistRoot, false));
                ln1.addView(laInf.inflate(R.layout.search_music_list, artistRoot, false));
                ln1.addView(laInf.inflate(R.layout.random_select, artistRoot, false));
                // Hiding the extra screens leaves only the requested screen visible. Their views
                // still exist for the lookups and listeners set up below.
                findViewById(R.id.music_list_screen).setVisibility(View.GONE);
                findViewById(R.id.search_music_list_screen).setVisibility(View.GONE);
                findViewById(R.id.random_select_screen).setVisibility(View.GONE);
                // In single-screen mode the main menu is hidden and the header menu is shown in
                // its place.
                findViewById(R.id.include_menu).setVisibility(View.GONE);
                findViewById(R.id.include_header_menu).setVisibility(View.VISIBLE);
                // 広告表示（試用版のみ）.
                AdView adViewArtist = (AdView)findViewById(R.id.adViewArtist);
                // Ads are shown and loaded only for the trial build. Otherwise the ad view is set
                // to GONE so it takes no space.
                if (s_com.isTrial()) {
                    adViewArtist.setVisibility(View.VISIBLE);
                    AdRequest adViewArtistRequest = new AdRequest.Builder().build();
                    adViewArtist.loadAd(adViewArtistRequest);
                } else {
                    adViewArtist.setVisibility(View.GONE);
                }
                break;
            case 2: // 楽曲
                setContentView(R.layout.music_list);
                s_dspId = mDspId;
                txt_title = (TextView) findViewById(R.id.txt_title);
                txt_title.setText(getResources().getString(R.string.page_title_music));
                // 他画面のレイアウトを追加して非表示にする.
                FrameLayout musicRoot = new FrameLayout(this);
                LayoutInflater laInf2 = getLayoutInflater();
                LinearLayout ln2 = (LinearLayout)findViewById(R.id.music_list_screen);
                // This follows the same pattern as case 1. The music screen is the root, and the
                // remaining three layouts are appended and hidden.
                ln2.addView(laInf2.inflate(R.layout.artist_list, musicRoot, false));
                ln2.addView(laInf2.inflate(R.layout.search_music_list, musicRoot, false));
                ln2.addView(laInf2.inflate(R.layout.random_select, musicRoot, false));
                findViewById(R.id.artist_list_screen).setVisibility(View.GONE);
                findViewById(R.id.search_music_list_screen).setVisibility(View.GONE);
                findViewById(R.id.random_select_screen).setVisibility(View.GONE);
                findViewById(R.id.include_menu).setVisibility(View.GONE);
                findViewById(R.id.include_header_menu).setVisibility(View.VISIBLE);
                // 広告表示（試用版のみ）.
                AdView adViewMusic = (AdView)findViewById(R.id.adViewMusic);
                if (s_com.isTrial()) {
                    adViewMusic.setVisibility(View.VISIBLE);
                    AdRequest adViewMusicRequest = new AdRequest.Builder().build();
                    adViewMusic.loadAd(adViewMusicRequest);
                } else {
                    adViewMusic.setVisibility(View.GONE);
                }
                break;
            case 3: // 検索
                setContentView(R.layout.search_music_list);
                s_dspId = mDspId;
                txt_title = (TextView) findViewById(R.id.txt_title);
                txt_title.setText(getResources().getString(R.string.page_title_search));
                // 他画面のレイアウトを追加して非表示にする.
                FrameLayout searchRoot = new FrameLayout(this);
                LayoutInflater laInf3 = getLayoutInflater();
                LinearLayout ln3 = (LinearLayout)findViewById(R.id.search_music_list_screen);
                // This follows the same pattern as case 1, with the search screen as the root.
                ln3.addView(laInf3.inflate(R.layout.artist_list, searchRoot, false));
                ln3.addView(laInf3.inflate(R.layout.music_list, searchRoot, false));
                ln3.addView(laInf3.inflate(R.layout.random_select, searchRoot, false));
                findViewById(R.id.artist_list_screen).setVisibility(View.GONE);
                findViewById(R.id.music_list_screen).setVisibility(View.GONE);
                findViewById(R.id.random_select_screen).setVisibility(View.GONE);
                findViewById(R.id.include_menu).setVisibility(View.GONE);
                findViewById(R.id.include_header_menu).setVisibility(View.VISIBLE);
                // 余白を詰める.
                TextView mgn = ((TextView) findViewById(R.id.include_menu_margin));
                // The search screen's menu margin and drawer margin are set to 0 only in
                // single-screen mode. These casts require both views to sit in a parent whose
                // layout params are MarginLayoutParams.
                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) mgn.getLayoutParams();
                param.setMargins(0, 0, 0, 0);
                mgn.setLayoutParams(param);
                SlidingDrawer sdrawer = ((SlidingDrawer) findViewById(R.id.slidingdrawer_search));
	            ViewGroup.MarginLayoutParams param2 = (ViewGroup.MarginLayoutParams) sdrawer.getLayoutParams();
                param2.setMargins(0, 0, 0, 0);
                sdrawer.setLayoutParams(param2);
                // 広告表示（試用版のみ）.
                AdView adViewSearch = (AdView)findViewById(R.id.adViewSearch);
                if (s_com.isTrial()) {
                    adViewSearch.setVisibility(View.VISIBLE);
                    AdRequest adViewSearchRequest = new AdRequest.Builder().build();
                    adViewSearch.loadAd(adViewSearchRequest);
                } else {
                    adViewSearch.setVisibility(View.GONE);
                }
                break;
            case 4: // おまかせ選曲
                setContentView(R.layout.random_select);
                s_dspId = mDspId;
                txt_title = (TextView) findViewById(R.id.txt_title);
                txt_title.setText(getResources().getString(R.string.page_title_random));
                // 他画面のレイアウトを追加して非表示にする.
                FrameLayout randomRoot = new FrameLayout(this);
                LayoutInflater laInf4 = getLayoutInflater();
                LinearLayout ln4 = (LinearLayout)findViewById(R.id.random_select_screen);
                // This follows the same pattern as case 1, with the random-select screen as the
                // root.
                ln4.addView(laInf4.inflate(R.layout.artist_list, randomRoot, false));
                ln4.addView(laInf4.inflate(R.layout.music_list, randomRoot, false));
                ln4.addView(laInf4.inflate(R.layout.search_music_list, randomRoot, false));
                findViewById(R.id.artist_list_screen).setVisibility(View.GONE);
                findViewById(R.id.music_list_screen).setVisibility(View.GONE);
                findViewById(R.id.search_music_list_screen).setVisibility(View.GONE);
                findViewById(R.id.include_menu).setVisibility(View.GONE);
                findViewById(R.id.include_header_menu).setVisibility(View.VISIBLE);
                // 広告表示（試用版のみ）.
                AdView adView3 = (AdView)findViewById(R.id.adViewRandom);
                if (s_com.isTrial()) {
                    adView3.setVisibility(View.VISIBLE);
                    AdRequest adRequest3 = new AdRequest.Builder().build();
                    adView3.loadAd(adRequest3);
                } else {
                    adView3.setVisibility(View.GONE);
                }
                break;
            default:
                // アプリのレイアウト。TabHost(レイアウトXML)をセットする
                setContentView(R.layout.main);

                // タブの作成
                s_tabHost = (TabHost)findViewById(android.R.id.tabhost);
                // TabHostのセットアップ
                s_tabHost.setup();

                // 各Viewをタブに追加
                LayoutInflater llayout = getLayoutInflater();
                // All four screens are attached to the tab content here. Each tab's setContent id
                // below must be a view inside this content, or addTab fails.
                llayout.inflate(R.layout.artist_list, s_tabHost.getTabContentView(), true);
                llayout.inflate(R.layout.music_list, s_tabHost.getTabContentView(), true);
                llayout.inflate(R.layout.search_music_list, s_tabHost.getTabContentView(), true);
                llayout.inflate(R.layout.random_select, s_tabHost.getTabContentView(), true);

                // タブ１：アーティスト選曲
                s_artist_list = s_tabHost.newTabSpec("1");
                s_artist_list.setIndicator(res.getString(R.string.artist_list_title));
                s_artist_list.setContent(R.id.artist_list_screen);
                s_tabHost.addTab(s_artist_list);
                AdView adViewArtist2 = (AdView)findViewById(R.id.adViewArtist);
                // Each tab's ad view is loaded only in the trial build.
                if (s_com.isTrial()) {
                    adViewArtist2.setVisibility(View.VISIBLE);
                    AdRequest adViewArtistRequest2 = new AdRequest.Builder().build();
                    adViewArtist2.loadAd(adViewArtistRequest2);
                } else {
                    adViewArtist2.setVisibility(View.GONE);
                }
                // タブ２：楽曲選曲
                s_music_list = s_tabHost.newTabSpec("2");
                s_music_list.setIndicator(res.getString(R.string.music_list_title));
                s_music_list.setContent(R.id.music_list_screen);
                s_tabHost.addTab(s_music_list);
                AdView adViewMusic2 = (AdView)findViewById(R.id.adViewMusic);
                if (s_com.isTrial()) {
                    adViewMusic2.setVisibility(View.VISIBLE);
                    AdRequest adViewMusicRequest2 = new AdRequest.Builder().build();
                    adViewMusic2.loadAd(adViewMusicRequest2);
                } else {
                    adViewMusic2.setVisibility(View.GONE);
                }
                // タブ３：検索選曲
                s_search_music_list = s_tabHost.newTabSpec("3");
                s_search_music_list.setIndicator(res.getString(R.string.search_music_list_title));
                s_search_music_list.setContent(R.id.search_music_list_screen);
                s_tabHost.addTab(s_search_music_list);
                AdView adViewSearch2 = (AdView)findViewById(R.id.adViewSearch);
                if (s_com.isTrial()) {
                    adViewSearch2.setVisibility(View.VISIBLE);
                    AdRequest adViewSearchRequest2 = new AdRequest.Builder().build();
                    adViewSearch2.loadAd(adViewSearchRequest2);
                } else {
                    adViewSearch2.setVisibility(View.GONE);
                }
                // タブ４：おまかせ選曲
                s_random_select = s_tabHost.newTabSpec("4");
                s_random_select.setIndicator(res.getString(R.string.select_music_title));
                s_random_select.setContent(R.id.random_select_screen);
                AdView adViewRandom2 = (AdView)findViewById(R.id.adViewRandom);
                if (s_com.isTrial()) {
                    adViewRandom2.setVisibility(View.VISIBLE);
                    AdRequest adViewRandomRequest2 = new AdRequest.Builder().build();
                    adViewRandom2.loadAd(adViewRandomRequest2);
                } else {
                    adViewRandom2.setVisibility(View.GONE);
                }
                s_tabHost.addTab(s_random_select);
        }

        // The colors are read once here and reused when the list and menu styling changes.
        s_listLineBlack = new ColorDrawable(res.getColor(R.color.listLineBlack));
        s_listLineWhite = new ColorDrawable(res.getColor(R.color.listLineWhite));

        s_textMainBlack = res.getColor(R.color.textMainBlack);
        s_textMainWhite = res.getColor(R.color.textMainWhite);

        s_textSubBlack = res.getColor(R.color.textSubBlack);
        s_textSubWhite = res.getColor(R.color.textSubWhite);

        s_buttonTextEnable  = res.getColor(R.color.buttonTextEnable);
        s_buttonTextEnableBlack = res.getColor(R.color.buttonTextEnableBlack);
        s_buttonTextDisable = res.getColor(R.color.buttonTextDisable);

        artist_select_option = (LinearLayout)findViewById(R.id.artist_select_option);
        music_select_option = (LinearLayout)findViewById(R.id.music_select_option);
        search_music_select_option = (LinearLayout)findViewById(R.id.search_music_select_option);
        txt_select_artist = (TextView)findViewById(R.id.txt_select_artist);
        txt_select_music = (TextView)findViewById(R.id.txt_select_music);
        txt_select_key = (TextView)findViewById(R.id.txt_select_key);
        txt_music_count = (TextView)findViewById(R.id.txt_music_count);
        txt_artist_sort = (TextView)findViewById(R.id.textView_artist_sort);
        txt_select_artist_name = (TextView)findViewById(R.id.textView_select_artist_name);
        txt_music_sort = (TextView)findViewById(R.id.textView_music_sort);
        txt_search_music_sort = (TextView)findViewById(R.id.textView_search_music_sort);
        txt_search_music_count = (TextView)findViewById(R.id.textView_search_music_count);
        txt_search_artist_name = (EditText)findViewById(R.id.txt_search_artist_name);
        txt_search_music_name = (EditText)findViewById(R.id.txt_search_music_name);
        txt_search_memo = (EditText)findViewById(R.id.txt_search_memo);
        btn_tag_and_or = (Button)findViewById(R.id.btn_tag_and_or);
        btn_search = (Button)findViewById(R.id.btn_search);
        btn_search_clear = (Button)findViewById(R.id.btn_search_clear);
        btn_select_music = (Button)findViewById(R.id.btn_select_music);
        btn_select_10_music = (Button)findViewById(R.id.btn_select_10_music);
        btn_select_30_music = (Button)findViewById(R.id.btn_select_30_music);
        (btn_dsp_menu = (Button)findViewById(R.id.btn_dsp_menu)).setTextColor(s_buttonTextDisable);
        btn_artist_select_tag_setting = (Button)findViewById(R.id.btn_artist_select_tag_setting);
        btn_artist_select_sing_flag_setting = (Button)findViewById(R.id.btn_artist_select_sing_flag_setting);
        btn_artist_select_delete = (Button)findViewById(R.id.btn_artist_select_delete);
        btn_music_select_tag_setting = (Button)findViewById(R.id.btn_music_select_tag_setting);
        btn_music_select_sing_flag_setting = (Button)findViewById(R.id.btn_music_select_sing_flag_setting);
        btn_music_select_delete = (Button)findViewById(R.id.btn_music_select_delete);
        btn_search_music_select_tag_setting = (Button)findViewById(R.id.btn_search_music_select_tag_setting);
        btn_search_music_select_sing_flag_setting = (Button)findViewById(R.id.btn_search_music_select_sing_flag_setting);
        btn_search_music_select_delete = (Button)findViewById(R.id.btn_search_music_select_delete);
        chk_artist_select_all = (CheckBox)findViewById(R.id.chk_artist_select_all);
        chk_select_all = (CheckBox)findViewById(R.id.chk_select_all);
        chk_search_music_select_all = (CheckBox)findViewById(R.id.chk_search_music_select_all);
        spn_search_tag1 = (Spinner)findViewById(R.id.spn_search_tag1);
        spn_search_tag2 = (Spinner)findViewById(R.id.spn_search_tag2);
        spn_search_status = (Spinner)findViewById(R.id.spn_search_status);
        spn_search_rate = (Spinner)findViewById(R.id.spn_search_rate);
        spn_search_rate_inequality_sign = (Spinner)findViewById(R.id.spn_search_rate_inequality_sign);
        spn_search_sing = (Spinner)findViewById(R.id.spn_search_sing);
        spn_search_sing_inequality_sign = (Spinner)findViewById(R.id.spn_search_sing_inequality_sign);
        spn_search_point = (Spinner)findViewById(R.id.spn_search_point);
        spn_search_point_inequality_sign = (Spinner)findViewById(R.id.spn_search_point_inequality_sign);
        spn_senkyoku_tag = (Spinner)findViewById(R.id.spn_senkyoku_tag);
        spn_senkyoku_artist= (Spinner)findViewById(R.id.spn_senkyoku_artist);
        spn_senkyoku_status = (Spinner)findViewById(R.id.spn_senkyoku_status);
        spn_senkyoku_rate = (Spinner)findViewById(R.id.spn_senkyoku_rate);
        spn_senkyoku_rate_inequality_sign = (Spinner)findViewById(R.id.spn_senkyoku_rate_inequality_sign);
        spn_senkyoku_sing = (Spinner)findViewById(R.id.spn_senkyoku_sing);
        spn_senkyoku_sing_inequality_sign = (Spinner)findViewById(R.id.spn_senkyoku_sing_inequality_sign);
        spn_senkyoku_point = (Spinner)findViewById(R.id.spn_senkyoku_point);
        spn_senkyoku_point_inequality_sign = (Spinner)findViewById(R.id.spn_senkyoku_point_inequality_sign);
        slidingdrawer_search = (SlidingDrawer)findViewById(R.id.slidingdrawer_search);

        lv_artist = (ListView)findViewById(R.id.artist_list);
        lv_music = (ListView)findViewById(R.id.music_list);
        lv_searchMusic = (ListView)findViewById(R.id.search_music_list);

        // Spinner用のアダプター設定.
        s_tagAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,s_tagList);

        // プロ版以外は複数曲選曲を無効にする.
        if (!s_com.isPro()) {
            btn_select_10_music.setEnabled(false);
            btn_select_10_music.setTextColor(s_buttonTextDisable);
            btn_select_30_music.setEnabled(false);
            btn_select_30_music.setTextColor(s_buttonTextDisable);
        }

        // ソート項目設定.
        RecordItem ri = new RecordItem();
        // The first sort keys come from the stored system record. The second keys come from the
        // general master table, queried by list code ("ALIST", "AMLIST", "MLIST", "SLIST") and
        // item number ("01" is the key, "02" is the type).
        ri = s_dao.getSystemData();
        s_aListFirstSortKey = ri.getAListSortKey();
        s_aListFirstSortType = ri.getAListSortType();
        s_aListMFirstSortKey = ri.getAListMSortKey();
        s_aListMFirstSortType = ri.getAListMSortType();
        s_mListFirstSortKey = ri.getMListSortKey();
        s_mListFirstSortType = ri.getMListSortType();
        s_sListFirstSortKey = ri.getSListSortKey();
        s_sListFirstSortType = ri.getSListSortType();
        s_aListSecondSortKey = s_dao.getGeneralMaster("ODR", "ALIST", "01", "A");
        s_aListSecondSortType = s_dao.getGeneralMaster("ODR", "ALIST", "02", "A");
        s_aListMSecondSortKey = s_dao.getGeneralMaster("ODR", "AMLIST", "01", "M");
        s_aListMSecondSortType = s_dao.getGeneralMaster("ODR", "AMLIST", "02", "A");
        s_mListSecondSortKey = s_dao.getGeneralMaster("ODR", "MLIST", "01", "M");
        s_mListSecondSortType = s_dao.getGeneralMaster("ODR", "MLIST", "02", "A");
        s_sListSecondSortKey = s_dao.getGeneralMaster("ODR", "SLIST", "01", "M");
        s_sListSecondSortType = s_dao.getGeneralMaster("ODR", "SLIST", "02", "A");
        // Rootフラグ設定.
        s_rootFlag = ri.getRootFlag();

        // メニュー項目のテーマ設定.
        switch (s_com.getAppTheme(this)) {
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

        // 選択メニュー設定.
        selectEditMenuReset(true);

        // リストの表示サイズが小 かつ プロ版の場合、簡易レイアウトを使用する.
        if ((s_com.getListDspSize(s_context) == 0) && (s_com.isPro())) {
            s_artistViewAdapter = new ViewItemAdapter(this, R.layout.listview_artist_lite);
            s_artistMusicViewAdapter = new ViewItemAdapter(this, R.layout.listview_lite);
            s_musicViewAdapter = new ViewItemAdapter(this, R.layout.listview_lite);
            s_searchViewAdapter = new ViewItemAdapter(this, R.layout.listview_lite);
        } else {
            s_artistViewAdapter = new ViewItemAdapter(this, R.layout.listview_artist);
            s_artistMusicViewAdapter = new ViewItemAdapter(this, R.layout.listview);
            s_musicViewAdapter = new ViewItemAdapter(this, R.layout.listview);
            s_searchViewAdapter = new ViewItemAdapter(this, R.layout.listview);
        }

        // The random-select list always uses its own row layout, whatever the size setting is.
        s_randomViewAdapter = new ViewItemRandomAdapter(this, R.layout.listview_random);

        // 起動ページ表示.
        switch (mDspId) {
            case 1:
                dspArtistList();
                break;
            case 2:
                dspMusicList();
                break;
            case 3:
                dspSearchMusicList();
                break;
            case 4:
                dspRandomSelect();
                break;
            // タブ表示.
            default:
                // 初期表示はアーティストリスト.
                dspArtistList();
                // tab切り替え時の処理.
                s_tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                    @Override
                    public void onTabChanged(String tabId) {
                        // キーボード非表示処理.
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        // The soft keyboard is hidden so it does not stay open over a tab that has
                        // no text field.
                        inputMethodManager.hideSoftInputFromWindow(
                                btn_search.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);

                        // ループ動作中にタブを切り替えた時はループ処理を強制的に終了する
                        if (s_randomMusicFlag == true) {
                            loopEngine.stop();
                            s_randomSelectRowId  = "";
                            // 表示項目クリア.
                            txt_select_artist.setText("");
                            txt_select_music.setText("");
                            txt_select_key.setText("");
                            btn_dsp_menu.setEnabled(false);
                            btn_dsp_menu.setTextColor(s_buttonTextDisable);
                        }

                        // タブから離れる時に現在の選択行位置を保持する.
                        switch (s_dspId) {
                            case 1:
                                // アーティストリスト選択コンテンツ表示の場合、
                                // アーティストリスト画面とアーティスト曲リストで、行位置を別々に保持する.
                                if (s_artistMusicFlag == false) {
                                    try {
                                        // The saved position is the first visible row plus the top
                                        // pixel offset of its view. getChildAt(0) returns null
                                        // when the list shows no rows, and the catch turns that
                                        // into position 0, offset 0.
                                        s_artistListSelectNo = lv_artist
                                                .getFirstVisiblePosition();
                                        s_artistListSelectNoOffset = lv_artist
                                                .getChildAt(0).getTop();
                                    } catch (Exception e) {
                                        s_artistListSelectNo = 0;
                                        s_artistListSelectNoOffset = 0;
                                    }
                                } else {
                                    try {
                                        s_artistMusicListSelectNo = lv_artist
                                                .getFirstVisiblePosition();
                                        s_artistMusicListSelectNoOffset = lv_artist
                                                .getChildAt(0).getTop();
                                    } catch (Exception e) {
                                        s_artistMusicListSelectNo = 0;
                                        s_artistMusicListSelectNoOffset = 0;
                                    }
                                }
                                break;
                            case 2:
                                try {
                                    s_musicListSelectNo = lv_music
                                            .getFirstVisiblePosition();
                                    s_musicListSelectNoOffset = lv_music
                                            .getChildAt(0).getTop();
                                } catch (Exception e) {
                                    s_musicListSelectNo = 0;
                                    s_musicListSelectNoOffset = 0;
                                }
                                break;
                            case 3:
                                try {
                                    s_searchMusicListSelectNo = lv_searchMusic .getFirstVisiblePosition();
                                    s_searchMusicListSelectNoOffset = lv_searchMusic.getChildAt(0).getTop();
                                } catch (Exception e) {
                                    s_searchMusicListSelectNo = 0;
                                    s_searchMusicListSelectNoOffset = 0;
                                }
                                break;
                            // おまかせ選曲は無処理.
                            default:
                                break;
                        }

                        // メニュー項目のリセット
                        selectEditMenuReset(true);
                        // This relies on the tags given to newTabSpec being "1" to "4".
                        s_dspId = Integer.parseInt(tabId);

                        // 各タブ画面クリエイトの動的処理.
                        switch (s_dspId) {
                            case 1:
                                // The artist tab reopens the view that was showing before. If
                                // s_artistMusicFlag is set, it shows that artist's song list again
                                // using s_artistId.
                                if (s_artistMusicFlag == false) {
                                    dspArtistList();
                                } else {
                                    dspArtistMusicList(s_artistId);
                                }
                                break;
                            case 2:
                                dspMusicList();
                                break;
                            case 3:
                                dspSearchMusicList();
                                break;
                            case 4:
                                dspRandomSelect();
                                break;
                        }
                    }
                });
                break;
        }

        /**
         * アーティストリスト関連の動的処理.
         */
        // アーティストリストクリック時のAction.
        lv_artist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // listviewから、positionに対応したデータを取得
                ListView listView = (ListView) parent;
                // The item is read from the adapter by position. The same ViewItem carries both
                // artistId and musicId.
                ViewItem item = (ViewItem) listView.getItemAtPosition(position);

                // When the flag is false, the list shows artists. When it is true, the list shows
                // the songs of s_artistId.
                if (!s_artistMusicFlag) {
                    // リスト選択内容を保持.
                    try {
                        s_artistListSelectNo = lv_artist.getFirstVisiblePosition();
                        s_artistListSelectNoOffset = lv_artist.getChildAt(0).getTop();
                    } catch (Exception e) {
                        s_artistListSelectNo = 0;
                        s_artistListSelectNoOffset = 0;
                    }
                    // 選択モードが有効の時の処理.
                    if (s_selectCheckFlag) {
                        if (s_artistViewAdapter.getItem(position).checkFlag) {
                            // チェックOFF（青→白色）、選択カウントDOWN.
                            s_artistViewAdapter.getItem(position).checkFlag = false;
                            s_itemSelectCount--;
                            // When the last checked row is unchecked, the menu goes back to its
                            // unselected state with reset(false).
                            if (s_itemSelectCount == 0) {
                                // メニュー項目のリセット.
                                selectEditMenuReset(false);
                            }
                        } else {
                            // チェックON（白→青色）、選択カウントUP.
                            s_artistViewAdapter.getItem(position).checkFlag = true;
                            // メニュー項目の切り替え.
                            selectEditMenuSet();
                            // Tag setting and sing-flag setting are disabled once any artist row
                            // is checked. Only delete stays available for artists.
                            btn_artist_select_tag_setting.setEnabled(false);
                            btn_artist_select_tag_setting.setTextColor(s_buttonTextDisable);
                            btn_artist_select_sing_flag_setting.setEnabled(false);
                            btn_artist_select_sing_flag_setting.setTextColor(s_buttonTextDisable);
                            s_itemSelectCount++;
                        }
                        s_artistViewAdapter.notifyDataSetChanged();
                    } else {
                        // A normal tap on an artist switches this tab to that artist's songs, then
                        // redraws through refresh(false).
                        s_artistMusicFlag = true;
                        s_artistId = item.artistId;
                        refresh(false);
                    }
                } else {
                    // リスト選択内容を保持.
                    try {
                        s_artistMusicListSelectNo = lv_artist.getFirstVisiblePosition();
                        s_artistMusicListSelectNoOffset = lv_artist.getChildAt(0).getTop();
                    } catch (Exception e) {
                        s_artistMusicListSelectNo = 0;
                        s_artistMusicListSelectNoOffset = 0;
                    }
                    // 選択モードが有効の時の処理.
                    if (s_selectCheckFlag ) {
                        if (s_artistMusicViewAdapter.getItem(position).checkFlag) {
                            // チェックOFF（青→白色）、選択カウントDOWN.
                            s_artistMusicViewAdapter.getItem(position).checkFlag = false;
                            s_itemSelectCount--;
                            if (s_itemSelectCount == 0) {
                                // メニュー項目のリセット.
                                selectEditMenuReset(false);
                            }
                        } else {
                            // チェックON（白→青色）、選択カウントUP.
                            s_artistMusicViewAdapter.getItem(position).checkFlag= true;
                            // メニュー項目の切り替え.
                            selectEditMenuSet();
                            s_itemSelectCount++;
                        }
                        s_artistMusicViewAdapter.notifyDataSetChanged();
                    } else {
                        // 楽曲画面起動.
                        detail(item.musicId);
                    }
                }
            }
        });
        // アーティスト長押しAction
        lv_artist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // 編集メニュー表示.
                btnMenuEdit(view);
                // Returning true consumes the long press, so the normal click handler does not
                // also run.
                return true;
            }
        });

        /**
         * 楽曲リスト関連の動的処理.
         */
        // 選択リストクリック時のAction.
        lv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // リスト選択内容を保持.
                try {
                    // The scroll position is saved before the detail screen opens, so the list can
                    // be restored at the same spot.
                    s_musicListSelectNo = lv_music.getFirstVisiblePosition();
                    s_musicListSelectNoOffset = lv_music.getChildAt(0).getTop();
                } catch (Exception e) {
                    s_musicListSelectNo = 0;
                    s_musicListSelectNoOffset = 0;
                }
                // 選択モードが有効の時は、チェック状態を切り替える
                if (s_selectCheckFlag ) {
                    if (s_musicViewAdapter.getItem(position).checkFlag ) {
                        // チェックOFF（青→白色）、選択カウントDOWN.
                        s_musicViewAdapter.getItem(position).checkFlag = false;
                        s_itemSelectCount--;
                        if (s_itemSelectCount == 0) {
                            // メニュー項目のリセット.
                            selectEditMenuReset(false);
                        }
                    } else {
                        // チェックON（白→青色）、選択カウントUP.
                        s_musicViewAdapter.getItem(position).checkFlag = true;
                        // メニュー項目の切り替え.
                        selectEditMenuSet();
                        s_itemSelectCount++;
                    }
                    s_musicViewAdapter.notifyDataSetChanged();
                } else {
                    // listviewから、positionに対応したデータを取得
                    ListView listView = (ListView) parent;
                    ViewItem item = (ViewItem) listView.getItemAtPosition(position);
                    // 楽曲画面を読み出す.
                    detail(item.musicId);
                }
            }
        });
        // 選択リスト長押しAction
        lv_music.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // 編集メニュー表示.
                btnMenuEdit(view);
                return true;
            }
        });

		/**
         * 検索リスト関連の動的処理.
		*/
        // 検索リストクリック時のAction.
        lv_searchMusic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // リスト選択内容を保持.
                try {
                    // This works the same as the music list. The search list keeps its own scroll
                    // position.
                    s_searchMusicListSelectNo = lv_searchMusic.getFirstVisiblePosition();
                    s_searchMusicListSelectNoOffset = lv_searchMusic.getChildAt(0).getTop();
                } catch (Exception e) {
                    s_searchMusicListSelectNo = 0;
                    s_searchMusicListSelectNoOffset = 0;
                }
                // 選択モードが有効の時は、チェック状態を切り替える
                if (s_selectCheckFlag ) {
                    if (s_searchViewAdapter.getItem(position).checkFlag ) {
                        // チェックOFF（青→白色）、選択カウントDOWN.
                        s_searchViewAdapter.getItem(position).checkFlag = false;
                        s_itemSelectCount--;
                        if (s_itemSelectCount == 0) {
                            // メニュー項目のリセット.
                            selectEditMenuReset(false);
                        }
                    } else {
                        // チェックON（白→青色）、選択カウントUP.
                        s_searchViewAdapter.getItem(position).checkFlag = true;
                        // メニュー項目の切り替え.
                        selectEditMenuSet();
                        s_itemSelectCount++;
                    }
                    s_searchViewAdapter.notifyDataSetChanged();
                } else {
                    // listviewから、positionに対応したデータを取得
                    ListView listView = (ListView) parent;
                    ViewItem item = (ViewItem) listView.getItemAtPosition(position);
                    // 選択モードが有効でない場合は、楽曲の参照画面を読み出す.
                    detail(item.musicId);
                }
            }
        });
        // 選択リスト長押しAction
        lv_searchMusic.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // 編集メニュー表示.
                btnMenuEdit(view);
                return true;
            }
        });

		/**
         * 検索スライドイベント関連.
		*/
        // タグ検索1.
        spn_search_tag1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The tag text itself is stored, along with its position. Position 0 is the blank
                // entry, meaning no tag filter.
                s_searchTag1 = (String)parent.getItemAtPosition(position);
                s_spnSearchTag1SelectPosition = position;
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // タグ検索2.
        spn_search_tag2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                s_searchTag2 = (String)parent.getItemAtPosition(position);
                s_spnSearchTag2SelectPosition = position;
			}
			public void onNothingSelected(AdapterView<?> parent){
                //何もしない
			}
		});
        // ステータス.
        spn_search_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the blank entry and gives "", meaning any status. Positions 1 to 4
                // map to status codes "1" to "4".
                switch (position) {
                    case 1:
                        s_searchStatus = "1";
                        break;
                    case 2:
                        s_searchStatus = "2";
                        break;
                    case 3:
                        s_searchStatus = "3";
                        break;
                    case 4:
                        s_searchStatus = "4";
                        break;
                    default:
                        s_searchStatus = "";
                        break;
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 評価（点数）.
        spn_search_rate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The blank entry sets 999, which stands for no rate condition.
                if ("".equals(parent.getItemAtPosition(position))) {
                    s_searchRate = 999;
                } else {
                    // 内部は2倍の数値で保持（0.5刻み対応）.
                    double search = Double.parseDouble((String)parent.getItemAtPosition(position));
                    search = search * 2;
                    s_searchRate = (int)search;
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 評価（条件）.
        spn_search_rate_inequality_sign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String type = (String)parent.getItemAtPosition(position);
                // The displayed words map to the codes GE (at least), LE (at most) and EQ (equal).
                // Any other entry, including blank, gives "", meaning no comparison.
                if ("以上".equals(type)) {
                    s_searchRateInequalitySign = "GE";
                } else if ("以下".equals(type)) {
                    s_searchRateInequalitySign = "LE";
                } else if ("と等しい".equals(type)) {
                    s_searchRateInequalitySign = "EQ";
                } else {
                    s_searchRateInequalitySign = "";
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 歌唱回数（点数）.
        spn_search_sing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ("".equals(parent.getItemAtPosition(position))) {
                    // As with the rate, 999 means no sing-count condition.
                    s_searchSing = 999;
                } else {
                    // The value is parsed as a double and then cast, so any fractional part is
                    // dropped. For example, "3.0" becomes 3.
                    s_searchSing = (int)Double.parseDouble((String)parent.getItemAtPosition(position));
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 歌唱回数（条件）
        spn_search_sing_inequality_sign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String type = (String)parent.getItemAtPosition(position);
                if ("以上".equals(type)) {
                    s_searchSingInequalitySign = "GE";
                } else if ("以下".equals(type)) {
                    s_searchSingInequalitySign = "LE";
                } else if ("と等しい".equals(type)) {
                    s_searchSingInequalitySign = "EQ";
                } else {
                    s_searchSingInequalitySign = "";
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 点数.
        spn_search_point.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ("".equals(parent.getItemAtPosition(position))) {
                    // As with the rate, 999 means no score condition.
                    s_searchPoint = 999;
                } else {
                    s_searchPoint = (int)Double.parseDouble((String)parent.getItemAtPosition(position));
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 点数（条件）
        spn_search_point_inequality_sign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String type = (String)parent.getItemAtPosition(position);
                if ("以上".equals(type)) {
                    s_searchPointInequalitySign = "GE";
                } else if ("以下".equals(type)) {
                    s_searchPointInequalitySign = "LE";
                } else if ("台".equals(type)) {
                    s_searchPointInequalitySign = "EQ";
                } else {
                    s_searchPointInequalitySign = "";
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

		/**
         * 選曲スライドイベント関連.
		*/
        // 指定タグ.
        spn_senkyoku_tag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The default "指定なし" is passed to the query as the tag unless another tag is
                // chosen.
                s_senkyokuTag = (String)parent.getItemAtPosition(position);
                s_spnSenkyokuTagSelectPosition = position;
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // アーティスト.
        spn_senkyoku_artist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The artist name is stored here. getMusicList receives it only when the position
                // is above 0, as checked in the select-music handler.
                s_senkyokuArtist = (String)parent.getItemAtPosition(position);
                s_spnSenkyokuArtistSelectPosition = position;
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // ステータス.
        spn_senkyoku_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This uses the same status mapping as the search drawer. Position 0 means any
                // status.
                switch (position) {
                    case 1:
                        s_senkyokuStatus = "1";
                        break;
                    case 2:
                        s_senkyokuStatus = "2";
                        break;
                    case 3:
                        s_senkyokuStatus = "3";
                        break;
                    case 4:
                        s_senkyokuStatus = "4";
                        break;
                    default:
                        s_senkyokuStatus = "";
                        break;
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 評価（点数）.
        spn_senkyoku_rate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ("".equals(parent.getItemAtPosition(position))) {
                    s_senkyokuRate = 999;
                } else {
                    // 内部は2倍の数値で保持（0.5刻み対応）.
                    double  senkyoku = Double.parseDouble((String)parent.getItemAtPosition(position));
                    senkyoku = senkyoku * 2;
                    s_senkyokuRate = (int)senkyoku;
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 評価（条件）.
        spn_senkyoku_rate_inequality_sign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String type = (String)parent.getItemAtPosition(position);
                if ("以上".equals(type)) {
                    s_senkyokuRateInequalitySign = "GE";
                } else if ("以下".equals(type)) {
                    s_senkyokuRateInequalitySign = "LE";
                } else if ("と等しい".equals(type)) {
                    s_senkyokuRateInequalitySign = "EQ";
                } else {
                    s_senkyokuRateInequalitySign = "";
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 歌唱回数（点数）.
        spn_senkyoku_sing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ("".equals(parent.getItemAtPosition(position))) {
                    s_senkyokuSing = 999;
                } else {
                    s_senkyokuSing = (int)Double.parseDouble((String)parent.getItemAtPosition(position));
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 歌唱回数（条件）
        spn_senkyoku_sing_inequality_sign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String type = (String)parent.getItemAtPosition(position);
                if ("以上".equals(type)) {
                    s_senkyokuSingInequalitySign = "GE";
                } else if ("以下".equals(type)) {
                    s_senkyokuSingInequalitySign = "LE";
                } else if ("と等しい".equals(type)) {
                    s_senkyokuSingInequalitySign = "EQ";
                } else {
                    s_senkyokuSingInequalitySign = "";
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 点数.
        spn_senkyoku_point.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if ("".equals(parent.getItemAtPosition(position))) {
                    s_senkyokuPoint = 999;
                } else {
                    s_senkyokuPoint = (int)Double.parseDouble((String)parent.getItemAtPosition(position));
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 点数（条件）
        spn_senkyoku_point_inequality_sign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String type = (String)parent.getItemAtPosition(position);
                if ("以上".equals(type)) {
                    s_senkyokuPointInequalitySign = "GE";
                } else if ("以下".equals(type)) {
                    s_senkyokuPointInequalitySign = "LE";
                } else if ("台".equals(type)) {
                    s_senkyokuPointInequalitySign = "EQ";
                } else {
                    s_senkyokuPointInequalitySign = "";
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

		/**
         * スライド検索用処理.
		*/
        slidingdrawer_search.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                // タグ一覧取得.
                ListView lv = (ListView) findViewById(R.id.search_music_list);
                // The result list is disabled while the drawer is open, so taps do not reach rows
                // behind it. The close listener enables it again.
                lv.setEnabled(false);

                List<RecordItem> tagnameList = new ArrayList<RecordItem>();
                // タグ情報の取得.
                String sortKey = s_com.getPullTagSort("key", s_context);
                String sortType = s_com.getPullTagSort("type", s_context);
                tagnameList = s_dao.getAllTagList(sortKey, sortType);

                // The list layout is fixed: position 0 is blank (no filter), position 1 is "タグ未設定"
                // (no tag set), and real tags start at position 2.
                s_tagList.clear();
                s_tagList.add("");
                s_tagList.add("タグ未設定");
                // Both positions start at 0. If a previously chosen tag no longer exists, its
                // spinner falls back to the blank entry.
                s_spnSearchTag1SelectPosition  = 0;
                s_spnSearchTag2SelectPosition  = 0;

                // AND/OR
                btn_tag_and_or.setText(s_searchTagType);

                // タグ検索値の対応箇所を取得
                if (s_searchTag1.equals("タグ未設定")) {
                    s_spnSearchTag1SelectPosition = 1;
                }
                if (s_searchTag2.equals("タグ未設定")) {
                    s_spnSearchTag2SelectPosition = 1;
                }
                for (int i = 0 ; i < tagnameList.size() ; i++) {
                    s_tagList.add(tagnameList.get(i).getTagName());

                    // タグ検索値の対応箇所を取得
                    if (s_searchTag1.equals(tagnameList.get(i).getTagName())) {
                        // The offset of 2 skips the two fixed entries. For example, the third tag
                        // from the database (i = 2) sits at position 4.
                        s_spnSearchTag1SelectPosition = i + 2;
                    }
                    if (s_searchTag2.equals(tagnameList.get(i).getTagName())) {
                        s_spnSearchTag2SelectPosition = i + 2;
                    }
                }

                s_tagAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                Spinner spt = (Spinner) findViewById(R.id.spn_search_tag1);
                // The adapter is set again after the list is refilled, and the saved position is
                // reapplied. Setting the selection fires the item-selected listener, which writes
                // the same tag back.
                spt.setAdapter(s_tagAdapter);
                spt.setSelection(s_spnSearchTag1SelectPosition);

                spt = (Spinner) findViewById(R.id.spn_search_tag2);
                spt.setAdapter(s_tagAdapter);
                spt.setSelection(s_spnSearchTag2SelectPosition);

            }
        });
        slidingdrawer_search.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                // キーボード非表示処理.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Closing the drawer hides any keyboard that was opened for the search text
                // fields.
                inputMethodManager.hideSoftInputFromWindow(
                        btn_search.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                ListView lv = (ListView) findViewById(R.id.search_music_list);
                lv.setEnabled(true);
            }
        });
        btn_tag_and_or.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The button toggles between full-width "＆" and "or", and s_searchTagType always
                // holds the same text the button shows.
                if (("or").equals(btn_tag_and_or.getText().toString())) {
                    s_searchTagType = "＆";
                } else {
                    s_searchTagType = "or";
                }
                btn_tag_and_or.setText(s_searchTagType);
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // 検索回数をカウントアップ.
                s_com.variousCountUp(s_context, "SearchCount");

                // The conditions are saved only when the user's save-search setting is on.
                if (s_com.isSearchSave(s_context)) {
                    // 検索条件を保存.
                    SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(s_context);

                    SharedPreferences.Editor editor = preference.edit();
                    editor.putString("SeartchArtist", txt_search_artist_name.getText().toString());
                    editor.putString("SeartchMusic", txt_search_music_name.getText().toString());
                    String tag = "AND";
                    // The stored connector is "AND" or "OR", not the button text.
                    if ("＆".equals(s_searchTagType)) {
                        tag = "AND";
                    } else {
                        tag = "OR";
                    }
                    editor.putString("SeartchTagConnector", tag);
                    // 検索1.
                    tag = "";
                    // The key is written blank first, so a tag from an earlier save does not
                    // survive. It stays blank when no tag is chosen or the name has no id.
                    editor.putString("SeartchTag1", tag);
                    if (!"".equals(s_searchTag1)) {
                        if ("タグ未設定".equals(s_searchTag1)) {
                            // "タグ未設定" is stored as the id "T000" rather than as a tag name.
                            tag = "T000";
                            editor.putString("SeartchTag1", tag);
                        } else {
                            tag = s_dao.getTagId(s_searchTag1, false);
                            if (!"".equals(tag)) {
                                editor.putString("SeartchTag1", tag);
                            }
                        }
                    }
                    // 検索2.
                    tag = "";
                    editor.putString("SeartchTag2", tag);
                    if (!"".equals(s_searchTag2)) {
                        if ("タグ未設定".equals(s_searchTag2)) {
                            tag = "T000";
                            editor.putString("SeartchTag2", tag);
                        } else {
                            tag = s_dao.getTagId(s_searchTag2, false);
                            if (!"".equals(tag)) {
                                editor.putString("SeartchTag2", tag);
                            }
                        }
                    }

                    // Status is saved as its code, using the same position-to-code mapping as the
                    // status spinner listener.
                    int JIndex = spn_search_status.getSelectedItemPosition();
                    switch (JIndex) {
                        case 1:
                            editor.putString("SeartchStatus", "1");
                            break;
                        case 2:
                            editor.putString("SeartchStatus", "2");
                            break;
                        case 3:
                            editor.putString("SeartchStatus", "3");
                            break;
                        case 4:
                            editor.putString("SeartchStatus", "4");
                            break;
                        default:
                            editor.putString("SeartchStatus", "");
                            break;
                    }
                    // 検索用.
                    editor.putInt("SeartchRateValue", spn_search_rate.getSelectedItemPosition());
                    editor.putInt("SeartchRateInequality", spn_search_rate_inequality_sign.getSelectedItemPosition());
                    editor.putInt("SeartchSingValue", spn_search_sing.getSelectedItemPosition());
                    editor.putInt("SeartchSingInequality", spn_search_sing_inequality_sign.getSelectedItemPosition());
                    editor.putInt("SeartchPointValue", spn_search_point.getSelectedItemPosition());
                    editor.putInt("SeartchPointInequality", spn_search_point_inequality_sign.getSelectedItemPosition());
                    editor.putString("SeartchMemo", txt_search_memo.getText().toString());
                    // 保存実施.
                    editor.commit();
                }

                // キーボード非表示処理.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(
                        view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                // メニュー項目をリセット.
                selectEditMenuReset(true);
                // A new search starts from the top of the result list.
                s_searchMusicListSelectNo = 0;
                s_searchMusicListSelectNoOffset = 0;

                // 楽曲検索処理.
                searchMusic();

                // searchMusic fills s_searchMusicList. The drawer closes only when there are hits,
                // so the user can change the conditions after an empty result.
                if (s_searchMusicList.size()>0) {
                    slidingdrawer_search.animateClose();
                    Toast.makeText(s_context,
                            s_searchMusicList.size() + "曲ヒットしました", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(s_context, "該当する曲は見つかりませんでした", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_search_clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                txt_search_artist_name.setText("");
                txt_search_music_name.setText("");
                // Clearing resets each spinner and also each backing field, to the same defaults
                // they start with ("" for text and 999 for numbers).
                spn_search_tag1.setSelection(0);
                spn_search_tag2.setSelection(0);
                s_searchTag1 = "";
                s_searchTag2 = "";
                // The tag connector goes back to "＆" (AND), matching its initial value.
                s_searchTagType = "＆";
                btn_tag_and_or.setText(s_searchTagType);
                s_spnSearchTag1SelectPosition  = 0;
                s_spnSearchTag2SelectPosition  = 0;
                spn_search_status.setSelection(0);
                s_searchStatus = "";
                spn_search_rate.setSelection(0);
                s_searchRate = 999;
                spn_search_rate_inequality_sign.setSelection(0);
                s_searchRateInequalitySign = "";
                spn_search_sing.setSelection(0);
                s_searchSing = 999;
                spn_search_sing_inequality_sign.setSelection(0);
                s_searchSingInequalitySign = "";
                spn_search_point.setSelection(0);
                s_searchPoint = 999;
                spn_search_point_inequality_sign.setSelection(0);
                s_searchPointInequalitySign = "";
                txt_search_memo.setText("");
            }
        });

		/**
         * 選曲時の連続再生処理
		*/
        btn_select_music.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
                    // The same button stops a running loop or starts a new one. Only stopping adds
                    // to the random-one counter.
                    if (s_randomMusicFlag) {
                        loopEngine.stop();
                        // おまかせ選曲回数をカウントアップ.
                        s_com.variousCountUp(s_context, "RandomOneCount");
                    } else {
                        // A fresh list is built on every start, so results from an earlier query
                        // are not reused.
                        s_itemList = new ArrayList<RecordItem>();
                        String mArtist = "";
                        // Position 0 means no artist chosen, so "" is passed and no artist filter
                        // is applied.
                        if (s_spnSenkyokuArtistSelectPosition > 0) {
                            mArtist = s_senkyokuArtist;
                        }
                        // 選曲条件に合う楽曲を取得.
                        s_itemList = s_dao.getMusicList(
                                                    s_senkyokuTag,
                                                    mArtist,
                                                    s_senkyokuStatus,
                                                    s_senkyokuRate,
                                                    s_senkyokuRateInequalitySign,
                                                    s_senkyokuSing,
                                                    s_senkyokuSingInequalitySign,
                                                    s_senkyokuPoint,
                                                    s_senkyokuPointInequalitySign
                                                );

                        // The loop starts only when at least one song matches. An empty result
                        // shows a message instead.
                        if (s_itemList.size() > 0) {
                            loopEngine.start(s_itemList);
                        } else {
                            Toast.makeText(s_context, "選曲条件を満たす曲がありません", Toast.LENGTH_SHORT).show();
                        }
                    }
				}
			});
        // 選曲コントロール画面起動.
        btn_dsp_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 楽曲画面を読み出す.
                detail(s_randomSelectRowId);
            }
        });
    }
}

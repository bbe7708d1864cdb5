/*
 * Runs the karaoke memo's main screen: an artist list that opens into one artist's songs, a full
 * song list, a search list with a sliding filter drawer, and a random song picker. They appear
 * either as four tabs or as a single screen chosen by the DSP_ID extra. The shared s_dspId (1 to
 * 4) says which screen is active, and s_artistMusicFlag says whether screen 1 shows artists or one
 * artist's songs; most handlers branch on these two. Lists are fetched through RecordDaoItem into
 * cached List fields, turned into ViewItem rows by setViewAdapter and drawn by the two inner
 * adapters; refresh nulls the caches so the dsp methods query again. Bulk tag, field and delete
 * edits and backups run on worker threads and report to handlerEnd, while LoopEngine keeps cycling
 * random picks until stopped.
 */
package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import common.CommonUtil;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
import android.content.DialogInterface;
import java.util.Collections;
import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import android.view.KeyEvent;
import android.widget.ImageView;
import java.util.Random;

public class KaraokeMemoActivity extends Activity {

	/*
	 * 選曲
	 */
	private TextView txt_select_music;

	/*
	 * アーティスト選択メニュー
	 */
	private TextView txt_select_artist;
	/**
	 * Shows the first sort key and order of the artist list or of the artist's song list;
	 * dspArtistList and dspArtistMusicList write it, and the other screens blank it.
	 */
	private TextView txt_artist_sort;
	/*
	 * 楽曲選択メニュー
	 */
	private TextView txt_select_artist_name;
	/**
	 * Shows the key type and level of the current random pick, for example "+2"; LoopEngine writes
	 * it and the detail-screen return path refreshes or clears it.
	 */
	private TextView txt_select_key;
	/**
	 * Shows the song list's first sort key name and order, written each time dspMusicList runs.
	 */
	private TextView txt_music_sort;
	/**
	 * Bound in onCreate, but ViewItemAdapter.getView reassigns it to the count view inside each
	 * artist row it draws, so after an artist row is drawn it points into that row.
	 */
	private TextView txt_music_count;
	/*
	 * 検索
	 */
	private TextView txt_search_music_sort;
	/**
	 * Receives the "N曲ヒット" hit count after every searchMusic call, including zero hits.
	 */
	private TextView txt_search_music_count;


	/* コンテキスト */
	private final Context s_context = this;

	/* タブホスト */
	private TabHost s_tabHost = null;

	/** アーティスト一覧　タブ */
	private TabHost.TabSpec s_artist_list = null;
	/** 楽曲一覧　タブ */
	private TabHost.TabSpec s_music_list = null;
	/** 検索一覧　タブ */
	private TabHost.TabSpec s_search_music_list = null;
	/** 選曲　タブ */
	private TabHost.TabSpec s_random_select = null;


	/**
	 * ループ処理を行うためのハンドラ。
	 */
	private LoopEngine loopEngine = new LoopEngine();

	/**
	 * Bulk-edit bar of the artist screen; btnMenuEdit shows it and selectEditMenuReset(true) hides
	 * it.
	 */
	private LinearLayout artist_select_option = null;
	/**
	 * Bulk-edit bar of the song list screen, shown and hidden the same way as the artist bar.
	 */
	private LinearLayout music_select_option = null;
	/**
	 * Bulk-edit bar of the search screen, shown and hidden the same way as the artist bar.
	 */
	private LinearLayout search_music_select_option = null;

	/**
	 * Stays null in tab mode, because only the single-screen branches of onCreate look it up;
	 * dspArtistList and dspArtistMusicList check for null before writing to it.
	 */
	private TextView txt_title = null;
	/** アーティスト検索フィールド */
	private EditText txt_search_artist_name = null;
	/** 楽曲検索フィールド */
	private EditText txt_search_music_name = null;
	/** メモ検索フィールド */
	private EditText txt_search_memo = null;

	/** タグAND/OR切り替えボタン */
	private Button btn_tag_and_or = null;
	/** 検索実行ボタン */
	private Button btn_search = null;
	/** 検索クリアボタン */
	private Button btn_search_clear = null;

	/** 選曲メニュー */
	private Button btn_select_music = null;
	/** 選曲の再抽選メニュー */
	private Button btn_select_10_music = null;

	/**
	 * Its view tag holds the number of songs to pick, read by btnRandom; onCreate disables it
	 * outside the pro edition, and LoopEngine disables and re-enables it while cycling.
	 */
	private Button btn_select_30_music = null;
	/** DSPメニュー */
	private Button btn_dsp_menu = null;
	/** アーティスト選択メニュータグ設定ボタン */
	private Button btn_artist_select_tag_setting = null;
	/** アーティスト選択メニュー歌唱フラグ設定ボタン */
	private Button btn_artist_select_sing_flag_setting = null;
	/** アーティスト選択メニュー削除ボタン */
	private Button btn_artist_select_delete = null;
	/** 楽曲選択メニュータグ設定ボタン */
	private Button btn_music_select_tag_setting = null;
	/** 楽曲選択メニュー歌唱フラグ設定ボタン */
	private Button btn_music_select_sing_flag_setting = null;
	/** 楽曲選択メニュー削除ボタン */
	private Button btn_music_select_delete = null;

	/** 楽曲検索メニュータグ設定ボタン */
	private Button btn_search_music_select_tag_setting = null;
	/** 楽曲検索メニュー歌唱フラグ設定ボタン */
	private Button btn_search_music_select_sing_flag_setting= null;
	/** 楽曲検索メニュー削除ボタン */
	private Button btn_search_music_select_delete= null;

	/**
	 * Button currently marked in the first row of the sort dialog; btnFirstSort compares the
	 * tapped button with it to decide between flipping the order and moving the selection.
	 */
	private Button s_btnSelectedFirstSort = null;

	/**
	 * Same role as s_btnSelectedFirstSort for the second sort row, which only btnSecondSort in the
	 * pro edition changes.
	 */
	private Button s_btnSelectedSecondSort = null;

	/** アーティスト選択メニュー全選択ボタン */
	private CheckBox chk_artist_select_all = null;

	/** 楽曲選択メニュー全選択ボタン */
	private CheckBox chk_select_all = null;

	/** 楽曲検索メニュー全選択ボタン */
	private CheckBox chk_search_music_select_all = null;

	/** 詳細検索　タグ１選択ボックス */
	private Spinner spn_search_tag1 = null;

	/** 詳細検索　タグ2選択ボックス */
	private Spinner spn_search_tag2 = null;

	/** 詳細検索　状態選択ボックス */
	private Spinner spn_search_status = null;

	/** 詳細検索　評価選択ボックス */
	private Spinner spn_search_rate = null;

	/** 詳細検索　評価　以上・以下選択ボックス */
	private Spinner spn_search_rate_inequality_sign = null;

	/** 詳細検索　歌唱回数選択ボックス */
	private Spinner spn_search_sing = null;

	/** 詳細検索　歌唱回数　以上・以下選択ボックス */
	private Spinner spn_search_sing_inequality_sign = null;

	/** 詳細検索　自己採点選択ボックス */
	private Spinner spn_search_point = null;

	/** 詳細検索　自己採点　以上・以下選択ボックス */
	private Spinner spn_search_point_inequality_sign = null;

	/** 詳細検索　 以下条件に一致する楽曲をランダム選択 タグ選択ボックス */
	private Spinner spn_senkyoku_tag = null;

	/** 詳細検索　 以下条件に一致する楽曲をランダム選択 アーティスト選択ボックス */
	private Spinner spn_senkyoku_artist = null;

	/** 詳細検索　 以下条件に一致する楽曲をランダム選択 状態選択ボックス */
	private Spinner spn_senkyoku_status = null;

	/** 詳細検索　 以下条件に一致する楽曲をランダム選択 評価選択ボックス */
	private Spinner spn_senkyoku_rate = null;

	/** 詳細検索　 以下条件に一致する楽曲をランダム選択　評価　以上・以下選択ボックス */
	private Spinner spn_senkyoku_rate_inequality_sign = null;

	/** 詳細検索　 以下条件に一致する楽曲をランダム選択 歌唱回数選択ボックス */
	private Spinner spn_senkyoku_sing = null;

	/** 詳細検索　 以下条件に一致する楽曲をランダム選択　歌唱回数　以上・以下選択ボックス */
	private Spinner spn_senkyoku_sing_inequality_sign = null;

	/** 詳細検索　 以下条件に一致する楽曲をランダム選択 自己採点選択ボックス */
	private Spinner spn_senkyoku_point = null;

	/** 詳細検索　 以下条件に一致する楽曲をランダム選択　自己採点　以上・以下選択ボックス */
	private Spinner spn_senkyoku_point_inequality_sign = null;

	/** アイテムごと指定　アーティスト選択ボックス */
	private Spinner each_item_spn_artist = null;

	/** アイテムごと指定　状態設定選択ボックス */
	private Spinner each_item_spn_status = null;

	/** アイテムごと指定　評価設定レーティングバー */
	private RatingBar each_item_ratingBar = null;

	/** アイテムごと指定　キー設定テキスト */
	private TextView each_item_key_level = null;

	/** アイテムごと指定　キー設定マイナスボタン */
	private View each_item_btn_key_minus = null;

	/** アイテムごと指定　キー設定プラスボタン */
	private View each_item_btn_key_plus = null;

	/** アイテムごと指定　歌唱回数設定テキスト */
	private EditText each_item_txt_sing_count = null;

	/** アイテムごと指定　自己採点設定テキスト（整数） */
	private EditText each_item_txt_point_integer = null;

	/** アイテムごと指定　自己採点設定テキスト（小数） */
	private EditText each_item_txt_point_decimal = null;

	/** アイテムごと指定　歌唱回数を入力値で設定 */
	private RadioButton each_item_radio_singCountSet = null;

	/** アイテムごと指定　歌唱回数を1加算 */
	private RadioButton each_item_radio_singCountIncrement = null;

	/** アイテムごと指定　アーティスト設定チェック */
	private CheckBox each_item_chk_artist = null;

	/** アイテムごと指定　キー設定チェック */
	private CheckBox each_item_chk_key = null;

	/** アイテムごと指定　状態設定チェック */
	private CheckBox each_item_chk_status = null;

	/** アイテムごと指定　評価設定チェック */
	private CheckBox each_item_chk_rate = null;

	/** アイテムごと指定　歌唱回数設定チェック */
	private CheckBox each_item_chk_sing_count = null;

	/** アイテムごと指定　自己採点設定チェック */
	private CheckBox each_item_chk_point = null;



	/** アイテムごと指定　キー設定現在値 */
	private int s_eachItemKeyLevel = 0;

	/** アイテムごと指定　アーティスト設定値 */
	private String s_eachItemArtist = "";

	/** アイテムごと指定　状態設定値 */
	private String s_eachItemStatus = "";


	/* 検索スライディングドロワー */
	private SlidingDrawer slidingdrawer_search = null;

	/** タグ選択スピナー用アダプター */
	private ArrayAdapter<String> s_tagAdapter = null;

	/**
	 * List divider drawables chosen by setBackground: the white line for theme 1 and the black
	 * line for any other theme.
	 */
	private ColorDrawable s_listLineBlack = null;
	private ColorDrawable s_listLineWhite = null;


	/** アーティスト選択一覧 */
	private ListView lv_artist = null;
	/** 楽曲選択一覧 */
	private ListView lv_music = null;
	/** 検索一覧 */
	private ListView lv_searchMusic = null;

	/** アーティスト一覧 */
	private List<RecordItem> s_artistList = null;
	/** アーティスト抽出後楽曲リスト */
	private List<RecordItem> s_artistMusicList = null;
	/** 楽曲一覧 */
	private List<RecordItem> s_musicList = null;
	/** 検索結果一覧 */
	private List<RecordItem> s_searchMusicList = null;

	/**
	 * Full candidate list from the last btnRandom query; btnRandomReselect reshuffles it without
	 * querying the database again.
	 */
	private List<RecordItem> s_randomMusicList = null;

	/** スピナー用リスト */
	private List<RecordItem> s_itemList = null;

	/** タグリスト */
	private List<String> s_tagList = new ArrayList<String>();

	/** 全タグIDリスト・全タグ名リスト */
	private List<String> s_allTagIdList = new ArrayList<String>();
	/**
	 * Runs parallel to s_allTagIdList: index j in both lists and in s_itemsChecked names the same
	 * tag, and the musicSelectTagEdit worker relies on that to turn ticked positions into tag ids.
	 */
	private List<String> s_allTagNameList = new ArrayList<String>();

	/** 選曲した楽曲のID */
	private String s_selectMusicId = "";

	/**
	 * Music id of the song LoopEngine last showed, or empty when no pick is on screen;
	 * btn_dsp_menu opens it, and onActivityResult compares it with the edited song.
	 */
	private String s_randomSelectRowId = "";

	/** 選曲した楽曲のアーティストID */
	private String s_artistId = "";

	/** 検索タグ1ID */
	private String s_searchTag1 = "";

	/** 検索タグ2ID */
	private String s_searchTag2 = "";

	/** タグAND/OR切り替え用文字列 */
	private String s_searchTagType = "＆";

	/** 検索状態ID */
	private String s_searchStatus = "";

	/** 検索 評価 以下・以上条件 */
	private String s_searchRateInequalitySign = "";

	/** 検索 歌唱回数 以下・以上条件 */
	private String s_searchSingInequalitySign = "";

	/** 検索 自己採点 以下・以上条件 */
	private String s_searchPointInequalitySign = "";

	/** 以下条件で楽曲をランダム選択　タグID */
	private String s_senkyokuTag = "指定なし";

	/** 以下条件で楽曲をランダム選択　アーティスト */
	private String s_senkyokuArtist = "指定なし";

	/** 以下条件で楽曲をランダム選択　状態ID */
	private String s_senkyokuStatus = "";

	/** 以下条件で楽曲をランダム選択　評価　　以下・以上　*/
	private String s_senkyokuRateInequalitySign = "";

	/** 以下条件で楽曲をランダム選択　歌唱回数　　以下・以上　*/
	private String s_senkyokuSingInequalitySign = "";

	/** 以下条件で楽曲をランダム選択　自己採点　以下・以上　*/
	private String s_senkyokuPointInequalitySign = "";

	/** [DSP設定]キー表示フラグ */
	private String s_dspFlgKey = "1";

	/** [DSP設定]評価表示フラグ */
	private String s_dspFlgRate = "1";

	/** [DSP設定]状態表示フラグ */
	private String s_dspFlgStatus = "1";

	/** [DSP設定]歌唱フラグ表示フラグ */
	private String s_dspFlgSingFlg = "1";

	/** [DSP設定]歌唱回数表示フラグ */
	private String s_dspFlgSingCount = "1";

	/** [DSP設定]自己採点表示フラグ */
	private String s_dspFlgPoint = "1";

	/** アーティスト一覧　ソートキー */
	private String sw_aListFirstSortKey = "";

	/** アーティスト一覧　ソート順 */
	private String sw_aListFirstSortType = "";

	/** アーティスト一覧　ソートキー */
	private String sw_aListSecondSortKey = "";

	/** アーティスト一覧　ソート順 */
	private String sw_aListSecondSortType = "";

	/** アーティスト楽曲一覧　ソートキー */
	private String sw_aListMFirstSortKey = "";

	/** アーティスト楽曲一覧　ソート順 */
	private String sw_aListMFirstSortType = "";

	/** アーティスト楽曲一覧　ソートキー */
	private String sw_aListMSecondSortKey = "";

	/** アーティスト楽曲一覧　ソート順 */
	private String sw_aListMSecondSortType = "";

	/** 楽曲一覧　ソートキー */
	private String sw_mListFirstSortKey = "";

	/** 楽曲一覧　ソート順 */
	private String sw_mListFirstSortType = "";

	/** 楽曲一覧　ソートキー */
	private String sw_mListSecondSortKey = "";

	/** 楽曲一覧　ソート順 */
	private String sw_mListSecondSortType = "";

	/** 楽曲検索一覧　ソートキー */
	private String sw_sListFirstSortKey = "";

	/** 楽曲検索一覧　ソート順 */
	private String sw_sListFirstSortType = "";

	/** 楽曲検索一覧　ソートキー */
	private String sw_sListSecondSortKey = "";

	/** 楽曲検索一覧　ソート順 */
	private String sw_sListSecondSortType = "";

	/**
	 * Either "entry" or "delete", set by the button chosen in the tag dialog; the
	 * musicSelectTagEdit worker reads it to insert or remove the ticked tags.
	 */
	private String s_viewTagID = "";

	/**
	 * Backup folder, read from the "Destination" preference at the start of every runnableBackup
	 * run and then used by dbBackup and the zip step.
	 */
	private String s_destination = "";

	/**
	 * Theme text colours, resolved once in onCreate so each adapter getView call only assigns
	 * them.
	 */
	private int s_textMainBlack = 0;
	private int s_textMainWhite = 0;
	private int s_textSubBlack = 0;
	private int s_textSubWhite = 0;
	/**
	 * Button text colours for enabled and disabled states; setEnabled alone does not recolour
	 * these buttons, so each enable or disable call is paired with setTextColor.
	 */
	private int s_buttonTextEnable = 0;
	private int s_buttonTextEnableBlack = 0;
	private int s_buttonTextDisable = 0;

	/**
	 * Theme id captured at start-up (0 dark, 1 light, any other value treated as dark);
	 * onActivityResult compares it with the current setting and restarts the activity if it
	 * changed.
	 */
	private int s_appTheme = 0;

	/**
	 * List size setting captured at start-up; it picks the compact row layouts in onCreate and
	 * triggers reload when the management screen changes it.
	 */
	private int s_listDspSize = 0;

	/** DSP ID */
	private int s_dspId = 1;

	/** 選択したタグ1スピナー位置 */
	private int s_spnSearchTag1SelectPosition = 0;

	/** 選択したタグ2スピナー位置 */
	private int s_spnSearchTag2SelectPosition = 0;

	/** 選択した選曲タグスピナー位置 */
	private int s_spnSenkyokuTagSelectPosition = 0;

	/** 選択した選曲アーティストスピナー位置 */
	private int s_spnSenkyokuArtistSelectPosition = 0;

	/** アーティストリスト初期フォーカス位置 */
	private int s_artistListSelectNo = 0;

	/** アーティストリスト初期フォーカス位置（変動用） */
	private int s_artistListSelectNoOffset = 0;

	/** アーティスト楽曲リスト初期フォーカス位置 */
	private int s_artistMusicListSelectNo = 0;

	/**
	 * Pixel top of the first visible row, passed with s_artistMusicListSelectNo to
	 * setSelectionFromTop so the artist's song list reopens at the same scroll offset.
	 */
	private int s_artistMusicListSelectNoOffset = 0;

	/** 選曲リスト初期フォーカス位置 */
	private int s_musicListSelectNo = 0;

	/** 選曲リスト初期フォーカス位置（変動用） */
	private int s_musicListSelectNoOffset = 0;

	/** 検索リスト初期フォーカス位置 */
	private int s_searchMusicListSelectNo = 0;

	/** 検索リスト初期フォーカス位置（変動用） */
	private int s_searchMusicListSelectNoOffset = 0;

	/** 検索 評価 値 */
	private int s_searchRate = 0;

	/** 検索 歌唱回数 値 */
	private int s_searchSing = 0;

	/** 検索 自己採点 値 */
	private int s_searchPoint = 0;

	/** 以下条件で楽曲をランダム選択　評価 値 */
	private int s_senkyokuRate = 0;

	/** 以下条件で楽曲をランダム選択　歌唱回数 値 */
	private int s_senkyokuSing = 0;

	/** 以下条件で楽曲をランダム選択　選曲数 */
	private int s_senkyokuCount = 0;

	/** 以下条件で楽曲をランダム選択　自己採点 値 */
	private int s_senkyokuPoint = 0;

	/** 処理件数 */
	private int s_itemSelectCount = 0;

	/** リターンコード */
	private int s_returnCode = 0;

	/* 楽曲選択アーティスト抽出有無 */
	private boolean s_artistMusicFlag= false;

	/** 選曲の再抽選アーティスト抽出有無 */
	private boolean s_randomMusicFlag = false;

	/** アイテムごと指定　選択チェックフラグ */
	private boolean s_selectCheckFlag= false;

	/**
	 * True after chkSelectAll has checked every row, so the next call unchecks them;
	 * selectEditMenuReset sets it to force the uncheck path.
	 */
	private boolean s_allSelectCheckFlag= false;

	/**
	 * Set once saved search conditions have been loaded, so dspSearchMusicList restores them only
	 * once per activity instance and does not overwrite later edits.
	 */
	private boolean s_searchLoadFlag= false;

	/**
	 * Checked state array handed to setMultiChoiceItems; the dialog updates its entries as the
	 * user ticks tags, and the worker then reads which tag positions are set.
	 */
	private boolean[] s_itemsChecked = null;

	/**
	 * The one dialog currently tracked for closing (sort, each-item setting or random list);
	 * btnCancel, btnSortExecution and onActivityResult dismiss it and set it to null.
	 */
	private AlertDialog s_wAlertDialogBuilder = null;

	/** プログレスダイアログ */
	private ProgressDialog s_progressDialog = null;


	/* アーティスト */
	private ArrayAdapter<ViewItem> s_artistViewAdapter = null;

	/* アーティスト楽曲　*/
	private ArrayAdapter<ViewItem> s_artistMusicViewAdapter = null;

	/* 楽曲 */
	private ArrayAdapter<ViewItem> s_musicViewAdapter = null;

	/* 検索 */
	private ArrayAdapter<ViewItem> s_searchViewAdapter = null;

	/* 選曲 */
	private ArrayAdapter<ViewItem> s_randomViewAdapter = null;


	/** アーティスト一覧　終了時ソートキー */
	private String s_aListFirstSortKey = "";

	/** アーティスト一覧　終了時ソート順 */
	private String s_aListFirstSortType = "";

	/** アーティスト一覧　終了時ソートキー */
	private String s_aListSecondSortKey = "";

	/** アーティスト一覧　終了時ソート順 */
	private String s_aListSecondSortType = "";

	/** アーティスト楽曲一覧　終了時ソートキー */
	private String s_aListMFirstSortKey = "";

	/** アーティスト楽曲一覧　終了時ソート順 */
	private String s_aListMFirstSortType = "";

	/** アーティスト楽曲一覧　終了時ソートキー */
	private String s_aListMSecondSortKey = "";

	/** アーティスト楽曲一覧　終了時ソート順 */
	private String s_aListMSecondSortType = "";

	/** 楽曲一覧　終了時ソートキー */
	private String s_mListFirstSortKey = "";

	/** 楽曲一覧　終了時ソート順 */
	private String s_mListFirstSortType = "";

	/** 楽曲一覧　終了時ソートキー */
	private String s_mListSecondSortKey = "";

	/** 楽曲一覧　終了時ソート順 */
	private String s_mListSecondSortType = "";

	/** 楽曲検索一覧　終了時ソートキー */
	private String s_sListFirstSortKey = "";

	/** 楽曲検索一覧　終了時ソート順 */
	private String s_sListFirstSortType = "";

	/** 楽曲検索一覧　終了時ソートキー */
	private String s_sListSecondSortKey = "";

	/** 楽曲検索一覧　終了時ソート順 */
	private String s_sListSecondSortType = "";

	/**
	 * Read from the system record in onCreate and passed unchanged to the entry screen as
	 * TITLE_DSP_FLAG.
	 */
	private String s_rootFlag = "";

	/**
	 * Edition checks, preferences and usage counters; created first in onCreate because most later
	 * setup calls depend on it.
	 */
	private CommonUtil s_com = null;

	/** RecordDaoItem */
	private RecordDaoItem s_dao = new RecordDaoItem(this);

	/****************/
	/*  プログラム  */
	/****************/

	Runnable musicSelectTagEdit = new Runnable() {
		// Worker thread body: for each checked row of the active list it inserts or deletes every
		// ticked tag, then posts arg1 0 so handlerEnd resets select mode and reloads lists on the
		// UI thread.
		public void run() {
			boolean chkSwitch = true;

			// Only song rows carry tags, so on the artist screen the loop runs only when one
			// artist's songs are showing; artist rows are never tagged.
			switch (s_dspId) {
				case 1:
					if(s_artistMusicFlag) {
						for (int i = 0; i < s_artistMusicViewAdapter.getCount(); i++) {
							if ((s_artistMusicViewAdapter.getItem(i).checkFlag == chkSwitch)) {
								// One step per checked song, which matches the maximum the caller
								// set from s_itemSelectCount.
								s_progressDialog.incrementProgressBy(1);
								String musicId = s_artistMusicViewAdapter.getItem(i).musicId;
								// Nested loop: with 3 checked songs and 2 ticked tags, the dao is
								// called 6 times, once per song and tag pair.
								for (int j = 0; j < s_itemsChecked.length; j++) {
									if (true == s_itemsChecked[j]) {
										if ("entry".equals(s_viewTagID)) {
											s_dao.insertMusicGroupRecord(musicId, s_allTagIdList.get(j));
										} else if ("delete".equals(s_viewTagID)) {
											s_dao.deleteMusicGroupRecord(false, musicId, s_allTagIdList.get(j));
										}
									}
								}
							}
						}
					}
					break;
				case 2:
					for (int i = 0; i < s_musicViewAdapter.getCount(); i++) {
						if ((s_musicViewAdapter.getItem(i).checkFlag == chkSwitch)) {
							s_progressDialog.incrementProgressBy(1);
							String musicId = s_musicViewAdapter.getItem(i).musicId;
							for (int j = 0; j < s_itemsChecked.length; j++) {
								if (true == s_itemsChecked[j]) {
									if ("entry".equals(s_viewTagID)) {
										s_dao.insertMusicGroupRecord(musicId, s_allTagIdList.get(j));
									} else if ("delete".equals(s_viewTagID)) {
										s_dao.deleteMusicGroupRecord(false, musicId, s_allTagIdList.get(j));
									}
								}
							}
						}
					}
					break;
				case 3:
					for (int i = 0; i < s_searchViewAdapter.getCount(); i++) {
						if ((s_searchViewAdapter.getItem(i).checkFlag == chkSwitch)) {
							s_progressDialog.incrementProgressBy(1);
							String musicId = s_searchViewAdapter.getItem(i).musicId;
							for (int j = 0; j < s_itemsChecked.length; j++) {
								if (true == s_itemsChecked[j]) {
									if ("entry".equals(s_viewTagID)) {
										s_dao.insertMusicGroupRecord(musicId, s_allTagIdList.get(j));
									} else if ("delete".equals(s_viewTagID)) {
										s_dao.deleteMusicGroupRecord(false, musicId, s_allTagIdList.get(j));
									}
								}
							}
						}
					}
				default:


			}
			// arg1 0 selects handlerEnd's edit-complete branch, as opposed to the backup results 1
			// and 2.
			Message message = new Message();
			message.arg1 = 0;
			// 処理終了をメインスレッド（UIスレッド）のハンドラーに通知する
			handlerEnd.sendMessage(message);
		}
	};

	Runnable musicSelectEachItemSetting = new Runnable() {
		// Worker thread body: builds one RecordItem per checked song from the each-item dialog's
		// widgets and calls updateMusicSelectRecord, whose flags name the fields to write, then
		// posts arg1 0.
		public void run() {
			RecordItem rec = null;

			ArrayAdapter<ViewItem> tmp_adapter = null;

			//表示していたtagListViewを取得。
			switch (s_dspId) {
				case 1:
					if(s_artistMusicFlag) {
						tmp_adapter = s_artistMusicViewAdapter;
					}
					break;
				case 2:
					tmp_adapter = s_musicViewAdapter;
					break;
				case 3:
					tmp_adapter = s_searchViewAdapter;
					break;
				default:
			}

			for (int i = 0; i < tmp_adapter.getCount(); i++) {
				if ((tmp_adapter.getItem(i).checkFlag == true)) {
					s_progressDialog.incrementProgressBy(1);
					String musicId = tmp_adapter.getItem(i).musicId;
					rec = new RecordItem();
					rec.setMusicId(musicId);
					// The artist is chosen by name in the dialog's spinner, so it is looked up and
					// stored as an artist id.
					rec.setArtistId(s_dao.getArtistId(s_eachItemArtist, true));
					// The key text always has a sign, for example "-2", which splits into key type
					// "-" and level 2.
					if (each_item_key_level.getText().toString().substring(0, 1).equals("+")) {
						rec.setKeyType("+");
					} else {
						rec.setKeyType("-");
					}
					rec.setKeyLevel(Integer.parseInt(each_item_key_level.getText().toString().substring(1)));
					rec.setStatus(s_eachItemStatus);
					// The rating bar works in half stars and the record stores doubled integers:
					// 3.5 stars becomes 7.
					rec.setRate((int) (each_item_ratingBar.getRating() * 2.0f));
					int i_sing = 0;
					// A blank or non-numeric sing count falls back to 0.
					try {
						i_sing = Integer.parseInt(each_item_txt_sing_count.getText().toString());
					} catch (Exception ex) {
						i_sing = 0;
					}

					// In "set" mode the sing flag is "1" only for a positive count; in "add one"
					// mode the song is always marked as sung.
					if (each_item_radio_singCountSet.isChecked()) {
						if (i_sing > 0) {
							rec.setSingFlag("1");
						} else {
							rec.setSingFlag("");
						}
					} else {
						rec.setSingFlag("1");
					}

					// In "add one" mode the typed count is ignored; the row's own count grows by
					// one up to 99, so 5 becomes 6 and 99 stays 99.
					if (!(each_item_radio_singCountSet.isChecked())) {
						i_sing = tmp_adapter.getItem(i).singCount;
						if (i_sing < 99) {
							i_sing++;
						}
					}
					rec.setSingCount(i_sing);

					// The score is stored as integer part times 1000 plus a three-digit fraction:
					// inputs 85 and "5" give "085" plus "500", so 85500, shown elsewhere as
					// 85.500点.
					String i_point = "000";
					DecimalFormat myformatter = new DecimalFormat("000");

					String str_point_integer = "000";
					String str_point_decimal = "000";
					// An empty or non-numeric integer part leaves "000".
					try {
						str_point_integer = myformatter.format(Integer.parseInt(each_item_txt_point_integer.getText().toString()));
					} catch (Exception ex) {

					}

					try {
						// The decimal part is padded on the right, so "5" means .500 and "25"
						// means .250.
						str_point_decimal = each_item_txt_point_decimal.getText().toString();
						while (str_point_decimal.length() < 3) str_point_decimal = str_point_decimal + "0";
					} catch (Exception ex) {
						str_point_decimal = "000";
					}
					i_point = str_point_integer + str_point_decimal;
					rec.setPoint(Integer.parseInt(i_point));
					// Each checkbox decides whether its field is written, so unticked fields keep
					// the values each song already had.
					s_dao.updateMusicSelectRecord(rec,
							(each_item_chk_artist.isChecked()),
							each_item_chk_key.isChecked(),
							(each_item_chk_status.isChecked()),
							(each_item_chk_rate.isChecked()),
							(each_item_chk_sing_count.isChecked()),
							(each_item_chk_point.isChecked()));

				}
			}
			// Reports completion so handlerEnd reloads the lists on the UI thread.
			Message message = new Message();
			message.arg1 = 0;
			// 処理終了をメインスレッド（UIスレッド）のハンドラーに通知する
			handlerEnd.sendMessage(message);
		}
	};


	Runnable musicSelectDelete = new Runnable() {
		// Worker thread body: deletes every checked artist or song on the active screen and then
		// posts arg1 0 to handlerEnd.
		public void run() {
			boolean chkSwitch = true;

			ArrayAdapter<ViewItem> tmp_adapter = null;

			// On screen 1 the artist list deletes artists, while one artist's song list deletes
			// songs; screens 2 and 3 always delete songs.
			switch (s_dspId) {
				case 1:
					if (!(s_artistMusicFlag)) {
						tmp_adapter = s_artistViewAdapter;
					} else {
						tmp_adapter = s_artistMusicViewAdapter;
					}
					break;
				case 2:
					tmp_adapter = s_musicViewAdapter;
					break;
				case 3:
					tmp_adapter = s_searchViewAdapter;
				default:


			}
			for (int i = 0; i < tmp_adapter.getCount(); i++) {
				if ((tmp_adapter.getItem(i).checkFlag == chkSwitch)) {
					s_progressDialog.incrementProgressBy(1);
					// The adapter identity tells the two kinds apart: artist rows delete by artist
					// id, song rows by music id.
					if (tmp_adapter == s_artistViewAdapter) {
						String artistId = s_artistViewAdapter.getItem(i).artistId;
						s_dao.deleteArtistRecord(artistId);
					} else {
						String musicId = tmp_adapter.getItem(i).musicId;
						// After the song record goes, deleteMusicGroupRecord is called with true
						// and an empty tag id for the same music id, the form used here when the
						// song itself is removed.
						s_dao.deleteMusicRecord(musicId);
						s_dao.deleteMusicGroupRecord(true, musicId, "");
						
					}
					//削除した項目のチェックを外す。
					tmp_adapter.getItem(i).checkFlag = false;
				}
			}

			// Completion is posted even when no row was checked, so the progress dialog always
			// closes.
			Message message = new Message();
			message.arg1 = 0;
			// 処理終了をメインスレッド（UIスレッド）のハンドラーに通知する
			handlerEnd.sendMessage(message);
		}
	};							//共通

	// バックアップ処理
	Runnable runnableBackup = new Runnable() {
		// Worker thread body: writes one TSV file per table into the backup folder, packs them
		// into a .km zip, deletes the TSV files and posts 1 for success or 2 for failure.
		public void run() {
			// The destination comes from preferences, with the default files folder from
			// CommonUtil when none was chosen.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(s_context);
			s_destination = prefs.getString("Destination", s_com.getDefaultFilesDir(s_context));
			File tsv, destination;
			int errSum = 0;
			// Each dbBackup call returns 0 or 1, so errSum counts the tables that failed; the
			// progress bar moves once per table.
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
				// The pro edition names the file by date in yyyyMMdd form; the other editions use
				// a fixed name, so each new backup replaces the previous file.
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
					// Pro only: when yyyyMMdd.km exists the name becomes yyyyMMdd(1).km, then
					// yyyyMMdd(2).km, until an unused name is found.
					while(destination.exists()) {
						destination = new File(s_destination + "/" + fileName + "(" + count + ")" + ".km");
						count++;
					}
				}
				// .kmファイル(内情はZip)
				try {
					// The .km file is an ordinary zip archive holding one entry per table file.
					ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(destination));
					for(int i = 0; i < RecordItem.KMTB_LIST.length; i++) {
						tsv = new File(s_destination + "/" + RecordItem.KMTB_LIST[i] + ".tsv");
						// Each table file is read whole: the entry size is its length and the read
						// buffer matches it.
						int contentLength = (int)tsv.length();
						// The buffer size is at least 1 because BufferedInputStream rejects a size
						// of 0, which an empty table would otherwise give.
						BufferedInputStream bis = new BufferedInputStream( new FileInputStream(tsv), Math.max(1, contentLength) );
						ZipEntry zipEntry = new ZipEntry( tsv.getName() );
						zipEntry.setSize( contentLength );
						
						zipOut.putNextEntry(zipEntry);
						byte[] buffer = new byte[(int)tsv.length()];
						// An empty table still produces an entry, with zero bytes written.
						if ( contentLength == 0 ) {
							zipOut.write(buffer, 0, buffer.length);
						}
						else {
							while(bis.read(buffer, 0, contentLength) != -1)
							{
								zipOut.write(buffer, 0, buffer.length);
							}
						}
						bis.close();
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
					// Any exception while zipping is reported as a failure, code 2.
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
			switch (msg.arg1) {
			// Code 0 ends a bulk edit or delete: it leaves select mode, clears every cached list
			// and redraws the current screen.
			case 0:
				// 選択モード解除
				selectEditMenuReset(true);
				// Inside one artist's songs, the flag is set again and the song list redrawn so
				// the user stays on that artist rather than the artist list.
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
			// Codes 1 and 2 come only from runnableBackup and show a toast without reloading.
			case 1:
				Toast.makeText(s_context, "バックアップが完了しました", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(s_context, "バックアップに失敗しました\n「よくある質問」を確認してください", Toast.LENGTH_SHORT).show();
				break;
			}
			// Runs for every code, so each job's progress dialog closes however it ended.
			progressDialogStop();
		}
	};

    // アプリ実行時処理.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar is removed before any setContentView call below, which
        // requestWindowFeature requires.
        super.onCreate(savedInstanceState);
        // タイトルバー非表示.メインメニューを使用する（タイトルバー並み）
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // CommonUtil is built from the app type, app id and device ANDROID_ID; its isPro, isLite
        // and isTrial answers gate features throughout.
        s_com = new CommonUtil(getResources().getString(R.string.app_type),
                getResources().getString(R.string.app_id), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        // Theme is applied before the content view is set below.
        s_com.setAppTheme(s_context);

        // ユーザ設定値取得.
        s_appTheme = s_com.getAppTheme(this);
        s_listDspSize = s_com.getListDspSize(this);

        // 起動画面取得.
        Intent intent  = getIntent();
        Resources res = getResources();

        int mDspId = 0;
        // DSP_ID arrives as a string extra; a missing or non-numeric value becomes 0, which
        // selects the tab layout.
        try {
            mDspId = Integer.parseInt(intent.getStringExtra("DSP_ID"));
        } catch (Exception e) {
            mDspId = 0;
        }
        // 広告ロード.
        MobileAds.initialize(s_context);
        // DSP_ID未指定時はタブ画面を表示する.
        switch (mDspId) {
            // Single-screen mode: the requested layout is the root, and the other three screens
            // are inflated into it and hidden so every findViewById below finds its view in every
            // mode.
            case 1: // アーティスト.
                setContentView(R.layout.artist_list);
                s_dspId = mDspId;
                txt_title = (TextView) findViewById(R.id.txt_title);
                txt_title.setText(getResources().getString(R.string.page_title_artist));

                // 他画面のレイアウトを追加して非表示にする.
                FrameLayout artistRoot = new FrameLayout(this);
                LayoutInflater laInf = getLayoutInflater();
                LinearLayout ln1 = (LinearLayout)findViewById(R.id.artist_list_screen);
                ln1.addView(laInf.inflate(R.layout.music_list, artistRoot, false));
                ln1.addView(laInf.inflate(R.layout.search_music_list, artistRoot, false));
                ln1.addView(laInf.inflate(R.layout.random_select, artistRoot, false));
                findViewById(R.id.music_list_screen).setVisibility(View.GONE);
                findViewById(R.id.search_music_list_screen).setVisibility(View.GONE);
                findViewById(R.id.random_select_screen).setVisibility(View.GONE);
                // Single-screen mode swaps the bottom menu for the header menu with its return
                // button.
                findViewById(R.id.include_menu).setVisibility(View.GONE);
                findViewById(R.id.include_header_menu).setVisibility(View.VISIBLE);
                // 広告表示（試用版のみ）.
                AdView adViewArtist = (AdView)findViewById(R.id.adViewArtist);
                // Ads are shown and loaded only in the trial edition; the other editions hide the
                // view.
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
                ln4.addView(laInf4.inflate(R.layout.artist_list, randomRoot, false));
                ln4.addView(laInf4.inflate(R.layout.music_list, randomRoot, false));
                ln4.addView(laInf4.inflate(R.layout.search_music_list, randomRoot, false));
                findViewById(R.id.artist_list_screen).setVisibility(View.GONE);
                findViewById(R.id.music_list_screen).setVisibility(View.GONE);
                findViewById(R.id.search_music_list_screen).setVisibility(View.GONE);
                findViewById(R.id.include_menu).setVisibility(View.GONE);
                findViewById(R.id.include_header_menu).setVisibility(View.VISIBLE);
                // 広告表示（試用版のみ）.
                AdView adViewRandom = (AdView)findViewById(R.id.adViewRandom);
                if (s_com.isTrial()) {
                    adViewRandom.setVisibility(View.VISIBLE);
                    AdRequest adViewRandomRequest = new AdRequest.Builder().build();
                    adViewRandom.loadAd(adViewRandomRequest);
                } else {
                    adViewRandom.setVisibility(View.GONE);
                }
                break;
            // Tab mode: all four screens are inflated into the TabHost, and tab ids "1" to "4"
            // match the s_dspId values, because onTabChanged parses the id back into s_dspId.
            default:
                // アプリのレイアウト。TabHost(レイアウトXML)をセットする
                setContentView(R.layout.main);

                // タブの作成
                s_tabHost = (TabHost)findViewById(android.R.id.tabhost);
                // TabHostのセットアップ
                s_tabHost.setup();

                // 各Viewをタブに追加
                LayoutInflater llayout = getLayoutInflater();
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

        // Colours are resolved once here and reused by every row the adapters draw.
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
            // Outside the pro edition only single-song random picking is available.
            btn_select_10_music.setEnabled(false);
            btn_select_10_music.setTextColor(s_buttonTextDisable);
            btn_select_30_music.setEnabled(false);
            btn_select_30_music.setTextColor(s_buttonTextDisable);
        }

        // ソート項目設定.
        RecordItem ri = new RecordItem();
        // First sort keys and orders come from the system record; second ones come from the
        // general master under the ODR codes that btnSortExecution writes back.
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
            // Theme 1 gets the light menu styling; 0 and any other value get the dark one.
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

        // The random list always uses its own row layout and adapter, whatever the size setting.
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
                                        // getChildAt(0) is null when the list has no visible rows;
                                        // the exception is caught and the position reset to the
                                        // top.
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
                        // Tab ids are "1" to "4", so this parse yields the same screen numbers
                        // used everywhere else.
                        s_dspId = Integer.parseInt(tabId);

                        // 各タブ画面クリエイトの動的処理.
                        switch (s_dspId) {
                            case 1:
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
                ViewItem item = (ViewItem) listView.getItemAtPosition(position);

                // The same ListView shows either artists or one artist's songs, and each mode
                // keeps its own saved scroll position.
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
                        // Unchecking to zero disables the bulk buttons but stays in select mode,
                        // hence false.
                        if (s_artistViewAdapter.getItem(position).checkFlag) {
                            // チェックOFF（青→白色）、選択カウントDOWN.
                            s_artistViewAdapter.getItem(position).checkFlag = false;
                            s_itemSelectCount--;
                            if (s_itemSelectCount == 0) {
                                // メニュー項目のリセット.
                                selectEditMenuReset(false);
                            }
                        } else {
                            // チェックON（白→青色）、選択カウントUP.
                            s_artistViewAdapter.getItem(position).checkFlag = true;
                            // メニュー項目の切り替え.
                            selectEditMenuSet();
                            // Artist rows support only delete, so tag and sing buttons stay
                            // disabled even after selectEditMenuSet.
                            btn_artist_select_tag_setting.setEnabled(false);
                            btn_artist_select_tag_setting.setTextColor(s_buttonTextDisable);
                            btn_artist_select_sing_flag_setting.setEnabled(false);
                            btn_artist_select_sing_flag_setting.setTextColor(s_buttonTextDisable);
                            s_itemSelectCount++;
                        }
                        s_artistViewAdapter.notifyDataSetChanged();
                    } else {
                        // Opening an artist: refresh(false) with the flag set clears only the
                        // cached song list and its scroll position, then dspArtistMusicList loads
                        // it.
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
                return true;
            }
        });

        /**
         * 楽曲リスト関連の動的処理.
         */
        // 選択リストクリック時のAction.
        lv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Song list taps: toggle checks in select mode, otherwise open the song's detail
            // screen.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // リスト選択内容を保持.
                try {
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
            // Search list taps behave like the song list: toggle checks in select mode, otherwise
            // open the detail screen.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // リスト選択内容を保持.
                try {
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
            // The tag name is stored, not its id; the search query and the saved conditions work
            // from the name.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
            // Positions 1 to 4 map to status codes "1" to "4"; position 0, the blank entry, means
            // no status filter.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
                // The blank entry stores 999, the value used here for no rating filter; other
                // entries are doubled, so "3.5" becomes 7 to match the stored half-star scale.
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
            // Spinner labels map to the comparison codes passed to the query: GE for at least, LE
            // for at most, EQ for equal, blank for none.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String type = (String)parent.getItemAtPosition(position);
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
                // As with rating, the blank entry stores 999; other entries are taken as whole
                // counts.
                if ("".equals(parent.getItemAtPosition(position))) {
                    s_searchSing = 999;
                } else {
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
                // The point condition spinner uses a different label for the EQ code than the rate
                // and count spinners.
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
            // Holds the tag name or the placeholder entry at position 0; the name is passed as is
            // to getMusicList.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                s_senkyokuTag = (String)parent.getItemAtPosition(position);
                s_spnSenkyokuTagSelectPosition = position;
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // アーティスト.
        spn_senkyoku_artist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Holds the artist name; pick code passes it only when the position is above 0, since
            // position 0 is the placeholder entry.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                s_senkyokuArtist = (String)parent.getItemAtPosition(position);
                s_spnSenkyokuArtistSelectPosition = position;
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // ステータス.
        spn_senkyoku_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
            // Same 999 and doubling rules as the search rating spinner.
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
            // On opening the drawer the list underneath is disabled, and s_tagList is rebuilt as
            // blank, "タグ未設定", then tag names, so tag i sits at position i + 2.
            @Override
            public void onDrawerOpened() {
                // タグ一覧取得.
                ListView lv = (ListView) findViewById(R.id.search_music_list);
                lv.setEnabled(false);

                List<RecordItem> tagnameList = new ArrayList<RecordItem>();
                // タグ情報の取得.
                String sortKey = s_com.getPullTagSort("key", s_context);
                String sortType = s_com.getPullTagSort("type", s_context);
                tagnameList = s_dao.getAllTagList(sortKey, sortType);

                s_tagList.clear();
                s_tagList.add("");
                s_tagList.add("タグ未設定");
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
                        s_spnSearchTag1SelectPosition = i + 2;
                    }
                    if (s_searchTag2.equals(tagnameList.get(i).getTagName())) {
                        s_spnSearchTag2SelectPosition = i + 2;
                    }
                }

                // Both spinners share one adapter over s_tagList, so they always list the same
                // entries.
                s_tagAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                Spinner spt = (Spinner) findViewById(R.id.spn_search_tag1);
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
                inputMethodManager.hideSoftInputFromWindow(
                        btn_search.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // The list under the drawer becomes usable again only once the drawer has closed.
                ListView lv = (ListView) findViewById(R.id.search_music_list);
                lv.setEnabled(true);
            }
        });
        // The button label itself holds the connector state, toggling between "＆" and "or"; a
        // search reads s_searchTagType.
        btn_tag_and_or.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (("or").equals(btn_tag_and_or.getText().toString())) {
                    s_searchTagType = "＆";
                } else {
                    s_searchTagType = "or";
                }
                btn_tag_and_or.setText(s_searchTagType);
            }
        });
        // Search: counts the use, saves the conditions when that option is on, hides the keyboard,
        // leaves select mode, scrolls to the top and runs searchMusic.
        btn_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // 検索回数をカウントアップ.
                s_com.variousCountUp(s_context, "SearchCount");

                // Saved keys use the "Seartch" spelling, and dspSearchMusicList reads back exactly
                // these keys, so both sides must change together.
                if (s_com.isSearchSave(s_context)) {
                    // 検索条件を保存.
                    SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(s_context);

                    SharedPreferences.Editor editor = preference.edit();
                    editor.putString("SeartchArtist", txt_search_artist_name.getText().toString());
                    editor.putString("SeartchMusic", txt_search_music_name.getText().toString());
                    String tag = "AND";
                    if ("＆".equals(s_searchTagType)) {
                        tag = "AND";
                    } else {
                        tag = "OR";
                    }
                    editor.putString("SeartchTagConnector", tag);
                    // 検索1.
                    tag = "";
                    editor.putString("SeartchTag1", tag);
                    // Tags are saved as ids: "タグ未設定" becomes "T000", and a name with no matching
                    // id leaves the empty value written just before.
                    if (!"".equals(s_searchTag1)) {
                        if ("タグ未設定".equals(s_searchTag1)) {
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
                s_searchMusicListSelectNo = 0;
                s_searchMusicListSelectNoOffset = 0;

                // 楽曲検索処理.
                searchMusic();

                // The drawer closes only when something matched; with no hits it stays open for
                // the conditions to be adjusted.
                if (s_searchMusicList.size()>0) {
                    slidingdrawer_search.animateClose();
                    Toast.makeText(s_context,
                            s_searchMusicList.size() + "曲ヒットしました", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(s_context, "該当する曲は見つかりませんでした", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Clearing resets each spinner and its backing field together; 999 matches what the blank
        // entries store.
        btn_search_clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                txt_search_artist_name.setText("");
                txt_search_music_name.setText("");
                spn_search_tag1.setSelection(0);
                spn_search_tag2.setSelection(0);
                s_searchTag1 = "";
                s_searchTag2 = "";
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
				// The same button starts and stops cycling: while running it stops on the song
				// shown and counts one pick; otherwise it queries matching songs and starts
				// LoopEngine.
				public void onClick(View view) {
                    if (s_randomMusicFlag) {
                        loopEngine.stop();
                        // おまかせ選曲回数をカウントアップ.
                        s_com.variousCountUp(s_context, "RandomOneCount");
                    } else {
                        s_itemList = new ArrayList<RecordItem>();
                        String mArtist = "";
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

                        // LoopEngine picks from this list by index, so it is started only when at
                        // least one song matched.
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
            // Opens the detail screen for the song currently shown as the random pick.
            @Override
            public void onClick(View v) {
                // 楽曲画面を読み出す.
                detail(s_randomSelectRowId);
            }
        });
    }

	/**
	 * メニューボタンイメージセット
	 *
	 * @param iThemeId テーマID →iThemeId=0(Black) それ以外(White)
	 * @return なし
	 */
	public void setMenuImage(int iThemeId) {
		// ヘッダー
		ImageButton imgBtnReturn = (ImageButton) findViewById(R.id.include_header_menu).findViewById(R.id.imgBtn_return);

		// The header's return icon contrasts with the theme: the white icon on the dark theme, the
		// black one on the light theme.
		if (iThemeId == 0) {
			// Black
			imgBtnReturn.setImageResource(R.drawable.return_white);
		} else {
			// White
			imgBtnReturn.setImageResource(R.drawable.return_black);
		}

	    // The four per-screen menu bars, each holding the same six buttons listed next.
	    int menu_layout_id[] = {
	    	R.id.include_artist,
	    	R.id.include_music,
	    	R.id.include_search,
	    	R.id.include_random
	    };

	    int btn_menu_id[] = {
	    	R.id.menu_entry,
	    	R.id.menu_sort,
	    	R.id.menu_edit,
	    	R.id.menu_denmoku,
	    	R.id.menu_ranking,
	    	R.id.menu_management
	    };

	    // The two icon arrays run parallel to btn_menu_id, so index j is the same button in all
	    // three.
	    int btn_image_black[] = {
	    	R.drawable.ic_menu_entry_black,
	    	R.drawable.ic_menu_sort_black,
	    	R.drawable.ic_menu_check_black,
	    	R.drawable.ic_menu_denmoku_black,
	    	R.drawable.ic_menu_ranking_black,
	    	R.drawable.ic_menu_manage_black
	    };

	    int btn_image_white[] = {
	    	R.drawable.ic_menu_entry_white,
	    	R.drawable.ic_menu_sort_white,
	    	R.drawable.ic_menu_check_white,
	    	R.drawable.ic_menu_denmoku_white,
	    	R.drawable.ic_menu_ranking_white,
	    	R.drawable.ic_menu_manage_white
	    };


		// Every button in every bar gets its icon, background and text colour, so all four screens
		// match the theme.
		for (int i = 0; i < menu_layout_id.length; i++) {
			LinearLayout menu_layout = (LinearLayout) findViewById(menu_layout_id[i]);
			// カラー選択
			if (iThemeId == 0) {
				menu_layout.setBackgroundColor(getResources().getColor(R.color.menuBackBlack));
			} else {
				menu_layout.setBackgroundColor(getResources().getColor(R.color.menuBackWhite));
			}

			for (int j = 0; j < btn_menu_id.length; j++) {
				// 各メニュー内のボタンを取得
				Button btn_menu = (Button) findViewById(menu_layout_id[i]).findViewById(btn_menu_id[j]);
				Drawable btn_image;
				int wBkgColorId = 0;
				int wTxtColorId = 0;

				// 一括設定
				if (iThemeId == 0) {
					// White
					btn_image = getResources().getDrawable(btn_image_white[j]);
					imgBtnReturn.setImageResource(R.drawable.return_white);
					wBkgColorId = getResources().getColor(R.color.menuBackBlack);
					wTxtColorId = getResources().getColor(R.color.menuTextWhite);
				} else {
					// Black
					btn_image = getResources().getDrawable(btn_image_black[j]);
					imgBtnReturn.setImageResource(R.drawable.return_black);
					wBkgColorId = getResources().getColor(R.color.menuBackWhite);
					wTxtColorId = getResources().getColor(R.color.menuTextBlack);
				}

				// setCompoundDrawables uses the drawable's own bounds, so without this the icon
				// would have zero size and not be drawn.
				btn_image.setBounds(0, 0, btn_image.getIntrinsicWidth(), btn_image.getIntrinsicHeight());
				btn_menu.setCompoundDrawables(null, btn_image, null, null);
				btn_menu.setBackgroundColor(wBkgColorId);
				btn_menu.setTextColor(wTxtColorId);
			}
		}
	}


	/**
	 * ホームボタン選択時処理<br>
	 *
	 * 戻る･ホームボタン選択時に呼び出される
	 *
	 * @param v ボタン
	 * @return なし
	 */
	public void btnGoHome(View v) {

		// From one artist's song list, return goes back to the artist list; anywhere else it
		// closes the activity.
		if (s_artistMusicFlag && s_dspId == 1) {
			dspArtistList();
			s_artistMusicFlag = false;
		} else {
			finish();
		}
	}

	/**
	 * 入力ボタン選択時処理<br>
	 *
	 * 入力ボタン選択時に呼び出される<br>
	 * 入力画面へ遷移
	 *
	 * @param v ボタン
	 * @return なし
	 */
	public void btnMenuEntry(View v) {

		// ループ停止
		this.stopLoop();

		// 一覧系リストメニュー全表示フラグリセット
		this.selectEditMenuReset(true);

		// Request code 1; on return onActivityResult clears every cached list so the new song
		// appears.
		Intent intent = new Intent(s_context, EntryActivity.class);
		intent.putExtra("TITLE_DSP_FLAG", s_rootFlag);
		intent.putExtra("MUSIC_ID", "");
		intent.putExtra("DSP_ID", s_dspId);
		// Inside one artist's songs, the entry screen also receives that artist's id.
		if (s_artistMusicFlag && s_dspId == 1) {
			intent.putExtra("ARTIST_ID", s_artistId);
		} else {
			intent.putExtra("ARTIST_ID", "");
		}
		startActivityForResult(intent, 1);

	}

	/**
	 * ソートボタン選択時処理<br>
	 *
	 * ソートボタン選択時に呼び出される<br>
	 * ソートリスト画面表示処理を呼び出す→実処理はbtnSortExecutionで行う
	 *
	 *
	 * @param v ボタン
	 * @return なし
	 */
	public void btnMenuSort(View v) {

		// Only the three list screens can be sorted; the random screen just shows a toast.
		if (s_dspId != 1
		 && s_dspId != 2
		 && s_dspId != 3) {
			Toast toast = Toast.makeText(s_context, "この画面ではソートできません", Toast.LENGTH_SHORT);
			toast.show();
		} else {
			// ループ停止
			this.stopLoop();

			// ソート画面のレイアウトを読み込む
			LayoutInflater factory = LayoutInflater.from(s_context);

			// 項目表示切替
			final View sortsetting_display = factory.inflate(R.layout.sort_list, null);

			// 不要な項目を隠す
			final int hide_id[];
			// Sort rows that do not apply are hidden: the artist list keeps only artist rows and
			// the entry date, and outside the pro edition the reading rows are hidden as well.
			if (s_dspId == 1) {
				if (!s_artistMusicFlag) {
					if (s_com.isPro()) {
						hide_id = new int[] {
								R.id.layout_sort_music_dsp,
								R.id.layout_sort_music_yomi,
								R.id.layout_sort_rate,
								R.id.layout_sort_sing,
								R.id.layout_sort_point,
								R.id.layout_sort_tag,
								R.id.layout_sort_update
						};
					} else {
						hide_id = new int[] {
								R.id.layout_sort_artist_yomi,
								R.id.layout_sort_music_dsp,
								R.id.layout_sort_music_yomi,
								R.id.layout_sort_rate,
								R.id.layout_sort_sing,
								R.id.layout_sort_point,
								R.id.layout_sort_tag,
								R.id.layout_sort_update
						};
					}
				} else {
					if (s_com.isPro()) {
						hide_id = new int[] {
								R.id.layout_sort_artist_dsp,
								R.id.layout_sort_artist_yomi,
								R.id.layout_sort_tag
						};
					} else {
						hide_id = new int[] {
								R.id.layout_sort_artist_dsp,
								R.id.layout_sort_artist_yomi,
								R.id.layout_sort_music_yomi,
								R.id.layout_sort_tag
						};
					}
				}
			} else {
				if (s_com.isPro()) {
					hide_id = new int[] {
							R.id.layout_sort_tag
					};
				} else {
					hide_id = new int[] {
							R.id.layout_sort_artist_yomi,
							R.id.layout_sort_music_yomi,
							R.id.layout_sort_tag
					};
				}
			}

			for (int i = 0; i < hide_id.length; i++) {
				LinearLayout layout = (LinearLayout) sortsetting_display.findViewById(hide_id[i]);
				layout.setVisibility(View.GONE);
			}

			// The current key and order of the screen in view decide which buttons start selected.
			String getSortTypeFirst = "";
			String getSortKeyFirst = "";
			String getSortTypeSecond = "";
			String getSortKeySecond = "";
			// 現在のソート条件を取得
			if (s_dspId == 1) {
				if (!s_artistMusicFlag) {
					getSortTypeFirst = s_aListFirstSortType;
					getSortKeyFirst = s_aListFirstSortKey;
					getSortTypeSecond = s_aListSecondSortType;
					getSortKeySecond = s_aListSecondSortKey;
				} else {
					getSortTypeFirst = s_aListMFirstSortType;
					getSortKeyFirst = s_aListMFirstSortKey;
					getSortTypeSecond = s_aListMSecondSortType;
					getSortKeySecond = s_aListMSecondSortKey;
				}
			} else if (s_dspId == 2) {
				getSortTypeFirst = s_mListFirstSortType;
				getSortKeyFirst = s_mListFirstSortKey;
				getSortTypeSecond = s_mListSecondSortType;
				getSortKeySecond = s_mListSecondSortKey;
			} else if (s_dspId == 3) {
				getSortTypeFirst = s_sListFirstSortType;
				getSortKeyFirst = s_sListFirstSortKey;
				getSortTypeSecond = s_sListSecondSortType;
				getSortKeySecond = s_sListSecondSortKey;
			}
			// ソート画面での選択用に現在の値を複写しておく
			sw_aListFirstSortKey = s_aListFirstSortKey;
			sw_aListFirstSortType = s_aListFirstSortType;
			sw_aListMFirstSortKey = s_aListMFirstSortKey;
			sw_aListMFirstSortType = s_aListMFirstSortType;
			sw_mListFirstSortKey = s_mListFirstSortKey;
			sw_mListFirstSortType = s_mListFirstSortType;
			sw_sListFirstSortKey = s_sListFirstSortKey;
			sw_sListFirstSortType = s_sListFirstSortType;
			sw_aListSecondSortKey = s_aListSecondSortKey;
			sw_aListSecondSortType = s_aListSecondSortType;
			sw_aListMSecondSortKey = s_aListMSecondSortKey;
			sw_aListMSecondSortType = s_aListMSecondSortType;
			sw_mListSecondSortKey = s_mListSecondSortKey;
			sw_mListSecondSortType = s_mListSecondSortType;
			sw_sListSecondSortKey = s_sListSecondSortKey;
			sw_sListSecondSortType = s_sListSecondSortType;
			//★第一ソートの初期値
			Button btnSelectFirst;
			// Key codes map to buttons: A artist, AY artist reading, M song, MY song reading, R
			// rating, S sing count, P points, E entry date, U update date; anything else selects
			// entry date.
			if ("A".equals(getSortKeyFirst)) {
				// 歌手
				btnSelectFirst = (Button) sortsetting_display.findViewById(R.id.btn_sort_artist_first);
			} else if ("AY".equals(getSortKeyFirst)) {
				// 歌手読み
				btnSelectFirst = (Button) sortsetting_display.findViewById(R.id.btn_sort_artist_yomi_first);
			} else if ("M".equals(getSortKeyFirst)) {
				// 曲
				btnSelectFirst = (Button) sortsetting_display.findViewById(R.id.btn_sort_music_first);
			} else if ("MY".equals(getSortKeyFirst)) {
				// 曲読み
				btnSelectFirst = (Button) sortsetting_display.findViewById(R.id.btn_sort_music_yomi_first);
			} else if ("R".equals(getSortKeyFirst)) {
				// 評価
				btnSelectFirst = (Button) sortsetting_display.findViewById(R.id.btn_sort_rate_first);
			} else if ("S".equals(getSortKeyFirst)) {
				// 歌唱回数
				btnSelectFirst = (Button) sortsetting_display.findViewById(R.id.btn_sort_sing_first);
			} else if ("P".equals(getSortKeyFirst)) {
				// 得点
				btnSelectFirst = (Button) sortsetting_display.findViewById(R.id.btn_sort_point_first);
			} else if ("E".equals(getSortKeyFirst)) {
				// 登録日
				btnSelectFirst = (Button) sortsetting_display.findViewById(R.id.btn_sort_entry_first);
			} else if ("U".equals(getSortKeyFirst)) {
				// 更新日
				btnSelectFirst = (Button) sortsetting_display.findViewById(R.id.btn_sort_update_first);
			} else {
				// デフォルトは登録日
				btnSelectFirst = (Button) sortsetting_display.findViewById(R.id.btn_sort_entry_first);
			}

			// デフォルト設定
			btnSelectFirst.setSelected(true);
			btnSelectFirst.setTextColor(s_buttonTextEnable);

			// Order "A" shows ascending; any other value, in practice "Z", shows descending.
			if ("A".equals(getSortTypeFirst)) {
				// 昇順
				btnSelectFirst.setText("昇順");
				btnSelectFirst.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
			} else {
				// 降順
				btnSelectFirst.setText("降順");
				btnSelectFirst.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_desc));
			}

			// 選択中のコントロールを格納しておく
			s_btnSelectedFirstSort = btnSelectFirst;

			//★第二ソートの初期値
			Button btnSelectSecond;
			if ("A".equals(getSortKeySecond)) {
				// 歌手
				btnSelectSecond = (Button) sortsetting_display.findViewById(R.id.btn_sort_artist_second);
			} else if ("AY".equals(getSortKeySecond)) {
				// 歌手読み
				btnSelectSecond = (Button) sortsetting_display.findViewById(R.id.btn_sort_artist_yomi_second);
			} else if ("M".equals(getSortKeySecond)) {
				// 曲
				btnSelectSecond = (Button) sortsetting_display.findViewById(R.id.btn_sort_music_second);
			} else if ("MY".equals(getSortKeySecond)) {
				// 曲読み
				btnSelectSecond = (Button) sortsetting_display.findViewById(R.id.btn_sort_music_yomi_second);
			} else if ("R".equals(getSortKeySecond)) {
				// 評価
				btnSelectSecond = (Button) sortsetting_display.findViewById(R.id.btn_sort_rate_second);
			} else if ("S".equals(getSortKeySecond)) {
				// 歌唱回数
				btnSelectSecond = (Button) sortsetting_display.findViewById(R.id.btn_sort_sing_second);
			} else if ("P".equals(getSortKeySecond)) {
				// 得点
				btnSelectSecond = (Button) sortsetting_display.findViewById(R.id.btn_sort_point_second);
			} else if ("E".equals(getSortKeySecond)) {
				// 登録日
				btnSelectSecond = (Button) sortsetting_display.findViewById(R.id.btn_sort_entry_second);
			} else if ("U".equals(getSortKeySecond)) {
				// 更新日
				btnSelectSecond = (Button) sortsetting_display.findViewById(R.id.btn_sort_update_second);
			} else {
				// デフォルトは登録日
				btnSelectSecond = (Button) sortsetting_display.findViewById(R.id.btn_sort_entry_second);
			}

			// デフォルト設定
			if (s_com.isPro()) {
				btnSelectSecond.setSelected(true);
				btnSelectSecond.setTextColor(s_buttonTextEnable);
			} else {
				btnSelectSecond.setSelected(false);
				btnSelectSecond.setTextColor(s_buttonTextDisable);
				TextView txtSecond = (TextView) sortsetting_display.findViewById(R.id.txtview_sort_second);
				txtSecond.setEnabled(false);
			}
			if ("A".equals(getSortTypeSecond)) {
				// 昇順
				btnSelectSecond.setText("昇順");
				btnSelectSecond.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
			} else {
				// 降順
				btnSelectSecond.setText("降順");
				btnSelectSecond.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_desc));
			}

			// 選択中のコントロールを格納しておく
			s_btnSelectedSecondSort = btnSelectSecond;

			// ダイアログを表示
			AlertDialog.Builder innerAlertDialogBuilder = new AlertDialog.Builder(s_context);
			innerAlertDialogBuilder.setView(sortsetting_display);

			// 表示
			s_wAlertDialogBuilder = innerAlertDialogBuilder.create();
			s_wAlertDialogBuilder.show();


		}

	}

	/**
	 * ソート第一項目選択時処理<br>
	 *
	 * ソート第一項目選択時に呼び出される<br>
	 * 選択時の表示色の変更を行う
	 *
	 * @param v 選択したコントロール
	 * @return なし
	 */
	public void btnFirstSort(View v) {
		// ボタン取得
		Button tglButton = (Button) v;

		// タグから第一ソートのカラムを取得
		String sortKeyIn = tglButton.getTag().toString();
		String sortTypeIn = "";

		// 二重選択なし
		// 他のボタンをリセット
		if (s_btnSelectedFirstSort != null) {
			// Only one button per row stays selected: the previous one is unmarked and reset to
			// ascending.
			if (s_btnSelectedFirstSort != tglButton) {
				s_btnSelectedFirstSort.setSelected(false);
				s_btnSelectedFirstSort.setTextColor(s_buttonTextDisable);
				// デフォルトを昇順に戻す
				s_btnSelectedFirstSort.setText("昇順");
				s_btnSelectedFirstSort.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
			}
		}


		// 選択された(同じ)ボタンを選択状態に
		tglButton.setSelected(true);
		tglButton.setTextColor(s_buttonTextEnable);

		// 昇降順切替
		if (s_btnSelectedFirstSort != null) {
			// Tapping the selected button again flips its order (ascending to descending, "A" to
			// "Z"); tapping a new button starts at ascending.
			if (s_btnSelectedFirstSort == tglButton) {
				// 昇降順に応じて、フォーマットを替える
				if (tglButton.getText().equals("昇順")) {
					tglButton.setText("降順");
					tglButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_desc));
					sortTypeIn = "Z";

				} else {
					tglButton.setText("昇順");
					tglButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
					sortTypeIn = "A";

				}
			} else {
				tglButton.setText("昇順");
				tglButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
				sortTypeIn = "A";
			}
		} else {
			tglButton.setText("昇順");
			tglButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
			sortTypeIn = "A";
		}

		// 選択状態保持処理
		s_btnSelectedFirstSort = tglButton;

		// ソート条件をセット
		if (s_dspId == 1) {
			if (!s_artistMusicFlag) {
				sw_aListFirstSortKey = sortKeyIn;
				sw_aListFirstSortType = sortTypeIn;
			} else {
				sw_aListMFirstSortKey = sortKeyIn;
				sw_aListMFirstSortType = sortTypeIn;
			}
		} else if (s_dspId == 2) {
			sw_mListFirstSortKey = sortKeyIn;
			sw_mListFirstSortType = sortTypeIn;
		} else if (s_dspId == 3) {
			sw_sListFirstSortKey = sortKeyIn;
			sw_sListFirstSortType = sortTypeIn;
		}
	}

	/**
	 * ソート第二項目選択時処理<br>
	 *
	 * ソート第二項目選択時に呼び出される<br>
	 * 選択時の表示色の変更を行う
	 *
	 * @param v 選択したコントロール
	 * @return なし
	 */
	public void btnSecondSort(View v) {
		// Pro only; same toggle rules as btnFirstSort, applied to the second sort row.
		if (s_com.isPro()) {
			// ボタン取得
			Button tglButton = (Button) v;

			// タグから第二ソートのカラムを取得
			String sortKeyIn = tglButton.getTag().toString();
			String sortTypeIn = "";

			// 二重選択なし
			// 他のボタンをリセット
			if (s_btnSelectedSecondSort != null) {
				if (s_btnSelectedSecondSort != tglButton) {
					s_btnSelectedSecondSort.setSelected(false);
					s_btnSelectedSecondSort.setTextColor(s_buttonTextDisable);
					// デフォルトを昇順に戻す
					s_btnSelectedSecondSort.setText("昇順");
					s_btnSelectedSecondSort.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
				}
			}
			// 選択された(同じ)ボタンを選択状態に
			tglButton.setSelected(true);
			tglButton.setTextColor(s_buttonTextEnable);

			// 昇降順切替
			if (s_btnSelectedSecondSort != null) {
				if (s_btnSelectedSecondSort == tglButton) {
					// 昇降順に応じて、フォーマットを替える
					if (tglButton.getText().equals("昇順")) {
						tglButton.setText("降順");
						tglButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_desc));
						sortTypeIn = "Z";

					} else {
						tglButton.setText("昇順");
						tglButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
						sortTypeIn = "A";
					}
				} else {
					tglButton.setText("昇順");
					tglButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
					sortTypeIn = "A";
				}
			} else {
				tglButton.setText("昇順");
				tglButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
				sortTypeIn = "A";
			}

			// 選択状態保持処理
			s_btnSelectedSecondSort = tglButton;

			// ソート条件をセット
			if (s_dspId == 1) {
				if (!s_artistMusicFlag) {
					sw_aListSecondSortKey = sortKeyIn;
					sw_aListSecondSortType = sortTypeIn;
				} else {
					sw_aListMSecondSortKey = sortKeyIn;
					sw_aListMSecondSortType = sortTypeIn;
				}
			} else if (s_dspId == 2) {
				sw_mListSecondSortKey = sortKeyIn;
				sw_mListSecondSortType = sortTypeIn;
			} else if (s_dspId == 3) {
				sw_sListSecondSortKey = sortKeyIn;
				sw_sListSecondSortType = sortTypeIn;
			}
		} else {
			// 機能制限
			s_com.dspFunctionRestriction(s_context, 1);
		}

	}

	/**
	 * ソート実行ボタン選択時処理<br>
	 *
	 * ソート実行ボタン選択時に呼び出される<br>
	 * ソート処理を実行し設定されているソートデータの更新も実施
	 *
	 * @param v ボタン
	 * @return なし
	 */
	public void btnSortExecution(View v) {

		// 更新処理
		RecordItem data = new RecordItem();
		// 現在の表示によってソート、更新フィールドを判定
		if (s_dspId == 1) {
			// The first key and order are saved in the system record, the second in the general
			// master under ODR codes, the same places onCreate reads at start-up.
			if (!s_artistMusicFlag) {
				// 選択回数を記録
				s_com.variousCountUp(s_context,"AListSortCount");
				s_aListFirstSortKey = sw_aListFirstSortKey;
				s_aListFirstSortType = sw_aListFirstSortType;
				data.setAListSortKey(s_aListFirstSortKey);
				data.setAListSortType(s_aListFirstSortType);
				s_dao.updateSystemData(data);
				// 二項目目はシステムDBではなく、マスタDBで管理
				s_aListSecondSortKey = sw_aListSecondSortKey;
				s_aListSecondSortType = sw_aListSecondSortType;
				s_dao.setGeneralMaster("ODR", "ALIST", "01", s_aListSecondSortKey);
				s_dao.setGeneralMaster("ODR", "ALIST", "02", s_aListSecondSortType);
			} else {
				// 選択回数を記録
				s_com.variousCountUp(s_context,"AMListSortCount");
				s_aListMFirstSortKey = sw_aListMFirstSortKey;
				s_aListMFirstSortType = sw_aListMFirstSortType;
				data.setAListMSortKey(s_aListMFirstSortKey);
				data.setAListMSortType(s_aListMFirstSortType);
				s_dao.updateSystemData(data);
				// 二項目目はシステムDBではなく、マスタDBで管理
				s_aListMSecondSortKey = sw_aListMSecondSortKey;
				s_aListMSecondSortType = sw_aListMSecondSortType;
				s_dao.setGeneralMaster("ODR", "AMLIST", "01", s_aListMSecondSortKey);
				s_dao.setGeneralMaster("ODR", "AMLIST", "02", s_aListMSecondSortType);
			}
		} else if (s_dspId == 2) {
			// 選択回数を記録
			s_com.variousCountUp(s_context,"MListSortCount");
			s_mListFirstSortKey = sw_mListFirstSortKey;
			s_mListFirstSortType = sw_mListFirstSortType;
			data.setMListSortKey(s_mListFirstSortKey);
			data.setMListSortType(s_mListFirstSortType);
			s_dao.updateSystemData(data);
			// 二項目目はシステムDBではなく、マスタDBで管理
			s_mListSecondSortKey = sw_mListSecondSortKey;
			s_mListSecondSortType = sw_mListSecondSortType;
			s_dao.setGeneralMaster("ODR", "MLIST", "01", s_mListSecondSortKey);
			s_dao.setGeneralMaster("ODR", "MLIST", "02", s_mListSecondSortType);
		} else if (s_dspId == 3) {
			// 選択回数を記録
			s_com.variousCountUp(s_context,"SListSortCount");
			s_sListFirstSortKey = sw_sListFirstSortKey;
			s_sListFirstSortType = sw_sListFirstSortType;
			data.setSListSortKey(s_sListFirstSortKey);
			data.setSListSortType(s_sListFirstSortType);
			s_dao.updateSystemData(data);
			// 二項目目はシステムDBではなく、マスタDBで管理
			s_sListSecondSortKey = sw_sListSecondSortKey;
			s_sListSecondSortType = sw_sListSecondSortType;
			s_dao.setGeneralMaster("ODR", "SLIST", "01", s_sListSecondSortKey);
			s_dao.setGeneralMaster("ODR", "SLIST", "02", s_sListSecondSortType);
		}

		// 一覧系リストメニュー全表示フラグリセット
		this.selectEditMenuReset(false);

		// 画面再ロード
		refresh(false);

		// アラート閉じる
		try {
			// The dialog may already be gone, so failures here are ignored.
			s_wAlertDialogBuilder.dismiss();
			s_wAlertDialogBuilder = null;
		} catch (Exception e) {
			// エラーは発生させない
		}


	}

	/**
	 * まとめて編集ボタン選択時処理<br>
	 *
	 * まとめて編集ボタン選択時に呼び出される<br>
	 * 各一覧のチェックボックスをチェックされているかにより表示を切り替える
	 *
	 * @param v ボタン
	 * @return なし
	 */
	public void btnMenuEdit(View v) {

		// Toggles select mode on the three list screens: entering shows the screen's bulk bar with
		// every action disabled; leaving hides it and clears all checks.
		if (s_dspId != 1
		 && s_dspId != 2
		 && s_dspId != 3) {
			Toast toast = Toast.makeText(s_context, "この画面ではまとめて編集できません", Toast.LENGTH_SHORT);
			toast.show();
		} else {
			// ループ停止
			this.stopLoop();

			if (s_selectCheckFlag) {
				// 表示中の場合、非表示に変更
				this.selectEditMenuReset(true);
			} else {
				// 非表示の場合、表示に変更
				s_selectCheckFlag = true;
				if (s_dspId == 1) {
					if (s_artistMusicFlag) {
						// One delete button serves both modes of screen 1, so its label follows
						// what the list holds.
						btn_artist_select_delete.setText("曲削除");
					} else {
						btn_artist_select_delete.setText("歌手削除");
					}
					artist_select_option.setVisibility(View.VISIBLE);
				} else if (s_dspId == 2) {
					music_select_option.setVisibility(View.VISIBLE);
				} else if (s_dspId == 3) {
					search_music_select_option.setVisibility(View.VISIBLE);
				}

				// リストセットアップ
				this.selectEditMenuReset(false);
			}

			// チェックボックスの表示を合わせる
			s_artistViewAdapter.notifyDataSetChanged();
			s_artistMusicViewAdapter.notifyDataSetChanged();
			s_musicViewAdapter.notifyDataSetChanged();
			s_searchViewAdapter.notifyDataSetChanged();
		}

	}
	
	/**
	 * デンモク検索画面に遷移	
	 * @param view
	 */
	public void btnMenuDenmoku(View view){
		//乱択が動いてたら止める
		stopLoop();
		
		// Request code 3; on return every cached list is cleared.
		Intent intent = new Intent(s_context, DenmokuSearchActivity.class);
		
		selectEditMenuReset(true);
		
		startActivityForResult(intent, 3);
	}

	/**
	 * ランキング画面に遷移
	 * @param view
	 */
	public void btnMenuRanking(View view){
		//乱択が動いてたら止める
		stopLoop();
		
		// Request code 5; on return every cached list is cleared.
		Intent intent = new Intent(s_context, RankingActivity.class);
		
		selectEditMenuReset(true);
		
		startActivityForResult(intent, 5);
	}

	/**
	 * DB管理画面に遷移
	 * @param view
	 */
	public void btnMenuManagement(View view){
		//乱択が動いてたら止める
		stopLoop();

		// Request code 4; its result may reload, reset or close this activity.
		Intent intent = new Intent(s_context, ManagementActivity.class);
		
		selectEditMenuReset(true);
		
		startActivityForResult(intent, 4);
	}
	
	/**
	 * 音楽乱択処理停止
	 */
	public void stopLoop(){
		// Stops only while cycling is active, so calling it at any other time has no effect.
		if(s_randomMusicFlag == true){
			loopEngine.stop();
		}
	}

	/**
	 * 乱択実行
	 * @param view
	 */
	public void btnRandom(View view){
		// 乱択処理
		if(s_randomMusicFlag == false){
			//乱択フラグON
			s_randomMusicFlag = true;
			String inputArtist = "";
			// Position 0 is the placeholder entry, meaning any artist.
			if(s_spnSenkyokuArtistSelectPosition > 0){
				inputArtist = s_senkyokuArtist;
			}
			
			//選曲条件が何曲か取得
		    s_senkyokuCount = Integer.parseInt(view.getTag().toString());
		    
		    //乱択用曲リスト取得
		    s_randomMusicList = s_dao.getMusicList(s_senkyokuTag, inputArtist, s_senkyokuStatus, s_senkyokuRate, s_senkyokuRateInequalitySign,
												   s_senkyokuSing, s_senkyokuSingInequalitySign, s_senkyokuPoint, s_senkyokuPointInequalitySign);

		    //乱択10,30選択時にカウントアップする
		    if(s_senkyokuCount == 10){
		    	// Usage is counted separately for 10-song and 30-song picks.
		    	s_com.variousCountUp(this, "RandomTenCount");
			}else if(s_senkyokuCount == 30){
				s_com.variousCountUp(this, "RandomThirtyCount");
			}
			if(s_randomMusicList.size() > 0){

				//乱択処理
				LayoutInflater inflater     		= LayoutInflater.from(s_context);
				View layout 					    = inflater.inflate(R.layout.random_list, null);
				ListView lstRandom 				    = (ListView)layout.findViewById(R.id.random_list);
				ArrayList<Integer> random    	        = new ArrayList<Integer>();
				List<RecordItem> outRandomMusicList = new ArrayList<>();
				
				// Shuffling indexes 0 to n-1 and taking the first count gives distinct songs: with
				// 25 matches and count 30 all 25 are shown, in random order.
				for(int i = 0; i < s_randomMusicList.size(); i++)
				{
					random.add(i);
				}
				Collections.shuffle(random);
				for(int i = 0; i < s_senkyokuCount && i < s_randomMusicList.size(); i++)
				{
					outRandomMusicList.add(s_randomMusicList.get(random.get(i)));
				}

				//ダイアログ追加
				AlertDialog.Builder wAlertDialogBuilder = new AlertDialog.Builder(s_context);
				
				//選曲リスト表示
				s_randomViewAdapter.clear();
				s_randomViewAdapter = setViewAdapter(s_randomViewAdapter, outRandomMusicList, "random");
				lstRandom.setAdapter(s_randomViewAdapter);
				lstRandom.setSelectionFromTop(0,0);	//リスト位置を画面上部からにセット
				
				//ダイアログにメッセージ追加
				wAlertDialogBuilder.setTitle(s_senkyokuCount + "選曲");
				
				//AlertDialogにlayoutをセット
				wAlertDialogBuilder.setView(layout);
				
				//タップで画面を閉じないようにする
				wAlertDialogBuilder.setCancelable(false);
				s_wAlertDialogBuilder = wAlertDialogBuilder.show();
			}else{
				s_randomMusicFlag = false;
				Toast.makeText(s_context, "選曲条件を満たす曲がありません", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 乱択リストの閉じるボタン
	 * @param view
	 */
	public void btnRandomClose(View view){
		//戻るボタン
		btnCancel(null);
		s_wAlertDialogBuilder=null;
		s_randomMusicFlag = false;
	}

	/**
	 * 乱択リストから選曲し直し
	 * @param view
	 */
	public void btnRandomReselect(View view){
		//再選択
		ArrayList<Integer> random    	    = new ArrayList<Integer>();
		List<RecordItem> outRandomMusicList = new ArrayList<>();
		
		if(s_senkyokuCount == 10){
			s_com.variousCountUp(this, "RandomTenCount");
		}else if(s_senkyokuCount == 30){
			s_com.variousCountUp(this, "RandomThirtyCount");
		}
		for(int i = 0; i < s_randomMusicList.size(); i++)
		{
			random.add(i);
		}
		Collections.shuffle(random);
		for(int i = 0; i < s_senkyokuCount && i < s_randomMusicList.size(); i++)
		{
			outRandomMusicList.add(s_randomMusicList.get(random.get(i)));
		}
		// Refills the adapter already attached to the open dialog's list, so the dialog updates in
		// place.
		s_randomViewAdapter.clear();
		s_randomViewAdapter = setViewAdapter(s_randomViewAdapter, outRandomMusicList, "random");
		s_randomViewAdapter.notifyDataSetChanged();
	}

	/**
	 * 全選択チェックボックスclickイベント
	 * @param view
	 */
	public void chkSelectAll(View view){
		// Toggles every row on the active list: if the last call checked all, this unchecks all;
		// otherwise it checks all and sets the selected count to the row count.
		int count = 0;
		boolean is_selectAll = s_allSelectCheckFlag;

		switch(s_dspId){
		case 1:
			if(s_artistMusicFlag == false){
				// 歌手一覧画面の場合
				for(int i = 0; i < s_artistViewAdapter.getCount(); i++){
					if(is_selectAll == true){
						s_artistViewAdapter.getItem(i).checkFlag = false;
					}else{
						s_artistViewAdapter.getItem(i).checkFlag = true;
					}
					count++;
				}
				s_artistViewAdapter.notifyDataSetChanged();
			}else{
				// 歌手別一覧画面の場合
				for(int i = 0; i < s_artistMusicViewAdapter.getCount(); i++){
					if(is_selectAll == true){
						s_artistMusicViewAdapter.getItem(i).checkFlag = false;
					}else{
						s_artistMusicViewAdapter.getItem(i).checkFlag = true;
					}
					count++;
				}
			}
			s_artistMusicViewAdapter.notifyDataSetChanged();
			break;
		case 2:
			//曲一覧画面
			for(int i = 0; i < s_musicViewAdapter.getCount(); i++){
				if(is_selectAll == true){
					s_musicViewAdapter.getItem(i).checkFlag = false;
				}else{
					s_musicViewAdapter.getItem(i).checkFlag = true;
				}
				count++;
			}
			s_musicViewAdapter.notifyDataSetChanged();
			break;
		case 3:
			//キーワード検索画面
			for(int i = 0; i < s_searchViewAdapter.getCount(); i++){
				if(is_selectAll == true){
					s_searchViewAdapter.getItem(i).checkFlag = false;
				}else{
					s_searchViewAdapter.getItem(i).checkFlag = true;
				}
				count++;
			}
			s_searchViewAdapter.notifyDataSetChanged();
			break;
		}
		
		// Unchecking all goes through selectEditMenuReset(false), which also zeroes the count and
		// clears the flag.
		if(is_selectAll){
			selectEditMenuReset(false);
		}else{
			s_allSelectCheckFlag = true;
			selectEditMenuSet();
			s_itemSelectCount = count;
		}
	}

	/**
	 * 選択した曲の一括タグ設定メニュー
	 * @param view
	 */
	public void musicSelectTagEdit(View view){
		// Asks whether to add or remove tags: adding offers every tag, removing offers only the
		// tags held by the checked songs; both then run the musicSelectTagEdit worker.
		AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
		
		builder.setTitle("確認メッセージ");
		builder.setMessage("選択した曲のタグ設定を行いますか？");
		
		builder.setPositiveButton("タグを付ける", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which){
				//一括処理の種別をセット
				s_viewTagID 	   = "entry";
				List<RecordItem> outList = new ArrayList<>();
				String key = s_com.getPullTagSort("key", s_context);
				String type = s_com.getPullTagSort("type", s_context);
				//タグリスト取得
				outList = s_dao.getAllTagList(key, type);

				// With no tags at all there is nothing to offer, so only a toast is shown.
				if(outList.size() == 0){
					Toast.makeText(s_context, "登録されているタグがありません", Toast.LENGTH_SHORT).show();
				}else{
					//アイテムID、アイテム名リスト初期化
					s_allTagIdList.clear();
					s_allTagNameList.clear();
					//アイテムID、名前リスト作成
					for(int i = 0; i < outList.size(); i++){
						s_allTagIdList.add(outList.get(i).getTagId());
						s_allTagNameList.add(outList.get(i).getTagName());
					}

					CharSequence[] allItemName = s_allTagNameList.toArray(new CharSequence[s_allTagNameList.size()]);
					// A new all-false array each time, so no tick carries over from an earlier
					// dialog.
					s_itemsChecked = new boolean[allItemName.length];
					
					AlertDialog.Builder wBuilder = new AlertDialog.Builder(s_context);
					new AlertDialog.Builder(s_context);
					
					wBuilder.setTitle("タグ付け");
					wBuilder.setMultiChoiceItems(allItemName, s_itemsChecked, new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						}
					});
					wBuilder.setPositiveButton("決定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which){
							//選択した曲のタグ一括編集回数カウントアップ
							s_com.variousCountUp(s_context, "MultiEditCount");
							
							// プログレスダイアログ生成
							progressDialogStart("処理中...");
							// ダイアログ更新
							s_progressDialog.setMax(s_itemSelectCount);
							//別スレッドでダイアログを更新
							Thread registThread = new Thread(musicSelectTagEdit);
							registThread.start();
						}
					});
					wBuilder.setNegativeButton("キャンセル", null);
					wBuilder.setCancelable(false);
					wBuilder.show();
				}
			}
		});
		
		builder.setNeutralButton("キャンセル", null);
		
		builder.setNegativeButton("タグを外す", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				s_viewTagID = "delete";
				List<RecordItem> outList = new ArrayList<RecordItem>();
				List<String> sendMusicIdList = new ArrayList<String>();
				
				// The ids of checked songs are collected so only their tags are offered; on screen
				// 1 this happens only inside an artist's songs.
				switch(s_dspId){
				case 1:
					//歌手検索画面
					if(s_artistMusicFlag == true){
						//歌手一覧画面から選択の場合
						for(int i = 0; i < s_artistMusicViewAdapter.getCount(); i++){
							if(s_artistMusicViewAdapter.getItem(i).checkFlag == true){
								sendMusicIdList.add(s_artistMusicViewAdapter.getItem(i).musicId);
							}
						}
					}
					break;
				case 2:
					//曲検索画面
					for(int i = 0; i < s_musicViewAdapter.getCount(); i++){
						if(s_musicViewAdapter.getItem(i).checkFlag == true){
							sendMusicIdList.add(s_musicViewAdapter.getItem(i).musicId);
						}
					}
					break;
				case 3:
					//キーワード検索画面
					for(int i = 0; i < s_searchViewAdapter.getCount(); i++){
						if(s_searchViewAdapter.getItem(i).checkFlag == true){
							sendMusicIdList.add(s_searchViewAdapter.getItem(i).musicId);
						}
					}
					break;
				}
				String key = s_com.getPullTagSort("key", s_context);
				String type = s_com.getPullTagSort("type", s_context);
				//選択した曲のタグ一覧取得
				outList = s_dao.getSelectAllTagList(sendMusicIdList, key, type);
				
				if(outList.size() == 0){
					Toast.makeText(s_context, "外すタグがありません", Toast.LENGTH_SHORT).show();
				}else{
					//アイテムID、アイテム名リスト初期化
					s_allTagIdList.clear();
					s_allTagNameList.clear();
					//アイテムID、名前リスト作成
					for(int i = 0; i < outList.size(); i++){
						s_allTagIdList.add(outList.get(i).getTagId());
						s_allTagNameList.add(outList.get(i).getTagName());
					}

					CharSequence[] allItemName = s_allTagNameList.toArray(new CharSequence[s_allTagNameList.size()]);
					s_itemsChecked = new boolean[allItemName.length];
					AlertDialog.Builder wBuilder = new AlertDialog.Builder(s_context);
					new AlertDialog.Builder(s_context);
					
					wBuilder.setTitle("タグ外し");
					wBuilder.setMultiChoiceItems(allItemName, s_itemsChecked, new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						}
					});
					wBuilder.setPositiveButton("決定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which){
							//選択した曲のタグ一括編集回数カウントアップ
							s_com.variousCountUp(s_context, "MultiEditCount");
							
							// プログレスダイアログ生成
							progressDialogStart("処理中...");
							// ダイアログ更新
							s_progressDialog.setMax(s_itemSelectCount);
							//別スレッドでダイアログを更新
							Thread registThread = new Thread(musicSelectTagEdit);
							registThread.start();
						}
					});
					wBuilder.setNegativeButton("キャンセル", null);
					wBuilder.setCancelable(false);
					wBuilder.show();
				}
			}
		});
		
		builder.show();
	
	}

	// ********************************************************
	// * 曲選択リストの各項目ごとに別設定
	// ********************************************************
	public void musicSelectEachItemSetting(View v){

		// Opens the per-field bulk edit dialog; its widgets are kept in fields because the
		// musicSelectEachItemSetting worker reads them once the user confirms.
		final AlertDialog.Builder alert = new AlertDialog.Builder(this.s_context);

		LayoutInflater factory = LayoutInflater.from(this.s_context);
		final View dialogView = factory.inflate(R.layout.each_item_setting, null);

		each_item_spn_artist = (Spinner)dialogView.findViewById(R.id.spn_artist);
		each_item_key_level = (TextView)dialogView.findViewById(R.id.key_level);
		each_item_btn_key_plus = (View)dialogView.findViewById(R.id.btn_key_plus);
		each_item_btn_key_minus = (View)dialogView.findViewById(R.id.btn_key_minus);

		each_item_spn_status = (Spinner)dialogView.findViewById(R.id.spn_status);

		each_item_ratingBar = (RatingBar)dialogView.findViewById(R.id.ratingBar);

		each_item_txt_sing_count = (EditText)dialogView.findViewById(R.id.txt_sing_count);
		each_item_txt_point_integer = (EditText)dialogView.findViewById(R.id.txt_point_integer);
		each_item_txt_point_decimal = (EditText)dialogView.findViewById(R.id.txt_point_decimal);

		each_item_radio_singCountSet = (RadioButton)dialogView.findViewById(R.id.radio_singCountSet);
		each_item_radio_singCountIncrement = (RadioButton)dialogView.findViewById(R.id.radio_singCountIncrement);

		each_item_chk_artist = (CheckBox)dialogView.findViewById(R.id.chk_artist);
		each_item_chk_key = (CheckBox)dialogView.findViewById(R.id.chk_key);
		each_item_chk_status = (CheckBox)dialogView.findViewById(R.id.chk_status);
		each_item_chk_rate = (CheckBox)dialogView.findViewById(R.id.chk_rate);
		each_item_chk_sing_count = (CheckBox)dialogView.findViewById(R.id.chk_sing_count);
		each_item_chk_point = (CheckBox)dialogView.findViewById(R.id.chk_point);

		AlertDialog.Builder builder = new AlertDialog.Builder(this.s_context);

		builder.setView(dialogView);

		// The artist spinner is filled from the database before the dialog shows.
		setSpnArtist(dialogView);

		this.s_wAlertDialogBuilder = builder.create();
		this.s_wAlertDialogBuilder.show();

		// 歌手選択時の処理
		each_item_spn_artist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
				s_eachItemArtist = (String)parent.getItemAtPosition(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){
			}
		});

		// キーレベルプラスボタンの処理
		each_item_btn_key_plus.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// Reads the signed key text: "+3" has its sign removed before parsing, while "-3"
				// parses directly to -3.
				if(each_item_key_level.getText().toString().substring(0, 1).equals("+")){
					s_eachItemKeyLevel = Integer.parseInt(each_item_key_level.getText().toString().substring(1));
				}else{
					s_eachItemKeyLevel = Integer.parseInt(each_item_key_level.getText().toString());
				}
				s_eachItemKeyLevel++;
				// Levels stay within -7 and +7: at "+7" the value becomes 8 and the text is left
				// alone, so the next press reads 7 again.
				if(s_eachItemKeyLevel <= 7 && s_eachItemKeyLevel >= -7){
					if(s_eachItemKeyLevel >= 0){
						each_item_key_level.setText("+" + String.valueOf(s_eachItemKeyLevel));
					}else{
						each_item_key_level.setText("-" + String.valueOf(s_eachItemKeyLevel * -1));
					}
				}
			}
		});

		// キーレベルマイナスボタンの処理
		each_item_btn_key_minus.setOnClickListener(new View.OnClickListener(){
			// Mirror of the plus button, one step down with the same -7 to +7 limit.
			public void onClick(View v){
				if(each_item_key_level.getText().toString().substring(0, 1).equals("+")){
					s_eachItemKeyLevel = Integer.parseInt(each_item_key_level.getText().toString().substring(1));
				}else{
					s_eachItemKeyLevel = Integer.parseInt(each_item_key_level.getText().toString());
				}
				s_eachItemKeyLevel--;
				if(s_eachItemKeyLevel <= 7 && s_eachItemKeyLevel >= -7){
					if(s_eachItemKeyLevel >= 0){
						each_item_key_level.setText("+" + String.valueOf(s_eachItemKeyLevel));
					}else{
						each_item_key_level.setText("-" + String.valueOf(s_eachItemKeyLevel * -1));
					}
				}
			}
		});

		// 状態選択時の処理
		each_item_spn_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
				// Status positions 1 to 4 map to codes "1" to "4"; position 0 clears the status.
				switch(position){
				case 1:
					s_eachItemStatus = "1";
					break;
				case 2:
					s_eachItemStatus = "2";
					break;
				case 3:
					s_eachItemStatus = "3";
					break;
				case 4:
					s_eachItemStatus = "4";
					break;
				default:
					s_eachItemStatus = "";
					break;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){
			}
		});

		// ラジオボタン選択時の処理
		each_item_radio_singCountSet.setOnClickListener(new View.OnClickListener(){
			// The two radio buttons are kept mutually exclusive here by hand; the worker checks
			// only the "set" button.
			public void onClick(View v){
				each_item_radio_singCountSet.setChecked(true);
				each_item_radio_singCountIncrement.setChecked(false);
			}
		});
		each_item_radio_singCountIncrement.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				each_item_radio_singCountSet.setChecked(false);
				each_item_radio_singCountIncrement.setChecked(true);
			}
		});

	}

	/**
	 * Fills the dialog's artist spinner with every artist name, in the user's chosen artist sort
	 * order, and selects the first.
	 */
	private void setSpnArtist(View v){
		List<String> items = new ArrayList<String>();
		List<String> datum = new ArrayList<String>();
		String sortKey = s_com.getPullArtistSort("key", s_context);
		String sortType = s_com.getPullArtistSort("type", s_context);
		datum = s_dao.getAllArtistList(sortKey, sortType);
		for(int i = 0; i < datum.size(); i++){
			items.add(datum.get(i));
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(s_context, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spinner = (Spinner)v.findViewById(R.id.spn_artist);
		spinner.setAdapter(adapter);
		spinner.setSelection(0);
	}

	/**
	 * Confirms the each-item changes; the neutral button runs a backup instead, and the changes
	 * still need a later confirmation.
	 */
	public void btnMusicSelectEachItemSettingExecution(View v){
		AlertDialog.Builder alert = new AlertDialog.Builder(s_context);
		alert.setTitle("確認メッセージ");
		alert.setMessage("こちらの内容で変更します。\nよろしいですか？\n※チェックのし忘れにご注意ください\n※変更間違えが心配な方は事前のバックアップをおすすめします");
		alert.setPositiveButton("はい", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				s_com.variousCountUp(s_context, "MultiEditCount");
				progressDialogStart("処理中...");
				s_progressDialog.setMax(s_itemSelectCount);		// プログレスバーの最大値をセット
				Thread thread = new Thread(musicSelectEachItemSetting);
				thread.start();
			}
		});
		alert.setNegativeButton("見直す", null);
		alert.setNeutralButton("バックアップ", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				s_com.variousCountUp(s_context, "BackupCount");
				progressDialogStart("バックアップ中...");
				// The maximum is 6, matching the six table names dbBackup handles, while the
				// worker steps once per KMTB_LIST entry.
				s_progressDialog.setMax(6);
				Thread thread = new Thread(runnableBackup);
				thread.start();
			}
		});
		alert.show();
	}

	// ********************************************************
	// * 曲選択リストの各項目削除処理
	// ********************************************************
	public void musicSelectDelete(View v){
		// Confirms a bulk delete; the message says artists or songs depending on what screen 1
		// shows.
		AlertDialog.Builder alert = new AlertDialog.Builder(s_context);
		alert.setTitle("確認メッセージ");
		if(s_dspId == 1 && !s_artistMusicFlag){
			alert.setMessage("選択した歌手を削除します。\n本当に削除しますか？");
		}else{
			alert.setMessage("選択した曲を削除します。\n本当に削除しますか？");
		}
		alert.setPositiveButton("はい", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				s_com.variousCountUp(s_context, "MultiEditCount");
				progressDialogStart("処理中...");
				s_progressDialog.setMax(s_itemSelectCount);		// プログレスバーの最大値をセット
				Thread thread = new Thread(musicSelectDelete);
				thread.start();
			}
		});
		alert.setNegativeButton("いいえ", null);
		alert.show();
	}

	// ********************************************************
	// * 各マスタをバックアップ
	// ********************************************************
	private int dbBackup(String tableName){
		try{
			File file = new File(s_destination + "/" + tableName + ".tsv");
			File dir = file.getParentFile();
			// mkdir creates only the final folder and its result is ignored; if the folder cannot
			// be made, opening the file throws and the table counts as failed.
			dir.mkdir();
			FileOutputStream fileoutputstream = new FileOutputStream(file, false);
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileoutputstream, "Shift-JIS");
			BufferedWriter bufferedwriter = new BufferedWriter(outputStreamWriter);
			List<String> items = new ArrayList<String>();
			// Table names map to dao backup methods; an unmatched name writes an empty file and
			// still returns 0.
			if("KMTBA0".equals(tableName)){
				items = s_dao.backupKMTBA0();
			}else if("KMTBA1".equals(tableName)){
				items = s_dao.backupKMTBA1();
			}else if("KMTBA2".equals(tableName)){
				items = s_dao.backupKMTBA2();
			}else if("KMTBA3".equals(tableName)){
				items = s_dao.backupKMTBA3();
			}else if("KMTBA4".equals(tableName)){
				items = s_dao.backupKMTBA4();
			}else if("KMTBA5".equals(tableName)){
				items = s_dao.backupKMTBA5();
			}
			for(int i = 0 ; i < items.size(); i++){
				// A newline is written before every row except the first.
				if(i != 0)bufferedwriter.newLine();
				bufferedwriter.write(items.get(i));
			}
			bufferedwriter.flush();
			bufferedwriter.close();
		}catch(Exception e){
			return 1;
		}
		return 0;
	}

	// ********************************************************
	// * プログレスダイアログ処理
	// ********************************************************
	// プログレスバーのスタート
	public void progressDialogStart(String mesg){
		this.s_progressDialog = new ProgressDialog(this.s_context);

		this.s_progressDialog.setMessage(mesg);
		this.s_progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.s_progressDialog.setIndeterminate(false);
		this.s_progressDialog.incrementProgressBy(0);
		this.s_progressDialog.incrementSecondaryProgressBy(1);
		this.s_progressDialog.setCancelable(false);
		this.s_progressDialog.show();
	}

	// プログレスバーのストップ
	public void progressDialogStop(){
		// Called after every job; the catch covers a dialog that is already null.
		try{
			this.s_progressDialog.dismiss();
			this.s_progressDialog = null;
		}catch(Exception e){
		}
	}

	// ********************************************************
	// * 各ボタンの処理（アラートダイアログ系
	// ********************************************************
	public void btnCancel(View v){
		// Closes whichever dialog s_wAlertDialogBuilder tracks; a null field is absorbed by the
		// catch.
		try{
			this.s_wAlertDialogBuilder.dismiss();
			this.s_wAlertDialogBuilder = null;
		}catch(Exception e){
		}
	}

	// ********************************************************
	// * リストの背景処理
	// ********************************************************
	private void setBackground(ListView list){
		// Theme 1 uses the white divider; 0 and any other value use the black one.
		switch(this.s_appTheme){
		case 1:
			list.setDivider(this.s_listLineWhite);
			break;
		case 0:
		default:
			list.setDivider(this.s_listLineBlack);
			break;
		}
		list.setDividerHeight(1);
	}

	// ********************************************************
	// * 曲選択画面処理
	// ********************************************************
	private void dspArtistList(){
		// Reuses the cached artist list unless it is null, rebinds the adapter and restores the
		// saved scroll position.
		if(txt_title != null) txt_title.setText(this.getResources().getString(R.string.page_title_artist));
		txt_artist_sort.setText(s_com.getSortKeyName(s_aListFirstSortKey) +
				"の" + s_com.getSortTypeName(s_aListFirstSortType));
		txt_select_artist_name.setText("");
		if(this.s_artistList == null){		// 前回の歌手リストが残っていなかった場合
			this.s_artistList = s_dao.getArtistList(s_aListFirstSortKey, s_aListFirstSortType,
					s_aListSecondSortKey, s_aListSecondSortType);
		}
		ListView list_artist = (ListView)findViewById(R.id.artist_list);		// アーティストリスト
		setBackground(list_artist);
		// The adapter is cleared first because setViewAdapter appends rather than replaces.
		this.s_artistViewAdapter.clear();
		list_artist.setAdapter(this.s_artistViewAdapter = this.setViewAdapter(this.s_artistViewAdapter, s_artistList, "artist"));
		list_artist.setSelectionFromTop(this.s_artistListSelectNo, this.s_artistListSelectNoOffset);
	}
	/**
	 * The title and artist name are always updated, but the query and rebinding happen only when
	 * the cached song list is null; callers null it through refresh.
	 */
	public void dspArtistMusicList(String artistKey){
		if(txt_title != null) txt_title.setText(this.getResources().getString(R.string.page_title_artist_music));
		txt_artist_sort.setText(s_com.getSortKeyName(s_aListMFirstSortKey) +
				"の" + s_com.getSortTypeName(s_aListMFirstSortType));
		txt_select_artist_name.setText("歌手名:" + s_dao.getArtistName(artistKey, false));
		if(this.s_artistMusicList == null){	// 歌手の曲リストが残っていなかった場合
			this.s_artistMusicList = s_dao.getArtistMusicList(artistKey, s_aListMFirstSortKey, s_aListMFirstSortType,
					s_aListMSecondSortKey, s_aListMSecondSortType);
			ListView list_music = (ListView)findViewById(R.id.artist_list);		// アーティストリスト
			setBackground(list_music);
			this.s_artistMusicViewAdapter.clear();
			list_music.setAdapter(this.s_artistMusicViewAdapter = this.setViewAdapter(this.s_artistMusicViewAdapter, s_artistMusicList, "artistMusic"));
			list_music.setSelectionFromTop(this.s_artistMusicListSelectNo, this.s_artistMusicListSelectNoOffset);
		}
	}
	/**
	 * Queries and rebinds only when the cached song list is null, then restores the saved scroll
	 * position.
	 */
	private void dspMusicList(){
		txt_artist_sort.setText("");
		txt_select_artist_name.setText("");
		txt_music_sort.setText(s_com.getSortKeyName(s_mListFirstSortKey) +
				"の" + s_com.getSortTypeName(s_mListFirstSortType));
		if(this.s_musicList == null){		// 前回の曲リストが残っていなかった場合
			this.s_musicList = s_dao.getMusicList(s_mListFirstSortKey, s_mListFirstSortType,
					s_mListSecondSortKey, s_mListSecondSortType);
			ListView list_music = (ListView)findViewById(R.id.music_list);		// ミュージックリスト
			setBackground(list_music);
			this.s_musicViewAdapter.clear();
			list_music.setAdapter(this.s_musicViewAdapter = this.setViewAdapter(this.s_musicViewAdapter, s_musicList, "music"));
			list_music.setSelectionFromTop(this.s_musicListSelectNo, this.s_musicListSelectNoOffset);
		}
	}


	/**
	 * 楽曲検索画面表示
	 */
	private void dspSearchMusicList() {
		// Restores saved search conditions once, if saving is on, then runs the search only when
		// no cached results exist.
		txt_artist_sort.setText("");
		txt_select_artist_name.setText("");

		txt_search_music_sort.setText(s_com.getSortKeyName(s_sListFirstSortKey)+"の"+s_com.getSortTypeName(s_sListFirstSortType));

		if (!s_searchLoadFlag) {
			if (s_com.isSearchSave(s_context)) {
				s_searchLoadFlag = true;
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(s_context);

				// Reads the same "Seartch" keys that the search button writes.
				txt_search_artist_name.setText(prefs.getString("SeartchArtist", ""));
				txt_search_music_name.setText(prefs.getString("SeartchMusic", ""));

				if ("AND".equals(prefs.getString("SeartchTagConnector", "AND"))) {
					s_searchTagType = "＆";
				} else {
					s_searchTagType = "or";
				}
				btn_tag_and_or.setText(s_searchTagType);

				List<RecordItem> tagList = s_dao.getAllTagList(s_com.getPullTagSort("key", s_context), s_com.getPullTagSort("type", s_context));
				s_searchTag1 = "";
				s_searchTag2 = "";
				s_spnSearchTag1SelectPosition = 0;
				s_spnSearchTag2SelectPosition = 0;
				// Saved tags are ids: "T000" means "タグ未設定" at position 1, and other ids are turned
				// back into names; an id with no name leaves the tag empty.
				String logContent = prefs.getString("SeartchTag1", "");
				if (!"".equals(logContent)) {
					if ("T000".equals(logContent)) {
						s_spnSearchTag1SelectPosition = 1;
						s_searchTag1 = "タグ未設定";
					} else {
						logContent = s_dao.getTagName(logContent);
						if (!"".equals(logContent)) {
							s_searchTag1 = logContent;
						}
					}
				}
				logContent = prefs.getString("SeartchTag2", "");
				if (!"".equals(logContent)) {
					if ("T000".equals(logContent)) {
						s_spnSearchTag2SelectPosition = 1;
						s_searchTag2 = "タグ未設定";
					} else {
						logContent = s_dao.getTagName(logContent);
						if (!"".equals(logContent)) {
							s_searchTag2 = logContent;
						}
					}
				}

				// Same list layout as when the drawer opens: blank, "タグ未設定", then tag names at
				// position i + 2.
				s_tagList.clear();
				s_tagList.add("");
				s_tagList.add("タグ未設定");
				for (int i = 0; i < tagList.size(); i++) {
					s_tagList.add(tagList.get(i).getTagName());
					if (s_searchTag1.equals(tagList.get(i).getTagName())) {
						s_spnSearchTag1SelectPosition = i + 2;
					}
					if (s_searchTag2.equals(tagList.get(i).getTagName())) {
						s_spnSearchTag2SelectPosition = i + 2;
					}
				}
				s_tagAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				Spinner spinner = (Spinner) findViewById(R.id.spn_search_tag1);
				spinner.setAdapter(s_tagAdapter);
				spinner.setSelection(s_spnSearchTag1SelectPosition);
				spinner = (Spinner) findViewById(R.id.spn_search_tag2);
				spinner.setAdapter(s_tagAdapter);
				spinner.setSelection(s_spnSearchTag2SelectPosition);

				// Status spinner position equals the stored code "1" to "4"; an empty or unknown
				// code selects position 0. s_searchStatus is set as well, for the first query.
				logContent = prefs.getString("SeartchStatus", "");
				int selectPosition = 0;
				if ("1".equals(logContent)) {
					selectPosition = 1;
				} else if ("2".equals(logContent)) {
					selectPosition = 2;
				} else if ("3".equals(logContent)) {
					selectPosition = 3;
				} else if ("4".equals(logContent)) {
					selectPosition = 4;
				}
				if (selectPosition == 0) {
					s_searchStatus = "";
				} else {
					s_searchStatus = logContent;
				}
				spn_search_status.setSelection(selectPosition);

				selectPosition = prefs.getInt("SeartchRateValue", 0);
				s_searchRate = selectPosition-1;
				spn_search_rate.setSelection(selectPosition);

				selectPosition = prefs.getInt("SeartchRateInequality", 0);
				// Position 0 leaves the current sign; positions 1 to 3 give GE, LE and EQ, in the
				// same order as the spinner entries.
				switch (selectPosition) {
					case 0: {
						break;
					}
					case 1: {
						s_searchRateInequalitySign = "GE";
						break;
					}
					case 2: {
						s_searchRateInequalitySign = "LE";
						break;
					}
					case 3: {
						s_searchRateInequalitySign = "EQ";
						break;
					}
					default: {
						s_searchRateInequalitySign = "";
						break;
					}
				}
				spn_search_rate_inequality_sign.setSelection(selectPosition);

				selectPosition = prefs.getInt("SeartchSingValue", 0);
				s_searchSing = selectPosition-1;
				spn_search_sing.setSelection(selectPosition);

				selectPosition = prefs.getInt("SeartchSingInequality", 0);
				switch (selectPosition) {
					case 0: {
						break;
					}
					case 1: {
						s_searchSingInequalitySign = "GE";
						break;
					}
					case 2: {
						s_searchSingInequalitySign = "LE";
						break;
					}
					case 3: {
						s_searchSingInequalitySign = "EQ";
						break;
					}
					default: {
						s_searchSingInequalitySign = "";
						break;
					}
				}
				spn_search_sing_inequality_sign.setSelection(selectPosition);

				selectPosition = prefs.getInt("SeartchPointValue", 0);
				s_searchPoint = selectPosition-1;
				spn_search_point.setSelection(selectPosition);

				selectPosition = prefs.getInt("SeartchPointInequality", 0);
				switch (selectPosition) {
					case 0: {
						break;
					}
					case 1: {
						s_searchPointInequalitySign = "GE";
						break;
					}
					case 2: {
						s_searchPointInequalitySign = "LE";
						break;
					}
					case 3: {
						s_searchPointInequalitySign = "EQ";
						break;
					}
					default: {
						s_searchPointInequalitySign = "";
						break;
					}
				}
				spn_search_point_inequality_sign.setSelection(selectPosition);

				txt_search_memo.setText(prefs.getString("SeartchMemo", ""));
			}
		}

		// Cached results are kept when the tab is shown again; refresh clears them to force a new
		// query.
		if (s_searchMusicList == null) {
			searchMusic();
		}
	}


	/**
	 * ランダム選曲 表示
	 */
	private void dspRandomSelect() {
		// Rebuilds both random-pick spinners whenever the random screen is shown, keeping the
		// earlier choices where their names still exist.
		List<String> spinnerItems = new ArrayList<String>();
		List<String> artistList = new ArrayList<String>();
		List<String> tagList = new ArrayList<String>();
		List<RecordItem> songTagList = new ArrayList<RecordItem>();

		txt_artist_sort.setText("");
		txt_select_artist_name.setText("");

		ArrayAdapter<String> adapter;
		Spinner spinner;

		// タグリストの設定
		spinnerItems.add("指定なし");
		spinnerItems.add("タグ未設定");

		String sortKey = s_com.getPullTagSort("key", s_context);
		String sortType = s_com.getPullTagSort("type", s_context);

		songTagList = s_dao.getAllTagList(sortKey, sortType);

		s_spnSenkyokuTagSelectPosition = 0;
		for (int i = 0; i < songTagList.size(); i++) {
			spinnerItems.add(songTagList.get(i).getTagName());
			if (s_senkyokuTag.equals(songTagList.get(i).getTagName())) {
				s_spnSenkyokuTagSelectPosition = i+2;
			}
		}

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerItems);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner = (Spinner) findViewById(R.id.spn_senkyoku_tag);
		spinner.setAdapter(adapter);

		spinner.setSelection(s_spnSenkyokuTagSelectPosition);

		// アーティストリストの設定
		artistList.add("指定なし");

		sortKey = s_com.getPullArtistSort("key", s_context);
		sortType = s_com.getPullArtistSort("type", s_context);

		List<String> allArtistList = s_dao.getAllArtistList(sortKey, sortType);

		// A name no longer in the list falls back to position 0, the placeholder.
		s_spnSenkyokuArtistSelectPosition = 0;
		for (int i = 0; i < allArtistList.size(); i++) {
			artistList.add(allArtistList.get(i));
			if (s_senkyokuArtist.equals(allArtistList.get(i))) {
				s_spnSenkyokuArtistSelectPosition = i+1;
			}
		}

		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, artistList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner = (Spinner) findViewById(R.id.spn_senkyoku_artist);
		spinner.setAdapter(adapter);

		spinner.setSelection(s_spnSenkyokuArtistSelectPosition);
	}


	/**
	 * 楽曲検索一覧表示
	 */
	private void searchMusic() {
		// 検索一覧の設定
		s_searchMusicList = s_dao.getMusicList(
				txt_search_artist_name.getText().toString(),
				txt_search_music_name.getText().toString(),
				s_searchTag1,
				s_searchTag2,
				s_searchTagType,
				s_searchStatus,
				s_searchRate,
				s_searchRateInequalitySign,
				s_searchSing,
				s_searchSingInequalitySign,
				s_searchPoint,
				s_searchPointInequalitySign,
				txt_search_memo.getText().toString().trim(),
				s_sListFirstSortKey,
				s_sListFirstSortType,
				s_sListSecondSortKey,
				s_sListSecondSortType);

		// Applies theme divider and background, then shows the results from the saved scroll
		// position.
		ListView listview = (ListView) findViewById(R.id.search_music_list);

		setBackground(listview);

		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_search);
		switch(s_appTheme) {
			case 0:
				layout.setBackgroundResource(R.drawable.list_back_black);
				break;
			case 1:
				layout.setBackgroundResource(R.drawable.list_back_white);
				break;
			default:
				layout.setBackgroundResource(R.drawable.list_back_black);
				break;
		}

		// With zero hits the cleared adapter stays attached, so the list shows empty.
		s_searchViewAdapter.clear();
		if (s_searchMusicList.size() > 0) {
			s_searchViewAdapter = setViewAdapter(s_searchViewAdapter, s_searchMusicList, "search");
			listview.setAdapter(s_searchViewAdapter);
			listview.setSelectionFromTop(s_searchMusicListSelectNo,s_searchMusicListSelectNoOffset);
		}
		txt_search_music_count.setText(s_searchMusicList.size()+"曲ヒット");
	}


	/**
	 * 一覧の各行をアダプタに追加する
	 */
	private ArrayAdapter<ViewItem> setViewAdapter(ArrayAdapter<ViewItem> viewadapter, List<RecordItem> list, String type) {
		// Display flags are reloaded on every call, so changes made on the management screen show
		// up on the next rebuild.
		s_dspFlgKey = s_dao.getGeneralMaster("LST","KEY", "01", "1");
		s_dspFlgRate = s_dao.getGeneralMaster("LST","RATE", "01", "1");
		s_dspFlgStatus = s_dao.getGeneralMaster("LST","STATUS", "01", "1");
		s_dspFlgSingFlg = s_dao.getGeneralMaster("LST","SING", "01", "1");
		s_dspFlgSingCount = s_dao.getGeneralMaster("LST","SING", "02", "1");
		s_dspFlgPoint = s_dao.getGeneralMaster("LST","POINT", "01", "1");

		// Rows are appended with sequence numbers from 1; each keeps the list type that decides
		// how the adapters draw it.
		for(int i=0; i<list.size(); i++) {
			viewadapter.add(new ViewItem(
					list.get(i).getMusicId(),
					list.get(i).getMusicName(),
					list.get(i).getArtistId(),
					list.get(i).getArtistName(),
					list.get(i).getKeyType(),
					list.get(i).getKeyLevel(),
					list.get(i).getRate(),
					list.get(i).getSingFlag(),
					list.get(i).getSingCount(),
					list.get(i).getPoint(),
					list.get(i).getStatus(),
					type,
					(i+1),
					list.get(i).getMusicCount()));
		}
		return viewadapter;
	}


	/**
	 * The id is kept so onActivityResult can tell whether the edited song is the current random
	 * pick.
	 */
	private void detail(String id) {
		s_selectMusicId = id;
		Intent intent = new Intent(s_context, MusicDetailActivity.class);
		intent.putExtra("MUSIC_ID", s_selectMusicId);
		intent.putExtra("DSP_ID", s_dspId);
		startActivityForResult(intent, 2);
	}


	/**
	 * リストリフレッシュ
	 */
	private void refresh(boolean f) {
		// true clears every cached list but keeps scroll positions; false clears only the current
		// screen's list and resets its scroll to the top.
		if (f) {
			s_artistList = null;
			s_artistMusicList = null;
			s_musicList = null;
			s_searchMusicList = null;
		} else {
			switch (s_dspId) {
				case 1: {
					if (!s_artistMusicFlag) {
						s_artistList = null;
						s_artistListSelectNo = 0;
						s_artistListSelectNoOffset = 0;
					} else {
						s_artistMusicList = null;
						s_artistMusicListSelectNo = 0;
						s_artistMusicListSelectNoOffset = 0;
					}
					break;
				}
				case 2: {
					s_musicList = null;
					s_musicListSelectNo = 0;
					s_musicListSelectNoOffset = 0;
					break;
				}
				case 3: {
					s_searchMusicList = null;
					s_searchMusicListSelectNo = 0;
					s_searchMusicListSelectNoOffset = 0;
					break;
				}
			}
		}

		// Redraws the current screen, which queries again for any list set to null above.
		switch (s_dspId) {
			case 1: {
				if (!s_artistMusicFlag) {
					dspArtistList();
				} else {
					dspArtistMusicList(s_artistId);
				}
				break;
			}
			case 2: {
				dspMusicList();
				break;
			}
			case 3: {
				dspSearchMusicList();
				break;
			}
			case 4: {
				dspRandomSelect();
			}
		}
	}


	/**
	 * Activityの再表示
	 */
	public void reload() {
		// Restarts the activity without animation so a new theme or list layout takes effect.
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 entry, 2 detail, 3 and 5 other screens that only refresh, 4 management.
		switch (requestCode) {
			case 1: {
				// Result 1 from the entry screen shows the review popup; the lists are refreshed
				// in every case.
				if (resultCode == 1) {
					s_com.dspReviewPopup(s_context);
				}
				refresh(true);
				break;
			}
			case 2: {
				// Result 1 from the detail screen closes any open random-pick dialog, reloads all
				// lists and, if the edited song is the current pick, rereads or clears it.
				if (resultCode == 1) {
					if (s_wAlertDialogBuilder != null) {
						s_wAlertDialogBuilder.dismiss();
						s_wAlertDialogBuilder = null;
						s_randomMusicFlag = false;
					}
					refresh(true);

					if (s_selectMusicId.equals(s_randomSelectRowId)) {
						RecordItem musicInfo = s_dao.getMusicInfo(s_randomSelectRowId);
						// A null record means the song no longer exists, so the pick display is
						// cleared.
						if (musicInfo == null) {
							s_randomSelectRowId = "";
							txt_select_artist.setText("");
							txt_select_music.setText("");
							txt_select_key.setText("");
							btn_dsp_menu.setEnabled(false);
							btn_dsp_menu.setTextColor(s_buttonTextDisable);
						} else {
							txt_select_artist.setText(musicInfo.getArtistName());
							txt_select_music.setText(musicInfo.getMusicName());
							txt_select_key.setText(musicInfo.getKeyType() + musicInfo.getKeyLevel());
						}
					}
				}
				break;
			}
			case 3: {
				refresh(true);
				break;
			}
			case 4: {
				// Display mode 2 returns result 1 to the caller and closes this activity.
				if (s_com.getDspMode(this) == 2) {
					s_returnCode = 1;
					setResult(1);
					finish();
				} else {
					if (resultCode == 1) {
						// The artist is looked up by id and then by name; an empty id means it no
						// longer resolves, so screen 1 goes back to the artist list.
						if (s_artistMusicFlag) {
							String artistName = s_dao.getArtistName(s_artistId, false);

							String artistId = s_dao.getArtistId(artistName, false);
							if ("".equals(artistId)) {
								s_artistMusicFlag = false;
							}
						}
						refresh(true);

						s_randomSelectRowId = "";
						txt_select_artist.setText("");
						txt_select_music.setText("");
						txt_select_key.setText("");
						btn_dsp_menu.setEnabled(false);
						btn_dsp_menu.setTextColor(s_buttonTextDisable);
					} else if (resultCode == 9) {
						s_artistMusicFlag = false;
						s_artistListSelectNo = 0;
						s_artistListSelectNoOffset = 0;
						s_artistMusicListSelectNo = 0;
						s_artistMusicListSelectNoOffset = 0;
						s_musicListSelectNo = 0;
						s_musicListSelectNoOffset = 0;
						s_searchMusicListSelectNo = 0;
						s_searchMusicListSelectNoOffset = 0;
						refresh(true);

						s_randomSelectRowId = "";
						txt_select_artist.setText("");
						txt_select_music.setText("");
						txt_select_key.setText("");
						btn_dsp_menu.setEnabled(false);
						btn_dsp_menu.setTextColor(s_buttonTextDisable);
					}
					// If the theme or list size changed on the management screen, the whole
					// activity restarts.
					if (s_appTheme != s_com.getAppTheme(s_context) || s_listDspSize != s_com.getListDspSize(s_context)) {
						reload();
					}
				}
				break;
			}
			case 5: {
				refresh(true);
				break;
			}
		}
	}


	/**
	 * Enables the bulk actions allowed on the current screen once a row is checked; on screen 1
	 * tag and sing buttons are enabled only inside an artist's songs.
	 */
	private void selectEditMenuSet() {
		switch (s_dspId) {
			case 1: {
				if (s_artistMusicFlag) {
					btn_artist_select_tag_setting.setEnabled(true);
					btn_artist_select_tag_setting.setTextColor(s_buttonTextEnable);
					btn_artist_select_sing_flag_setting.setEnabled(true);
					btn_artist_select_sing_flag_setting.setTextColor(s_buttonTextEnable);
				}
				btn_artist_select_delete.setEnabled(true);
				btn_artist_select_delete.setTextColor(s_buttonTextEnable);
				break;
			}
			case 2: {
				btn_music_select_tag_setting.setEnabled(true);
				btn_music_select_tag_setting.setTextColor(s_buttonTextEnable);
				btn_music_select_sing_flag_setting.setEnabled(true);
				btn_music_select_sing_flag_setting.setTextColor(s_buttonTextEnable);
				btn_music_select_delete.setEnabled(true);
				btn_music_select_delete.setTextColor(s_buttonTextEnable);
				break;
			}
			case 3: {
				btn_search_music_select_tag_setting.setEnabled(true);
				btn_search_music_select_tag_setting.setTextColor(s_buttonTextEnable);
				btn_search_music_select_sing_flag_setting.setEnabled(true);
				btn_search_music_select_sing_flag_setting.setTextColor(s_buttonTextEnable);
				btn_search_music_select_delete.setEnabled(true);
				btn_search_music_select_delete.setTextColor(s_buttonTextEnable);
				break;
			}
		}
	}		// 共通機能

	/**
	 * Leaves select mode and hides its menus only when changeDispFlag is true. Otherwise it just
	 * clears the selection and disables the bulk actions.
	 */
	private void selectEditMenuReset(boolean changeDispFlag){
		if(changeDispFlag == true){
			s_selectCheckFlag = false;
			this.artist_select_option.setVisibility(View.GONE);
			this.music_select_option.setVisibility(View.GONE);
			this.search_music_select_option.setVisibility(View.GONE);
			// Setting the flag first makes chkSelectAll take its uncheck path, clearing every
			// check on the current screen.
			if(s_itemSelectCount > 0){
				s_allSelectCheckFlag = true;
				chkSelectAll(null);
			}
		}
		s_allSelectCheckFlag = false;
		this.s_itemSelectCount = 0;
		this.chk_artist_select_all.setChecked(false);
		this.chk_select_all.setChecked(false);
		this.chk_search_music_select_all.setChecked(false);
		this.btn_artist_select_tag_setting.setEnabled(false);
		this.btn_artist_select_tag_setting.setTextColor(s_buttonTextDisable);
		this.btn_artist_select_sing_flag_setting.setEnabled(false);
		this.btn_artist_select_sing_flag_setting.setTextColor(s_buttonTextDisable);
		this.btn_artist_select_delete.setEnabled(false);
		this.btn_artist_select_delete.setTextColor(s_buttonTextDisable);

		this.btn_music_select_tag_setting.setEnabled(false);				// タグ設定
		this.btn_music_select_tag_setting.setTextColor(s_buttonTextDisable);
		this.btn_music_select_sing_flag_setting.setEnabled(false);			// 歌唱済設定
		this.btn_music_select_sing_flag_setting.setTextColor(s_buttonTextDisable);
		this.btn_music_select_delete.setEnabled(false);						// 削除
		this.btn_music_select_delete.setTextColor(s_buttonTextDisable);
		this.btn_search_music_select_tag_setting.setEnabled(false);			// タグ設定
		this.btn_search_music_select_tag_setting.setTextColor(s_buttonTextDisable);
		this.btn_search_music_select_sing_flag_setting.setEnabled(false);	// 歌唱済設定
		this.btn_search_music_select_sing_flag_setting.setTextColor(s_buttonTextDisable);
		this.btn_search_music_select_delete.setEnabled(false);				// 削除
		this.btn_search_music_select_delete.setTextColor(s_buttonTextDisable);
	}
	// *******************************************************************************************
	// キー操作
	// *******************************************************************************************
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back key order: leave select mode, leave an artist's songs, close the search drawer,
        // then exit, with a confirmation in display mode 3.
        if(keyCode == KeyEvent.KEYCODE_BACK){
    		if(this.s_selectCheckFlag){
    			btnMenuEdit(null);
    			return true;
    		}
    		if((this.s_artistMusicFlag == true) && (this.s_dspId == 1)){
	    		dspArtistList();				// 歌手一覧に戻る
	    		this.s_artistMusicFlag = false;
	        	return true;
    		}
    		if(this.slidingdrawer_search.isOpened() == true){
    			this.slidingdrawer_search.animateClose();
    			return true;
    		}
    		if(this.s_com.getDspMode(this) == 3){
    			AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
    			builder.setTitle("確認メッセージ");
    			builder.setMessage("アプリを終了しますか？");
    			builder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
    	        	@Override
    	            public void onClick(DialogInterface dialog, int which) {
    	            	finish();
    	            	moveTaskToBack(true);
    				}
    			});
    			builder.setNegativeButton("いいえ", null);
    			builder.show();
    		}else{
    			finish();
    		}
        	return true;
        }
		// Other keys are not handled here and return false.
		return false;
    }

    
	/**
	 * おまかせ選曲
	 */
	class LoopEngine extends Handler{

		/**
		 * True while cycling; handleMessage schedules the next pick only while it is true.
		 */
		private boolean isUpdate;
		private List<RecordItem> itemList = null;

		/**
		 * Locks the pick conditions and related buttons, then shows a first pick at once; itemList
		 * must not be empty.
		 */
		public void start(List<RecordItem> itemList) {
        	s_randomMusicFlag = true;
			// 状態変更
    		isUpdate = true;
    		this.itemList = itemList;
        	// 検索項目、ボタン等を使用不可
    		spn_senkyoku_tag.setEnabled(false);
    		spn_senkyoku_artist.setEnabled(false);
    		spn_senkyoku_status.setEnabled(false);
    	    spn_senkyoku_rate.setEnabled(false);
    	    spn_senkyoku_rate_inequality_sign.setEnabled(false);
    	    spn_senkyoku_sing.setEnabled(false);
    	    spn_senkyoku_sing_inequality_sign.setEnabled(false);
    		spn_senkyoku_point.setEnabled(false);
    		spn_senkyoku_point_inequality_sign.setEnabled(false);
    		// ツールメニュー
    		btn_dsp_menu.setEnabled(false);
    		btn_dsp_menu.setTextColor(s_buttonTextDisable);
    		if(s_com.isPro() == true){
	    		btn_select_10_music.setEnabled(false);				// 10曲おまかせ
	    		btn_select_10_music.setTextColor(s_buttonTextDisable);
	    		btn_select_30_music.setEnabled(false);				// 30曲おまかせ
	    		btn_select_30_music.setTextColor(s_buttonTextDisable);
    		}
    		// 表示通知
    		handleMessage(new Message());
        }

        /**
         * Clears the flag so the next queued message does nothing, and unlocks the conditions and
         * buttons, including the detail button for the song left on screen.
         */
        public void stop() {
        	s_randomMusicFlag = false;
        	// 状態変更
        	isUpdate = false;
        	// 検索項目、ボタン等を使用可
    		spn_senkyoku_tag.setEnabled(true);
    		spn_senkyoku_artist.setEnabled(true);
    		spn_senkyoku_status.setEnabled(true);
    	    spn_senkyoku_rate.setEnabled(true);
    	    spn_senkyoku_rate_inequality_sign.setEnabled(true);
    	    spn_senkyoku_sing.setEnabled(true);
    	    spn_senkyoku_sing_inequality_sign.setEnabled(true);
    		spn_senkyoku_point.setEnabled(true);
    		spn_senkyoku_point_inequality_sign.setEnabled(true);
    		// ツールメニュー
    		btn_dsp_menu.setEnabled(true);
    		btn_dsp_menu.setTextColor(s_buttonTextEnable);
    		if(s_com.isPro() == true){
	        	btn_select_10_music.setEnabled(true);				// 10曲おまかせ
	    		btn_select_10_music.setTextColor(s_buttonTextEnableBlack);
	        	btn_select_30_music.setEnabled(true);				// 30曲おまかせ
	    		btn_select_30_music.setTextColor(s_buttonTextEnableBlack);
    		}
        }

        @Override
        public void handleMessage(Message msg) {
            if (isUpdate) {
                Random rnd = new Random();
                int index = rnd.nextInt(this.itemList.size());
                s_randomSelectRowId = String.valueOf(this.itemList.get(index).getMusicId());
                txt_select_artist.setText(this.itemList.get(index).getArtistName());
                txt_select_music.setText(this.itemList.get(index).getMusicName());
                txt_select_key.setText(this.itemList.get(index).getKeyType() + this.itemList.get(index).getKeyLevel());
                sendMessageDelayed(this.obtainMessage(0),1);
            }
        }
    }
	/**
	 * 歌手/曲一覧項目生成
	 */
	private class ViewItemAdapter extends ArrayAdapter<ViewItem> {

		/**
		 * The view fields hold the row currently being bound and are reassigned on every getView
		 * call.
		 */
		private int resourceId;
		private Activity context;
		private CheckBox chk_select			= null;
		private LinearLayout layout_list_view	= null;
		private TextView list_artist_name		= null;
		private TextView list_music_name		= null;
		private TextView list_key				= null;
		private RatingBar list_ratingBar		= null;
		private TextView list_seq				= null;
		private LinearLayout layout_singCount	= null;
		private TextView list_singFlag			= null;
		private TextView list_singCount		= null;
		private ImageView list_status			= null;
		private TextView list_scoringModel	= null;
		private TextView list_point			= null;
		private TextView textView_music_count	= null;

		public ViewItemAdapter(Activity context, int resourceId) {
			super(context, resourceId);
			this.resourceId = resourceId;
			this.context = context;
		}
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewItem item = getItem(position);
            if (convertView == null) {
                // A recycled row view is reused; every visible field is set again below.
                convertView = context.getLayoutInflater().inflate(resourceId, null);
            }

    		layout_list_view = (LinearLayout)convertView.findViewById(R.id.layout_list_view);
    		list_artist_name = (TextView)convertView.findViewById(R.id.list_artist_name);
    		list_seq = (TextView)convertView.findViewById(R.id.list_seq);

            // Artist rows have a song count; song rows have key, rating, sing and point views.
            if (item.listType.equals("artist")) {
        		txt_music_count = (TextView)convertView.findViewById(R.id.txt_music_count);
        		textView_music_count = (TextView)convertView.findViewById(R.id.textView_music_count);
            }else{
            	list_music_name = (TextView)convertView.findViewById(R.id.list_music_name);
    			list_key = (TextView)convertView.findViewById(R.id.list_key);
    			list_ratingBar = (RatingBar)convertView.findViewById(R.id.list_ratingBar);
				layout_singCount = (LinearLayout)convertView.findViewById(R.id.layout_sing_count);
    			list_singFlag = (TextView)convertView.findViewById(R.id.list_sing_flag);
    			list_singCount = (TextView)convertView.findViewById(R.id.list_sing_count);
    			list_point = (TextView)convertView.findViewById(R.id.list_point);
				// 曲の状態
				list_status = (ImageView)convertView.findViewById(R.id.list_status);
            }
            // テーマに応じて色を変更
            switch (s_appTheme){
            case 0:			// 黒背景色
	            layout_list_view.setBackgroundResource(R.drawable.list_back_black);
	            list_seq.setTextColor(s_textSubBlack);
	            if (item.listType.equals("artist")) {
	                list_artist_name.setTextColor(s_textMainBlack);
	                txt_music_count.setTextColor(s_textSubBlack);
	            	textView_music_count.setTextColor(s_textSubBlack);
	            }else{
	                list_artist_name.setTextColor(s_textSubBlack);
	                list_music_name.setTextColor(s_textMainBlack);
	                list_key.setTextColor(s_textMainBlack);
	                list_singFlag.setTextColor(s_textSubBlack);
	                list_point.setTextColor(s_textMainBlack);
	            }
	        	break;
	    	case 1:			// 白背景色
	    		layout_list_view.setBackgroundResource(R.drawable.list_back_white);
	        	list_seq.setTextColor(s_textSubWhite);
	            if (item.listType.equals("artist")) {
	                list_artist_name.setTextColor(s_textMainWhite);
	                txt_music_count.setTextColor(s_textSubWhite);
	            	textView_music_count.setTextColor(s_textSubWhite);
	            }else{
	                list_artist_name.setTextColor(s_textSubWhite);
	                list_music_name.setTextColor(s_textMainWhite);
	                list_key.setTextColor(s_textMainWhite);
	                list_singFlag.setTextColor(s_textSubWhite);
	                list_point.setTextColor(s_textMainWhite);
	            }
	    		break;
	    	default:		// 黒背景色
	            layout_list_view.setBackgroundResource(R.drawable.list_back_black);
	            list_seq.setTextColor(s_textSubBlack);
	            if (item.listType.equals("artist")) {
	                list_artist_name.setTextColor(s_textMainBlack);
	                txt_music_count.setTextColor(s_textSubBlack);
	            	textView_music_count.setTextColor(s_textSubBlack);
	            }else{
	                list_artist_name.setTextColor(s_textSubBlack);
	                list_music_name.setTextColor(s_textMainBlack);
	                list_key.setTextColor(s_textMainBlack);
	                list_singFlag.setTextColor(s_textSubBlack);
	                list_point.setTextColor(s_textMainBlack);
	            }
	        	break;
            }
            // 表示内容設定
          	list_artist_name.setText(item.artistName);
        	list_seq.setText(String.valueOf(item.listSeqNo));
        	chk_select = (CheckBox)convertView.findViewById(R.id.chk_select);
            chk_select.setChecked(item.checkFlag);
            // In select mode the checkbox replaces the row number.
            if(s_selectCheckFlag){
            	chk_select.setVisibility(View.VISIBLE);
            	list_seq.setVisibility(View.GONE);
            }else{
            	chk_select.setVisibility(View.GONE);
            	list_seq.setVisibility(View.VISIBLE);
            }
            if (item.listType.equals("artist")) {
            	txt_music_count.setText(String.valueOf(item.musicCount));
            }else{
            	list_music_name.setText(item.musicName);							// 歌名で表示
    			list_key.setText("♪" + item.keyType + String.valueOf(item.keyLevel) + "  ");	// KEYつける
            	// Stored rates are doubled, so 7 draws as 3.5 stars.
            	list_ratingBar.setRating((float)item.rate/2);						// RATING表示
            	if(item.singCount > 0){
            		list_singFlag.setTextColor(0xFF00CC33);							// 歌ったやつの色変える
            	}
        		list_singCount.setText(String.valueOf(item.singCount));
            	// 点数表示
            	int i = item.point/1000;
            	int j = item.point%1000;
            	if((i != 0) || (j != 0)){
            		list_point.setVisibility(View.VISIBLE);
                	DecimalFormat df = new DecimalFormat("000");
                	list_point.setText(String.valueOf(i) + "." + df.format(j) + "点");
            	}else{
            		list_point.setVisibility(View.GONE);
            	}
				list_status.setVisibility(View.VISIBLE);
            	if("1".equals(item.status)){
    				list_status.setImageResource(R.drawable.ic_hobby);
            	}else if("2".equals(item.status)){
            		list_status.setImageResource(R.drawable.ic_possible);
            	}else if("3".equals(item.status)){
            		list_status.setImageResource(R.drawable.ic_practice);
            	}else if("4".equals(item.status)){
            		list_status.setImageResource(R.drawable.ic_beginner);
            	}else {
            		list_status.setVisibility(View.GONE);
            	}
            	// Each display flag is "1" to show its column; any other value hides it.
            	if("1".equals(s_dspFlgKey)){
                	list_key.setVisibility(View.VISIBLE);
                }else{
                	list_key.setVisibility(View.GONE);
                }
            	if("1".equals(s_dspFlgRate)){
                	list_ratingBar.setVisibility(View.VISIBLE);
                }else{
                	list_ratingBar.setVisibility(View.GONE);
                }
            	if("1".equals(s_dspFlgStatus) != true){
                	list_status.setVisibility(View.GONE);
                }
                if("1".equals(s_dspFlgSingFlg)){
                	list_singFlag.setVisibility(View.VISIBLE);
                }else{
                	list_singFlag.setVisibility(View.GONE);
                }
                if("1".equals(s_dspFlgSingCount)){
                	layout_singCount.setVisibility(View.VISIBLE);
                }else{
                	layout_singCount.setVisibility(View.GONE);
                }
                if("1".equals(s_dspFlgPoint) != true){
                	list_point.setVisibility(View.GONE);
                }
            }

            return convertView;
          }
	}
	/**
	 * 詳細ボタン押下処理
	 */
	class DeleteListener implements View.OnClickListener {
	    /**
	     * The button's tag holds the music id, set by ViewItemRandomAdapter, and the detail screen
	     * opens for it.
	     */
	    @Override
	    public void onClick(View v) {
	      String key = v.getTag().toString();
	      detail(key);
	    }

	}

	/**
	 * おまかせ選曲一覧項目生成
	 */
	private class ViewItemRandomAdapter extends ArrayAdapter<ViewItem> {

		private int resourceId;
		private Activity context;
		private LinearLayout layout_list_view	= null;
		private TextView list_seq				= null;
		private TextView list_artist_name		= null;
		private TextView list_music_name		= null;
		private TextView list_key				= null;
		private Button btnDetail				= null;

		public ViewItemRandomAdapter(Activity context, int resourceId) {
			super(context, resourceId);
			this.context = context;
			this.resourceId = resourceId;
		}

		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewItem item = getItem(position);
            if (convertView == null) {
                convertView = context.getLayoutInflater().inflate(resourceId, null);
            }
    		layout_list_view = (LinearLayout)convertView.findViewById(R.id.layout_list_view);
        	list_seq = (TextView)convertView.findViewById(R.id.list_seq);
        	list_artist_name = (TextView)convertView.findViewById(R.id.list_artist_name);
        	list_music_name = (TextView)convertView.findViewById(R.id.list_music_name);
    		list_key = (TextView)convertView.findViewById(R.id.list_key);

    		btnDetail = (Button)convertView.findViewById(R.id.btn_dsp_menu);
    		// Each row's detail button opens its own song through the music id kept in the
    		// button's tag.
    		btnDetail.setOnClickListener(new DeleteListener());
    		btnDetail.setTag(item.musicId);

            // テーマに応じて色を変更
            switch (s_appTheme){
            case 0:			// 黒背景色
	            layout_list_view.setBackgroundResource(R.drawable.list_back_black);
	            list_seq.setTextColor(s_textSubBlack);
	            list_artist_name.setTextColor(s_textMainBlack);
	            list_music_name.setTextColor(s_textMainBlack);
	            list_key.setTextColor(s_textMainBlack);
	        	break;
	    	case 1:			// 白背景色
	    		layout_list_view.setBackgroundResource(R.drawable.list_back_white);
	        	list_seq.setTextColor(s_textSubWhite);
	        	list_artist_name.setTextColor(s_textMainWhite);
	            list_music_name.setTextColor(s_textMainWhite);
	            list_key.setTextColor(s_textMainWhite);
	    		break;
	    	default:		// 黒背景色
	            layout_list_view.setBackgroundResource(R.drawable.list_back_black);
	            list_seq.setTextColor(s_textSubBlack);
	            list_artist_name.setTextColor(s_textMainBlack);
	            list_music_name.setTextColor(s_textMainBlack);
	            list_key.setTextColor(s_textMainBlack);
	        	break;
            }
        list_seq.setText(String.valueOf(item.listSeqNo));
        list_artist_name.setText(item.artistName);
        list_music_name.setText(item.musicName);
        list_key.setText("♪" + item.keyType + String.valueOf(item.keyLevel) + "  ");
		return convertView;
		}
	}
	/**
	 * One row of any list, built by setViewAdapter from a RecordItem.
	 */
	private class ViewItem {
		private String artistId;		// 歌手ID
		private String artistName;		// 歌手名
		private String musicId;			// 曲ID
		private String musicName;		// 曲名
		private String keyType;			// KEY種類
		private int keyLevel;			// KEYレベル
		private double rate;			// 評価点
		private String singFlag;		// 歌唱済フラグ
		private int singCount;			// 歌唱回数
		private int point;				// 点数
		private int musicCount;			// 歌手の曲数
		private String status;			// 状態
		private String listType;		// 記録区分(artist:歌手)
		private int listSeqNo;			// 一覧連番
		/**
		 * Row selection state in select mode, read by the workers and the tag dialog.
		 */
		private boolean checkFlag;		// CHECKBOX選択状態

		private ViewItem(String musicId, String musicName, String artistId, String artistName, String keyType,
				int keyLevel, double rate, String singFlag, int singCount, int point, String status, String listType, int listSeqNo, int musicCount) {
			super();
			this.musicId = musicId;
			this.musicName = musicName;
			this.artistId = artistId;
			this.artistName = artistName;
			this.keyType = keyType;
			this.keyLevel = keyLevel;
			this.rate = rate;
			this.singFlag = singFlag;
			this.singCount = singCount;
			this.point = point;
			this.status = status;
			this.listType = listType;
			this.listSeqNo = listSeqNo;
			this.musicCount = musicCount;
			// Rows always start unchecked, so rebuilding a list clears any selection.
			this.checkFlag = false;
		}
	}
}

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

public class KaraokeMemoActivity extends Activity {

	/*
	 * 選曲
	 */
	private TextView txt_select_music;

	/*
	 * アーティスト選択メニュー
	 */
	private TextView txt_select_artist;
	private TextView txt_artist_sort;
	/*
	 * 楽曲選択メニュー
	 */
	private TextView txt_select_artist_name;
	private TextView txt_select_key;
	private TextView txt_music_sort;
	private TextView txt_music_count;
	/*
	 * 検索
	 */
	private TextView txt_search_music_sort;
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

	private LinearLayout artist_select_option = null;
	private LinearLayout music_select_option = null;
	private LinearLayout search_music_select_option = null;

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

	private Button s_btnSelectedFirstSort = null;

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

	private List<RecordItem> s_randomMusicList = null;

	/** スピナー用リスト */
	private List<RecordItem> s_itemList = null;

	/** タグリスト */
	private List<String> s_tagList = new ArrayList<String>();

	/** 全タグIDリスト・全タグ名リスト */
	private List<String> s_allTagIdList = new ArrayList<String>();
	/**
	 * Kept in the same order as s_allTagIdList, so one index gives both the name and the id of a
	 * tag.
	 */
	private List<String> s_allTagNameList = new ArrayList<String>();

	/** 選曲した楽曲のID */
	private String s_selectMusicId = "";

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

	private String s_viewTagID = "";

	private String s_destination = "";

	private int s_textMainBlack = 0;
	private int s_textMainWhite = 0;
	private int s_textSubBlack = 0;
	private int s_textSubWhite = 0;
	private int s_buttonTextEnable = 0;
	private int s_buttonTextEnableBlack = 0;
	private int s_buttonTextDisable = 0;

	private int s_appTheme = 0;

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

	private boolean s_allSelectCheckFlag= false;

	private boolean s_searchLoadFlag= false;

	/**
	 * Tick states from the tag selection dialog. They are read by index against s_allTagIdList in
	 * musicSelectTagEdit.
	 */
	private boolean[] s_itemsChecked = null;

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

	private String s_rootFlag = "";

	private CommonUtil s_com = null;

	/** RecordDaoItem */
	private RecordDaoItem s_dao = new RecordDaoItem(this);

	/****************/
	/*  プログラム  */
	/****************/

	Runnable musicSelectTagEdit = new Runnable() {
		public void run() {
			boolean chkSwitch = true;

			// For case 1 the artist-level list is never tagged; rows are only processed while the
			// artist's music list is on screen (s_artistMusicFlag).
			switch (s_dspId) {
				case 1:
					if(s_artistMusicFlag) {
						for (int i = 0; i < s_artistMusicViewAdapter.getCount(); i++) {
							if ((((ViewItem) s_artistMusicViewAdapter.getItem(i)).checkFlag == chkSwitch)) {
								// The progress bar moves once per checked row, not once per tag.
								// The dialog maximum should therefore be the number of checked
								// rows.
								s_progressDialog.incrementProgressBy(1);
								String musicId = ((ViewItem) s_artistMusicViewAdapter.getItem(i)).musicId;
								// s_itemsChecked must have one entry per entry of s_allTagIdList,
								// in the same order. Index j selects both the tick state and the
								// tag id.
								for (int j = 0; j < s_itemsChecked.length; j++) {
									if (true == s_itemsChecked[j]) {
										// s_viewTagID chooses the action: "entry" inserts the
										// music/tag link and "delete" removes it. Any other value
										// still advances progress but changes nothing.
										if ("entry".equals(s_viewTagID)) {
											s_dao.insertMusicGroupRecord(musicId, s_allTagIdList.get(j));
										} else if ("delete".equals(s_viewTagID)) {
											// Here the first argument is false and a single tag id
											// is given, so only that one tag link is removed for
											// this music.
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
						if ((((ViewItem) s_musicViewAdapter.getItem(i)).checkFlag == chkSwitch)) {
							s_progressDialog.incrementProgressBy(1);
							String musicId = ((ViewItem) s_musicViewAdapter.getItem(i)).musicId;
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
						if ((((ViewItem) s_searchViewAdapter.getItem(i)).checkFlag == chkSwitch)) {
							s_progressDialog.incrementProgressBy(1);
							String musicId = ((ViewItem) s_searchViewAdapter.getItem(i)).musicId;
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
			// arg1 is set to 0 for every job in this class, so the handler sees the same end
			// signal whichever job ran.
			Message message = new Message();
			message.arg1 = 0;
			// 処理終了をメインスレッド（UIスレッド）のハンドラーに通知する
			handlerEnd.sendMessage(message);
		}
	};

	/**
	 * Background job that writes the "each item" settings from the dialog to every checked row of
	 * the list currently shown. Only the fields whose checkbox is ticked are passed on as ones to
	 * update.
	 */
	Runnable musicSelectEachItemSetting = new Runnable() {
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
				if ((((ViewItem) tmp_adapter.getItem(i)).checkFlag == true)) {
					s_progressDialog.incrementProgressBy(1);
					String musicId = ((ViewItem) tmp_adapter.getItem(i)).musicId;
					rec = new RecordItem();
					rec.setMusicId(musicId);
					// The artist id is looked up from the chosen artist name for every checked
					// row, even though the name is the same for all of them.
					rec.setArtistId(s_dao.getArtistId(s_eachItemArtist, true));
					// each_item_key_level holds a sign followed by digits, for example "+3" or
					// "-2". The first character becomes the key type and the rest is parsed as the
					// level. "+3" gives type "+" and level 3. Any first character other than "+"
					// is stored as "-".
					if (each_item_key_level.getText().toString().substring(0, 1).equals("+")) {
						rec.setKeyType("+");
					} else {
						rec.setKeyType("-");
					}
					rec.setKeyLevel(Integer.parseInt(each_item_key_level.getText().toString().substring(1)));
					rec.setStatus(s_eachItemStatus);
					// The rating bar works in half stars and the record stores whole units, so the
					// value is doubled. For example 3.5 stars is stored as 7.
					rec.setRate((int) (each_item_ratingBar.getRating() * 2.0f));
					int i_sing = 0;
					// An empty or non-numeric count is treated as 0. In set mode that clears the
					// sing flag.
					try {
						i_sing = Integer.parseInt(each_item_txt_sing_count.getText().toString());
					} catch (Exception ex) {
						i_sing = 0;
					}

					// In set mode the sing flag follows the typed count: "1" when the count is
					// above 0 and "" when it is 0. In increment mode the flag is always "1",
					// because the song has now been sung.
					if (each_item_radio_singCountSet.isChecked()) {
						if (i_sing > 0) {
							rec.setSingFlag("1");
						} else {
							rec.setSingFlag("");
						}
					} else {
						rec.setSingFlag("1");
					}

					// In increment mode the typed value is ignored. Each row's own current count
					// is raised by one, so rows with different counts keep their difference.
					if (!(each_item_radio_singCountSet.isChecked())) {
						i_sing = ((ViewItem) tmp_adapter.getItem(i)).singCount;
						// The count is capped at 99. A row already at 99 stays at 99 and is not
						// incremented.
						if (i_sing < 99) {
							i_sing++;
						}
					}
					rec.setSingCount(i_sing);

					// The point is stored as one integer made of three integer digits followed by
					// three decimal digits. For example an integer of 85 and a decimal of "5" give
					// "085" + "500", which is stored as 85500.
					String i_point = "000";
					DecimalFormat myformatter = new DecimalFormat("000");

					String str_point_integer = "000";
					String str_point_decimal = "000";
					// If the integer field is empty or not numeric, the integer part keeps "000".
					try {
						str_point_integer = myformatter.format(Integer.parseInt(each_item_txt_point_integer.getText().toString()));
					} catch (Exception ex) {

					}

					try {
						// The decimal part is padded on the right, so "5" means .500 and not .005.
						// Input that already has three or more characters is used as typed.
						str_point_decimal = each_item_txt_point_decimal.getText().toString();
						while (str_point_decimal.length() < 3) str_point_decimal = str_point_decimal + "0";
					} catch (Exception ex) {
						str_point_decimal = "000";
					}
					i_point = str_point_integer + str_point_decimal;
					rec.setPoint(Integer.parseInt(i_point));
					// rec is always filled with every field. The six checkbox flags decide which
					// of those fields the DAO actually writes, so an unticked setting leaves the
					// stored value unchanged.
					s_dao.updateMusicSelectRecord(rec,
							(each_item_chk_artist.isChecked()),
							each_item_chk_key.isChecked(),
							(each_item_chk_status.isChecked()),
							(each_item_chk_rate.isChecked()),
							(each_item_chk_sing_count.isChecked()),
							(each_item_chk_point.isChecked()));

				}
			}
			Message message = new Message();
			message.arg1 = 0;
			// 処理終了をメインスレッド（UIスレッド）のハンドラーに通知する
			handlerEnd.sendMessage(message);
		}
	};


	/**
	 * Background job that deletes every checked row of the list currently shown. On the artist
	 * list it deletes artists. On any music list it deletes the music and all of its tag links.
	 */
	Runnable musicSelectDelete = new Runnable() {
		public void run() {
			boolean chkSwitch = true;

			ArrayAdapter<ViewItem> tmp_adapter = null;

			// For case 1 the list depends on s_artistMusicFlag. Without it the artist list is
			// shown and artists are deleted. With it the artist's music list is shown and music is
			// deleted.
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
				if ((((ViewItem) tmp_adapter.getItem(i)).checkFlag == chkSwitch)) {
					s_progressDialog.incrementProgressBy(1);
					// The adapter is compared by reference to decide between artist deletion and
					// music deletion. Only s_artistViewAdapter leads to deleteArtistRecord.
					if (tmp_adapter == s_artistViewAdapter) {
						String artistId = ((ViewItem) s_artistViewAdapter.getItem(i)).artistId;
						s_dao.deleteArtistRecord(artistId);
					} else {
						String musicId = ((ViewItem) tmp_adapter.getItem(i)).musicId;
						s_dao.deleteMusicRecord(musicId);
						// This call passes true with an empty tag id, unlike the per-tag removal
						// in musicSelectTagEdit, which passes false and one tag id. It runs after
						// the music row itself has been deleted.
						s_dao.deleteMusicGroupRecord(true, musicId, "");
						
					}
					//削除した項目のチェックを外す。
					((ViewItem) tmp_adapter.getItem(i)).checkFlag = false;
				}
			}

			Message message = new Message();
			message.arg1 = 0;
			// 処理終了をメインスレッド（UIスレッド）のハンドラーに通知する
			handlerEnd.sendMessage(message);
		}
	};

}

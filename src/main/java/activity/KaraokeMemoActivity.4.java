package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import common.CommonUtil;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;

/**
 * カラオケメモメイン画面
 *
 */
public class KaraokeMemoActivity extends Activity {

	/** Home画面のコンテキスト格納用 */
	private final Context s_context = this;
	/** 歌手選択時の選択肢格納用 */
	private LinearLayout artist_select_option = null;
	/** 曲選択時の選択肢格納用 */
	private LinearLayout music_select_option = null;
	/** 検索時の選択肢格納用 */
	private LinearLayout search_music_select_option = null;
	/** 歌手一覧の選択削除ボタン格納用 */
	private Button btn_artist_select_delete = null;
	/** ソートで選択している一つ目の項目格納用 */
	private Button s_btnSelectedFirstSort = null;
	/** ソートで選択している二つ目の項目格納用 */
	private Button s_btnSelectedSecondSort = null;
	/** 選択された歌手ID */
	private String s_artistId = "";
	/** 各一覧のソート条件作業用(ソート画面で選択中の値) */
	private String sw_aListFirstSortKey = "";
	private String sw_aListFirstSortType = "";
	private String sw_aListSecondSortKey = "";
	private String sw_aListSecondSortType = "";
	private String sw_aListMFirstSortKey = "";
	private String sw_aListMFirstSortType = "";
	private String sw_aListMSecondSortKey = "";
	private String sw_aListMSecondSortType = "";
	private String sw_mListFirstSortKey = "";
	private String sw_mListFirstSortType = "";
	private String sw_mListSecondSortKey = "";
	private String sw_mListSecondSortType = "";
	private String sw_sListFirstSortKey = "";
	private String sw_sListFirstSortType = "";
	private String sw_sListSecondSortKey = "";
	private String sw_sListSecondSortType = "";
	/** ボタンのテキストカラー格納用 */
	private int s_buttonTextEnable = 0;
	private int s_buttonTextDisable = 0;
	/** 表示切替フラグ(現在の表示選択判定用) */
	private int s_dspId = 1;
	private boolean s_artistMusicFlag = false;
	/** 一覧系リストで複数選択モードかの判定用 */
	private boolean s_selectCheckFlag = false;
	/** アラートダイアログ格納用 */
	private AlertDialog s_wAlertDialogBuilder = null;
	/** 各一覧用アダプター格納用 */
	private ArrayAdapter<ViewItem> s_artistViewAdapter = null;
	private ArrayAdapter<ViewItem> s_artistMusicViewAdapter = null;
	private ArrayAdapter<ViewItem> s_musicViewAdapter = null;
	private ArrayAdapter<ViewItem> s_searchViewAdapter = null;
	/** 各一覧のソート条件格納用 */
	private String s_aListFirstSortKey = "";
	private String s_aListFirstSortType = "";
	private String s_aListSecondSortKey = "";
	private String s_aListSecondSortType = "";
	private String s_aListMFirstSortKey = "";
	private String s_aListMFirstSortType = "";
	private String s_aListMSecondSortKey = "";
	private String s_aListMSecondSortType = "";
	private String s_mListFirstSortKey = "";
	private String s_mListFirstSortType = "";
	private String s_mListSecondSortKey = "";
	private String s_mListSecondSortType = "";
	private String s_sListFirstSortKey = "";
	private String s_sListFirstSortType = "";
	private String s_sListSecondSortKey = "";
	private String s_sListSecondSortType = "";
	/** ルートフラグ格納用 */
	private String s_rootFlag = "";
	/** 共通処理クラス */
	private CommonUtil s_com = null;
	/** DBアクセスクラス */
	private RecordDaoItem s_dao = new RecordDaoItem(this);

	/**
	 * メニューボタンイメージセット
	 *
	 * @param iThemeId テーマID →iThemeId=0(Black) それ以外(White)
	 * @return なし
	 */
	public void setMenuImage(int iThemeId) {
		// ヘッダー
		ImageButton imgBtnReturn = (ImageButton) findViewById(R.id.include_header_menu).findViewById(R.id.imgBtn_return);

		// A theme id of 0 means the black theme, which uses white icons. Any other value means the
		// white theme, which uses black icons.
		if (iThemeId == 0) {
			// Black
			imgBtnReturn.setImageResource(R.drawable.return_white);
		} else {
			// White
			imgBtnReturn.setImageResource(R.drawable.return_black);
		}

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


		for (int i = 0; i < menu_layout_id.length; i++) {
			LinearLayout menu_layout = (LinearLayout) findViewById(menu_layout_id[i]);
			// カラー選択
			if (iThemeId == 0) {
				menu_layout.setBackgroundColor(getResources().getColor(R.color.menuBackBlack));
			} else {
				menu_layout.setBackgroundColor(getResources().getColor(R.color.menuBackWhite));
			}

			// btn_menu_id, btn_image_black and btn_image_white are matched by index j, so the
			// three arrays must keep the same length and order. Each of the four menu layouts must
			// contain all six buttons.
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

				// setCompoundDrawables draws nothing unless bounds are set, so the drawable is
				// sized to its intrinsic size before it is placed above the text.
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

		// On the artist screen, while an artist's songs are shown, Back returns to the artist list
		// instead of closing the activity.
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

		Intent intent = new Intent(s_context, EntryActivity.class);
		intent.putExtra("TITLE_DSP_FLAG", s_rootFlag);
		intent.putExtra("MUSIC_ID", "");
		intent.putExtra("DSP_ID", s_dspId);
		// A new entry starts with the selected artist only when it is made from that artist's song
		// list.
		if (s_artistMusicFlag && s_dspId == 1) {
			intent.putExtra("ARTIST_ID", s_artistId);
		} else {
			intent.putExtra("ARTIST_ID", "");
		}
		// The request code 1 is what onActivityResult must match to react to the entry screen's
		// result.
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

		// Only s_dspId 1, 2 and 3 have sort settings. Any other display, such as the random
		// screen, only shows a toast.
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
			if (s_dspId == 1) {
				if (!s_artistMusicFlag) {
					// The hidden rows depend on the list and the edition. The artist list keeps
					// only the artist and date rows. The artist's song list hides the artist rows.
					// The tag row is always hidden, and the reading rows are hidden outside the
					// Pro edition.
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

			// Every id in hide_id must exist in sort_list as a LinearLayout, or findViewById
			// returns null and setVisibility throws.
			for (int i = 0; i < hide_id.length; i++) {
				LinearLayout layout = (LinearLayout) sortsetting_display.findViewById(hide_id[i]);
				layout.setVisibility(View.GONE);
			}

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

			// Only "A" shows ascending. Any other sort type, including an empty one, is shown as
			// descending, which matches the "Z" value that btnFirstSort writes for descending.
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
			// Only one first-sort button can be selected at a time. The previous button is cleared
			// and shown as ascending again, so it starts from ascending the next time it is
			// pressed.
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
			// Pressing the already selected button toggles between ascending and descending.
			// Pressing a different button always starts it at ascending ("A"). This toggle depends
			// on the button text being exactly "昇順" or "降順".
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
		// In the non-Pro edition the second sort cannot be changed, so its sw_ values stay equal
		// to the s_ copy made when the dialog opened.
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
			// The first sort key and type are written to the system record through
			// updateSystemData. The second ones are stored as general-master rows under "ODR",
			// keyed by list name, with "01" for the key and "02" for the type. Both stores must
			// change together.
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

		if (s_dspId != 1
		 && s_dspId != 2
		 && s_dspId != 3) {
			Toast toast = Toast.makeText(s_context, "この画面ではまとめて編集できません", Toast.LENGTH_SHORT);
			toast.show();
		} else {
			// ループ停止
			this.stopLoop();

			// This pressing toggles multi-select mode. The delete button text depends on whether
			// artists or the songs of an artist are listed.
			if (s_selectCheckFlag) {
				// 表示中の場合、非表示に変更
				this.selectEditMenuReset(true);
			} else {
				// 非表示の場合、表示に変更
				s_selectCheckFlag = true;
				if (s_dspId == 1) {
					if (s_artistMusicFlag) {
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

}

package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import common.CommonUtil;
import java.util.ArrayList;
import java.util.List;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;

/**
 * アーティスト／楽曲 メイン画面
 */
public class KaraokeMemoActivity extends Activity {
	private final Context s_context = this;
	private EditText txt_search_artist_name = null;
	private EditText txt_search_music_name = null;
	private TextView txt_artist_sort = null;
	private TextView txt_select_artist_name = null;
	private TextView txt_search_music_sort = null;
	private TextView txt_select_artist = null;
	private TextView txt_select_music = null;
	private TextView txt_select_key = null;
	private TextView txt_search_music_count = null;
	private EditText txt_search_memo = null;
	private Button btn_tag_and_or = null;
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
	private Spinner spn_search_status = null;
	private Spinner spn_search_rate = null;
	private Spinner spn_search_rate_inequality_sign = null;
	private Spinner spn_search_sing = null;
	private Spinner spn_search_sing_inequality_sign = null;
	private Spinner spn_search_point = null;
	private Spinner spn_search_point_inequality_sign = null;
	private ArrayAdapter<String> s_tagAdapter = null;
	private List<RecordItem> s_artistList = null;
	private List<RecordItem> s_artistMusicList = null;
	private List<RecordItem> s_musicList = null;
	private List<RecordItem> s_searchMusicList = null;
	private List<String> s_tagList = new ArrayList<String>();
	private String s_selectMusicId = "";
	private String s_randomSelectRowId = "";
	private String s_artistId = "";
	private String s_searchTag1 = "";
	private String s_searchTag2 = "";
	private String s_searchTagType = "＆";
	private String s_searchStatus = "";
	private String s_searchRateInequalitySign = "";
	private String s_searchSingInequalitySign = "";
	private String s_searchPointInequalitySign = "";
	private String s_senkyokuTag = "指定なし";
	private String s_senkyokuArtist = "指定なし";
	private String s_dspFlgKey = "1";
	private String s_dspFlgRate = "1";
	private String s_dspFlgStatus = "1";
	private String s_dspFlgSingFlg = "1";
	private String s_dspFlgSingCount = "1";
	private String s_dspFlgPoint = "1";
	private int s_buttonTextEnable = 0;
	private int s_buttonTextDisable = 0;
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
	private int s_musicListSelectNoOffset = 0;
	private int s_searchMusicListSelectNo = 0;
	private int s_searchMusicListSelectNoOffset = 0;
	private int s_searchRate = 0;
	private int s_searchSing = 0;
	private int s_searchPoint = 0;
	private int s_returnCode = 0;
	private boolean s_artistMusicFlag = false;
	private boolean s_randomMusicFlag = false;
	private boolean s_searchLoadFlag = false;
	private AlertDialog s_wAlertDialogBuilder = null;
	private ArrayAdapter<ViewItem> s_searchViewAdapter;
	private String s_sListFirstSortKey = "";
	private String s_sListFirstSortType = "";
	private String s_sListSecondSortKey = "";
	private String s_sListSecondSortType = "";
	private CommonUtil s_com = null;
	private RecordDaoItem s_dao = new RecordDaoItem(this);


	/**
	 * 楽曲検索画面表示
	 */
	private void dspSearchMusicList() {
		txt_artist_sort.setText("");
		txt_select_artist_name.setText("");

		txt_search_music_sort.setText(s_com.getSortKeyName(s_sListFirstSortKey)+"の"+s_com.getSortTypeName(s_sListFirstSortType));

		// Saved search conditions are restored only once per activity instance; s_searchLoadFlag
		// blocks later calls from overwriting what the user has since changed on screen.
		if (!s_searchLoadFlag) {
			if (s_com.isSearchSave(s_context)) {
				s_searchLoadFlag = true;
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(s_context);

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
				String logContent = prefs.getString("SeartchTag1", "");
				if (!"".equals(logContent)) {
					// "T000" is stored for the untagged choice; it maps straight to spinner
					// position 1 instead of being looked up as a tag name.
					if ("T000".equals(logContent)) {
						s_spnSearchTag1SelectPosition = 1;
						s_searchTag1 = "タグ未設定";
					} else {
						// A stored tag id whose name lookup returns "" leaves s_searchTag1 empty
						// and position 0, so a deleted tag falls back to no filter.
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

				s_tagList.clear();
				s_tagList.add("");
				s_tagList.add("タグ未設定");
				for (int i = 0; i < tagList.size(); i++) {
					s_tagList.add(tagList.get(i).getTagName());
					if (s_searchTag1.equals(tagList.get(i).getTagName())) {
						// Tag spinner layout: position 0 is the blank "no filter" entry and 1 is
						// "タグ未設定", so the i-th tag from tagList sits at i + 2. A match on the
						// third tag (i = 2) selects position 4.
						s_spnSearchTag1SelectPosition = i + 2;
					}
					if (s_searchTag2.equals(tagList.get(i).getTagName())) {
						s_spnSearchTag2SelectPosition = i + 2;
					}
				}
				// Both tag spinners share s_tagAdapter, which must be backed by s_tagList, since
				// the list is refilled above without a new adapter being created.
				s_tagAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				Spinner spinner = (Spinner) findViewById(R.id.spn_search_tag1);
				spinner.setAdapter(s_tagAdapter);
				spinner.setSelection(s_spnSearchTag1SelectPosition);
				spinner = (Spinner) findViewById(R.id.spn_search_tag2);
				spinner.setAdapter(s_tagAdapter);
				spinner.setSelection(s_spnSearchTag2SelectPosition);

				// Status spinner position equals the stored code "1" to "4"; an empty or unknown
				// code selects position 0. Only the spinner is set here, not s_searchStatus.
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
				spn_search_status.setSelection(selectPosition);

				selectPosition = prefs.getInt("SeartchRateValue", 0);
				// Value spinners reserve position 0 for "no value", so the stored position is one
				// above the value sent to the query. Position 0 gives -1, position 3 gives 2.
				s_searchRate = selectPosition-1;
				spn_search_rate.setSelection(selectPosition);

				selectPosition = prefs.getInt("SeartchRateInequality", 0);
				// Inequality spinner positions map 1 to "GE", 2 to "LE" and 3 to "EQ". Position 0
				// breaks without assigning, so the sign keeps whatever it held before; any other
				// number clears it to "".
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

		// The query runs only when the list has been cleared, for example by refresh; otherwise
		// the last result stays on screen.
		if (s_searchMusicList == null) {
			searchMusic();
		}
	}


	/**
	 * ランダム選曲 表示
	 */
	private void dspRandomSelect() {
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
				// Position offset is 2 because "指定なし" and "タグ未設定" precede the tags. If
				// s_senkyokuTag is no longer present, selection falls back to 0.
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

		s_spnSenkyokuArtistSelectPosition = 0;
		for (int i = 0; i < allArtistList.size(); i++) {
			artistList.add(allArtistList.get(i));
			if (s_senkyokuArtist.equals(allArtistList.get(i))) {
				// Only "指定なし" precedes the artists here, so the offset is 1.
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

		ListView listview = (ListView) findViewById(R.id.search_music_list);

		setBackground(listview);

		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_search);
		// Theme 0 and any unknown value use the black background; only 1 uses white.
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

		// An empty result leaves the previous adapter contents on the list view; only the hit
		// count changes to "0曲ヒット".
		if (s_searchMusicList.size() > 0) {
			// The adapter is cleared before refilling because setViewAdapter appends rows to it.
			s_searchViewAdapter.clear();
			s_searchViewAdapter = setViewAdapter(s_searchViewAdapter, s_searchMusicList, "search");
			listview.setAdapter(s_searchViewAdapter);
			// Restores the scroll position saved for this list; refresh(false) resets it to the
			// top.
			listview.setSelectionFromTop(s_searchMusicListSelectNo,s_searchMusicListSelectNoOffset);
		}
		txt_search_music_count.setText(s_searchMusicList.size()+"曲ヒット");
	}


	/**
	 * 一覧の各行をアダプタに追加する
	 */
	private ArrayAdapter<ViewItem> setViewAdapter(ArrayAdapter<ViewItem> viewadapter, List<RecordItem> list, String type) {
		// Column display flags are reread from the general master on every fill, so setting
		// changes take effect on the next list build. Each defaults to "1".
		s_dspFlgKey = s_dao.getGeneralMaster("LST","KEY", "01", "1");
		s_dspFlgRate = s_dao.getGeneralMaster("LST","RATE", "01", "1");
		s_dspFlgStatus = s_dao.getGeneralMaster("LST","STATUS", "01", "1");
		s_dspFlgSingFlg = s_dao.getGeneralMaster("LST","SING", "01", "1");
		s_dspFlgSingCount = s_dao.getGeneralMaster("LST","SING", "02", "1");
		s_dspFlgPoint = s_dao.getGeneralMaster("LST","POINT", "01", "1");

		for(int i=0; i<list.size(); i++) {
			// Row number is one-based: the first record gets 1.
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
	 * Remembers the opened music id so onActivityResult can tell whether the random pick was
	 * edited or deleted. The result arrives with request code 2.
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
		// With f true, every cached list is dropped but scroll positions are kept. With f false,
		// only the current screen's list is dropped and its position is reset to the top.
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

		// Screen 4 has no cached list and is simply rebuilt.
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
		Intent intent = getIntent();
		// Transitions are suppressed on both finish and start so the restart, used after theme or
		// size changes, does not animate.
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1: {
				if (resultCode == 1) {
					s_com.dspReviewPopup(s_context);
				}
				refresh(true);
				break;
			}
			case 2: {
				if (resultCode == 1) {
					// Closes the open dialog, since its contents may describe a song that has just
					// changed.
					if (s_wAlertDialogBuilder != null) {
						s_wAlertDialogBuilder.dismiss();
						s_wAlertDialogBuilder = null;
						s_randomMusicFlag = false;
					}
					refresh(true);

					// When the edited song is the current random pick, its header is refreshed. If
					// the song no longer exists, the pick is cleared and the menu button disabled.
					if (s_selectMusicId.equals(s_randomSelectRowId)) {
						RecordItem musicInfo = s_dao.getMusicInfo(s_randomSelectRowId);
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
				// In display mode 2, this screen finishes with result 1 instead of refreshing.
				if (s_com.getDspMode(this) == 2) {
					s_returnCode = 1;
					setResult(1);
					finish();
				} else {
					if (resultCode == 1) {
						if (s_artistMusicFlag) {
							// Checks whether the shown artist still exists, by going from id to
							// name and back to id. An empty id means the artist was removed, so
							// the view returns to the artist list.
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
						// Result 9 resets every list to the top and leaves the artist drill-down,
						// besides clearing the random pick.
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
					// Theme and list size are applied while views are built, so a change needs a
					// full restart rather than a refresh.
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
	 * Enables the bulk-edit buttons for the current screen once a selection exists. On screen 1,
	 * tag and sing-flag buttons apply only inside an artist's song list; delete applies always.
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
	}

}

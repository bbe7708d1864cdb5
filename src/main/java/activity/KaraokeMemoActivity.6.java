package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import common.CommonUtil;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;

public class KaraokeMemoActivity extends Activity{

	private TextView txt_artist_sort;
	private TextView txt_music_sort;
	private TextView txt_select_artist_name;

	// ********************************************************
	// * 各項目設定メニュー内オブジェクト
	// ********************************************************
	private final Context s_context = this;
	private TextView txt_title = null;
	private Spinner each_item_spn_artist = null;
	private Spinner each_item_spn_status = null;
	private RatingBar each_item_ratingBar = null;
	private TextView each_item_key_level = null;
	private View each_item_btn_key_minus = null;
	private View each_item_btn_key_plus = null;
	private EditText each_item_txt_sing_count = null;
	private EditText each_item_txt_point_integer = null;
	private EditText each_item_txt_point_decimal = null;
	private RadioButton each_item_radio_singCountSet = null;
	private RadioButton each_item_radio_singCountIncrement = null;
	private CheckBox each_item_chk_artist = null;
	private CheckBox each_item_chk_key = null;
	private CheckBox each_item_chk_status = null;
	private CheckBox each_item_chk_rate = null;
	private CheckBox each_item_chk_sing_count = null;
	private CheckBox each_item_chk_point = null;
	private int s_eachItemKeyLevel = 0;
	private String s_eachItemArtist = "";
	private String s_eachItemStatus = "";

	private ColorDrawable s_listLineBlack = null;
	private ColorDrawable s_listLineWhite = null;

	private List<RecordItem> s_artistList = null;
	private List<RecordItem> s_artistMusicList = null;
	private List<RecordItem> s_musicList = null;

	private String s_destination = "";
	private int s_appTheme = 0;
	private int s_dspId = 1;

	private int s_artistListSelectNo = 0;
	private int s_artistListSelectNoOffset = 0;
	private int s_artistMusicListSelectNo = 0;
	private int s_artistMusicListSelectNoOffset = 0;
	private int s_musicListSelectNo = 0;
	private int s_musicListSelectNoOffset = 0;
	// 選択している項目をカウント
	private int s_itemSelectCount = 0;

	private boolean s_artistMusicFlag = false;
	private AlertDialog s_wAlertDialogBuilder = null;
	private ProgressDialog s_progressDialog = null;

	private ArrayAdapter<ViewItem> s_artistViewAdapter = null;
	private ArrayAdapter<ViewItem> s_artistMusicViewAdapter = null;
	private ArrayAdapter<ViewItem> s_musicViewAdapter = null;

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

	private CommonUtil s_com = null;
	private RecordDaoItem s_dao = new RecordDaoItem(this);

	// ********************************************************
	// * 曲選択リストの各項目ごとに別設定
	// ********************************************************
	public void musicSelectEachItemSetting(View v){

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

		// The spinner is filled before the dialog is shown; the selection listener is attached
		// afterwards.
		setSpnArtist(dialogView);

		// The created dialog is kept in a field so btnCancel can dismiss it later.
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
				// The label always starts with a sign, "+" or "-"; the "+" is stripped first,
				// while "-3" parses directly as negative.
				if(each_item_key_level.getText().toString().substring(0, 1).equals("+")){
					s_eachItemKeyLevel = Integer.parseInt(each_item_key_level.getText().toString().substring(1));
				}else{
					s_eachItemKeyLevel = Integer.parseInt(each_item_key_level.getText().toString());
				}
				s_eachItemKeyLevel++;
				// Out-of-range values are not written back, so the label stays at the limit: at
				// "+7", plus computes 8 and the label keeps "+7". The field still holds 8 until
				// the next click re-reads the label.
				if(s_eachItemKeyLevel <= 7 && s_eachItemKeyLevel >= -7){
					if(s_eachItemKeyLevel >= 0){
						// Zero is shown as "+0", so the next click's sign check still finds a
						// leading sign.
						each_item_key_level.setText("+" + String.valueOf(s_eachItemKeyLevel));
					}else{
						// A negative level is rebuilt as "-" plus its magnitude, e.g. -3 becomes
						// "-3".
						each_item_key_level.setText("-" + String.valueOf(s_eachItemKeyLevel * -1));
					}
				}
			}
		});

		// キーレベルマイナスボタンの処理
		each_item_btn_key_minus.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				if(each_item_key_level.getText().toString().substring(0, 1).equals("+")){
					s_eachItemKeyLevel = Integer.parseInt(each_item_key_level.getText().toString().substring(1));
				}else{
					s_eachItemKeyLevel = Integer.parseInt(each_item_key_level.getText().toString());
				}
				s_eachItemKeyLevel--;
				// Same range rule as the plus button: at "-7", minus computes -8 and the label
				// keeps "-7".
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
				// Spinner position 0 and any position past 4 map to an empty status; positions 1
				// to 4 map to the same digit as a string.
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
			public void onClick(View v){
				// Each radio button clears the other by hand, so exactly one of set and increment
				// is checked after any click.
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
	 * Fills the artist spinner from the stored artist list, ordered by the saved pull-down sort
	 * key and type. An empty list leaves the spinner with no items.
	 */
	private void setSpnArtist(View v){
		List<String> items = new ArrayList<String>();
		List<String> datum = new ArrayList<String>();
		String sortKey = s_com.getPullArtistSort("key", s_context);
		String sortType = s_com.getPullArtistSort("type", s_context);
		datum = (List<String>)s_dao.getAllArtistList(sortKey, sortType);
		for(int i = 0; i < datum.size(); i++){
			items.add((String)datum.get(i));
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(s_context, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner spinner = (Spinner)v.findViewById(R.id.spn_artist);
		spinner.setAdapter(adapter);
		spinner.setSelection(0);
	}

	public void btnMusicSelectEachItemSettingExecution(View v){
		AlertDialog.Builder alert = new AlertDialog.Builder(s_context);
		alert.setTitle("確認メッセージ");
		alert.setMessage("こちらの内容で変更します。\nよろしいですか？\n※チェックのし忘れにご注意ください\n※変更間違えが心配な方は事前のバックアップをおすすめします");
		alert.setPositiveButton("はい", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				s_com.variousCountUp(s_context, "MultiEditCount");
				progressDialogStart("処理中...");
				// The bar's maximum is the number of selected items, so each processed item should
				// advance it by one.
				s_progressDialog.setMax(s_itemSelectCount);		// プログレスバーの最大値をセット
				// The update runs on a worker thread; the non-cancelable progress dialog blocks
				// further input until it is stopped.
				Thread thread = new Thread(musicSelectEachItemSetting);
				thread.start();
			}
		});
		alert.setNegativeButton("見直す", null);
		alert.setNeutralButton("バックアップ", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				s_com.variousCountUp(s_context, "BackupCount");
				progressDialogStart("バックアップ中...");
				// Six steps, one per backed-up table KMTBA0 to KMTBA5.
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
		AlertDialog.Builder alert = new AlertDialog.Builder(s_context);
		alert.setTitle("確認メッセージ");
		// On screen 1, when no artist's song list is open, the selection is artists, so the
		// message names artists instead of songs.
		if(s_dspId == 1 && !s_artistMusicFlag){
			alert.setMessage("選択した歌手を削除します。\n本当に削除しますか？");
		}else{
			alert.setMessage("選択した曲を削除します。\n本当に削除しますか？");
		}
		alert.setPositiveButton("はい", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				s_com.variousCountUp(s_context, "MultiEditCount");
				progressDialogStart("処理中...");
				// As with the bulk edit, the maximum equals the number of selected items.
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
			// Creates only the last directory level; parent directories must already exist.
			dir.mkdir();
			FileOutputStream fileoutputstream = new FileOutputStream(file, false);
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileoutputstream, "Shift-JIS");
			BufferedWriter bufferedwriter = new BufferedWriter(outputStreamWriter);
			List<String> items = new ArrayList<String>();
			// An unknown table name leaves the list empty, so an empty file is still written and 0
			// is returned.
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
				// Lines are separated, not terminated: the file has no trailing newline. Two rows
				// give "row1\nrow2".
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
		// Exceptions are swallowed, e.g. when no dialog is open and the field is null, so calling
		// stop twice does no harm.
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
		// Safe to call when no settings dialog is open; the null field's exception is ignored.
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
		// Theme 1 uses the white divider line; 0 and any other value use the black one.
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
		// The old adapter is cleared before it is rebuilt with the current list.
		this.s_artistViewAdapter.clear();
		list_artist.setAdapter(this.s_artistViewAdapter = this.setViewAdapter(this.s_artistViewAdapter, s_artistList, "artist"));
		// Restores the previous row and pixel offset so returning to the list keeps its scroll
		// position.
		list_artist.setSelectionFromTop(this.s_artistListSelectNo, this.s_artistListSelectNoOffset);
	}
	/**
	 * Shows one artist's songs in the artist list view. The view is rebuilt only when the song
	 * list is not cached; with a cached list only the title and labels change.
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
	 * Shows all songs. Like the artist-song list, the list view is only reloaded when no song list
	 * is cached.
	 */
	private void dspMusicList(){
		// The artist sort label and artist name are blanked on this screen; only the song sort
		// label is shown.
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

}

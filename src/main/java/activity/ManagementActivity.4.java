package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import common.CommonUtil;
import common.api;
import java.io.File;

public class ManagementActivity extends Activity {
	private final Context s_context = this;
	private Spinner spn_artist = null;
	private Spinner spn_tag = null;
	private Button btn_artist_entry = null;
	private Button btn_artist_edit = null;
	private Button btn_artist_delete = null;
	private Button btn_tag_entry = null;
	private Button btn_tag_edit = null;
	private Button btn_tag_delete = null;
	private EditText editText = null;
	private EditText editTextArtistName = null;
	private EditText editTextArtistNameYomi = null;
	private TextView text_btn_backup_detail = null;
	private TextView text_btn_dsp_mode_detail = null;
	private TextView text_btn_list_dsp_size_detail = null;
	private TextView text_btn_destination_detail = null;
	private TextView textview_update_history_detail = null;
	private TextView textView_artist_pull_sort = null;
	private TextView textView_tag_pull_sort = null;
	private CheckBox chk_cache_flg = null;
	private CheckBox chk_js_flg = null;
	private CheckBox chk_search_save_flg = null;
	private CheckBox chk_registered_flg = null;
	private CheckBox chk_info_send_flg = null;
	private CheckBox chk_update_flg = null;
	private String s_artist = "";				// 歌手名
	private String s_tag = "";
	private String s_editText = "";
	private String s_editTextArtistName = "";
	private String s_editTextArtistNameYomi = "";
	private String s_furigana = "";
	private String s_destination = "";
	private int s_buttonTextEnable = 0;
	private int s_buttonTextDisable = 0;
	private int s_spnArtistSelectPosition = 0;
	private int s_spnTagSelectPosition = 0;
	private int s_returnCode = 0;
	int[] s_prodLayoutList = {R.id.layout_app_theme, R.id.layout_list_dsp_size, R.id.layout_destination,
			R.id.layout_valid_cache, R.id.layout_valid_js, R.id.layout_search_save, R.id.layout_registered,
			R.id.layout_info_send, R.id.layout_update_check};
	int[] s_prodCheckList = {R.id.chk_cache_flg, R.id.chk_js_flg, R.id.chk_search_save_flg, R.id.chk_registered_flg,
			R.id.chk_info_send_flg, R.id.chk_update_flg};

	private CommonUtil s_com = null;
	private api s_api = null;
	public systemdb.RecordDaoItem s_dao = new systemdb.RecordDaoItem(this);


	// 別スレッド用：フリガナ取得
	public class runnableGetFurigana extends java.lang.Thread {
		String word = "";
		public runnableGetFurigana(String word) {
			this.word = word;
		}
		@Override
		public void run() {
			s_furigana = "";
			try {
				com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
		        // The server reply must contain a "result" object with a "furigana" field; any
		        // failure, including a missing field or a network error, falls back to the word
		        // itself, so s_furigana is never left empty when the input is not empty.
		        com.fasterxml.jackson.databind.JsonNode resultNode = mapper.readTree(s_api.getFurigana(word)).get("result");
		        s_furigana = resultNode.get("furigana").asText();
			} catch (Exception e) {
				s_furigana = word;
			}
		}
	}

	// 画面生成
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        s_com = new CommonUtil(
			getResources().getString(R.string.app_type),
			getResources().getString(R.string.app_id),
			Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID)
		);
        s_api = new api(
			getResources().getString(R.string.app_type),
			getResources().getString(R.string.app_id),
			Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID)
		);

        // 全画面共通処理
        s_com.setAppTheme(s_context);

        // 画面表示
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.management);

        // 権限確認
        s_com.checkPermission(s_context, "android.permission.WRITE_EXTERNAL_STORAGE");
          // バックアップ先作成
        File backupFolder = new File(s_com.getDefaultFilesDir(s_context));
        // The default backup folder is created up front so that later backups have a directory to
        // write into.
        if (!backupFolder.exists()) {
          backupFolder.mkdirs();
        }

        // アプリのテーマ設定
        switch (s_com.getAppTheme(s_context)) {
            // Theme 1 uses the alternate menu images. Any value other than 0 or 1 falls back to
            // theme 0.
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

        // ヘッダ設定
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(getResources().getString(R.string.page_title_management));

        // 製品版ロック対応
        if (! s_com.isPro()) {
			for (int i = 0; i < s_prodLayoutList.length; i++) {
				((LinearLayout) findViewById(s_prodLayoutList[i])).setBackgroundResource(R.drawable.text_button_disabled);
			}
			for (int i = 0; i < s_prodTextviewList.length; i++) {
				((TextView) findViewById(s_prodTextviewList[i])).setEnabled(false);
			}
			for (int i = 0; i < s_prodCheckList.length; i++) {
				((CheckBox) findViewById(s_prodCheckList[i])).setEnabled(false);
			}
		} else {
			((TextView) findViewById(R.id.textview_info_send_note)).setTextColor(getResources().getColor(R.color.note));
			((TextView) findViewById(R.id.textview_destination_detail_note)).setTextColor(getResources().getColor(R.color.note));
		}
		s_buttonTextEnable = getResources().getColor(R.color.buttonTextEnable);
		s_buttonTextDisable = getResources().getColor(R.color.buttonTextDisable);

		// オブジェクト設定
        spn_artist = (Spinner) findViewById(R.id.spn_artist_edit);
        spn_tag = (Spinner) findViewById(R.id.spn_tag_edit);
        btn_artist_entry = (Button) findViewById(R.id.btn_artist_entry);
        btn_artist_edit = (Button) findViewById(R.id.btn_artist_edit);
        btn_artist_delete = (Button) findViewById(R.id.btn_artist_delete);
        btn_tag_entry = (Button) findViewById(R.id.btn_tag_entry);
        btn_tag_edit = (Button) findViewById(R.id.btn_tag_edit);
        btn_tag_delete = (Button) findViewById(R.id.btn_tag_delete);
        text_btn_backup_detail = (TextView) findViewById(R.id.text_btn_backup_detail);
        text_btn_dsp_mode_detail = (TextView) findViewById(R.id.text_btn_dsp_mode_detail);
        text_btn_list_dsp_size_detail = (TextView) findViewById(R.id.text_btn_list_dsp_size_detail);
        text_btn_destination_detail = (TextView) findViewById(R.id.text_btn_destination_detail);
        textview_update_history_detail = (TextView) findViewById(R.id.textview_update_history_detail);
        textView_artist_pull_sort = (TextView) findViewById(R.id.textView_artist_pull_sort);
        textView_tag_pull_sort = (TextView) findViewById(R.id.textView_tag_pull_sort);
        chk_cache_flg = (CheckBox) findViewById(R.id.chk_cache_flg);
        chk_js_flg = (CheckBox) findViewById(R.id.chk_js_flg);
        chk_search_save_flg = (CheckBox) findViewById(R.id.chk_search_save_flg);
        chk_registered_flg = (CheckBox) findViewById(R.id.chk_registered_flg);
        chk_info_send_flg = (CheckBox) findViewById(R.id.chk_info_send_flg);
        chk_update_flg = (CheckBox) findViewById(R.id.chk_update_flg);

        // 初期処理
        setSpnArtist();
        setSpnTag();
        // Edit and delete stay disabled until the spinner reports a selection, so they never act
        // on an empty s_artist or s_tag.
        btn_artist_edit.setEnabled(false);
        btn_artist_edit.setTextColor(s_buttonTextDisable);
        btn_artist_delete.setEnabled(false);
        btn_artist_delete.setTextColor(s_buttonTextDisable);
        btn_tag_edit.setEnabled(false);
        btn_tag_edit.setTextColor(s_buttonTextDisable);
        btn_tag_delete.setEnabled(false);
        btn_tag_delete.setTextColor(s_buttonTextDisable);


        // 初期選択
        // 保存先設定（保存先未設定の場合はアプリ標準フォルダを選択）
        SharedPreferences get = PreferenceManager.getDefaultSharedPreferences(s_context);
        // When no destination has been saved, the app's default files folder is used.
        s_destination = get.getString("Destination" , s_com.getDefaultFilesDir(s_context));
        String tmpStr = "";
        // Only the product version shows the note that the backup destination can be changed.
        if (s_com.isPro()) {
			tmpStr = getResources().getString(R.string.backup_detail).replaceAll("？", s_destination) + "\n※バックアップ先は「保存先の変更」から変更できます";
		} else {
			tmpStr = getResources().getString(R.string.backup_detail).replaceAll("？", s_destination);
		}
        text_btn_backup_detail.setText(tmpStr);

		// Mode 2 is simple and mode 3 is normal. Any other value means the mode is chosen at
		// startup.
		switch(s_com.getDspMode(s_context)) {
			case 2:		// シンプルモード
				tmpStr = "シンプルモード";
				break;
			case 3:		// ノーマルモード
				tmpStr = "ノーマルモード";
				break;
			default:
				tmpStr = "起動時に選択";
				break;
		}
        text_btn_dsp_mode_detail.setText(getResources().getString(R.string.dsp_mode_detail) + "\n※現在「" + tmpStr + "」を設定中");

        if (s_com.isPro()) {
			// A list size of 0 is shown as small, and every other value as large.
			switch(s_com.getListDspSize(s_context)) {
				case 0:		// 小
					tmpStr = "小";
					break;
				default:
					tmpStr = "大";
					break;
			}
			text_btn_list_dsp_size_detail.setText(getResources().getString(R.string.list_dsp_size_detail) + "\n※現在「" + tmpStr + "」を設定中");

			text_btn_destination_detail.setText(getResources().getString(R.string.destination_detail) + "\n※現在「" + s_destination + "」を設定中");
		} else {
			textview_update_history_detail.setText(getResources().getString(R.string.update_history_detail) + "\n※製品版の履歴になります");
		}

		// The checkboxes show the stored flags. Nothing here writes them back.
		chk_cache_flg.setChecked(s_com.isCache(s_context));
		chk_js_flg.setChecked(s_com.isJs(s_context));
		chk_search_save_flg.setChecked(s_com.isSearchSave(s_context));
		chk_registered_flg.setChecked(s_com.isRegistered(s_context));
		chk_info_send_flg.setChecked(s_com.isAgreeInfoSend(s_context));
		chk_update_flg.setChecked(s_com.isUpdateCheck(s_context));

		// 選択処理
        spn_artist.setOnItemSelectedListener(new OnItemSelectedListener() {
            // Selecting an item records its name and position and turns on the edit and delete
            // buttons.
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                s_artist = (String)parent.getItemAtPosition(position);
                s_spnArtistSelectPosition = position;
                btn_artist_edit.setEnabled(true);
		        btn_artist_edit.setTextColor(s_buttonTextEnable);
				btn_artist_delete.setEnabled(true);
		        btn_artist_delete.setTextColor(s_buttonTextEnable);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btn_artist_entry.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
				// アーティスト登録上限チェック(50まで)
				if ((s_com.isTrial()) && (s_dao.getArtistCount(false) >= 50)) {
					Toast.makeText(
						s_context,
						"お試し版ではこれ以上歌手を登録できません",
						Toast.LENGTH_SHORT
					).show();
				} else {
					AlertDialog.Builder dialog = new AlertDialog.Builder(s_context);
					LayoutInflater layoutInflater = LayoutInflater.from(s_context);
					View view = layoutInflater.inflate(R.layout.artist_dialog, null);
					editTextArtistName = (EditText) view.findViewById(R.id.txt_artist_name);
					editTextArtistNameYomi = (EditText) view.findViewById(R.id.txt_artist_name_yomi);
					editTextArtistName.setText("");
					editTextArtistNameYomi.setText("");
					editTextArtistName.setFocusable(true);
					editTextArtistName.requestFocus();

					// Without the product version, the reading field is disabled and filled with a
					// notice. Its text is replaced by the name when the dialog is confirmed.
					if (! s_com.isPro()) {
						((TextView) view.findViewById(R.id.txtview_artist_name_yomi)).setEnabled(false);
						editTextArtistNameYomi.setEnabled(false);
						editTextArtistNameYomi.setText("製品版のみ登録可能");
					}

					new AlertDialog.Builder(s_context);
					dialog.setTitle("歌手名");
					dialog.setView(view);
					dialog.setPositiveButton("登録", new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int which) {
							s_editTextArtistName = editTextArtistName.getText().toString();
							if (s_com.isPro()) {
								s_editTextArtistNameYomi = editTextArtistNameYomi.getText().toString();
							} else {
								// Without the product version, the reading field is disabled, so
								// the artist name is stored as its own reading.
								s_editTextArtistNameYomi = editTextArtistName.getText().toString();
							}

							// 列の内容チェック
							if (s_editTextArtistName.length() > 0) {
								// An empty id from getArtistId(name, false) is taken to mean the
								// name is not registered yet. Any other value blocks registration
								// as a duplicate.
								if (! "".equals(s_dao.getArtistId(s_editTextArtistName, false))) {
									Toast.makeText(
										s_context,
										"その歌手は既に登録されています",
										Toast.LENGTH_SHORT
									).show();
								} else {
									systemdb.RecordItem artistRecItem = new systemdb.RecordItem();
									// The id comes from getArtistId with true only after the
									// duplicate check above has passed.
									artistRecItem.setArtistId(s_dao.getArtistId(s_editTextArtistName, true));
									artistRecItem.setArtistName(s_editTextArtistName);
									artistRecItem.setCleanArtistName(s_com.cleansing(s_editTextArtistName));
									artistRecItem.setArtistNameYomi(s_editTextArtistNameYomi);
									// Both the raw values and their cleansing() forms are stored
									// for the name and for the reading.
									artistRecItem.setCleanArtistNameYomi(s_com.cleansing(s_editTextArtistNameYomi));
									s_dao.insertArtistRecord(artistRecItem);

									// Software keyboard (hide)
									InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
									inputMethodManager.hideSoftInputFromWindow(editTextArtistName.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

									// spnに反映させるため
									s_artist = s_editTextArtistName;

									setSpnArtist();
									// Any change marks s_returnCode as 1, but a value of 9 is kept
									// once it has been set.
									if (s_returnCode != 9) {s_returnCode = 1;}
								}
							} else {
								Toast.makeText(
									s_context,
									"入力されていません",
									Toast.LENGTH_SHORT
								).show();
							}
						}
					});
					dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int which) {
							// Software keyboard (hide)
							InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
							inputMethodManager.hideSoftInputFromWindow(editTextArtistName.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
						}
					});
					// The dialog cannot be dismissed with back or an outside tap, so it always
					// closes through a button, and the button handlers hide the keyboard.
					dialog.setCancelable(false);
					dialog.show();
				}
            }
        });
        btn_artist_edit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(s_context);
				LayoutInflater layoutInflater = LayoutInflater.from(s_context);
				View view = layoutInflater.inflate(R.layout.artist_dialog, null);
				editTextArtistName = (EditText) view.findViewById(R.id.txt_artist_name);
				editTextArtistNameYomi = (EditText) view.findViewById(R.id.txt_artist_name_yomi);
				String artistId = s_dao.getArtistId(s_artist, false);
				editTextArtistName.setText(s_dao.getArtistName(artistId, false));
				editTextArtistNameYomi.setText(s_dao.getArtistName(artistId, true));
				editTextArtistName.setFocusable(true);
				editTextArtistName.requestFocus();

				if (! s_com.isPro()) {
					((TextView) view.findViewById(R.id.txtview_artist_name_yomi)).setEnabled(false);
					editTextArtistNameYomi.setEnabled(false);
					editTextArtistNameYomi.setText("製品版のみ登録可能");
				}

				new AlertDialog.Builder(s_context);
				dialog.setTitle("歌手名");
				dialog.setView(view);
				dialog.setPositiveButton("変更", new DialogInterface.OnClickListener() {
					public void onClick (DialogInterface dialog, int which) {
						// The id is looked up again from s_artist at confirm time, using the name
						// that was selected when the dialog opened.
						String artistId = s_dao.getArtistId(s_artist, false);

						s_editTextArtistName = editTextArtistName.getText().toString();
						if (s_com.isPro()) {
							s_editTextArtistNameYomi = editTextArtistNameYomi.getText().toString();
						} else {
							s_editTextArtistNameYomi = editTextArtistName.getText().toString();
						}

						// 列の内容チェック
						if (s_editTextArtistName.length() > 0) {
							boolean isBreak = false;
							// Renaming an artist to its own current name, or to a name that
							// resolves to the same id, is allowed. Only a name that belongs to a
							// different registered artist is rejected as a duplicate.
							if (s_dao.getArtistId(s_editTextArtistName, false).equals(s_dao.getArtistId(s_artist, false))) {
							} else if (s_editTextArtistName.equals(s_artist)) {
							} else {
								 if (! "".equals(s_dao.getArtistId(s_editTextArtistName, false))) {
									Toast.makeText(
										s_context,
										"その歌手は既に登録されています",
										Toast.LENGTH_SHORT
									).show();
									isBreak = true;
								}
							}

							if (! isBreak) {
								// The record is written only if the name or the reading differs
								// from what is stored, so pressing change without edits does
								// nothing to the database.
								if ((! s_artist.equals(s_editTextArtistName)) || (! s_editTextArtistNameYomi.equals(s_dao.getArtistName(artistId, true)))){
									// 更新の場合、名前が空欄の場合は文字で補てんでなくフリガナを入れたい
									String furiganaStr = "";
									// A reading is looked up only when the reading field is blank.
									// Otherwise furiganaStr stays "" and is passed to the update
									// as it is.
									if (s_editTextArtistNameYomi.trim().length() == 0) {
										runnableGetFurigana furigana;	// スレッド生成
										furigana = new runnableGetFurigana(s_editTextArtistName);
										// The thread is started and then joined at once, so the
										// dialog callback waits until the lookup finishes. The
										// join also guarantees that the s_furigana value written
										// by the thread is visible when it is read below.
										furigana.start();
										try {
											furigana.join();
											furiganaStr = s_furigana;
										} catch (Exception e) {
											furiganaStr = s_editTextArtistName;
										}
									}
									s_dao.updateArtistRecord(artistId, s_editTextArtistName, furiganaStr, false);
								}

								// Software keyboard (hide)
								InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
								inputMethodManager.hideSoftInputFromWindow(editTextArtistName.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

								// spnに反映させるため
								s_artist = s_editTextArtistName;

								setSpnArtist();	// Spinner再表示
								if (s_returnCode != 9) {s_returnCode = 1;}
							}
						} else {
							Toast.makeText(
								s_context,
								"入力されていません",
								Toast.LENGTH_SHORT
							).show();
						}
					}
				});
				dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
					public void onClick (DialogInterface dialog, int which) {
						// Software keyboard (hide)
						InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
						inputMethodManager.hideSoftInputFromWindow(editTextArtistName.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});
				dialog.setCancelable(false);
				dialog.show();
            }
        });
		btn_artist_delete.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
				builder.setTitle("確認メッセージ");
				builder.setMessage(
					"選択中の歌手を削除します。\n" +
					"本当に削除しますか？"
				);
				builder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
					public void onClick (DialogInterface dialog, int which) {
						// Deletion targets the artist whose name is currently selected in the
						// spinner, resolved to its id at the moment "はい" is pressed.
						String artistId = s_dao.getArtistId(s_artist, false);
						s_dao.deleteArtistRecord(artistId);
						setSpnArtist();	// Spinner再表示
						if (s_returnCode != 9) {s_returnCode = 1;}
					}
				});
				builder.setNegativeButton("いいえ", null);
				builder.show();
			}
        });
		spn_tag.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                s_tag = (String)parent.getItemAtPosition(position);
                s_spnTagSelectPosition = position;
                btn_tag_edit.setEnabled(true);
		        btn_tag_edit.setTextColor(s_buttonTextEnable);
				btn_tag_delete.setEnabled(true);
		        btn_tag_delete.setTextColor(s_buttonTextEnable);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btn_tag_entry.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
				// タグ登録上限チェック(10まで)
				if ((s_com.isTrial()) && (s_dao.getTagCount(false) >= 10)) {
					Toast.makeText(
						s_context,
						"お試し版ではこれ以上タグを登録できません",
						Toast.LENGTH_SHORT
					).show();
				} else {
					AlertDialog.Builder dialog = new AlertDialog.Builder(s_context);
					LayoutInflater layoutInflater = LayoutInflater.from(s_context);
					View view = layoutInflater.inflate(R.layout.dialog, null);
					editText = (EditText) view.findViewById(R.id.editText1);
					editText.setText("");
					// Tag names are capped at 100 characters while typing.
					InputFilter[] filter = {
						new InputFilter.LengthFilter(100)
					};
					editText.setFilters(filter);
					new AlertDialog.Builder(s_context);
					dialog.setTitle("タグ名");
					dialog.setView(view);
					dialog.setPositiveButton("登録", new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int which) {
							s_editText = editText.getText().toString();

							// 列の内容チェック
							if (s_editText.length() > 0) {
								// A new tag is accepted only if the name is unused and is neither
								// of the two reserved labels "指定なし" and "タグ未設定". Both reserved
								// labels are rejected with the same "already registered" message.
								if (("".equals(s_dao.getTagId(s_editText, false))) && (! "指定なし".equals(s_editText)) && (! "タグ未設定".equals(s_editText))) {
									// The trial limit is checked again when the tag is confirmed,
									// because the count is read only when the button is pressed.
									if ((s_com.isTrial()) && (s_dao.getTagCount(false) >= 10)) {
										Toast.makeText(
											s_context,
											"お試し版ではこれ以上タグを登録できません",
											Toast.LENGTH_SHORT
										).show();
									} else {
										systemdb.RecordItem tagRecItem = new systemdb.RecordItem();
										tagRecItem.setTagId(s_dao.getTagId(s_editText, true));
										tagRecItem.setTagName(s_editText);
										tagRecItem.setCleanTagName(s_com.cleansing(s_editText));
										s_dao.insertTagRecord(tagRecItem);

										// Software keyboard (hide)
										InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
										inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

										// spnに反映させるため
										s_tag = s_editText;

										setSpnTag();
										if (s_returnCode != 9) {s_returnCode = 1;}
									}
								} else {
									Toast.makeText(
										s_context,
										"そのタグは既に登録されています",
										Toast.LENGTH_SHORT
									).show();
								}
							} else {
								Toast.makeText(
									s_context,
									"入力されていません",
									Toast.LENGTH_SHORT
								).show();
							}
						}
					});
					dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int which) {
							// Software keyboard (hide)
							InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
							inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
						}
					});
					dialog.setCancelable(false);
					dialog.show();
				}
            }
        });
        btn_tag_edit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(s_context);
				LayoutInflater layoutInflater = LayoutInflater.from(s_context);
				View view = layoutInflater.inflate(R.layout.dialog, null);
				editText = (EditText) view.findViewById(R.id.editText1);
				InputFilter[] filter = {
					new InputFilter.LengthFilter(100)
				};
				editText.setFilters(filter);
				editText.setText(s_tag);
				editText.setFocusable(true);
				editText.requestFocus();
				new AlertDialog.Builder(s_context);
				dialog.setTitle("タグ名");
				dialog.setView(view);
				dialog.setPositiveButton("変更", new DialogInterface.OnClickListener() {
					public void onClick (DialogInterface dialog, int which) {
						s_editText = editText.getText().toString();

						// 列の内容チェック
						if (s_editText.length() > 0) {
							// Editing is allowed when the new name is unused or already maps to
							// the edited tag's own id. A name owned by another tag is rejected.
							if ((s_dao.getTagId(s_tag, false).equals(s_dao.getTagId(s_editText, false))) || ("".equals(s_dao.getTagId(s_editText, false)))) {
								// The reserved labels are refused on rename as well as on
								// creation.
								if (("指定なし".equals(s_editText)) || ("タグ未設定".equals(s_editText))) {
									Toast.makeText(
										s_context,
										"そのタグは既に登録されています",
										Toast.LENGTH_SHORT
									).show();
								} else {
									String tagId = s_dao.getTagId(s_tag, false);
									s_dao.updateTagRecord(tagId, s_editText, false);

									// Software keyboard (hide)
									InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
									inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

									// spnに反映させるため
									s_tag = s_editText;

									setSpnTag();
									if (s_returnCode != 9) {s_returnCode = 1;}
								}
							} else {
								Toast.makeText(
									s_context,
									"そのタグは既に登録されています",
									Toast.LENGTH_SHORT
								).show();
							}
						} else {
							Toast.makeText(
								s_context,
								"入力されていません",
								Toast.LENGTH_SHORT
							).show();
						}
					}
				});
				dialog.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
					public void onClick (DialogInterface dialog, int which) {
						// Software keyboard (hide)
						InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
						inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});
				dialog.setCancelable(false);
				dialog.show();
            }
        });
		btn_tag_delete.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
				builder.setTitle("確認メッセージ");
				builder.setMessage(
					"選択中のタグを削除します。\n" +
					"本当に削除しますか？"
				);
				builder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
					public void onClick (DialogInterface dialog, int which) {
						String tagId = s_dao.getTagId(s_tag, false);
						s_dao.deleteTagRecord(tagId);
						// 楽曲からもタグ情報削除
						s_dao.deleteMusicGroupRecord(true, "", tagId);

						setSpnTag();	// Spinner再表示
						if (s_returnCode != 9) {s_returnCode = 1;}
					}
				});
				builder.setNegativeButton("いいえ", null);
				builder.show();
			}
        });

    }
}

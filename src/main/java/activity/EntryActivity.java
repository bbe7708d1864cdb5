/*
 * Adds a new song record or edits an existing one; an empty MUSIC_ID extra selects new-entry mode.
 * onCreate fills the form, either from the artist passed in or from the stored song, and then
 * attaches listeners for the key, status, rating, tags and artist choice. The entry or update
 * button checks the input, builds a RecordItem, writes it through the DAO, links the tags and
 * returns result 1. Tag choices live in two shared arrays, both indexed by the current tag list:
 * itemsChecked for the open dialog and save_itemsChecked for the confirmed set. Furigana lookup
 * and the api notification run on worker threads, and editFlag decides whether Back asks before
 * leaving.
 */
package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import common.ComConst;
import common.CommonUtil;
import common.api;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;

public class EntryActivity extends Activity {

	/**
	 * The activity itself, kept as a field so anonymous listeners can pass it as a Context; inside
	 * those listeners `this` would refer to the listener.
	 */
	private final Context s_context = this;

	private TextView textView_artist_name = null;
	private TextView textView_music_name = null;
	private TextView TextView_tag = null;
	private TextView textView_key = null;
	private TextView textView_count = null;
	private TextView textView_point = null;
	private TextView textView_rate = null;
	private TextView textView_status = null;
	private TextView textView_memo = null;		
	
	/**
	 * Holds the key as signed text such as "+3" or "-2". The key buttons and the save handler
	 * parse this text, so it is the real state of the key.
	 */
	private TextView keyLevelText = null;
	
	private TextView txtview_artist_name_yomi = null;
	private TextView txtview_music_name_yomi = null;
	private EditText txt_artist_name = null;
	private EditText txt_artist_name_yomi = null;
	private EditText txt_music_name = null;
	private EditText txt_music_name_yomi = null;
	private EditText editText = null;
	private EditText txt_sing_count = null;
	private EditText txt_point_integer = null;
	private EditText txt_point_decimal = null;
	private EditText txt_memo = null;

	private Button btn_artist_list = null;
	private Button btn_entry = null;
	private Button btn_cansel = null;
	private Button btn_tag = null;
	
	private View btn_plus = null;
	private View btn_minus = null;
	
	private RatingBar ratingBar = null;
	private Spinner spn_status = null;
	
	// Variable
	private String 	s_editText    = "";
	/**
	 * Lyrics can't be edited here. In edit mode they are read from the stored song and written
	 * back unchanged, so an update keeps them.
	 */
	private String 	s_lyrics   	  = "";
	/**
	 * An empty value means new-entry mode; otherwise it is the id of the song being edited. Every
	 * mode branch compares it with "".
	 */
	private String 	s_musicId     = "";
	private String 	s_artistId    = "";
	private String 	s_artistName  = "";
	private String 	s_artistNameYomi  = "";
	/**
	 * Result slot that runnableGetFurigana writes and the save handler reads after join. Because
	 * the slot is shared, the two lookups run one after the other.
	 */
	private String 	s_furigana    = "";
	/**
	 * Set only by the spinner listener: "" for position 0 and "1" to "4" for positions 1 to 4. The
	 * save handler stores it as the status.
	 */
	private String 	s_status      = "";
	
	private int s_buttonTextEnable  = 0;
	private int s_buttonTextDisable = 0;
	
	/**
	 * Scratch value re-parsed from keyLevelText on each key button press; saving reads the text,
	 * not this field.
	 */
	private int keyLevel = 0;
	
	/**
	 * Stays 0 until a save succeeds, then becomes 1. Cancel, the header return and Back all pass
	 * it to setResult, so leaving before a save reports 0.
	 */
	private int s_returnCode = 0;
	/**
	 * Set when names, key or tags change or an artist is picked from the list. Only onKeyDown
	 * reads it, to decide whether to confirm before discarding.
	 */
	private boolean editFlag = false;

	/**
	 * Working check state handed to the tag dialog, which toggles its entries as items are tapped.
	 * Index i matches s_allTagNameList.get(i).
	 */
	private boolean[] itemsChecked = null;
	/**
	 * Confirmed tag choice, copied from itemsChecked on 決定 or after a new tag is registered. While
	 * it is empty the save loops touch no tag links.
	 */
	private boolean[] save_itemsChecked = null;
	
	/**
	 * The id and name lists are rebuilt in parallel each time the tag dialog opens, so the same
	 * index names one tag in both.
	 */
	private List<String> s_allTagIdList   = null;
	private List<String> s_allTagNameList = null;
	private List<String> s_artistList = null;
	/**
	 * Array form of s_artistList for the picker dialog. It stays null when there are no artists,
	 * and the picker button is disabled in that case.
	 */
	private CharSequence[] s_cs_artistList = null;
	private CharSequence[] s_cs_tagList = null;
	
	/**
	 * Song loaded in edit mode, used only to fill the form; the save handler declares its own
	 * local l_item.
	 */
	private RecordItem l_item = null;
	
	// CommonUtilクラスインスタンス
	private CommonUtil s_com = null;
	// apiクラスインスタンス
	private api s_api = null;
	// RecordDaoItemクラスインスタンス
	private final RecordDaoItem s_dao = new RecordDaoItem(this);
	
	
	/**
	 * Helpers are built first because setAppTheme needs s_com and has to run before setContentView
	 * inflates the layout; every findViewById below depends on that layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// requestWindowFeatureはsetContentViewより前に記載
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// CommonUtilクラスインスタンス生成
		this.s_com = new CommonUtil(
				getResources().getString(R.string.app_type),
				getResources().getString(R.string.app_id),
				Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
			
		// apiクラスインスタンス生成
		this.s_api = new api(
				getResources().getString(R.string.app_type),
				getResources().getString(R.string.app_id),
				Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		
		// テーマ設定
		s_com.setAppTheme(s_context);

		// キーボードを隠す
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		// 画面レイアウト指定
		setContentView(R.layout.entry);
		
		// ボタン文字色パターン
		s_buttonTextEnable  = getResources().getColor(R.color.buttonTextEnableBlack);
		s_buttonTextDisable = getResources().getColor(R.color.buttonTextDisable);

		// 画面上のオブジェクトを取得
		btn_artist_list = (Button) findViewById(R.id.btn_artist_list);
		btn_cansel = (Button) findViewById(R.id.btn_cancel);
		
		btn_plus = findViewById(R.id.btn_key_plus);
		btn_minus = findViewById(R.id.btn_key_minus);

		btn_tag = (Button) findViewById(R.id.btn_tag);
		
        
		txt_artist_name = (EditText) findViewById(R.id.txt_artist_name);
		txt_artist_name_yomi = (EditText) findViewById(R.id.txt_artist_name_yomi);
        txt_music_name = (EditText) findViewById(R.id.txt_music_name);
        txt_music_name_yomi = (EditText) findViewById(R.id.txt_music_name_yomi);
        txt_sing_count = (EditText) findViewById(R.id.txt_sing_count);
        txt_point_integer = (EditText) findViewById(R.id.txt_point_integer);
        txt_point_decimal = (EditText) findViewById(R.id.txt_point_decimal);
        txt_memo = (EditText) findViewById(R.id.txt_memo);
         
        spn_status  = (Spinner) findViewById(R.id.spn_status);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        
		textView_artist_name = (TextView) findViewById(R.id.textView_artist_name);
		textView_music_name = (TextView) findViewById(R.id.textView_music_name);
		txtview_artist_name_yomi = (TextView) findViewById(R.id.txtview_artist_name_yomi);
		txtview_music_name_yomi = (TextView) findViewById(R.id.txtview_music_name_yomi);
		TextView_tag = (TextView) findViewById(R.id.TextView_tag);
		textView_memo = (TextView) findViewById(R.id.textView_memo);
		
		textView_key = (TextView) findViewById(R.id.textView_key);
		textView_count = (TextView) findViewById(R.id.textView_count);
		textView_point = (TextView) findViewById(R.id.textView_point);
		textView_rate = (TextView) findViewById(R.id.textView_rate);
		textView_status = (TextView) findViewById(R.id.textView_status);
		keyLevelText = (TextView) findViewById(R.id.key_level);

		
        // タグカウント配列作成

		itemsChecked = new boolean[0];
		// Both arrays start empty rather than null, so the length checks in the tag dialog and the
		// save loops treat "nothing confirmed yet" without null checks.
		save_itemsChecked = new boolean[0];

        // ページヘッダの戻るボタン画像を変更(テーマに合わせて)
        
        int theme = s_com.getAppTheme(s_context);
	    // Theme 1 gets the black return icon; theme 0 and any other value get the white one.
	    switch (theme) {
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
        
        // ページタイトル
        TextView textView_title = (TextView) findViewById(R.id.txt_title);
        
        Intent intent = getIntent();
        
        // 前画面よりパラメータ受け取り
        this.s_musicId = intent.getStringExtra("MUSIC_ID");
        this.s_artistId = intent.getStringExtra("ARTIST_ID");
        // Resolves the artist passed in to its name and, with the true flag, to the text shown in
        // the reading field.
        this.s_artistName  = s_dao.getArtistName(s_artistId, false);
        this.s_artistNameYomi  = s_dao.getArtistName(s_artistId, true);
        
	    if ("".equals(this.s_musicId)) {
        	
	    	// 新規登録
	    	
	    	textView_title.setText(getResources().getString(R.string.page_title_entry));

			int backgroundColor = getResources().getColor(R.color.basisGreenOn);
			textView_artist_name.setBackgroundColor(backgroundColor);
			textView_music_name.setBackgroundColor(backgroundColor);
			TextView_tag.setBackgroundColor(backgroundColor);
			textView_key.setBackgroundColor(backgroundColor);
			textView_count.setBackgroundColor(backgroundColor);
			textView_point.setBackgroundColor(backgroundColor);
			textView_rate.setBackgroundColor(backgroundColor);
			textView_status.setBackgroundColor(backgroundColor);
			textView_memo.setBackgroundColor(backgroundColor);
	
	    	// With no artist name, focus starts on the artist field; otherwise the artist is
	    	// prefilled and focus moves to the song name.
	    	if ("".equals(s_artistName)) {
	    		
	    		txt_artist_name.setText("");
	    		txt_artist_name_yomi.setText("");
	    		txt_artist_name.setFocusable(true);
	    		txt_artist_name.requestFocus();
	    		
	    	} else {
	    		
	    		txt_artist_name.setText(s_artistName);
	    		txt_artist_name_yomi.setText(s_artistNameYomi);
	    		txt_music_name.setFocusable(true);
	    		txt_music_name.requestFocus();
	    	}
	    	
	    	// In new mode btn_entry is the entry button and starts disabled. The text watchers
	    	// attached at the end of onCreate enable it once both names are non-empty, and text
	    	// set before then doesn't fire them.
	    	btn_entry = (Button) findViewById(R.id.btn_entry);
	    	btn_entry.setEnabled(false);
			btn_entry.setTextColor(s_buttonTextDisable);
	    	
			// 編集モードのボタンを非表示化
			((Button) findViewById(R.id.btn_update)).setVisibility(View.GONE);
	    	
        } else {
        	
        	// 編集
        	
        	textView_title.setText(getResources().getString(R.string.page_title_edit));
        	
			int backgroundColor = getResources().getColor(R.color.basisBlue);

			// 楽曲情報取得
			l_item = new RecordItem();
			// The fresh RecordItem is replaced by the record the DAO returns for this id.
			l_item = s_dao.getMusicInfo(s_musicId);
			
			textView_artist_name.setBackgroundColor(backgroundColor);
			textView_music_name.setBackgroundColor(backgroundColor);
			TextView_tag.setBackgroundColor(backgroundColor);
			textView_key.setBackgroundColor(backgroundColor);
			textView_count.setBackgroundColor(backgroundColor);
			textView_point.setBackgroundColor(backgroundColor);
			textView_rate.setBackgroundColor(backgroundColor);
			textView_status.setBackgroundColor(backgroundColor);
			textView_memo.setBackgroundColor(backgroundColor);
			
        	txt_artist_name.setText(l_item.getArtistName());
        	txt_artist_name_yomi.setText(l_item.getArtistNameYomi());
            txt_music_name.setText(l_item.getMusicName());
            txt_music_name_yomi.setText(l_item.getMusicNameYomi());
            // The key is stored as a sign plus a magnitude; joining them gives text such as "+"
            // and 3 → "+3", which the key buttons parse.
            keyLevelText.setText(l_item.getKeyType() + l_item.getKeyLevel());

            // A count of zero is shown as an empty field; on save an empty field parses back to 0.
            if (l_item.getSingCount() == 0) {
            	txt_sing_count.setText("");
            } else {
            	txt_sing_count.setText(String.valueOf(l_item.getSingCount()));
            }
            
    		// Points are one int with three decimal digits: 87654 → integer part 87 and decimal
    		// part 654. A decimal part of 50 is shown as "050", so it saves back as 050 and not as
    		// 500.
    		int pointInteger = l_item.getPoint() / 1000;
    		int pointDecimal = l_item.getPoint() % 1000;
            if (pointInteger == 0) {
            	txt_point_integer.setText("");
            } else {
            	txt_point_integer.setText(String.valueOf(pointInteger));
            }
            if (pointDecimal == 0) {
            	txt_point_decimal.setText("");
            } else {
                DecimalFormat frm = new DecimalFormat("000");
            	txt_point_decimal.setText(frm.format(pointDecimal));
            }
            
    		// Status "1" to "4" maps to spinner positions 1 to 4; any other value, empty included,
    		// selects position 0.
    		int statusIndex = 0;
    		
    		if ("1".equals(l_item.getStatus())) {
    			statusIndex = 1;
    		} else if ("2".equals(l_item.getStatus())) {
    			statusIndex = 2;
    		} else if ("3".equals(l_item.getStatus())) {
    			statusIndex = 3;
    		} else if ("4".equals(l_item.getStatus())) {
    			statusIndex = 4;
    		}

            spn_status.setSelection(statusIndex);

            float fRate = 0;
            
            // The rating is stored doubled as an int so half stars survive: a stored 7 → 3.5
            // stars, and save multiplies back by 2.
            fRate = (float)l_item.getRate() / 2;
            ratingBar.setRating(fRate);
            
            s_lyrics = l_item.getLyrics();
            txt_memo.setText(l_item.getMemo());

    		txt_music_name.setFocusable(true);
    		txt_music_name.requestFocus();
	    	
            // In edit mode btn_entry is the update button, so the one save listener attached later
            // serves both modes. It starts enabled because both names are already filled.
            btn_entry = (Button) findViewById(R.id.btn_update);
			((Button) findViewById(R.id.btn_update)).setText("更新");

	    	btn_entry.setEnabled(true);
			btn_entry.setTextColor(s_buttonTextEnable);

			// 新規登録モードのボタンを非表示化
			((Button) findViewById(R.id.btn_entry)).setVisibility(View.GONE);

        }
		
		// 非Proの場合はふりがな機能使えない
        if (s_com.isPro() == false) {
    		txtview_artist_name_yomi.setEnabled(false);
    		txt_artist_name_yomi.setEnabled(false);
    		txt_artist_name_yomi.setText("製品版のみ登録可能");
      		txtview_music_name_yomi.setEnabled(false);
    		txt_music_name_yomi.setEnabled(false);
    		txt_music_name_yomi.setText("製品版のみ登録可能");
        }



		// 歌手名リスト作成
		s_artistList = new ArrayList<String>();
		String sortKey = "";
		String sort = "";
		
		// The sort key and direction come from preferences and are passed to the DAO query.
		sortKey = s_com.getPullArtistSort("key", s_context);
		sort = s_com.getPullArtistSort("type", s_context);
		s_artistList = s_dao.getAllArtistList(sortKey, sort);

	    // With no artists the picker is disabled and its array is never built.
	    if(s_artistList.size() == 0) {
	    	btn_artist_list.setEnabled(false);
			btn_artist_list.setTextColor(getResources().getColor(R.color.buttonTextDisable));
       } else {
		   
    	   btn_artist_list.setEnabled(true);
		   s_cs_artistList = s_artistList.toArray(new CharSequence[s_artistList.size()]);
       }
		

        btn_artist_list.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    AlertDialog.Builder alertDialog = new AlertDialog.Builder(s_context);
			    //アラートダイアログのタイトルを設定します
			    alertDialog.setTitle("歌手一覧");
			    //アラートダイアログの項目を設定します
			    alertDialog.setItems(s_cs_artistList, new DialogInterface.OnClickListener() {
					
		              @Override
					public void onClick(DialogInterface dialog, int which) {
					    // The chosen name fills the artist field, which also fires the artist text
					    // watcher. For Pro the reading is looked up by resolving the chosen name
					    // to an id first.
					    txt_artist_name.setText(s_cs_artistList[which]);
						if (s_com.isPro()) {
						    String artistId = s_dao.getArtistId(s_cs_artistList[which].toString(), false);
						    txt_artist_name_yomi.setText(s_dao.getArtistName(artistId, true));
						} else {
					   		txt_artist_name_yomi.setText("製品版のみ登録可能");
						}
				   		txt_music_name.setFocusable(true);
				   		txt_music_name.requestFocus();
						editFlag = true;
					}
			    });
			    //アラートダイアログのキャンセルボタンを設定します
			    alertDialog.setPositiveButton(
			    		"キャンセル", 
						null
			    );
			    // The dialog can't be dismissed by tapping outside; it closes on an item or on
			    // キャンセル.
			    alertDialog.setCancelable(false);
				//アラートダイアログを表示します
			    alertDialog.create().show();
			}
		});
		
		// キー（＋）ボタンのアクション
		btn_plus.setOnClickListener(new View.OnClickListener() {
			
		    @Override //plus
		    public void onClick(View v) {
		    	
		    	// "+3" has its plus stripped before parsing, and "-3" parses directly with its
		    	// sign. A result past ±7 leaves the text unchanged: "+7" pressed again computes 8,
		    	// keeps "+7", and the next press starts from 7 again.
		    	if (keyLevelText.getText().toString().substring(0, 1).equals("+")) {
		    		keyLevel = Integer.parseInt(keyLevelText.getText().toString().substring(1));
		    	} else {
		    		keyLevel = Integer.parseInt(keyLevelText.getText().toString());		    		
		    	}
				keyLevel = keyLevel + 1;
		    	if (keyLevel > 7 || keyLevel < -7) {
		    		// キー変更の範囲外なので無視
		    	} else {
			    	// Zero is shown as "+0", and negatives are rebuilt from sign and magnitude, -2
			    	// → "-2". Save reads the first character as the sign and the rest as the
			    	// level.
			    	if (keyLevel >= 0) {
			    		keyLevelText.setText("+" + String.valueOf(keyLevel));
			    	} else {
			    		keyLevelText.setText("-" + String.valueOf(keyLevel * -1));
			    	}
		    	}
				// The edit mark is set even when the press was ignored at the limit.
				editFlag = true;
		    	
			}
		});
		
		// キー（－）ボタンのアクション
		btn_minus.setOnClickListener(new View.OnClickListener() {
			
		    @Override //minus
		    public void onClick(View v) {
		    	
				// Same parsing and ±7 limit as the plus button, stepping down: "-7" pressed again
				// computes -8 and keeps "-7".
				if (keyLevelText.getText().toString().substring(0, 1).equals("+")) {
					keyLevel = Integer.parseInt(keyLevelText.getText().toString().substring(1));
				} else {
					keyLevel = Integer.parseInt(keyLevelText.getText().toString());		    		
				}
				keyLevel = keyLevel - 1;
				if (keyLevel > 7 || keyLevel < -7) {
					// キー変更の範囲外なので無視
				} else {
					if (keyLevel >= 0) {
						keyLevelText.setText("+" + String.valueOf(keyLevel));
					} else {
						keyLevelText.setText("-" + String.valueOf(keyLevel * -1));
					}
				}
				editFlag = true;
		    	
			}
		});
        
        btn_tag.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				
				// The tag lists are rebuilt from the DB on every open, so tags registered earlier
				// appear, in the order of the saved tag sort preference.
				List<String> tagList = new ArrayList<String>();
				
				// タグ一覧リスト作成
				s_allTagIdList = new ArrayList<String>();
				s_allTagNameList = new ArrayList<String>();
				String sortKey = "";
				String sort = "";
				
				sortKey = s_com.getPullTagSort("key", s_context);
				sort = s_com.getPullTagSort("type", s_context);
				List<RecordItem> l_all = s_dao.getAllTagList(sortKey, sort);
				
				for (int i = 0; i < l_all.size(); i++) {

					s_allTagIdList.add(l_all.get(i).getTagId());
					s_allTagNameList.add(l_all.get(i).getTagName());
				}
		      
				//アラートダイアログの内容を設定します
			    AlertDialog.Builder selectTagDialog;
			    
				s_cs_tagList = new String[0];
			    s_cs_tagList = s_allTagNameList.toArray(new CharSequence[s_allTagNameList.size()]);
				
				// Fresh all-false array sized to the current tag count; it is replaced below when
				// a confirmed choice exists.
				itemsChecked = new boolean[s_cs_tagList.length];
				
				// On the first open in edit mode the song's stored tags are matched by name and
				// checked. They are also saved, so after a cancel the update loop re-inserts the
				// stored links and deletes none of them.
				if (("".equals(s_musicId) == false)
						&& (save_itemsChecked.length == 0)) {
					// 編集モード
					tagList = s_dao.getTagList(s_musicId);
					
					for (int i = 0; i < s_allTagNameList.size(); i++) {
						
						for (int t = 0; t < tagList.size(); t++) {
							if (s_allTagNameList.get(i).equals(tagList.get(t)) == true) {
								itemsChecked[i] = true;
							}
						}
					}
					save_itemsChecked = itemsChecked.clone();
				}
				
			    selectTagDialog = new AlertDialog.Builder(s_context);
				// Later opens start from the confirmed choice, so taps made in a cancelled dialog
				// are dropped.
				if (save_itemsChecked.length > 0) {
					itemsChecked = save_itemsChecked.clone();
				}
			    AlertDialog.Builder selectTagEntryDialog = new AlertDialog.Builder(s_context);
			    selectTagDialog.setTitle("タグ一覧");
			    // The item listener is empty because the dialog writes each toggle into
			    // itemsChecked itself.
			    selectTagDialog.setMultiChoiceItems(s_cs_tagList, itemsChecked,
			            new DialogInterface.OnMultiChoiceClickListener() {
			              //表示されたタグ一覧の項目の選択時に呼ばれる
			              @Override
						public void onClick(DialogInterface dialogs,
			                      int which, boolean isChecked) {
			              }
			            }
			    );
			    // 決定 makes the working state the confirmed choice; キャンセル leaves save_itemsChecked
			    // as it was.
			    selectTagDialog.setPositiveButton(
			    		"決定", 
						new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which){
								// 決定ボタンを押下したときの動作
								save_itemsChecked = itemsChecked.clone();
								editFlag = true;
							}
			    });
			    
			    selectTagDialog.setNeutralButton(
			    		"キャンセル", 
						null);
			    
			    // タグ登録 closes the list and opens a name dialog. A tag entered there is stored in
			    // the DB straight away, whether or not the song is saved later.
			    selectTagDialog.setNegativeButton(
			    		"タグ登録", 
						new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which){
							    //タグを新規登録する

							    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(s_context);

			                    // XMLファイルを読み込んでviewを生成
			                    LayoutInflater inflater =  LayoutInflater.from(s_context);
			                    View tagEntryDialog =  inflater
			                            .inflate(R.layout.dialog, null);

			                    // editText is a field so the register and cancel handlers can read
			                    // its text and its window token for hiding the keyboard.
			                    editText =  (EditText) tagEntryDialog.findViewById(R.id.editText1);
			    			    
			                    // タグ名最大文字数制限
			    			    InputFilter[] filters = {new InputFilter.LengthFilter(ComConst.LIMIT_LENGTH_TAG)};
			    			    editText.setFilters(filters);

			                    alertDialog2.setTitle("タグ名");
			                    alertDialog2.setView(tagEntryDialog);

			                    alertDialog2.setPositiveButton(
			                    		"登録", 
										new DialogInterface.OnClickListener(){
											@Override
											public void onClick(
												DialogInterface arg0, 
												int arg1) {
								    
								    			s_editText = editText.getText().toString();
											    	
							                    // A name goes on only when no tag has it (the lookup
							                    // returns "") and it is neither of the two reserved
							                    // labels. Reserved labels get the same "already
							                    // registered" message as real duplicates.
							                    if (("".equals(
							                    		s_dao.getTagId(s_editText, false)) == true)
							                    	&& ("指定なし".equals(s_editText) == false)
							                    	&& ("タグ未設定".equals(s_editText) == false)) {
								    				
										    		// An empty name is refused, and in trial mode so is
										    		// a new tag once 10 or more exist.
										    		if (s_editText.length() == 0) {
									    				
										    			Toast.makeText(
						    							s_context,
		    											"入力されていません",
									    					Toast.LENGTH_SHORT).show();
										    			
										    		} else if ((s_com.isTrial() == true)
										    				&& ("".equals(
										    	            		s_dao.getTagId(s_editText, false)) == true)
										    				&& (s_dao.getTagCount(false) >= 10)) {
												    				
												    				Toast.makeText(
									    									s_context,
					    												"お試し版ではこれ以上タグを登録できません",
												    						Toast.LENGTH_SHORT).show();
												    				
										    		} else {
										    			
								    				// 特に問題なければ登録
										    						RecordItem l_tagItem = new RecordItem();
												    				
		    									    				// The id comes from the DAO call with the true flag,
		    									    				// and the name is also stored in cleansed form for
		    									    				// matching.
		    									    				l_tagItem.setTagId(s_dao.getTagId(s_editText, true));
		    									    				l_tagItem.setTagName(s_editText);
		    									    				l_tagItem.setCleanTagName(s_com.cleansing(s_editText));
		    									    				s_dao.insertTagRecord(l_tagItem);
		    									    				
		    									    				s_allTagIdList.add(l_tagItem.getTagId());
		    									    				s_allTagNameList.add(s_editText);
		    									    				
		    									    				s_cs_tagList = s_allTagNameList.toArray(new CharSequence[s_allTagNameList.size()]);
		    									    				itemsChecked = new boolean[s_cs_tagList.length];
		    									    				
		  													    	// Confirmed choices are carried by name because the
		  													    	// list rebuilt below follows the sort preference.
		  													    	// For example, if tag B was checked at index 1 and
		  													    	// the new tag sorts before it, B moves to index 2
		  													    	// and is checked again by matching its name.
		  													    	List<String> tagList = new ArrayList<String>();
		  													    	// 決定済みの選択を引き継ぐ
		  													    	for (int t = 0; t < save_itemsChecked.length; t++) {
		  													    		if (save_itemsChecked[t] == true) {
		  													    			tagList.add(s_allTagNameList.get(t));
		  													    		}
		  													    	}
		    								    					
		    							    					     // タグ一覧リスト作成
		    							    					     s_allTagIdList = new ArrayList<String>();
		    							    					     s_allTagNameList = new ArrayList<String>();
		    													     	String sortKey = "";
		    													     	String sort = "";
		    										    					
		    													     	sortKey = s_com.getPullTagSort("key", s_context);
		    													     	sort = s_com.getPullTagSort("type", s_context);
		    													    
		    													     	List<RecordItem> l_all = s_dao.getAllTagList(sortKey, sort);
		    										    						
		    										    				for (int i = 0; i < l_all.size(); i++) {
		    										    					
		    												    				s_allTagIdList.add(l_all.get(i).getTagId());
		    																s_allTagNameList.add(l_all.get(i).getTagName());
		    										    				}
		    										    				
		    										    				for (int i = 0; i < s_allTagNameList.size(); i++) {
		    										    					
		    										    					for (int t = 0; t < tagList.size(); t++) {
		    										    						 
		    						    						 				String s_tagName = s_allTagNameList.get(i); 
		    										    						 
		    										    						 if ((s_tagName.equals(tagList.get(t))) == true) {
		    							    					     	         
		    												    					itemsChecked[i] = true;
		    										    				         }
		    										    					}
		    										    					// The newly created tag is pre-checked along with
		    										    					// the tags already chosen for this song.
		    										    					if ((s_editText.equals(s_allTagNameList.get(i))) == true) {
		    										    						itemsChecked[i] = true;
		    										    					}
		    										    				 }
		    										    				// The new state is confirmed at once, so the next
		    										    				// open shows the new tag checked, and saving the
		    										    				// song links it.
		    										    				save_itemsChecked = itemsChecked.clone();
												       			}
										    		} else {
											    				Toast.makeText(
										    					s_context,
					    										"そのタグは既に登録されています",
										    					Toast.LENGTH_SHORT).show();
										    		}
									     			
								    			// The keyboard is hidden after both success and
								    			// refusal, since the dialog closes either way.
								    			InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
									     		inputMethodManager.hideSoftInputFromWindow(
									     				editText.getWindowToken(),
									     				InputMethodManager.HIDE_NOT_ALWAYS);
								    	}
							    });
							    alertDialog2.setNegativeButton(
							    		"キャンセル", 
										new DialogInterface.OnClickListener(){
											@Override
											public void onClick(DialogInterface dialog, int which){
												
							            		// キーボードをしまう                
								    			InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
							     				inputMethodManager.hideSoftInputFromWindow(
							     						editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

											}
							    });
							    // Non-cancelable, so the only ways out are 登録 and キャンセル, both of
							    // which hide the keyboard.
							    alertDialog2.setCancelable(false);
							    alertDialog2.show();
							}
			    		});
			    selectTagDialog.setCancelable(false);
			    //アラートダイアログを表示します
			    selectTagDialog.show();
		    	
		  }
		});
		
	    spn_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
           public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
               switch(pos){
                   case 0:
                   default:
                	   s_status = "";
                       break;
                   case 1:
                	   s_status = "1";
                       break;
                   case 2:
                	   s_status = "2";
                       break;
                   case 3:
                	   s_status = "3";
                       break;
                   case 4:
                	   s_status = "4";
                       break;
               }
           }
           public void onNothingSelected(AdapterView<?> parent) {
           }

       });
	
		// Shared by the entry and update buttons; the mode comes from s_musicId.
		btn_entry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String checkMusicId = "";

				// 空欄がある場合は処理を中止
	    		if (txt_artist_name.getText().toString().equals("")
	    				|| txt_music_name.getText().toString().equals("")
	    				) {
	    			return;
	    		}

				// Returns the id of a stored song with the same artist and song name, or "" when
				// there is none.
				checkMusicId = s_dao.getMusicOverlapCheck(
						txt_artist_name.getText().toString()
						,
						txt_music_name.getText().toString()
				);
				
				// すでに登録がある歌手名と歌名なら登録しない
				// 新規登録モードで既に登録がある場合
				// 編集モードで自分以外の既に登録がある場合
				if (
						(("".equals(s_musicId) == true)
							&& ("".equals(checkMusicId) == false))
						|| (("".equals(s_musicId) == false)
							&& ("".equals(checkMusicId) == false)
							&& (s_musicId.equals(checkMusicId) == false))
						) {
					// 重複の為処理中止
	    			Toast.makeText(
	    					s_context,
							"その歌手の曲は既に登録されています",
	    					Toast.LENGTH_SHORT).show();
					return;
				} else {
					// そのまま処理続行
				}
				
				// Trial caps: the 50-artist limit applies only when the artist name isn't stored
				// yet, and the 100-song limit only in new mode, so songs can still be edited at
				// the cap.
				if ((s_com.isTrial() == true)) {
					
					if (("".equals(
							s_dao.getArtistId(txt_artist_name.getText().toString(), false)) == true)) {
					
						if (s_dao.getArtistCount(false) >= 50) {
	    				
		    				Toast.makeText(
	    					s_context,
							"お試し版ではこれ以上歌手を登録できません",
	    					Toast.LENGTH_SHORT).show();
		    				return;
						}
					}
					if (("".equals(s_musicId) == true)) {
					
						if (s_dao.getMusicCount(false) >= 100) {
	    				
		    				Toast.makeText(
	    					s_context,
							"お試し版ではこれ以上曲を登録できません",
	    					Toast.LENGTH_SHORT).show();
		    				return;
						}
					}
					
				}
								
				/////////////////////////
				/// ローカルDBへの登録  //
				/////////////////////////
	    		RecordItem l_item = new RecordItem();
	    		
	    		// 新規登録モードの場合
	    		if ("".equals(s_musicId) == true) {
	    			
	    			// New mode asks the DAO for a new id; edit mode keeps the existing id so the
	    			// update targets the same song.
	    			l_item.setMusicId(s_dao.getNewMusicId());
	    			
	    		// 編集モードの場合
	    		} else {
	    			
	    			l_item.setMusicId(s_musicId);
	    		}
	    		
	    		l_item.setMusicName(txt_music_name.getText().toString());
				l_item.setCleanMusicName(
						s_com.cleansing(txt_music_name.getText().toString()));
				// For Pro with a non-blank reading, the typed reading is stored. Otherwise
				// runnableGetFurigana looks it up, and because the thread is joined at once this
				// handler waits for the lookup. If interrupted, the song name is stored as its own
				// reading.
				if ((s_com.isPro() == true) && (txt_music_name_yomi.getText().toString().trim().length() != 0)) {
		    		l_item.setMusicNameYomi(txt_music_name_yomi.getText().toString());
					l_item.setCleanMusicNameYomi(
							s_com.cleansing(txt_music_name_yomi.getText().toString()));
				} else {
					// 非Proの場合は読み仮名入力機能なし
					// Proでも読み仮名入力がない場合は自動読み取得
					String s_searchMusicName = txt_music_name.getText().toString();
					String s_yomi = "";
					runnableGetFurigana w_furigana = new runnableGetFurigana(s_searchMusicName);
					w_furigana.start();
					try {
						w_furigana.join();
						s_yomi = s_furigana;
					} catch (InterruptedException e) {
						s_yomi = txt_music_name.getText().toString();
					}
				       
					l_item.setMusicNameYomi(s_yomi);
					l_item.setCleanMusicNameYomi(
							s_com.cleansing(s_yomi));
				}
	    		// The artist id comes from the DAO call with the true flag, and the artist reading
	    		// follows the same rule as the song reading.
	    		l_item.setArtistId(s_dao.getArtistId(txt_artist_name.getText().toString(), true));
	    		l_item.setArtistName(txt_artist_name.getText().toString());
				l_item.setCleanArtistName(
						s_com.cleansing(txt_artist_name.getText().toString()));
				if ((s_com.isPro() == true) && (txt_artist_name_yomi.getText().toString().trim().length() != 0)) {
		    		l_item.setArtistNameYomi(txt_artist_name_yomi.getText().toString());
					l_item.setCleanArtistNameYomi(
							s_com.cleansing(txt_artist_name_yomi.getText().toString()));
				} else {
					// 非Proの場合は読み仮名入力機能なし
					// Proでも読み仮名入力がない場合は自動読み取得
					String s_searchArtistName = txt_artist_name.getText().toString();
					String s_yomi = "";
					runnableGetFurigana w_furigana = new runnableGetFurigana(s_searchArtistName);
					w_furigana.start();
					try {
						w_furigana.join();
						s_yomi = s_furigana;
					} catch (InterruptedException e) {
						s_yomi = txt_artist_name.getText().toString();
					}
		    		l_item.setArtistNameYomi(s_yomi);
					l_item.setCleanArtistNameYomi(
							s_com.cleansing(s_yomi));
				}
	    		// Splits the key text: "-2" → type "-" and level 2, "+0" → "+" and 0.
	    		if (keyLevelText.getText().toString().substring(0, 1).equals("+")) {
	    			l_item.setKeyType("+");
	    		} else {
	    			l_item.setKeyType("-");
	    		}
	    		l_item.setKeyLevel(Integer.parseInt(keyLevelText.getText().toString().substring(1)));
	    		l_item.setStatus(s_status);
	    		
	    		// The star rating is doubled back to the stored form: 3.5 stars → 7.
	    		int rateValue = (int)(ratingBar.getRating() * 2);
	    		l_item.setRate(rateValue);
	    		
	    		int singCount = 0;
	    		// An empty or non-numeric count becomes 0, which also stores an empty sing flag;
	    		// any positive count sets the flag to "1".
	    		try {
	    			singCount = Integer.parseInt(txt_sing_count.getText().toString());
				} catch (Exception e) {
					// 歌唱回数入力値がない場合は0
				}
	    		if (singCount > 0) {
	    			// 歌唱済として設定
	    			l_item.setSingFlag("1");
	    		} else {
	    			// 歌唱履歴なしとして設定
	    			l_item.setSingFlag("");
	    		}
	    		l_item.setSingCount(singCount);
	    		
	    		// Points are rebuilt as one integer. The integer part is zero-padded to three
	    		// digits and the decimal part right-padded with zeros: 87 and "5" → "087" + "500"
	    		// → 87500, the layout the /1000 split reads on load. An empty integer part becomes
	    		// "000".
	    		String s_pointInteger = "000";
	    		String s_pointDecimal = "000";
	    		
	            DecimalFormat frm = new DecimalFormat("000");
	            
	    		try {
						s_pointInteger = frm.format(
								Integer.parseInt(txt_point_integer.getText().toString()));
				} catch (Exception e) {
					s_pointInteger = "000";
				}
	    		try {
	    			
	    			s_pointDecimal = txt_point_decimal.getText().toString();
	    			
	    	    	while(s_pointDecimal.length() < 3) {
	    	            s_pointDecimal = s_pointDecimal + "0";
	    	    	}
	            } catch (Exception e) {
						s_pointDecimal = "000";
	            }
	    		l_item.setPoint(Integer.parseInt(s_pointInteger + s_pointDecimal));
	    		
	    		l_item.setLyrics(s_lyrics);
	    		l_item.setMemo(txt_memo.getText().toString());

	    		
				// 新規登録処理
			    if ("".equals(s_musicId) == true) {

			    	//ローカルDBに登録
			    	s_dao.insertMusicRecord(l_item);
			    	
			    	// api側に歌手名、曲名を登録
			    	Thread thread = new Thread(new runnableEntryManual(l_item.getArtistName(), l_item.getMusicName()));
			    	// The api notification runs on its own thread that is not joined, so the
			    	// screen finishes without waiting for it.
			    	thread.start();
				    			    	
					// save_itemsChecked holds the confirmed choices, indexed by the tag list built
					// when the tag dialog was opened; if no choice was confirmed the array is empty
					// and no tags are linked.
					for (int i = 0; i < save_itemsChecked.length; i++) {
						
						l_item.setTagId(s_allTagIdList.get(i));
						
						if (save_itemsChecked[i] == true) {
							//グループに登録
							s_dao.insertMusicGroupRecord(
									l_item.getMusicId(), 
									s_allTagIdList.get(i));

					    }
					}
	    			// Counts manual entries under the given key through CommonUtil.
	    			s_com.variousCountUp(s_context, "ManualEntryCount");
	    			
			    	Toast.makeText(
				    		 s_context,
			    			"登録しました",
					        Toast.LENGTH_SHORT).show();
			    	
			    // 編集モードの場合
		    	} else {
		    		
			    	//ローカルDBを更新
		    		RecordItem l_itemBefore = new RecordItem();
		    		// The previous record is read before the update so the api is notified only
		    		// when the artist or song name changed.
		    		l_itemBefore = s_dao.getMusicInfo(s_musicId);  

			    	s_dao.updateMusicRecord(l_item, false);

			    	if ((l_itemBefore.getArtistName().equals(l_item.getArtistName()) == false)
			    			|| (l_itemBefore.getMusicName().equals(l_item.getMusicName()) == false)){

				    	// api側に歌手名、曲名を登録
				    	Thread thread = new Thread(new runnableEntryManual(l_item.getArtistName(), l_item.getMusicName()));
				    	thread.start();
			    	}
			    				    	
			    	
    				// Every listed tag is written: checked ones are inserted and unchecked ones
    				// deleted, so the song's tags end up matching the confirmed choices.
    				for (int i = 0; i < save_itemsChecked.length; i++) {
    					 
    					if (save_itemsChecked[i] == true) {
							//グループに登録
    						s_dao.insertMusicGroupRecord(
		    						s_musicId,
		    						s_allTagIdList.get(i));
    					} else {
						//既にグループに登録されているものは削除
		    				s_dao.deleteMusicGroupRecord(false,
		    						s_musicId,
		    						s_allTagIdList.get(i));
						}
    				}
   					
	    			s_com.variousCountUp(s_context, "MusicEditCount");

			    	Toast.makeText(
				    		 s_context,
			    			"更新しました",
					        Toast.LENGTH_SHORT).show();
		    	}
			    // Result 1 tells the calling screen that a record was saved.
			    s_returnCode = 1;
			    
			    // 登録完了結果として呼び出し元画面へ「1」を返す
		    	setResult(s_returnCode);

		        // 登録画面は終了して戻る
		    	finish();
		    	
		  }
		});
		
		btn_cansel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    
			    // 登録処理をせずに前画面に戻すので「0」で終了
			    setResult(s_returnCode);
			    
		    	finish();
		    	
		  }
		});
		
		// The watchers are attached after the form is filled, so loading doesn't set editFlag.
		// Each keystroke enables the save button only while both names are non-empty.
		txt_artist_name.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(
					CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(
					CharSequence s, int start, int before, int count) {

				if ((s.length() > 0)
						&& (txt_music_name.getText().length() > 0)) {
					btn_entry.setEnabled(true);
					btn_entry.setTextColor(s_buttonTextEnable);
				} else {
					btn_entry.setEnabled(false);
					btn_entry.setTextColor(s_buttonTextDisable);
				}
				editFlag = true;

			}
		});
		
		// Mirror of the artist watcher, checking the song text against the artist field.
		txt_music_name.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(
					CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(
					CharSequence s, int start, int before, int count) {
				
				if ((s.length() > 0)
						&& (txt_artist_name.getText().length() > 0)) {
					btn_entry.setEnabled(true);
					btn_entry.setTextColor(s_buttonTextEnable);
				} else {
					btn_entry.setEnabled(false);
					btn_entry.setTextColor(s_buttonTextDisable);
				}
				editFlag = true;

			}
		});


	}
    /**
     * Ads are initialised on each resume, and the banner is loaded only in trial mode; otherwise
     * it is hidden.
     */
    @Override
    protected void onResume () {
        super.onResume();

        MobileAds.initialize(s_context);
 		
        AdView adView = (AdView)findViewById(R.id.adView);
        if (s_com.isTrial() == true) {
    		adView.setVisibility(View.VISIBLE);
    		AdRequest adRequest = new AdRequest.Builder().build();
    	    adView.loadAd(adRequest);
        } else {
    		adView.setVisibility(View.GONE);
        }
        
    }

	/**
	 * The caller starts this thread and must join it before reading s_furigana. run reads
	 * result.furigana from the api's JSON, and any failure, missing keys included, stores the
	 * input word instead.
	 */
	public class runnableGetFurigana extends Thread {
		
		// バックグラウンドでふりがな取得
		
		String word = "";
		
		public runnableGetFurigana(String wordParam) {
			this.word = wordParam;
		}
		
		
		@Override
		public void run() {
			
	        ObjectMapper mapper = new ObjectMapper();
	        
	        // The slot is cleared first, and every path then writes it, so a read after join never
	        // sees an earlier lookup's value.
	        s_furigana = "";
	        String jsonStr = "";
	        
			try {
				jsonStr = s_api.getFurigana(word);  
		        JsonNode node = mapper.readTree(jsonStr);
		        JsonNode wordSet = node.get("result");
		        
		        s_furigana = wordSet.get("furigana").asText();
			} catch (Exception e) {
				// 自動変換できなかったら元の文字入れる
		        s_furigana = word;
			}
		}
		
	}
	
	/**
	 * Sends the artist name, the song name and the device's ANDROID_ID to api.entryManual; the
	 * handler never checks the outcome.
	 */
	public class runnableEntryManual implements Runnable {
		
		String artist = "";
		String music = "";
		
		public runnableEntryManual(String artistParam, String musicParam) {
			this.artist = artistParam;
			this.music = musicParam;
		}
		
		@Override
		public void run() {
			
	    	String android_id = Settings.Secure.getString(
	    			getContentResolver(),
	    			Settings.Secure.ANDROID_ID);
			s_api.entryManual(artist, music, android_id);
		}
		
	}
	
	/**
	 * 0 selects the white return icon and any other value the black one; the icon is looked up
	 * inside the included header.
	 */
	public void setMenuImage(int colId) {
 		
        ImageButton btnGoHome = (ImageButton) findViewById(R.id.include_header_menu).findViewById(R.id.imgBtn_return);
        
        if (colId == 0) {
            btnGoHome.setImageResource(R.drawable.return_white);
        } else {
            btnGoHome.setImageResource(R.drawable.return_black);
        }
    
	}
    /**********************************************************************
     * 関数名 : btnGoHome
     * 概要   : 戻るボタン押下時に終了
     * 
     * @param  - View v                  :オブジェクト
     * @return - 無し
     * 
     **********************************************************************/
	public void btnGoHome(View v) {

	    // 前画面のリスト画面に戻るので「0」で終了
	    setResult(s_returnCode);
		// Leaves with the current s_returnCode, which is 0 unless a save already ran.
		finish();

	}
 
	/**********************************************************************
	 * 関数名 : onKeyDown
	 * 概要   : リターンキーの設定
	 * 
	 * @param   : keyCode ===> keyコード
	 * @param   : event    ===> イベントの有無
	 * @return  : 戻るキーを処理した場合はtrue
	 * 
	 **********************************************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

	   // Back is consumed here. With edits pending a confirmation dialog opens, and いいえ keeps the
	   // screen; without edits the screen closes at once. Returning true stops the default Back
	   // handling, and other keys return false.
	   if (keyCode == KeyEvent.KEYCODE_BACK) {
		   
		   // 編集中に戻るボタン押下時に確認する
		   
			if (editFlag == true) {
				
				// 編集中に一覧に戻ろとした場合は確認
			    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(s_context);
			    alertDialog2.setTitle("入力途中です。登録を中止しますか？");
			    alertDialog2.setPositiveButton(
			    		"はい", 
						new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which){
							    // 前画面のリスト画面に戻るので「0」で終了
							    setResult(s_returnCode);
								finish();
							}
						});
			    alertDialog2.setNegativeButton(
			    		"いいえ", 
						null);
			    alertDialog2.show();

			} else {
			    // 前画面のリスト画面に戻るので「0」で終了
			    setResult(s_returnCode);
				finish();
			
			}

	        return true;       
	    }
	   
	    return false;
	    
	}
	
	
}

/*
 * A karaoke catalogue search screen for one chosen machine, searching by artist or by song
 * keyword, with paged results and registration of a picked song in the local record database.
 * onCreate starts a worker that loads the machine list, and the search button starts a worker for
 * the first result page. Each worker fills a shared list and posts a Message whose arg1 code tells
 * handlerEnd, on the main thread, how to rebuild the ListView. Scrolling to the bottom calls
 * additionalReading, which starts the matching worker for the next page. s_mainThreadFlag marks a
 * first-page or machine load and s_subThreadFlag an extra-page load; workers and the handler act
 * only when exactly one is set. Tapping an artist saves the artist paging state and lists that
 * artist's songs, Back restores it, and tapping a song opens a dialog that calls entryMusic.
 */
package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import common.CommonUtil;
import common.api;

import java.util.ArrayList;
import java.util.List;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;

import value.KaraokeMemoValue;

/**
 * Implements OnScrollListener so that onScroll can start the next page load when the list reaches
 * its bottom.
 */
public class DenmokuSearchActivity extends Activity implements AbsListView.OnScrollListener{

	// 定数 ==============================
	private final Context s_context = this;

	// 画面項目 ==========================
	private RadioGroup radioGroup_denmoku = null;
	private Spinner spn_machine = null;
	private Spinner spn_search_match_mode = null;
	private EditText editText_denmoku_search = null;
	private Button btn_denmoku_clear = null;
	private Button btn_denmoku_search = null;
	private TextView textView_search_message = null;
	private TextView textView_search_result = null;
	private ListView denmoku_search_list = null;

	private View mFooter = null;

	// 変数 ==============================
	private String s_selectedSearchType = "ARTIST";
	/**
	 * Restored from preferences and matched by name against the loaded machine list in handlerEnd
	 * case 10, which picks the spinner selection; the stored position is not used for that.
	 */
	private String s_selectedMachineName = "";
	/**
	 * Result slot shared with runnableGetFurigana: the thread writes it and entryMusic reads it
	 * after join().
	 */
	private String s_furigana = "";
	/**
	 * True while the list shows artists, so a tap opens that artist's songs; false while it shows
	 * songs, so a tap opens the registration dialog.
	 */
	private boolean s_artistSearchingFlag = false;

	/**
	 * 0 selects the black list background and colours in ViewItemAdapter, 1 the white ones.
	 */
	private int s_appTheme = 0;
	private int s_textMainBlack = 0;
	private int s_textMainWhite = 0;
	private int s_textSubBlack = 0;
	private int s_textSubWhite = 0;

	/**
	 * Track the spinners live; the searching copies below are taken when the search button is
	 * pressed, so workers, paging and entryMusic keep the machine and match mode of the running
	 * search even if a spinner changes later.
	 */
	private int s_selectedMachinePosition = 0;
	private int s_selectedMatchModePosition = 0;
	private int s_searchingMachinePosition = 0;
	private int s_searchingMatchModePosition = 0;
	private int s_buttonTextEnable = 0;
	private int s_buttonTextDisable = 0;
	/**
	 * First visible row and its pixel offset in the artist list, saved on an artist tap and passed
	 * to setSelectionFromTop on Back.
	 */
	private int s_selectedArtistPosition = 0;
	private int s_selectedArtistOffset = 0;
	private int s_musicSelectPosition = 0;
	/**
	 * Page value from the last server reply; additionalReading fetches more only while it is
	 * greater than s_pageSeqNow.
	 */
	private int s_pageSeq = 0;
	/**
	 * Number of 20-row pages already shown, set in onScroll; workers request s_pageSeqNow + 1.
	 */
	private int s_pageSeqNow = 0;
	/**
	 * Total hit count from the reply's "count" field; onScroll stops paging once the list holds at
	 * least this many rows.
	 */
	private int s_searchResultCount = 0;
	/**
	 * Snapshot of the artist paging state taken on an artist tap, so Back can resume paging the
	 * artist list where it was.
	 */
	private int s_savePageSeq = 0;
	private int s_savePageSeqNow = 0;
	private int s_saveSearchResultCount = 0;
	/**
	 * 1 = artist search, 2 = songs of one artist, 3 = song keyword search; additionalReading uses
	 * it to choose the worker.
	 */
	private int s_searchType = 0;

	/**
	 * Main is set for the machine load and each first-page load, sub for an extra-page load; the
	 * handler clears the one that is set.
	 */
	private boolean s_mainThreadFlag = false;
	private boolean s_subThreadFlag = false;

	/**
	 * Trimmed keyword captured when the search starts, so later pages reuse it even if the text
	 * box changes.
	 */
	private String s_keyword = "";

	/**
	 * Artist chosen for drill-down; onKeyDown compares its artist name with "" to choose between
	 * finishing and returning to the artist list.
	 */
	private KaraokeMemoValue s_selectedArtistVal = new KaraokeMemoValue();
	/**
	 * Replaced for each search, drill-down or Back; setViewAdapter only appends rows beyond its
	 * current count.
	 */
	private ArrayAdapter<ViewItem> s_viewAdapter = null;
	/**
	 * These lists are filled by worker threads and read on the main thread by the handler, the
	 * dialogs and entryMusic.
	 */
	private ArrayList<KaraokeMemoValue> s_machineList = null;
	private ArrayList<KaraokeMemoValue> s_karaokeMemoValueArtistList = null;
	private ArrayList<KaraokeMemoValue> s_karaokeMemoValueMusicList = null;

	private Thread s_thread = null;
	private CommonUtil s_com = null;
	private api s_api = null;
	private final RecordDaoItem s_dao = new RecordDaoItem(this);

	// リスナ =========================
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 共通ユーティリティクラス生成
		s_com = new CommonUtil(getResources().getString(R.string.app_type),getResources().getString(R.string.app_id), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		// Built from the same app type, app id and ANDROID_ID as s_com; it performs the remote
		// calls.
		s_api = new api(getResources().getString(R.string.app_type),getResources().getString(R.string.app_id), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

		// テーマセット
		s_com.setAppTheme(s_context);
		// Read after setAppTheme so the rows drawn by ViewItemAdapter match the applied theme.
		s_appTheme = s_com.getAppTheme(DenmokuSearchActivity.this);

		setContentView(R.layout.denmoku_search_list);

		Resources r = getResources();
		s_textMainBlack = r.getColor(R.color.textMainBlack);
		s_textMainWhite = r.getColor(R.color.textMainWhite);
		s_textSubBlack = r.getColor(R.color.textSubBlack);
		s_textSubWhite = r.getColor(R.color.textSubWhite);
		s_buttonTextEnable = getResources().getColor(R.color.buttonTextEnableBlack);
		s_buttonTextDisable = getResources().getColor(R.color.buttonTextDisable);

		// 画面項目取得
        radioGroup_denmoku = (RadioGroup)findViewById(R.id.radioGroup_denmoku);
        editText_denmoku_search = (EditText) findViewById(R.id.editText_denmoku_search);
        btn_denmoku_clear = (Button) findViewById(R.id.btn_denmoku_clear);
        btn_denmoku_search = (Button) findViewById(R.id.btn_denmoku_search);
        textView_search_message = (TextView) findViewById(R.id.textView_search_message);
        textView_search_result = (TextView) findViewById(R.id.textView_search_result);
        denmoku_search_list = (ListView)findViewById(R.id.denmoku_search_list);
        spn_machine = (Spinner) findViewById(R.id.spn_machine);
        spn_search_match_mode = (Spinner) findViewById(R.id.spn_search_match_mode);

        // 各項目初期化
		btn_denmoku_search.setEnabled(false);
		// Search stays disabled until handlerEnd has a machine list and the text box holds
		// non-blank text.
		btn_denmoku_search.setTextColor(s_buttonTextDisable);
		textView_search_message.setVisibility(View.VISIBLE);
		textView_search_message.setText("検索機種を取得中...");
		// Registering the scroll listener is what drives paging through onScroll.
		denmoku_search_list.setOnScrollListener(this);

		// 検索条件取得
		if(s_com.isSearchSave(s_context)){
			// Any failure while reading the saved conditions leaves the defaults in place and only
			// shows a toast.
			try{
				SharedPreferences prefSearch = PreferenceManager.getDefaultSharedPreferences(s_context);
				s_selectedMachinePosition = prefSearch.getInt("DenmokuMachineNo", 0);
				s_selectedMachineName = prefSearch.getString("DenmokuMachineName", "");
				// The text watcher is attached later in onCreate, so restoring the keyword here
				// does not run its check, which reads s_machineList while it is still unset.
				editText_denmoku_search.setText(prefSearch.getString("DenmokuKeyword", ""));
				if("ARTIST".equals(prefSearch.getString("DenmokuType", "ARTIST"))){
					// The radio listener is not attached yet, so s_selectedSearchType is set by
					// hand next to each check() call.
					radioGroup_denmoku.check(R.id.radio_artist);
					s_selectedSearchType = "ARTIST";
				}else{
					radioGroup_denmoku.check(R.id.radio_music);
					s_selectedSearchType = "MUSIC";
				}
				s_selectedMatchModePosition = prefSearch.getInt("DenmokuMatchs", 0);

				spn_search_match_mode.setSelection(s_selectedMatchModePosition);
			}catch(Exception e){
		    	Toast.makeText(s_context, "記憶していた検索条件の読み込みに失敗しました。", Toast.LENGTH_LONG).show();
			}
		}

		//タイトルを入れるウィジェットを取得
		int theme = s_com.getAppTheme(s_context);
		// Theme 1 gets the black return icon and any other value the white one; see setMenuImage.
		if(theme == 1){
			setMenuImage(1);
		}else{
			setMenuImage(0);
		}
        TextView title = (TextView)findViewById(R.id.txt_title);
        title.setText(getResources().getString(R.string.page_title_denmoku));


		// メインスレッド起動
        s_mainThreadFlag = true;
        // The flag is set before the thread starts, so handlerEnd accepts the arg1 10 or 11 reply
        // and then clears it.
        Thread thread = new Thread(runnableGetMachine);
        thread.start();

        // クリアボタン押下
		btn_denmoku_clear.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText_denmoku_search.setText("");
            }
        });

		// 検索ボタン押下
		btn_denmoku_search.setOnClickListener(new Button.OnClickListener() {
            // Resets all paging and list state so the new search starts from page 1 with empty
            // lists.
            @Override
            public void onClick(View v) {

            	s_mainThreadFlag = true;
            	s_selectedArtistPosition = 0;
            	s_selectedArtistVal = new KaraokeMemoValue();
            	s_karaokeMemoValueArtistList = new ArrayList<KaraokeMemoValue>();
            	s_karaokeMemoValueMusicList = new ArrayList<KaraokeMemoValue>();

            	s_pageSeq = 0;
            	s_pageSeqNow = 0;
            	// Disabled here so a second tap cannot start another first-page load; handlerEnd
            	// enables it again when the reply arrives.
            	btn_denmoku_search.setEnabled(false);
            	textView_search_message.setVisibility(View.GONE);
            	textView_search_message.setText("");
                s_searchingMachinePosition = s_selectedMachinePosition;
                s_searchingMatchModePosition = s_selectedMatchModePosition;

            	// 検索条件保存
        		if(s_com.isSearchSave(s_context)){
        			// Saves the machine by name too, because handlerEnd case 10 restores the
        			// selection by name.
        			SharedPreferences prefSearch = PreferenceManager.getDefaultSharedPreferences(s_context);
        			SharedPreferences.Editor edit = prefSearch.edit();
        			edit.putInt("DenmokuMachineNo", s_selectedMachinePosition);
        			edit.putString("DenmokuMachineName", spn_machine.getSelectedItem().toString());
        			edit.putString("DenmokuKeyword", editText_denmoku_search.getText().toString());
        			edit.putString("DenmokuType", s_selectedSearchType);
        			edit.putInt("DenmokuMatchs", s_selectedMatchModePosition);
        			edit.commit();
        		}

        		// ソフトキーボード閉じる
            	InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            	inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        		// ネットワークの接続状態をチェック
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null active network means there is no connection, so no worker starts.
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

                if(networkInfo !=null){

                	// ネットワークの接続のある場合

                	s_keyword = editText_denmoku_search.getText().toString().trim();

                	// 検索項目チェック
                	if(s_selectedSearchType.equals("ARTIST")){
    					// Artist mode uses worker type 1 and the artist row layout; the else
    					// branch uses type 3, the keyword song worker and the song row layout.
    					s_searchType = 1;
                		s_artistSearchingFlag = true;
                        s_thread = new Thread(runnableSearchArtist);
                        s_viewAdapter = new ViewItemAdapter(DenmokuSearchActivity.this, R.layout.listview_denmoku_search_artist);
                        s_karaokeMemoValueArtistList = new ArrayList<KaraokeMemoValue>();
                	}else{
    					s_searchType = 3;
                		s_artistSearchingFlag = false;
                        s_thread = new Thread(runnableSearchMusic);
                        s_viewAdapter = new ViewItemAdapter(DenmokuSearchActivity.this, R.layout.listview_denmoku_search_music);
                        s_karaokeMemoValueMusicList = new ArrayList<KaraokeMemoValue>();
                	}
                	// The footer is added before setAdapter, which ListView needs on older
                	// platform versions.
                	visibleFooter();
                    s_viewAdapter.notifyDataSetChanged();
                    denmoku_search_list.setAdapter(s_viewAdapter);
                    s_thread.start();

                }else{
                    // ネットワークの接続のない場合 (Toast表示)
                	 Toast.makeText(s_context, "ネットワークの接続に失敗しました", Toast.LENGTH_LONG).show();
                }
            }
		});

		// リストビューのアイテムクリック
		denmoku_search_list.setOnItemClickListener(new ListView.OnItemClickListener() {
			// Holds the tapped song index for the dialog button listeners, which run after
			// onItemClick returns.
			private int l_musicSelectPosition = 0;

			@Override
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

				InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				// Taps on the loading footer are ignored; the check calls toString() on each
				// tapped view's tag.
				if(!v.getTag().toString().equals("footer")){
					// In artist mode the tap drills into that artist; otherwise it opens the
					// registration dialog for a song.
					if(s_artistSearchingFlag){
						s_artistSearchingFlag = false;
						// ネットワークの接続状態をチェック
		                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		                if(networkInfo !=null){
		                	// ネットワークの接続のある場合
							try{
								// Drill-down sets the main flag and switches to type 2, so the
								// first page of the artist's songs is loaded like a new search.
								textView_search_message.setVisibility(View.GONE);
								textView_search_message.setText("");
		                		s_mainThreadFlag = true;
								s_karaokeMemoValueMusicList = new ArrayList<KaraokeMemoValue>();
								// Saves the artist paging state before it is reset to page 0 for
								// the song list.
								s_savePageSeq = s_pageSeq;
								s_savePageSeqNow = s_pageSeqNow;
								s_saveSearchResultCount = s_searchResultCount;
		    					s_pageSeq = 0;
		    					s_pageSeqNow = 0;
								s_searchType = 2;
								// The position indexes the artist list directly, which lines up
								// because the rows were appended in list order.
								s_selectedArtistVal = s_karaokeMemoValueArtistList.get(position);
								s_selectedArtistPosition = denmoku_search_list.getFirstVisiblePosition();
								// getChildAt(0) is the first visible row, so this offset plus the
								// position above lets Back put the list exactly where it was.
								s_selectedArtistOffset = denmoku_search_list.getChildAt(0).getTop();
		                        s_viewAdapter = new ViewItemAdapter(DenmokuSearchActivity.this, R.layout.listview_denmoku_search_music);
		                        visibleFooter();
		                        s_viewAdapter.notifyDataSetChanged();
		                        denmoku_search_list.setAdapter(s_viewAdapter);
		                        Thread thread = new Thread(runnableSearchArtistMusic);
						        thread.start();
							}catch(Exception e){
				    			AlertDialog.Builder dialog = new AlertDialog.Builder(s_context);
					        	dialog.setTitle("エラー");
					        	dialog.setMessage("予期せぬエラーが発生しました。\n再度検索からやり直してください。");
					        	dialog.setPositiveButton("閉じる", null);
							}
		                }else{
		                    // ネットワークの接続のない場合 (Toast表示)
		                	 Toast.makeText(s_context, "ネットワークの接続に失敗しました", Toast.LENGTH_LONG).show();
		                }
					}else{
						// Song mode: the dialog lists artist, song and request number, and its
						// buttons register the song.
						l_musicSelectPosition = position;
			    		AlertDialog.Builder dialog = new AlertDialog.Builder(s_context);
			    		try{
				        	dialog.setTitle("登録情報");
				        	dialog.setMessage("【歌手名】\n" + s_karaokeMemoValueMusicList.get(position).getArtistName() + "\n\n【曲名】\n" + s_karaokeMemoValueMusicList.get(position).getMusicName() + "\n\n【リクエストNo.】\n" + s_karaokeMemoValueMusicList.get(position).getRequestNo());
				        	// The "register" button calls entryMusic with finishFlg true and stays
				        	// on this screen; the next button passes false, which opens
				        	// EntryActivity afterwards.
				        	dialog.setPositiveButton("登録", new DialogInterface.OnClickListener(){
		    					@Override
		    					public void onClick(DialogInterface dialog, int which) {
		    						entryMusic(true, s_karaokeMemoValueMusicList.get(l_musicSelectPosition).getArtistName(), s_karaokeMemoValueMusicList.get(l_musicSelectPosition).getMusicName(), s_karaokeMemoValueMusicList.get(l_musicSelectPosition).getRequestNo());
		    				        // No rows are added here, but notifyDataSetChanged redraws
		    				        // them, and getView queries the database again, so the
		    				        // registered mark turns green.
		    				        s_viewAdapter = setViewAdapter(s_viewAdapter, s_karaokeMemoValueMusicList, "music");
		    				        s_viewAdapter.notifyDataSetChanged();
		    					}
				            });
				        	dialog.setNegativeButton("登録＆編集", new DialogInterface.OnClickListener() {
				                @Override
				                public void onClick(DialogInterface dialog, int which) {
		    						entryMusic(false, s_karaokeMemoValueMusicList.get(l_musicSelectPosition).getArtistName(), s_karaokeMemoValueMusicList.get(l_musicSelectPosition).getMusicName(), s_karaokeMemoValueMusicList.get(l_musicSelectPosition).getRequestNo());
		    				        s_viewAdapter = setViewAdapter(s_viewAdapter, s_karaokeMemoValueMusicList, "music");
		    				        s_viewAdapter.notifyDataSetChanged();
				                }
				            });
				            dialog.setNeutralButton("キャンセル", null);
			    		}catch(Exception e){
				        	dialog.setTitle("エラー");
				        	dialog.setMessage("予期せぬエラーが発生しました。\n再度検索からやり直してください。");
				        	dialog.setPositiveButton("閉じる", null);
			    		}
						dialog.setCancelable(false);
				        dialog.show();
					}
				}
			}
		});

		// ラジオボタン切り替え(検索条件選択)
		radioGroup_denmoku.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// The search type comes from comparing the checked button's text with the artist_name
			// string resource.
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton radioButton_selected_denmoku = (RadioButton) findViewById(checkedId);
				if(radioButton_selected_denmoku.getText().equals(getString(R.string.artist_name))) {
					s_selectedSearchType = "ARTIST";
				}else{
					s_selectedSearchType = "MUSIC";
				}
			}
		});

		// 使用機種選択
		spn_machine.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Only recorded here; the value takes effect when the next search copies it.
				s_selectedMachinePosition = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// キーワード検索一致選択
		spn_search_match_mode.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				s_selectedMatchModePosition = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// 入力イベント
		editText_denmoku_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Enables search only when the text is non-blank and at least one machine has been
				// loaded.
				if(s.length() > 0 && editText_denmoku_search.getText().toString().trim().length() > 0 && s_machineList.size() > 0) {
					btn_denmoku_search.setEnabled(true);
					btn_denmoku_search.setTextColor(s_buttonTextEnable);
				} else {
					btn_denmoku_search.setEnabled(false);
					btn_denmoku_search.setTextColor(s_buttonTextDisable);
				}
			}
		});
	}

	@Override
	protected void onResume(){
		super.onResume();

		// Ads are loaded only when isTrial() reports a trial build; otherwise the ad view is
		// hidden.
		MobileAds.initialize(s_context);

		AdView adView = (AdView)findViewById(R.id.adView);

		if(s_com.isTrial()){
			adView.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}else{
			adView.setVisibility(View.GONE);
		}
	}

	/**
	 * Theme 0 gets the white return icon and any other value the black one.
	 */
	public void setMenuImage(int theme){
		View vh = this.findViewById(R.id.include_header_menu);
		ImageButton imgBtn = (ImageButton) vh.findViewById(R.id.imgBtn_return);
		if(theme == 0){
			imgBtn.setImageResource(R.drawable.return_white);
		}else{
			imgBtn.setImageResource(R.drawable.return_black);
		}
	}

	/**
	 * Closes the screen.
	 */
	public void btnGoHome(View v){
		finish();
	}

	// Spinnerの表示項目をセットする --------------------
	private ArrayAdapter<String> setAdapterContents(String modelName){

		// Fills the match-mode choices from the "DAM" array when the model is "DAM", and from the
		// other array for any other model.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(s_context, android.R.layout.simple_spinner_item);

		String[] arrayMatchOption;

		if(modelName.equals("DAM")){
			arrayMatchOption = getResources().getStringArray(R.array.denmoku_match_option_DAM);
		}else{
			arrayMatchOption = getResources().getStringArray(R.array.denmoku_match_option_JOY);
		}

		for (String spinnerText : arrayMatchOption) {
		    adapter.add(spinnerText);
		}

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        return adapter;
	}

    /**
     * Removes the footer first so it is never added twice.
     */
    private void visibleFooter() {
    	invisibleFooter();
    	denmoku_search_list.addFooterView(getFooter());
    }
    /**
     * Any exception from removing the footer is swallowed, so this also works when no footer is
     * attached.
     */
    private void invisibleFooter() {
        try{
        	denmoku_search_list.removeFooterView(getFooter());
        }catch(Exception e){

        }
    }

    /**
     * A single lazily inflated footer view is reused, so removeFooterView always finds the same
     * instance it added.
     */
    private View getFooter() {
        if (mFooter == null) {
            LayoutInflater inflater = getLayoutInflater();
            mFooter = inflater.inflate(R.layout.listview_footer, null);
        }
        return mFooter;
    }

    // リストビュー 読み込み
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Loads more when the last row is visible, no first-page load is running and the server
		// count exceeds the rows shown. For example, 40 rows with a count of 95 give s_pageSeqNow
		// = 2, so the worker asks for page 3.
		if ((totalItemCount == firstVisibleItem + visibleItemCount)	&&
		     !s_mainThreadFlag && s_searchResultCount > totalItemCount) {

			s_pageSeqNow = totalItemCount / 20;
			additionalReading();
		}
	}

	// リストビュー 表示位置
	private void restoreListPosition() {
		// Only in artist mode: remembers the first visible row and its offset, reattaches the
		// adapter and scrolls back. With no visible child, getChildAt(0) is null, the NPE is
		// caught and the list goes to 0,0.
		if (s_artistSearchingFlag) {
			int i = 0;
			int top = 0;
			try {
				int position = denmoku_search_list.getFirstVisiblePosition();
				top = denmoku_search_list.getChildAt(0).getTop();
				i = position;
			} catch (NullPointerException ignored) {}

			s_viewAdapter.notifyDataSetChanged();
			denmoku_search_list.setAdapter(s_viewAdapter);
			denmoku_search_list.setSelectionFromTop(i, top);

		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	// 追加読み込み
	private void additionalReading(){

		// Skips while an extra-page load is running, so each extra page is requested at most once.
		if(s_subThreadFlag){
			return;
		}

		switch(s_searchType){
			case 1: //アーティスト検索
				// Each case sets the sub flag and shows the footer before starting the worker;
				// nothing happens once the reported page is not above the loaded page count.
				if(s_pageSeq > s_pageSeqNow){
					s_subThreadFlag = true;
					visibleFooter();
		            Thread thread = new Thread(runnableSearchArtist);
		            thread.start();
				}
				break;
			case 2: //アーティスト曲検索
				if(s_pageSeq > s_pageSeqNow){
					s_subThreadFlag = true;
					visibleFooter();
		            Thread thread = new Thread(runnableSearchArtistMusic);
		            thread.start();
				}
				break;
			case 3: //キーワード検索
				if(s_pageSeq > s_pageSeqNow){
					s_subThreadFlag = true;
					visibleFooter();
		            Thread thread = new Thread(runnableSearchMusic);
		            thread.start();
				}
				break;
			default:
				break;
		}

	}

	// 登録機種を取得
	Runnable runnableGetMachine = new Runnable(){
		public void run() {
			// Parses the "result" array into model, id and name entries. Any exception leaves an
			// empty list, which reports arg1 11 instead of 10.
			s_machineList = new ArrayList<KaraokeMemoValue>();
			try{
				ObjectMapper mapper = new ObjectMapper();
				JsonNode node = mapper.readTree(s_api.getDenmokuMachine("ALL"));
				JsonNode result = node.get("result");
				KaraokeMemoValue v;
				for(int i = 0; i < result.size(); i++){
					v = new KaraokeMemoValue();
					v.setModel(s_com.replaceIllegalChar(result.get(i).get("model").textValue()));
					v.setMachineId(s_com.replaceIllegalChar(result.get(i).get("id").textValue()));
					v.setMachineName(s_com.replaceIllegalChar(result.get(i).get("name").textValue()));
					s_machineList.add(v);
				}
			}catch(Exception e){
				s_machineList = new ArrayList<KaraokeMemoValue>();
			}
			Message message = new Message();
			if(s_machineList.size() > 0){
				message.arg1 = 10;
			}else{
				message.arg1 = 11;
			}
			// handlerEnd is a Handler built with no arguments during activity construction, so the
			// message is handled on the main thread.
			handlerEnd.sendMessage(message);
		}
	};

	// アーティスト検索ワーカ
	Runnable runnableSearchArtist = new Runnable(){
		public void run() {
        	// These fields are read without locks; the main thread does not change them while
        	// s_mainThreadFlag or s_subThreadFlag keeps other loads out.
        	String model = s_machineList.get(s_searchingMachinePosition).getModel();
        	String machineId = s_machineList.get(s_searchingMachinePosition).getMachineId();
        	int matchOption = s_searchingMatchModePosition;
        	int pageSeq = s_pageSeqNow  + 1;

        	boolean isJoy = s_machineList.get(s_searchingMachinePosition).getModel().equals("JOY");

        	try{
	        	if(isJoy){
	        		// For the "JOY" model the spinner position is sent plus one, so position 0
	        		// becomes 1; other models send it unchanged.
	        		matchOption += 1;
	        	}
	        	// Runs the request only when exactly one of the two flags is set. When Back has
	        	// cleared both, the call is skipped and the message is ignored.
	        	if((s_mainThreadFlag && !s_subThreadFlag) || (!s_mainThreadFlag && s_subThreadFlag)){
	        		ObjectMapper mapper = new ObjectMapper();
                    JsonNode node = mapper.readTree(s_api.getDenmokuSearch(1, model, machineId, s_keyword, matchOption, "", pageSeq));
                    JsonNode result = node.get("result");
                    // Overwrites the shared count and page from each reply; the new rows are
                    // appended, so later pages extend the list.
                    s_searchResultCount = result.get("count").asInt();
                    s_pageSeq = result.get("page").asInt();
            		result = result.get("list");
                    KaraokeMemoValue v;
    				for(int i = 0; i < result.size(); i++){
    					v = new KaraokeMemoValue();
    					v.setArtistName(s_com.replaceIllegalChar(result.get(i).get("artist").textValue()));
    					v.setArtistUrl(s_com.replaceIllegalChar(result.get(i).get("artist_url").textValue()));
    					s_karaokeMemoValueArtistList.add(v);
    				}
	        	}
        	}catch(Exception e){
        		e.printStackTrace();
        		// 追加読み込みの失敗では、読み込み済みの行を残す
        		if(pageSeq == 1){
        			s_karaokeMemoValueArtistList = new ArrayList<KaraokeMemoValue>();
        		}
        	}
			Message message = new Message();
			message.arg1 = 20;
			handlerEnd.sendMessage(message);
		}
	};

	// アーティスト曲ワーカ
	Runnable runnableSearchArtistMusic = new Runnable(){
		public void run() {
			String model = s_machineList.get(s_searchingMachinePosition).getModel();
			String machineId = s_machineList.get(s_searchingMachinePosition).getMachineId();
			// Songs of the chosen artist are requested by its artist URL with an empty keyword and
			// match option 0.
			String artistUrl = s_selectedArtistVal.getArtistUrl();
        	int pageSeq = s_pageSeqNow  + 1;
			try{
				if((s_mainThreadFlag && !s_subThreadFlag) || (!s_mainThreadFlag && s_subThreadFlag)){
					ObjectMapper mapper = new ObjectMapper();
                    JsonNode node = mapper.readTree(s_api.getDenmokuSearch(2, model, machineId, "", 0, artistUrl, pageSeq));
                    JsonNode result = node.get("result");
                    s_searchResultCount = result.get("count").asInt();
                    s_pageSeq = result.get("page").asInt();
            		result = result.get("list");
                    KaraokeMemoValue v;
    				for(int i = 0; i < result.size(); i++){
    					v = new KaraokeMemoValue();
					// The artist name comes from the selected artist, not from the reply.
					v.setArtistName(s_selectedArtistVal.getArtistName());
					v.setMusicName(s_com.replaceIllegalChar(result.get(i).get("music").textValue()));
					v.setRequestNo(s_com.replaceIllegalChar(result.get(i).get("request_no").textValue()));
    					s_karaokeMemoValueMusicList.add(v);
    				}
				}
			}catch(Exception e){
				e.printStackTrace();
				// 追加読み込みの失敗では、読み込み済みの行を残す
				if(pageSeq == 1){
					s_karaokeMemoValueMusicList = new ArrayList<KaraokeMemoValue>();
				}
			}
			Message message = new Message();
			message.arg1 = 30;
			handlerEnd.sendMessage(message);
		}
	};

	// 曲検索スレッド
	Runnable runnableSearchMusic = new Runnable(){
		public void run() {
        	String model = s_machineList.get(s_searchingMachinePosition).getModel();
        	String machineId = s_machineList.get(s_searchingMachinePosition).getMachineId();
        	int matchOption = s_searchingMatchModePosition;
        	int pageSeq = s_pageSeqNow  + 1;

        	// Same flow as the artist worker, but with request type 3 and song rows; it reports
        	// arg1 40.
        	boolean isJoy = s_machineList.get(s_searchingMachinePosition).getModel().equals("JOY");

        	try{
	        	if(isJoy){
	        		matchOption += 1;
	        	}
	        	if((s_mainThreadFlag && !s_subThreadFlag) || (!s_mainThreadFlag && s_subThreadFlag)){
	        		ObjectMapper mapper = new ObjectMapper();
                    JsonNode node = mapper.readTree(s_api.getDenmokuSearch(3, model, machineId, s_keyword, matchOption, "", pageSeq));
                    JsonNode result = node.get("result");
                    s_searchResultCount = result.get("count").asInt();
                    s_pageSeq = result.get("page").asInt();
            		result = result.get("list");
                    KaraokeMemoValue v;
    				for(int i = 0; i < result.size(); i++){
    					v = new KaraokeMemoValue();
    					v.setArtistName(s_com.replaceIllegalChar(result.get(i).get("artist").textValue()));
    					v.setMusicName(s_com.replaceIllegalChar(result.get(i).get("music").textValue()));
    					v.setRequestNo(s_com.replaceIllegalChar(result.get(i).get("request_no").textValue()));
    					s_karaokeMemoValueMusicList.add(v);
    				}
	        	}
			}catch(Exception e){
				e.printStackTrace();
				// 追加読み込みの失敗では、読み込み済みの行を残す
				if(pageSeq == 1){
					s_karaokeMemoValueMusicList = new ArrayList<KaraokeMemoValue>();
				}
			}
			Message message = new Message();
			message.arg1 = 40;
			handlerEnd.sendMessage(message);
		}
	};

	private void entryMusic(boolean finishFlg, String artistName, String musicName, String requestNo){
        RecordItem record = new RecordItem();
        int processType = 1;

        // 重複チェック
        String musicId = s_dao.getMusicOverlapCheck(artistName, musicName);
        // Uses the machine of the running search, so the memo and the counters name the model that
        // was searched.
        String model = s_machineList.get(s_searchingMachinePosition).getModel();
        String memo = "";
        // An empty id from the duplicate check means a new song (type 1). Otherwise the memo is
        // merged: type 2 if the merge changed it, type 9 if it is already present.
        if("".equals(musicId)){
        	processType = 1; //新規登録
        	memo = "【リクエストNo.】\n" + model + ":" + requestNo;
        }else{
        	// メモにリクエストNo.を追加
        	RecordItem recordForCheck = s_dao.getMusicInfo(musicId);
        	memo = addRequestNo(recordForCheck.getMemo(), model, requestNo);
        	// Compared with a fresh read of the stored memo; an unchanged result means this
        	// model's request number is already recorded.
        	if(!memo.equals(s_dao.getMusicInfo(musicId).getMemo())){
        		processType = 2; //メモを書き換え
        	}else{
        		processType = 9; //処理なし
        	}
        }

        switch(processType){
	        case 1: //新規登録
	        	// 制限チェック
	        	if(s_com.isTrial() && "".equals(s_dao.getArtistId(artistName, false)) && s_dao.getArtistCount(false) >= 50){
			        // In trial mode a new song is refused if its artist is new and 50 artists
			        // exist, or if 100 songs exist; the early return also skips opening
			        // EntryActivity.
			        Toast.makeText(s_context, "お試し版ではこれ以上歌手を登録できません", Toast.LENGTH_SHORT).show();
			        return;
	        	}else if(s_com.isTrial() && s_dao.getMusicCount(false) >= 100){
			        Toast.makeText(s_context, "お試し版ではこれ以上曲を登録できません", Toast.LENGTH_SHORT).show();
			        return;
	        	}

	        	// 曲名のふりがな取得
	        	runnableGetFurigana run_getFurigana = new runnableGetFurigana(musicName);
	        	// The furigana thread is joined at once, so this blocks the calling main thread
	        	// until the lookup finishes. If join throws, the plain name is used as the
	        	// reading.
	        	run_getFurigana.start();
	        	String musicNameYomi = musicName;
	        	try{
	            	run_getFurigana.join();
	            	musicNameYomi = s_furigana;
	        	}catch(Exception e){

	        	}

	        	// The clean fields are produced by s_com.cleansing from the name and from its
	        	// reading.
	        	record.setMusicId(s_dao.getNewMusicId());
	        	record.setMusicName(musicName);
	        	record.setCleanMusicName(s_com.cleansing(musicName));
	        	record.setMusicNameYomi(musicNameYomi);
	        	record.setCleanMusicNameYomi(s_com.cleansing(musicNameYomi));
	        	// If the artist-name lookup for this id returns "", the artist is filled in from
	        	// the supplied name and a fetched reading; otherwise the stored name and reading
	        	// are reused.
	        	record.setArtistId(s_dao.getArtistId(artistName, true));
	        	if("".equals(s_dao.getArtistName(record.getArtistId(), false))){
		        	// 歌手登録
		        	runnableGetFurigana run_getFurigana_Ar = new runnableGetFurigana(artistName);
		        	run_getFurigana_Ar.start();
		        	String artistNameYomi = artistName;
		        	try{
		        		run_getFurigana_Ar.join();
		        		artistNameYomi = s_furigana;
		        	}catch(Exception e){

		        	}
	            	record.setArtistName(artistName);
		        	record.setCleanArtistName(s_com.cleansing(artistName));
		        	record.setArtistNameYomi(artistNameYomi);
		        	record.setCleanArtistNameYomi(s_com.cleansing(artistNameYomi));
	        	}else{
	            	String registeredArtistName = s_dao.getArtistName(record.getArtistId(), false);
	            	String artistNameYomi = s_dao.getArtistName(record.getArtistId(), true);
	            	record.setArtistName(registeredArtistName);
		        	record.setCleanArtistName(s_com.cleansing(registeredArtistName));
		        	record.setArtistNameYomi(artistNameYomi);
		        	record.setCleanArtistNameYomi(s_com.cleansing(artistNameYomi));
	        	}
	        	// New records start with neutral values: key "+0", no status, rating 0, not sung,
	        	// no lyrics.
	        	record.setKeyType("+");
	        	record.setKeyLevel(0);
	        	record.setStatus("");
	        	record.setRate(0);
	        	record.setSingFlag("");
	        	record.setSingCount(0);
	        	record.setLyrics("");
	        	record.setMemo(memo);
	        	s_dao.insertMusicRecord(record);

	        	// デンモク機種へ送信
		        new Thread(new runnableEntryDenmoku(artistName,musicName)).start();
		        // 登録件数のカウント
		        if("DAM".equals(model)){
		        	// Counts registrations per model in a named counter; models other than "DAM"
		        	// and "JOY" are not counted.
		        	s_com.variousCountUp(s_context, "DenmokuEntryDamCount");
		        }else if("JOY".equals(model)){
		        	s_com.variousCountUp(s_context, "DenmokuEntryJoyCount");
		        }

		        // The toast appears only when staying on this screen; the edit path opens
		        // EntryActivity below instead.
		        if(finishFlg){
			        Toast.makeText(s_context, "登録しました", Toast.LENGTH_SHORT).show();
		        }
	            s_com.dspReviewPopup(s_context);
				break;
	        case 2: //メモを書き換え
	        	// Memo update: reloads the stored record, replaces only its memo and saves it.
	        	record = s_dao.getMusicInfo(musicId);
	            record.setMemo(memo);
	            s_dao.updateMusicRecord(record, false);
	            if(!finishFlg){
	            	Toast.makeText(s_context, "メモにリクエストNo.を追加", Toast.LENGTH_SHORT).show();
	            }
	        	break;
	        case 9: //すでに登録されている場合
	        	if(finishFlg){
	        		Toast.makeText(s_context, "その曲は既に登録されています", Toast.LENGTH_SHORT).show();
	        	}else{
		        	// Already registered: the record is loaded only when EntryActivity needs its
		        	// ids.
		        	record = s_dao.getMusicInfo(musicId);
	        	}
	        	break;
	        default:
	        	break;
        }
        // On the edit path the new or existing record's music and artist ids are passed to
        // EntryActivity.
        if(!finishFlg){
			Intent intent = new Intent(s_context, EntryActivity.class);
			intent.putExtra("MUSIC_ID", record.getMusicId());
			intent.putExtra("ARTIST_ID", record.getArtistId());
			startActivityForResult(intent, 0);
        }
	}

	private String addRequestNo(String currentMemo, String model, String requestNo){

		// A memo that already holds both "DAM:" and "JOY:" is returned unchanged, so entryMusic
		// treats it as already registered.
		if(currentMemo.indexOf("DAM:") >= 0 && currentMemo.indexOf("JOY:") >= 0){
			return currentMemo;
		}

		// Lets only the first line holding either model tag be changed. If no line has one, a new
		// request-number block is appended at the end.
		boolean lineFlg = true;
		String[] currentMemos = currentMemo.split("\n");
		StringBuilder sb = new StringBuilder();

		for(int i = 0; i < currentMemos.length; i++){
			// With model "DAM", the first "JOY:" line gets "DAM:" plus the number placed before
			// it. With a "DAM:" line first, the memo is kept as it is.
			if(lineFlg && "DAM".equals(model) && currentMemos[i].indexOf("JOY:") >= 0){
				if(i > 0){
					sb.append("\n");
				}
				currentMemos[i] = "DAM:" + requestNo + "\n" + currentMemos[i];
				sb.append(currentMemos[i]);
				lineFlg = false;
			}else if(lineFlg && "DAM".equals(model) && currentMemos[i].indexOf("DAM:") >= 0){
				if(i > 0){
					sb.append("\n");
				}
				sb.append(currentMemos[i]);
				lineFlg = false;
			}else if(lineFlg && "JOY".equals(model) && currentMemos[i].indexOf("DAM:") >= 0){
				if(i > 0){
					sb.append("\n");
				}
				currentMemos[i] = currentMemos[i] + "\nJOY:" + requestNo;
				sb.append(currentMemos[i]);
				lineFlg = false;
			}else if(lineFlg && "JOY".equals(model) && currentMemos[i].indexOf("JOY:") >= 0){
				if(i > 0){
					sb.append("\n");
				}
				sb.append(currentMemos[i]);
				lineFlg = false;
			}else{
				if(i > 0){
					sb.append("\n");
				}
				sb.append(currentMemos[i]);
			}
		}

		// Example: memo "good key", model DAM, number 5678. No line matches, giving "good
		// key\n【リクエストNo.】\nDAM:5678".
		if(lineFlg){
			if(sb.toString().length() > 0){
				sb.append("\n");
			}
			sb.append("【リクエストNo.】\n" + model + ":" + requestNo);
		}
		return sb.toString();
	}

	// ハンドラ ===============================
    // Handler 処理が終わったら非同期で行う処理
	private final Handler handlerEnd = new Handler(){
		public void handleMessage(Message message){

			textView_search_message.setVisibility(View.GONE);
			textView_search_message.setText("");

			// Re-enables the search button when the text box is not empty, for every reply,
			// including ignored ones.
			if("".equals(editText_denmoku_search.getText().toString())){
				btn_denmoku_search.setEnabled(false);
				btn_denmoku_search.setTextColor(s_buttonTextDisable);
			}else{
				btn_denmoku_search.setEnabled(true);
				btn_denmoku_search.setTextColor(s_buttonTextEnable);
			}
			// Replies arriving while neither flag is set, or both are, change nothing beyond the
			// button and message reset above.
			if((s_mainThreadFlag && !s_subThreadFlag) || (!s_mainThreadFlag && s_subThreadFlag)){
				boolean invisiableFooterFlg = true;
				switch(message.arg1){
				case 10:
					List<String> list = new ArrayList<String>();
					int machinePosition = 0;
					// Machines are listed by name. If several names match the saved one, the last
					// match is selected; if none match, the first is.
					for(int i = 0; i < s_machineList.size(); i++){
						list.add(s_machineList.get(i).getMachineName());
						if(s_selectedMachineName.equals(s_machineList.get(i).getMachineName())){
							machinePosition = i;
						}
					}

			        ArrayAdapter<String> adapter = new ArrayAdapter<String>(s_context, android.R.layout.simple_spinner_item, list);
			        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					spn_machine.setAdapter(adapter);
					spn_machine.setSelection(machinePosition);
					break;
				case 11:
					btn_denmoku_search.setEnabled(false);
					btn_denmoku_search.setTextColor(s_buttonTextDisable);
					textView_search_message.setVisibility(View.VISIBLE);
					textView_search_message.setText("検索できる機種が見つかりませんでした。\n再度デンモク画面を開きなおしてください。");
					break;
	            case 20:
	            	// If an artist page arrives after the user has already drilled into an artist,
	            	// the song view is left alone and the footer is kept.
	            	if(!s_artistSearchingFlag){
	            		visibleFooter();
						invisiableFooterFlg = false;
	            		break;
	            	}
					// Appends only the rows beyond the adapter's count, so the first page and
					// later pages share this path.
					s_viewAdapter = setViewAdapter(s_viewAdapter, s_karaokeMemoValueArtistList, "artist");
					s_viewAdapter.notifyDataSetChanged();
	               	if(s_karaokeMemoValueArtistList.size() == 0){
	           			textView_search_message.setVisibility(View.VISIBLE);
	           			textView_search_message.setText("検索条件に該当する歌手が見つかりませんでした。\n※検索サイトがメンテナンス中、もしくは検索結果が多すぎる可能性があります。");
	                }
					textView_search_result.setText(s_searchResultCount + "件ヒット");
	            	break;
	            case 30:
	            case 40:
					// Both song workers, one for an artist's songs and one for keyword songs,
					// refresh the song list the same way.
					s_viewAdapter = setViewAdapter(s_viewAdapter, s_karaokeMemoValueMusicList, "music");
	                s_viewAdapter.notifyDataSetChanged();
	               	if(s_karaokeMemoValueMusicList.size() == 0){
	           			textView_search_message.setVisibility(View.VISIBLE);
	           			textView_search_message.setText("検索条件に該当する曲名が見つかりませんでした。\n※検索サイトがメンテナンス中、もしくは検索結果が多すぎる可能性があります。");
	                }
					textView_search_result.setText(s_searchResultCount + "件ヒット");
	            	break;
				default:
					break;
				}
				// Clears whichever flag was set, which ends this load and allows onScroll to start
				// the next one.
				if(s_mainThreadFlag && !s_subThreadFlag){
					s_mainThreadFlag = false;
				}else if(!s_mainThreadFlag && s_subThreadFlag){
					s_subThreadFlag = false;
				}
				if(invisiableFooterFlg){
					invisibleFooter();
				}
			}
			// The sub flag is cleared after every reply, including ignored ones.
			s_subThreadFlag = false;
		}
	};

	// デンモク機種へ送信
	public class runnableEntryDenmoku implements Runnable {
		/**
		 * Sends the registered artist and song with the search's model, machine name and
		 * ANDROID_ID to s_api.entryDenmoku on a background thread, and ignores the result.
		 */
		String artist = "";
		String music = "";

		public runnableEntryDenmoku(String artistName, String musicName){
			artist = artistName;
			music = musicName;
		}

		public void run() {
			String model = s_machineList.get(s_searchingMachinePosition).getModel();
			String machineName = s_machineList.get(s_searchingMachinePosition).getMachineName();
			String aid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			s_api.entryDenmoku(artist, music, model, machineName, aid);
		}
	}

	/**
	 * A Thread despite its name. It writes the reading of word to s_furigana, or the word itself
	 * if the request or parsing fails. entryMusic joins each instance before starting the next, so
	 * they never overlap.
	 */
	public class runnableGetFurigana extends Thread {
		String word = "";
		public runnableGetFurigana(String furiganaWord){
			this.word = furiganaWord;
		}
		public void run(){
			s_furigana = "";
			try{
				ObjectMapper mapper = new ObjectMapper();
	            JsonNode node = mapper.readTree(s_api.getFurigana(word));
	            JsonNode result = node.get("result");
	            s_furigana = result.get("furigana").asText();
			}catch(Exception e){
				s_furigana = word;
			}
		}
	}


	//リストビューをカスタム
    //リストビューの値を管理する
    private class ViewItem{
        /**
         * One list row. listSeqNo is the 1-based row number, and listType "artist" hides the song
         * fields in getView.
         */
        private String artistName;
        private String musicName;
    	private int listSeqNo;
    	private String listType;
        private boolean registeredFlg;

        private ViewItem(String artistName, String musicName, int listSeqNo, String listType){
            this.artistName = artistName;
            this.musicName = musicName;
           	this.listSeqNo = listSeqNo;
        	this.listType = listType;
        }
    }

  //リストビューの画面項目を管理する
    private class ViewItemAdapter extends ArrayAdapter<ViewItem>{
    	/**
    	 * The row view fields are reassigned on every getView call and refer only to the row being
    	 * bound.
    	 */
    	private Activity context;
    	private int resourceId;
    	private LinearLayout layout_list_view = null;
    	private TextView denmoku_list_artist_name = null;
    	private TextView denmoku_list_music_name = null;
    	private TextView denmoku_list_seq = null;
    	private TextView denmoku_list_registered_flag = null;

    	public ViewItemAdapter(Activity context, int items) {
    		super(context, items);
    		resourceId = items;
    		this.context = context;
    	}

    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		ViewItem item=getItem(position);

    		// Recycles convertView when the list supplies one and inflates the layout only when
    		// needed.
    		if (convertView==null) {
    			convertView=context.getLayoutInflater().inflate(resourceId, null);
    		}

    		layout_list_view = (LinearLayout)convertView.findViewById(R.id.layout_list_view);
    		denmoku_list_artist_name = (TextView) convertView.findViewById(R.id.denmoku_list_artist_name);
    		denmoku_list_music_name = (TextView) convertView.findViewById(R.id.denmoku_list_music_name);
    		denmoku_list_seq = (TextView) convertView.findViewById(R.id.denmoku_list_seq);
    		denmoku_list_registered_flag = (TextView) convertView.findViewById(R.id.denmoku_list_registered_flag);

    		// Keeps the sub text colour for the registered mark's grey state; artist rows do not
    		// use it.
    		int textSubColor = s_textSubBlack;
    		switch(s_appTheme){
    		case 0://黒
    			layout_list_view.setBackgroundResource(R.drawable.list_back_black);
    			denmoku_list_seq.setTextColor(s_textSubBlack);
    			if(item.listType.equals("artist")){
    				//歌手リストの場合
            		denmoku_list_artist_name.setTextColor(s_textMainBlack);
    			}else{
    				//曲リストの場合
            		denmoku_list_artist_name.setTextColor(s_textSubBlack);
            		denmoku_list_music_name.setTextColor(s_textMainBlack);
            		denmoku_list_registered_flag.setTextColor(s_textSubBlack);
            		textSubColor = s_textSubBlack;
    			}
    			break;
    		case 1://白
    			layout_list_view.setBackgroundResource(R.drawable.list_back_white);
    			denmoku_list_seq.setTextColor(s_textSubWhite);
    			if(item.listType.equals("artist")){
    				//歌手リストの場合
    				denmoku_list_artist_name.setTextColor(s_textMainWhite);
    			}else{
    				//曲リストの場合
    				denmoku_list_artist_name.setTextColor(s_textSubWhite);
    				denmoku_list_music_name.setTextColor(s_textMainWhite);
    				denmoku_list_registered_flag.setTextColor(s_textSubWhite);
    				textSubColor = s_textSubWhite;
    			}
    			break;
	    	default:
	    		break;
	    	}

    		denmoku_list_artist_name.setText(item.artistName );
			denmoku_list_seq.setText(String.valueOf(item.listSeqNo)  );
			// Only song rows show a song name and the registered mark; artist rows leave these
			// views untouched.
			if(!item.listType.equals("artist")){
				if(item.musicName != null){
    				denmoku_list_music_name.setText(item.musicName );

    				if(s_com.isRegistered(context)){
    		    		denmoku_list_registered_flag.setVisibility(View.VISIBLE);
    		    		// Queries the database on every bind. A non-empty id means the song is
    		    		// registered, which colours the mark green.
    		    		if(!"".equals(s_dao.getMusicOverlapCheck(item.artistName, item.musicName))){
    		    			denmoku_list_registered_flag.setTextColor(0xFF00CC33);
    		    		}else{
    		    			denmoku_list_registered_flag.setTextColor(textSubColor);
    		    		}
				    }else{
    		    		denmoku_list_registered_flag.setVisibility(View.GONE);
				    }
				}
			}

    		return convertView;
    	}
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the screen when no artist is chosen. Otherwise it returns to the artist
        // list and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			if("".equals(s_selectedArtistVal.getArtistName())){
	        	finish();
			}else{
				// アーティスト検索に戻す
				s_selectedArtistVal = new KaraokeMemoValue();
		       	// Clearing both flags makes handlerEnd ignore any reply from a load still running.
		       	s_mainThreadFlag = false;
		      	s_subThreadFlag = false;
				s_pageSeq = s_savePageSeq;
				s_pageSeqNow = s_savePageSeqNow;
				s_searchResultCount = s_saveSearchResultCount;
		      	s_artistSearchingFlag = true;
				s_searchType = 1;
		        s_viewAdapter = new ViewItemAdapter(DenmokuSearchActivity.this, R.layout.listview_denmoku_search_artist);
				// The new adapter starts empty, so setViewAdapter refills it from the whole artist
				// list.
				s_viewAdapter = setViewAdapter(s_viewAdapter, s_karaokeMemoValueArtistList, "artist");
		        s_viewAdapter.notifyDataSetChanged();
		        invisibleFooter();
		        denmoku_search_list.setAdapter(s_viewAdapter);
		        // Restores the scroll position saved when the artist was tapped.
		        denmoku_search_list.setSelectionFromTop(s_selectedArtistPosition, s_selectedArtistOffset);
				textView_search_result.setText(s_searchResultCount + "件ヒット");
			}

			return true;
		}
		return false;
	}

	private ArrayAdapter<ViewItem> setViewAdapter(ArrayAdapter<ViewItem> adapter, ArrayList<KaraokeMemoValue> list, String listType){
        // Appends list items from index adapter.getCount() onward. For example, an adapter with 20
        // rows and a list of 45 gains rows numbered 21 to 45.
        for(int i = adapter.getCount(); i < list.size(); i++){
        	adapter.add(new ViewItem(list.get(i).getArtistName(), list.get(i).getMusicName(), (i+1), listType));
        }
        return adapter;
	}
}

/*
 * Shows a simple menu of icon buttons, each opening another screen through startActivityForResult
 * with its own request code. onCreate builds a CommonUtil helper, applies the saved theme and
 * button text color, picks the landscape or portrait button container, and shows a return button
 * in display modes 0 and 1. onResume shows and loads a banner ad only for trial users. The display
 * mode from CommonUtil also drives onActivityResult and the back key. In mode 3 any returning
 * child closes this screen with result 1; modes 2 and 3 ask before leaving; other modes finish
 * with result 0.
 */
package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import common.CommonUtil;

public class SimpleModeActivity extends Activity{

	/**
	 * The activity itself, used as the Context for CommonUtil calls, intents and the exit dialog.
	 */
	private final Context s_context = this;
	/**
	 * Result reported by btnGoHome. It starts at 0, becomes 1 when a child returns in display mode
	 * 3, and is reset to 0 on the back key in other modes.
	 */
	private int s_returnCode = 0;
	/**
	 * Created in onCreate, and every other method dereferences it, so they depend on onCreate
	 * having run first.
	 */
	private CommonUtil s_com = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Must precede setContentView; the platform throws if a window feature is requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        //共通処理クラスのインスタンス化
		s_com = new CommonUtil(
				getResources().getString(R.string.app_type)
				,getResources().getString(R.string.app_id)
				,Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)
		);
        // Applied before setContentView so the layout is inflated with the chosen theme.
        s_com.setAppTheme(s_context);

		setContentView(R.layout.mode_simple);
		
		// ボタンオブジェクト取得
		Button btn_icon_artist = (Button)findViewById(R.id.btn_icon_artist);
		Button btn_icon_music = (Button)findViewById(R.id.btn_icon_music);
		Button btn_icon_entry = (Button)findViewById(R.id.btn_icon_entry);
		Button btn_icon_search = (Button)findViewById(R.id.btn_icon_search);
		Button btn_icon_denmoku = (Button)findViewById(R.id.btn_icon_denmoku);
		Button btn_icon_ranking = (Button)findViewById(R.id.btn_icon_ranking);
		Button btn_icon_random = (Button)findViewById(R.id.btn_icon_random);
		Button btn_icon_management = (Button)findViewById(R.id.btn_icon_management);
		
		// A second set of the same eight buttons; each branch below colors both sets identically.
		Button btn_icon_artist2 = (Button)findViewById(R.id.btn_icon_artist2);
		Button btn_icon_music2 = (Button)findViewById(R.id.btn_icon_music2);
		Button btn_icon_entry2 = (Button)findViewById(R.id.btn_icon_entry2);
		Button btn_icon_search2 = (Button)findViewById(R.id.btn_icon_search2);
		Button btn_icon_denmoku2 = (Button)findViewById(R.id.btn_icon_denmoku2);
		Button btn_icon_ranking2 = (Button)findViewById(R.id.btn_icon_ranking2);
		Button btn_icon_random2 = (Button)findViewById(R.id.btn_icon_random2);
		Button btn_icon_management2 = (Button)findViewById(R.id.btn_icon_management2);
		
		//★デフォルトテーマの場合の文字の色変更
		int appTheme = s_com.getAppTheme(s_context);
        
        // 色をintで取得します。
		int textBlack = getResources().getColor(R.color.menuTextBlack);
		// The white text color is taken from the menuBackWhite resource.
		int textWhite = getResources().getColor(R.color.menuBackWhite);
		
		// テーマに応じて文字の色を設定
        switch (appTheme){
        // Only theme 1 gets black text; theme 0 and any other value, including unexpected ones,
        // fall to white.
        case 0 :
        	btn_icon_artist.setTextColor(textWhite);
    		btn_icon_music.setTextColor(textWhite);
    		btn_icon_entry.setTextColor(textWhite);
    		btn_icon_search.setTextColor(textWhite);
    		btn_icon_denmoku.setTextColor(textWhite);
    		btn_icon_ranking.setTextColor(textWhite);
    		btn_icon_random.setTextColor(textWhite);
    		btn_icon_management.setTextColor(textWhite);
    		
    		btn_icon_artist2.setTextColor(textWhite);
    		btn_icon_music2.setTextColor(textWhite);
    		btn_icon_entry2.setTextColor(textWhite);
    		btn_icon_search2.setTextColor(textWhite);
    		btn_icon_denmoku2.setTextColor(textWhite);
    		btn_icon_ranking2.setTextColor(textWhite);
    		btn_icon_random2.setTextColor(textWhite);
    		btn_icon_management2.setTextColor(textWhite);
            break;
        case 1 :
        	btn_icon_artist.setTextColor(textBlack);
    		btn_icon_music.setTextColor(textBlack);
    		btn_icon_entry.setTextColor(textBlack);
    		btn_icon_search.setTextColor(textBlack);
    		btn_icon_denmoku.setTextColor(textBlack);
    		btn_icon_ranking.setTextColor(textBlack);
    		btn_icon_random.setTextColor(textBlack);
    		btn_icon_management.setTextColor(textBlack);
    		
    		btn_icon_artist2.setTextColor(textBlack);
    		btn_icon_music2.setTextColor(textBlack);
    		btn_icon_entry2.setTextColor(textBlack);
    		btn_icon_search2.setTextColor(textBlack);
    		btn_icon_denmoku2.setTextColor(textBlack);
    		btn_icon_ranking2.setTextColor(textBlack);
    		btn_icon_random2.setTextColor(textBlack);
    		btn_icon_management2.setTextColor(textBlack);
    		break;
        default :
        	btn_icon_artist.setTextColor(textWhite);
    		btn_icon_music.setTextColor(textWhite);
    		btn_icon_entry.setTextColor(textWhite);
    		btn_icon_search.setTextColor(textWhite);
    		btn_icon_denmoku.setTextColor(textWhite);
    		btn_icon_ranking.setTextColor(textWhite);
    		btn_icon_random.setTextColor(textWhite);
    		btn_icon_management.setTextColor(textWhite);
    		
    		btn_icon_artist2.setTextColor(textWhite);
    		btn_icon_music2.setTextColor(textWhite);
    		btn_icon_entry2.setTextColor(textWhite);
    		btn_icon_search2.setTextColor(textWhite);
    		btn_icon_denmoku2.setTextColor(textWhite);
    		btn_icon_ranking2.setTextColor(textWhite);
    		btn_icon_random2.setTextColor(textWhite);
    		btn_icon_management2.setTextColor(textWhite);
        }
		
		////////////////////////////////////////////////////////////////
		///回転処理定義
		///////////////////////////////////////////////////////////////
		
		//画面の向きに応じて縦用・横用のレイアウトを切り替える
        int orientation = getResources().getConfiguration().orientation;
        // Landscape shows layout_yoko and hides layout_tate; portrait or any undefined orientation
        // shows layout_tate. GONE also removes the hidden container from measurement.
        LinearLayout linear_tate = (LinearLayout)this.findViewById(R.id.layout_tate);
        LinearLayout linear_yoko = (LinearLayout)this.findViewById(R.id.layout_yoko);

        //横向き時
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
        	linear_tate.setVisibility(View.GONE);
        	linear_yoko.setVisibility(View.VISIBLE);
        //縦向き時
        }else{
        	linear_tate.setVisibility(View.VISIBLE);
        	linear_yoko.setVisibility(View.GONE);
        }
		
		
		//==============================
		//  親モード調整
		//==============================
		int nDspMode = s_com.getDspMode(s_context);
		// Modes 0 and 1 reveal the return button; modes 2, 3 and any other value leave it as the
		// layout defines it.
		switch(nDspMode ){
		
		case 0 :
		case 1 :
			Button btnReturn = (Button)findViewById(R.id.btn_mode_return);
			btnReturn.setVisibility(View.VISIBLE);
			break;
			
		case 2 :
			break;
		case 3 :
			break;
		}
		
    }
	
	/**
	* レジューム
	*/
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// Runs on every resume, not only the first.
		MobileAds.initialize(s_context);
		
		AdView adView = (AdView) findViewById(R.id.adView);
        
        //非課金ユーザーの場合
        if(s_com.isTrial()){
        	// For trial users a fresh AdRequest is built and loaded on each resume; otherwise the
        	// view is set to GONE so it takes no space.
        	adView.setVisibility(View.VISIBLE);
        	
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }else{
        	adView.setVisibility(View.GONE);
        }
	}
	
	//ホームボタン押下
    public void btnGoHome(View v){
    	// Passes whatever s_returnCode holds, so after a mode 3 return it would report 1.
    	setResult(s_returnCode);
    	finish();
    }
	
	//公式サイト ボタン
    public void btnGoOfficialSite(View v){

    	//カウントアップ
    	s_com.variousCountUp(s_context, "OfficialSiteCount");
    	
    	// Opens a web page through any app that handles ACTION_VIEW; startActivity throws
    	// ActivityNotFoundException if no app does.
    	Intent intent = new Intent(Intent.ACTION_VIEW);
        
        if(s_com.isPro()){
        	intent.setData(Uri.parse("https://songnotes.example/?ref=app_pro"));
        }else if(s_com.isPro()){
        	intent.setData(Uri.parse("https://songnotes.example/?ref=app_lite"));
        }else{
        	intent.setData(Uri.parse("https://songnotes.example/?ref=app_trial"));
        }
        
        s_context.startActivity(intent);
    }
    
    //公式Twitter ボタン
    public void btnGoTwitter(View v){
    	//カウントアップ
    	s_com.variousCountUp(s_context, "OfficialTwitterCount");
    	
    	// Same pattern as the site button, but bumps the OfficialTwitterCount counter.
    	Intent intent = new Intent(Intent.ACTION_VIEW);
        
        intent.setData(Uri.parse("https://twitter.com/songnotes_app"));
        
        s_context.startActivity(intent);
    }
    
    /**
     * アーティストボタン
     */
    public void btnArtist(View v){
    	// Artist, music, search and random all open KaraokeMemoActivity, told apart only by the
    	// string extras DSP_ID "1" to "4".
    	Intent intent = new Intent(s_context, KaraokeMemoActivity.class);

        intent.putExtra("DSP_ID", "1");
		
    	startActivityForResult(intent, 1);
    }
    
    /**
     * 曲名ボタン
     */
    public void btnMusic(View v){
    	Intent intent = new Intent(s_context, KaraokeMemoActivity.class);

        intent.putExtra("DSP_ID", "2");
		
    	startActivityForResult(intent, 2);
    }
    
    /**
     * 新規登録ボタン
     */
    public void btnEntry(View v){
    	Intent intent = new Intent(s_context, EntryActivity.class);

	    // Both IDs are sent as empty strings rather than left out of the intent.
	    intent.putExtra("ARTIST_ID", "");
		intent.putExtra("MUSIC_ID", "");
		
    	// Request code 3 is the one onActivityResult inspects to decide on the review popup.
    	startActivityForResult(intent, 3);
    }
    
    /**
     * 検索ボタン
     */
    public void btnSearch(View v){
    	Intent intent = new Intent(s_context, KaraokeMemoActivity.class);

        intent.putExtra("DSP_ID", "3");
		
    	startActivityForResult(intent, 4);
    }
    
    /**
     * 電目検索ボタン
     */
    public void btnDenmoku(View v){
    	
    	Intent intent = new Intent(s_context, DenmokuSearchActivity.class);
		
    	startActivityForResult(intent, 5);
    }
    
    /**
     * ランキングボタン
     */
    public void btnRanking(View v){
    	
    	Intent intent = new Intent(s_context, RankingActivity.class);
		
    	// Request codes do not follow button order: ranking uses 7 while random uses 6.
    	startActivityForResult(intent, 7);
    }
    
    /**
     * ランダムボタン
     */
    public void btnRandom(View v){
    	Intent intent = new Intent(s_context, KaraokeMemoActivity.class);

        intent.putExtra("DSP_ID", "4");
		
    	startActivityForResult(intent, 6);
    }
    
    /**
     * 管理ボタン
     */
    public void btnManagement(View v){
    	Intent intent = new Intent(s_context, ManagementActivity.class);
		
    	// Request code 8 makes onActivityResult restart this screen when management returns.
    	startActivityForResult(intent, 8);
    }
    
    //==============================
    //  初期化・コールバック
    //==============================

   	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
   		// The mode check comes before the request code. So in mode 3 every child's return,
   		// whatever its code or result, closes this screen with result 1 and also stores 1 in
   		// s_returnCode.
   		if(s_com.getDspMode(s_context) == 3){
   			s_returnCode = 1;
		   	setResult(1);
		   	finish();
   		}else{
		   	switch(requestCode) {
	   			case 3 :
	   				// Only result 1 shows the review popup; RESULT_OK (-1) and RESULT_CANCELED (0)
	   				// do not.
	   				if(resultCode == 1){
	   					//登録完了時　ポップアップ
	   					s_com.dspReviewPopup(s_context);
	   				}
	   				break;
	   			//管理モードからの戻り値
	   			case 8 :
	   				
	   				//画面再起動
				    Intent intent = getIntent();
				    // Relaunches with this screen's own launching intent so onCreate runs again
				    // and re-reads theme and display mode. Transitions are suppressed around both
				    // finish and startActivity so the swap shows no animation.
				    overridePendingTransition(0, 0);
				    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				    finish();

				    overridePendingTransition(0, 0);
				    startActivity(intent);
	   				break;
		   	}
   		}
    }

   	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key is handled here; other keys return false and get default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
	
			// In modes 2 and 3 back asks for confirmation; getDspMode is read twice in this test.
			if(s_com.getDspMode(s_context) == 2 || s_com.getDspMode(s_context) == 3){
				AlertDialog.Builder ad = new AlertDialog.Builder(s_context);
				 
				ad.setTitle("確認メッセージ");
				ad.setMessage("アプリを終了しますか？");
				// finish closes this screen, then moveTaskToBack(true) sends the whole task to the
				// background.
				ad.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				    	//見た目上アプリを終了したように閉じる
						finish();
						//裏に回す
						moveTaskToBack(true);
				    }
				});
				// A null listener simply dismisses the dialog and keeps the screen open.
				ad.setNegativeButton("いいえ", null);
				ad.show();
	    		// Returning true consumes the key, so the default back handling does not also
	    		// close the screen.
	    		return true;
			}else{
		    	// Outside modes 2 and 3, back resets s_returnCode and reports 0 to the caller
		    	// before closing.
		    	s_returnCode = 0;
		    	setResult(0);
		    	finish();
		    	return true;
			}
		}
		return false;
	}
}

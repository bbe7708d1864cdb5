/*
 * Serves as the launch screen where the user picks the simple or dynamic mode, and runs startup
 * housekeeping around that choice. onCreate applies the theme, loads system data, counts startups
 * and sends user info on a worker thread. Each onStart runs a chain: versionUp may show a
 * first-boot or update dialog; if it returns false, latestVersionCheck may start a version fetch;
 * only when both return false does it send usage info when due, open a saved display mode and set
 * title visibility. Worker runnables report to handlerEnd with a code in arg1, and for codes 0 and
 * 2 the handler re-enters the chain through refresh(false), which calls onStart again.
 */
package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import common.CommonUtil;
import common.api;

import java.text.SimpleDateFormat;
import java.util.Date;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;

public class ModeSelectActivity extends Activity {
	/**
	 * Alias for this activity, so the anonymous listeners, runnables and handlerEnd can build
	 * dialogs, read preferences and start intents.
	 */
	private final Context s_context = this;
	private CheckBox s_dspCheck = null;
	private ProgressDialog s_progressDialog = null;
	/**
	 * Installed version code captured by latestVersionCheck, or 0 if the package lookup fails;
	 * handlerEnd compares it with s_latestVersion.
	 */
	private int s_nowVersion = 0;
	/**
	 * Written by runnableGetLatestVersion on a worker thread and read in handlerEnd only after
	 * that runnable posts code 2.
	 */
	private int s_latestVersion = 0;
	/**
	 * Theme value saved at creation; onActivityResult compares it with the current theme to decide
	 * whether the activity must be recreated.
	 */
	private int s_saveTheme = 0;

	private CommonUtil s_com = null;

	private api s_api = null;
	private RecordDaoItem s_dao = new RecordDaoItem(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// タイトルバー非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 汎用クラス定義
		s_com = new CommonUtil(
				getResources().getString(R.string.app_type), 
				getResources().getString(R.string.app_id),
				Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

		s_api = new api(
				getResources().getString(R.string.app_type), 
				getResources().getString(R.string.app_id),
				Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		
		// テーマを設定
		s_com.setAppTheme(s_context);

		// 保存したテーマを取得（recrete回避用）
		s_saveTheme = s_com.getAppTheme(s_context);

		setContentView(R.layout.mode_select);

		// When checked, the mode buttons store the chosen mode so that dspModeCheck opens it
		// directly on later starts.
		s_dspCheck = (CheckBox) findViewById(R.id.chk_next_dsp_flg);

		// システム設定を取得（初回起動時は登録され、曲・歌手・タグの発番ができるようになる）
		s_dao.getSystemData();

		// 起動回数カウントアップ
		s_com.variousCountUp(s_context, "StartupCount");

		// ユーザー情報送信
		new Thread(runnableSendInfo).start();

		// コピーライトを表示
		setCopyright();
	}

	@Override
	protected void onResume() {
		super.onResume();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(s_context);

        // Runs on every resume, so in the trial edition a new ad request is made each time the
        // screen returns to the foreground; other editions hide the view.
        AdView mAdView = (AdView) findViewById(R.id.adView);

        if (s_com.isTrial()) {
        	mAdView.setVisibility(View.VISIBLE);
        	// Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.
            mAdView.loadAd(adRequest);
        } else {
        	mAdView.setVisibility(View.GONE);
        }
	}

	@Override
	protected void onStart() {
		super.onStart();

		// バージョンアップダイアログ表示
		if (versionUp() == false){
			// Only reached when no update dialog is showing; true means a fetch thread has
			// started, and the rest of startup resumes later from handlerEnd through
			// refresh(false).
			if (latestVersionCheck() == false) {
				// 利用情報送信
				if (true == s_com.isInfoSendTime(
						 s_context, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))){
					// This runnable posts code 1, which handlerEnd has no case for, so its only
					// effect there is progressDialogStop.
					new Thread(runnableSendUsageInfo).start();
				}

				// 表示モード確認
				dspModeCheck();

				// アプリタイトルを表示
				dspAppTitle();
			}
		}
		
	}

    /**
     * When this callback is delivered, only the title visibility is recomputed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);

		// アプリタイトルを表示
		dspAppTitle();
    }

    private void dspAppTitle() {
    	// 現在の画面の向きを取得
        int orientation = getResources().getConfiguration().orientation;
        LinearLayout layout = (LinearLayout)findViewById(R.id.layout_title);
        // The title block is hidden in landscape and shown for every other orientation value.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	layout.setVisibility(View.GONE);
        } else {
        	layout.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Returns true only in the pro edition when update checks are enabled and due and a network is
	 * active; then a spinner is shown until handlerEnd receives code 2.
	 */
	private boolean latestVersionCheck() {
		// 最新バージョン取得・比較（プロ版のみ）
		if(s_com.isPro() == false) return false;
		
		if (s_com.isUpdateCheck(s_context)
				&& s_com.isUpdateCheckTime(s_context, false)) {
			// 現在バージョン取得
			try {
				s_nowVersion = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				s_nowVersion = 0;
			}

			// ネットワーク接続確認
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

	        // With no active network it returns false, so onStart continues with mode handling and
	        // no spinner is left open.
	        if(netInfo == null) {
	        	return false;
	        }

			// プログレスバー表示
			progressDialogStart("最新バージョンチェック中...", false);

			new Thread(runnableGetLatestVersion).start();
			return true;
		}
		return false;
	}

	/**
	 * Returns true only in the pro edition when the stored version differs from the installed one
	 * and a non-empty update message exists; the dialog's button then continues startup.
	 */
	private boolean versionUp() {
		// アップデート処理
		PackageInfo packageInfo = null;

		int firstVersionCode = 0;
		String firstVersionName = "";
		int updateVersionCode = 0;
		String updateVersionName = "";

		// プリファレンスの読み込み
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(s_context);
		SharedPreferences.Editor editor = preferences.edit();

		// パッケージ情報の取得
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}


		// 初期バージョンを取得（初回起動でない場合）
		firstVersionCode = preferences.getInt("FirstVersionCode", packageInfo.versionCode);
		firstVersionName = preferences.getString("FirstVersionName", packageInfo.versionName);

		// アップデートしているかを確認
		updateVersionCode = preferences.getInt("VersionCode", packageInfo.versionCode);
		updateVersionName = preferences.getString("VersionName", packageInfo.versionName);

		if(s_com.isPro() == false) {
			// FirstBoot 0 together with a stored VersionCode equal to the installed one means a
			// fresh install; an upgrade from a build that saved a lower VersionCode shows no
			// first-boot message.
			if(preferences.getInt("FirstBoot", 0) == 0 && updateVersionCode == packageInfo.versionCode) {
				// 初回起動時だけ表示するメッセージ（無料版のみ）
				AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
				builder.setTitle("初回メッセージ");  
				if(s_com.isLite() == true) {
					builder.setMessage("このアプリはライト版です。\n" +
							"登録できる件数に制限はありませんが、一部機能が制限されています。");
				} else if(s_com.isTrial() == true) {
					builder.setMessage("このアプリはお試し版です。\n" +
							"登録できる件数は以下の通りです。\n歌手：50件" +
							"\n曲：100件\nタグ：10件");
				}
				builder.setPositiveButton("閉じる", null);
				builder.setCancelable(false);
				builder.show();
			}
		}

		// 各バージョン情報をプリファレンスに保持
		editor.putInt("FirstVersionCode", firstVersionCode);
		editor.putString("FirstVersionName", firstVersionName);
		editor.putInt("VersionCode", packageInfo.versionCode);
		editor.putString("VersionName", packageInfo.versionName);
		editor.putInt("FirstBoot", 1);
		editor.commit();

		if(s_com.isPro() == false) {
			// プロ版以外は以降の処理を行わない
			return false;
		}

		if (packageInfo != null){
			// 起動時のバージョンと以前起動時のバージョンが同一でない場合は情報取得
			if(updateVersionCode != packageInfo.versionCode) {
				// Example: stored 65 and installed 66 passes on the code alone; stored 70 "4.8"
				// and installed 66 "4.7.1" passes because the names differ. Equal codes never
				// reach here because of the check above.
				if ((packageInfo.versionCode > updateVersionCode)
						|| (packageInfo.versionCode <= updateVersionCode
								&& packageInfo.versionName.equals(updateVersionName) != true)) {

					// 確実に初回起動ページに遷移させないために、rootフラグを初期化
					RecordItem item = new RecordItem();
					item.setRootFlag("0");
					s_dao.updateSystemData(item);

					//---------------------------------------------------
					// アップデート時実行処理
					//---------------------------------------------------
					// 最終情報送信時刻を"0"にセット
					if (true == s_com.isUpdateInfoSend(updateVersionCode)) {
						editor.putString("AndroidId",
								Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
						editor.putLong("InfoSendTime", 0L);
						editor.commit();
					}

					if(true == s_com.isUpdateInfoSendCheckInitialization(updateVersionCode)) {
						// 情報送信チェックの初期化
						s_dao.setGeneralMaster("INF", "", "01", "0");
					}

					if(true == s_com.isUpdateStorageInitialization(updateVersionCode)) {
						// 格納先を初期化
						editor.putString("Destination", s_com.getDefaultFilesDir(s_context));
						editor.commit();
					}
					//---------------------------------------------------

					String updateMessage = s_com.getUpdateMessage(updateVersionCode);
					// An empty message means no dialog, and returning false lets onStart go on to
					// the version check and mode handling.
					if("".equals(updateMessage) == true) return false;

					// バージョンアップ時メッセージ表示
					AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
					builder.setTitle("アップデート内容");

					// The optimize button opens a determinate bar whose maximum is the sum of
					// artist, music and tag counts; reCleansing receives the dialog on a worker
					// thread, and code 0 then refreshes.
					if(s_com.isUpdateClean(updateVersionCode) == true) {
						builder.setMessage(updateMessage +
								"\n\nなお今回のアップデートに伴いデータの最適化を行います。\n" +
								"※最適化は管理画面からでも行えます");
						builder.setPositiveButton("最適化を実行", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								progressDialogStart("最適化中...", true);
								s_progressDialog.setMax(
										s_dao.getArtistCount(true) +
										s_dao.getMusicCount(true) +
										s_dao.getTagCount(true));
								// スレッド開始
								new Thread(runnableClean).start();
							}
						});
					} else {
						builder.setMessage(updateMessage);
						// Closing calls refresh(false), which re-runs onStart; versionUp now
						// returns false because the new version was already stored.
						builder.setPositiveButton("閉じる", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								refresh(false);
							}
						});
					}
					builder.setCancelable(false);
					builder.show();

					return true;
				}
			}
		}
		return false;
	}

	public void btnGoOfficialSite(View view){
		// 公式サイトボタン押下時
		s_com.variousCountUp(s_context, "OfficialSiteCount");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The site link carries a different referral parameter for pro, lite and every other
		// edition.
		if(s_com.isPro() == true) {
			intent.setData(Uri.parse("https://songnotes.example/?ref=app_pro"));
		} else if(s_com.isLite() == true) {
			intent.setData(Uri.parse("https://songnotes.example/?ref=app_lite"));
		} else {
			intent.setData(Uri.parse("https://songnotes.example/?ref=app_trial"));
		}
		s_context.startActivity(intent);
	}

	public void btnGoTwitter(View view){
		// 公式ツイッターボタン押下時
		s_com.variousCountUp(s_context, "OfficialTwitterCount");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://twitter.com/songnotes_app"));
		s_context.startActivity(intent);
	}

	/**
	 * The four runnables each post a Message whose arg1 selects handlerEnd's branch: 0 for
	 * cleansing, 1 for usage info, 2 for the latest version, 3 for user info.
	 */
	Runnable runnableClean = new Runnable() {
		@Override
		public void run() {
			s_dao.reCleansing(s_progressDialog, s_api);
			Message message = new Message();
			message.arg1 = 0;
			handlerEnd.sendMessage(message);
		}
	};

	Runnable runnableSendUsageInfo = new Runnable() {
		@Override
		public void run() {
			s_com.sendUsageInfo(s_context);
			Message message = new Message();
			message.arg1 = 1;
			handlerEnd.sendMessage(message);
		}
	};

	Runnable runnableGetLatestVersion = new Runnable(){
		@Override
		public void run() {
			s_latestVersion = s_api.getLatestVersion();
			Message message = new Message();
			message.arg1 = 2;
			handlerEnd.sendMessage(message);
		}
	};

	Runnable runnableSendInfo = new Runnable() {
		@Override
		public void run() {
			String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

			try {
				// A failed package lookup only skips the app-use report; user info is still sent
				// and code 3 is still posted.
				PackageInfo packageInfo = getPackageManager().getPackageInfo
					(getPackageName(), PackageManager.GET_META_DATA);
				// アプリ使用報告
				s_api.sendAppUse(packageInfo.versionCode);
			} catch (PackageManager.NameNotFoundException e) {
			}

			// ユーザー情報送信
			s_api.sendUserInfo();

			Message message = new Message();
			message.arg1 = 3;
			handlerEnd.sendMessage(message);
		}
	};

	// プログレスバーメッセージ設定
	public void progressDialogStart(String message, boolean dsp) {
		// Replaces any earlier dialog reference. With dsp true it shows a horizontal determinate
		// bar whose maximum the caller sets; otherwise a spinner. Neither can be cancelled by the
		// user.
		s_progressDialog = new ProgressDialog(s_context);
		s_progressDialog.setMessage(message);
		if(dsp == true) {
	        s_progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        s_progressDialog.setIndeterminate(false);
	        s_progressDialog.incrementProgressBy(0);
	        s_progressDialog.incrementSecondaryProgressBy(1);
		} else {
			s_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
        s_progressDialog.setCancelable(false);
		s_progressDialog.show();
	}

	public void progressDialogStop() {
		// Exceptions are swallowed, including the NullPointerException when no dialog was started,
		// which happens when handlerEnd handles code 3 from onCreate.
		try {
			s_progressDialog.dismiss();
			s_progressDialog = null;
		} catch (Exception e) {

		}
	}

	/**
	 * Created during field initialization on the main thread, so messages posted by worker threads
	 * are handled on the main looper, where touching dialogs and views is allowed.
	 */
	private final Handler handlerEnd = new Handler(){
		public void handleMessage(Message message) {
			progressDialogStop();

			// Every message first closes the progress dialog; codes 1 and 3 do nothing more.
			switch(message.arg1) {
			case 0:
				// 最適化終了
				refresh(false);
				break;
			case 2:
				s_com.isUpdateCheckTime(s_context, true);

				// 最新バージョンと比較
				if (s_latestVersion > 0) {
					if (s_latestVersion > s_nowVersion) {
						// バージョンアップ確認ダイアログ表示
						AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
						builder.setMessage("新しいバージョンが見つかりました。");
						builder.setPositiveButton("アップデートする", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								// The store URI is tried first; if starting it throws, for example
								// when no app handles it, the same page is opened through the web
								// URI.
								try {
									//ストア遷移
									intent.setData(Uri.parse(
											"market://details?id=example.karaoke_memo_pro"));
									s_context.startActivity(intent);
								}catch(Exception e){
									//ブラウザ遷移
									intent.setData(Uri.parse(
											"https://play.google.com/store/apps/details?id=example.karaoke_memo_pro"));
									s_context.startActivity(intent);
								}
							}
						});
						builder.setNegativeButton("あとで", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								refresh(false);
							}
						});
						builder.setCancelable(false);
						builder.show();
					} else {
						refresh(false);
					}
				} else if(s_latestVersion == 0 && s_nowVersion > 0) {
					Toast toast = Toast.makeText(s_context, "バージョンのチェックに失敗しました", Toast.LENGTH_SHORT);
        			toast.show();

					refresh(false);
				} else {
					refresh(false);
				}
				break;
			case 3:
				break;
			}
		}
	};

	// Activity再作成メソッド
	public void refresh(boolean dsp) {
		// true recreates the activity from its own intent without transition animations, so a
		// changed theme is applied; false re-runs onStart on this instance to continue the startup
		// chain.
		if(dsp) {
			Intent intent = getIntent();
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();

			overridePendingTransition(0, 0);
			startActivity(intent);		
		} else {
			onStart();
		}
	}

	public void dspModeCheck() {
		// 表示モード取得
		switch(s_com.getDspMode(s_context)) {
		case 2:
			btnSimpleMode(null);
			break;
		case 3:
			btnDynamicMode(null);
			break;
		}

		// Cleared so that coming back to this screen does not store the mode again.
		s_dspCheck.setChecked(false);
	}

	public void setCopyright() {
		TextView copyright = (TextView)findViewById(R.id.textView_copyright);
		String addStr = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
			addStr = "-" + sdf.format(new Date());
			// The full-width question mark in the text is replaced with a hyphen and the current
			// four-digit year; if that fails, the mark is just removed.
			copyright.setText(copyright.getText().toString().replaceAll("？", addStr));
		} catch (Exception e) {
			copyright.setText(copyright.getText().toString().replaceAll("？", ""));
		}
	}

	public void btnSimpleMode(View view) {
		if(s_dspCheck.isChecked()){
			// Stores mode 2 so dspModeCheck opens this screen next time. Request code 0 is used
			// only so that onActivityResult runs on return.
			s_dao.setGeneralMaster("MOD", "", "01", "2");
		}
		Intent intent = new Intent(s_context, SimpleModeActivity.class);
		startActivityForResult(intent, 0);
	}

	public void btnDynamicMode(View view) {
		if(s_dspCheck.isChecked()){
			// Same as the simple button but stores mode 3 for the dynamic screen.
			s_dao.setGeneralMaster("MOD", "", "01", "3");
		}
		Intent intent = new Intent(s_context, KaraokeMemoActivity.class);
		startActivityForResult(intent, 0);
	}

	public void txtCheck(View view) {
		// Lets a tap on the label toggle the checkbox.
		if(s_dspCheck.isChecked()){
			s_dspCheck.setChecked(false);
		} else {
			s_dspCheck.setChecked(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Recreates only when a child screen changed the theme; otherwise the normal lifecycle
		// calls onStart again.
		if(s_saveTheme != s_com.getAppTheme(s_context)) {
			refresh(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation before finishing and moving the task to the back; the event
		// is consumed either way, and other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alertDlg = new AlertDialog.Builder(s_context);
			alertDlg.setTitle("確認メッセージ"); 
			alertDlg.setMessage("アプリを終了しますか？");
			alertDlg.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
					moveTaskToBack(true);
				}
			});
			alertDlg.setNegativeButton("いいえ", null);
			alertDlg.show();
			return true;
		}

		return false;
	}
}

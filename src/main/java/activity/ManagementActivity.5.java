package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import common.CommonUtil;
import java.io.File;
import java.util.ArrayList;

import systemdb.RecordDaoItem;

public class ManagementActivity extends Activity {
	private final Context s_context = this;

	private Button btn_data_code_conf = null;

	private Button s_btnSelectedFirstSort = null;

	private String s_sortItem = "";
	private String s_artist = "";
	private String s_tag = "";
	private String s_restorefileName = "";
	private String s_destination = "";

	private String sw_artistSortKey = "";
	private String sw_artistSortType = "";
	private String sw_tagSortKey = "";
	private String sw_tagSortType = "";

	private int s_buttonTextEnable = 0;
	private int s_buttonTextDisable = 0;
	private int s_returnCode = 0;
	private int s_checkedItem = 0;

	private boolean s_threadFlg = false;

	private AlertDialog s_dialog = null;
	private ProgressDialog s_progressDialog = null;

	private CommonUtil s_com = null;

	//	DBヘルパ（システム：アイテムマスタ系）
	public RecordDaoItem s_dao = new RecordDaoItem(this);

	@Override
	protected void onResume() {
		super.onResume();

		//	Admobイメージ
		MobileAds.initialize(s_context);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		if(s_com.isTrial()) {
			mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
		} else {
			mAdView.setVisibility(View.GONE);
		}
	}

	public void setMenuImage(int backGroundColor) {
		View layout = findViewById(R.id.include_header_menu);
		ImageButton imgbtn_return = (ImageButton) layout.findViewById(R.id.imgBtn_return);
		if(backGroundColor == 0) {
			imgbtn_return.setImageResource(R.drawable.return_white);
		} else {
			imgbtn_return.setImageResource(R.drawable.return_black);
		}
	}

	/**
	 * ホームボタン処理
	 */
	public void btnGoHome(View view) {
		setResult(s_returnCode);
		finish();
	}

	/**
	 * ソートボタン押下処理
	 */
	public void btnSort(View view) {
		// The clicked button's tag selects the sort target; "artist" means artist ordering and any
		// other tag is treated as tag ordering.
		s_sortItem = ((Button)view).getTag().toString();

		//	レイアウトのインフレート
		LayoutInflater factory = LayoutInflater.from(s_context);
		View layout = factory.inflate(R.layout.sort_list, null);

		//	項目表示制御
		int ArrayLinearLayoutId[];
		// Rows hidden here are the keys that make no sense for the target: artist sorting can't
		// sort by music fields or tag, and tag sorting can't sort by artist or music fields.
		if("artist".equals(s_sortItem)) {
			ArrayLinearLayoutId = new int[] {
					R.id.layout_sort_music_dsp,
					R.id.layout_sort_music_yomi,
					R.id.layout_sort_rate,
					R.id.layout_sort_sing,
					R.id.layout_sort_point,
					R.id.layout_sort_tag,
					R.id.layout_sort_update};
		} else {
			ArrayLinearLayoutId = new int[] {
					R.id.layout_sort_artist_dsp,
					R.id.layout_sort_artist_yomi,
					R.id.layout_sort_music_dsp,
					R.id.layout_sort_music_yomi,
					R.id.layout_sort_rate,
					R.id.layout_sort_sing,
					R.id.layout_sort_point,
					R.id.layout_sort_update};
		}
		for (int i=0; i<ArrayLinearLayoutId.length; i++) {
			LinearLayout items = (LinearLayout) layout.findViewById(ArrayLinearLayoutId[i]);
			items.setVisibility(View.GONE);
		}

		String key;
		String type;

		//	現在のソートキーと順序を取得
		if("artist".equals(s_sortItem)) {
			key = s_com.getPullArtistSort("key", s_context);
			type = s_com.getPullArtistSort("type", s_context);
		} else {
			key = s_com.getPullTagSort("key", s_context);
			type = s_com.getPullTagSort("type", s_context);
		}

		// All four working values are reloaded from stored settings on every open, so a dialog
		// closed without running the sort leaves no half-edited choice behind.
		sw_artistSortKey = s_com.getPullArtistSort("key", s_context);
		sw_artistSortType = s_com.getPullArtistSort("type", s_context);
		sw_tagSortKey = s_com.getPullTagSort("key", s_context);
		sw_tagSortType = s_com.getPullTagSort("type", s_context);

		//	初期設定ボタンを判定
		Button btn = null;
		// Any stored key other than A, AY or T, including an empty one, falls back to the
		// entry-order button so one button is always preselected.
		if("A".equals(key)) {
			btn = (Button)layout.findViewById(R.id.btn_sort_artist_first);
		} else if("AY".equals(key)) {
			btn = (Button)layout.findViewById(R.id.btn_sort_artist_yomi_first);
		} else if("T".equals(key)) {
			btn = (Button)layout.findViewById(R.id.btn_sort_tag_first);
		} else if("E".equals(key)) {
			btn = (Button)layout.findViewById(R.id.btn_sort_entry_first);
		} else {
			btn = (Button)layout.findViewById(R.id.btn_sort_entry_first);
		}

		btn.setSelected(true);
		btn.setTextColor(s_buttonTextEnable);
		// Only type "A" shows ascending; every other stored type, including empty, is shown as
		// descending.
		if("A".equals(type)) {
			btn.setText("昇順");
			btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
		} else {
			btn.setText("降順");
			btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_desc));
		}
		// Remembering the preselected button lets btnFirstSort tell a second tap on it (toggle
		// direction) from a tap on a different key.
		s_btnSelectedFirstSort = btn;

		((TextView)layout.findViewById(R.id.txtview_sort_second)).setEnabled(false);

		//	ＡｌｅｒｔＤｉａｌｏｇを生成・表示させる
		AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
		builder.setView(layout);
		s_dialog = builder.create();
		s_dialog.show();
	}

	/**
	 * 第一ソートボタン押下処理
	 */
	public void btnFirstSort(View view) {
		// The key comes from the button's tag, so each first-sort button in sort_list must carry
		// the key code in its tag.
		Button btn = (Button)view;
		String key = btn.getTag().toString();
		String type = "A";

		//	選択中のボタンが別のボタンの場合、選択を解除する
		if((s_btnSelectedFirstSort != null) && (s_btnSelectedFirstSort != btn)) {
			s_btnSelectedFirstSort.setSelected(false);
			s_btnSelectedFirstSort.setTextColor(s_buttonTextDisable);
			s_btnSelectedFirstSort.setText("昇順");
			s_btnSelectedFirstSort.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
		}
		btn.setSelected(true);
		btn.setTextColor(s_buttonTextEnable);
		// A repeated tap flips direction based on the button's current label, so the label text
		// and type must stay in step: "昇順" becomes "Z", anything else becomes "A".
		if((s_btnSelectedFirstSort != null) && (s_btnSelectedFirstSort == btn)) {
			//	昇順or降順　自身をｇｅｔして判断
			if(btn.getText().equals("昇順")) {
				btn.setText("降順");
				btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_desc));
				type = "Z";
			} else {
				btn.setText("昇順");
				btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
				type = "A";
			}
		} else {
			btn.setText("昇順");
			btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_asc));
		}
		s_btnSelectedFirstSort = btn;

		// Choices only update the working sw_ fields; nothing is stored until btnSortExecution
		// runs.
		if("artist".equals(s_sortItem)) {
			sw_artistSortKey = key;
			sw_artistSortType = type;
		} else {
			sw_tagSortKey = key;
			sw_tagSortType = type;
		}
	}

	/**
	 * 第二ソートボタン押下処理
	 */
	public void btnSecondSort(View view) {
		Toast t = Toast.makeText(this.s_context, "第２キーは設定できません", Toast.LENGTH_SHORT);
		t.show();
	}

	/**
	 * ソート実行ボタン押下処理
	 */
	public void btnSortExecution(View view) {
		// Key and type are written as entries 01 and 02 under ODR for the current target, then the
		// current selection is cleared before the list is rebuilt so it isn't matched against the
		// new order.
		if("artist".equals(s_sortItem)) {
			s_com.variousCountUp(s_context, "ArtistSortCount");
			s_dao.setGeneralMaster("ODR", "ARTIST", "01", sw_artistSortKey);
			s_dao.setGeneralMaster("ODR", "ARTIST", "02", sw_artistSortType);
			s_artist = "";
			setSpnArtist();
		} else {
			s_com.variousCountUp(s_context, "TagSortCount");
			s_dao.setGeneralMaster("ODR", "TAG", "01", sw_tagSortKey);
			s_dao.setGeneralMaster("ODR", "TAG", "02", sw_tagSortType);
			s_tag = "";
			setSpnTag();
		}

		// Passing null is enough because btnCancel is called here only to close the sort dialog.
		btnCancel(null);
	}

	/**
	 * 登録数ラベルクリック処理
	 */
	public void textBtnRegistrationCount(View view) {
		s_com.variousCountUp(s_context, "DataRegistDspCount");

		//	ＡｌｅｒｔＤｉａｌｏｇを生成・表示させる
		AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
		adb.setTitle("データ登録数");
		String message = "";

		//	登録数
		message += "歌手数：" + s_dao.getArtistCount(false) + "\n";
		message += "　曲数：" + s_dao.getMusicCount(false) + "\n";
		message += "タグ数：" + s_dao.getTagCount(false);

		//	お試し版のみ
		if(s_com.isTrial()) {
			message += "\n\n※お試し版は以下の登録制限があります\n";
			message += "歌手数：50 件まで\n";
			message += "　曲数：100 件まで\n";
			message += "タグ数：10 件まで";
		}

		adb.setMessage(message);
		adb.setPositiveButton("閉じる", null);	//	「閉じる」ボタン
		adb.show();//	表示
	}

	/**
	 * 取り込みラベルクリック処理
	 */
	public void textBtnImport(View view) {
		AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
		adb.setTitle("確認メッセージ");
		adb.setMessage("端末内の音楽ファイル情報をインポートしますか？");

		adb.setPositiveButton("はい",
				new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						s_com.variousCountUp(s_context, "ImportCount");
						s_threadFlg = true;
						progressDialogStart("インポート中...", true);
						new Thread(runnableImport).start();
					}
		});

		adb.setNegativeButton("いいえ",null);
		adb.show();
	}

	/**
	 * 最適化ラベルクリック処理
	 */
	public void textBtnClean(View view) {
		AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
		adb.setTitle("確認メッセージ");
		adb.setMessage("データを最適化しますか？");

		adb.setPositiveButton("はい",
				new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						s_com.variousCountUp(s_context, "OptimisationCount");
				 		progressDialogStart("最適化中...", true);
				 		// The progress maximum is the total of artist, music and tag rows, so
				 		// reCleansing is expected to advance the bar once per row; for example 10
				 		// artists, 40 songs and 3 tags give a maximum of 53.
				 		s_progressDialog.setMax(s_dao.getArtistCount(false) + s_dao.getMusicCount(false) + s_dao.getTagCount(false));
						new Thread(runnableClean).start();
					}
		});

		adb.setNegativeButton("いいえ",null);
		adb.show();
	}

	Runnable runnableClean = new Runnable() {
		public void run() {
			// Runs off the UI thread; the dialog and s_api are handed over so the DAO can report
			// progress.
			s_dao.reCleansing(s_progressDialog, s_api);

			// ProgressBarこのスレッドではUIを触れないのでHandlerからのメッセージで操作する
			Message msg = new Message();
			msg.arg1 = 1;
			handlerEnd.sendMessage(msg);
		}
	};

	/**
	 * バックアップラベルクリック処理
	 */
	public void textBtnBackup(View view) {
		AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
		adb.setTitle("確認メッセージ");
		adb.setMessage("バックアップしますか？");

		adb.setPositiveButton("はい",
				new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						s_com.variousCountUp(s_context, "BackupCount");
				 		progressDialogStart("バックアップ中...", true);
				 		// The backup runs in six steps, so the bar maximum is fixed at 6.
				 		s_progressDialog.setMax(6);
						new Thread(runnableBackup).start();
					}
		});

		adb.setNegativeButton("いいえ",null);
		adb.show();
	}

	/**
	 * 復元ラベルクリック処理
	 */
	public void textBtnRestore(View view) {
		// Reset so a list shown again starts on the first entry, matching the dialog's initial
		// checked index 0.
		s_checkedItem = 0;

		//	バックアップディレクトリからkmファイル名の取得
		File restier = new File(s_destination);
		File[] fileList = restier.listFiles();

		//	kmファイル名をArrayListリストへ追加
		ArrayList<String> list = new ArrayList<String>();
		if(fileList != null) {
			for (int i=0; i<fileList.length; i++) {
				// Files with no dot are skipped; for a match the list shows the name without its
				// ".km" extension.
				int n = fileList[i].getName().lastIndexOf(".");
				if(n != -1) {
					if("km".equals(fileList[i].getName().substring(n + 1))) {
						// Pro lists every backup; Lite lists only the Lite and trial backups; the
						// trial lists only its own, so an edition never offers a backup it can't
						// restore.
						if(s_com.isPro()) {
							//	製品版：プロならすべてのファイル名取得
							list.add(fileList[i].getName().substring(0, n));
						} else if(s_com.isLite()) {
							//	製品版：ライトならライトかお試し版のファイル名だけ
							if("バックアップデータ(ライト版)".equals(fileList[i].getName().substring(0, n))
									|| "バックアップデータ(お試し版)".equals(fileList[i].getName().substring(0, n))) {
								list.add(fileList[i].getName().substring(0, n));
							}
						} else {
							//	お試し版ならお試し版のファイル名だけ
							if("バックアップデータ(お試し版)".equals(fileList[i].getName().substring(0, n))) {
								list.add(fileList[i].getName().substring(0, n));
							}
						}
					}
				}
			}
		}

		// The dialog is shown only when at least one backup matches; otherwise a toast says there
		// is nothing to restore.
		if(list.size() > 0) {
			final String[] item_list = new String[list.size()];
			for(int i=0; i<list.size(); i++) {
				item_list[i] = list.get(i);
			}

			AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
			adb.setTitle("復元メニュー");
			adb.setSingleChoiceItems(
					item_list,
					0,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialogInterface, int i) {
							s_checkedItem = i;
						}
					}
			);

			adb.setPositiveButton("復元",
					new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// s_checkedItem stays valid because it only ever holds an index the
							// single-choice list reported, or 0.
							s_restorefileName = item_list[s_checkedItem];

							AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
							adb.setTitle("確認メッセージ");
							adb.setMessage("選択中のバックアップデータ「" + s_restorefileName + "」を復元しますか？");

							adb.setPositiveButton("はい",
									new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog, int which) {
											s_com.variousCountUp(s_context, "RestoreCount");
											// Settings are saved before restore starts, as with
											// initialization, so they can be carried across the
											// data replacement.
											saveSetting();
									 		s_restorefileName = item_list[s_checkedItem];
									 		progressDialogStart("復元中...", true);
											new Thread(runnableRestore).start();
										}
							});

							adb.setNegativeButton("いいえ",null);
							adb.show();
						}
					}
			);
			adb.setNeutralButton("キャンセル",null);
			adb.setNegativeButton("削除",
					new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							s_restorefileName = item_list[s_checkedItem];

							AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
							adb.setTitle("確認メッセージ");
							adb.setMessage("選択中のバックアップデータ「" + s_restorefileName + "」を削除しますか？");

							adb.setPositiveButton("はい",
									new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog, int which) {
											//	削除処理
											File f = new File(s_destination + "/" + s_restorefileName + ".km");
									 		f.delete();

									 		Toast t = Toast.makeText(s_context, "削除しました", Toast.LENGTH_SHORT);
											t.show();
										}
							});

							adb.setNegativeButton("いいえ",null);
							adb.show();
						}
					}
			);
			adb.show();
		} else {
			Toast t = Toast.makeText(s_context, "復元可能なデータが存在しません", Toast.LENGTH_SHORT);
			t.show();
		}
	}

	/**
	 * 初期化ラベルクリック処理
	 */
	public void textBtnInitialization(View view) {
		AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
		adb.setTitle("確認メッセージ");
		adb.setMessage("初期化します。本当によろしいですか？");

		adb.setPositiveButton("はい",
				new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						s_com.variousCountUp(s_context, "InitializationCount");
						saveSetting();
						progressDialogStart("初期化中...", true);
						// Initialization runs in six steps, matching the bar maximum of 6.
						s_progressDialog.setMax(6);
						new Thread(runnableInitialization).start();
					}
		});

		adb.setNegativeButton("いいえ",null);
		adb.show();
	}

	/**
	 * データ移行ラベルクリック処理
	 */
	public void textBtnDataMigration(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(s_context);	//	Builderを生成
		//	レイアウトのインフレート
		LayoutInflater factory = LayoutInflater.from(s_context);
		View layout = factory.inflate(R.layout.data_migration, null);

		//	ＡｌｅｒｔＤｉａｌｏｇを生成・表示させる
		AlertDialog.Builder adb = new AlertDialog.Builder(s_context);
		builder.setView(layout);
		s_dialog = builder.create();
		s_dialog.show();

		//	移行コードがある場合は移行コード確認ボタンを表示する
		btn_data_code_conf = (Button)layout.findViewById(R.id.btn_data_code_conf);
		// The confirm-code button is shown only when a migration code is already stored.
		if(!"".equals(s_com.getDataMigretionCode(s_context))) {
			btn_data_code_conf.setVisibility(View.VISIBLE);
		}
	}
}

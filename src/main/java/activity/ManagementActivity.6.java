package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import common.CommonUtil;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import systemdb.RecordDaoItem;

/*
 * Handlers for the management screen's buttons and dialogs: data code entry
 * and output, theme, display mode, list display settings, and the
 * destination folder picker.
 */
public class ManagementActivity extends Activity {
	private final Context s_context = this;
	private Button btn_data_code_conf = null;
	private EditText txt_data_code = null;

	private TextView
	text_btn_dsp_mode_detail = null,
	text_btn_list_dsp_size_detail = null,
	txtview_current_dir = null;

	private String
	s_destination = "",
	s_dirPath = "",
	s_dataCode = "";

	private int s_returnCode = 0;

	private boolean[] s_itemsChecked = null;

	private AlertDialog
	s_dialog = null,
	s_dialogSub = null;
	private ArrayAdapter<ViewItem> s_destinationViewAdapter = null;
	private ListView lv_destination = null;
	private CommonUtil s_com = null;

	public RecordDaoItem s_dao = new RecordDaoItem(this);

	/**
	 * Row adapter for the destination picker; it inflates a row only when no recycled view is
	 * given, then rebinds the icon and folder name on every call.
	 */
	private class ViewItemdDestinationAdapter extends ArrayAdapter<ViewItem> {
		private int resourceId;
		private Activity context;
		private ImageView img_destination = null;
		private TextView path_destination = null;

		public ViewItemdDestinationAdapter(Activity context, int resourceId) {
			super(context, resourceId);
			this.context = context;
			this.resourceId = resourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewItem item = getItem(position);
			View view = convertView;

			if(view == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				view = inflater.inflate(resourceId, null);
			}

			img_destination = (ImageView)view.findViewById(R.id.img_destination);
			path_destination = (TextView)view.findViewById(R.id.path_destination);

			img_destination.setImageBitmap(BitmapFactory.decodeResource(getResources(), item.folderImg));
			path_destination.setText(item.folderPath);

			return view;
		}
	}

	/**
	 * One picker row: a drawable resource id for the icon and the folder name shown beside it.
	 */
	private class ViewItem {
		private int folderImg;
		private String folderPath;

		private ViewItem(final int folderImg, final String folderPath) {
			this.folderImg = folderImg;
			this.folderPath = folderPath;
		}
	}

	/**
	 * Shows the current data code with its expiry only when the code is non-empty; an empty code
	 * gets the expired toast instead.
	 */
	public void btnDataCodeConf(View view) {
		if (!"".equals(s_com.getDataMigretionCode(s_context))) {
			final AlertDialog.Builder confirmDialog = new AlertDialog.Builder(s_context);
			final LayoutInflater factory = LayoutInflater.from(s_context);
			final View confirmView = factory.inflate(R.layout.data_code_conf, null);
			final AlertDialog.Builder b = new AlertDialog.Builder(s_context);
			confirmDialog.setView(confirmView);
			confirmDialog.setCancelable(false);
			s_dialogSub = confirmDialog.create();
			s_dialogSub.show();

			((EditText)confirmView.findViewById(R.id.txt_data_code_conf)).setText(s_com.getDataMigretionCode(s_context));

			final TextView textView_expiration_date = ((TextView)confirmView.findViewById(R.id.textView_expiration_date));
			final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(s_context);
			// A missing preference reads as 0, so the expiry shown is counted from the epoch.
			final long creationDate = pref.getLong("DataMigrationCodeExpiration", 0);
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

			// The expiry is the stored time plus 7 days in milliseconds: 1000*60*60*24*7 =
			// 604,800,000, which fits in int before it is added to the long.
			textView_expiration_date.setText("有効期限：" + sdf.format(creationDate + (1000 * 60 * 60 * 24 * 7)));

			if (btn_data_code_conf != null) {
				btn_data_code_conf.setVisibility(Button.VISIBLE);
			}
		}
		else {
			Toast.makeText(
					s_context,
					"引き継ぎコードの有効期限が切れています",
					Toast.LENGTH_SHORT
					).show();
		}
	}

	/**
	 * Asks for confirmation, then issues the code on a worker thread while the progress dialog is
	 * shown.
	 */
	public void btnDataOutput(View view) {

		AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
		builder.setTitle("確認メッセージ");
		builder.setMessage("引き継ぎコードを発行しますか？");
		builder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
			// ボタンをクリックしたときの動作
			public void onClick(DialogInterface dialog, int whichButton) {
				ManagementActivity.this.progressDialogStart("処理中...", false);
				new Thread(ManagementActivity.this.runnableDataOutput).start();
			}
		});
		builder.setNegativeButton("いいえ", null);
		builder.show();
	}

	/**
	 * Trial builds cannot enter a code; the function restriction notice is shown with type 2
	 * instead.
	 */
	public void btnDataInput(View view){
		if(!s_com.isTrial()){
			AlertDialog.Builder inputDialog = new AlertDialog.Builder(s_context);
			LayoutInflater factory = LayoutInflater.from(s_context);
			View inputView = factory.inflate(R.layout.data_code_dialog, null);
			AlertDialog.Builder b = new AlertDialog.Builder(s_context);
			inputDialog.setView(inputView);
			inputDialog.setCancelable(false);
			s_dialogSub = inputDialog.create();
			s_dialogSub.show();
			// btnDataCodeEnter reads this field, so it must be set before the dialog's enter
			// button is pressed.
			txt_data_code = (EditText)inputView.findViewById(R.id.txt_data_code);
		}
		else{
			s_com.dspFunctionRestriction(s_context,2);
		}
	}

	/**
	 * The code is uppercased first and written back to the field, so lowercase input passes the
	 * check and the user sees what was sent.
	 */
	public void btnDataCodeEnter(View view){
		String date_code=txt_data_code.getText().toString().toUpperCase();
		txt_data_code.setText(date_code);
		// Only exactly 8 characters of digits and A-Z are accepted.
		if ( date_code.length() == 8 && date_code.matches("^[0-9A-Z]+$") ){
			s_dataCode=date_code;
			InputMethodManager imManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before the progress dialog so it does not cover the progress.
			imManager.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			progressDialogStart("データ取得中...\n数分かかる場合があります", false);
			new Thread(runnableDataInput).start();
		}
		else{
			Toast.makeText(
					s_context,
					"入力内容が正しくありません",
					Toast.LENGTH_SHORT
					).show();
		}
	}

	// アプリカラー設定
	public void textBtnAppTheme(View view) {
		// Theme colour is only for Pro; other builds get restriction notice type 1.
		if (s_com.isPro()) {
			final int backLight = s_com.getAppTheme(s_context);
			String[] backLightCaption = null;

			// Any unknown stored theme is labelled as if black (0) were set.
			switch (backLight) {
			case 0:
				backLightCaption = new String[]{"黒（設定中）","白"};
				break;

			case 1:
				backLightCaption = new String[]{"黒","白（設定中）"};
				break;

			default:
				backLightCaption = new String[]{"黒（設定中）","白"};
				break;
			}

			new AlertDialog.Builder(s_context)
			.setTitle("テーマカラー")
			.setItems(backLightCaption, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Choosing the theme already set does nothing; a change is stored, the screen
					// reloads, and return code 9 is set.
					if (s_com.getAppTheme(s_context) != which) {
						s_dao.setGeneralMaster("THM", "", "01", String.valueOf(which));
						reload();
						s_returnCode = 9;
					}
				}
			})
			.show();
		}
		else {
			s_com.dspFunctionRestriction(s_context,1);
		}
	}

	// 表示モード設定
	public void textBtnDspMode(View view) {
		final int modeType = s_com.getDspMode(s_context);
		String[] modeTypeCaption = null;

		// Stored modes are 1-based (1 = choose at start, 2 = simple, 3 = normal); 0 is labelled
		// like 1.
		switch (modeType) {
		case 0:
			modeTypeCaption = new String[]{"起動時に選択（設定中）", "シンプルモード", "ノーマルモード"};
			break;

		case 1:
			modeTypeCaption = new String[]{"起動時に選択（設定中）", "シンプルモード", "ノーマルモード"};
			break;

		case 2:
			modeTypeCaption = new String[]{"起動時に選択", "シンプルモード（設定中）", "ノーマルモード"};
			break;

		case 3:
			modeTypeCaption = new String[]{"起動時に選択", "シンプルモード", "ノーマルモード（設定中）"};
			break;

		default:
			modeTypeCaption = new String[]{"起動時に選択", "シンプルモード", "ノーマルモード"};
			break;
		}

		new AlertDialog.Builder(s_context)
		.setTitle("表示モード")
		.setItems(modeTypeCaption, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The list index is 0-based, so 1 is added to store it in the same 1-based form.
				s_dao.setGeneralMaster("MOD", "", "01", String.valueOf(which+1));
				String modeText=(which+1==2)?"シンプルモード":(which+1==3)?"ノーマルモード":"起動時に選択";
				text_btn_dsp_mode_detail.setText(getResources().getString(R.string.dsp_mode_detail)+"\n※現在「"+modeText+"」を設定中");
			}
		})
		.show();
	}

	// 一覧表示項目選択
	public void textBtnListDspSelect(View view) {
		// The caption order matches s_itemsChecked indexes 0-5 and the LST keys read and written
		// below.
		final String[] lstCaption = new String[]{"キー", "レート", "ステータス", "歌唱済チェック", "歌唱数", "点数"};

		s_itemsChecked = new boolean[lstCaption.length];

		// チェック状態の初期化
		for (int i = 0; i < s_itemsChecked.length; i++) {
			s_itemsChecked[i] = false;
		}

		// Each item reads as shown ("1") when no stored value exists.
		String dspRecKey = s_dao.getGeneralMaster("LST", "KEY", "01", "1");
		String dspRate = s_dao.getGeneralMaster("LST", "RATE", "01", "1");
		String dspStatus = s_dao.getGeneralMaster("LST", "STATUS", "01", "1");
		String dspSinged = s_dao.getGeneralMaster("LST", "SING", "01", "1");
		String dspSingCnt = s_dao.getGeneralMaster("LST", "SING", "02", "1");
		String dspPoint = s_dao.getGeneralMaster("LST", "POINT", "01", "1");

		// データ表示状態に基づいてチェック状態を変更する
		if ("1".equals(dspRecKey)) s_itemsChecked[0] = true;
		if ("1".equals(dspRate)) s_itemsChecked[1] = true;
		if ("1".equals(dspStatus)) s_itemsChecked[2] = true;
		if ("1".equals(dspSinged)) s_itemsChecked[3] = true;
		if ("1".equals(dspSingCnt)) s_itemsChecked[4] = true;
		if ("1".equals(dspPoint)) s_itemsChecked[5] = true;

		AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
		final AlertDialog.Builder b = new AlertDialog.Builder(s_context);
		builder.setTitle("一覧表示項目");

		// The dialog writes check changes straight into s_itemsChecked, so the positive button
		// saves whatever is checked then.
		builder.setMultiChoiceItems(lstCaption, s_itemsChecked, new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				// チェック状態はダイアログが s_itemsChecked に直接反映する
			}
		});

		// Every item is written as "1" or "0" whether it changed or not; cancel writes nothing.
		builder.setPositiveButton("決定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// データ表示状態に基づいてステータスを変更する
				if (s_itemsChecked[0]) s_dao.setGeneralMaster("LST", "KEY", "01", "1");
				else s_dao.setGeneralMaster("LST", "KEY", "01", "0");

				if (s_itemsChecked[1]) s_dao.setGeneralMaster("LST", "RATE", "01", "1");
				else s_dao.setGeneralMaster("LST", "RATE", "01", "0");

				if (s_itemsChecked[2]) s_dao.setGeneralMaster("LST", "STATUS", "01", "1");
				else s_dao.setGeneralMaster("LST", "STATUS", "01", "0");

				if (s_itemsChecked[3]) s_dao.setGeneralMaster("LST", "SING", "01", "1");
				else s_dao.setGeneralMaster("LST", "SING", "01", "0");

				if (s_itemsChecked[4]) s_dao.setGeneralMaster("LST", "SING", "02", "1");
				else s_dao.setGeneralMaster("LST", "SING", "02", "0");

				if (s_itemsChecked[5]) s_dao.setGeneralMaster("LST", "POINT", "01", "1");
				else s_dao.setGeneralMaster("LST", "POINT", "01", "0");

				s_returnCode = 9;
			}
		});
		builder.setNeutralButton("キャンセル", null);
		builder.show();
	}

	// 一覧表示サイズ
	public void textBtnListDspSize(View view) {
		if (s_com.isPro()) {
			final int isBig = s_com.getListDspSize(s_context);
			String[] isBigCaption = null;

			switch (isBig) {
			case 0:
				isBigCaption = new String[]{"小（設定中）","大"};
				break;

			case 1:
				isBigCaption = new String[]{"小","大（設定中）"};
				break;

			default:
				isBigCaption = new String[]{"小","大"};
				break;
			}

			new AlertDialog.Builder(s_context)
			.setTitle("一覧表示サイズ")
			.setItems(isBigCaption, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Choosing the size already set does nothing, so return code 9 is set only on
					// a real change.
					if (s_com.getListDspSize(s_context) != which) {
						s_dao.setGeneralMaster("LST", "", "01", String.valueOf(which));
						String text=(which==0)?"小":"大";
						text_btn_list_dsp_size_detail.setText(getResources().getString(R.string.list_dsp_size_detail)+"\n※現在「"+text+"」を設定中");
						s_returnCode = 9;
					}
				}
			})
			.show();
		}
		else {
			s_com.dspFunctionRestriction(s_context,1);
		}
	}

	// 保存先フォルダ選択
	public void textBtnDestination(View view) {
		if (s_com.isPro()) {
			// A new adapter is made on each open, and reloadDestination must run only after it
			// exists because it fills that adapter.
			s_destinationViewAdapter = new ViewItemdDestinationAdapter(this,R.layout.listview_destination);

			final View dspView = LayoutInflater.from(s_context).inflate(R.layout.destination_list, null);
			txtview_current_dir = (TextView)dspView.findViewById(R.id.txtview_current_dir);
			lv_destination = (ListView)dspView.findViewById(R.id.destination_list);
			lv_destination.setAdapter(s_destinationViewAdapter);
			lv_destination.setSelectionFromTop(0, 0);

			AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
			builder.setView(dspView);

			reloadDestination(s_destination);
			txtview_current_dir.setText(s_destination);

			lv_destination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					String s_path;

					// Row 0 is always the "up one level" entry added by reloadDestination.
					if (position == 0) {
						// Going up is skipped when the path has no '/' after index 0, so a root
						// like "/x" stays put and is just reloaded.
						if (s_dirPath.lastIndexOf("/") > 0) {
							// The last character is dropped before the search, so a path ending in
							// '/' still goes up one real level.
							s_path = s_dirPath.substring(0, s_dirPath.length() - 1);
							s_path = s_path.substring(0, s_path.lastIndexOf("/"));

							reloadDestination(s_path);
							txtview_current_dir.setText(s_path);
						}
						else {
							reloadDestination(s_dirPath);
						}
					}
					else {
						ListView coustomAdapter = (ListView)parent;
						final ViewItem item = (ViewItem)coustomAdapter.getItemAtPosition(position);

						// reloadDestination sets s_dirPath to this new path, so the label below
						// shows the folder just entered.
						s_path = s_dirPath + "/" + item.folderPath;

						reloadDestination(s_path);

						txtview_current_dir.setText(s_dirPath);
					}
				}
			});

			builder.setPositiveButton("決定", new DialogInterface.OnClickListener() {
				// ボタンをクリックしたときの動作
				public void onClick(DialogInterface dialog, int whichButton) {
					// The folder shown when the button is pressed is the one saved.
					enterDestination(s_dirPath);
				}
			});
			builder.setNegativeButton("キャンセル", null);
			builder.setNeutralButton("初期値に戻す", null);

			s_dialog = builder.create();
			s_dialog.show();

			// The neutral listener is set after show() so pressing it does not close the dialog;
			// the default folder is saved and shown at once.
			s_dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String s_path = s_com.getDefaultFilesDir(s_context);

					enterDestination(s_path);

					reloadDestination(s_path);
					txtview_current_dir.setText(s_path);
				}
			});
		}
		else {
			s_com.dspFunctionRestriction(s_context,1);
		}
	}

	/**
	 * Lists only the subfolders of s_path, sorted by name, after the fixed up-entry; an unreadable
	 * or missing path leaves just that entry. s_dirPath is updated even then.
	 */
	public void reloadDestination(String s_path) {
		s_dirPath = s_path;
		File[] files = new File(s_dirPath).listFiles();

		List<String> items = new ArrayList<String>();

		s_destinationViewAdapter.clear();
		s_destinationViewAdapter.add(new ViewItem(R.drawable.ic_return, "一つ上の階層へ"));

		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) items.add(file.getName());
			}

			Collections.sort(items);

			for (int i = 0; i < items.size(); i++) {
				s_destinationViewAdapter.add(new ViewItem(R.drawable.ic_folder, items.get(i).toString()));
			}
		}

		s_destinationViewAdapter.notifyDataSetChanged();
	}
}

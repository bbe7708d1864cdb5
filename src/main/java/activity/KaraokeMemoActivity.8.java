package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;

import common.CommonUtil;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;
import systemdb.RecordItem;

public class KaraokeMemoActivity extends Activity {
	private final Context s_context							= this;
	// 画面要素
	// 一般
	private LinearLayout artist_select_option				= null;		// 歌手选择工具选单
	private LinearLayout music_select_option				= null;		// 歌选择工具选单
	private LinearLayout search_music_select_option			= null;		// 检索歌选择工具选单
	private Button btn_select_10_music						= null;		// 10歌随机按钮
	private Button btn_select_30_music						= null;		// 30歌随机按钮
	private Button btn_dsp_menu								= null;		// 工具选单按钮
	private Button btn_artist_select_tag_setting			= null;		// 选择歌手标签设定按钮
	private Button btn_artist_select_sing_flag_setting		= null;		// 选择歌手歌登录标识设定按钮
	private Button btn_artist_select_delete					= null;		// 选择歌手删除按钮
	private Button btn_music_select_tag_setting				= null;		// 歌标签设定按钮
	private Button btn_music_select_sing_flag_setting		= null;		// 歌歌登录标识设定按钮
	private Button btn_music_select_delete					= null;		// 歌删除按钮
	private Button btn_search_music_select_tag_setting		= null;		// 检索歌标签设定按钮
	private Button btn_search_music_select_sing_flag_setting= null;		// 检索歌歌登录标识设定按钮
	private Button btn_search_music_select_delete			= null;		// 检索歌删除按钮
	private CheckBox chk_artist_select_all					= null;		// 歌手全选按钮
	private CheckBox chk_select_all							= null;		// 歌全选按钮
	private CheckBox chk_search_music_select_all			= null;		// 检索歌全选按钮
	private Spinner spn_senkyoku_tag						= null;		// 歌曲检索Spinner项目(标签)
	private Spinner spn_senkyoku_artist						= null;		// 歌曲检索Spinner项目(歌手)
	private Spinner spn_senkyoku_status						= null;		// 歌曲检索Spinner项目(状态)
	private Spinner spn_senkyoku_rate						= null;		// 歌曲检索Spinner项目(评价)
	private Spinner spn_senkyoku_rate_inequality_sign		= null;		// 歌曲检索Spinner项目(不等号(评价))
	private Spinner spn_senkyoku_sing						= null;		// 歌曲检索Spinner项目(歌登录)
	private Spinner spn_senkyoku_sing_inequality_sign		= null;		// 歌曲检索Spinner项目(不等号(歌登录))
	private Spinner spn_senkyoku_point						= null;		// 歌曲检索Spinner项目(评分)
	private Spinner spn_senkyoku_point_inequality_sign		= null;		// 歌曲检索Spinner项目(不等号(评分))
	private TextView txt_music_count						= null;		// 歌曲数
	// 随机选曲结果
	private TextView txt_select_artist						= null;		// 随机选曲歌手
	private TextView txt_select_music						= null;		// 随机选曲歌
	private TextView txt_select_key							= null;		// 随机选曲Key
	private SlidingDrawer slidingdrawer_search				= null;		// 歌曲检索SlidingDrawer

	private String s_randomSelectRowId						= "";		// 随机选曲记录的ID
	// 歌曲检索附加栏显示标识
	private String s_dspFlgKey								= "1";		// "0":不显示、"1":显示
	private String s_dspFlgRate								= "1";		// "0":不显示、"1":显示
	private String s_dspFlgStatus							= "1";		// "0":不显示、"1":显示
	private String s_dspFlgSingFlg							= "1";		// "0":不显示、"1":显示
	private String s_dspFlgSingCount						= "1";		// "0":不显示、"1":显示
	private String s_dspFlgPoint							= "1";		// "0":不显示、"1":显示
	// 文字
	private int s_textMainBlack								= 0;		// 黑背景主文字色
	private int s_textMainWhite								= 0;		// 白背景主文字色
	private int s_textSubBlack								= 0;		// 黑背景副文字色
	private int s_textSubWhite								= 0;		// 白背景副文字色
	private int s_buttonTextEnable							= 0;
	private int s_buttonTextEnableBlack						= 0;
	private int s_buttonTextDisable							= 0;
	private int s_appTheme									= 0;		// 1:白、其他:黑
	private int s_dspId										= 1;		// 画面ID(1:歌手一览)
	private int s_itemSelectCount							= 0;		// 选择项目件数
	private boolean s_artistMusicFlag 						= false;	// true:歌手的歌一览表示中
	private boolean s_randomMusicFlag 						= false;	// true:随机选曲中
	private boolean s_selectCheckFlag 						= false;	// true:选择模式中
	private boolean s_allSelectCheckFlag 					= false;	// true:全选
	private CommonUtil s_com								= null;		// 共通功能

	/**
	 * Leaves select mode and hides its menus only when z_changeDispFlag is true. Otherwise it just
	 * clears the selection and disables the bulk actions.
	 */
	private void selectEditMenuReset(boolean z_changeDispFlag){
		if(z_changeDispFlag == true){
			s_selectCheckFlag = false;
			this.artist_select_option.setVisibility(View.GONE);
			this.music_select_option.setVisibility(View.GONE);
			this.search_music_select_option.setVisibility(View.GONE);
			// Selected items are unchecked through chkSelectAll with s_allSelectCheckFlag set to
			// true, which means "all selected" and so is turned off. This must run before the
			// counter and flag are cleared below.
			if(s_itemSelectCount > 0){
				s_allSelectCheckFlag = true;
				chkSelectAll(null);
			}
		}
		// Every select-all checkbox and every bulk action button on all three screens is reset,
		// whichever screen is showing, so no action stays enabled with nothing selected.
		s_allSelectCheckFlag = false;
		this.s_itemSelectCount = 0;
		this.chk_artist_select_all.setChecked(false);
		this.chk_select_all.setChecked(false);
		this.chk_search_music_select_all.setChecked(false);
		this.btn_artist_select_tag_setting.setEnabled(false);
		this.btn_artist_select_tag_setting.setTextColor(s_buttonTextDisable);
		this.btn_artist_select_sing_flag_setting.setEnabled(false);
		this.btn_artist_select_sing_flag_setting.setTextColor(s_buttonTextDisable);
		this.btn_artist_select_delete.setEnabled(false);
		this.btn_artist_select_delete.setTextColor(s_buttonTextDisable);

		this.btn_music_select_tag_setting.setEnabled(false);				// 标签设定
		this.btn_music_select_tag_setting.setTextColor(s_buttonTextDisable);
		this.btn_music_select_sing_flag_setting.setEnabled(false);			// 歌登录标识设定
		this.btn_music_select_sing_flag_setting.setTextColor(s_buttonTextDisable);
		this.btn_music_select_delete.setEnabled(false);						// 删除
		this.btn_music_select_delete.setTextColor(s_buttonTextDisable);
		this.btn_search_music_select_tag_setting.setEnabled(false);			// 标签设定
		this.btn_search_music_select_tag_setting.setTextColor(s_buttonTextDisable);
		this.btn_search_music_select_sing_flag_setting.setEnabled(false);	// 歌登录标识设定
		this.btn_search_music_select_sing_flag_setting.setTextColor(s_buttonTextDisable);
		this.btn_search_music_select_delete.setEnabled(false);				// 删除
		this.btn_search_music_select_delete.setTextColor(s_buttonTextDisable);
	}
	// *******************************************************************************************
	// 键位操作
	// *******************************************************************************************
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // The back key unwinds one layer at a time: first select mode, then the song list of an
        // artist (back to the artist list), then an open search drawer, and only then the app
        // itself.
        if(keyCode == KeyEvent.KEYCODE_BACK){
    		if(this.s_selectCheckFlag){
    			btnMenuEdit(null);
    			return true;
    		}
    		// Going back to the artist list happens only while screen 1 is showing. On other
    		// screens this flag does not apply.
    		if((this.s_artistMusicFlag == true) && (this.s_dspId == 1)){
	    		dspArtistList();				// 返回歌手一览
	    		this.s_artistMusicFlag = false;
	        	return true;
    		}
    		if(this.slidingdrawer_search.isOpened() == true){
    			this.slidingdrawer_search.animateClose();
    			return true;
    		}
    		// Only display mode 3 asks for confirmation before closing. In any other mode back
    		// closes at once.
    		if(this.s_com.getDspMode(this) == 3){
    			AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
    			builder.setTitle("確認メッセージ");
    			builder.setMessage("アプリを終了しますか？");
    			builder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
    	        	@Override
    	            public void onClick(DialogInterface dialog, int which) {
    	            	finish();
    	            	// After finish(), the task is also sent to the back when the user
    	            	// confirms.
    	            	moveTaskToBack(true);
    				}
    			});
    			builder.setNegativeButton("いいえ", null);
    			builder.show();
    		}else{
    			finish();
    		}
        	// Back is always consumed, even when the dialog is cancelled.
        	return true;
        }
		return false;
    }

    
	/**
	 * 随机选曲
	 */
	class LoopEngine extends Handler{

		private boolean isUpdate;
		private List<RecordItem> itemList = null;

		public void start(List<RecordItem> itemList) {
        	// Search spinners and menu buttons are disabled while cycling, so the list the engine
        	// draws from cannot change under it. stop() turns on exactly the same set again.
        	s_randomMusicFlag = true;
			// 状态变更
    		isUpdate = true;
    		this.itemList = itemList;
        	// 检索项目、按钮等使用不可
    		spn_senkyoku_tag.setEnabled(false);
    		spn_senkyoku_artist.setEnabled(false);
    		spn_senkyoku_status.setEnabled(false);
    	    spn_senkyoku_rate.setEnabled(false);
    	    spn_senkyoku_rate_inequality_sign.setEnabled(false);
    	    spn_senkyoku_sing.setEnabled(false);
    	    spn_senkyoku_sing_inequality_sign.setEnabled(false);
    		spn_senkyoku_point.setEnabled(false);
    		spn_senkyoku_point_inequality_sign.setEnabled(false);
    		// 工具选单
    		btn_dsp_menu.setEnabled(false);
    		btn_dsp_menu.setTextColor(s_buttonTextDisable);
    		// The 10/30-song buttons are changed only in Pro mode, and stop() uses the same check,
    		// so they are never turned on here when they were not turned off.
    		if(s_com.isPro() == true){
	    		btn_select_10_music.setEnabled(false);				// 10歌随机
	    		btn_select_10_music.setTextColor(s_buttonTextDisable);
	    		btn_select_30_music.setEnabled(false);				// 30歌随机
	    		btn_select_30_music.setTextColor(s_buttonTextDisable);
    		}
    		// 表示通知
    		handleMessage(new Message());
        }

        public void stop() {
        	s_randomMusicFlag = false;
        	// 状态变更
        	isUpdate = false;
        	// 检索项目、按钮等使用可
    		spn_senkyoku_tag.setEnabled(true);
    		spn_senkyoku_artist.setEnabled(true);
    		spn_senkyoku_status.setEnabled(true);
    	    spn_senkyoku_rate.setEnabled(true);
    	    spn_senkyoku_rate_inequality_sign.setEnabled(true);
    	    spn_senkyoku_sing.setEnabled(true);
    	    spn_senkyoku_sing_inequality_sign.setEnabled(true);
    		spn_senkyoku_point.setEnabled(true);
    		spn_senkyoku_point_inequality_sign.setEnabled(true);
    		// 工具选单
    		btn_dsp_menu.setEnabled(true);
    		btn_dsp_menu.setTextColor(s_buttonTextEnable);
    		if(s_com.isPro() == true){
	        	btn_select_10_music.setEnabled(true);				// 10歌随机
	    		// When enabled again, these buttons take the black-variant enabled colour rather
	    		// than s_buttonTextEnable, which the menu button uses.
	    		btn_select_10_music.setTextColor(s_buttonTextEnableBlack);
	        	btn_select_30_music.setEnabled(true);				// 30歌随机
	    		btn_select_30_music.setTextColor(s_buttonTextEnableBlack);
    		}
        }

        @Override
        public void handleMessage(Message msg) {
            // Each pass reschedules itself about 1 ms later, so the labels keep cycling through
            // random picks until stop() clears isUpdate. A message already queued then does
            // nothing, because this check comes first.
            if (isUpdate) {
                Random rnd = new Random();
                // itemList must not be empty here. nextInt(0) throws IllegalArgumentException, so
                // start() must never be given an empty list.
                int index = rnd.nextInt(this.itemList.size());
                // The row ID of the last song shown is kept, so whichever song is on screen when
                // stop() runs is the one s_randomSelectRowId points to.
                s_randomSelectRowId = String.valueOf(this.itemList.get(index).getMusicId());
                txt_select_artist.setText(this.itemList.get(index).getArtistName());
                txt_select_music.setText(this.itemList.get(index).getMusicName());
                txt_select_key.setText(this.itemList.get(index).getKeyType() + this.itemList.get(index).getKeyLevel());
                sendMessageDelayed(this.obtainMessage(0),1);
            }
        }
    }
	/**
	 * 歌手/歌一览项目生成
	 */
	private class ViewItemAdapter extends ArrayAdapter<ViewItem> {

		private int resourceId;
		private Activity context;
		private CheckBox chk_select			= null;
		private LinearLayout layout_list_view	= null;
		private TextView list_artist_name		= null;
		private TextView list_music_name		= null;
		private TextView list_key				= null;
		private RatingBar list_ratingBar		= null;
		private TextView list_seq				= null;
		private LinearLayout layout_singCount	= null;
		private TextView list_singFlag			= null;
		private TextView list_singCount		= null;
		private ImageView list_status			= null;
		private TextView list_scoringModel	= null;
		private TextView list_point			= null;
		private TextView textView_music_count	= null;

		public ViewItemAdapter(Activity context, int resourceId) {
			super(context, resourceId);
			this.resourceId = resourceId;
			this.context = context;
		}
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewItem item = getItem(position);
            if (convertView == null) {
                convertView = context.getLayoutInflater().inflate(resourceId, null);
            }

    		layout_list_view = (LinearLayout)convertView.findViewById(R.id.layout_list_view);
    		list_artist_name = (TextView)convertView.findViewById(R.id.list_artist_name);
    		list_seq = (TextView)convertView.findViewById(R.id.list_seq);

            // Artist rows and song rows share this adapter but use different views. Only the views
            // of the current row type are looked up, and the rest keep values from an earlier row,
            // so every later branch must test listType the same way.
            if (item.listType.equals("artist")) {
        		// This assigns the Activity's txt_music_count field, not a field of the adapter,
        		// so after drawing an artist row that field points at the count view of this row.
        		txt_music_count = (TextView)convertView.findViewById(R.id.txt_music_count);
        		textView_music_count = (TextView)convertView.findViewById(R.id.textView_music_count);
            }else{
            	list_music_name = (TextView)convertView.findViewById(R.id.list_music_name);
    			list_key = (TextView)convertView.findViewById(R.id.list_key);
    			list_ratingBar = (RatingBar)convertView.findViewById(R.id.list_ratingBar);
				layout_singCount = (LinearLayout)convertView.findViewById(R.id.layout_sing_count);
    			list_singFlag = (TextView)convertView.findViewById(R.id.list_sing_flag);
    			list_singCount = (TextView)convertView.findViewById(R.id.list_sing_count);
    			list_point = (TextView)convertView.findViewById(R.id.list_point);
				// 歌状态
				list_status = (ImageView)convertView.findViewById(R.id.list_status);
            }
            // 样式对应颜色变更
            switch (s_appTheme){
            case 0:			// 黑背景色
	            layout_list_view.setBackgroundResource(R.drawable.list_back_black);
	            list_seq.setTextColor(s_textSubBlack);
	            if (item.listType.equals("artist")) {
	                list_artist_name.setTextColor(s_textMainBlack);
	                txt_music_count.setTextColor(s_textSubBlack);
	            	textView_music_count.setTextColor(s_textSubBlack);
	            }else{
	                list_artist_name.setTextColor(s_textSubBlack);
	                list_music_name.setTextColor(s_textMainBlack);
	                list_key.setTextColor(s_textMainBlack);
	                list_singFlag.setTextColor(s_textSubBlack);
	                list_point.setTextColor(s_textMainBlack);
	            }
	        	break;
	    	case 1:			// 白背景色
	    		layout_list_view.setBackgroundResource(R.drawable.list_back_white);
	        	list_seq.setTextColor(s_textSubWhite);
	            if (item.listType.equals("artist")) {
	                list_artist_name.setTextColor(s_textMainWhite);
	                txt_music_count.setTextColor(s_textSubWhite);
	            	textView_music_count.setTextColor(s_textSubWhite);
	            }else{
	                list_artist_name.setTextColor(s_textSubWhite);
	                list_music_name.setTextColor(s_textMainWhite);
	                list_key.setTextColor(s_textMainWhite);
	                list_singFlag.setTextColor(s_textSubWhite);
	                list_point.setTextColor(s_textMainWhite);
	            }
	    		break;
	    	default:		// 黑背景色
	            layout_list_view.setBackgroundResource(R.drawable.list_back_black);
	            list_seq.setTextColor(s_textSubBlack);
	            if (item.listType.equals("artist")) {
	                list_artist_name.setTextColor(s_textMainBlack);
	                txt_music_count.setTextColor(s_textSubBlack);
	            	textView_music_count.setTextColor(s_textSubBlack);
	            }else{
	                list_artist_name.setTextColor(s_textSubBlack);
	                list_music_name.setTextColor(s_textMainBlack);
	                list_key.setTextColor(s_textMainBlack);
	                list_singFlag.setTextColor(s_textSubBlack);
	                list_point.setTextColor(s_textMainBlack);
	            }
	        	break;
            }
            // 表示内容设定
          	list_artist_name.setText(item.artistName);
        	list_seq.setText(String.valueOf(item.listSeqNo));
        	// The check state is set again on every call, because a recycled row would otherwise
        	// show the check of the item it held before.
        	chk_select = (CheckBox)convertView.findViewById(R.id.chk_select);
            chk_select.setChecked(item.checkFlag);
            // In select mode the checkbox takes the place of the sequence number. Only one of the
            // two is visible at a time.
            if(s_selectCheckFlag){
            	chk_select.setVisibility(View.VISIBLE);
            	list_seq.setVisibility(View.GONE);
            }else{
            	chk_select.setVisibility(View.GONE);
            	list_seq.setVisibility(View.VISIBLE);
            }
            if (item.listType.equals("artist")) {
            	txt_music_count.setText(String.valueOf(item.musicCount));
            }else{
            	list_music_name.setText(item.musicName);							// 歌名で表示
    			list_key.setText("♪" + item.keyType + String.valueOf(item.keyLevel) + "  ");	// KEYつける
            	// rate is halved for the RatingBar, so a rate of 7 shows as 3.5 stars.
            	list_ratingBar.setRating((float)item.rate/2);						// RATING表示
            	// Only a positive sing count recolours the flag text green. The theme switch above
            	// resets the colour on every call, so a recycled row does not keep the green.
            	if(item.singCount > 0){
            		list_singFlag.setTextColor(0xFF00CC33);							// 歌ったやつの色変える
            	}
        		list_singCount.setText(String.valueOf(item.singCount));
            	// 点数表示
            	int i = item.point/1000;
            	int j = item.point%1000;
            	if((i != 0) || (j != 0)){
            		list_point.setVisibility(View.VISIBLE);
                	DecimalFormat df = new DecimalFormat("000");
                	list_point.setText(String.valueOf(i) + "." + df.format(j) + "点");
            	}else{
            		list_point.setVisibility(View.GONE);
            	}
				// The status icon is shown only for codes "1" to "4". Any other value, including
				// null, hides it. The s_dspFlgStatus check below can still hide a known status.
				list_status.setVisibility(View.VISIBLE);
            	if("1".equals(item.status)){
    				list_status.setImageResource(R.drawable.ic_hobby);
            	}else if("2".equals(item.status)){
            		list_status.setImageResource(R.drawable.ic_possible);
            	}else if("3".equals(item.status)){
            		list_status.setImageResource(R.drawable.ic_practice);
            	}else if("4".equals(item.status)){
            		list_status.setImageResource(R.drawable.ic_beginner);
            	}else {
            		list_status.setVisibility(View.GONE);
            	}
            	if("1".equals(s_dspFlgKey)){
                	list_key.setVisibility(View.VISIBLE);
                }else{
                	list_key.setVisibility(View.GONE);
                }
            	if("1".equals(s_dspFlgRate)){
                	list_ratingBar.setVisibility(View.VISIBLE);
                }else{
                	list_ratingBar.setVisibility(View.GONE);
                }
            	// This check only hides the icon and never shows it again, so a status code that
            	// hid the icon above stays hidden whatever the flag says.
            	if("1".equals(s_dspFlgStatus) != true){
                	list_status.setVisibility(View.GONE);
                }
                if("1".equals(s_dspFlgSingFlg)){
                	list_singFlag.setVisibility(View.VISIBLE);
                }else{
                	list_singFlag.setVisibility(View.GONE);
                }
                if("1".equals(s_dspFlgSingCount)){
                	layout_singCount.setVisibility(View.VISIBLE);
                }else{
                	layout_singCount.setVisibility(View.GONE);
                }
                // As with the status icon, this check only hides the point. A zero point stays
                // hidden even when the flag is "1".
                if("1".equals(s_dspFlgPoint) != true){
                	list_point.setVisibility(View.GONE);
                }
            }

            return convertView;
          }
	}
	/**
	 * 详细按钮点击处理
	 */
	class DeleteListener implements View.OnClickListener {
	    @Override
	    public void onClick(View v) {
	      // The tag holds the musicId set by ViewItemRandomAdapter, so detail() gets the song ID
	      // as a string. A button with no tag would throw here.
	      String key = v.getTag().toString();
	      detail(key);
	    }

	}

	/**
	 * 随机选曲一览项目生成
	 */
	private class ViewItemRandomAdapter extends ArrayAdapter<ViewItem> {

		private int resourceId;
		private Activity context;
		private LinearLayout layout_list_view	= null;
		private TextView list_seq				= null;
		private TextView list_artist_name		= null;
		private TextView list_music_name		= null;
		private TextView list_key				= null;
		private Button btnDetail				= null;

		public ViewItemRandomAdapter(Activity context, int resourceId) {
			super(context, resourceId);
			this.context = context;
			this.resourceId = resourceId;
		}

		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewItem item = getItem(position);
            if (convertView == null) {
                convertView = context.getLayoutInflater().inflate(resourceId, null);
            }
    		layout_list_view = (LinearLayout)convertView.findViewById(R.id.layout_list_view);
        	list_seq = (TextView)convertView.findViewById(R.id.list_seq);
        	list_artist_name = (TextView)convertView.findViewById(R.id.list_artist_name);
        	list_music_name = (TextView)convertView.findViewById(R.id.list_music_name);
    		list_key = (TextView)convertView.findViewById(R.id.list_key);

    		btnDetail = (Button)convertView.findViewById(R.id.btn_dsp_menu);
    		// A new listener and tag are set on every call, so a recycled row always opens the
    		// song it currently shows.
    		btnDetail.setOnClickListener(new DeleteListener());
    		btnDetail.setTag(item.musicId);

            // 样式对应颜色变更
            switch (s_appTheme){
            case 0:			// 黑背景色
	            layout_list_view.setBackgroundResource(R.drawable.list_back_black);
	            list_seq.setTextColor(s_textSubBlack);
	            list_artist_name.setTextColor(s_textMainBlack);
	            list_music_name.setTextColor(s_textMainBlack);
	            list_key.setTextColor(s_textMainBlack);
	        	break;
	    	case 1:			// 白背景色
	    		layout_list_view.setBackgroundResource(R.drawable.list_back_white);
	        	list_seq.setTextColor(s_textSubWhite);
	        	list_artist_name.setTextColor(s_textMainWhite);
	            list_music_name.setTextColor(s_textMainWhite);
	            list_key.setTextColor(s_textMainWhite);
	    		break;
	    	default:		// 黑背景色
	            layout_list_view.setBackgroundResource(R.drawable.list_back_black);
	            list_seq.setTextColor(s_textSubBlack);
	            list_artist_name.setTextColor(s_textMainBlack);
	            list_music_name.setTextColor(s_textMainBlack);
	            list_key.setTextColor(s_textMainBlack);
	        	break;
            }
        list_seq.setText(String.valueOf(item.listSeqNo));
        list_artist_name.setText(item.artistName);
        list_music_name.setText(item.musicName);
        list_key.setText("♪" + item.keyType + String.valueOf(item.keyLevel) + "  ");
		return convertView;
		}
	}
	/**
	 * One row of either list. listType "artist" marks an artist row, and any other value is
	 * treated as a song row. checkFlag always starts unchecked.
	 */
	private class ViewItem {
		private String artistId;		// 歌手ID
		private String artistName;		// 歌手名
		private String musicId;			// 歌ID
		private String musicName;		// 曲名
		private String keyType;			// KEY種類
		private int keyLevel;			// KEYレベル
		private double rate;			// 評価点
		private String singFlag;		// 歌登录标识
		private int singCount;			// 歌唱次数
		private int point;				// 点数
		private int musicCount;			// 歌手的歌曲数
		private String status;			// 状態
		private String listType;		// 记录区分(artist:歌手)
		private int listSeqNo;			// 一览连番
		private boolean checkFlag;		// CHECKBOX选择状态

		private ViewItem(String musicId, String musicName, String artistId, String artistName, String keyType,
				int keyLevel, double rate, String singFlag, int singCount, int point, String status, String listType, int listSeqNo, int musicCount) {
			super();
			this.musicId = musicId;
			this.musicName = musicName;
			this.artistId = artistId;
			this.artistName = artistName;
			this.keyType = keyType;
			this.keyLevel = keyLevel;
			this.rate = rate;
			this.singFlag = singFlag;
			this.singCount = singCount;
			this.point = point;
			this.status = status;
			this.listType = listType;
			this.listSeqNo = listSeqNo;
			this.musicCount = musicCount;
			this.checkFlag = false;
		}
	}
}

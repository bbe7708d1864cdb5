package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import common.CommonUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;

public class KaraokeMemoActivity extends Activity{	
	private final Context s_context = this;

	private LoopEngine loopEngine 								 = new LoopEngine();
	private List<RecordItem> s_randomMusicList 					 = null;
	private List<String>	 s_allTagIdList 					 = new ArrayList<>();
	private List<String>	 s_allTagNameList					 = new ArrayList<>();
	
	private String s_senkyokuTag 								 = "指定なし";
	private String s_senkyokuArtist 							 = "指定なし";
	private String s_senkyokuStatus 							 = "";
	private String s_senkyokuRateInequalitySign					 = "";
	private String s_senkyokuSingInequalitySign 				 = "";
	private String s_senkyokuPointInequalitySign 				 = "";
	private String s_viewTagID 									 = "";
	
	private int s_dspId 										 = 1;
	private int s_spnSenkyokuArtistSelectPosition 				 = 0;
	private int s_senkyokuRate 									 = 0;
	private int s_senkyokuSing 									 = 0;
	private int s_senkyokuCount 								 = 0;
	private int s_senkyokuPoint 								 = 0;
	private int s_itemSelectCount 								 = 0;
	private boolean s_artistMusicFlag 							 = false;
	private boolean s_randomMusicFlag 							 = false;
	private boolean s_allSelectCheckFlag 						 = false;
	private boolean[] s_itemsChecked                             = null;
	private AlertDialog s_wAlertDialogBuilder                    = null;
	private ProgressDialog s_progressDialog 					 = null;
	private ArrayAdapter<ViewItem> s_artistViewAdapter			 = null;
	private ArrayAdapter<ViewItem> s_artistMusicViewAdapter 	 = null;
	private ArrayAdapter<ViewItem> s_musicViewAdapter 			 = null;
	private ArrayAdapter<ViewItem> s_searchViewAdapter 			 = null;
	private ArrayAdapter<ViewItem> s_randomViewAdapter 			 = null;
	private CommonUtil s_com 									 = null;
	private RecordDaoItem s_dao 								 = new RecordDaoItem(this);
	
	/**
	 * デンモク検索画面に遷移	
	 * @param view
	 */
	public void btnMenuDenmoku(View view){
		//乱択が動いてたら止める
		stopLoop();
		
		Intent intent = new Intent(s_context, DenmokuSearchActivity.class);
		
		selectEditMenuReset(true);
		
		startActivityForResult(intent, 3);
	}

	/**
	 * ランキング画面に遷移
	 * @param view
	 */
	public void btnMenuRanking(View view){
		//乱択が動いてたら止める
		stopLoop();
		
		Intent intent = new Intent(s_context, RankingActivity.class);
		
		selectEditMenuReset(true);
		
		startActivityForResult(intent, 5);
	}

	/**
	 * DB管理画面に遷移
	 * @param view
	 */
	public void btnMenuManagement(View view){
		//乱択が動いてたら止める
		stopLoop();

		Intent intent = new Intent(s_context, ManagementActivity.class);
		
		selectEditMenuReset(true);
		
		startActivityForResult(intent, 4);
	}
	
	/**
	 * 音楽乱択処理停止
	 */
	public void stopLoop(){
		// The engine is only stopped while the random flag is set; navigation paths call this
		// unconditionally, so it must stay a no-op when nothing is running.
		if(s_randomMusicFlag == true){
			loopEngine.stop();
		}
	}

	/**
	 * 乱択実行
	 * @param view
	 */
	public void btnRandom(View view){
		// 乱択処理
		if(s_randomMusicFlag == false){
			//乱択フラグON
			s_randomMusicFlag = true;
			String inputArtist = "";
			// Position 0 of the artist spinner means no artist is chosen, so an empty artist is
			// passed to the query instead of the stored label.
			if(s_spnSenkyokuArtistSelectPosition > 0){
				inputArtist = s_senkyokuArtist;
			}
			
			//選曲条件が何曲か取得
		    s_senkyokuCount = Integer.parseInt(view.getTag().toString());
		    
		    //乱択用曲リスト取得
		    s_randomMusicList = s_dao.getMusicList(s_senkyokuTag, inputArtist, s_senkyokuStatus, s_senkyokuRate, s_senkyokuRateInequalitySign,
												   s_senkyokuSing, s_senkyokuSingInequalitySign, s_senkyokuPoint, s_senkyokuPointInequalitySign);

		    //乱択10,30選択時にカウントアップする
		    if(s_senkyokuCount == 10){
		    	s_com.variousCountUp(this, "RandomTenCount");
			}else if(s_senkyokuCount == 30){
				s_com.variousCountUp(this, "RandomThirtyCount");
			}
			if(s_randomMusicList.size() > 0){

				//乱択処理
				LayoutInflater inflater     		= LayoutInflater.from(s_context);
				View layout 					    = inflater.inflate(R.layout.random_list, null);
				ListView lstRandom 				    = (ListView)layout.findViewById(R.id.random_list);
				// Holds indexes 0..size-1 into s_randomMusicList. For example, 4 matches give
				// [0,1,2,3] before the shuffle.
				ArrayList<Integer> random    	        = new ArrayList<Integer>();
				List<RecordItem> outRandomMusicList = new ArrayList<>();
				
				for(int i = 0; i < s_randomMusicList.size(); i++)
				{
					random.add(i);
				}
				// Shuffling the indexes rather than the song list leaves s_randomMusicList in
				// query order, so a reselect always draws from the same full pool.
				Collections.shuffle(random);
				// Takes the first s_senkyokuCount indexes of the shuffled list, so no song appears
				// twice; if fewer songs match than requested (say 7 matches for a 10 pick), all of
				// them are shown.
				for(int i = 0; i < s_senkyokuCount && i < s_randomMusicList.size(); i++)
				{
					outRandomMusicList.add(s_randomMusicList.get(random.get(i)));
				}

				//ダイアログ追加
				AlertDialog.Builder wAlertDialogBuilder = new AlertDialog.Builder(s_context);
				
				//選曲リスト表示
				s_randomViewAdapter.clear();
				s_randomViewAdapter = setViewAdapter(s_randomViewAdapter, outRandomMusicList, "random");
				lstRandom.setAdapter(s_randomViewAdapter);
				// Scrolls back to the first row so that a new pick is not shown at the previous
				// scroll position.
				lstRandom.setSelectionFromTop(0,0);	//リスト位置を画面上部からにセット
				
				//ダイアログにメッセージ追加
				wAlertDialogBuilder.setTitle(s_senkyokuCount + "選曲");
				
				//AlertDialogにlayoutをセット
				wAlertDialogBuilder.setView(layout);
				
				//タップで画面を閉じないようにする
				wAlertDialogBuilder.setCancelable(false);
				// Keeps the shown dialog so the close button can act on it and drop the reference
				// afterward.
				s_wAlertDialogBuilder = wAlertDialogBuilder.show();
			}else{
				// Nothing matched, so the flag is released at once to allow another try with
				// different conditions.
				s_randomMusicFlag = false;
				Toast.makeText(s_context, "選曲条件を満たす曲がありません", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 乱択リストの閉じるボタン
	 * @param view
	 */
	public void btnRandomClose(View view){
		//戻るボタン
		btnCancel(null);
		s_wAlertDialogBuilder=null;
		s_randomMusicFlag = false;
	}

	/**
	 * 乱択リストから選曲し直し
	 * @param view
	 */
	public void btnRandomReselect(View view){
		//再選択
		ArrayList<Integer> random    	    = new ArrayList<Integer>();
		List<RecordItem> outRandomMusicList = new ArrayList<>();
		
		if(s_senkyokuCount == 10){
			s_com.variousCountUp(this, "RandomTenCount");
		}else if(s_senkyokuCount == 30){
			s_com.variousCountUp(this, "RandomThirtyCount");
		}
		for(int i = 0; i < s_randomMusicList.size(); i++)
		{
			random.add(i);
		}
		Collections.shuffle(random);
		for(int i = 0; i < s_senkyokuCount && i < s_randomMusicList.size(); i++)
		{
			outRandomMusicList.add(s_randomMusicList.get(random.get(i)));
		}
		s_randomViewAdapter.clear();
		s_randomViewAdapter = setViewAdapter(s_randomViewAdapter, outRandomMusicList, "random");
		// The list inside the open dialog is bound to this adapter, so a refresh is needed for the
		// new pick to appear.
		s_randomViewAdapter.notifyDataSetChanged();
	}

	/**
	 * 全選択チェックボックスclickイベント
	 * @param view
	 */
	public void chkSelectAll(View view){
		int count = 0;
		// The flag is read once at the start; true means the tap deselects every row, false means
		// it selects them all.
		boolean is_selectAll = s_allSelectCheckFlag;

		// s_dspId picks the list being shown: 1 is the artist screen, 2 is the song list, and 3 is
		// keyword search.
		switch(s_dspId){
		case 1:
			if(s_artistMusicFlag == false){
				// 歌手一覧画面の場合
				for(int i = 0; i < s_artistViewAdapter.getCount(); i++){
					if(is_selectAll == true){
						s_artistViewAdapter.getItem(i).checkFlag = false;
					}else{
						s_artistViewAdapter.getItem(i).checkFlag = true;
					}
					count++;
				}
				s_artistViewAdapter.notifyDataSetChanged();
			}else{
				// 歌手別一覧画面の場合
				for(int i = 0; i < s_artistMusicViewAdapter.getCount(); i++){
					if(is_selectAll == true){
						s_artistMusicViewAdapter.getItem(i).checkFlag = false;
					}else{
						s_artistMusicViewAdapter.getItem(i).checkFlag = true;
					}
					count++;
				}
			}
			// This refresh runs for both branches of screen 1, so the artist-song adapter must
			// exist even while the artist list is showing.
			s_artistMusicViewAdapter.notifyDataSetChanged();
			break;
		case 2:
			//曲一覧画面
			for(int i = 0; i < s_musicViewAdapter.getCount(); i++){
				if(is_selectAll == true){
					s_musicViewAdapter.getItem(i).checkFlag = false;
				}else{
					s_musicViewAdapter.getItem(i).checkFlag = true;
				}
				count++;
			}
			s_musicViewAdapter.notifyDataSetChanged();
			break;
		case 3:
			//キーワード検索画面
			for(int i = 0; i < s_searchViewAdapter.getCount(); i++){
				if(is_selectAll == true){
					s_searchViewAdapter.getItem(i).checkFlag = false;
				}else{
					s_searchViewAdapter.getItem(i).checkFlag = true;
				}
				count++;
			}
			s_searchViewAdapter.notifyDataSetChanged();
			break;
		}
		
		// Deselecting resets the edit menu; selecting turns on the edit menu and records the count
		// of rows that were checked.
		if(is_selectAll){
			selectEditMenuReset(false);
		}else{
			s_allSelectCheckFlag = true;
			selectEditMenuSet();
			// The count becomes the maximum of the progress bar during a bulk tag edit.
			s_itemSelectCount = count;
		}
	}

	/**
	 * 選択した曲の一括タグ設定メニュー
	 * @param view
	 */
	public void musicSelectTagEdit(View view){
		AlertDialog.Builder builder = new AlertDialog.Builder(s_context);
		
		builder.setTitle("確認メッセージ");
		builder.setMessage("選択した曲のタグ設定を行いますか？");
		
		builder.setPositiveButton("タグを付ける", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which){
				//一括処理の種別をセット
				s_viewTagID 	   = "entry";
				List<RecordItem> outList = new ArrayList<>();
				String key = s_com.getPullTagSort("key", s_context);
				String type = s_com.getPullTagSort("type", s_context);
				//タグリスト取得
				outList = s_dao.getAllTagList(key, type);

				if(outList.size() == 0){
					Toast.makeText(s_context, "登録されているタグがありません", Toast.LENGTH_SHORT).show();
				}else{
					//アイテムID、アイテム名リスト初期化
					s_allTagIdList.clear();
					s_allTagNameList.clear();
					//アイテムID、名前リスト作成
					for(int i = 0; i < outList.size(); i++){
						s_allTagIdList.add(outList.get(i).getTagId());
						s_allTagNameList.add(outList.get(i).getTagName());
					}

					CharSequence[] allItemName = s_allTagNameList.toArray(new CharSequence[s_allTagNameList.size()]);
					// A fresh array with every entry false; the dialog writes the user's checks
					// into it, and the background task reads it afterward.
					s_itemsChecked = new boolean[allItemName.length];
					
					AlertDialog.Builder wBuilder = new AlertDialog.Builder(s_context);
					new AlertDialog.Builder(s_context);
					
					wBuilder.setTitle("タグ付け");
					wBuilder.setMultiChoiceItems(allItemName, s_itemsChecked, new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						}
					});
					wBuilder.setPositiveButton("決定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which){
							//選択した曲のタグ一括編集回数カウントアップ
							s_com.variousCountUp(s_context, "MultiEditCount");
							
							// プログレスダイアログ生成
							progressDialogStart("処理中...");
							// ダイアログ更新
							s_progressDialog.setMax(s_itemSelectCount);
							//別スレッドでダイアログを更新
							Thread registThread = new Thread(musicSelectTagEdit);
							registThread.start();
						}
					});
					wBuilder.setNegativeButton("キャンセル", null);
					wBuilder.setCancelable(false);
					wBuilder.show();
				}
			}
		});
		
		builder.setNeutralButton("キャンセル", null);
		
		builder.setNegativeButton("タグを外す", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				s_viewTagID = "delete";
				List<RecordItem> outList = new ArrayList<RecordItem>();
				List<String> sendMusicIdList = new ArrayList<String>();
				
				switch(s_dspId){
				case 1:
					//歌手検索画面
					if(s_artistMusicFlag == true){
						//歌手一覧画面から選択の場合
						for(int i = 0; i < s_artistMusicViewAdapter.getCount(); i++){
							if(s_artistMusicViewAdapter.getItem(i).checkFlag == true){
								sendMusicIdList.add(s_artistMusicViewAdapter.getItem(i).musicId);
							}
						}
					}
					break;
				case 2:
					//曲検索画面
					for(int i = 0; i < s_musicViewAdapter.getCount(); i++){
						if(s_musicViewAdapter.getItem(i).checkFlag == true){
							sendMusicIdList.add(s_musicViewAdapter.getItem(i).musicId);
						}
					}
					break;
				case 3:
					//キーワード検索画面
					for(int i = 0; i < s_searchViewAdapter.getCount(); i++){
						if(s_searchViewAdapter.getItem(i).checkFlag == true){
							sendMusicIdList.add(s_searchViewAdapter.getItem(i).musicId);
						}
					}
					break;
				}
				String key = s_com.getPullTagSort("key", s_context);
				String type = s_com.getPullTagSort("type", s_context);
				//選択した曲のタグ一覧取得
				outList = s_dao.getSelectAllTagList(sendMusicIdList, key, type);
				
				if(outList.size() == 0){
					Toast.makeText(s_context, "外すタグがありません", Toast.LENGTH_SHORT).show();
				}else{
					//アイテムID、アイテム名リスト初期化
					s_allTagIdList.clear();
					s_allTagNameList.clear();
					//アイテムID、名前リスト作成
					for(int i = 0; i < outList.size(); i++){
						s_allTagIdList.add(outList.get(i).getTagId());
						s_allTagNameList.add(outList.get(i).getTagName());
					}

					CharSequence[] allItemName = s_allTagNameList.toArray(new CharSequence[s_allTagNameList.size()]);
					s_itemsChecked = new boolean[allItemName.length];
					AlertDialog.Builder wBuilder = new AlertDialog.Builder(s_context);
					new AlertDialog.Builder(s_context);
					
					wBuilder.setTitle("タグ外し");
					wBuilder.setMultiChoiceItems(allItemName, s_itemsChecked, new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						}
					});
					wBuilder.setPositiveButton("決定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which){
							//選択した曲のタグ一括編集回数カウントアップ
							s_com.variousCountUp(s_context, "MultiEditCount");
							
							// プログレスダイアログ生成
							progressDialogStart("処理中...");
							// ダイアログ更新
							s_progressDialog.setMax(s_itemSelectCount);
							//別スレッドでダイアログを更新
							Thread registThread = new Thread(musicSelectTagEdit);
							registThread.start();
						}
					});
					wBuilder.setNegativeButton("キャンセル", null);
					wBuilder.setCancelable(false);
					wBuilder.show();
				}
			}
		});
		
		builder.show();
	
	}

}

/*
 * Shows song rankings fetched from a remote API in a list and lets the user copy a ranked song
 * into the local song database. Each ranking button calls beginRankingThread, which resets the
 * list adapter, adds a loading footer and runs runnableGetRanking on a worker thread. That thread
 * stores its parsed result in s_karaokeMemoValueRankingList, decrements s_threadCount and posts to
 * handlerEnd, which fills the adapter on the UI thread once the count is zero. Tapping a row opens
 * a dialog whose buttons call entryMusic. entryMusic checks for duplicates and trial limits,
 * builds a RecordItem with readings from runnableGetFurigana, inserts it, reports it through
 * runnableEntryRanking, and can open EntryActivity. The fields s_karaokeMemoValueRankingList,
 * s_furigana and s_threadCount are written by worker threads and read on the UI thread.
 */
package activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import systemdb.RecordDaoItem;
import systemdb.RecordItem;

import value.KaraokeMemoValue;

public class RankingActivity extends Activity
{

	/**
	 * Kept as a field so anonymous listeners and inner classes can pass the activity as a Context
	 * without writing RankingActivity.this.
	 */
	private final Context s_context = this;

	private Button btn_ranking_week = null;
	private Button btn_ranking_month = null;
	private Button btn_ranking_year = null;
	private Button btn_ranking_total = null;
	private Button btn_ranking_burst = null;
	private Button btn_ranking_animation = null;
	private Button btn_ranking_vocaloid = null;
	private TextView textView_ranking_message = null;

	private ListView ranking_list = null;

	/**
	 * Result slot for runnableGetFurigana; entryMusic reads it only after join() returns, so a
	 * single shared string is enough for one lookup at a time.
	 */
	private String s_furigana = "";
	private int s_appTheme = 0;
	private int s_textMainBlack = 0;
	private int s_textMainWhite = 0;
	private int s_textSubBlack = 0;
	private int s_textSubWhite = 0;
	/**
	 * Row index remembered when a row is tapped, so the dialog button callbacks can look up the
	 * same ranking entry later.
	 */
	private int s_rankingSelectPosition = 0;

	/**
	 * Number of ranking fetches in flight: incremented on the UI thread before a worker starts and
	 * decremented by the worker just before it posts to handlerEnd.
	 */
	private int s_threadCount = 0;
	private boolean s_mainThreadFlag = false;

	/**
	 * Created lazily by getFooter and reused, so add and remove calls always refer to the same
	 * View instance.
	 */
	private View mFooter = null;

	/**
	 * Rebuilt empty by every beginRankingThread call and filled by setViewAdapter once the fetch
	 * completes.
	 */
	private ArrayAdapter<ViewItem> s_viewAdapter = null;

	/**
	 * Replaced wholesale by each finished ranking fetch; row positions in the list view index into
	 * it directly.
	 */
	private ArrayList<KaraokeMemoValue> s_karaokeMemoValueRankingList = null;

	private Thread s_thread = null;

	private CommonUtil s_com = null;
	private api s_api = null;
	private final RecordDaoItem s_dao = new RecordDaoItem(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// タイトルバーを非表示
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Both helpers get the same app type, app id and device ANDROID_ID at construction.
		s_com = new CommonUtil(getResources().getString(R.string.app_type), getResources().getString(R.string.app_id),
				Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		s_api = new api(getResources().getString(R.string.app_type), getResources().getString(R.string.app_id),
				Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		// Theme is applied before setContentView so the inflated layout picks it up; the resolved
		// theme number then drives the row colors in ViewItemAdapter.
		s_com.setAppTheme(s_context);
		s_appTheme = s_com.getAppTheme(this);

		// レイアウト指定
		setContentView(R.layout.ranking);
		Resources res = getResources();
		s_textMainBlack = res.getColor(R.color.textMainBlack);
		s_textMainWhite = res.getColor(R.color.textMainWhite);
		s_textSubBlack = res.getColor(R.color.textSubBlack);
		s_textSubWhite = res.getColor(R.color.textSubWhite);

		btn_ranking_week = (Button) findViewById(R.id.btn_ranking_week);
		btn_ranking_month = (Button) findViewById(R.id.btn_ranking_month);
		btn_ranking_year = (Button) findViewById(R.id.btn_ranking_year);
		btn_ranking_total = (Button) findViewById(R.id.btn_ranking_total);
		btn_ranking_burst = (Button) findViewById(R.id.btn_ranking_burst);
		btn_ranking_animation = (Button) findViewById(R.id.btn_ranking_animation);
		btn_ranking_vocaloid = (Button) findViewById(R.id.btn_ranking_vocaloid);
		textView_ranking_message = (TextView) findViewById(R.id.textView_ranking_message);

		ranking_list = (ListView) findViewById(R.id.ranking_list);

		// ヘッダーをセット
		final TextView l_txtTitle = (TextView) findViewById(R.id.txt_title);
		l_txtTitle.setText(getResources().getString(R.string.page_title_ranking));

		textView_ranking_message.setVisibility(View.VISIBLE);
		textView_ranking_message.setText("ランキングを選択してください。");

		// Theme 1 gets the black return icon; theme 0 and any unknown value fall back to the white
		// one.
		int l_intAppTheme = s_com.getAppTheme(s_context);
		switch (l_intAppTheme)
		{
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

		btn_ranking_week.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				s_com.variousCountUp(s_context, "RankingSearchWeeklyCount");
				beginRankingThread("week");
			}
		});

		btn_ranking_month.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				s_com.variousCountUp(s_context, "RankingSearchMonthlyCount");
				beginRankingThread("month");
			}
		});

		btn_ranking_year.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				s_com.variousCountUp(s_context, "RankingSearchYearCount");
				beginRankingThread("year");
			}
		});

		// The total ranking uses the API target "user", not "total", and is the only target that
		// leaves the handler message's arg1 at 0.
		btn_ranking_total.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				s_com.variousCountUp(s_context, "RankingSearchTotalCount");
				beginRankingThread("user");
			}
		});

		btn_ranking_burst.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				s_com.variousCountUp(s_context, "RankingSearchBurstCount");
				beginRankingThread("burst");
			}
		});

		btn_ranking_animation.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				s_com.variousCountUp(s_context, "RankingSearchAnimationCount");
				beginRankingThread("animation");
			}
		});

		btn_ranking_vocaloid.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				s_com.variousCountUp(s_context, "RankingSearchVocaloidCount");
				beginRankingThread("vocaloid");
			}
		});

		// Rows map to s_karaokeMemoValueRankingList by position; the loading footer is told apart
		// by its tag.
		ranking_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Relies on every row view having a tag; the footer layout is expected to be
				// tagged "footer" so taps on it do nothing.
				if(!view.getTag().toString().equals("footer")) {
					s_rankingSelectPosition = position;

					String l_strTitle = "";
					String l_strMessage = "";
					AlertDialog.Builder l_dlgAlert = new AlertDialog.Builder(s_context);

					// If the position is outside the current list, the get calls throw and the
					// dialog switches to an error message with only a close button.
					try {
						l_strTitle = "登録情報";
						l_strMessage = "【歌手名】\n" + s_karaokeMemoValueRankingList.get(position).getArtistName() + "\n\n" + "【曲名】\n"
								+ s_karaokeMemoValueRankingList.get(position).getMusicName();
						l_dlgAlert.setTitle(l_strTitle);
						l_dlgAlert.setMessage(l_strMessage);

						l_dlgAlert.setPositiveButton("登録", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Entry is looked up again through s_rankingSelectPosition when
								// the button is pressed, not captured when the dialog is built.
								entryMusic(true, s_karaokeMemoValueRankingList.get(s_rankingSelectPosition).getArtistName(),
										s_karaokeMemoValueRankingList.get(s_rankingSelectPosition).getMusicName(),
										s_karaokeMemoValueRankingList.get(s_rankingSelectPosition).getType());
								// No new rows are added here because the adapter already holds the
								// whole list; notifyDataSetChanged just re-renders rows so the
								// registered marker color updates.
								s_viewAdapter = setViewAdapter(s_viewAdapter, s_karaokeMemoValueRankingList);
								s_viewAdapter.notifyDataSetChanged();
							}
						});
						l_dlgAlert.setNegativeButton("登録＆編集", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								entryMusic(false, s_karaokeMemoValueRankingList.get(s_rankingSelectPosition).getArtistName(),
										s_karaokeMemoValueRankingList.get(s_rankingSelectPosition).getMusicName(),
										s_karaokeMemoValueRankingList.get(s_rankingSelectPosition).getType());
								s_viewAdapter = setViewAdapter(s_viewAdapter, s_karaokeMemoValueRankingList);
								s_viewAdapter.notifyDataSetChanged();
							}
						});

						l_dlgAlert.setNeutralButton("キャンセル", null);
					} catch (Exception e) {
						l_strTitle = "エラー";
						l_strMessage = "予期せぬエラーが発生しました。\n再度検索からやり直してください。";
						l_dlgAlert.setTitle(l_strTitle);
						l_dlgAlert.setMessage(l_strMessage);

						l_dlgAlert.setPositiveButton("閉じる", null);
					}

					// ボタン押下以外でキャンセルができないようにする
					l_dlgAlert.setCancelable(false);
					// Not cancelable, so the dialog closes only through one of its buttons.
					l_dlgAlert.show();
				}
			}
		});
	}

	/**
	 * @see Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		// Ads are set up on every resume; trial builds show and load the banner, other builds hide
		// it.
		super.onResume();

		//AdMob初期化
		MobileAds.initialize(s_context);

		AdView l_adView = (AdView) findViewById(R.id.adView);

		if(s_com.isTrial())
		{
			l_adView.setVisibility(View.VISIBLE);

			AdRequest adRequest = new AdRequest.Builder().build();
			l_adView.loadAd(adRequest);
		}
		else
		{
			//製品版なら広告を非表示
			l_adView.setVisibility(View.GONE);
		}

	}

	/**
	 * ランキング取得処理
	 * @param target week/month/year/user/burst/animation/vocaloid
	 */
	private void beginRankingThread(String target)
	{
		// Only checks that some network is active; a connected but unreachable network still
		// proceeds and ends in the empty-list failure message.
		final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

		// インターネットに接続していない場合は処理を中止
		if (activeNetwork == null) {
			Toast.makeText(s_context, "ネットワークの接続に失敗しました", Toast.LENGTH_LONG).show();
			return;
		}
		// ランキング取得中は表示制御
		textView_ranking_message.setVisibility(View.GONE);
		// A fresh adapter clears the previous ranking right away, so old rows cannot be tapped
		// while the new ones load.
		s_viewAdapter = new ViewItemAdapter(this, R.layout.listview_ranking);
		ranking_list = (ListView) findViewById(R.id.ranking_list);
		ranking_list.setAdapter(s_viewAdapter);

		// Counted before the thread starts so handlerEnd cannot see zero while this fetch is still
		// pending.
		s_threadCount++;
		runnableGetRanking l_runnableGetRanking = new runnableGetRanking(target);
		Thread l_threadGetRanking = new Thread(l_runnableGetRanking);
		l_threadGetRanking.start();
		// Footer is shown after starting the thread; handlerEnd removes it when all fetches have
		// finished.
		visibleFooter();
	}

	/**
	 * 0 picks the white return icon and any other value the black one.
	 */
	public void setMenuImage(int p_colorCode)
	{
        ImageButton imgBtn_return = (ImageButton)findViewById(R.id.include_header_menu).findViewById(R.id.imgBtn_return);
		if(p_colorCode == 0)
		{
			imgBtn_return.setImageResource(R.drawable.return_white);
		}
		else
		{
			imgBtn_return.setImageResource(R.drawable.return_black);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	/**
	 * フッタ表示
	 */
	private void visibleFooter()
	{
		// Removing first keeps repeated searches from stacking several copies of the same footer.
		invisibleFooter();
		ranking_list.addFooterView(getFooter());
	}

	/**
	 * フッタ非表示
	 */
	private void invisibleFooter()
	{
		// Any exception from the removal is swallowed, so calling this when no footer is attached
		// is harmless.
		try
		{
			ranking_list.removeFooterView(getFooter());
		}
		catch(Exception e)
		{
			return;
		}
	}

	/**
	 * フッタ要素取得
	 * @return
	 */
	private View getFooter()
	{
		// Inflated with a null parent, so layout params come from the list when it is added as a
		// footer.
		if(mFooter == null)
		{
			mFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
		}
		return mFooter;
	}

	/**
	 * リスト位置の復元
	 */
	private void restoreListPosition()
	{
		// Setting the adapter again after the notify redraws the list from the top with the newly
		// added rows.
		s_viewAdapter.notifyDataSetChanged();
		ranking_list.setAdapter(s_viewAdapter);
	}

	/**
	 * 本体へ戻る
	 *
	 * @param view
	 */
	public void btnGoHome(View view)
	{
		finish();
	}

	/**
	 * 曲を登録
	 *
	 * @param isEntry true...登録のみ false...登録＆編集
	 * @param artistName
	 * @param musicName
	 * @param type
	 */
	private void entryMusic(boolean isEntry, String artistName, String musicName, String type)
	{
		// 1 means the song is new and will be inserted, 9 means it already exists.
		int l_intCheckMode;
		String l_strDbCheck = "";

		RecordItem l_item = new RecordItem();

		// Empty string means no matching song; any other value is treated as the existing record's
		// key and passed to getMusicInfo below.
		l_strDbCheck = s_dao.getMusicOverlapCheck(artistName, musicName);

		l_intCheckMode = "".equals(l_strDbCheck) ? 1 : 9;

		/**
		 * 1...登録 9...登録済み
		 */
		switch (l_intCheckMode)
		{
		// Trial builds stop at 50 artists (only when this artist is new) and at 100 songs,
		// returning before anything is inserted or counted.
		case 1:
			// フリー版の場合の対応
			if (s_com.isTrial())
			{
				// 対象の歌手が未登録で歌手を50に達している場合はメッセージを出して処理終了
				if ("".equals(s_dao.getArtistId(artistName, false))
						&& s_dao.getArtistCount(false) >= 50)
				{
					Toast.makeText(s_context, "お試し版ではこれ以上歌手を登録できません", Toast.LENGTH_SHORT).show();
					return;
				}

				// 対象の曲数が100に達している場合はメッセージを出して処理終了
				if (s_dao.getMusicCount(false) >= 100)
				{
					Toast.makeText(s_context, "お試し版ではこれ以上曲を登録できません", Toast.LENGTH_SHORT).show();
					return;
				}
			}

			// 曲IDの取得
			l_item.setMusicId(s_dao.getNewMusicId());
			l_item.setMusicName(musicName);
			l_item.setCleanMusicName(s_com.cleansing(l_item.getMusicName()));

			// ふりがな取得
			runnableGetFurigana l_runnableGetFurigana = new runnableGetFurigana(l_item.getMusicName());
			// start followed by join blocks the calling UI thread until the reading lookup
			// finishes.
			l_runnableGetFurigana.start();

			String l_strMusicNameYomi;
			try
			{
				// run() catches its own errors and falls back to the word itself, so this catch
				// only covers join being interrupted.
				l_runnableGetFurigana.join();

				l_strMusicNameYomi = s_furigana;

			}
			catch (Exception e)
			{
				// 接続に失敗した場合はそのまま代入
				l_strMusicNameYomi = musicName;
			}

			l_item.setMusicNameYomi(l_strMusicNameYomi);
			l_item.setCleanMusicNameYomi(s_com.cleansing(l_item.getMusicNameYomi()));

			// 歌手IDの取得（未登録の場合は新規取得）
			l_item.setArtistId(s_dao.getArtistId(artistName, true));

			// An empty name for the ID returned by getArtistId(artistName, true) means the artist
			// has just been created, so name and reading are filled from the ranking; otherwise
			// the stored ones are reused.
			if ("".equals(s_dao.getArtistName(l_item.getArtistId(), false)))
			{
				l_item.setArtistName(artistName);
				l_item.setCleanArtistName(s_com.cleansing(l_item.getArtistName()));

				// ふりがな取得
				l_runnableGetFurigana = new runnableGetFurigana(l_item.getArtistName());
				l_runnableGetFurigana.start();

				String l_strArtistNameYomi;
				try
				{
					l_runnableGetFurigana.join();

					l_strArtistNameYomi = s_furigana;

				}
				catch (Exception e)
				{
					// 接続に失敗した場合はそのまま代入
					l_strArtistNameYomi = artistName;
				}

				l_item.setArtistNameYomi(l_strArtistNameYomi);
				l_item.setCleanArtistNameYomi(s_com.cleansing(l_item.getArtistNameYomi()));
			}
			else
			{
				// 登録済みの場合はそのまま代入
				l_item.setArtistName(s_dao.getArtistName(l_item.getArtistId(), false));
				// Clean variants are always rebuilt with cleansing, even when the name comes from
				// the database.
				l_item.setCleanArtistName(s_com.cleansing(l_item.getArtistName()));
				l_item.setArtistNameYomi(s_dao.getArtistName(l_item.getArtistId(), true));
				l_item.setCleanArtistNameYomi(s_com.cleansing(l_item.getArtistNameYomi()));
			}

			// A new song starts with neutral key, rating, status and sing count; the user can
			// change them later in EntryActivity.
			l_item.setKeyType("+");
			l_item.setKeyLevel(0);
			l_item.setStatus("");
			l_item.setRate(0);
			l_item.setSingFlag("");
			l_item.setSingCount(0);
			l_item.setLyrics("");
			l_item.setMemo("");

			// Inserted before the ranking report, so a failed network report never prevents the
			// local entry.
			s_dao.insertMusicRecord(l_item);

			// Reports the song back to the ranking service in the background with the ranking type
			// it came from, for example "week".
			Thread l_thredRegist = new Thread(new runnableEntryRanking(artistName, musicName, type));
			l_thredRegist.start();

			// The "register and edit" choice shows no toast because it moves straight to
			// EntryActivity.
			if (isEntry)
			{
				Toast.makeText(s_context, "登録しました", Toast.LENGTH_SHORT).show();
			}

			// レビューポップアップ表示
			s_com.dspReviewPopup(s_context);
			break;

		// For the edit choice the stored record is loaded so EntryActivity gets the existing
		// song's IDs instead of a blank item.
		case 9:
			if (isEntry)
			{
				Toast.makeText(s_context, "その曲は既に登録されています", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// 登録済みの曲情報を編集用に取得
				l_item = s_dao.getMusicInfo(l_strDbCheck);
			}
			break;
		}

		// Counts only new inserts; duplicates skip the count, and trial-limit cases have already
		// returned.
		if (l_intCheckMode != 9)
		{
			s_com.variousCountUp(s_context, "RankingEntryCount");
		}

		// Runs for both new and already-registered songs whenever the edit choice was made.
		if (!isEntry)
		{
			Intent intent = new Intent(s_context, EntryActivity.class);
			intent.putExtra("MUSIC_ID", l_item.getMusicId());
			intent.putExtra("ARTIST_ID", l_item.getArtistId());
			startActivityForResult(intent, 0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes the activity directly and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish(); // 閉じる
			return true;
		}

		// Other keys report unhandled, and super.onKeyDown is not called for them.
		return false;
	}

	// ----------------------------------------------------------------
	// リスト設定処理

	/**
	 * リスト表示処理
	 *
	 * @param p_adapter 表示アダプタ
	 * @param p_list    表示対象リスト
	 * @return リスト表示アダプタ
	 */
	private ArrayAdapter<ViewItem> setViewAdapter(ArrayAdapter<ViewItem> p_adapter, ArrayList<KaraokeMemoValue> p_list)
	{
		// Adds only the list entries beyond what the adapter already holds, so calling it again
		// with the same list adds nothing.
		int l_intAdapterCount = p_adapter.getCount();

		while (l_intAdapterCount < p_list.size())
		{
			// Arguments are evaluated left to right, so get uses the old index and the sequence
			// number is index plus one; with an empty adapter and 3 entries, rows get numbers 1, 2
			// and 3.
			p_adapter.add(new ViewItem(p_list.get(l_intAdapterCount).getArtistName(),
					p_list.get(l_intAdapterCount).getMusicName(), ++l_intAdapterCount));
		}
		return p_adapter;
	}

	/**
	 * リストの要素クラス
	 */
	private class ViewItem
	{
		/**
		 * Display copy of one ranking entry; listSeqNo is the 1-based rank shown in the row.
		 */
		private String artistName;
		private String musicName;
		private int listSeqNo;
		private String listType;

		/**
		 * コンストラクタ
		 *
		 * @param _artistName
		 * @param _musicName
		 * @param _listSeqNo
		 */
		private ViewItem(String _artistName, String _musicName, int _listSeqNo)
		{
			artistName = _artistName;
			musicName = _musicName;
			listSeqNo = _listSeqNo;
		}
	}

	/**
	 * リスト表示要素
	 */
	private class ViewItemAdapter extends ArrayAdapter<ViewItem>
	{
		/**
		 * Row views are looked up again on every getView call and stored in these fields, so they
		 * only hold the row being bound at that moment.
		 */
		private LinearLayout layout_list_view = null;
		private TextView ranking_list_artist_name = null;
		private TextView ranking_list_music_name = null;
		private TextView ranking_list_seq = null;
		private TextView ranking_list_registered_flag = null;

		private int resourceId;
		private Activity context;

		public ViewItemAdapter(Activity context, int resourceId)
		{
			super(context, resourceId);
			this.resourceId = resourceId;
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewItem item = getItem(position);

			// Recycled row views are reused as they are; only a missing one is inflated.
			if (convertView == null)
			{
				convertView = context.getLayoutInflater().inflate(resourceId, null);
			}

			layout_list_view = (LinearLayout) convertView.findViewById(R.id.layout_list_view);
			ranking_list_seq = (TextView) convertView.findViewById(R.id.ranking_list_seq);
			ranking_list_artist_name = (TextView) convertView.findViewById(R.id.ranking_list_artist_name);
			ranking_list_music_name = (TextView) convertView.findViewById(R.id.ranking_list_music_name);
			ranking_list_registered_flag = (TextView) convertView.findViewById(R.id.ranking_list_registered_flag);

			// Theme 1 uses the white set of colors and theme 0 the black set; any other theme
			// leaves recycled or layout colors unchanged and keeps this default for the marker.
			int l_intTextColorSummary = s_textSubBlack;

			switch (s_appTheme)
			{
			case 1:
				layout_list_view.setBackgroundResource(R.drawable.list_back_white);
				ranking_list_seq.setTextColor(s_textSubWhite);
				ranking_list_artist_name.setTextColor(s_textSubWhite);
				ranking_list_music_name.setTextColor(s_textMainWhite);
				ranking_list_registered_flag.setTextColor(s_textSubWhite);

				l_intTextColorSummary = s_textSubWhite;
				break;

			case 0:
				layout_list_view.setBackgroundResource(R.drawable.list_back_black);
				ranking_list_seq.setTextColor(s_textSubBlack);
				ranking_list_artist_name.setTextColor(s_textSubBlack);
				ranking_list_music_name.setTextColor(s_textMainBlack);
				ranking_list_registered_flag.setTextColor(s_textSubBlack);

				l_intTextColorSummary = s_textSubBlack;
				break;

			default:
				break;
			}

			ranking_list_seq.setText(String.valueOf(item.listSeqNo));
			ranking_list_artist_name.setText(item.artistName);
			ranking_list_music_name.setText(item.musicName);

			// When isRegistered is false the marker is hidden entirely; otherwise it is always
			// shown, and only its color reflects the database state.
			if (s_com.isRegistered(context))
			{
				ranking_list_registered_flag.setVisibility(View.VISIBLE);

				// 登録済みの曲は色を変えて表示
				if (!"".equals(s_dao.getMusicOverlapCheck(item.artistName, item.musicName)))
				{
					// Opaque green (ARGB 0xFF00CC33) marks songs already in the local database;
					// each check queries the database during row binding.
					ranking_list_registered_flag.setTextColor(0xFF00CC33);
				}
				else
				{
					ranking_list_registered_flag.setTextColor(l_intTextColorSummary);
				}
			}
			else
			{
				ranking_list_registered_flag.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	/**
	 * Fire-and-forget report of a song registration to the ranking API; its result is not used.
	 */
	public class runnableEntryRanking implements Runnable
	{
		String artist = "";
		String music = "";
		String type = "";

		public runnableEntryRanking(String artist, String music, String type)
		{
			this.artist = artist;
			this.music = music;
			this.type = type;
		}

		public void run()
		{
			// Reads ANDROID_ID again at run time rather than reusing the value given to the api
			// constructor.
			String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			s_api.entryRanking(artist, music, type, android_id);
		}
	}

	/**
	 * 単語のふりがな取得
	 */
	public class runnableGetFurigana extends Thread
	{
		/**
		 * Extends Thread rather than Runnable so entryMusic can start it and join on it directly.
		 */
		String word = "";

		public runnableGetFurigana(String p_word)
		{
			word = p_word;
		}

		public void run()
		{
			// Cleared first so a stale reading from an earlier lookup is never returned.
			s_furigana = "";

			try
			{
				// 結果をJsonNodeで取得
				JsonNode obj = new ObjectMapper().readTree(s_api.getFurigana(word));
				// 結果を取得
				obj = obj.get("result");

				// Expects a JSON object with result.furigana; a missing node throws and falls back
				// to the original word.
				s_furigana = obj.get("furigana").asText();
			}
			catch (Exception e)
			{
				// 接続に失敗した場合はそのまま代入
				s_furigana = word;
			}
		}
	}

	/**
	 * 人気の曲ランキング取得
	 */
	public class runnableGetRanking implements Runnable
	{
		KaraokeMemoValue l_karaokeMemoValue = null;
		String l_target = "";

		public runnableGetRanking(String p_target)
		{
			l_target = p_target;
		}

		/**
		 * Runs on a worker thread; the parsed list reaches the UI only through the shared field
		 * and handlerEnd.
		 */
		public void run()
		{
			ArrayList<KaraokeMemoValue> l_list = null;
			l_list = new ArrayList<KaraokeMemoValue>();

			try
			{
				String l_rankingTmpList = s_api.getRanking(l_target);
				// The response has &quot; entities turned back into double quotes before it goes
				// to the JSON parser.
				l_rankingTmpList = l_rankingTmpList.replaceAll("&quot;", "\"");

				// 結果をJsonNodeで取得
				JsonNode obj = new ObjectMapper().readTree(l_rankingTmpList);
				// 結果を取得
				obj = obj.get("result");

				// result is expected to be an array of objects with artist and title fields; a
				// missing field throws and ends with an empty list.
				for (int i = 0; i < obj.size(); i++)
				{
					l_karaokeMemoValue = new KaraokeMemoValue();

					l_karaokeMemoValue.setArtistName(s_com.replaceIllegalChar(obj.get(i).get("artist").textValue()));
					l_karaokeMemoValue.setMusicName(s_com.replaceIllegalChar(obj.get(i).get("title").textValue()));
					// The ranking target is stored as the type so a later registration can report
					// which ranking the song came from.
					l_karaokeMemoValue.setType(l_target);

					l_list.add(l_karaokeMemoValue);
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Any failure yields an empty list, which handlerEnd shows as the fetch-failed
				// message.
				l_list = new ArrayList<KaraokeMemoValue>();
			}

			s_karaokeMemoValueRankingList = l_list;
			// arg1 numbers the targets 1 to 6 in the order week, month, year, burst, animation,
			// vocaloid; "user" leaves it at 0.
			Message l_message = new Message();

			if ("week".equals(l_target))
			{
				l_message.arg1 = 1;
			}
			else if ("month".equals(l_target))
			{
				l_message.arg1 = 2;
			}
			else if ("year".equals(l_target))
			{
				l_message.arg1 = 3;
			}
			else if ("burst".equals(l_target))
			{
				l_message.arg1 = 4;
			}
			else if ("animation".equals(l_target))
			{
				l_message.arg1 = 5;
			}
			else if ("vocaloid".equals(l_target))
			{
				l_message.arg1 = 6;
			}

			// Decremented before posting, so the handler sees zero only after every started fetch
			// has finished.
			s_threadCount--;
			// Posting to a Handler created on the UI thread moves the list update off the worker
			// thread.
			handlerEnd.sendMessage(l_message);
		}
	}

	// ----------------------------------------------------------------
	// スレッド用

	private final Handler handlerEnd = new Handler()
	{
		// While other fetches are still running the message is ignored, so only the last one to
		// finish fills the list, with whatever list was stored last.
		@Override
		public void handleMessage(Message p_msg)
		{
			// 子スレッド全終了の場合
			if (s_threadCount == 0)
			{
				// リスト表示アダプタのリセット
				s_viewAdapter = setViewAdapter(s_viewAdapter, s_karaokeMemoValueRankingList);
				// The adapter was empty since beginRankingThread, so setViewAdapter adds every
				// fetched entry before the list is redrawn.
				restoreListPosition();

				if (s_karaokeMemoValueRankingList.size() == 0)
				{
					textView_ranking_message.setVisibility(View.VISIBLE);
					textView_ranking_message.setText("ランキングの取得に失敗しました。");
				}

				// The footer is removed whether the fetch succeeded or failed.
				invisibleFooter();
			}
		}

	};
}

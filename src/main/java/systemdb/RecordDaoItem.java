/*
 * Stores and queries the app's song library in SQLite through raw SQL and ContentValues, with most
 * methods taking a handle from the shared helper and closing it before they return. KMTBA0 holds
 * one settings row with sort choices and three id counters, KMTBA1 holds songs, KMTBA2 artists,
 * KMTBA3 tags, KMTBA4 song-to-tag links and KMTBA5 keyed settings. Deletion is soft: a delete flag
 * of 1 hides a row, so almost every query filters on it, and names are compared through cleansed
 * copies made by the private cleansing helper. New ids come from the KMTBA0 counters, which the
 * getNew methods advance through updateSystemData. Backup methods turn each table into quoted,
 * tab-separated lines; restoreKMTBA0 updates the settings row that deleteAllRecord recreates,
 * while the other restore methods insert rows.
 */
package systemdb;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import common.api;

import brirebex.common.util.Cleansing;

import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * ＲｅｃｏｒｄDao保留項目
 *
 */
public class RecordDaoItem{

	/**
	 * システムDB接続用オブジェクト
	 */
	private DatabaseOpenHelperItem helper = null;

	/**
	 * クレンジング用
	 */
	private final Cleansing cleanser = new Cleansing();

	/**
	 * The helper built here is the only route to the database. Each method that touches the
	 * database asks it for a handle and closes that handle itself, so no handle is kept in a field
	 * between calls.
	 */
	public RecordDaoItem(Context context){
		helper = new DatabaseOpenHelperItem(context);
	}

	/**
	 * ***************************************************
	 * 【システム設定】
	 * ***************************************************
	 */
	/**
	 * 【システム設定】：システム設定を取得(更新時呼び出し)
	 *
	 */
	public RecordItem getSystemData(){
		// Reads the settings row by column position, so the column order of KMTBA0 matters:
		// indexes 0 to 8 are four pairs of sort key and sort direction followed by the root flag.
		// When the table is empty, setSystemData inserts the defaults and the same values are set
		// here in memory instead of being read back, so the first call and later calls return
		// matching items.
		RecordItem item = new RecordItem();

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//A0の取得SQLの組み立て
		//****************************
		//SQL文
		String sql = "";

		// SELECT * is read by index below; the three id counters at indexes 9 to 11 are selected
		// but not copied into the returned item, which is why the getNew methods query their
		// counter separately.
		sql += " SELECT *";
		sql += " FROM KMTBA0;";

		//ログ
		Log.v("システム設定取得"," SELECT *"+" FROM KMTBA0;");

		//****************************
		//A0の取得SQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, null);

		// Only the first row is used, even if the table holds more; on an empty table the count
		// check below routes to the insert branch before any column is read.
		cr.moveToFirst();

		//****************************
		//0件の場合(初回時)
		//****************************
		if(cr.getCount()==0){
			//登録する
			setSystemData();

			//デフォルトの値をセットする
			item.setAListSortKey("A");
			// These defaults are the same ones setSystemData stores: A and A for the first pair, M
			// and A for the other three pairs, so a sort key of A selects name order and a sort
			// direction of A selects ascending order in the list queries.
			item.setAListSortType("A");
			item.setAListMSortKey("M");
			item.setAListMSortType("A");
			item.setMListSortKey("M");
			item.setMListSortType("A");
			item.setSListSortKey("M");
			item.setSListSortType("A");
			// An empty root flag is the starting value. updateSystemData skips any field equal to
			// the empty string, so once this flag holds a value it cannot be set back to empty
			// through that method.
			item.setRootFlag("");

		//****************************
		//1件以上の場合
		//****************************
		}else{
			// updateSystemData writes the AListM pair to the A0_M_ALIST columns and the SList pair
			// to the A0_T_LIST columns, so these indexes stay valid only while the table keeps the
			// same column order as the backup header in backupKMTBA0.
			item.setAListSortKey(cr.getString(0));
			item.setAListSortType(cr.getString(1));
			item.setAListMSortKey(cr.getString(2));
			item.setAListMSortType(cr.getString(3));
			item.setMListSortKey(cr.getString(4));
			item.setMListSortType(cr.getString(5));
			item.setSListSortKey(cr.getString(6));
			item.setSListSortType(cr.getString(7));
			item.setRootFlag(cr.getString(8));

		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return item;

	}


	/**
	 * 【システム設定】：システム設定を登録(初回時呼び出し)
	 *
	 */
	public void setSystemData(){

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getWritableDatabase();

		//****************************
		//A0の登録SQLの組み立て
		//****************************
		ContentValues insert_values = new ContentValues();

		// Inserts the settings row with default sort settings and all three counters at 0.
		// getSystemData calls this when KMTBA0 is empty; calling it again would add a second row,
		// while readers use only the first row and updates target rowid 1.
		insert_values.put("A0_A_LIST_SORT_KEY", "A");
		insert_values.put("A0_A_LIST_SORT_TYPE", "A");
		insert_values.put("A0_M_ALIST_SORT_KEY", "M");
		insert_values.put("A0_M_ALIST_SORT_TYPE", "A");
		insert_values.put("A0_M_LIST_SORT_KEY", "M");
		insert_values.put("A0_M_LIST_SORT_TYPE", "A");
		insert_values.put("A0_T_LIST_SORT_KEY", "M");
		insert_values.put("A0_T_LIST_SORT_TYPE", "A");
		insert_values.put("A0_ROOT_FLAG", "");
		// Counters start at 0 because each getNew method adds one before formatting, so the first
		// ids issued are A001 for artists, M0001 for songs and T001 for tags.
		insert_values.put("A0_MUSIC_ID_SEQ", 0);
		insert_values.put("A0_ARTIST_ID_SEQ", 0);
		insert_values.put("A0_TAG_ID_SEQ", 0);

		//****************************
		//A0の登録SQL実行
		//****************************
		db.insert("KMTBA0", "", insert_values);

		//****************************
		//SQLite切断
		//****************************
		db.close();

	}

	/**
	 * 【システム設定】：システム設定を更新
	 *
	 */
	public void updateSystemData(RecordItem item){

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getWritableDatabase();

		//****************************
		//A0の登録SQLの組み立て
		//****************************
		ContentValues update_values = new ContentValues();

		//空文字以外の場合更新する
		if(!"".equals(item.getAListSortKey())){
			// Partial update of the settings row with rowid 1: a string field is written only when
			// it is not exactly the empty string, and a counter only when it is above zero, so a
			// caller fills in just the fields it wants to change. A null string is not skipped,
			// because only an exact empty string is filtered out. The getNew methods pass an item
			// with only one counter set.
			update_values.put("A0_A_LIST_SORT_KEY", item.getAListSortKey());
		}
		if(!"".equals(item.getAListSortType())){
			update_values.put("A0_A_LIST_SORT_TYPE", item.getAListSortType());
		}
		if(!"".equals(item.getAListMSortKey())){
			update_values.put("A0_M_ALIST_SORT_KEY", item.getAListMSortKey());
		}
		if(!"".equals(item.getAListMSortType())){
			update_values.put("A0_M_ALIST_SORT_TYPE", item.getAListMSortType());
		}
		if(!"".equals(item.getMListSortKey())){
			update_values.put("A0_M_LIST_SORT_KEY", item.getMListSortKey());
		}
		if(!"".equals(item.getMListSortType())){
			update_values.put("A0_M_LIST_SORT_TYPE", item.getMListSortType());
		}
		if(!"".equals(item.getSListSortKey())){
			update_values.put("A0_T_LIST_SORT_KEY", item.getSListSortKey());
		}
		if(!"".equals(item.getSListSortType())){
			update_values.put("A0_T_LIST_SORT_TYPE", item.getSListSortType());
		}
		if(!"".equals(item.getRootFlag())){
			update_values.put("A0_ROOT_FLAG", item.getRootFlag());
		}
		// Counters use a greater-than-zero test, so this method cannot lower a counter back to 0;
		// deleteAllRecord followed by getSystemData is what returns all three counters to their
		// starting value.
		if(item.getMusicIdSeq()>0){
			update_values.put("A0_MUSIC_ID_SEQ", item.getMusicIdSeq());
		}
		if(item.getArtistIdSeq()>0){
			update_values.put("A0_ARTIST_ID_SEQ", item.getArtistIdSeq());
		}
		if(item.getTagIdSeq()>0){
			update_values.put("A0_TAG_ID_SEQ", item.getTagIdSeq());
		}


		//****************************
		//A0の登録SQL実行
		//****************************
		db.update("KMTBA0", update_values, "rowid=?", new String[]{"1"});

		//****************************
		//SQLite切断
		//****************************
		db.close();

	}


	/**
	 * ***************************************************
	 * 【ＤＢ共通】
	 * ***************************************************
	 */
	/**
	 * 【ＤＢ共通】：レコード取得(歌手登録済み数)
	 * @param artistFlag：false:削除除く,true:削除含む
	 *
	 */
	public int getArtistCount(boolean artistFlag){
		// COUNT(*) always yields exactly one row, so the loop runs once and leaves that value in
		// count. If the cursor were empty, the loop would not run and 0 would be returned.
		int count = 0;

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//A2の取得SQLの組み立て
		//****************************
		//SQL文
		String sql = "";

		sql += " SELECT COUNT(*)";
		sql += " FROM KMTBA2";

		//削除分対応
		if(!artistFlag){
			// The test is <> '1' rather than = '', so it also hides rows whose flag is NULL,
			// because NULL <> '1' is not true in SQL. Rows inserted by this class always get the
			// empty string as their flag, which passes the test.
			sql += " WHERE A2_DELETE_FLAG <> '1'";
		}

		sql += " ; ";

		//ログ
		Log.v("登録歌手数取得", sql);

		//****************************
		//A2の取得SQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, null);

		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		while(!cr.isBeforeFirst() && !cr.isAfterLast()){
			count = cr.getInt(0);
			cr.moveToNext();
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return count;

	}

	/**
	 * 【ＤＢ共通】：レコード取得(全歌手名)
	 *
	 */
	public List<String> getAllArtistList(String firstSort,String sortType){

		//返り値
		List<String> artistList = new ArrayList<>();

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//レコード取得のSQL組立
		//****************************
		//SQL
		String sql = "";
		
		// Returns only display names of live artists. The first sort key picks the order column: A
		// or any unknown value uses the cleansed name, AY the cleansed reading, E the entry date
		// and U the update date. A sortType of A appends ASC, Z appends DESC, and any other value
		// leaves SQLite's default ascending order.
		sql += " SELECT A2_ARTIST_NAME";
		sql += " FROM KMTBA2";
		sql += " WHERE A2_DELETE_FLAG <> '1'";
		// Grouping by id collapses any repeated id into one row; without an aggregate, SQLite
		// takes the name from one of the grouped rows.
		sql += " GROUP BY A2_ARTIST_ID";

		//####対象：歌手名 ####
		if("A".equals(firstSort)){
			sql += " ORDER BY A2_CLEAN_ARTIST_NAME";
			//AYの場合
		} else if("AY".equals(firstSort)){
			// For AY the direction is appended here and again after the tie-break column, so both
			// columns share it: firstSort AY with sortType Z yields ORDER BY
			// A2_CLEAN_ARTIST_NAME_YOMI DESC , A2_CLEAN_ARTIST_NAME DESC, and artists with the
			// same reading are then ordered by name.
			sql += " ORDER BY A2_CLEAN_ARTIST_NAME_YOMI";
			//ソート順
			if("A".equals(sortType)){
				sql += " ASC";
			}else if("Z".equals(sortType)){
				sql += " DESC";
			}
			//同順位時：歌手名
			sql += " , A2_CLEAN_ARTIST_NAME";
		} else if("E".equals(firstSort)){
			// Dates are stored as yyyy-MM-dd HH:mm:ss.SSS text, whose zero-padded fixed-width
			// fields make string order match time order. An update date left empty sorts before
			// every real date in ascending order, so artists never updated come first.
			sql += " ORDER BY A2_ENTRY_DATE";
		} else if("U".equals(firstSort)){
			sql += " ORDER BY A2_UPDATE_DATE";
		} else{
			sql += " ORDER BY A2_CLEAN_ARTIST_NAME";
		}

		//ソート順
		if("A".equals(sortType)){
			sql += " ASC";
		}else if("Z".equals(sortType)){
			sql += " DESC";
		}

		sql += " ; ";

		//ログ出力
		Log.v("全歌手取得",sql);

		//****************************
		//レコード取得のSQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, null);
		// moveToFirst on an empty result leaves the cursor after the last row, so the loop adds
		// nothing and an empty list is returned rather than null.
		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		while(!cr.isBeforeFirst() && !cr.isAfterLast()){
			artistList.add(cr.getString(0));

			//カーソルを次の行へ移動する
			cr.moveToNext();
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return artistList;
	}


	/**
	 * 【ＤＢ共通】：レコード取得(歌手一覧取得)
	 *
	 */
	public List<RecordItem> getArtistList(String firstSort,String firstSortType,
											String secondSort,String secondSortType){

		//返り値
		List<RecordItem> artistList = new ArrayList<>();

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//レコード取得のSQL組立
		//****************************
		//SQL
		String sql = "";

		// Builds one row per live artist holding id, name and live song count, ordered by two keys
		// chosen from the same code table as getAllArtistList, each with its own A or Z direction.
		// convertArtistRecord maps the three selected columns by position, so their order in the
		// SELECT must stay id, name, count.
		sql += "";

		//****************************
		//対象：歌手一覧
		//****************************
		sql += " SELECT A2_ARTIST_ID,A2_ARTIST_NAME";

		//登録ミュージック数
		sql += ",(SELECT COUNT(*) FROM KMTBA1 WHERE A1_ARTIST_ID = A2_ARTIST_ID AND A1_DELETE_FLAG <> '1')";

		// The song count comes from the correlated subquery, not from the join, so deleted songs
		// are excluded from it: an artist with three songs, one soft-deleted, gets 2. The LEFT
		// JOIN produces one row per song and GROUP BY folds them back to one row per artist, which
		// keeps artists without songs in the list with a count of 0.
		sql += " FROM KMTBA2 LEFT JOIN KMTBA1 ON A2_ARTIST_ID = A1_ARTIST_ID";
		sql += " WHERE A2_DELETE_FLAG <> '1'";
		sql += " GROUP BY A2_ARTIST_ID";
		sql += " ORDER BY";

		//####対象：ソート順位１####
		//A,Zの場合
		if("A".equals(firstSort)){
			sql += " A2_CLEAN_ARTIST_NAME";
			//AYの場合
		} else if("AY".equals(firstSort)){
			sql += " A2_CLEAN_ARTIST_NAME_YOMI";
			//E,Uの場合
		}else if("E".equals(firstSort)){
			sql += " A2_ENTRY_DATE";
		}else if("U".equals(firstSort)){
			sql += " A2_UPDATE_DATE";
		}else{
			sql += " A2_CLEAN_ARTIST_NAME";
		}

		//ソート順
		if("A".equals(firstSortType)){
			sql += " ASC";
		}else if("Z".equals(firstSortType)){
			sql += " DESC";
		}


		// The comma is written unconditionally, so a second sort column is always present; an
		// unknown secondSort falls back to the cleansed artist name just like the first key.
		sql += " ,";

		//####対象：ソート順位２####
		//A,Zの場合
		if("A".equals(secondSort)){
			sql += " A2_CLEAN_ARTIST_NAME";
			//AYの場合
		}else if("AY".equals(secondSort)){
			sql += " A2_CLEAN_ARTIST_NAME_YOMI";
			//E,Uの場合
		}else if("E".equals(secondSort)){
			sql += " A2_ENTRY_DATE";
		}else if("U".equals(secondSort)){
			sql += " A2_UPDATE_DATE";
		}else{
			sql += " A2_CLEAN_ARTIST_NAME";
		}

		//ソート順
		if("A".equals(secondSortType)){
			sql += " ASC";
		}else if("Z".equals(secondSortType)){
			sql += " DESC";
		}

		sql += " ; ";

		//ログ出力
		Log.v("歌手一覧取得",sql);

		//****************************
		//レコード取得のSQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, null);

		//****************************
		//件数が1件以上の場合
		//****************************
		artistList = convertArtistRecord(cr);

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return artistList;
	}


	/**
	 * 【ＤＢ共通】：レコード取得(マスタ歌手別曲一覧)
	 * @param artistID:歌手ID
	 *
	 */
	public List<RecordItem> getArtistMusicList(String artistID,String firstSort,String firstSortType
			,String secondSort,String secondSortType){

		//返り値
		List<RecordItem> musicList = new ArrayList<>();


		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//レコード取得のSQL組立
		//****************************
		//SQL
		String sql = "";

		// Lists the live songs of one artist with the 22 columns convertMusicRecord reads, in
		// exactly that order; the same column list appears in every song query of this class, and
		// a change to one has to be mirrored in the others and in convertMusicRecord.
		sql += "";
		sql += " SELECT A1_MUSIC_ID,A1_MUSIC_NAME,A1_MUSIC_NAME_YOMI" +
				",A1_ARTIST_ID,A2_ARTIST_NAME,A2_ARTIST_NAME_YOMI" +
				",A1_SING_FLAG,A1_SING_COUNT" +
				",A1_KEY_TYPE,A1_KEY_LEVEL,A1_RATE,A1_LYRICS,A1_MEMO,A1_ENTRY_DATE,A1_UPDATE_DATE" +
				",A1_CLEAN_MUSIC_NAME,A1_CLEAN_MUSIC_NAME_YOMI" +
				",A2_CLEAN_ARTIST_NAME,A2_CLEAN_ARTIST_NAME_YOMI" +
				",A1_STATUS,A1_SCORING_MODEL,A1_POINT";
		// The implicit inner join on artist id drops a song whose artist row is missing. The
		// artist's own delete flag is not tested, so a live song still appears under an artist row
		// that is flagged deleted.
		sql += " FROM KMTBA1,KMTBA2";
		sql += " WHERE A1_ARTIST_ID = ?";
		sql += " AND A1_DELETE_FLAG <> '1'";
		sql += " AND A1_ARTIST_ID = A2_ARTIST_ID";
		sql += " ORDER BY";

		//####対象：ソート順位１####
		//M,MYの場合
		if("M".equals(firstSort)){
			// Song sort codes: M or any unknown value uses the cleansed title, MY the cleansed
			// reading, R the rate, S the sing count, P the point, E the entry date and U the
			// update date. The second key below uses the same table, and A or Z selects ASC or
			// DESC.
			sql += " A1_CLEAN_MUSIC_NAME";
			//MYの場合
		}else if("MY".equals(firstSort)){
			sql += " A1_CLEAN_MUSIC_NAME_YOMI";
			//R,S,P,E,U,の場合
		}else if("R".equals(firstSort)){
			sql += " A1_RATE";
		}else if("S".equals(firstSort)){
			sql += " A1_SING_COUNT";
		}else if("P".equals(firstSort)){
			sql += " A1_POINT";
		}else if("E".equals(firstSort)){
			sql += " A1_ENTRY_DATE";
		}else if("U".equals(firstSort)){
			sql += " A1_UPDATE_DATE";
		}else{
			sql += " A1_CLEAN_MUSIC_NAME";
		}

		//ABの場合
		if("A".equals(firstSortType)){
			sql += " ASC";
		}else if("Z".equals(firstSortType)){
			sql += " DESC";
		}

		sql += " ,";

		//####対象：ソート順位２####
		//M,MYの場合
		if("M".equals(secondSort)){
			sql += " A1_CLEAN_MUSIC_NAME";
			//MYの場合
		}else if("MY".equals(secondSort)){
			sql += " A1_CLEAN_MUSIC_NAME_YOMI";
			//R,S,P,E,U,の場合
		}else if("R".equals(secondSort)){
			sql += " A1_RATE";
		}else if("S".equals(secondSort)){
			sql += " A1_SING_COUNT";
		}else if("P".equals(secondSort)){
			sql += " A1_POINT";
		}else if("E".equals(secondSort)){
			sql += " A1_ENTRY_DATE";
		}else if("U".equals(secondSort)){
			sql += " A1_UPDATE_DATE";
		}else{
			sql += " A1_CLEAN_MUSIC_NAME";
		}

		//ABの場合
		if("A".equals(secondSortType)){
			sql += " ASC";
		}else if("Z".equals(secondSortType)){
			sql += " DESC";
		}

		sql += " ; ";

		//ログ出力
		Log.v("歌手別曲一覧取得",sql);

		//****************************
		//レコード取得のSQL実行
		//****************************
		db = helper.getReadableDatabase();
		// The artist id is bound as a parameter rather than pasted into the SQL. String.valueOf
		// turns a null id into the text null, which then matches no real id, so a null argument
		// yields an empty list instead of an exception.
		Cursor cr = db.rawQuery(sql, new String[]{String.valueOf(artistID)});

		//****************************
		//件数が1件以上の場合
		//****************************
		musicList = convertMusicRecord(cr);

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return musicList;
	}


	/**
	 * 【ＤＢ共通】：歌手IDの取得(A2)
	 * @param cleanArtistName
	 * @param nullFlag 該当データがない場合の戻り値 true:新規歌手ID発番,false:ブランク
	 *
	 */
	public String getArtistId(String cleanArtistName,boolean nullFlag){
		// The name passed in is cleansed again before binding, so callers may pass the raw display
		// name. When several live artists share the cleansed name, ORDER BY A2_ARTIST_ID returns
		// the smallest id as text first and that one is returned.
		String artistId = "";

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//A2の取得SQLの組み立て
		//****************************
		//SQL文
		String sql = "";

		sql += " SELECT A2_ARTIST_ID";
		sql += " FROM KMTBA2";
		sql += " WHERE A2_CLEAN_ARTIST_NAME = ?";
		sql += " AND A2_DELETE_FLAG <> '1'";
		sql += " ORDER BY A2_ARTIST_ID";
		sql += " ; ";

		//ログ
		Log.v("歌手ID取得", sql);

		//****************************
		//A2の取得SQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, new String[]{String.valueOf(cleansing(cleanArtistName))});
		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		if(cr.getCount() > 0){
			artistId = cr.getString(0);

			//****************************
			//0件の場合
			//****************************
		} else {
			//新規の場合のみIDを発番する
			if(nullFlag){
				// With nullFlag true a miss issues a new id and advances the artist counter in
				// KMTBA0 at once, even though no KMTBA2 row is written here; the row appears only
				// when insertArtistRecord later runs with an item carrying this id.
				artistId = getNewArtistId();
			} else {
				artistId = "";
			}
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return artistId;
	}

	/**
	 * 【ＤＢ共通】：歌手IDの発番
	 *
	 */
	public String getNewArtistId(){
		// Reads the artist counter, adds one and formats it as A followed by at least three
		// digits: a stored 41 yields A042 and stores 42. DecimalFormat pads but never truncates,
		// so a stored 999 yields A1000, which sorts before A999 wherever ids are compared as text.
		// An empty KMTBA0 yields the empty string and changes nothing.
		String artistId = "";

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();
		RecordItem item = new RecordItem();

		//****************************
		//A0の取得SQLの組み立て
		//****************************
		//SQL文
		String sql = "";

		sql = " SELECT A0_ARTIST_ID_SEQ FROM KMTBA0;";

		//ログ
		Log.v("歌手ID採番", sql);

		//****************************
		//A0の取得SQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, null);

		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		if(cr.getCount()>0){
			// The new value is both the number formatted into the id and the value written back,
			// so the stored counter always equals the last number issued.
			int seq= cr.getInt(0)+1;

			//発番に従ってIDを取得する
			artistId ="A" + new DecimalFormat("000").format(seq);
			//発番に従い次の値をセットする
			item.setArtistIdSeq(seq);
			//シーケンスを更新する
			updateSystemData(item);
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return artistId;
	}

	/**
	 * 【ＤＢ共通】：歌手名の取得(A2)
	 * @param artistId
	 * @param yomiFlag true：よみを返す(未登録時は歌手名) false:歌手名を返す
	 * 					該当データが無い場合は空文字列を返す
	 *
	 */
	public String getArtistName(String artistId,boolean yomiFlag){
		// The lookup ignores the delete flag, so a soft-deleted artist still resolves to its name.
		// An unknown id gives the empty string.
		String artistName = "";

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//A2の取得SQLの組み立て
		//****************************
		//SQL文
		String sql = "";

		sql += " SELECT A2_ARTIST_NAME,A2_ARTIST_NAME_YOMI";
		sql += " FROM KMTBA2";
		sql += " WHERE A2_ARTIST_ID = ?;";

		//ログ
		Log.v("歌手名取得", sql);

		//****************************
		//A2の取得SQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, new String[]{String.valueOf(artistId)});
		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		if(cr.getCount()>0){

			if(yomiFlag){
				artistName = cr.getString(1);
				//未登録時対応
				if(artistName==null || artistName.length()==0){
					// With yomiFlag true a NULL or zero-length reading falls back to the name in
					// column 0, so the caller always gets some text for a known id.
					artistName = cr.getString(0);
				}
			}else{
				artistName = cr.getString(0);
			}

		//****************************
		//0件の場合
		//****************************
		} else {
			artistName = "";

		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return artistName;
	}


	/**
	 * 【ＤＢ共通】：歌手情報の登録(A2)条件：存在しない場合
	 * @param item record item
	 *
	 */
	public void insertArtistRecord(RecordItem item){
		// Makes sure an artist row exists for the item's artist id. A missing row is inserted with
		// a fresh entry time and empty update and delete fields; an existing row whose stored
		// reading is NULL or differs from the item's reading is rewritten through
		// updateArtistRecord. An existing row with the same reading is left as it is, so a changed
		// name alone does not reach KMTBA2 through this path.
		SQLiteDatabase dbcw = null;
		SQLiteDatabase dbcr = null;
		Cursor cr = null;

		//****************************
		//SQLite接続
		//****************************
		dbcw = helper.getWritableDatabase();

		//****************************
		//A2の取得SQLの組み立て
		//****************************
		//SQL文
		String sql = "";

		// Only the reading column is fetched, because it is the only stored value compared below;
		// the row count alone tells whether the artist exists.
		sql += "SELECT A2_ARTIST_NAME_YOMI FROM KMTBA2";
		sql += " WHERE A2_ARTIST_ID = ?;";


		//ログ
		Log.v("歌手登録", sql);

		//****************************
		//レコード取得SQL実行
		//****************************
		dbcr = helper.getReadableDatabase();
		cr = dbcr.rawQuery(sql, new String[]{String.valueOf(item.getArtistId())});
		cr.moveToFirst();

		//****************************
		//件数が0件の場合
		//****************************
		if(cr.getCount()==0){
			//****************************
			//A2の登録SQLの組み立て
			//****************************
			//SQL文
			ContentValues insert_values = new ContentValues();

			insert_values.put("A2_ARTIST_ID",item.getArtistId());
			insert_values.put("A2_ARTIST_NAME",item.getArtistName());
			// The cleansed name is stored as the item carries it, whereas updateArtistRecord
			// computes it with cleansing, so the value written here depends on what the caller
			// placed in the item.
			insert_values.put("A2_CLEAN_ARTIST_NAME",item.getCleanArtistName());
			insert_values.put("A2_ENTRY_DATE",new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));
			insert_values.put("A2_UPDATE_DATE","");
			// Empty strings, not NULL, mark a live row, so the <> '1' filters used throughout
			// include it.
			insert_values.put("A2_DELETE_FLAG","");
			insert_values.put("A2_DELETE_DATE","");
			insert_values.put("A2_ARTIST_NAME_YOMI",item.getArtistNameYomi());
			insert_values.put("A2_CLEAN_ARTIST_NAME_YOMI",item.getCleanArtistNameYomi());

			//****************************
			//A2の登録SQL実行
			//****************************
			dbcr = helper.getReadableDatabase();
			dbcr.insert("KMTBA2", "", insert_values);

		}else{
			//よみが設定されていないか異なる場合
			if(cr.getString(0)==null || !cr.getString(0).equals(item.getArtistNameYomi())){
				//一旦全部同じ値で更新する
				updateArtistRecord(item.getArtistId(),item.getArtistName(),item.getArtistNameYomi(),false);
			}
		}

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();

	}


	/**
	 * 【ＤＢ共通】：歌手情報の更新(A2)
	 * @param artistId
	 * @param artistName
	 * @param artistNameYomi
	 *
	 */
	public void updateArtistRecord(String artistId,String artistName,String artistNameYomi,boolean updateTimeFlag){
		// Overwrites name, reading and both cleansed copies for every row with this id, computing
		// the cleansed values here. The flag reads inversely: updateTimeFlag false stamps
		// A2_UPDATE_DATE with the current time, true leaves the stored update date unchanged.
		// insertArtistRecord passes false, so a reading change made through it always refreshes
		// the update date.
		SQLiteDatabase dbcw = null;

		//****************************
		//SQLite接続
		//****************************
		dbcw = helper.getWritableDatabase();

		//****************************
		//A2の更新SQLの組み立て
		//****************************
		//実行SQL
		ContentValues update_values = new ContentValues();

		update_values = new ContentValues();

		//値をセットする
		update_values.put("A2_ARTIST_NAME",artistName);
		update_values.put("A2_CLEAN_ARTIST_NAME",cleansing(artistName));
		if(!updateTimeFlag){
			//更新日
			update_values.put("A2_UPDATE_DATE",new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));
		}
		// trim() makes a reading made only of spaces count as empty: a reading of two spaces
		// stores the name as the reading and its cleansed form as the cleansed reading, so
		// reading-based sorts still place the artist.
		if(artistNameYomi.trim().length() == 0){
			update_values.put("A2_ARTIST_NAME_YOMI", artistName);
			update_values.put("A2_CLEAN_ARTIST_NAME_YOMI", cleansing(artistName));
		}else{
			update_values.put("A2_ARTIST_NAME_YOMI", artistNameYomi);
			update_values.put("A2_CLEAN_ARTIST_NAME_YOMI", cleansing(artistNameYomi));
		}

		//****************************
		//A2の更新SQL実行
		//****************************
		dbcw.update("KMTBA2", update_values, "A2_ARTIST_ID=?", new String[]{artistId});

		//****************************
		//SQLite切断
		//****************************
		dbcw.close();

	}

	/**
	 * 【ＤＢ共通】：歌手情報の削除(A2)
	 * @param artistId
	 *
	 */
	public void deleteArtistRecord(String artistId){
		// Soft-deletes the artist and then every live song of that artist, both stamped with the
		// current time. The <> '1' conditions leave rows that were already deleted with their
		// original delete date. Tag links in KMTBA4 for those songs are not changed here.
		SQLiteDatabase dbcw = null;

		//****************************
		//SQLite接続
		//****************************
		dbcw = helper.getWritableDatabase();

		//****************************
		//A2の更新SQLの組み立て
		//****************************
		//実行SQL
		ContentValues update_values = new ContentValues();

		//値をセットする
		update_values.put("A2_DELETE_FLAG","1");
		update_values.put("A2_DELETE_DATE",new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));

		//****************************
		//A2の更新SQL実行
		//****************************
		dbcw.update("KMTBA2", update_values, "A2_ARTIST_ID=? AND A2_DELETE_FLAG<>?", new String[]{artistId,"1"});

		//****************************
		//A1の更新SQLの組み立て
		//****************************
		//実行SQL
		ContentValues update_values2 = new ContentValues();

		//値をセットする
		update_values2.put("A1_DELETE_FLAG","1");
		update_values2.put("A1_DELETE_DATE",new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));

		//****************************
		//A1の更新SQL実行
		//****************************
		dbcw.update("KMTBA1", update_values2, "A1_ARTIST_ID=? AND A1_DELETE_FLAG<>?", new String[]{artistId,"1"});

		//****************************
		//SQLite切断
		//****************************
		dbcw.close();

	}


	/**
	 * 【ＤＢ共通】：レコード取得(登録曲数)
	 *
	 */
	public int getMusicCount(boolean musicFlag){
		// Same single-row COUNT pattern as getArtistCount, over KMTBA1; musicFlag true also counts
		// soft-deleted songs, false counts only rows passing the delete-flag filter.
		int count = 0;

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//A1の取得SQLの組み立て
		//****************************
		//SQL文
		String sql = "";

		sql += " SELECT COUNT(*)";
		sql += " FROM KMTBA1";

		//削除分対応
		if(!musicFlag){
			sql += " WHERE A1_DELETE_FLAG <> '1'";
		}

		sql += " ; ";

		//ログ
		Log.v("登録曲数取得", sql);

		//****************************
		//A1の取得SQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, null);
		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		while(!cr.isBeforeFirst() && !cr.isAfterLast()){
			count = cr.getInt(0);
			cr.moveToNext();
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return count;

	}

	/**
	 * 【ＤＢ共通】：レコード取得(歌詞登録済み曲数)
	 *
	 */
	public int getLyricsMusicCount(boolean musicFlag){
		// Counts songs that have lyrics; musicFlag works as in getMusicCount, adding the
		// delete-flag condition with AND because a WHERE clause already exists.
		int count = 0;

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//A1の取得SQLの組み立て
		//****************************
		//SQL文
		String sql = "";

		sql += " SELECT COUNT(*)";
		sql += " FROM KMTBA1";
		// A1_LYRICS <> '' is not true for NULL as well as for empty text, so songs whose lyrics
		// column is NULL are not counted.
		sql += " WHERE A1_LYRICS <> ''";


		//削除分対応
		if(!musicFlag){
			sql += " AND A1_DELETE_FLAG <> '1'";
		}

		sql += " ; ";

		//ログ
		Log.v("歌詞登録済曲数取得", sql);

		//****************************
		//A1の取得SQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, null);

		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		while(!cr.isBeforeFirst() && !cr.isAfterLast()){
			count = cr.getInt(0);
			cr.moveToNext();
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return count;

	}

	/**
	 * 【ＤＢ共通】：レコード取得(最大歌唱数)
	 *
	 */
	public int getMaxSingCount(boolean musicFlag){
		// Gets the largest sing count by sorting all counts in descending order and reading only
		// the first row; with no rows the result stays 0.
		int count = 0;

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//A1の取得SQLの組み立て
		//****************************
		//SQL文
		String sql = "";

		sql += " SELECT A1_SING_COUNT";
		sql += " FROM KMTBA1";

		//削除分対応
		if(!musicFlag){
			sql += " WHERE A1_DELETE_FLAG <> '1'";
		}
		sql += " ORDER BY A1_SING_COUNT DESC";

		sql += " ; ";

		//ログ
		Log.v("最大歌唱数取得", sql);

		//****************************
		//A1の取得SQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, null);

		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合(先頭行が最大値)
		//****************************
		if(cr.getCount()>0){
			count = cr.getInt(0);
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return count;

	}


	/**
	 * 【Ａ１】：レコード取得(マスタ曲選択画面)
	 *
	 */
	public List<RecordItem> getMusicList(String firstSort,String firstSortType
													,String secondSort,String secondSortType){

		//返り値
		List<RecordItem> musicList = new ArrayList<>();


		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//レコード取得のSQL組立
		//****************************
		//SQL
		String sql = "";

		// Lists every live song joined to its artist, sorted by two keys from the full code table:
		// A and AY use the artist's cleansed name and cleansed reading, the song codes work as in
		// getArtistMusicList, and any unknown value falls back to the cleansed title.
		sql += "";
		sql += " SELECT A1_MUSIC_ID,A1_MUSIC_NAME,A1_MUSIC_NAME_YOMI" +
				",A1_ARTIST_ID,A2_ARTIST_NAME,A2_ARTIST_NAME_YOMI" +
				",A1_SING_FLAG,A1_SING_COUNT" +
				",A1_KEY_TYPE,A1_KEY_LEVEL,A1_RATE,A1_LYRICS,A1_MEMO,A1_ENTRY_DATE,A1_UPDATE_DATE" +
				",A1_CLEAN_MUSIC_NAME,A1_CLEAN_MUSIC_NAME_YOMI" +
				",A2_CLEAN_ARTIST_NAME,A2_CLEAN_ARTIST_NAME_YOMI" +
				",A1_STATUS,A1_SCORING_MODEL,A1_POINT";
		sql += " FROM KMTBA1,KMTBA2";
		sql += " WHERE A1_DELETE_FLAG <> '1'";
		sql += " AND A1_ARTIST_ID = A2_ARTIST_ID";
		sql += " ORDER BY";

		//####ソート順位１####
		//A,AYの場合
		if("A".equals(firstSort)){
			sql += " A2_CLEAN_ARTIST_NAME";
		}else if("AY".equals(firstSort)){
			sql += " A2_CLEAN_ARTIST_NAME_YOMI";
			//M,MYの場合
		}else if("M".equals(firstSort)){
			sql += " A1_CLEAN_MUSIC_NAME";
			//MYの場合
		}else if("MY".equals(firstSort)){
			sql += " A1_CLEAN_MUSIC_NAME_YOMI";
			//R,S,P,E,U,の場合
		}else if("R".equals(firstSort)){
			sql += " A1_RATE";
		}else if("S".equals(firstSort)){
			sql += " A1_SING_COUNT";
		}else if("P".equals(firstSort)){
			sql += " A1_POINT";
		}else if("E".equals(firstSort)){
			sql += " A1_ENTRY_DATE";
		}else if("U".equals(firstSort)){
			sql += " A1_UPDATE_DATE";
		}else{
			sql += " A1_CLEAN_MUSIC_NAME";
		}

		//ABの場合
		if("A".equals(firstSortType)){
			sql += " ASC";
		}else if("Z".equals(firstSortType)){
			sql += " DESC";
		}

		sql += " ,";

		//####ソート順位２####
		//A,AYの場合
		if("A".equals(secondSort)){
			sql += " A2_CLEAN_ARTIST_NAME";
		}else if("AY".equals(secondSort)){
			sql += " A2_CLEAN_ARTIST_NAME_YOMI";
			//M,MYの場合
		}else if("M".equals(secondSort)){
			sql += " A1_CLEAN_MUSIC_NAME";
			//MYの場合
		}else if("MY".equals(secondSort)){
			sql += " A1_CLEAN_MUSIC_NAME_YOMI";
			//R,S,P,E,U,の場合
		}else if("R".equals(secondSort)){
			sql += " A1_RATE";
		}else if("S".equals(secondSort)){
			sql += " A1_SING_COUNT";
		}else if("P".equals(secondSort)){
			sql += " A1_POINT";
		}else if("E".equals(secondSort)){
			sql += " A1_ENTRY_DATE";
		}else if("U".equals(secondSort)){
			sql += " A1_UPDATE_DATE";
		}else{
			sql += " A1_CLEAN_MUSIC_NAME";
		}

		//ABの場合
		if("A".equals(secondSortType)){
			sql += " ASC";
		}else if("Z".equals(secondSortType)){
			sql += " DESC";
		}

		sql += " ; ";

		//ログ出力
		Log.v("曲一覧取得",sql);

		//****************************
		//レコード取得のSQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, null);

		//****************************
		//件数が1件以上の場合
		//****************************
		musicList = convertMusicRecord(cr);

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return musicList;
	}

	/**
	 * 【Ａ１】：レコード取得(マスタ曲選択画面(検索用))
	 *
	 */
	public List<RecordItem> getMusicList(String searchText,String musicSearchText,
						String tagTerm1, String tagTerm2,String tagOperand,String statusTerm,
						int rate,String rateOperand,int singCount,String singCountOperand,
						int point,String pointOperand,String memo,
						String firstSort,String firstSortType
						, String secondSort,String secondSortType){

		//返り値
		List<RecordItem> musicList = new ArrayList<>();

		//バインド値
		List<String> args = new ArrayList<>();


		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//レコード取得のSQL組立
		//****************************
		//SQL
		String sql = "";

		// Search version: each non-empty filter appends an AND clause, and every ? placeholder
		// takes its value from args in the order the clauses are appended: tag ids, then four
		// artist patterns, four title patterns and the memo pattern. A new filter must add its
		// args.add calls at the same point where its placeholders are appended, or every later
		// binding shifts. Numeric filters are written into the SQL as literals and bind nothing.
		sql += "";
		sql += " SELECT A1_MUSIC_ID,A1_MUSIC_NAME,A1_MUSIC_NAME_YOMI" +
				",A1_ARTIST_ID,A2_ARTIST_NAME,A2_ARTIST_NAME_YOMI" +
				",A1_SING_FLAG,A1_SING_COUNT" +
				",A1_KEY_TYPE,A1_KEY_LEVEL,A1_RATE,A1_LYRICS,A1_MEMO,A1_ENTRY_DATE,A1_UPDATE_DATE" +
				",A1_CLEAN_MUSIC_NAME,A1_CLEAN_MUSIC_NAME_YOMI" +
				",A2_CLEAN_ARTIST_NAME,A2_CLEAN_ARTIST_NAME_YOMI"+
				",A1_STATUS,A1_SCORING_MODEL,A1_POINT";

		sql += " FROM KMTBA1,KMTBA2";
		sql += " WHERE A1_DELETE_FLAG <> '1'";
		sql += " AND A1_ARTIST_ID = A2_ARTIST_ID";

		//####タグを設定の場合####


		//両方未設定の場合
		if("".equals(tagTerm1) && "".equals(tagTerm2)){

		//いずれかの場合
		}else{

			// Both tag tests sit inside one pair of parentheses so the chosen OR or AND combines
			// only those two tests and does not change how the other AND filters apply. For
			// example, one tag name plus the no-tag label joined by or gives AND ( A1_MUSIC_ID
			// IN(...) OR A1_MUSIC_ID NOT IN(...)).
			sql += " AND (";

			if("タグ未設定".equals(tagTerm1)){
				// The no-tag label matches songs with no live link in KMTBA4. A link to a tag that
				// is soft-deleted in KMTBA3 still counts as a link here, because KMTBA3 is not
				// consulted.
				sql += " A1_MUSIC_ID NOT IN(";
				sql += "  SELECT DISTINCT A4_MUSIC_ID";
				sql += "  FROM KMTBA4";
				sql += "  WHERE A4_DELETE_FLAG <> '1'";
				sql += " )";

			}else if(!"".equals(tagTerm1)){
				sql += " A1_MUSIC_ID IN(";
				sql += "  SELECT A4_MUSIC_ID";
				sql += "  FROM KMTBA4";
				sql += "  WHERE A4_TAG_ID = ?";
				// getTagId with false returns the empty string for an unknown tag name, so the
				// bound value then matches only links whose tag id is empty.
				args.add(getTagId(tagTerm1,false));

				sql += "  AND A4_DELETE_FLAG <> '1'";
				sql += " )";

			}

			//両方に設定がある場合
			if(!"".equals(tagTerm1) && !"".equals(tagTerm2)){
				//OR
				if("or".equals(tagOperand)){
					// Any operand other than or, including an empty one, joins the two tag tests
					// with AND; this branch is reached only when both terms are set.
					sql += " OR ";
				}else{
					sql += " AND ";
				}

			}

			if("タグ未設定".equals(tagTerm2)){
				sql += " A1_MUSIC_ID NOT IN(";
				sql += "  SELECT DISTINCT A4_MUSIC_ID";
				sql += "  FROM KMTBA4";
				sql += "  WHERE A4_DELETE_FLAG <> '1'";
				sql += " )";

			}else if(!"".equals(tagTerm2)){
				sql += " A1_MUSIC_ID IN(";
				sql += "  SELECT A4_MUSIC_ID";
				sql += "  FROM KMTBA4";
				sql += "  WHERE A4_TAG_ID = ?";
				args.add(getTagId(tagTerm2,false));
				sql += "  AND A4_DELETE_FLAG <> '1'";
				sql += " )";
			}

			sql += ")";
		}
		//####タグを設定の場合####


		//歌手名設定の場合
		if(!"".equals(searchText)){
			// The raw text is matched against the raw name and reading, and the cleansed text
			// against their cleansed copies, so a search hits either spelling. The text is wrapped
			// in % for a substring match, and any % or _ typed by the user also acts as a LIKE
			// wildcard.
			String cleanText = cleansing(searchText);

			sql += " AND (A2_ARTIST_NAME LIKE ?" +
					" OR A2_ARTIST_NAME_YOMI LIKE ?" +
					" OR A2_CLEAN_ARTIST_NAME LIKE ?" +
					" OR A2_CLEAN_ARTIST_NAME_YOMI LIKE ?)";
			args.add("%"+searchText+"%");
			args.add("%"+searchText+"%");
			args.add("%"+cleanText+"%");
			args.add("%"+cleanText+"%");
		}

		//曲名設定の場合
		if(!"".equals(musicSearchText)){
			// Same four-way substring match as the artist filter, over the title, its reading and
			// their cleansed copies.
			String cleanText = cleansing(musicSearchText);

			sql += " AND (A1_MUSIC_NAME LIKE ?" +
					" OR A1_MUSIC_NAME_YOMI LIKE ?" +
					" OR A1_CLEAN_MUSIC_NAME LIKE ?" +
					" OR A1_CLEAN_MUSIC_NAME_YOMI LIKE ?)";
			args.add("%"+musicSearchText+"%");
			args.add("%"+musicSearchText+"%");
			args.add("%"+cleanText+"%");
			args.add("%"+cleanText+"%");
		}

		//ステータスが設定の場合
		if(!"".equals(statusTerm)){
			// Status codes 1 to 4 are compared as text; any other non-empty value selects songs
			// whose status is the empty string.
			sql += " AND A1_STATUS";

			if("1".equals(statusTerm)){
				sql += " = '1'";
			}else if("2".equals(statusTerm)){
				sql += " = '2'";
			}else if("3".equals(statusTerm)){
				sql += " = '3'";
			}else if("4".equals(statusTerm)){
				sql += " = '4'";
			}else{
				sql += " = ''";
			}

		}

		//評価値が設定の場合
		if(!(999==rate) && !"".equals(rateOperand)){
			// A value of 999 switches a numeric filter off, as does an empty operand; GE, LE and
			// EQ map to >=, <= and =. The integer is appended as a literal, so rate 3 with GE
			// gives AND A1_RATE >= 3.
			sql += " AND A1_RATE";
			if("GE".equals(rateOperand)){
				sql += " >=";
			}else if("LE".equals(rateOperand)){
				sql += " <=";
			}else if("EQ".equals(rateOperand)){
				sql += " =";
			}

			sql += " "+ rate;
		}

		//歌唱回数の場合
		if(!(999==singCount) && !"".equals(singCountOperand)){
			sql += " AND A1_SING_COUNT";
			if("GE".equals(singCountOperand)){
				sql += " >=";
			}else if("LE".equals(singCountOperand)){
				sql += " <=";
			}else if("EQ".equals(singCountOperand)){
				sql += " =";
			}

			sql += " "+ singCount;
		}

		//点数の場合
		if(!(999==point) && !"".equals(pointOperand)){
			// The point filter compares against point times 1000: point 85 with GE gives >= 85000,
			// with LE gives <= 85000 so a stored 85500 is excluded, and with EQ gives BETWEEN
			// 85000 AND 85999, which covers every stored value from 85000 up to the next thousand.
			sql += " AND A1_POINT";
			if("GE".equals(pointOperand)){
				sql += " >= "+ point*1000;
			}else if("LE".equals(pointOperand)){
				sql += " <= "+ point*1000;
			}else if("EQ".equals(pointOperand)){
				int bottomLimit = point*1000;
				int topLimit = bottomLimit + 999;
				sql += " BETWEEN "+ bottomLimit +" AND "+ topLimit;
			}
		}

		//メモ設定の場合
		if(!"".equals(memo)){
			// Memo is matched only against the raw memo column, with no cleansed copy, and binds
			// one pattern as the last value in args.
			sql += " AND A1_MEMO LIKE ?";
			args.add("%"+memo+"%");
		}

		// Ordering uses the same two-key code table as the plain getMusicList, with A and AY
		// selecting artist columns.
		sql += " ORDER BY";

		//####ソート順位１####
		//M,MYの場合
		if("A".equals(firstSort)){
			sql += " A2_CLEAN_ARTIST_NAME";
		}else if("AY".equals(firstSort)){
			sql += " A2_CLEAN_ARTIST_NAME_YOMI";
			//M,MYの場合
		}else if("M".equals(firstSort)){
			sql += " A1_CLEAN_MUSIC_NAME";
			//MYの場合
		}else if("MY".equals(firstSort)){
			sql += " A1_CLEAN_MUSIC_NAME_YOMI";
			//R,S,P,E,U,の場合
		}else if("R".equals(firstSort)){
			sql += " A1_RATE";
		}else if("S".equals(firstSort)){
			sql += " A1_SING_COUNT";
		}else if("P".equals(firstSort)){
			sql += " A1_POINT";
		}else if("E".equals(firstSort)){
			sql += " A1_ENTRY_DATE";
		}else if("U".equals(firstSort)){
			sql += " A1_UPDATE_DATE";
		}else{
			sql += " A1_CLEAN_MUSIC_NAME";
		}

		//ABの場合
		if("A".equals(firstSortType)){
			sql += " ASC";
		}else if("Z".equals(firstSortType)){
			sql += " DESC";
		}

		sql += " ,";

		//A,AYの場合
		if("A".equals(secondSort)){
			sql += " A2_CLEAN_ARTIST_NAME";
		}else if("AY".equals(secondSort)){
			sql += " A2_CLEAN_ARTIST_NAME_YOMI";
			//M,MYの場合
		}else if("M".equals(secondSort)){
			sql += " A1_CLEAN_MUSIC_NAME";
			//MYの場合
		}else if("MY".equals(secondSort)){
			sql += " A1_CLEAN_MUSIC_NAME_YOMI";
			//R,S,P,E,U,の場合
		}else if("R".equals(secondSort)){
			sql += " A1_RATE";
		}else if("S".equals(secondSort)){
			sql += " A1_SING_COUNT";
		}else if("P".equals(secondSort)){
			sql += " A1_POINT";
		}else if("E".equals(secondSort)){
			sql += " A1_ENTRY_DATE";
		}else if("U".equals(secondSort)){
			sql += " A1_UPDATE_DATE";
		}else{
			sql += " A1_CLEAN_MUSIC_NAME";
		}

		//ABの場合
		if("A".equals(secondSortType)){
			sql += " ASC";
		}else if("Z".equals(secondSortType)){
			sql += " DESC";
		}


		sql += " ; ";

		//ログ出力
		Log.v("曲一覧取得(検索用)",sql);

		//****************************
		//レコード取得のSQL実行
		//****************************
		db = helper.getReadableDatabase();
		// args.toArray yields the bindings in the order they were appended; when no filter binds
		// anything the array is empty, which matches SQL without placeholders.
		Cursor cr = db.rawQuery(sql, args.toArray(new String[0]));

		//****************************
		//件数が1件以上の場合
		//****************************
		musicList = convertMusicRecord(cr);

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return musicList;
	}


	/**
	 * 【Ａ１】：レコード取得(検索して曲選択画面)
	 * @param tagTerm
	 *
	 */
	public List<RecordItem> getMusicList(String tagTerm,String artistTerm
									,String statusTerm,
							int rate,String rateOperand,int singCount,String singCountOperand,
							int point,String pointOperand){

		//返り値
		List<RecordItem> musicList = new ArrayList<>();

		//バインド値
		List<String> args = new ArrayList<>();


		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//レコード取得のSQL組立
		//****************************
		//SQL
		String sql = "";

		// Selection-screen variant: the tag, status and numeric filters work as in the search
		// version, but there is a single tag term, the artist is chosen by name, and there is no
		// ORDER BY, so rows come back in whatever order SQLite produces.
		sql += "";
		sql += " SELECT A1_MUSIC_ID,A1_MUSIC_NAME,A1_MUSIC_NAME_YOMI" +
				",A1_ARTIST_ID,A2_ARTIST_NAME,A2_ARTIST_NAME_YOMI" +
				",A1_SING_FLAG,A1_SING_COUNT" +
				",A1_KEY_TYPE,A1_KEY_LEVEL,A1_RATE,A1_LYRICS,A1_MEMO,A1_ENTRY_DATE,A1_UPDATE_DATE"+
				",A1_CLEAN_MUSIC_NAME,A1_CLEAN_MUSIC_NAME_YOMI"+
				",A2_CLEAN_ARTIST_NAME,A2_CLEAN_ARTIST_NAME_YOMI"+
				",A1_STATUS,A1_SCORING_MODEL,A1_POINT";
		sql += " FROM KMTBA1,KMTBA2";
		sql += " WHERE A1_DELETE_FLAG <> '1'";
		sql += " AND A1_ARTIST_ID = A2_ARTIST_ID";


		//指定なし以外の場合(タグ絞込み)
		if(!"指定なし".equals(tagTerm)){
			// The no-selection label skips tag filtering entirely; the no-tag label and real tag
			// names behave as in the search version, binding at most one tag id.
			if("タグ未設定".equals(tagTerm)){
				sql += " AND A1_MUSIC_ID NOT IN(";
				sql += "  SELECT DISTINCT A4_MUSIC_ID";
				sql += "  FROM KMTBA4";
				sql += "  WHERE A4_DELETE_FLAG <> '1'";
				sql += " )";

			}else{
				sql += " AND A1_MUSIC_ID IN(";
				sql += "  SELECT A4_MUSIC_ID";
				sql += "  FROM KMTBA4";
				sql += "  WHERE A4_TAG_ID = ?";
				args.add(getTagId(tagTerm,false));

				sql += "  AND A4_DELETE_FLAG <> '1'";
				sql += " )";
			}
		}

		//歌手を設定の場合
		if(!"".equals(artistTerm)){
			sql += " AND A1_ARTIST_ID = ?";
			// The artist term is a name resolved through getArtistId without issuing ids; an
			// unknown name binds the empty string and so matches only songs whose artist id is
			// empty.
			args.add(getArtistId(artistTerm,false));
		}

		//ステータスが設定の場合
		if(!"".equals(statusTerm)){
			sql += " AND A1_STATUS";

			if("1".equals(statusTerm)){
				sql += " = '1'";
			}else if("2".equals(statusTerm)){
				sql += " = '2'";
			}else if("3".equals(statusTerm)){
				sql += " = '3'";
			}else if("4".equals(statusTerm)){
				sql += " = '4'";
			}else{
				sql += " = ''";
			}

		}

		//評価値が設定の場合
		if(!(999==rate) && !"".equals(rateOperand)){
			sql += " AND A1_RATE";
			if("GE".equals(rateOperand)){
				sql += " >=";
			}else if("LE".equals(rateOperand)){
				sql += " <=";
			}else if("EQ".equals(rateOperand)){
				sql += " =";
			}

			sql += " "+ rate;
		}

		//歌唱回数の場合
		if(!(999==singCount) && !"".equals(singCountOperand)){
			sql += " AND A1_SING_COUNT";
			if("GE".equals(singCountOperand)){
				sql += " >=";
			}else if("LE".equals(singCountOperand)){
				sql += " <=";
			}else if("EQ".equals(singCountOperand)){
				sql += " =";
			}

			sql += " "+ singCount;
		}

		//点数の場合
		if(!(999==point) && !"".equals(pointOperand)){
			sql += " AND A1_POINT";
			if("GE".equals(pointOperand)){
				sql += " >= "+ point*1000;
			}else if("LE".equals(pointOperand)){
				sql += " <= "+ point*1000;
			}else if("EQ".equals(pointOperand)){
				int bottomLimit = point*1000;
				int topLimit = bottomLimit + 999;
				sql += " BETWEEN "+ bottomLimit +" AND "+ topLimit;
			}
		}

		sql += " ; ";

		//ログ出力
		Log.v("曲一覧取得(選曲用)",sql);

		//****************************
		//レコード取得のSQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, args.toArray(new String[0]));

		//****************************
		//件数が1件以上の場合
		//****************************
		musicList = convertMusicRecord(cr);

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return musicList;
	}


	/**
	 * 【Ａ１】：レコード取得(曲情報入力画面)
	 *
	 */
	public RecordItem getMusicInfo(String musicId){
		// Fetches one song by id with the shared 22-column layout. There is no delete-flag filter,
		// so soft-deleted songs are still returned; null is returned when no row matches, either
		// because the id is unknown or because its artist row is missing from the join.
		RecordItem item = new RecordItem();

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();


		//****************************
		//レコード取得のSQL組立
		//****************************
		//SQL
		String sql = "";

		sql += "";
		sql += " SELECT A1_MUSIC_ID,A1_MUSIC_NAME,A1_MUSIC_NAME_YOMI" +
				",A1_ARTIST_ID,A2_ARTIST_NAME,A2_ARTIST_NAME_YOMI" +
				",A1_SING_FLAG,A1_SING_COUNT" +
				",A1_KEY_TYPE,A1_KEY_LEVEL,A1_RATE,A1_LYRICS,A1_MEMO,A1_ENTRY_DATE,A1_UPDATE_DATE"+
				",A1_CLEAN_MUSIC_NAME,A1_CLEAN_MUSIC_NAME_YOMI"+
				",A2_CLEAN_ARTIST_NAME,A2_CLEAN_ARTIST_NAME_YOMI"+
				",A1_STATUS,A1_SCORING_MODEL,A1_POINT";

		sql += " FROM KMTBA1,KMTBA2";
		sql += " WHERE A1_MUSIC_ID = ?";
		sql += " AND A1_ARTIST_ID = A2_ARTIST_ID";
		sql += " ; ";

		//ログ出力
		Log.v("曲情報取得",sql);

		//****************************
		//レコード取得のSQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, new String[]{String.valueOf(musicId)});

		//****************************
		//件数が1件以上の場合
		//****************************
		List<RecordItem> musicInfo = convertMusicRecord(cr);

		// Only the first converted row is used; the song id is expected to identify one row.
		if(musicInfo.size()>0){
			item = musicInfo.get(0);
		}else{
			item = null;
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return item;
	}

	/**
	 * 【ＤＢ共通】：曲IDの取得(A1)
	 * @param cleanMusicName
	 *
	 */
	public String getMusicId(String cleanMusicName){
		// Finds a live song by cleansed title alone, across all artists. With no ORDER BY, when
		// two artists have songs with the same cleansed title, whichever row SQLite returns first
		// wins; getMusicOverlapCheck narrows the same match to one artist.
		String musicId = "";

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//A1の取得SQLの組み立て
		//****************************
		//SQL文
		String sql = "";

		sql += " SELECT A1_MUSIC_ID";
		sql += " FROM KMTBA1";
		sql += " WHERE A1_CLEAN_MUSIC_NAME = ?";
		sql += " AND A1_DELETE_FLAG <> '1'";
		sql += " ; ";

		//ログ
		Log.v("曲ID取得", sql);

		//****************************
		//A1の取得SQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, new String[]{String.valueOf(cleansing(cleanMusicName))});
		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		if(cr.getCount() > 0){
			musicId = cr.getString(0);

			//****************************
			//0件の場合
			//****************************
		} else {
			musicId = "";
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return musicId;
	}

	/**
	 * 【ＤＢ共通】：曲IDの発番
	 *
	 */
	public String getNewMusicId(){
		// Same counter pattern as getNewArtistId, with prefix M and four-digit padding: a stored 0
		// yields M0001 and stores 1, and a stored 9999 yields M10000.
		String musicId = "";

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();
		RecordItem item = new RecordItem();

		//****************************
		//A0の取得SQLの組み立て
		//****************************
		//SQL文
		String sql = "";

		sql = " SELECT A0_MUSIC_ID_SEQ FROM KMTBA0;";

		//ログ
		Log.v("曲ID採番", sql);

		//****************************
		//A0の取得SQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, null);

		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		if(cr.getCount()>0){
			// The incremented value is written back through updateSystemData, which accepts it
			// because it is above zero.
			int seq= cr.getInt(0)+1;

			//発番に従ってIDを取得する
			musicId = "M" + new DecimalFormat("0000").format(seq);
			//発番に従い次の値をセットする
			item.setMusicIdSeq(seq);
			//シーケンスを更新する
			updateSystemData(item);
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return musicId;
	}

	/**
	 * 【Ａ１】：曲情報の登録(A1)
	 * @param item record item
	 *
	 */
	public void insertMusicRecord(RecordItem item){
		// Inserts the song row and then calls insertArtistRecord so that an artist row with this
		// id exists and its reading matches the item. The cleansed title and cleansed reading are
		// stored as the item carries them, and the song starts live with an entry time and empty
		// update and delete fields.
		SQLiteDatabase dbcw = null;
		//****************************
		//SQLite接続
		//****************************
		dbcw = helper.getWritableDatabase();

		//****************************
		//A1の登録SQLの組み立て
		//****************************
		//SQL文
		ContentValues insert_values = new ContentValues();

		insert_values.put("A1_MUSIC_ID",item.getMusicId());
		insert_values.put("A1_MUSIC_NAME",item.getMusicName());
		insert_values.put("A1_CLEAN_MUSIC_NAME",item.getCleanMusicName());
		insert_values.put("A1_ARTIST_ID",item.getArtistId());
		insert_values.put("A1_KEY_TYPE",item.getKeyType());
		insert_values.put("A1_KEY_LEVEL",item.getKeyLevel());
		insert_values.put("A1_STATUS",item.getStatus());
		insert_values.put("A1_RATE",item.getRate());
		insert_values.put("A1_SING_FLAG",item.getSingFlag());
		insert_values.put("A1_SING_COUNT",item.getSingCount());
		insert_values.put("A1_POINT",item.getPoint());
		insert_values.put("A1_LYRICS",item.getLyrics());
		insert_values.put("A1_MEMO",item.getMemo());
		insert_values.put("A1_ENTRY_DATE",new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));
		insert_values.put("A1_UPDATE_DATE","");
		insert_values.put("A1_DELETE_FLAG","");
		insert_values.put("A1_DELETE_DATE","");

		//よみがナシの場合は、曲名をコピーする
		if(item.getMusicNameYomi()==null || item.getMusicNameYomi().trim().length()==0){
			// A null or whitespace-only reading is replaced by the title, and the cleansed reading
			// by the cleansed title, so sorting by reading still places the song next to its
			// title.
			insert_values.put("A1_MUSIC_NAME_YOMI",item.getMusicName());
			insert_values.put("A1_CLEAN_MUSIC_NAME_YOMI",item.getCleanMusicName());
		}else{
			insert_values.put("A1_MUSIC_NAME_YOMI",item.getMusicNameYomi());
			insert_values.put("A1_CLEAN_MUSIC_NAME_YOMI",item.getCleanMusicNameYomi());
		}

		//****************************
		//A1の登録SQL実行
		//****************************
		dbcw.insert("KMTBA1", "", insert_values);

		//****************************
		//A2に登録する
		//****************************
		insertArtistRecord(item);


		//****************************
		//SQLite切断
		//****************************
		dbcw.close();

	}

	/**
	 * 【Ａ１】：曲情報の更新(A1) 更新日も更新する
	 * @param item record item
	 */
	public void updateMusicRecord(RecordItem item,boolean updateFlag){
		// Rewrites every editable column of the song with this id, then syncs the artist through
		// insertArtistRecord. updateFlag false stamps A1_UPDATE_DATE, true keeps the stored date.
		// Entry date and delete fields are never touched, so a soft-deleted song stays deleted
		// after an edit.
		SQLiteDatabase dbcw = null;

		//****************************
		//SQLite接続
		//****************************
		dbcw = helper.getWritableDatabase();

		//****************************
		//A1の更新SQLの組み立て
		//****************************
		//実行SQL
		ContentValues update_values = new ContentValues();

		update_values = new ContentValues();

		//値をセットする
		update_values.put("A1_MUSIC_NAME",item.getMusicName());
		update_values.put("A1_CLEAN_MUSIC_NAME",item.getCleanMusicName());
		update_values.put("A1_ARTIST_ID",item.getArtistId());
		update_values.put("A1_KEY_TYPE",item.getKeyType());
		update_values.put("A1_KEY_LEVEL",item.getKeyLevel());
		update_values.put("A1_STATUS",item.getStatus());
		update_values.put("A1_RATE",item.getRate());
		update_values.put("A1_SING_FLAG",item.getSingFlag());
		update_values.put("A1_SING_COUNT",item.getSingCount());
		update_values.put("A1_POINT",item.getPoint());
		update_values.put("A1_LYRICS",item.getLyrics());
		update_values.put("A1_MEMO",item.getMemo());

		//更新日
		if(!updateFlag){
			update_values.put("A1_UPDATE_DATE",new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));
		}
		//空の場合は曲名をコピーする
		if(item.getMusicNameYomi()==null || item.getMusicNameYomi().trim().length()==0){
			update_values.put("A1_MUSIC_NAME_YOMI", item.getMusicName());
			update_values.put("A1_CLEAN_MUSIC_NAME_YOMI", item.getCleanMusicName());

			//空でない場合はそのまま登録する
		}else{
			update_values.put("A1_MUSIC_NAME_YOMI", item.getMusicNameYomi());
			update_values.put("A1_CLEAN_MUSIC_NAME_YOMI", item.getCleanMusicNameYomi());
		}

		//****************************
		//A1の更新SQL実行
		//****************************
		dbcw.update("KMTBA1", update_values, "A1_MUSIC_ID=?", new String[]{item.getMusicId()});

		//****************************
		//A2に登録する
		//****************************
		insertArtistRecord(item);

		//****************************
		//SQLite切断
		//****************************
		dbcw.close();

	}

	/**
	 * 【Ａ１】：曲情報の更新(A1) 更新日も更新する (選曲画面用：指定項目のみ)
	 * @param item record item
	 */
	public void updateMusicSelectRecord(RecordItem item,
								boolean artistFlag,boolean keyFlag
								,boolean statusFlag,boolean rateFlag
								,boolean singFlag,boolean pointFlag){
		// Writes only the column groups whose flag is true; key type travels with key level and
		// sing flag with sing count. The update date is stamped in every case, so even a call with
		// every flag false changes that one column.
		SQLiteDatabase dbcw = null;

		//****************************
		//SQLite接続
		//****************************
		dbcw = helper.getWritableDatabase();

		//****************************
		//A1の更新SQLの組み立て
		//****************************
		//実行SQL
		ContentValues update_values = new ContentValues();

		update_values = new ContentValues();

		//値をセットする
		if(artistFlag){
			update_values.put("A1_ARTIST_ID",item.getArtistId());
		}
		if(keyFlag){
			update_values.put("A1_KEY_TYPE",item.getKeyType());
			update_values.put("A1_KEY_LEVEL",item.getKeyLevel());
		}
		if(statusFlag){
			update_values.put("A1_STATUS",item.getStatus());
		}
		if(rateFlag){
			update_values.put("A1_RATE",item.getRate());
		}
		if(singFlag){
			update_values.put("A1_SING_FLAG",item.getSingFlag());
			update_values.put("A1_SING_COUNT",item.getSingCount());
		}

		if(pointFlag){
			update_values.put("A1_POINT",item.getPoint());
		}

		//更新日を更新する
		update_values.put("A1_UPDATE_DATE",new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));

		//****************************
		//A1の更新SQL実行
		//****************************
		dbcw.update("KMTBA1", update_values, "A1_MUSIC_ID=?", new String[]{item.getMusicId()});

		//****************************
		//SQLite切断
		//****************************
		dbcw.close();

	}

	/**
	 * 【Ａ１】：曲情報の更新(A1) 更新日も更新しない(歌詞出力のみ)
	 * @param item record item
	 */
	public void updateMusicLyricsRecord(RecordItem item){
		// Writes only the lyrics and leaves the update date unchanged, so sorting by update date
		// keeps its order after lyrics are saved.
		SQLiteDatabase dbcw = null;

		//****************************
		//SQLite接続
		//****************************
		dbcw = helper.getWritableDatabase();

		//****************************
		//A1の更新SQLの組み立て
		//****************************
		//実行SQL
		ContentValues update_values = new ContentValues();

		update_values = new ContentValues();

		//値をセットする
		update_values.put("A1_LYRICS",item.getLyrics());

		//****************************
		//A1の更新SQL実行
		//****************************
		dbcw.update("KMTBA1", update_values, "A1_MUSIC_ID=?", new String[]{item.getMusicId()});

		//****************************
		//SQLite切断
		//****************************
		dbcw.close();

	}

	/**
	 * 【Ａ１】：曲情報の更新(A1) 更新日も更新しない(歌唱回数出力のみ)
	 * @param item record item
	 */
	public void updateMusicSingCountRecord(RecordItem item){
		// Writes only the sing count, without stamping the update date; the sing flag is not
		// adjusted to match, which reCleansing and restoreKMTBA1 do.
		SQLiteDatabase dbcw = null;

		//****************************
		//SQLite接続
		//****************************
		dbcw = helper.getWritableDatabase();

		//****************************
		//A1の更新SQLの組み立て
		//****************************
		//実行SQL
		ContentValues update_values = new ContentValues();

		update_values = new ContentValues();

		//値をセットする
		update_values.put("A1_SING_COUNT",item.getSingCount());

		//****************************
		//A1の更新SQL実行
		//****************************
		dbcw.update("KMTBA1", update_values, "A1_MUSIC_ID=?", new String[]{item.getMusicId()});

		//****************************
		//SQLite切断
		//****************************
		dbcw.close();

	}

	/**
	 * 【Ａ１】：曲情報の更新(A1) 更新日も更新しない(歌唱フラグ出力のみ)
	 * @param item record item
	 */
	public void updateMusicSingFlagRecord(RecordItem item){
		// Writes only the sing flag, without stamping the update date and without touching the
		// sing count.
		SQLiteDatabase dbcw = null;

		//****************************
		//SQLite接続
		//****************************
		dbcw = helper.getWritableDatabase();

		//****************************
		//A1の更新SQLの組み立て
		//****************************
		//実行SQL
		ContentValues update_values = new ContentValues();

		update_values = new ContentValues();

		//値をセットする
		update_values.put("A1_SING_FLAG",item.getSingFlag());

		//****************************
		//A1の更新SQL実行
		//****************************
		dbcw.update("KMTBA1", update_values, "A1_MUSIC_ID=?", new String[]{item.getMusicId()});

		//****************************
		//SQLite切断
		//****************************
		dbcw.close();

	}

	/**
	 * 【Ａ１】：曲情報の削除(A1)
	 * @param musicId
	 *
	 */
	public void deleteMusicRecord(String musicId){
		// Soft-deletes the song regardless of its current flag, so a repeated call refreshes the
		// delete date. Its tag links in KMTBA4 stay live; deleteMusicGroupRecord is the method
		// that flags links.
		SQLiteDatabase dbcw = null;

		//****************************
		//SQLite接続
		//****************************
		dbcw = helper.getWritableDatabase();

		//****************************
		//A1の更新SQLの組み立て
		//****************************
		//実行SQL
		ContentValues update_values = new ContentValues();

		//値をセットする
		update_values.put("A1_DELETE_FLAG","1");
		update_values.put("A1_DELETE_DATE",new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));

		//****************************
		//A1の更新SQL実行
		//****************************
		dbcw.update("KMTBA1", update_values, "A1_MUSIC_ID=?", new String[]{musicId});

		//****************************
		//SQLite切断
		//****************************
		dbcw.close();

	}


	/**
	 * 【Ａ３】：レコード取得(タグ登録済み数)
	 *
	 */
	public int getTagCount(boolean tagFlag){
		// Same single-row COUNT pattern as getArtistCount, over KMTBA3; tagFlag true also counts
		// soft-deleted tags.
		int count = 0;

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//A3の取得SQLの組み立て
		//****************************
		//SQL文
		String sql = "";

		sql += " SELECT COUNT(*)";
		sql += " FROM KMTBA3";

		//削除分対応
		if(!tagFlag){
			sql += " WHERE A3_DELETE_FLAG <> '1'";
		}


		sql += " ; ";

		//ログ
		Log.v("登録タグ数取得", sql);

		//****************************
		//A3の取得SQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, null);
		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		while(!cr.isBeforeFirst() && !cr.isAfterLast()){
			count = cr.getInt(0);
			cr.moveToNext();
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return count;

	}


	/**
	 * 【ＤＢ共通】：レコード取得(全タグ)
	 *
	 */
	public List<RecordItem> getAllTagList(String firstSort,String firstSortType){

		//返り値
		List<RecordItem> tagList = new ArrayList<>();

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//レコード取得のSQL組立
		//****************************
		//SQL
		String sql = "";
		//TかEの場合
		if("T".equals(firstSort)){
			// T or any unknown code sorts by cleansed tag name, E by entry date and U by update
			// date; only live tags are listed, and convertTagRecord reads id and name from columns
			// 0 and 1.
			sql += "SELECT A3_TAG_ID,A3_TAG_NAME FROM KMTBA3";
			sql += " WHERE A3_DELETE_FLAG <> '1'";
			sql += " ORDER BY A3_CLEAN_TAG_NAME";
		}else if("E".equals(firstSort)){
			sql += "SELECT A3_TAG_ID,A3_TAG_NAME FROM KMTBA3";
			sql += " WHERE A3_DELETE_FLAG <> '1'";
			sql += " ORDER BY A3_ENTRY_DATE";
		}else if("U".equals(firstSort)){
			sql += "SELECT A3_TAG_ID,A3_TAG_NAME FROM KMTBA3";
			sql += " WHERE A3_DELETE_FLAG <> '1'";
			sql += " ORDER BY A3_UPDATE_DATE";
		}else{
			sql += "SELECT A3_TAG_ID,A3_TAG_NAME FROM KMTBA3";
			sql += " WHERE A3_DELETE_FLAG <> '1'";
			sql += " ORDER BY A3_CLEAN_TAG_NAME";
		}

		//ソート順
		if("A".equals(firstSortType)){
			sql += " ASC";
		}else if("Z".equals(firstSortType)){
			sql += " DESC";
		}

		sql += " ; ";

		//ログ出力
		Log.v("全タグ取得",sql);

		//****************************
		//レコード取得のSQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, null);

		//****************************
		//件数が1件以上の場合
		//****************************
		tagList = convertTagRecord(cr);

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return tagList;
	}

	/**
	 * 【ＤＢ共通】：レコード取得(選択した曲の全タグ)
	 *
	 */
	public List<RecordItem> getSelectAllTagList(List<String> musicList, String firstSort, String firstSortType){

		//返り値
		List<RecordItem> tagList = new ArrayList<>();

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//カンマ区切りの文字列に変換する
		StringBuilder musicIdList =new StringBuilder();

		// One ? is emitted per id so the ids are bound, not pasted into the SQL: three ids build
		// ?,?,?, and the trailing comma is then dropped to give ?,?,?. The list must not be empty,
		// because substring(0, -1) on an empty builder throws StringIndexOutOfBoundsException.
		for(String id: musicList){
			musicIdList.append("?");
			musicIdList.append(",");
		}
		//最後のカンマを削除
		String musicIdInWord = musicIdList.substring(0,musicIdList.length()-1);

		//****************************
		//レコード取得のSQL組立
		//****************************
		//SQL
		String sql = "";

		// Returns each live tag used by at least one live link from any of the given songs; the IN
		// test means a tag shared by several songs still appears once.
		sql += "SELECT A3_TAG_ID,A3_TAG_NAME FROM KMTBA3";
		sql += " WHERE A3_DELETE_FLAG <> '1'";
		sql += " AND A3_TAG_ID IN (";
		sql += " SELECT DISTINCT A4_TAG_ID FROM KMTBA4";
		sql += " WHERE A4_DELETE_FLAG <> '1'";
		sql += " AND A4_MUSIC_ID IN (";
		sql += musicIdInWord;
		sql += "))";

		//TかEの場合
		if("T".equals(firstSort)){
			sql += " ORDER BY A3_CLEAN_TAG_NAME";
		}else if("E".equals(firstSort)){
			sql += " ORDER BY A3_ENTRY_DATE";
		}else if("U".equals(firstSort)){
			sql += " ORDER BY A3_UPDATE_DATE";
		}else{
			sql += " ORDER BY A3_CLEAN_TAG_NAME";
		}

		//ソート順
		if("A".equals(firstSortType)){
			sql += " ASC";
		}else if("Z".equals(firstSortType)){
			sql += " DESC";
		}

		sql += " ; ";

		//ログ出力
		Log.v("選択曲の全タグ取得",sql);

		//****************************
		//レコード取得のSQL実行
		//****************************
		db = helper.getReadableDatabase();
		// The bindings come straight from the song id list, in the same order and number as the
		// placeholders built above.
		Cursor cr = db.rawQuery(sql, musicList.toArray(new String[0]));

		//****************************
		//件数が1件以上の場合
		//****************************
		tagList = convertTagRecord(cr);

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return tagList;
	}

	/**
	 * 【Ａ４】：レコード取得(マスタグループタグ対応のタグ名)
	 *
	 */
	public List<String> getTagList(String musicId){

		//返り値
		List<String> tagList = new ArrayList<>();

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//レコード取得のSQL組立
		//****************************
		//SQL
		String sql = "";

		// Tag names for one song through its live links, limited to tags that are themselves live,
		// sorted by cleansed name in ascending order.
		sql += " SELECT A3_TAG_NAME";
		sql += " FROM KMTBA3";
		sql += " WHERE A3_TAG_ID IN(";
		sql += "  SELECT A4_TAG_ID";
		sql += "  FROM KMTBA4";
		sql += "  WHERE A4_MUSIC_ID = ?";
		sql += "  AND A4_DELETE_FLAG <> '1'";
		sql += " )";
		sql += " AND A3_DELETE_FLAG <> '1'";
		sql += " ORDER BY A3_CLEAN_TAG_NAME ASC;";
		sql += " ;";

		//ログ出力
		Log.v("タグ取得",sql);

		//****************************
		//レコード取得のSQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, new String[]{String.valueOf(musicId)});
		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		while(!cr.isBeforeFirst() && !cr.isAfterLast()){

			tagList.add(cr.getString(0));

			//カーソルを次の行へ移動する
			cr.moveToNext();
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return tagList;
	}

	/**
	 * 【ＤＢ共通】：タグIDの取得(A3)
	 * @param cleanTagName
	 * @param nullFlag 該当データがない場合の戻り値 true:新規タグID発番,false:ブランク
	 *
	 */
	public String getTagId(String cleanTagName,boolean nullFlag){
		// Same lookup-or-issue pattern as getArtistId, against KMTBA3: the name is cleansed before
		// binding, the smallest id as text wins when live tags share a cleansed name, and nullFlag
		// true issues a new id through getNewTagId on a miss without inserting a tag row.
		String tagId = "";

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//A3の取得SQLの組み立て
		//****************************
		//SQL文
		String sql = "";

		sql += " SELECT A3_TAG_ID";
		sql += " FROM KMTBA3";
		sql += " WHERE A3_CLEAN_TAG_NAME = ?";
		sql += " AND A3_DELETE_FLAG <> '1'";
		sql += " ORDER BY A3_TAG_ID";
		sql += " ; ";

		//ログ
		Log.v("タグID取得", sql);

		//****************************
		//A3の取得SQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, new String[]{String.valueOf(cleansing(cleanTagName))});
		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		if(cr.getCount() > 0){
			tagId = cr.getString(0);

			//****************************
			//0件の場合
			//****************************
		} else {
			//新規の場合のみIDを発番する
			if(nullFlag){
				tagId = getNewTagId();
			} else {
				tagId = "";
			}
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return tagId;
	}

	/**
	 * 【ＤＢ共通】：タグIDの発番
	 *
	 */
	public String getNewTagId(){
		// Same counter pattern as getNewArtistId, with prefix T and three-digit padding: a stored
		// 9 yields T010 and stores 10.
		String tagId = "";

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();
		RecordItem item = new RecordItem();

		//****************************
		//A0の取得SQLの組み立て
		//****************************
		//SQL文
		String sql = "";

		sql = " SELECT A0_TAG_ID_SEQ FROM KMTBA0;";

		//ログ
		Log.v("タグID採番", sql);

		//****************************
		//A0の取得SQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, null);

		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		if(cr.getCount()>0){
			int seq= cr.getInt(0)+1;

			//発番に従ってIDを取得する
			tagId ="T" + new DecimalFormat("000").format(seq);
			//発番に従い次の値をセットする
			item.setTagIdSeq(seq);
			//シーケンスを更新する
			updateSystemData(item);
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return tagId;
	}

	/**
	 * 【ＤＢ共通】：タグ名の取得(A3)
	 * @param tagId
	 * 該当データが無い場合は空文字列を返す
	 *
	 */
	public String getTagName(String tagId){
		// No delete-flag filter, so a soft-deleted tag still resolves to its name; an unknown id
		// gives the empty string.
		String tagName = "";

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//A3の取得SQLの組み立て
		//****************************
		//SQL文
		String sql = "";

		sql += " SELECT A3_TAG_NAME";
		sql += " FROM KMTBA3";
		sql += " WHERE A3_TAG_ID = ?;";

		//ログ
		Log.v("タグ名取得", sql);

		//****************************
		//A3の取得SQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, new String[]{String.valueOf(tagId)});
		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		if(cr.getCount() > 0){
			tagName = cr.getString(0);


		//****************************
		//0件の場合
		//****************************
		} else {
			tagName = "";
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return tagName;
	}


	/**
	 * 【ＤＢ共通】：タグ情報の登録(A3)
	 * @param item record item
	 *
	 */
	public void insertTagRecord(RecordItem item){
		// Inserts a live tag unconditionally; unlike insertArtistRecord there is no existence
		// check, so an existing id is not detected here. The cleansed name is stored as the item
		// carries it.
		SQLiteDatabase dbcw = null;

		//****************************
		//SQLite接続
		//****************************
		dbcw = helper.getWritableDatabase();

		//****************************
		//A3の登録SQLの組み立て
		//****************************
		//SQL文
		ContentValues insert_values = new ContentValues();

		insert_values.put("A3_TAG_ID",item.getTagId());
		insert_values.put("A3_TAG_NAME",item.getTagName());
		insert_values.put("A3_CLEAN_TAG_NAME",item.getCleanTagName());
		insert_values.put("A3_ENTRY_DATE",new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));
		insert_values.put("A3_UPDATE_DATE","");
		insert_values.put("A3_DELETE_FLAG","");
		insert_values.put("A3_DELETE_DATE","");


		//****************************
		//A3の登録SQL実行
		//****************************
		dbcw = helper.getReadableDatabase();
		dbcw.insert("KMTBA3", "", insert_values);

		//****************************
		//SQLite切断
		//****************************
		dbcw.close();

	}

	/**
	 * 【ＤＢ共通】：タグ情報の更新(A3) 更新日も更新する
	 * @param tagId,tagName
	 *
	 */
	public void updateTagRecord(String tagId,String tagName,boolean updateFlag){
		// Renames the tag and recomputes its cleansed name with cleansing; updateFlag false stamps
		// the update date, true leaves it unchanged.
		SQLiteDatabase dbcw = null;

		//****************************
		//SQLite接続
		//****************************
		dbcw = helper.getWritableDatabase();

		//****************************
		//A3の更新SQLの組み立て
		//****************************
		//実行SQL
		ContentValues update_values = new ContentValues();

		update_values = new ContentValues();

		//値をセットする
		update_values.put("A3_TAG_NAME",tagName);
		update_values.put("A3_CLEAN_TAG_NAME",cleansing(tagName));
		if(!updateFlag){
			update_values.put("A3_UPDATE_DATE",new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));
		}

		//****************************
		//A3の更新SQL実行
		//****************************
		dbcw.update("KMTBA3", update_values, "A3_TAG_ID=?", new String[]{tagId});

		//****************************
		//SQLite切断
		//****************************
		dbcw.close();

	}

	/**
	 * 【ＤＢ共通】：タグ情報の削除(A3)
	 * @param tagId
	 *
	 */
	public void deleteTagRecord(String tagId){
		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase dbcw = helper.getWritableDatabase();

		//****************************
		//A3の更新SQLの組み立て
		//****************************
		//実行SQL
		ContentValues update_values = new ContentValues();

		//値をセットする
		update_values.put("A3_DELETE_FLAG","1");
		// Soft-deletes the tag. Its links in KMTBA4 are not flagged, so they stop showing through
		// queries that check KMTBA3 but still count as links for the no-tag filter.
		update_values.put("A3_DELETE_DATE",new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));

		dbcw = helper.getWritableDatabase();

		//****************************
		//A3の更新SQL実行
		//****************************
		dbcw.update("KMTBA3", update_values, "A3_TAG_ID=?", new String[]{tagId});

		//****************************
		//SQLite切断
		//****************************
		dbcw.close();

	}

	/**
	 * 【Ａ４】：曲グループ登録(A4)
	 * @param musicId,tagId
	 *
	 */
	public void insertMusicGroupRecord(String musicId,String tagId){
		// Links a song to a tag at most once per pair: no row means a live link is inserted, a row
		// flagged 1 is revived by clearing its delete fields and stamping the update date, and a
		// live row is left as it is. Only the first matching row's flag is checked.
		SQLiteDatabase dbcw = null;
		SQLiteDatabase dbcr = null;
		Cursor cr = null;

		//****************************
		//SQLite接続
		//****************************
		dbcw = helper.getWritableDatabase();

		//****************************
		//A4の取得SQLの組み立て
		//****************************
		//SQL文
		String sql = "";

		sql +=  " SELECT A4_DELETE_FLAG FROM KMTBA4";
		sql +=  " WHERE A4_MUSIC_ID = ?";
		sql +=  " AND A4_TAG_ID = ?";
		sql +=  " ;";


		//ログ
		Log.v("曲グループ登録", sql);

		//****************************
		//レコード取得SQL実行
		//****************************
		dbcr = helper.getWritableDatabase();
		cr = dbcr.rawQuery(sql, new String[]{String.valueOf(musicId),String.valueOf(tagId)});
		cr.moveToFirst();

		//****************************
		//件数が0件の場合
		//****************************
		if(cr.getCount()==0){
			//****************************
			//A4の登録SQLの組み立て
			//****************************
			//SQL文
			ContentValues insert_values = new ContentValues();

			insert_values.put("A4_MUSIC_ID",musicId);
			insert_values.put("A4_TAG_ID",tagId);
			insert_values.put("A4_ENTRY_DATE",new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));
			insert_values.put("A4_UPDATE_DATE","");
			insert_values.put("A4_DELETE_FLAG","");
			insert_values.put("A4_DELETE_DATE","");

			//****************************
			//A4の登録SQL実行
			//****************************
			dbcr = helper.getReadableDatabase();
			dbcr.insert("KMTBA4", "", insert_values);

		//1件以上の場合
		//削除フラグが有の場合は復帰する
		}else{
			// Reviving instead of inserting keeps the original entry date and avoids a second row
			// for the same pair.
			if("1".equals(cr.getString(0))){

				//実行SQL
				ContentValues update_values = new ContentValues();

				//値をセットする
				update_values.put("A4_UPDATE_DATE",new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));
				update_values.put("A4_DELETE_FLAG","");
				update_values.put("A4_DELETE_DATE","");

				//****************************
				//A4の更新SQL実行
				//****************************
				dbcr = helper.getReadableDatabase();
				dbcr.update("KMTBA4", update_values, "A4_MUSIC_ID=? AND A4_TAG_ID=?", new String[]{musicId,tagId});

			}
		}


		//****************************
		//SQLite切断
		//****************************
		dbcr.close();

	}

	/**
	 * 【Ａ４】：曲グループの削除(A4) ・タグが無くなった場合 ・曲がなくなった場合
	 * @param musicId,tagId
	 *
	 */
	public void deleteMusicGroupRecord(boolean setFlag, String musicId,String tagId){
		// With setFlag false, the single link for the pair is flagged deleted only when its stored
		// flag is the empty string; an already deleted link, or one whose flag is NULL, is
		// skipped. With setFlag true, every link of the given song, or of the given tag when
		// musicId is empty, is flagged deleted.
		SQLiteDatabase dbcw = null;
		SQLiteDatabase dbcr = null;

		//****************************
		//SQLite接続
		//****************************
		dbcw = helper.getWritableDatabase();

		//****************************
		//A4の取得SQLの組み立て
		//****************************
		//SQL文
		String sql = "";

		//バインド値
		List<String> args = new ArrayList<>();

		//両方の場合
		if(setFlag){
			// musicId takes precedence: when both ids are non-empty and setFlag is true, only
			// musicId selects the rows to read.
			sql +=  " SELECT A4_DELETE_FLAG FROM KMTBA4";
			//別曲が含まれている場合(remove)
			if(!"".equals(musicId)){
				sql +=  " WHERE A4_MUSIC_ID = ?";
				args.add(String.valueOf(musicId));
				//別タグが含まれている場合(remove)
			}else if(!"".equals(tagId)){
				sql +=  " WHERE A4_TAG_ID = ?";
				args.add(String.valueOf(tagId));
			}

		//いずれかの場合
		}else{
			sql +=  " SELECT A4_DELETE_FLAG FROM KMTBA4";
			sql +=  " WHERE A4_MUSIC_ID = ?";
			sql +=  " AND A4_TAG_ID = ?";
			args.add(String.valueOf(musicId));
			args.add(String.valueOf(tagId));
		}

		sql +=  " ;";

		//ログ
		Log.v("曲グループ削除", sql);

		//****************************
		//レコード取得SQL実行
		//****************************
		dbcr = helper.getWritableDatabase();
		Cursor cr = dbcr.rawQuery(sql, args.toArray(new String[0]));
		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		if(cr.getCount()>0){

			//両方の場合
			if(setFlag){
				//実行SQL
				ContentValues update_values = new ContentValues();

				//値をセットする
				update_values.put("A4_DELETE_FLAG","1");
				update_values.put("A4_DELETE_DATE",new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));

				//別曲が含まれている場合(remove)
				if(!"".equals(musicId)){
					//****************************
					//A4の更新SQL実行
					//****************************
					dbcw = helper.getReadableDatabase();
					dbcr.update("KMTBA4", update_values, "A4_MUSIC_ID=?", new String[]{musicId});

				//別タグが含まれている場合(remove)
				}else if(!"".equals(tagId)){
					//****************************
					//A4の更新SQL実行
					//****************************
					dbcw = helper.getReadableDatabase();
					dbcr.update("KMTBA4", update_values, "A4_TAG_ID=?", new String[]{tagId});
				}

				dbcr = helper.getReadableDatabase();
				dbcr.update("KMTBA4", update_values, "A4_MUSIC_ID=? AND A4_TAG_ID=?", new String[]{musicId,tagId});

			//いずれかの場合
			}else{

				//すでに削除済の場合はスルーする
				if("".equals(cr.getString(0))){
					//実行SQL
					ContentValues update_values = new ContentValues();

					//値をセットする
					update_values.put("A4_DELETE_FLAG","1");
					// The delete time is taken when the update is built, so it records the moment
					// of this call.
					update_values.put("A4_DELETE_DATE",new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));

					//****************************
					//A4の更新SQL実行
					//****************************
					dbcr = helper.getReadableDatabase();
					dbcr.update("KMTBA4", update_values, "A4_MUSIC_ID=? AND A4_TAG_ID=?", new String[]{musicId,tagId});

					Log.v("曲グループ削除","musicId="+musicId+"   tagId="+tagId);
				}
			}
		}

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();

	}

	/**
	 * 【Ａ５】：レコード取得(汎用定義マスタ取得)
	 *
	 *
	 */
	public String getGeneralMaster(String typeId,String key,String branchNo,String retContent){

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//レコード取得のSQL組立
		//****************************
		//SQL
		String sql = "";

		//バインド値
		List<String> args = new ArrayList<>();

		// Reads a setting from KMTBA5; an empty key or branch number drops that condition, so the
		// first row of the type is then used. On a miss the row is inserted with retContent as its
		// content and retContent is returned, so the caller's default becomes the stored value: a
		// first call with default 10 stores and returns 10, and later calls keep returning 10
		// until setGeneralMaster changes it.
		sql += " SELECT A5_CONTENT FROM KMTBA5";

		sql += " WHERE A5_TYPE_ID = ?";
		args.add(String.valueOf(typeId));

		if(!"".equals(key)){
			sql += "   AND A5_KEY = ?";
			args.add(String.valueOf(key));
		}

		if(!"".equals(branchNo)){
			sql += "   AND A5_BRANCH_NO = ?";
			args.add(String.valueOf(branchNo));
		}

		sql += ";";

		//ログ出力
		Log.v("汎用定義項目取得",sql);

		//****************************
		//レコード取得のSQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, args.toArray(new String[0]));

		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		if(cr.getCount()>0){
			retContent = cr.getString(0);

		//****************************
		//0件の場合(登録する)
		//****************************
		}else{
			// The insert stores key and branch exactly as passed, empty strings included.
			insertGeneralMaster(typeId,key,branchNo,retContent);
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return retContent;

	}

	/**
	 * 【Ａ５】：設定項目の設定(A5)
	 *
	 */
	public void setGeneralMaster(String typeId,String key,String branchNo,String content){

		//存在チェック
		getGeneralMaster(typeId,key,branchNo,content);

		//データベースに接続
		SQLiteDatabase db = helper.getReadableDatabase();

		//更新内容をContentValuesにまとめる
		ContentValues values = new ContentValues();

		//更新内容をセット
		values.put("A5_CONTENT",content);
		// The earlier getGeneralMaster call inserts the row with this content when no match
		// exists. The update matches type, key and branch exactly, including empty strings, unlike
		// the lookup, which drops empty key or branch conditions.
		values.put("A5_UPDATE_DATE",new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));

		//A5テーブルを更新
		db.update("KMTBA5",values,"A5_TYPE_ID=? AND A5_KEY=? AND A5_BRANCH_NO=?" ,new String[]{typeId,key,branchNo});

		db.close();
	}

	/**
	 * 【Ａ５】：設定項目の追加(A5)
	 *
	 */
	public void insertGeneralMaster(String typeId,String key,String branchNo,String content){

		//データベースに接続
		SQLiteDatabase db = helper.getReadableDatabase();

		//更新内容をContentValuesにまとめる
		ContentValues values = new ContentValues();

		//更新内容をセット
		values.put("A5_TYPE_ID",typeId);
		// Inserts without checking for an existing row and leaves A5_UPDATE_DATE unset;
		// setGeneralMaster fills that column when it updates.
		values.put("A5_KEY",key);
		values.put("A5_BRANCH_NO",branchNo);
		values.put("A5_CONTENT",content);
		values.put("A5_ENTRY_DATE",new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));

		//A5テーブルに登録
		db.insert("KMTBA5","",values);

		db.close();

	}


	/**
	 * ***************************************************
	 * 【その他情報系】
	 * ***************************************************
	 */
	/**
	 * 【DB共通】：レコード取得(再クレンジング用)
	 *
	 */
	public void reCleansing(ProgressDialog pd, api api) {
		// Runs three passes over live artists, live songs and live tags, rewriting each row's
		// cleansed columns from its current name. A blank reading is filled from the api furigana
		// lookup, whose JSON reply is read at result.furigana, and any failure falls back to the
		// plain name. Songs also get their sing flag and count reconciled. The dialog advances one
		// step per row, so a full run moves it by the number of live artists plus live songs plus
		// live tags.
		String artistId = "";
		String musicId = "";

		//****************************
		//歌手登録
		//****************************
		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		{
			//****************************
			//レコード取得のSQL組立
			//****************************
            //SQL
			String sql = "";

			// Only id, name and reading are needed; each row is updated by id, so the query can
			// stay open while updates run on the same handle.
			sql = "SELECT A2_ARTIST_ID,A2_ARTIST_NAME,A2_ARTIST_NAME_YOMI" +
					" FROM KMTBA2" +
					" WHERE A2_DELETE_FLAG <> '1'" +
					";";

			//****************************
			//レコード取得のSQL実行
			//****************************
			Cursor cr = db.rawQuery(sql, null);

			//****************************
			//件数が1件以上の場合、値をセットする
			//****************************
			cr.moveToFirst();


			// The loop relies on isAfterLast alone; on an empty result moveToFirst already leaves
			// the cursor after the last row, so the body is skipped.
			while (!cr.isAfterLast()) {
				artistId = cr.getString(0);

				// 更新内容をContentValuesにまとめる
				ContentValues update_values = new ContentValues();

				//値をセットする
				update_values.put("A2_CLEAN_ARTIST_NAME", cleansing(cr.getString(1)));

				//よみが設定されていない場合
				if (cr.getString(2) == null || cr.getString(2).trim().length() == 0) {
					ObjectMapper furiganaMapper = new ObjectMapper();

					String artistNameYomi = "";

					// Any exception from the lookup or the parse affects only this artist: the
					// catch stores the name itself as reading, and the loop goes on to the next
					// row.
					try {
						//ふりがな取得
						JsonNode rootNode = furiganaMapper.readTree(api.getFurigana(cr.getString(1)));

						JsonNode result = rootNode.get("result");

						// If result or furigana is missing, Jackson's get returns null and the
						// chained call throws, which lands in the catch below.
						artistNameYomi = result.get("furigana").asText();

					} catch (Exception e) {
						//未登録時対応
						artistNameYomi = cr.getString(1);
					}

					update_values.put("A2_ARTIST_NAME_YOMI", artistNameYomi);
					update_values.put("A2_CLEAN_ARTIST_NAME_YOMI",cleansing(artistNameYomi));

				} else {
					//値をセットする
					update_values.put("A2_CLEAN_ARTIST_NAME_YOMI",cleansing(cr.getString(2)));
				}

				//A2テーブルを更新
				db.update("KMTBA2", update_values, "A2_ARTIST_ID=?", new String[]{artistId});

				// カーソルを次の行へ移動する
				cr.moveToNext();

				// 処理件数表示
				pd.incrementProgressBy(1);

			}
		}

		//****************************
		//曲登録
		//****************************
		//****************************
		//SQLite接続
		//****************************
		db = helper.getReadableDatabase();

		{
			//****************************
			//レコード取得のSQL組立
			//****************************
			//SQL
			String sql = "";

			// Columns 4 and 5 are the sing flag and sing count, read further down for the
			// reconciliation.
			sql = "SELECT A1_MUSIC_ID,A1_MUSIC_NAME,A1_MUSIC_NAME_YOMI" +
					",A1_ARTIST_ID,A1_SING_FLAG,A1_SING_COUNT" +
					" FROM KMTBA1" +
					" WHERE A1_DELETE_FLAG <> '1'" +
					";";

			//****************************
			//レコード取得のSQL実行
			//****************************
			Cursor cr = db.rawQuery(sql, null);

			//****************************
			//件数が1件以上の場合、値をセットする
			//****************************
			cr.moveToFirst();

			while (!cr.isAfterLast()) {
				musicId = cr.getString(0);

				// 更新内容をContentValuesにまとめる
				ContentValues update_values = new ContentValues();

				//値をセットする
				update_values.put("A1_CLEAN_MUSIC_NAME", cleansing(cr.getString(1)));

				//よみが設定されていない場合
				if (cr.getString(2) == null || cr.getString(2).trim().length() == 0){
					ObjectMapper furiganaMapper = new ObjectMapper();

					String musicNameYomi = "";

					try{
						//ふりがな取得
						JsonNode rootNode = furiganaMapper.readTree(api.getFurigana(cr.getString(1)));

						JsonNode result = rootNode.get("result");

						musicNameYomi = result.get("furigana").asText();

						//未登録時対応
					}catch(Exception e){
						musicNameYomi = cr.getString(1);
					}

					update_values.put("A1_MUSIC_NAME_YOMI", musicNameYomi);
					update_values.put("A1_CLEAN_MUSIC_NAME_YOMI",cleansing(musicNameYomi));

				}else{
					//値をセットする
					update_values.put("A1_CLEAN_MUSIC_NAME_YOMI",cleansing(cr.getString(2)));
				}

				//歌唱回数補正
				if (cr.getInt(5) > 0) {
					// Flag and count are reconciled from column 5, the count, and column 4, the
					// flag: count 3 sets the flag to 1 and keeps the count; count 0 with flag 1
					// sets the count to 1; count 0 with any other flag writes count 0. A positive
					// count with an empty flag therefore ends with flag 1.
					update_values.put("A1_SING_FLAG", "1");

				} else {
					if ("1".equals(cr.getString(4))){
						update_values.put("A1_SING_COUNT", 1);
					} else {
						update_values.put("A1_SING_COUNT", 0);
					}

				}

				//A1テーブルを更新
				db = helper.getReadableDatabase();
				db.update("KMTBA1", update_values, "A1_MUSIC_ID=?", new String[]{musicId});

				// カーソルを次の行へ移動する
				cr.moveToNext();

				// 処理件数表示
				pd.incrementProgressBy(1);

			}
		}

		//****************************
		//タグ登録
		//****************************
		//****************************
		//SQLite接続
		//****************************
		db = helper.getReadableDatabase();
		{
			//****************************
			//レコード取得のSQL組立
			//****************************
			//SQL
			String sql = "";

			// Tags have no reading, so this pass only recomputes the cleansed name.
			sql = "SELECT A3_TAG_ID,A3_TAG_NAME" +
					" FROM KMTBA3" +
					" WHERE A3_DELETE_FLAG <> '1'" +
					";";

			//****************************
			//レコード取得のSQL実行
			//****************************
			Cursor cr = db.rawQuery(sql, null);

			//****************************
			//件数が1件以上の場合、値をセットする
			//****************************
			cr.moveToFirst();

			while (!cr.isAfterLast()) {
				// 更新内容をContentValuesにまとめる
				ContentValues update_values = new ContentValues();

				//値をセットする
				update_values.put("A3_CLEAN_TAG_NAME", cleansing(cr.getString(1)));

				//A3テーブルを更新
				db = helper.getReadableDatabase();
				db.update("KMTBA3", update_values, "A3_TAG_ID=?", new String[]{cr.getString(0)});

				// カーソルを次の行へ移動する
				cr.moveToNext();

				// 処理件数表示
				pd.incrementProgressBy(1);

			}
		}
		//****************************
		//データベースクローズ
		//****************************
		db.close();

	}


	/**
	 * 【ＤＢ共通】：レコード取得(歌手名重複チェック)
	 *
	 */

	public List<String> getArtistOverlapCheck(String artistId) {

		// Finds every live artist sharing the cleansed name of the given artist, reading that
		// artist's name first without checking its delete flag. When the given artist is live, the
		// list includes its own id, so a size of one means no other artist shares the name.
		String checkName = getArtistName(artistId,false);

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		List<String> artistIdList = new ArrayList<>();

		//****************************
		//レコード取得のSQL組立
		//****************************
		//SQL
		String sql = "";

		sql += " SELECT A2_ARTIST_ID FROM KMTBA2";
		sql += " WHERE A2_CLEAN_ARTIST_NAME = ?";
		sql += " AND A2_DELETE_FLAG <> '1'";
		// Ids come back in descending text order, so A010 precedes A003, and A999 precedes A1000.
		sql += " ORDER BY A2_ARTIST_ID DESC" ;
		sql += " ;";

		//ログ出力
		Log.v("歌手重複チェック",sql);

		//****************************
		//レコード取得のSQL実行
		//****************************
		db = helper.getReadableDatabase();
		Cursor cr = db.rawQuery(sql, new String[]{String.valueOf(cleansing(checkName))});
		cr.moveToFirst();

		while (!cr.isAfterLast()) {
			artistIdList.add(cr.getString(0));
			cr.moveToNext();
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return artistIdList;
	}

	/**
	 * 【ＤＢ共通】：重複チェック
	 *
	 */
	public String getMusicOverlapCheck(String artistName,String musicName) {
		// Checks for a live song with the same cleansed title under the named artist. The artist
		// name is resolved by getArtistId without issuing ids, so an unknown artist binds the
		// empty string as artist id. Returns the matching song id, or the empty string when there
		// is none.
		String musicId = "";

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase db = helper.getReadableDatabase();

		//****************************
		//レコード取得のSQL組立
		//****************************
		String artistId = "";

		artistId = getArtistId(artistName,false);

		//****************************
		//SQLite接続
		//****************************
		db = helper.getReadableDatabase();

		//****************************
		//レコード取得のSQL組立
		//****************************
		//SQL
		String sql = "";

		// Both artist id and cleansed title must match, so the same title under a different artist
		// is not reported.
		sql += " SELECT A1_MUSIC_ID FROM KMTBA1";
		//ID取得
		sql += " WHERE A1_ARTIST_ID = ?";
		sql += " AND A1_CLEAN_MUSIC_NAME = ?";
		sql += " AND A1_DELETE_FLAG <> '1'";
		sql += " ;";

		//ログ出力
		Log.v("曲重複チェック",sql);

		//****************************
		//レコード取得のSQL実行
		//****************************
		Cursor cr = db.rawQuery(sql, new String[]{String.valueOf(artistId),String.valueOf(cleansing(musicName))});

		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		if (cr.getCount() > 0) {
			musicId = cr.getString(0);
		} else {
			musicId = "";
		}

		//****************************
		//SQLite切断
		//****************************
		db.close();

		return musicId;
	}


	/**
	 * ***************************************************
	 * 【バックアップ・リストア】
	 * ***************************************************
	 */
	/**
	 * 【DB共通】：全レコード削除(初期化)
	 *
	 */
	public void deleteAllRecord(){
		// Hard-deletes every row of all six tables, then calls getSystemData, which finds KMTBA0
		// empty and inserts the default settings row with counters at 0. After this call the next
		// ids are A001, M0001 and T001 again, and restoreKMTBA0 has a row with rowid 1 to update.
		deleteKMTBA0();
		deleteKMTBA1();
		deleteKMTBA2();
		deleteKMTBA3();
		deleteKMTBA4();
		deleteKMTBA5();

		//最初のデータを入れる
		getSystemData();

	}

	/**
	 * 【システム設定】：KMTBA0初期化
	 *
	 */
	public void deleteKMTBA0(){
		//SQLite接続
		SQLiteDatabase dbcr = helper.getReadableDatabase();

		// Removes rows physically, unlike the soft deletes elsewhere; after this alone KMTBA0 has
		// no settings row until getSystemData recreates it.
		Log.v("システム設定初期化","DELETE FROM KMTBA0;");

		//全件削除
		dbcr.execSQL("DELETE FROM KMTBA0;");

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();
	}

	/**
	 * 【Ａ１】：KMTBA1初期化
	 *
	 */
	public void deleteKMTBA1(){
		//SQLite接続
		SQLiteDatabase dbcr = helper.getReadableDatabase();

		// Removes every song physically; the links in KMTBA4 that point at those songs are removed
		// only by deleteKMTBA4.
		Log.v("曲マスタ初期化","DELETE FROM KMTBA1;");

		//全件削除
		dbcr.execSQL("DELETE FROM KMTBA1;");

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();
	}


	/**
	 * 【Ａ２】：KMTBA2初期化
	 *
	 */
	public void deleteKMTBA2(){

		//SQLite接続
		SQLiteDatabase dbcr = helper.getReadableDatabase();

		// Removes every artist physically, including soft-deleted ones, so ids issued before can
		// be reused once the counter is reset.
		Log.v("歌手マスタ初期化","DELETE FROM KMTBA2;");

		//全件削除
		dbcr.execSQL("DELETE FROM KMTBA2;");

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();
	}

	/**
	 * 【Ａ３】：KMTBA3初期化
	 *
	 */
	public void deleteKMTBA3(){
		//SQLite接続
		SQLiteDatabase dbcr = helper.getReadableDatabase();

		// Removes every tag physically; like the other table resets, it runs through execSQL and
		// returns no count.
		Log.v("タグマスタ初期化","DELETE FROM KMTBA3;");

		//全件削除
		dbcr.execSQL("DELETE FROM KMTBA3;");

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();
	}

	/**
	 * 【Ａ４】：KMTBA4初期化
	 *
	 */
	public void deleteKMTBA4(){
		//SQLite接続
		SQLiteDatabase dbcr = helper.getReadableDatabase();

		// Removes every song-to-tag link physically, live and soft-deleted alike.
		Log.v("曲グループ初期化","DELETE FROM KMTBA4;");

		//全件削除
		dbcr.execSQL("DELETE FROM KMTBA4;");

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();
	}

	/**
	 * 【Ａ５】：KMTBA5初期化
	 *
	 */
	public void deleteKMTBA5(){
		//SQLite接続
		SQLiteDatabase dbcr = helper.getReadableDatabase();

		// Removes every keyed setting; getGeneralMaster recreates each one with its caller's
		// default on the next read.
		Log.v("汎用定義マスタ初期化","DELETE FROM KMTBA5;");

		//全件削除
		dbcr.execSQL("DELETE FROM KMTBA5;");

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();
	}

	/**
	 * 【システム設定】：KMTBA0バックアップ
	 *
	 */
	public List<String> backupKMTBA0(){
		// Produces a header line plus one line per KMTBA0 row: each field is wrapped in double
		// quotes and separated by tabs, in SELECT * column order, which restoreKMTBA0 reads back
		// by position.
		List<String> ret = new ArrayList<>();
		//項目を追加
		ret.add("\"歌手一覧ソートキー\"" +"\t"+
				"\"歌手一覧ソート順\"" +"\t"+
				"\"歌手別曲一覧ソートキー\"" +"\t"+
				"\"歌手別曲一覧ソート順\"" +"\t"+
				"\"曲一覧画面ソートキー\"" +"\t"+
				"\"曲一覧画面ソート順\"" +"\t"+
				"\"タグ別画面ソートキー\"" +"\t"+
				"\"タグ別画面ソート順\"" +"\t"+
				"\"管理者権限\""+"\t"+
				"\"曲ID_SEQ\"" +"\t"+
				"\"歌手ID_SEQ\"" +"\t"+
				"\"タグID_SEQ\"");

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase dbcr = helper.getReadableDatabase();

		//****************************
		//レコード取得のSQL組立
		//****************************
		String sql = "SELECT * FROM KMTBA0;";


		//****************************
		//レコード取得のSQL実行
		//****************************
		Cursor cr = dbcr.rawQuery(sql, null);
		cr.moveToFirst();

		String lineText = "";

		//****************************
		//件数が1件以上の場合
		//****************************
		while(!cr.isAfterLast()){

			// Columns read with getString directly appear as the text null when the stored value
			// is NULL, because Java string concatenation renders null that way; the cursorToString
			// calls in the other backups substitute a default instead.
			lineText ="\"" +cr.getString(0)+ "\"" +"\t";
			lineText +="\"" +cr.getString(1)+ "\"" +"\t";
			lineText +="\"" +cr.getString(2)+ "\"" +"\t";
			lineText +="\"" +cr.getString(3)+ "\"" +"\t";
			lineText +="\"" +cr.getString(4)+ "\"" +"\t";
			lineText +="\"" +cr.getString(5)+ "\"" +"\t";
			lineText +="\"" +cr.getString(6)+ "\"" +"\t";
			lineText +="\"" +cr.getString(7)+ "\"" +"\t";
			lineText +="\"" +cr.getString(8)+ "\"" +"\t";
			// The three counters are read as integers, so each is written as plain digits that
			// Integer.parseInt accepts on restore.
			lineText +="\"" +cr.getInt(9)+ "\"" +"\t";
			lineText +="\"" +cr.getInt(10)+ "\"" +"\t";
			lineText +="\"" +cr.getInt(11)+ "\"";

			ret.add(lineText);

			cr.moveToNext();
		}

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();

		return ret;
	}

	/**
	 * 【Ａ１】：KMTBA1バックアップ
	 *
	 */
	public List<String> backupKMTBA1(){
		// Twenty header fields match the twenty columns written per row, in SELECT * order, and
		// restoreKMTBA1 reads the same positions back.
		List<String> ret = new ArrayList<>();
		//項目を追加
		ret.add("\"曲ID\"" +"\t"
				+"\"曲名\"" +"\t"
				+"\"クレンジング_曲名\"" +"\t"
				+"\"歌手ID\"" +"\t"
				+"\"キータイプ\"" +"\t"
				+"\"キーレベル\"" +"\t"
				+"\"レート\"" +"\t"
				+"\"歌唱フラグ\"" +"\t"
				+"\"歌唱回数\"" +"\t"
				+"\"歌詞\"" +"\t"
				+"\"メモ\"" +"\t"
				+"\"登録日\"" +"\t"
				+"\"更新日\"" +"\t"
				+"\"削除フラグ\"" +"\t"
				+"\"削除日\"" +"\t"
				+"\"曲名（よみ）\"" +"\t"
				+"\"クレンジング_曲名（よみ）\"" +"\t"
				+"\"ステータス\"" +"\t"
				+"\"採点機種\"" +"\t"
				+"\"点数\"");

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase dbcr = helper.getReadableDatabase();

		//****************************
		//レコード取得のSQL組立
		//****************************
		String sql = "SELECT * FROM KMTBA1;";


		//****************************
		//レコード取得のSQL実行
		//****************************
		Cursor cr = dbcr.rawQuery(sql, null);
		cr.moveToFirst();

		String lineText = "";

		//****************************
		//件数が1件以上の場合
		//****************************
		while(!cr.isAfterLast()){

			lineText ="\"" +cr.getString(0)+ "\"" +"\t";
			// cursorToString substitutes a default for a NULL or unreadable column: a NULL title
			// becomes the placeholder text passed here, a NULL key type becomes +, and numeric
			// columns fall back to 0 when they cannot be read.
			lineText +="\"" +cursorToString(cr,1,"不明")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,2,"")+ "\"" +"\t";
			lineText +="\"" +cr.getString(3)+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,4,"+")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,5,0)+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,6,0)+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,7,"")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,8,0)+ "\"" +"\t";
			// Newlines in lyrics and memo become the two characters backslash and n, so each
			// record stays on one line; restoreKMTBA1 turns them back into newlines.
			lineText +="\"" +cursorToString(cr,9,"").replace("\n","\\n")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,10,"").replace("\n","\\n")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,11,"")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,12,"")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,13,"")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,14,"")+ "\"" +"\t";

			//未設定(null)の項目は空で出力する
			if(cr.getString(15)==null){
				// A NULL in columns 15 to 18 is written as empty text and a NULL point as 0, so
				// every row always has twenty fields.
				lineText +="\"" +""+ "\"" +"\t";
			}else{
				lineText +="\"" +cursorToString(cr,15,"")+ "\"" +"\t";
			}

			if(cr.getString(16)==null){
				lineText +="\"" +""+ "\"" +"\t";
			}else{
				lineText +="\"" +cursorToString(cr,16,"")+ "\"" +"\t";
			}

			if(cr.getString(17)==null){
				lineText +="\"" +""+ "\"" +"\t";
			}else{
				lineText +="\"" +cursorToString(cr,17,"")+ "\"" +"\t";
			}

			if(cr.getString(18)==null){
				lineText +="\"" +""+ "\"" +"\t";
			}else{
				lineText +="\"" +cursorToString(cr,18,"")+ "\"" +"\t";
			}

			if(cr.getString(19)==null){
				// The point is the last field, so it has no trailing tab.
				lineText +="\"" +0+ "\"";
			}else{
				lineText +="\"" +cursorToString(cr,19,0)+ "\"";
			}



			ret.add(lineText);

			cr.moveToNext();
		}

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();

		return ret;
	}



	/**
	 * 【Ａ２】：KMTBA2バックアップ
	 *
	 */
	public List<String> backupKMTBA2(){
		// Nine fields per row in SELECT * order, ending with the reading and its cleansed copy,
		// which restoreKMTBA2 reads at indexes 7 and 8.
		List<String> ret = new ArrayList<>();
		//項目を追加
		ret.add("\"歌手ID\"" +"\t"+
				"\"歌手名\"" +"\t"+
				"\"クレンジング_歌手名\"" +"\t"+
				"\"登録日\"" +"\t"+
				"\"更新日\"" +"\t"+
				"\"削除フラグ\"" +"\t"+
				"\"削除日\"" +"\t"+
				"\"歌手名（よみ）\"" +"\t"+
				"\"クレンジング_歌手名（よみ）\"");

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase dbcr = helper.getReadableDatabase();

		//****************************
		//レコード取得のSQL組立
		//****************************
		String sql = "SELECT * FROM KMTBA2;";


		//****************************
		//レコード取得のSQL実行
		//****************************
		Cursor cr = dbcr.rawQuery(sql, null);
		cr.moveToFirst();

		String lineText = "";

		//****************************
		//件数が1件以上の場合
		//****************************
		while(!cr.isAfterLast()){

			lineText ="\"" +cr.getString(0)+ "\"" +"\t";
			// A NULL name becomes the placeholder text, so the restored row always has a name.
			lineText +="\"" +cursorToString(cr,1,"不明")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,2,"")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,3,"")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,4,"")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,5,"")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,6,"")+ "\"" +"\t";

			//未設定(null)の項目は空で出力する
			if(cr.getString(7)==null){
				lineText +="\"" +""+ "\"" +"\t";
			}else{
				lineText +="\"" +cursorToString(cr,7,"")+ "\"" +"\t";
			}

			if(cr.getString(8)==null){
				lineText +="\"" +""+ "\"";
			}else{
				lineText +="\"" +cursorToString(cr,8,"")+ "\"";
			}



			ret.add(lineText);
			cr.moveToNext();
		}

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();

		return ret;
	}

	/**
	 * 【Ａ３】：KMTBA3バックアップ
	 *
	 */
	public List<String> backupKMTBA3(){
		// Seven fields per row in SELECT * order, matching the seven indexes restoreKMTBA3 reads.
		List<String> ret = new ArrayList<>();
		//項目を追加
		ret.add("\"タグID\"" +"\t"+
				"\"タグ名\"" +"\t"+
				"\"クレンジング_タグ名\"" +"\t"+
				"\"登録日\"" +"\t"+
				"\"更新日\"" +"\t"+
				"\"削除フラグ\"" +"\t"+
				"\"削除日\"");

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase dbcr = helper.getReadableDatabase();

		//****************************
		//レコード取得のSQL組立
		//****************************
		String sql = "SELECT * FROM KMTBA3;";


		//****************************
		//レコード取得のSQL実行
		//****************************
		Cursor cr = dbcr.rawQuery(sql, null);
		cr.moveToFirst();

		String lineText = "";

		//****************************
		//件数が1件以上の場合
		//****************************
		while(!cr.isAfterLast()){

			lineText ="\"" +cr.getString(0)+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,1,"")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,2,"")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,3,"")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,4,"")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,5,"")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,6,"")+ "\"";



			ret.add(lineText);
			cr.moveToNext();
		}

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();

		return ret;
	}

	/**
	 * 【Ａ４】：KMTBA4バックアップ
	 *
	 */
	public List<String> backupKMTBA4(){
		// Six fields per row; song id and tag id are read with getString directly, while the date
		// and flag columns go through cursorToString and default to empty text.
		List<String> ret = new ArrayList<>();
		//項目を追加
		ret.add("\"曲ID\"" +"\t"+
				"\"タグID\"" +"\t"+
				"\"登録日\"" +"\t"+
				"\"更新日\"" +"\t"+
				"\"削除フラグ\"" +"\t"+
				"\"削除日\"");

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase dbcr = helper.getReadableDatabase();

		//****************************
		//レコード取得のSQL組立
		//****************************
		String sql = "SELECT * FROM KMTBA4;";


		//****************************
		//レコード取得のSQL実行
		//****************************
		Cursor cr = dbcr.rawQuery(sql, null);
		cr.moveToFirst();

		String lineText = "";

		//****************************
		//件数が1件以上の場合
		//****************************
		while(!cr.isAfterLast()){

			lineText ="\"" +cr.getString(0)+ "\"" +"\t";
			lineText +="\"" +cr.getString(1)+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,2,"")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,3,"")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,4,"")+ "\"" +"\t";
			lineText +="\"" +cursorToString(cr,5,"")+ "\"";



			ret.add(lineText);
			cr.moveToNext();
		}

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();

		return ret;
	}

	/**
	 * 【Ａ５】：KMTBA5バックアップ
	 *
	 */
	public List<String> backupKMTBA5(){
		// Six fields per row, all read with getString directly, so a NULL update date left by
		// insertGeneralMaster is written as the text null.
		List<String> ret = new ArrayList<>();
		//項目を追加
		ret.add("\"区分値ID\"" +"\t"+
				"\"キー項目\"" +"\t"+
				"\"枝番\"" +"\t"+
				"\"内容\"" +"\t"+
				"\"登録日\"" +"\t"+
				"\"更新日\"");

		//****************************
		//SQLite接続
		//****************************
		SQLiteDatabase dbcr = helper.getReadableDatabase();

		//****************************
		//レコード取得のSQL組立
		//****************************
		String sql = "SELECT * FROM KMTBA5;";


		//****************************
		//レコード取得のSQL実行
		//****************************
		Cursor cr = dbcr.rawQuery(sql, null);
		cr.moveToFirst();

		String lineText = "";

		//****************************
		//件数が1件以上の場合
		//****************************
		while(!cr.isAfterLast()){

			// Field order here is type, key, branch, content, entry date, update date, the same
			// order restoreKMTBA5 reads.
			lineText ="\"" +cr.getString(0)+ "\"" +"\t";
			lineText +="\"" +cr.getString(1)+ "\"" +"\t";
			lineText +="\"" +cr.getString(2)+ "\"" +"\t";
			lineText +="\"" +cr.getString(3)+ "\"" +"\t";
			lineText +="\"" +cr.getString(4)+ "\"" +"\t";
			lineText +="\"" +cr.getString(5)+ "\"";



			ret.add(lineText);
			cr.moveToNext();
		}

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();

		return ret;
	}

	/**
	 * 【システム設定】：KMTBA0レストア
	 *
	 */
	public void restoreKMTBA0(String[] csvArray){

		//SQLite接続
		SQLiteDatabase dbcr = helper.getWritableDatabase();

		//更新内容をContentValuesにまとめる
		ContentValues values = new ContentValues();

		//更新内容をセット
		values.put("A0_A_LIST_SORT_KEY",csvArray[0]);
		// Overwrites the settings row with rowid 1 from a parsed backup line, by position; if no
		// row has that rowid, nothing is written. csvArray needs at least twelve elements.
		values.put("A0_A_LIST_SORT_TYPE",csvArray[1]);
		values.put("A0_M_ALIST_SORT_KEY",csvArray[2]);
		values.put("A0_M_ALIST_SORT_TYPE",csvArray[3]);
		values.put("A0_M_LIST_SORT_KEY",csvArray[4]);
		values.put("A0_M_LIST_SORT_TYPE",csvArray[5]);
		values.put("A0_T_LIST_SORT_KEY",csvArray[6]);
		values.put("A0_T_LIST_SORT_TYPE",csvArray[7]);
		values.put("A0_ROOT_FLAG",csvArray[8]);

			// The three counters must be plain integers, or Integer.parseInt throws
			// NumberFormatException before anything is written.
			values.put("A0_MUSIC_ID_SEQ",Integer.parseInt(csvArray[9]));
			values.put("A0_ARTIST_ID_SEQ",Integer.parseInt(csvArray[10]));
			values.put("A0_TAG_ID_SEQ",Integer.parseInt(csvArray[11]));

		//A0テーブルを更新
		dbcr.update("KMTBA0",values,"rowid=?" ,new String[]{"1"});

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();
	}

	/**
	 * 【Ａ１】：KMTBA1レストア
	 *
	 */
	public void restoreKMTBA1(String[] csvArray){

		//SQLite接続
		SQLiteDatabase dbcr = helper.getWritableDatabase();

		//更新内容をContentValuesにまとめる
		ContentValues values = new ContentValues();

		//更新内容をセット
		values.put("A1_MUSIC_ID",csvArray[0]);
		// Inserts one song from a parsed backup line by position. Key level, rate and sing count
		// must be numeric, or parseInt throws NumberFormatException; only the point is parsed
		// leniently below.
		values.put("A1_MUSIC_NAME",csvArray[1]);
		values.put("A1_CLEAN_MUSIC_NAME",csvArray[2]);
		values.put("A1_ARTIST_ID",csvArray[3]);
		values.put("A1_KEY_TYPE",csvArray[4]);
		values.put("A1_KEY_LEVEL",Integer.parseInt(csvArray[5]));
		values.put("A1_RATE",Integer.parseInt(csvArray[6]));
		values.put("A1_SING_FLAG",csvArray[7]);
		// A sung song with count 0 is restored with count 1, the same rule reCleansing applies:
		// flag 1 with count 0 becomes count 1, while any other flag keeps count 0.
		if(Integer.parseInt(csvArray[8]) ==0){
			//歌唱済みで回数0の場合は1回に補正する
			if("1".equals(csvArray[7])){
				values.put("A1_SING_COUNT",1);

			} else {
				values.put("A1_SING_COUNT",0);

			}
		}else{
			values.put("A1_SING_COUNT",Integer.parseInt(csvArray[8]));
		}
		// Turns the backslash-n pairs written by backupKMTBA1 back into newlines.
		values.put("A1_LYRICS",csvArray[9].replace("\\n","\n"));
		values.put("A1_MEMO",csvArray[10].replace("\\n","\n"));
		values.put("A1_ENTRY_DATE",csvArray[11]);
		values.put("A1_UPDATE_DATE",csvArray[12]);
		values.put("A1_DELETE_FLAG",csvArray[13]);
		values.put("A1_DELETE_DATE",csvArray[14]);
		// A line without the reading columns gets the title and cleansed title as reading, the
		// same fallback insertMusicRecord applies to a blank reading.
		if(csvArray.length > 15){
			values.put("A1_MUSIC_NAME_YOMI",csvArray[15]);
			values.put("A1_CLEAN_MUSIC_NAME_YOMI",csvArray[16]);
		} else {
			values.put("A1_MUSIC_NAME_YOMI",csvArray[1]);
			values.put("A1_CLEAN_MUSIC_NAME_YOMI",csvArray[2]);
		}

		//ステータス・採点機種・点数がある場合
		if(csvArray.length > 17){
			// Status and scoring model are stored as text; when the line has no such fields,
			// status and model are empty and the point is 0.
			values.put("A1_STATUS",csvArray[17]);
			values.put("A1_SCORING_MODEL",csvArray[18]);

			//点数が数値でない場合は0とする
			try{
				// A point that is not a number, or that is missing from the line, lands in the
				// catch and is stored as 0.
				values.put("A1_POINT",Integer.parseInt(csvArray[19]));

			}catch (Exception e){
				values.put("A1_POINT",0);
			}

		} else {
			values.put("A1_STATUS","");
			values.put("A1_SCORING_MODEL","");
			values.put("A1_POINT",0);
		}

		//A1テーブルに登録
		dbcr.insert("KMTBA1", "", values);

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();
	}

	/**
	 * 【Ａ２】：KMTBA2レストア
	 *
	 */
	public void restoreKMTBA2(String[] csvArray){

		//SQLite接続
		SQLiteDatabase dbcr = helper.getWritableDatabase();

		//更新内容をContentValuesにまとめる
		ContentValues values = new ContentValues();

		//更新内容をセット
		values.put("A2_ARTIST_ID",csvArray[0]);
		// Inserts one artist by position from a parsed backup line; dates and flags are copied as
		// text, so the delete state is restored exactly.
		values.put("A2_ARTIST_NAME",csvArray[1]);
		values.put("A2_CLEAN_ARTIST_NAME",csvArray[2]);
		values.put("A2_ENTRY_DATE",csvArray[3]);
		values.put("A2_UPDATE_DATE",csvArray[4]);
		values.put("A2_DELETE_FLAG",csvArray[5]);
		values.put("A2_DELETE_DATE",csvArray[6]);
		// A line without the reading columns gets the name and cleansed name as reading, matching
		// the fallback in updateArtistRecord.
		if(csvArray.length > 7){
			values.put("A2_ARTIST_NAME_YOMI",csvArray[7]);
			values.put("A2_CLEAN_ARTIST_NAME_YOMI",csvArray[8]);
		} else {
			values.put("A2_ARTIST_NAME_YOMI",csvArray[1]);
			values.put("A2_CLEAN_ARTIST_NAME_YOMI",csvArray[2]);
		}


		//A2テーブルに登録
		dbcr.insert("KMTBA2", "", values);

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();
	}

	/**
	 * 【Ａ３】：KMTBA3レストア
	 *
	 */
	public void restoreKMTBA3(String[] csvArray){

		//SQLite接続
		SQLiteDatabase dbcr = helper.getWritableDatabase();

		//更新内容をContentValuesにまとめる
		ContentValues values = new ContentValues();

		//更新内容をセット
		values.put("A3_TAG_ID",csvArray[0]);
		// Inserts one tag by position; all seven fields are stored as text from the backup line.
		values.put("A3_TAG_NAME",csvArray[1]);
		values.put("A3_CLEAN_TAG_NAME",csvArray[2]);
		values.put("A3_ENTRY_DATE",csvArray[3]);
		values.put("A3_UPDATE_DATE",csvArray[4]);
		values.put("A3_DELETE_FLAG",csvArray[5]);
		values.put("A3_DELETE_DATE",csvArray[6]);


		//A3テーブルに登録
		dbcr.insert("KMTBA3", "", values);

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();
	}

	/**
	 * 【Ａ４】：KMTBA4レストア
	 *
	 */
	public void restoreKMTBA4(String[] csvArray){

		//SQLite接続
		SQLiteDatabase dbcr = helper.getWritableDatabase();

		//更新内容をContentValuesにまとめる
		ContentValues values = new ContentValues();

		//更新内容をセット
		values.put("A4_MUSIC_ID",csvArray[0]);
		// Inserts one song-to-tag link by position, keeping its delete flag, so a link deleted
		// before the backup stays deleted.
		values.put("A4_TAG_ID",csvArray[1]);
		values.put("A4_ENTRY_DATE",csvArray[2]);
		values.put("A4_UPDATE_DATE",csvArray[3]);
		values.put("A4_DELETE_FLAG",csvArray[4]);
		values.put("A4_DELETE_DATE",csvArray[5]);


		//A4テーブルに登録
		dbcr.insert("KMTBA4", "", values);

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();
	}

	/**
	 * 【Ａ５】：KMTBA5レストア
	 *
	 */
	public void restoreKMTBA5(String[] csvArray){

		//SQLite接続
		SQLiteDatabase dbcr = helper.getWritableDatabase();

		//更新内容をContentValuesにまとめる
		ContentValues values = new ContentValues();

		//更新内容をセット
		values.put("A5_TYPE_ID",csvArray[0]);
		// Inserts one keyed setting by position, including its update date text.
		values.put("A5_KEY",csvArray[1]);
		values.put("A5_BRANCH_NO",csvArray[2]);
		values.put("A5_CONTENT",csvArray[3]);
		values.put("A5_ENTRY_DATE",csvArray[4]);
		values.put("A5_UPDATE_DATE",csvArray[5]);


		//A5テーブルに登録
		dbcr.insert("KMTBA5", "", values);

		//****************************
		//SQLite切断
		//****************************
		dbcr.close();
	}

	/**
	 * 【ＤＢ共通】：取得レコード→登録済み歌手リスト
	 *
	 */
	public List<RecordItem> convertArtistRecord(Cursor cr){

		//返り値
		List<RecordItem> artistList = new ArrayList<>();

		//****************************
		//変数定義
		//****************************
		RecordItem item = new RecordItem();

		//****************************
		//件数を取得
		//****************************

		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		while(!cr.isAfterLast()){
			//------------------------------
			//リスト要素格納
			//------------------------------
			item = new RecordItem();
			//歌手ID
			item.setArtistId(cr.getString(0));
			//歌手名
			item.setArtistName(cr.getString(1));
			//登録曲数
			item.setMusicCount(cr.getInt(2));

			// Column positions 0, 1 and 2 must be id, name and song count, as getArtistList
			// selects them. The cursor is rewound with moveToFirst, so it may be passed in any
			// position, and an empty cursor yields an empty list.
			artistList.add(item); // 項目をコンバート

			//------------------------------
			//カーソルを次の行へ移動する
			//------------------------------
			cr.moveToNext();
		}
		return artistList;
	}

	/**
	 * 【ＤＢ共通】：取得レコード→登録済み曲リスト
	 *
	 */
	public List<RecordItem> convertMusicRecord(Cursor cr) {

		//返り値
		List<RecordItem> musicList = new ArrayList<>();

		//****************************
		//変数定義
		//****************************
		RecordItem item = new RecordItem();

		//****************************
		//件数を取得
		//****************************

		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		while (!cr.isAfterLast()) {
			//------------------------------
			//リスト要素格納
			//------------------------------
			item = new RecordItem();
			//曲ID
			item.setMusicId(cr.getString(0));
			//曲名
			item.setMusicName(cr.getString(1));
			//曲名よみ
            item.setMusicNameYomi(cr.getString(2));
			//歌手ID
			item.setArtistId(cr.getString(3));
			//歌手名
			item.setArtistName(cr.getString(4));
			//歌手名よみ
			item.setArtistNameYomi(cr.getString(5));
			//歌唱フラグ
			item.setSingFlag(cr.getString(6));
			//歌唱回数
			item.setSingCount(cr.getInt(7));
			//キータイプ
			item.setKeyType(cr.getString(8));
			//キーレベル
			item.setKeyLevel(cr.getInt(9));
			//レート
			item.setRate(cr.getInt(10));
			//歌詞
			item.setLyrics(cr.getString(11));
			//メモ
			item.setMemo(cr.getString(12));
			//歌手曲数
			item.setMusicCount(0);
			//登録日
			item.setEntryDate(cr.getString(13));
			//更新日
			item.setUpdateDate(cr.getString(14));

			// Maps the shared 22-column song layout by position and sets the song count to 0,
			// since song queries do not select it. Columns 15 to 18 are read inside a try, so a
			// cursor lacking them yields empty cleansed names for all four; one failing read
			// resets the whole group.
			try{
				//曲名クレンジング
				item.setCleanMusicName(cr.getString(15));
				//曲名クレンジング(よみ)
				item.setCleanMusicNameYomi(cr.getString(16));
				//歌手クレンジング
				item.setCleanArtistName(cr.getString(17));
				//歌手名クレンジング(よみ)
				item.setCleanArtistNameYomi(cr.getString(18));
			}catch(Exception e){
				item.setCleanMusicName("");
				item.setCleanMusicNameYomi("");
				item.setCleanArtistName("");
				item.setCleanArtistNameYomi("");
			}


			// Same fallback for status, scoring model and point: on any read failure all three
			// become empty or 0 together.
			try{
				//ステータス
				item.setStatus(cr.getString(19));
				//採点機種
				item.setScoringModel(cr.getString(20));
				//点数
				item.setPoint(cr.getInt(21));
			}catch(Exception e){
				item.setStatus("");
				item.setScoringModel("");
				item.setPoint(0);
			}

			musicList.add(item);
			//------------------------------
			//カーソルを次の行へ移動する
			//------------------------------
			cr.moveToNext();
		}
		return musicList;
	}


	/**
	 * 【ＤＢ共通】：取得レコード→登録済みタグリスト
	 *
	 */
	public List<RecordItem> convertTagRecord(Cursor cr) {

		//返り値
		List<RecordItem> tagList = new ArrayList<>();

		//****************************
		//変数定義
		//****************************
		RecordItem item = new RecordItem();

		//****************************
		//件数を取得
		//****************************
		cr.moveToFirst();

		//****************************
		//件数が1件以上の場合
		//****************************
		while (!cr.isAfterLast()) {
			//------------------------------
			//リスト要素格納
			//------------------------------
			item = new RecordItem();
			//タグID
			item.setTagId(cr.getString(0));
			//タグ名
			item.setTagName(cr.getString(1));

			// Reads tag id and name from columns 0 and 1 after rewinding the cursor; an empty
			// cursor gives an empty list.
			tagList.add(item);

			//------------------------------
			//カーソルを次の行へ移動する
			//------------------------------
			cr.moveToNext();

		}

		return tagList;
	}

	/**
	 * 【ＤＢ共通】：カーソル→文字列のチェック処理
	 *
	 */
	public String cursorToString(Cursor cr,int index,String s){
		// Starting from the default means the catch path needs no assignment of its own.
		String resultS = s;
		// Any failure reading the column, such as an index out of range, or a NULL column
		// returns the supplied default instead.
		try{
			resultS = cr.getString(index);
			if(resultS == null){
				resultS = s;
			}

		}catch (Exception e){
		}

		return  resultS;
	}

	/**
	 * Integer twin of the string version, sharing its name so the type of the default picks the
	 * overload: cursorToString(cr, 5, 0) calls this one and returns an int, which the backups
	 * concatenate as digits.
	 */
	public int cursorToString(Cursor cr,int index,int i){
		int resultS = i;
		try{
			resultS = cr.getInt(index);

		}catch (Exception e){
		}

		return  resultS;
	}

	/**
	 * クレンジング
	 * @param name : 対象名
	 * @return クレンジング済み文字列
	 */
	private String cleansing(String name) {
		// Every cleansed value computed in this class comes through here with the same fixed
		// arguments, so stored cleansed columns and lookup keys match only while the Cleansing
		// rules and these arguments stay the same; reCleansing rewrites the stored side.
		return cleanser.cleansing(name, "F", true);
	}

}

/*
 * Creates and migrates the app's SQLite database through Android's SQLiteOpenHelper, which calls
 * onCreate when no database file exists and onUpgrade when the stored version is below DB_VER.
 * onCreate builds all six KMTBA tables in their latest layout inside one transaction, while
 * onUpgrade brings older files forward with cumulative version checks. Both paths must end in the
 * same schema, so a column added in an upgrade also belongs in the matching CREATE TABLE.
 */
package systemdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

//**********************************************
// システムテーブルDB作成・設定用クラス
//**********************************************
public class DatabaseOpenHelperItem extends SQLiteOpenHelper {

    /*  DBバージョン  */
    private static final int    DB_VER      = 5;
    /******
     *     DBバージョン：変更履歴
     *     2 テーブル　"KMTBA5" 作成追加
     *     3 テーブル　"KMTBA1"  A1_MUSIC_NAME_YOMI A1_CLEAN_MUSIC_NAME_YOMI 追加
     *       テーブル　"KMTBA2"  A2_ARTIST_NAME_YOMI A2_CLEAN_ARTIST_NAME_YOMI 追加
     *     5 テーブル　"KMTBA1"  A1_STATUS(ステータス) A1_SCORING_MODEL(採点基準) A1_POINT(配点)　追加
     *
     */
    /*  データベースメモ名：参照用メモとして　*/
    private static final String KARAOKE_MEMO = "KARAOKE-PRO";


    public DatabaseOpenHelperItem(Context context) {
        // KARAOKE_MEMO is the database file name and the null factory gives default cursors;
        // raising DB_VER makes existing installs run onUpgrade with their old version.
        super(context, KARAOKE_MEMO, null, DB_VER);
    }

    /**
     * Runs only for a new database, so it must create every table in its version 5 form. If any
     * execSQL throws, setTransactionSuccessful is skipped, endTransaction rolls back what was
     * created and the exception reaches the caller.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        Log.d("開始","SQL作成");
        try {
            /* テーブル作成 */
            String CT_SQL = null;
            /* ========= A0(環境) ========= */
            CT_SQL   = "CREATE TABLE KMTBA0 (";
            CT_SQL  += "A0_A_LIST_SORT_KEY TEXT,";     // A一覧(アーティスト名)ソートキー
            CT_SQL  += "A0_A_LIST_SORT_TYPE TEXT,";    // A一覧(アーティスト名)ソートタイプ
            CT_SQL  += "A0_M_ALIST_SORT_KEY TEXT,";    // M一覧(アーティスト別)ソートキー
            CT_SQL  += "A0_M_ALIST_SORT_TYPE TEXT,";   // M一覧(アーティスト別)ソートタイプ
            CT_SQL  += "A0_M_LIST_SORT_KEY TEXT,";     // M一覧(歌手・曲名別)ソートキー
            CT_SQL  += "A0_M_LIST_SORT_TYPE TEXT,";    // M一覧(歌手・曲名別)ソートタイプ
            CT_SQL  += "A0_T_LIST_SORT_KEY TEXT,";     // T一覧(タグ名別)ソートキー
            CT_SQL  += "A0_T_LIST_SORT_TYPE TEXT,";    // T一覧(タグ名別)ソートタイプ
            CT_SQL  += "A0_ROOT_FLAG TEXT,";           //環境データ削除を制御する管理フラグ  ＊曲紐づきが残っている環境データ除外用
            // The three sequence columns are NOT NULL with no default, so every insert into KMTBA0
            // must supply them; no row is inserted here, so the table starts empty.
            CT_SQL  += "A0_MUSIC_ID_SEQ INTEGER NOT NULL,";    // 運用郡シーケンス(M)
            CT_SQL  += "A0_ARTIST_ID_SEQ INTEGER NOT NULL,";   // 運用郡シーケンス(A)
            CT_SQL  += "A0_TAG_ID_SEQ INTEGER NOT NULL";       // 運用郡シーケンス(T)
            // Every column fragment except the last ends with a comma; a column added at the end
            // needs a comma on the fragment before it or the statement fails.
            CT_SQL  += ")";
            db.execSQL(CT_SQL);
            Log.d("完了" ,CT_SQL);

            /* ========= A1(M) ========= */
            CT_SQL  = "CREATE TABLE KMTBA1 (";
            // A TEXT primary key is not a rowid alias, so IDs come from the caller and a plain
            // insert of a duplicate ID fails.
            CT_SQL  += "A1_MUSIC_ID TEXT NOT NULL PRIMARY KEY,"; // 曲ID
            CT_SQL  += "A1_MUSIC_NAME TEXT NOT NULL,"; // 曲名
            CT_SQL  += "A1_CLEAN_MUSIC_NAME TEXT NOT NULL,"; // クリーン曲名
            // No FOREIGN KEY is declared, so SQLite does not check that this ID exists in KMTBA2.
            CT_SQL  += "A1_ARTIST_ID TEXT NOT NULL,"; // 歌手ID
            CT_SQL  += "A1_KEY_TYPE TEXT NOT NULL,"; // 調
            CT_SQL  += "A1_KEY_LEVEL INTEGER NOT NULL,"; // キーレベル
            CT_SQL  += "A1_RATE INTEGER NOT NULL,"; // レーティング
            CT_SQL  += "A1_SING_FLAG TEXT,"; // 歌唱済フラグ
            CT_SQL  += "A1_SING_COUNT INTEGER,"; // 歌唱カウント
            CT_SQL  += "A1_LYRICS TEXT,"; // 歌詞
            CT_SQL  += "A1_MEMO TEXT,"; // メモ
            // SQLite has no timestamp type; this declared type gets NUMERIC affinity and stores
            // whatever value the caller writes.
            CT_SQL  += "A1_ENTRY_DATE TIMESTAMP,"; // 登録日時
            CT_SQL  += "A1_UPDATE_DATE TIMESTAMP,"; // 更新日時
            CT_SQL  += "A1_DELETE_FLAG TEXT,"; // 削除フラグ
            CT_SQL  += "A1_DELETE_DATE TIMESTAMP,"; // 削除日時
            // The five trailing columns are in the order the version 3 and 5 upgrades append them,
            // so new and upgraded tables share one column order.
            CT_SQL  += "A1_MUSIC_NAME_YOMI TEXT,"; // 曲名読み
            CT_SQL  += "A1_CLEAN_MUSIC_NAME_YOMI TEXT,"; // クリーン曲名読み
            CT_SQL  += "A1_STATUS TEXT,"; // ステータス
            CT_SQL  += "A1_SCORING_MODEL TEXT,"; // 採点基準
            CT_SQL  += "A1_POINT INTEGER"; // 配点
            CT_SQL  += ")"
            ;
            db.execSQL(CT_SQL);
            Log.d("完了" ,CT_SQL);

            /* ========= A2(A) ========= */
            CT_SQL  = "CREATE TABLE KMTBA2 (";
            CT_SQL  += "A2_ARTIST_ID TEXT NOT NULL PRIMARY KEY,"; // 歌手ID
            CT_SQL  += "A2_ARTIST_NAME TEXT NOT NULL,"; // 歌手名
            CT_SQL  += "A2_CLEAN_ARTIST_NAME TEXT NOT NULL,"; // クリーン歌手名
            CT_SQL  += "A2_ENTRY_DATE TIMESTAMP,"; // 登録日時
            CT_SQL  += "A2_UPDATE_DATE TIMESTAMP,"; // 更新日時
            CT_SQL  += "A2_DELETE_FLAG TEXT,"; // 削除フラグ
            CT_SQL  += "A2_DELETE_DATE TIMESTAMP,"; // 削除日時
            CT_SQL  += "A2_ARTIST_NAME_YOMI TEXT,"; // 歌手名読み
            // Last column, so no trailing comma; the two reading columns match those the version 3
            // upgrade adds.
            CT_SQL  += "A2_CLEAN_ARTIST_NAME_YOMI TEXT"; // クリーン歌手名読み
            CT_SQL  += ")"
            ;
            db.execSQL(CT_SQL);
            Log.d("完了" ,CT_SQL);

            /* ========= A3(T) ========= */
            CT_SQL  = "CREATE TABLE KMTBA3 (";
            CT_SQL  += "A3_TAG_ID TEXT NOT NULL PRIMARY KEY,"; // タグID
            CT_SQL  += "A3_TAG_NAME TEXT NOT NULL,"; // タグ名
            CT_SQL  += "A3_CLEAN_TAG_NAME TEXT NOT NULL,"; // クリーンタグ名
            CT_SQL  += "A3_ENTRY_DATE TIMESTAMP,"; // 登録日時
            CT_SQL  += "A3_UPDATE_DATE TIMESTAMP,"; // 更新日時
            CT_SQL  += "A3_DELETE_FLAG TEXT,"; // 削除フラグ
            CT_SQL  += "A3_DELETE_DATE TIMESTAMP"; // 削除日時
            CT_SQL  += ")"
            ;
            db.execSQL(CT_SQL);
            Log.d("完了" ,CT_SQL);

            /* ========= A4(Ref1) ========= */
            CT_SQL  = "CREATE TABLE KMTBA4 (";
            // No primary key, unique constraint or foreign key is declared, so the schema accepts
            // duplicate music/tag pairs and IDs without a matching row.
            CT_SQL  += "A4_MUSIC_ID TEXT NOT NULL,"; // 音楽ID
            CT_SQL  += "A4_TAG_ID TEXT NOT NULL,"; // タグID
            CT_SQL  += "A4_ENTRY_DATE TIMESTAMP,"; // 登録日時
            CT_SQL  += "A4_UPDATE_DATE TIMESTAMP,"; // 更新日時
            CT_SQL  += "A4_DELETE_FLAG TEXT,"; // 削除フラグ
            CT_SQL  += "A4_DELETE_DATE TIMESTAMP"; // 削除日時
            CT_SQL  += ")"
            ;
            db.execSQL(CT_SQL);
            Log.d("完了" ,CT_SQL);

            /* ========= A5(CD) ========= */
            CT_SQL  = "CREATE TABLE KMTBA5 (";
            // This table has no primary key either, so repeated type, key and branch combinations
            // are not rejected.
            CT_SQL  += "A5_TYPE_ID TEXT NOT NULL,"; // コード種別ID
            CT_SQL  += "A5_KEY TEXT NOT NULL,"; // キー
            CT_SQL  += "A5_BRANCH_NO TEXT NOT NULL,"; // 枝番
            CT_SQL  += "A5_CONTENT TEXT NOT NULL,"; // 内容
            CT_SQL  += "A5_ENTRY_DATE TIMESTAMP,"; // 登録日時
            CT_SQL  += "A5_UPDATE_DATE TIMESTAMP"; // 更新日時
            CT_SQL  += ")"
            ;
            db.execSQL(CT_SQL);
            Log.d("完了" ,CT_SQL);

            // Reached only after all six CREATE statements succeed, so a partial schema is never
            // committed.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Each step is a separate if, not else-if, so a version 1 file runs all three steps in order
     * and a version 3 or 4 file runs only the last; there is no step for version 4.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        /***** DBバージョン 2 *****/
        if (oldVersion<2) {
            /* テーブル作成 */
            String CT_SQL = "CREATE TABLE KMTBA5 (";
            // Must stay identical to the KMTBA5 definition in onCreate so fresh and upgraded files
            // match.
            CT_SQL  += "A5_TYPE_ID TEXT NOT NULL,"; // コード種別ID
            CT_SQL  += "A5_KEY TEXT NOT NULL,"; // キー
            CT_SQL  += "A5_BRANCH_NO TEXT NOT NULL,"; // 枝番
            CT_SQL  += "A5_CONTENT TEXT NOT NULL,"; // 内容
            CT_SQL  += "A5_ENTRY_DATE TIMESTAMP,"; // 登録日時
            CT_SQL  += "A5_UPDATE_DATE TIMESTAMP"; // 更新日時
            CT_SQL  += ")"
            ;
            db.execSQL(CT_SQL);
            Log.d("完了" ,CT_SQL);
        }

        /***** DBバージョン 3 *****/
        /******
         * 　アップグレード内容：A1_MUSIC_NAME_YOMI A1_CLEAN_MUSIC_NAME_YOMI A2_ARTIST_NAME_YOMI A2_CLEAN_ARTIST_NAME_YOMI 追加
         */
        if (oldVersion<3) {
            String SQL = null;

            try {
                // ADD COLUMN appends nullable columns with no default, so existing rows read NULL
                // in them until updated.
                db.beginTransaction();
                /* カラム追加 */
                SQL = "ALTER TABLE KMTBA1 ADD COLUMN A1_MUSIC_NAME_YOMI TEXT";
                db.execSQL(SQL);
                Log.d("完了" ,SQL);

                SQL = "ALTER TABLE KMTBA1 ADD COLUMN A1_CLEAN_MUSIC_NAME_YOMI TEXT";
                db.execSQL(SQL);
                Log.d("完了" ,SQL);

                /* カラム追加 */
                SQL = "ALTER TABLE KMTBA2 ADD COLUMN A2_ARTIST_NAME_YOMI TEXT";
                db.execSQL(SQL);
                Log.d("完了" ,SQL);

                SQL = "ALTER TABLE KMTBA2 ADD COLUMN A2_CLEAN_ARTIST_NAME_YOMI TEXT";
                db.execSQL(SQL);
                Log.d("完了" ,SQL);
                // Reached only when all four ALTER statements succeed; otherwise endTransaction
                // ends this step's transaction as failed and its changes are not committed.
                db.setTransactionSuccessful();

            } catch (Exception tempException) {
                tempException.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        /***** DBバージョン 5 *****/
        /******
         * 　アップグレード内容：A1_STATUS(ステータス) A1_SCORING_MODEL(採点基準) A1_POINT(配点)　追加
         */
        if (oldVersion<5) {
            String SQL = null;

            try {
                // Adds the three KMTBA1 columns in the same order onCreate lists them last.
                db.beginTransaction();
                /* カラム追加 */
                SQL = "ALTER TABLE KMTBA1 ADD COLUMN A1_STATUS TEXT";
                db.execSQL(SQL);
                Log.d("完了" ,SQL);

                SQL = "ALTER TABLE KMTBA1 ADD COLUMN A1_SCORING_MODEL TEXT";
                db.execSQL(SQL);
                Log.d("完了" ,SQL);

                SQL = "ALTER TABLE KMTBA1 ADD COLUMN A1_POINT INTEGER";
                db.execSQL(SQL);
                Log.d("完了" ,SQL);
                db.setTransactionSuccessful();

            } catch (Exception tempException) {
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

    }
}

/*
 * Defines the string keys for six groups of columns, prefixed A0 to A5, plus a row id key, and one
 * mutable record whose fields span all of those groups at once. A single instance can therefore
 * carry a song, an artist, a tag, list sort settings or id counters, and unused fields keep their
 * defaults. There is no logic beyond plain getters and setters: each setter stores its argument as
 * given, and each getter returns the stored value with no validation or derived state. Because the
 * class is Serializable and no field is transient, Java serialization writes every private field
 * below.
 */
package systemdb;

import java.io.Serializable;

/**
 * Every field starts as "" or 0, never null, so a fresh instance can be read through any getter
 * without a null check. That stays true only until a caller passes null to a String setter, which
 * stores it unchanged.
 */
public class RecordItem implements Serializable{
	/**
	 * This is the only key without a group prefix, and nothing in this class reads it.
	 */
	public static final String ROW_ID = "_id";
	/**
	 * The six KMTBA names end in the digits 0 to 5, the same digits as the A0 to A5 prefixes used
	 * below. Nothing in this class ties a name to a column group.
	 */
	public static final String KMTBA0 = "KMTBA0";
	public static final String KMTBA1 = "KMTBA1";
	public static final String KMTBA2 = "KMTBA2";
	public static final String KMTBA3 = "KMTBA3";
	public static final String KMTBA4 = "KMTBA4";
	public static final String KMTBA5 = "KMTBA5";
	/**
	 * Holds the six names in ascending digit order, so index i holds "KMTBAi"; for example, index
	 * 3 is KMTBA3. Code that must visit all six in turn can loop over this array instead of naming
	 * each constant.
	 */
	public static final String[] KMTB_LIST = new String[] {KMTBA0
														 , KMTBA1
														 , KMTBA2
														 , KMTBA3
														 , KMTBA4
														 , KMTBA5};
	
	//// 定型情報テーブル ////
	public static final String A0_M_LIST_SORT_KEY = "A0_M_LIST_SORT_KEY";
	/**
	 * Each column key's value is exactly its own identifier; for example, A0_M_LIST_SORT_TYPE is
	 * "A0_M_LIST_SORT_TYPE". Renaming a constant therefore changes the key it produces unless its
	 * value is kept.
	 */
	public static final String A0_M_LIST_SORT_TYPE = "A0_M_LIST_SORT_TYPE";
	/**
	 * The three _SEQ keys share names with the int fields musicIdSeq, artistIdSeq and tagIdSeq,
	 * but this class never links them, so reading and writing those values is left to callers.
	 */
	public static final String A0_ARTIST_ID_SEQ = "A0_ARTIST_ID_SEQ";
	public static final String A0_T_LIST_SORT_KEY = "A0_T_LIST_SORT_KEY";
	public static final String A0_T_LIST_SORT_TYPE = "A0_T_LIST_SORT_TYPE";
	public static final String A0_M_ALIST_SORT_KEY = "A0_M_ALIST_SORT_KEY";
	public static final String A0_M_ALIST_SORT_TYPE = "A0_M_ALIST_SORT_TYPE";
	public static final String A0_A_LIST_SORT_KEY = "A0_A_LIST_SORT_KEY";
	public static final String A0_A_LIST_SORT_TYPE = "A0_A_LIST_SORT_TYPE";
	public static final String A0_MUSIC_ID_SEQ = "A0_MUSIC_ID_SEQ";
	public static final String A0_TAG_ID_SEQ = "A0_TAG_ID_SEQ";
	public static final String A0_ROOT_FLAG = "A0_ROOT_FLAG";

	
	//// 楽曲情報テーブル ////
	public static final String A1_MUSIC_ID = "A1_MUSIC_ID";
	/**
	 * The plain, clean and yomi forms of a name are kept as four independent Strings in the
	 * record. Setting one never updates the others.
	 */
	public static final String A1_MUSIC_NAME = "A1_MUSIC_NAME";
	public static final String A1_MUSIC_NAME_YOMI = "A1_MUSIC_NAME_YOMI";
	public static final String A1_CLEAN_MUSIC_NAME = "A1_CLEAN_MUSIC_NAME";
	public static final String A1_CLEAN_MUSIC_NAME_YOMI = "A1_CLEAN_MUSIC_NAME_YOMI";
	/**
	 * A1_ARTIST_ID and A2_ARTIST_ID are different strings, yet the record keeps a single artistId
	 * that a caller may fill from either group.
	 */
	public static final String A1_ARTIST_ID = "A1_ARTIST_ID";
	public static final String A1_KEY_TYPE = "A1_KEY_TYPE";
	public static final String A1_KEY_LEVEL = "A1_KEY_LEVEL";
	public static final String A1_RATE = "A1_RATE";
	public static final String A1_SING_FLAG = "A1_SING_FLAG";
	public static final String A1_SING_COUNT = "A1_SING_COUNT";
	public static final String A1_STATUS = "A1_STATUS";
	public static final String A1_SCORING_MODEL = "A1_SCORING_MODEL";
	public static final String A1_POINT = "A1_POINT";
	public static final String A1_LYRICS = "A1_LYRICS";
	public static final String A1_MEMO = "A1_MEMO";
	/**
	 * A1 to A4 each define entry, update and delete keys, and A5 defines only entry and update.
	 * The record has just one entryDate and one updateDate and no delete fields.
	 */
	public static final String A1_ENTRY_DATE = "A1_ENTRY_DATE";
	public static final String A1_UPDATE_DATE = "A1_UPDATE_DATE";
	public static final String A1_DELETE_FLAG = "A1_DELETE_FLAG";
	public static final String A1_DELETE_DATE = "A1_DELETE_DATE";
	
	//// アーティスト情報テーブル ////
	public static final String A2_ARTIST_ID = "A2_ARTIST_ID";
	public static final String A2_ARTIST_NAME = "A2_ARTIST_NAME";
	public static final String A2_ARTIST_NAME_YOMI = "A2_ARTIST_NAME_YOMI";
	public static final String A2_CLEAN_ARTIST_NAME = "A2_CLEAN_ARTIST_NAME";
	public static final String A2_CLEAN_ARTIST_NAME_YOMI = "A2_CLEAN_ARTIST_NAME_YOMI";
	public static final String A2_ENTRY_DATE = "A2_ENTRY_DATE";
	public static final String A2_UPDATE_DATE = "A2_UPDATE_DATE";
	public static final String A2_DELETE_FLAG = "A2_DELETE_FLAG";
	public static final String A2_DELETE_DATE = "A2_DELETE_DATE";

	//// タグ情報テーブル ////
	public static final String A3_TAG_ID = "A3_TAG_ID";
	public static final String A3_TAG_NAME = "A3_TAG_NAME";
	public static final String A3_CLEAN_TAG_NAME = "A3_CLEAN_TAG_NAME";
	public static final String A3_ENTRY_DATE = "A3_ENTRY_DATE";
	public static final String A3_UPDATE_DATE = "A3_UPDATE_DATE";
	public static final String A3_DELETE_FLAG = "A3_DELETE_FLAG";
	public static final String A3_DELETE_DATE = "A3_DELETE_DATE";
	
	//// 紐づけテーブル ////
	public static final String A4_MUSIC_ID = "A4_MUSIC_ID";
	/**
	 * Each A4 row is keyed by a music id and a tag id, the pair the record can carry together
	 * through musicId and tagId.
	 */
	public static final String A4_TAG_ID = "A4_TAG_ID";
	public static final String A4_ENTRY_DATE = "A4_ENTRY_DATE";
	public static final String A4_UPDATE_DATE = "A4_UPDATE_DATE";
	public static final String A4_DELETE_FLAG = "A4_DELETE_FLAG";
	public static final String A4_DELETE_DATE = "A4_DELETE_DATE";

	//// 一時格納テーブル ////
	public static final String A5_TYPE_ID = "A5_TYPE_ID";
	/**
	 * No field of the record matches the A5 type, key, branch or content keys.
	 */
	public static final String A5_KEY = "A5_KEY";
	public static final String A5_BRANCH_NO = "A5_BRANCH_NO";
	public static final String A5_CONTENT = "A5_CONTENT";
	public static final String A5_ENTRY_DATE = "A5_ENTRY_DATE";
	public static final String A5_UPDATE_DATE = "A5_UPDATE_DATE";


	
	/**
	 * Ids are kept as Strings, while the id counters further down are ints, so a caller that turns
	 * a counter into an id must convert it.
	 */
	private String musicId = "";
	private String musicName = "";
	private String musicNameYomi = "";
	private String cleanMusicName = "";
	private String cleanMusicNameYomi = "";
	private String artistId = "";
	private String artistName = "";
	private String artistNameYomi = "";
	private String cleanArtistName = "";
	private String cleanArtistNameYomi = "";
	private String keyType = "";
	/**
	 * The int fields keyLevel, rate, singCount and point default to 0, which cannot be told apart
	 * from an explicit 0 set by a caller.
	 */
	private int keyLevel = 0;
	private int rate = 0;
	private String singFlag = "";
	private int singCount = 0;
	private String status = "";
	private String scoringModel = "";
	private int point = 0;
	private String lyrics = "";
	private String memo = "";
	private String tagId = "";
	private String tagName = "";
	private String cleanTagName = "";
	/**
	 * Eight sort fields pair a key with a type for four lists. Their names do not line up one to
	 * one with the A0 sort keys; for example, there is no A0_S_LIST key. Matching them up is left
	 * to callers.
	 */
	private String aListSortKey = "";
	private String aListSortType = "";
	private String aListMSortKey = "";
	private String aListMSortType = "";
	private String mListSortKey = "";
	private String mListSortType = "";
	private String sListSortKey = "";
	private String sListSortType = "";
	/**
	 * Held as a String rather than a boolean, so the meaning of its values comes only from the
	 * code that sets it.
	 */
	private String rootFlag = "";
	
	/**
	 * Nothing here increments or bounds these counters, so advancing them and saving the new value
	 * is up to callers.
	 */
	private int musicIdSeq = 0;
	private int artistIdSeq = 0;
	private int tagIdSeq = 0;

	/**
	 * No column key in any group names this count; it is filled in from outside.
	 */
	private int musicCount = 0;
	/**
	 * These dates are Strings, so their format is whatever the caller supplies. The same two
	 * fields serve whichever group the record currently represents.
	 */
	private String entryDate = "";
	private String updateDate = "";
	
	/**
	 * Getters hand back the stored reference directly. Because String is immutable, a caller
	 * cannot change this record through a returned value.
	 */
	public String getMusicId() {
		return musicId;
	}
	/**
	 * Setters replace the value outright, with no trimming, null check or format check.
	 */
	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}
	public String getMusicName() {
		return musicName;
	}
	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}
	public String getMusicNameYomi() {
		return musicNameYomi;
	}
	public void setMusicNameYomi(String musicNameYomi) {
		this.musicNameYomi = musicNameYomi;
	}
	public String getCleanMusicName() {
		return cleanMusicName;
	}
	public void setCleanMusicName(String cleanMusicName) {
		this.cleanMusicName = cleanMusicName;
	}
	public String getCleanMusicNameYomi() {
		return cleanMusicNameYomi;
	}
	public void setCleanMusicNameYomi(String cleanMusicNameYomi) {
		this.cleanMusicNameYomi = cleanMusicNameYomi;
	}
	public String getArtistId() {
		return artistId;
	}
	public void setArtistId(String artistId) {
		this.artistId = artistId;
	}
	public String getArtistName() {
		return artistName;
	}
	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}
	public String getArtistNameYomi() {
		return artistNameYomi;
	}
	public void setArtistNameYomi(String artistNameYomi) {
		this.artistNameYomi = artistNameYomi;
	}
	public String getCleanArtistName() {
		return cleanArtistName;
	}
	public void setCleanArtistName(String cleanArtistName) {
		this.cleanArtistName = cleanArtistName;
	}
	public String getCleanArtistNameYomi() {
		return cleanArtistNameYomi;
	}
	public void setCleanArtistNameYomi(String cleanArtistNameYomi) {
		this.cleanArtistNameYomi = cleanArtistNameYomi;
	}
	public String getKeyType() {
		return keyType;
	}
	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}
	public int getKeyLevel() {
		return keyLevel;
	}
	public void setKeyLevel(int keyLevel) {
		this.keyLevel = keyLevel;
	}
	public int getRate() {
		return rate;
	}
	public void setRate(int rate) {
		this.rate = rate;
	}
	public String getSingFlag() {
		return singFlag;
	}
	public void setSingFlag(String singFlag) {
		this.singFlag = singFlag;
	}
	public int getSingCount() {
		return singCount;
	}
	public void setSingCount(int singCount) {
		this.singCount = singCount;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getScoringModel() {
		return scoringModel;
	}
	public void setScoringModel(String scoringModel) {
		this.scoringModel = scoringModel;
	}
	public int getPoint() {
		return point;
	}
	public void setPoint(int point) {
		this.point = point;
	}
	public String getLyrics() {
		return lyrics;
	}
	public void setLyrics(String lyrics) {
		this.lyrics = lyrics;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getTagId() {
		return tagId;
	}
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	public String getCleanTagName() {
		return cleanTagName;
	}
	public void setCleanTagName(String cleanTagName) {
		this.cleanTagName = cleanTagName;
	}
	public String getAListSortKey() {
		return aListSortKey;
	}
	public void setAListSortKey(String aListSortKey) {
		this.aListSortKey = aListSortKey;
	}
	public String getAListSortType() {
		return aListSortType;
	}
	public void setAListSortType(String aListSortType) {
		this.aListSortType = aListSortType;
	}
	public String getAListMSortKey() {
		return aListMSortKey;
	}
	public void setAListMSortKey(String aListMSortKey) {
		this.aListMSortKey = aListMSortKey;
	}
	public String getAListMSortType() {
		return aListMSortType;
	}
	public void setAListMSortType(String aListMSortType) {
		this.aListMSortType = aListMSortType;
	}
	public String getMListSortKey() {
		return mListSortKey;
	}
	public void setMListSortKey(String mListSortKey) {
		this.mListSortKey = mListSortKey;
	}
	public String getMListSortType() {
		return mListSortType;
	}
	public void setMListSortType(String mListSortType) {
		this.mListSortType = mListSortType;
	}
	public String getSListSortKey() {
		return sListSortKey;
	}
	public void setSListSortKey(String sListSortKey) {
		this.sListSortKey = sListSortKey;
	}
	public String getSListSortType() {
		return sListSortType;
	}
	public void setSListSortType(String sListSortType) {
		this.sListSortType = sListSortType;
	}
	public String getRootFlag() {
		return rootFlag;
	}
	public void setRootFlag(String rootFlag) {
		this.rootFlag = rootFlag;
	}
	/**
	 * The counter setters accept any int, including negative values, and store it unchanged.
	 */
	public int getMusicIdSeq() {
		return musicIdSeq;
	}
	public void setMusicIdSeq(int musicIdSeq) {
		this.musicIdSeq = musicIdSeq;
	}
	public int getArtistIdSeq() {
		return artistIdSeq;
	}
	public void setArtistIdSeq(int artistIdSeq) {
		this.artistIdSeq = artistIdSeq;
	}
	public int getTagIdSeq() {
		return tagIdSeq;
	}
	public void setTagIdSeq(int tagIdSeq) {
		this.tagIdSeq = tagIdSeq;
	}
	public int getMusicCount() {
		return musicCount;
	}
	public void setMusicCount(int musicCount) {
		this.musicCount = musicCount;
	}
	public String getEntryDate() {
		return entryDate;
	}
	public void setEntryDate(String entryDate) {
		this.entryDate = entryDate;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	/**
	 * Like the other setters, this one overwrites the value, so passing "" gives the same state as
	 * a fresh instance.
	 */
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}


}

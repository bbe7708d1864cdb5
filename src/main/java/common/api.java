/*
 * Wraps a set of HTTPS form POST calls to a remote service: device and usage reporting, mail and
 * inquiry replies, version lookup, error and migration logging, karaoke machine search and entry,
 * rankings and furigana lookup. Each public method first calls init to rebuild the shared s_client
 * with fixed timeouts. It then fills a list of name-value pairs and passes it to setRequest, which
 * builds a UTF-8 form body and sets the referer and User-Agent headers. Methods that fetch data
 * read the response body as a UTF-8 string, while methods that only send ignore the response.
 * Exceptions inside each try block are either swallowed or reported through outputErrorLog and are
 * never rethrown.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.HttpResponse;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.NameValuePair;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.client.HttpClient;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.client.config.RequestConfig;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.client.entity.UrlEncodedFormEntity;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.client.methods.HttpPost;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.client.HttpClients;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.message.BasicNameValuePair;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.util.EntityUtils;

import java.util.ArrayList;

import systemdb.RecordDaoItem;
import systemdb.RecordItem;

/****************************************************************************
 *
 * 共通API連携
 *
 *****************************************************************************/
public class api {
	//共通関数のインスタンス
	private CommonUtil s_com = null;

	//HTTPクライアント
    private HttpClient s_client = null;

    /**
     * Constructor
     * @param service アプリ名
     * @param appId アプリID
     * @param androidId Android ID
     */
    public api(String service, String appId, String androidId){
    	// Later calls read s_appId and s_androidId from this instance for request headers and
    	// several form fields. It also supplies the date, preference, setting and cache-directory
    	// helpers that sendUsageInfo relies on.
    	s_com = new CommonUtil(service, appId, androidId);
    }

	/**
	 * HTTPクライアントに対して接続設定を行う
	 */
	private synchronized void init() {
	    // HttpClientパラメータ設定
	    RequestConfig config = RequestConfig.custom()
	    		.setConnectTimeout(ComConst.API_TIME_OUT_SHORT) 				//接続タイムアウト
	    		.setConnectionRequestTimeout(ComConst.API_TIME_OUT_LONG)		//接続要求タイムアウト
	    		.setSocketTimeout(ComConst.API_TIME_OUT_LONG)				//ソケットタイムアウト
	    		.build();

	    //HTTPクライアント生成
		s_client = HttpClients.custom()
				.setDefaultRequestConfig(config)
				.build();
	}

	/**
	 * HttpPostに接続設定を行う
	 * @param url 連携先URL
	 * @param postParams 送信パラメータ
	 * @param referer refererヘッダに設定する値
	 * @param userAgent User-Agentヘッダに設定する値
	 * @return 生成したリクエスト（失敗時はnull）
	 */
	private synchronized HttpPost setRequest(String url, ArrayList<NameValuePair> postParams, String referer, String userAgent) {
		// Any exception while building the request yields null instead, for example a URL string
		// HttpPost cannot parse or a failure while encoding the form. Every caller passes the
		// result straight to execute inside its own try block.
		try {
			//HttpPostにパラメータをセット
			HttpPost request = new HttpPost(url);

			// Every caller in this class passes s_com.s_appId as the referer and s_com.s_androidId
			// as the User-Agent, so these two headers are the same on every request from one
			// instance.
			request.addHeader("referer", referer);
			request.addHeader("User-Agent", userAgent);

			// The pairs are encoded as application/x-www-form-urlencoded in list order. For
			// example, model=X and page=2 become model=X&page=2, and any non-ASCII text is
			// percent-encoded from its UTF-8 bytes.
			request.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));

			return request;
		} catch(Exception e) {
            return null;
		}
	}

	/**
	 * ユーザ情報を送信する
	 */
	public void sendUserInfo() {
        // Any failure while building or sending is caught below and reported through
        // outputErrorLog under the process name sendUserInfo. The server's response is not read.
        try {

        	//リクエスト設定
        	init();

    		//パラメータ作成
        	ArrayList<NameValuePair> postParams = new ArrayList<>();

        	// The timestamp goes into one field with seconds, whereas sendUsageInfo splits date
        	// and time into two fields. SDK_INT is sent as its decimal string, so 30 becomes "30".
        	postParams.add(new BasicNameValuePair("date", s_com.getDate("yyyy-MM-dd HH:mm:ss")));
    		postParams.add(new BasicNameValuePair("android_id", s_com.s_androidId));
    		postParams.add(new BasicNameValuePair("model", Build.MODEL));
    		postParams.add(new BasicNameValuePair("android_ver", String.valueOf(Build.VERSION.SDK_INT)));

    		//リクエスト実行
            s_client.execute(setRequest("https://api.service.example/karaokememo/V1/senduserinfo", postParams, s_com.s_appId, s_com.s_androidId));

        } catch(Exception e) {
        	// outputErrorLog swallows its own failures, so a report that cannot be delivered does
        	// not trigger another report.
        	outputErrorLog(s_com.s_appId, "sendUserInfo", "Exception", s_com.s_androidId, s_com.getString(e));
        }
	}

	/**
	 * ユーザ利用情報を送信する
	 * @param context コンテキスト
	 */
	public void sendUsageInfo(Context context) {
    	// These lookups run before the try block. An exception from the preferences, the record
    	// DAO or getSystemData therefore reaches the caller and is not reported through
    	// outputErrorLog.
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
    	RecordDaoItem rdi = new RecordDaoItem(context);
    	RecordItem sdi = rdi.getSystemData();

    	// This default cache directory is kept so it can be compared with the stored Destination
    	// preference when default_dir_flag is built.
    	String defDir = s_com.getDefaultCacheDir(context);

        try {

        	//リクエスト設定
        	init();

    		//パラメータ作成
        	ArrayList<NameValuePair> postParams = new ArrayList<>();

        	// Unlike sendUserInfo, date and time are sent as two separate fields here.
        	postParams.add(new BasicNameValuePair("date", s_com.getDate("yyyy-MM-dd")));
        	postParams.add(new BasicNameValuePair("time", s_com.getDate("HH:mm:ss")));
    		postParams.add(new BasicNameValuePair("model", Build.MODEL));
    		postParams.add(new BasicNameValuePair("android_id", s_com.s_androidId));
    		postParams.add(new BasicNameValuePair("android_ver", String.valueOf(Build.VERSION.SDK_INT)));
    		// Both version names fall back to "-" when the preference has never been written.
    		postParams.add(new BasicNameValuePair("first_ver", pref.getString("FirstVersionName", "-")));
    		postParams.add(new BasicNameValuePair("current_ver", pref.getString("VersionName", "-")));
    		postParams.add(new BasicNameValuePair("dsp_mode", String.valueOf(s_com.getDspMode(context))));
    		postParams.add(new BasicNameValuePair("app_theme", String.valueOf(s_com.getAppTheme(context))));
    		postParams.add(new BasicNameValuePair("list_dsp_size", String.valueOf(s_com.getListDspSize(context))));
    		// These totals call the DAO getters with false. The deletion counts below call the
    		// same getters again with true.
    		postParams.add(new BasicNameValuePair("artist_count", String.valueOf(rdi.getArtistCount(false))));
    		postParams.add(new BasicNameValuePair("music_count", String.valueOf(rdi.getMusicCount(false))));
    		postParams.add(new BasicNameValuePair("tag_count", String.valueOf(rdi.getTagCount(false))));
    		postParams.add(new BasicNameValuePair("lyrics_music_count", String.valueOf(rdi.getLyricsMusicCount(false))));
            postParams.add(new BasicNameValuePair("max_sing_count", String.valueOf(rdi.getMaxSingCount(false))));
    		// Each deletion count is the result with true minus the result with false. For
    		// example, getArtistCount(true)=12 and getArtistCount(false)=10 send "2". The false
    		// result is queried again here rather than reused from above.
    		postParams.add(new BasicNameValuePair("artist_del_count", String.valueOf(rdi.getArtistCount(true) - rdi.getArtistCount(false))));
    		postParams.add(new BasicNameValuePair("music_del_count", String.valueOf(rdi.getMusicCount(true) - rdi.getMusicCount(false))));
    		postParams.add(new BasicNameValuePair("tag_del_count", String.valueOf(rdi.getTagCount(true) - rdi.getTagCount(false))));
    		// Each list display setting is one general master lookup by three keys plus a fourth
    		// argument. The returned string is sent unchanged.
    		postParams.add(new BasicNameValuePair("list_dsp_key", rdi.getGeneralMaster("LST", "KEY", "01", "1" )));
    		postParams.add(new BasicNameValuePair("list_dsp_rate", rdi.getGeneralMaster("LST", "RATE", "01", "1" )));
    		postParams.add(new BasicNameValuePair("list_dsp_status", rdi.getGeneralMaster("LST", "STATUS", "01", "1" )));
    		postParams.add(new BasicNameValuePair("list_dsp_sing_check", rdi.getGeneralMaster("LST", "SING", "01", "1" )));
    		postParams.add(new BasicNameValuePair("list_dsp_sing_count", rdi.getGeneralMaster("LST", "SING", "02", "1" )));
    		postParams.add(new BasicNameValuePair("list_dsp_point", rdi.getGeneralMaster("LST", "POINT", "01", "1" )));
    		// Each sort setting from the system record is sent as its key and type joined with no
    		// separator, so key "X" and type "Y" go out as "XY".
    		postParams.add(new BasicNameValuePair("sort_artist_first", sdi.getAListSortKey() + sdi.getAListSortType()));
    		postParams.add(new BasicNameValuePair("sort_artistmusic_first", sdi.getAListMSortKey() + sdi.getAListMSortType()));
    		postParams.add(new BasicNameValuePair("sort_music_first", sdi.getMListSortKey() + sdi.getMListSortType()));
    		postParams.add(new BasicNameValuePair("sort_search_first", sdi.getSListSortKey() + sdi.getSListSortType()));
    		// Each secondary order joins two general master entries, subkey 01 followed by subkey
    		// 02, again with no separator.
    		postParams.add(new BasicNameValuePair("sort_artist_second",
    				rdi.getGeneralMaster("ODR", "ALIST", "01", "A")
    				+ rdi.getGeneralMaster("ODR", "ALIST", "02", "A")));
    		postParams.add(new BasicNameValuePair("sort_artistmusic_second",
    				rdi.getGeneralMaster("ODR", "AMLIST", "01", "M")
    				+ rdi.getGeneralMaster("ODR", "AMLIST", "02", "A")));
    		postParams.add(new BasicNameValuePair("sort_music_second",
    				rdi.getGeneralMaster("ODR", "MLIST", "01", "M")
    				+ rdi.getGeneralMaster("ODR", "MLIST", "02", "A")));
    		postParams.add(new BasicNameValuePair("sort_search_second",
    				rdi.getGeneralMaster("ODR", "SLIST", "01", "M")
    				+ rdi.getGeneralMaster("ODR", "SLIST", "02", "A")));
    		// The pull sorts come from CommonUtil using the "key" and "type" selectors and are
    		// concatenated in the same way.
    		postParams.add(new BasicNameValuePair("sort_artist_pull", s_com.getPullArtistSort("key", context) + s_com.getPullArtistSort("type", context)));
    		postParams.add(new BasicNameValuePair("sort_tag_pull", s_com.getPullTagSort("key", context) + s_com.getPullTagSort("type", context)));
    		// Each counter defaults to 0 when its preference key has never been written and is
    		// sent as a decimal string.
    		postParams.add(new BasicNameValuePair("startup_count", String.valueOf(pref.getInt("StartupCount", 0))));
    		postParams.add(new BasicNameValuePair("manual_entry_count", String.valueOf(pref.getInt("ManualEntryCount", 0))));
    		postParams.add(new BasicNameValuePair("dam_entry_count", String.valueOf(pref.getInt("DenmokuEntryDamCount", 0))));
    		postParams.add(new BasicNameValuePair("joy_entry_count", String.valueOf(pref.getInt("DenmokuEntryJoyCount", 0))));
    		postParams.add(new BasicNameValuePair("artist_list_sort_count", String.valueOf(pref.getInt("AListSortCount", 0))));
    		postParams.add(new BasicNameValuePair("artistmusic_list_sort_count", String.valueOf(pref.getInt("AMListSortCount", 0))));
    		postParams.add(new BasicNameValuePair("music_list_sort_count", String.valueOf(pref.getInt("MListSortCount", 0))));
    		postParams.add(new BasicNameValuePair("search_list_sort_count", String.valueOf(pref.getInt("SListSortCount", 0))));
    		postParams.add(new BasicNameValuePair("artist_pull_sort_count", String.valueOf(pref.getInt("ArtistSortCount", 0))));
    		postParams.add(new BasicNameValuePair("tag_pull_sort_count", String.valueOf(pref.getInt("TagSortCount", 0))));
    		postParams.add(new BasicNameValuePair("search_count", String.valueOf(pref.getInt("SearchCount", 0))));
    		postParams.add(new BasicNameValuePair("random_one_count", String.valueOf(pref.getInt("RandomOneCount", 0))));
    		postParams.add(new BasicNameValuePair("random_ten_count", String.valueOf(pref.getInt("RandomTenCount", 0))));
    		postParams.add(new BasicNameValuePair("random_thirty_count", String.valueOf(pref.getInt("RandomThirtyCount", 0))));
    		postParams.add(new BasicNameValuePair("music_edit_count", String.valueOf(pref.getInt("MusicEditCount", 0))));
    		postParams.add(new BasicNameValuePair("multi_edit_count", String.valueOf(pref.getInt("MultiEditCount", 0))));
    		postParams.add(new BasicNameValuePair("lyrics_dsp_count", String.valueOf(pref.getInt("LyricsDspCount", 0))));
    		postParams.add(new BasicNameValuePair("lyrics_js_setting_count", String.valueOf(pref.getInt("LyricsJsSettingCount", 0))));
    		postParams.add(new BasicNameValuePair("data_regist_dsp_count", String.valueOf(pref.getInt("DataRegistDspCount", 0))));
    		postParams.add(new BasicNameValuePair("import_count", String.valueOf(pref.getInt("ImportCount", 0))));
    		postParams.add(new BasicNameValuePair("optimisation_count", String.valueOf(pref.getInt("OptimisationCount", 0))));
    		postParams.add(new BasicNameValuePair("backup_count", String.valueOf(pref.getInt("BackupCount", 0))));
    		postParams.add(new BasicNameValuePair("restore_count", String.valueOf(pref.getInt("RestoreCount", 0))));
    		postParams.add(new BasicNameValuePair("initialization_count", String.valueOf(pref.getInt("InitializationCount", 0))));
    		postParams.add(new BasicNameValuePair("question_dsp_count", String.valueOf(pref.getInt("QuestionDspCount", 0))));
    		postParams.add(new BasicNameValuePair("send_line_count", String.valueOf(pref.getInt("FriendLineCount", 0))));
    		postParams.add(new BasicNameValuePair("send_twitter_count", String.valueOf(pref.getInt("FriendTwitterCount", 0))));
    		postParams.add(new BasicNameValuePair("send_facebook_count", String.valueOf(pref.getInt("FriendFacebookCount", 0))));
    		postParams.add(new BasicNameValuePair("send_mixi_count", String.valueOf(pref.getInt("FriendMixiCount", 0))));
    		postParams.add(new BasicNameValuePair("send_mail_count", String.valueOf(pref.getInt("FriendMailCount", 0))));
    		postParams.add(new BasicNameValuePair("app_history_dsp_count", String.valueOf(pref.getInt("AppHistoryDspCount", 0))));
    		postParams.add(new BasicNameValuePair("app_info_dsp_count", String.valueOf(pref.getInt("AppInfoDspCount", 0))));
    		postParams.add(new BasicNameValuePair("official_twitter_dsp_count", String.valueOf(pref.getInt("OfficialTwitterCount", 0))));
    		postParams.add(new BasicNameValuePair("official_site_dsp_count", String.valueOf(pref.getInt("OfficialSiteCount", 0))));
    		// The review flag is looked up with an empty second key, unlike the other general
    		// master reads.
    		postParams.add(new BasicNameValuePair("review_flag", rdi.getGeneralMaster("RVF", "", "01", "0" )));
    		// This flag is "true" only when a Destination preference exists and differs from the
    		// default cache directory. A missing preference returns defDir itself, so equals holds
    		// and "false" is sent. For example, a default of /a and a stored /b send "true".
    		postParams.add(new BasicNameValuePair("default_dir_flag", String.valueOf(!defDir.equals(pref.getString("Destination", defDir)))));
    		// Each boolean setting goes out as the string "true" or "false" via String.valueOf.
    		postParams.add(new BasicNameValuePair("cache_flag", String.valueOf(s_com.isCache(context))));
    		postParams.add(new BasicNameValuePair("javascript_flag", String.valueOf(s_com.isJs(context))));
    		postParams.add(new BasicNameValuePair("search_save_flag", String.valueOf(s_com.isSearchSave(context))));
    		postParams.add(new BasicNameValuePair("registered_flag", String.valueOf(s_com.isRegistered(context))));
    		postParams.add(new BasicNameValuePair("info_send_flag", String.valueOf(s_com.isAgreeInfoSend(context))));
    		postParams.add(new BasicNameValuePair("update_check_flag", String.valueOf(s_com.isUpdateCheck(context))));
    		// The ranking counters follow the same rule: the stored int, or 0 when the key is
    		// absent.
    		postParams.add(new BasicNameValuePair("ranking_search_weekly_count", String.valueOf(pref.getInt("RankingSearchWeeklyCount", 0))));
    		postParams.add(new BasicNameValuePair("ranking_search_monthly_count", String.valueOf(pref.getInt("RankingSearchMonthlyCount", 0))));
    		postParams.add(new BasicNameValuePair("ranking_search_year_count", String.valueOf(pref.getInt("RankingSearchYearCount", 0))));
    		postParams.add(new BasicNameValuePair("ranking_search_total_count", String.valueOf(pref.getInt("RankingSearchTotalCount", 0))));
    		postParams.add(new BasicNameValuePair("ranking_search_burst_count", String.valueOf(pref.getInt("RankingSearchBurstCount", 0))));
    		postParams.add(new BasicNameValuePair("ranking_search_animation_count", String.valueOf(pref.getInt("RankingSearchAnimationCount", 0))));
    		postParams.add(new BasicNameValuePair("ranking_search_vocaloid_count", String.valueOf(pref.getInt("RankingSearchVocaloidCount", 0))));
    		postParams.add(new BasicNameValuePair("ranking_entry_count", String.valueOf(pref.getInt("RankingEntryCount", 0))));

    		//リクエスト実行
            s_client.execute(setRequest("https://api.service.example/karaokememo/V1/sendusageinfo", postParams, s_com.s_appId, s_com.s_androidId));

        } catch(Exception e) {
        	// Only failures inside the try block reach this report, and the exception text comes
        	// from getString.
        	outputErrorLog(s_com.s_appId, "sendUsageInfo", "Exception", s_com.s_androidId, s_com.getString(e));
        }

	}

	/**
	 * メール送信を行う
	 * @param to 送信先
	 * @param title 件名
	 * @param message メール本文
	 */
	public void sendMail(String to, String title, String message) {
        // The to, title and message values are posted exactly as given to the common mail
        // endpoint. Failures are reported under sendMail, and the response is ignored.
        try {

        	//リクエスト設定
        	init();

    		//パラメータ作成
        	ArrayList<NameValuePair> postParams = new ArrayList<>();

        	postParams.add(new BasicNameValuePair("to", to));
    		postParams.add(new BasicNameValuePair("title", title));
    		postParams.add(new BasicNameValuePair("message", message));

    		//リクエスト実行
            s_client.execute(setRequest("https://api.service.example/common/mail/V1/send", postParams, s_com.s_appId, s_com.s_androidId));

        } catch(Exception e) {
        	outputErrorLog(s_com.s_appId, "sendMail", "Exception", s_com.s_androidId, s_com.getString(e));
        }
	}

	/**
	 * お問い合わせ返信を行う
	 */
	public void replyInquiry(String inquiry, String title, String message) {
        // The inquiry argument is posted under the same "to" field name that sendMail uses, but to
        // this app's replyinquiry endpoint. Failures are reported under replyInquiry.
        try {

        	//リクエスト設定
        	init();

    		//パラメータ作成
        	ArrayList<NameValuePair> postParams = new ArrayList<>();

        	postParams.add(new BasicNameValuePair("to", inquiry));
    		postParams.add(new BasicNameValuePair("title", title));
    		postParams.add(new BasicNameValuePair("message", message));

    		//リクエスト実行
            s_client.execute(setRequest("https://api.service.example/karaokememo/V1/replyinquiry", postParams, s_com.s_appId, s_com.s_androidId));

        } catch(Exception e) {
        	outputErrorLog(s_com.s_appId, "replyInquiry", "Exception", s_com.s_androidId, s_com.getString(e));
        }
	}

	/**
	 * アプリ利用情報を送信する
	 * @param appVersion アプリのバージョン
	 */
	public void sendAppUse(int appVersion) {
        // Unlike the four methods above, this one drops any failure silently with no error report.
        try {

        	//リクエスト設定
        	init();

    		//パラメータ作成
        	ArrayList<NameValuePair> postParams = new ArrayList<>();

        	// The Android ID is sent both as the use_id field and in the User-Agent header.
        	postParams.add(new BasicNameValuePair("app_id", s_com.s_appId));
			postParams.add(new BasicNameValuePair("app_ver", String.valueOf(appVersion)));
			postParams.add(new BasicNameValuePair("use_id", s_com.s_androidId));

    		//リクエスト実行
            s_client.execute(setRequest("https://api.service.example/common/app/V1/use", postParams, s_com.s_appId, s_com.s_androidId));

        } catch(Exception e) {
        }
	}

	/**
	 * 最新バージョンを取得する
	 */
	public int getLatestVersion() {
        // This value stays 0 when anything fails, including a connection error, a body that is not
        // JSON, or a missing field.
        int newVer = 0;

		try {

        	//リクエスト設定
        	init();

    		//パラメータ作成
        	ArrayList<NameValuePair> postParams = new ArrayList<>();

        	postParams.add(new BasicNameValuePair("app_id", s_com.s_appId));

    		//リクエスト実行
            HttpResponse response = s_client.execute(setRequest("https://api.service.example/common/app/V1/newestversion", postParams, s_com.s_appId, s_com.s_androidId));
            // The body is decoded as UTF-8, used when the response declares no charset, and parsed
            // into a Jackson tree.
            JsonNode rootNode = new ObjectMapper().readTree(EntityUtils.toString(response.getEntity(), "UTF-8"));

            // The body is expected to be shaped like {"result":{"version":N}}, so
            // {"result":{"version":42}} gives 42. If "result" is absent, get returns null and the
            // next get throws, which is caught and leaves 0. A non-numeric version makes asInt
            // return 0.
            newVer = rootNode.get("result").get("version").asInt();

        } catch(Exception e) {
        }

		return newVer;
	}

	/**
	 * エラーログを出力する
	 */
	public void outputErrorLog(String service, String prc, String status, String androidId, String remarks) {
        // Every form field comes from the arguments rather than from s_com, while the headers
        // still use s_com's IDs. The empty catch keeps a logging failure from propagating or
        // producing another log call.
        try {

        	//リクエスト設定
        	init();

    		//パラメータ作成
        	ArrayList<NameValuePair> postParams = new ArrayList<>();

        	// The form field names differ from the parameter names: prc is sent as process, and
        	// androidId is sent as id.
        	postParams.add(new BasicNameValuePair("service", service));
    		postParams.add(new BasicNameValuePair("process", prc));
    		postParams.add(new BasicNameValuePair("status", status));
    		postParams.add(new BasicNameValuePair("id", androidId));
    		postParams.add(new BasicNameValuePair("remarks", remarks));

    		//リクエスト実行
            s_client.execute(setRequest("https://api.service.example/common/app/V1/error", postParams, s_com.s_appId, s_com.s_androidId));

        } catch(Exception e) {
        }
	}

	/**
	 * マイグレーション情報を出力する
	 */
	public void outputMigrationLog(String prc, String sts, String code) {
        // The Android ID for the form comes from s_com, and any failure is dropped silently.
        try {

        	//リクエスト設定
        	init();

    		//パラメータ作成
        	ArrayList<NameValuePair> postParams = new ArrayList<>();

    		postParams.add(new BasicNameValuePair("process", prc));
    		postParams.add(new BasicNameValuePair("status", sts));
    		postParams.add(new BasicNameValuePair("android_id", s_com.s_androidId));
    		postParams.add(new BasicNameValuePair("code", code));

    		//リクエスト実行
            s_client.execute(setRequest("https://api.service.example/karaokememo/V1/migrationinfo", postParams, s_com.s_appId, s_com.s_androidId));

        } catch(Exception e) {
        }
	}

	/**
	 * 電目_機種マスタ取得
	 */
	public String getDenmokuMachine(String model) {
		// This value stays empty on any failure. On success the raw response text is returned
		// without parsing.
		String str = "";

		try {

        	//リクエスト設定
        	init();

    		//パラメータ作成
        	ArrayList<NameValuePair> postParams = new ArrayList<>();

        	postParams.add(new BasicNameValuePair("model", model));

    		//リクエスト実行
            HttpResponse response = s_client.execute(setRequest("https://api.service.example/karaokememo/denmoku/V1/machine", postParams, s_com.s_appId, s_com.s_androidId));
            // The text is decoded as UTF-8 when the response declares no charset.
            str = EntityUtils.toString(response.getEntity(), "UTF-8");

        } catch(Exception e) {
        }

		return str;
	}

	/**
	 * 電目_検索
	 */
	public String getDenmokuSearch(int mode, String model, String machine, String keyword, int type, String url, int page) {
		// This method returns the raw response text, or an empty string if anything fails. The
		// text is not parsed here.
		String str = "";

		try {

        	//リクエスト設定
        	init();

    		//パラメータ作成
        	ArrayList<NameValuePair> postParams = new ArrayList<>();

        	postParams.add(new BasicNameValuePair("model", model));
    		postParams.add(new BasicNameValuePair("machine", machine));
    		postParams.add(new BasicNameValuePair("keyword", keyword));
    		postParams.add(new BasicNameValuePair("url", url));
    		// The type argument is sent under the field name "matchs", and page is sent as a
    		// decimal string.
    		postParams.add(new BasicNameValuePair("matchs", String.valueOf(type)));
    		postParams.add(new BasicNameValuePair("page", String.valueOf(page)));

    		String urlStr = "";
    		// The mode selects the endpoint: 1 posts to the artist search, 2 to the artist detail,
    		// and 3 to the music search. Any other mode leaves urlStr empty, and that empty string
    		// is passed to setRequest unchanged.
    		switch(mode) {
    		case 1:
    			urlStr = "https://api.service.example/karaokememo/denmoku/V1/artist";
    			break;
    		case 2:
    			urlStr = "https://api.service.example/karaokememo/denmoku/artist/V1/detail";
    			break;
    		case 3:
    			urlStr = "https://api.service.example/karaokememo/denmoku/V1/music";
    			break;
    		}

    		//リクエスト実行
            HttpResponse response = s_client.execute(setRequest(urlStr, postParams, s_com.s_appId, s_com.s_androidId));
            str = EntityUtils.toString(response.getEntity(), "UTF-8");

        } catch(Exception e) {
        }

		return str;
	}

	/**
	 * 電目_登録
	 */
	public void entryDenmoku(String artist, String music, String model, String machine, String androidId) {
        // use_id comes from the androidId argument rather than s_com, while the User-Agent header
        // still carries s_com's Android ID. The registrant field is the app ID, and failures are
        // dropped silently.
        try {

        	//リクエスト設定
        	init();

    		//パラメータ作成
        	ArrayList<NameValuePair> postParams = new ArrayList<>();

    		postParams.add(new BasicNameValuePair("artist", artist));
    		postParams.add(new BasicNameValuePair("music", music));
    		postParams.add(new BasicNameValuePair("model", model));
    		postParams.add(new BasicNameValuePair("machine", machine));
    		postParams.add(new BasicNameValuePair("use_id", androidId));
    		postParams.add(new BasicNameValuePair("registrant", s_com.s_appId));

    		//リクエスト実行
            s_client.execute(setRequest("https://api.service.example/karaokememo/denmoku/V2/entry", postParams, s_com.s_appId, s_com.s_androidId));

        } catch(Exception e) {
        }
	}

	/**
	 * ランキング情報取得
	 */
	public String getRanking(String type) {
		// The type argument is posted as "target". The raw body is returned, or an empty string on
		// failure.
		String str = "";

		try {

        	//リクエスト設定
        	init();

    		//パラメータ作成
        	ArrayList<NameValuePair> postParams = new ArrayList<>();

        	postParams.add(new BasicNameValuePair("target", type));

    		//リクエスト実行
            HttpResponse response = s_client.execute(setRequest("https://api.service.example/karaokememo/V1/ranking", postParams, s_com.s_appId, s_com.s_androidId));
            str = EntityUtils.toString(response.getEntity(), "UTF-8");

        } catch(Exception e) {
        }

		return str;
	}

	/**
	 * ランキング登録
	 */
	public void entryRanking(String artist, String music, String type, String androidId) {
        // The same field rules apply as in entryDenmoku: use_id comes from the argument,
        // registrant is the app ID, and nothing is reported on failure.
        try {

        	//リクエスト設定
        	init();

    		//パラメータ作成
        	ArrayList<NameValuePair> postParams = new ArrayList<>();

    		postParams.add(new BasicNameValuePair("artist", artist));
    		postParams.add(new BasicNameValuePair("music", music));
    		postParams.add(new BasicNameValuePair("type", type));
    		postParams.add(new BasicNameValuePair("use_id", androidId));
    		postParams.add(new BasicNameValuePair("registrant", s_com.s_appId));

    		//リクエスト実行
            s_client.execute(setRequest("https://api.service.example/karaokememo/V1/ranking/entry", postParams, s_com.s_appId, s_com.s_androidId));

        } catch(Exception e) {
        }
	}

	/**
	 * 曲登録
	 */
	public void entryManual(String artist, String music, String androidId) {
        // The artist and music values are sent with the caller's androidId as use_id and the app
        // ID as registrant. The response is ignored, and failures are dropped.
        try {

        	//リクエスト設定
        	init();

    		//パラメータ作成
        	ArrayList<NameValuePair> postParams = new ArrayList<>();

    		postParams.add(new BasicNameValuePair("artist", artist));
    		postParams.add(new BasicNameValuePair("music", music));
    		postParams.add(new BasicNameValuePair("use_id", androidId));
    		postParams.add(new BasicNameValuePair("registrant", s_com.s_appId));

    		//リクエスト実行
            s_client.execute(setRequest("https://api.service.example/karaokememo/V1/manual/entry", postParams, s_com.s_appId, s_com.s_androidId));

        } catch(Exception e) {
        }
	}

	/**
	 * ふりがな取得（失敗時は入力文字列をそのまま返す）
	 */
	public String getFurigana(String title) {
		// This value starts as the input title, so any failure returns the title unchanged.
		String str = title;

        try {

        	//リクエスト設定
        	init();

    		//パラメータ作成
        	ArrayList<NameValuePair> postParams = new ArrayList<>();

        	postParams.add(new BasicNameValuePair("word", title));

    		//リクエスト実行
            HttpResponse response = s_client.execute(setRequest("https://api.service.example/common/V1/furigana", postParams, s_com.s_appId, s_com.s_androidId));
            // On success the whole response body replaces the title. The HTTP status is not
            // checked, so any returned body is used as the result.
            str = EntityUtils.toString(response.getEntity(), "UTF-8");

        } catch(Exception e) {
        }

		return str;
	}
}

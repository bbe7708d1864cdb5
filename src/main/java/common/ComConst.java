/*
 * Holds the app's shared constants as static fields of one class with no methods. The groups are
 * Japanese message texts, an update-history map keyed by version code, a question-and-answer
 * table, and server endpoints built on one base string. Also here are trial limits, timeouts, FTP
 * settings, preference key names and ready-made share links. Some texts embed numeric limits
 * declared further down. That works because those limits are compile-time constants, so their
 * values are inlined. The only value built at run time is the update-history map, which an
 * instance initializer fills when the class is initialized.
 */
package common;

import java.util.LinkedHashMap;

/**
 * Declares no methods and only static fields, so it holds no per-instance state and every value is
 * read through the class name. The final primitives and string literals are compile-time
 * constants, and the Java compiler copies them into every class that reads them. After editing
 * one, those readers must be recompiled too, or they keep the old value.
 */
public class ComConst {

	// 以下、文字列系定数

	public static final String				WARN_INPUT_ERROR					= "入力内容が正しくありません";
	/**
	 * The forward reference to LIMIT_SING_COUNT compiles because it is qualified with the class
	 * name. Since that limit is a constant variable, the whole concatenation is a constant
	 * expression and reads the real value rather than a default zero. With the limit at 999, the
	 * text shows 999. Changing the limit changes this text as well.
	 */
	public static final String				WARN_SING_COUNT_OVER				= "歌唱数は " + ComConst.LIMIT_SING_COUNT + " より増やすことはできません";
	public static final String				WARN_NOT_ENTERED					= "入力されていません";
	public static final String				WARN_ARTIST_EXIST					= "その歌手は既に登録されています";
	public static final String				WARN_MUSIC_EXIST					= "その曲は既に登録されています";
	public static final String				WARN_TAG_EXIST						= "そのタグは既に登録されています";
	public static final String				WARN_NOT_SORT						= "この画面ではソートできません";
	public static final String				WARN_NOT_EDIT						= "この画面ではまとめて編集できません";
	/**
	 * This text and the next one match by name the restriction codes RESTRICTION_PRO_ONLY (1) and
	 * RESTRICTION_PRO_OR_LITE (2) declared in the numeric section. If another restriction level is
	 * added, it needs both a code and a text of its own.
	 */
	public static final String				WARN_RESTRICTION_PRO_ONLY			= "この機能は製品版でのみ利用可能です";
	public static final String				WARN_RESTRICTION_PRO_OR_LITE		= "この機能は製品版またはライト版でのみ利用可能です";
	public static final String				WARN_DATA_MIGRATION					= "引き継ぎコードの有効期限が切れています";
	/**
	 * Begins with the same note mark that many of the longer texts use for their caveat lines.
	 */
	public static final String				WARN_IMPORT_LIMIT					= "※登録制限により一部インポートができていない可能性があります";

	/**
	 * Short entries like this one read as dialog titles, while most of the longer entries below
	 * are dialog bodies. Many bodies contain \n, so whatever shows them must render several lines.
	 */
	public static final String				DIALOG_APP_INFO						= "アプリ情報";
	public static final String				DIALOG_APP_PRODUCT_TITLE			= "製品版のご案内";
	/**
	 * Two-line text for the trial edition. The first line thanks the user, and the second asks
	 * them to move to the unrestricted edition.
	 */
	public static final String				DIALOG_APP_PRODUCT_DETAIL			= "カラオケメモ（お試し版）をご利用いただきありがとうございます。\n満足いただけましたら登録制限のない製品版をぜひご利用ください。";
	public static final String				DIALOG_APP_REVIEW_TITLE				= "カラオケメモの評価";
	public static final String				DIALOG_APP_REVIEW_DETAIL			= "カラオケメモをご利用いただきありがとうございます。\nご意見ご要望など、簡単な評価をお願いいたします。";
	public static final String				DIALOG_ENTRY_INFO					= "登録情報";
	public static final String				DIALOG_DATA_COUNT					= "データ登録数";
	public static final String				DIALOG_ERROR						= "エラー";
	public static final String				DIALOG_CONFIRM_MESSAGE				= "確認メッセージ";
	public static final String				DIALOG_ARTIST_DELETE_MESSAGE		= "この歌手を削除しますか？";
	public static final String				DIALOG_MUSIC_DELETE_MESSAGE			= "この曲を削除しますか？";
	/**
	 * A confirmation body of four lines. The last two are caveats about forgetting checkboxes and
	 * taking a backup first.
	 */
	public static final String				DIALOG_MUSIC_SELECT_EACH_ITEM_SETTING_CONFIRM = "こちらの内容で変更します。\nよろしいですか？\n※チェックのし忘れにご注意ください\n※変更間違えが心配な方は事前のバックアップをおすすめします";
	/**
	 * From here through the restore text, most entries end in an ellipsis because they are
	 * progress messages shown while work is running. This first one warns that fetching can take
	 * minutes.
	 */
	public static final String				DIALOG_DOWNLOAD_MESSAGE				= "データ取得中...\n数分かかる場合があります";
	public static final String				DIALOG_BACKUP_MESSAGE				= "バックアップ中...";
	public static final String				DIALOG_COMING_SOON_MESSAGE			= "もうすぐ完了です...";
	public static final String				DIALOG_CLEAN_MESSAGE				= "最適化中...";
	public static final String				DIALOG_PROCESS_MESSAGE				= "処理中...";
	public static final String				DIALOG_IMPORT_MESSAGE				= "インポート中...";
	public static final String				DIALOG_INITAILIZATION_MESSAGE		= "初期化中...";
	public static final String				DIALOG_NETWORK_CONNECTING_MESSAGE	= "ネットワーク接続中...";
	public static final String				DIALOG_VERSION_CHECK				= "最新バージョンチェック中...";
	public static final String				DIALOG_RESTORE_MENU					= "復元メニュー";
	public static final String				DIALOG_RESTORE_MESSAGE				= "復元中...";
	/**
	 * The second line warns that data is initialized once before it is received, so accepting this
	 * confirmation means losing the current data.
	 */
	public static final String				DIALOG_MIGRATION_INPUT_CONFIRM		= "データを受け取りますか？\n※受け取り前に一度データが初期化されます";
	public static final String				DIALOG_MIGRATION_OUTPUT_CONFIRM		= "引き継ぎコードを発行しますか？";
	public static final String				DIALOG_MIGRATION_CODE_ERROR_MESSAGE	= "引き継ぎコードが間違っているか、有効期限が切れています。\n入力した引き継ぎコードをご確認ください。";
	public static final String				DIALOG_SENDING_MESSAGE				= "送信中...";
	public static final String				DIALOG_INQUIRY_SEND_CONFIRM			= "こちらの内容で送信します。\nよろしいですか？";
	/**
	 * Same wording as DIALOG_INQUIRY_SEND_CONFIRM plus a third line noting that data attachment is
	 * checked.
	 */
	public static final String				DIALOG_INQUIRY_SEND_CONFIRM_NOTE	= "こちらの内容で送信します。\nよろしいですか？\n※データ添付がチェックされています";
	/**
	 * Says required fields are empty. Which fields count as required is not decided here.
	 */
	public static final String				DIALOG_INQUIRY_SEND_INPUT_ERROR		= "必須項目が入力されていません。";

	/**
	 * Error texts start here. This one reports that saved search conditions could not be loaded.
	 */
	public static final String				ERR_DENMOKU_SEARCH_SETTING			= "記憶していた検索条件の読み込みに失敗しました。";
	/**
	 * This text and ERR_RANKING_SEARCH have identical wording but stay separate constants, so
	 * either can change without affecting the other.
	 */
	public static final String				ERR_DENMOKU_SEARCH					= "予期せぬエラーが発生しました。\n再度検索からやり直してください。";
	public static final String				ERR_RANKING_SEARCH					= "予期せぬエラーが発生しました。\n再度検索からやり直してください。";
	public static final String				ERR_NETWORK_DISCONNECTION			= "ネットワークの接続に失敗しました";
	/**
	 * This entry and the next three are trial-edition refusals, one each for tags, songs, artists
	 * and imports. Their numeric ceilings come from the LIMIT_*_SEQ constants, not from these
	 * texts.
	 */
	public static final String				ERR_ADD_TAG							= "お試し版ではこれ以上タグを登録できません";
	public static final String				ERR_ADD_MUSIC						= "お試し版ではこれ以上曲を登録できません";
	public static final String				ERR_ADD_ARTIST						= "お試し版ではこれ以上歌手を登録できません";
	public static final String				ERR_ADD_INPORT						= "お試し版のため一部曲がインポートできませんでした";

	/**
	 * Informational texts start here.
	 */
	public static final String				INFO_APP_UPDATE						= "新しいバージョンが見つかりました。";
	/**
	 * Built at compile time from the three trial limits, the same way as WARN_SING_COUNT_OVER.
	 * With artists 50, songs 100 and tags 10, the last three lines read 歌手：50件, 曲：100件 and タグ：10件.
	 * Changing a limit updates this text automatically.
	 */
	public static final String				INFO_APP_INS_MESSAGE_TRIAL			= "このアプリはお試し版です。\n登録できる件数は以下の通りです。\n歌手：" + ComConst.LIMIT_ARTIST_SEQ+ "件\n曲：" + ComConst.LIMIT_MUSIC_SEQ + "件\nタグ：" + ComConst.LIMIT_TAG_SEQ + "件";
	/**
	 * The lite-edition counterpart of the trial text. It contains no numbers because that edition
	 * has no count limits.
	 */
	public static final String				INFO_APP_INS_MESSAGE_LITE			= "このアプリはライト版です。\n登録できる件数に制限はありませんが、一部機能が制限されています。";
	public static final String				INFO_APP_INS_TITLE					= "初回メッセージ";
	public static final String				INFO_APP_UPD_TITLE					= "アップデート内容";
	/**
	 * Starts with two line breaks, so it reads as a separate trailing paragraph when concatenated
	 * after another message rather than standing alone.
	 */
	public static final String				INFO_APP_UPD_MESSAGE_CLEAN			= "\n\nなお今回のアップデートに伴いデータの最適化を行います。\n※最適化は管理画面からでも行えます";
	public static final String				INFO_APP_UPD_HISTORY_TITLE			= "アップデート履歴";
	public static final String				INFO_APP_UPDATE_NG					= "バージョンのチェックに失敗しました";
	/**
	 * Thanks the user for sending terminal information. The second paragraph says the collected
	 * data is not used to identify anyone.
	 */
	public static final String				INFO_TERMINAL_INFO_SEND				= "品質改善への取り込みにご支援いただきありがとうございます。\n\n収集された情報は個人を特定するために使用されることはありません。";
	/**
	 * Short confirmation that the page being shown has been saved.
	 */
	public static final String				INFO_WEB_URL_SAVE					= "表示中のページを保存しました";
	// キーはバージョンコード
	public static LinkedHashMap<Integer, String> INFO_APP_UPD_MESSAGE = new LinkedHashMap<Integer, String>() {
	    {
		    // Entries are written with keys strictly descending, from 114 down to 1, so iteration
		    // yields the newest notes first. A new release keeps that order only if its put goes
		    // above this one with a larger key. Reusing an existing key would replace that entry's
		    // text and leave it in its original position.
		    put(114, "★Version 7.7.1★（2022/11/12）\nランキングに「総合」の項目が追加されました。\n※全期間、全ジャンルが一緒になったランキングが表示されます");
		    put(112, "★Version 7.6.1★（2022/10/31）\nAndroidバージョンのサポート対象が変更となりました。\n<必須> Android 4.4\n<推奨> Android 13");
		    put(111, "★Version 7.5.1★（2022/06/08）\n引き続きコード入力失敗時に、原因となる登録データ（歌手名や曲名）が表示されるようになりました。\n※複数不備がある場合は最初の1件のみ表示されます");
		    put(110, "★Version 7.4.1★（2022/04/07）\nアプリデータ（バックアップファイル等）の保存場所が変更になりました。\n過去にバックアップしたファイルについては「よくある質問」をご覧ください。\nなお管理画面で「保存先の変更」をしていた場合は再度変更が必要となります。\n※端末によって保存できない場合があります");
		    put(108, "★Version 7.3.1★（2022/04/05）\nAndroid 11 がサポート対象となりました。");
		    put(107, "★Version 7.2.1★（2021/10/24）\n曲登録時に歌手名と曲名の「よみがな」が自動設定されるようになりました。\n※漢字によっては正しく変換されない場合があります\n※新規登録、デンモク、ランキング、インポートからの登録が対象です\n※「よみがな」が設定済の場合は未入力状態で更新すると自動設定されます");
		    put(105, "★Version 7.1.1★（2021/10/01）\n以前廃止した「デンモク登録時にリクエストNoをメモ欄に記録する機能」について、多数のユーザー様からのご要望により復活となりました。");
		    put(98, "★Version 7.0.1★（2021/06/19）\nデンモクで選択できる機種が増えました。\nデンモクから曲を登録した際にリクエストNoがメモ欄に記録されなくなりました。\nデンモク、ランキングの一覧で登録済の曲が判別できるようになりました。\n※管理画面の「曲の登録済チェック」から設定できます");
		    put(94, "★Version 6.8.1★（2020/11/21）\n新機能「ランキング」が追加されました。\n各モード(以下)からご利用いただけます。\n・シンプルモード：メニュー選択画面\n・ノーマルモード：画面下メニュータブ");
		    put(90, "★Version 6.7.1★（2020/09/02）\nAndroid 10 がサポート対象となりました。");
		    put(88, "★Version 6.6.1★（2020/09/01）\nデータ移行の処理方式が変わりました。\n※引き継ぎコードの発行および入力を行う際は本バージョン以上のアプリが必須となります");
		    put(86, "★Version 6.5.1★（2020/05/20）\n「歌唱数」の上限が999回になりました。");
		    put(82, "★Version 6.4.1★（2018/10/08）\n曲一覧に表示する項目を設定できるようになりました。\n※管理画面の「一覧表示項目」から設定できます");
		    put(81, "★Version 6.3.1★（2018/10/07）\n曲情報に点数が追加されました。\n※点数は曲一覧や詳細情報画面などに表示されます");
		    put(80, "★Version 6.2.1★（2018/10/03）\n「まとめて編集」で複数の項目が変更できるようになりました。");
		    put(79, "★Version 6.1.5★（2018/10/02）\n一部の端末で引き続きコード入力ができない不具合を解消しました。");
		    put(75, "★Version 6.1.1★（2018/09/27）\n曲情報にステータスが追加されました。\n設定できるステータスは以下の4つです。\n・十八番\n・歌える\n・練習中\n・初めて\n※ステータスは曲一覧や詳細情報画面などに表示されます");
		    put(74, "★Version 5.7.1★（2018/09/21）\nTOP画面とシンプルモード画面にオフィシャルサイトボタンが追加されました。");
		    put(70, "★Version 5.6.1★（2018/09/07）\nTOP画面とシンプルモード画面に公式Twitterボタンが追加されました。");
		    put(69, "★Version 5.5.3★（2018/08/31）\nLIVE DAMのデンモク検索ができない不具合が解消されました。\n※公式Twitter(@example_memoapp)にて最新情報を配信中");
		    put(67, "★Version 5.5.1★（2018/08/25）\nデンモクから曲を登録したときに、そのまま編集ができるようになりました。");
		    put(66, "★Version 5.4.1★（2018/07/27）\n引き継ぎコード入力で小文字も入力できるようになりました。");
		    put(65, "★Version 5.3.1★（2018/06/24）\nSNSやメールでカラオケメモを友達に紹介できるようになりました。\n※管理画面の「友達に教える（シェア）」から行えます");
		    put(63, "★Version 5.2.1★（2018/05/03）\nバックアップ（復元）先が設定できるようになりました。\n※管理画面の「保存先の変更」から設定できます");
		    put(62, "★Version 5.1.1★（2018/04/30）\n歌手一覧、曲一覧などの表示サイズが変更できるようになりました。\n※管理画面の「一覧表示サイズ」から設定できます");
		    put(61, "★Version 5.0.1★（2018/04/30）\n「歌唱済チェック」が廃止になり、新たに「歌唱数」の設定ができるようになりました。\n歌唱数の変更は曲の詳細情報画面や編集画面で行うことができます。\n※今まで歌唱済だった曲は歌唱数\"1\"として更新されます");
		    put(59, "★Version 4.4.1★（2018/04/28）\n曲検索、デンモク検索の検索内容が記憶できるようになりました。\n※管理画面から設定できます");
		    put(58, "★Version 4.3.1★（2018/04/22）\n一覧のソート順に第１キーと第２キーが指定できるようになりました。\n※デザインも変更になっています");
		    put(57, "★Version 4.2.1★（2018/04/21）\nお問い合わせ送信時に確認メールが届くようになりました。\n※メールアドレスを入力している場合");
		    put(51, "★Version 4.1.1★（2018/04/08）\n「使用情報の送信」の内容が変更になりました。\n※チェック済みの方は一度チェックを外しています");
		    put(48, "★Version 4.0.1★（2018/04/07）\nデータの引き継ぎ（機種変更の手続き）ができるようになりました。\n※管理画面から設定できます");
		    put(45, "★Version 3.0.3★（2018/04/02）\nおまかせ選曲で10(30)選曲ボタンを連打するとエラーになる不具合を解消しました。");
		    put(43, "★Version 3.0.1★（2018/03/29）\n管理画面に以下の機能が追加、移動になりました。\n・ヘルプ欄が追加\n・データ欄に「データ登録数」が追加\n・設定欄に「最新バージョンのチェック」が追加\n・設定欄に「使用情報の送信」が移動");
		    put(40, "★Version 2.4.1★（2018/03/27）\n歌詞画面でもJavasScriptの設定ができるようになりました。");
		    put(36, "★Version 2.3.1★（2018/03/24）\n管理画面のその他欄に「使用情報の送信」が追加されました。\n品質改善のためご協力をお願いします。");
		    put(34, "★Version 2.2.1★（2018/03/24）\n管理画面の設定欄に以下の項目が追加されました。\n・キャッシュの有効\n・JavaScriptの有効");
		    put(33, "★Version 2.1.1★（2018/03/23）\nおまかせ選曲に「10選曲」と「30選曲」が追加されました。\n一度にたくさん選曲することができます。");
		    put(32, "★Version 2.0.1★（2018/03/22）\nカラオケメモをリニューアルしました。\n以下の機能が追加、変更となります。\n・テーマの設定\n・表示モード「シンプルモード」の登場\n→以前のものは「ノーマルモード」としてご利用いただけます。\n・全体的な配色の変更\n※テーマと表示モードの変更は管理画面から行えます");
		    put(31, "★Version 1.10.1★（2018/03/10）\n登録曲検索で複数のタグを指定できるようになりました。\nおまかせ選曲でレートを指定できるようになりました。\n管理画面でアップデート履歴が見れるようになりました。");
		    put(30, "★Version 1.9.1★（2018/03/09）\nポップアップやプルダウンで選択できる歌手名、タグ名の並び順が設定できるようになりました。\n※管理画面から設定できます");
		    put(29, "★Version 1.8.1★（2018/03/08）\n管理画面に「その他」項目が追加されました。\n【注意】\n本バージョンよりボタンの配置（「はい」や「いいえ」など）が逆になっておりますのでご注意ください");
		    put(26, "★Version 1.7.1★（2018/03/05）\nデンモクで既に曲が登録されている場合に、リクエストNo.のみ追加できるようになりました。\n※メモ欄の「DAM:」「JOY:」文字でリクエストNo.登録済みか判断されます");
		    put(25, "★Version 1.6.1★（2018/01/09）\n検索メニュー（デンモクも含む）にクリアボタンが追加されました。\n※このボタンで入力項目をクリアすることができます");
		    put(23, "★Version 1.5.3★（2017/08/02）\n一覧のソートに新たな項目が追加されました。");
		    put(21, "★Version 1.5.1★（2017/07/30）\n歌手名と曲名に「よみがな」が設定できるようになりました。");
		    put(18, "★Version 1.4.10★（2017/07/19）\nJOYSOUNDのデンモク検索ができない不具合が解消されました。");
		    put(15, "★Version 1.4.7★（2016/03/02）\n歌手名と曲名の文字数制限がなくなりました。\nタグ名の文字数制限を30→100文字に変更しました。");
		    put(9, "★Version 1.4.1★（2015/05/23）\nバックアップを複数保存できるようになりました。\n※既にバックアップデータがある場合は新しい形式に変換する必要があります。");
		    put(6, "★Version 1.3.1★（2015/05/14）\n漢字のソート順を音読み順にしました。\n※データの最適化を行うことで反映されます。");
		    put(4, "★Version 1.2.1★（2015/03/05）\n歌唱済チェックをまとめて設定できるようになりました。");
		    put(3, "★Version 1.1.1★（2015/02/11）\nデンモク検索で曲のリクエストNo.が表示(登録)できるようになりました。");
		    // The smallest key, 1, is put last, so it is the final entry in iteration. Every key
		    // in the map is distinct, so none of the put calls overwrites another.
		    put(1, "★Version 1.0.1★（2014/12/01）\n製品版をリリースしました。");
	    }
	};
	/**
	 * Texts for empty search results start here, one each for artists, songs and machines.
	 */
	public static final String			 NO_RESULT_ARTIST					= "検索条件に該当する歌手が見つかりませんでした。";
	public static final String			 NO_RESULT_MUSIC					= "検索条件に該当する曲名が見つかりませんでした。";
	public static final String			 NO_RESULT_MACHINE					= "検索できる機種が見つかりませんでした。\n再度デンモク画面を開きなおしてください。";
	/**
	 * Starts with a line break and a note mark, which suits appending it under one of the
	 * no-result texts above. It suggests maintenance or too many results as causes.
	 */
	public static final String			 NO_RESULT_OTHER					= "\n※検索サイトがメンテナンス中、もしくは検索結果が多すぎる可能性があります。";

	/**
	 * Progress text shown while the list of searchable machines is fetched.
	 */
	public static final String			 LOAD_MACHINE						= "検索機種を取得中...";

	/**
	 * Recipient address held as a plain string. Nothing in this class builds or checks it.
	 */
	public static final String			 INFO_SEND_MAIL_TO					= "info@memoapp.example";
	public static final String			 INQUIRY_SEND_MAIL_TITLE			= "【カラオケメモ】問合せ[？]";
	/**
	 * Prompt shown before a ranking is chosen. NO_RANKING_RESULT, below it, reports a failed
	 * fetch.
	 */
	public static final String			 DEFAULT_RANKING_MESSAGE			= "ランキングを選択してください。";
	public static final String			 NO_RANKING_RESULT					= "ランキングの取得に失敗しました。";

	public static final String[][] QA_LIST = { 
			{ "バックアップが失敗します", "保存先が正しくない、もしくはストレージの権限がない可能性があります。\nまたAndroid11以上の場合はアクセスできる場所が限られていますので、管理画面の「保存先の変更」にて”初期値に戻す”をしていただくと解消することがあります。" },
			{ "復元が失敗します", "保存先が正しくない、もしくはストレージの権限がない可能性があります。\nまたAndroid11以上の場合はアクセスできる場所が限られていますので、管理画面の「保存先の変更」にて”初期値に戻す”をしていただくと解消することがあります。" },
			{ "過去にバックアップしたファイルが見つかりません", "バージョン7.4.1より、アプリデータ（バックアップファイル等）の保存場所が「@1@」に変更となりました。\nもし今までの保存先が「@2@」またはご自身で設定された場所となっている場合は、新しい保存場所に”～.km”ファイルを移す必要があります。" },
			{ "同じ歌手が2つ登録されてしまいます", "データ不具合の可能性があります。\n管理画面から「最新化」を行うことで解消される場合があります。\n※既に複数登録されている歌手は手動で整理する必要があります" },
			{ "曲情報の更新でエラーになってしまいます", "データ不具合の可能性があります\n管理画面から「最新化」を行うことで解消される場合があります。" },
			{ "デンモクで検索できる機種が見つかりません", "検索サイトがメンテナンス中の可能性があります。\nしばらくしてから再度お試しください。\n最新情報はオフィシャルサイトまたは公式Twitter(@example_memoapp)をご確認ください。" },
			{ "デンモクで歌手検索ができません", "検索サイトがメンテナンス中の可能性があります。\nしばらくしてから再度お試しください。\n最新情報はオフィシャルサイトまたは公式Twitter(@example_memoapp)をご確認ください。" },
			{ "デンモクで曲検索ができません", "検索サイトがメンテナンス中の可能性があります。\nしばらくしてから再度お試しください。\n最新情報はオフィシャルサイトまたは公式Twitter(@example_memoapp)をご確認ください。" },
			{ "ランキングの取得に失敗します", "ランキングサイトがメンテナンス中の可能性があります。\nしばらくしてから再度お試しください。\n最新情報はオフィシャルサイトまたは公式Twitter(@example_memoapp)をご確認ください。" },
			{ "引き継ぎコードは何度でも発行できますか？", "何度でも発行できます。\nただし確認できるのは最後に発行したコードのみです。" },
			{ "引き続きコード発行に失敗する", "以下の理由が考えられます。\n・ストレージの権限がない\n・登録データに特殊文字（ハートなどの記号）が含まれている" },
			{ "引き続きコード入力に失敗する", "以下の理由が考えられます。\n・ストレージの権限がない\n・登録データに特殊文字（ハートなどの記号）が含まれている" },
			{ "発行した引き継ぎコードは何度でも使用できますか？", "有効期限内であれば何度でも使用できます。\n引き継ぎ端末数の制限もありません。" },
			{ "入力した引き継ぎコードは正しいのに処理が失敗する", "サーバーが不安定になっている可能性があります。\nしばらくしてから再度お試しください。" },
			{ "データ引き継ぎした後のデータはどうなりますか？", "削除されず端末内に保存されたままになります。" },
			{ "問い合わせの確認メールが届きません", "以下の可能性が考えられます。\n・メールアドレスが未入力\n・入力したメールアドレスが間違っている\n・迷惑メールとして処理されている\n・ご使用のメールサーバーの容量が一杯になっている" },
			{ "最新バージョンはアプリ起動時以外でも確認できますか？", "管理画面の「アプリ情報」から確認することができます。" }
	};

	/**
	 * Base for every API_* endpoint below. Each endpoint is a compile-time concatenation of this
	 * string and a path, so changing it moves all of them together, and readers must be recompiled
	 * as with other constants.
	 */
	public static final String API_DOMAIN = "https://api.memoapp.example";
	/**
	 * Charset name in the form Java's charset lookup accepts, kept as a string rather than a
	 * Charset object.
	 */
	public static final String				API_CHARACTER_CODE					= "UTF-8";

	/**
	 * Endpoint paths carry their own version segment. Most use V1, but API_DENMOKU_ENTRY uses V2,
	 * so raising one endpoint's version does not touch the others.
	 */
	public static final String				API_DENMOKU_MACHINE					= API_DOMAIN + "/karaokememo/denmoku/V1/machine";
	public static final String				API_DENMOKU_ARTIST					= API_DOMAIN + "/karaokememo/denmoku/V1/artist";
	public static final String				API_DENMOKU_ARTIST_DETAIL			= API_DOMAIN + "/karaokememo/denmoku/artist/V1/detail";
	public static final String				API_DENMOKU_MUSIC					= API_DOMAIN + "/karaokememo/denmoku/V1/music";
	public static final String				API_DENMOKU_ENTRY					= API_DOMAIN + "/karaokememo/denmoku/V2/entry";
	public static final String				API_RANKING							= API_DOMAIN + "/karaokememo/V1/ranking";
	/**
	 * Paths under /common are separate from the /karaokememo paths above and below, covering mail,
	 * version check, usage, error reports and furigana.
	 */
	public static final String				API_SEND_MAIL						= API_DOMAIN + "/common/mail/V1/send";
	public static final String				API_APP_VER_CHECK					= API_DOMAIN + "/common/app/V1/newestversion";
	public static final String				API_APP_USE							= API_DOMAIN + "/common/app/V1/use";
	public static final String				API_ERROR							= API_DOMAIN + "/common/app/V1/error";
	public static final String				API_FURIGANA						= API_DOMAIN + "/common/V1/furigana";

	/**
	 * Second group of /karaokememo endpoints: migration codes, manual and ranking entry records,
	 * inquiry replies, and usage and user info.
	 */
	public static final String				API_MIGRATION_CODE					= API_DOMAIN + "/karaokememo/V1/migrationinfo";
	public static final String				API_MANUAL_ENTRY					= API_DOMAIN + "/karaokememo/V1/manual/entry";
	public static final String				API_RANKING_ENTRY					= API_DOMAIN + "/karaokememo/V1/ranking/entry";
	public static final String				API_REPLY_INQUIRY					= API_DOMAIN + "/karaokememo/V1/replyinquiry";
	public static final String				API_USAGE_INFO						= API_DOMAIN + "/karaokememo/V1/sendusageinfo";
	public static final String				API_USER_INFO						= API_DOMAIN + "/karaokememo/V1/senduserinfo";

	/**
	 * A lyrics search address is formed as LYRICS_URL_FIRST, then the keyword, then
	 * LYRICS_URL_LAST. FIRST ends just after the keyword parameter's equals sign. LAST starts with
	 * an ampersand, so it appends further query parameters after the keyword.
	 */
	public static final String				LYRICS_URL_FIRST					= "http://sp.uta-net.com/search/index.php?keyword=";
	public static final String				LYRICS_URL_LAST						= "&target=song&type=in";
	/**
	 * Charset name matching LYRICS_URL_FIRST. It is held separately from API_CHARACTER_CODE,
	 * though both currently name the same encoding.
	 */
	public static final String				LYRICS_URL_CHARACTER_CODE			= "UTF-8";

	/**
	 * Trial-edition ceilings: 50 artists, 100 songs and 10 tags. They are also baked into
	 * INFO_APP_INS_MESSAGE_TRIAL, so that text always matches them.
	 */
	public static final int					LIMIT_ARTIST_SEQ					= 50;
	public static final int					LIMIT_MUSIC_SEQ						= 100;
	public static final int					LIMIT_TAG_SEQ						= 10;
	/**
	 * Tag name length cap of 100 characters.
	 */
	public static final int					LIMIT_LENGTH_TAG					= 100;
	/**
	 * Highest sing count allowed, 999. It is also inlined into WARN_SING_COUNT_OVER.
	 */
	public static final int					LIMIT_SING_COUNT					= 999;
	/**
	 * Two timeout levels, 5000 and 60000, so the long one is twelve times the short one. The unit
	 * is not stated here.
	 */
	public static final int					API_TIME_OUT_SHORT					= 5000;
	public static final int					API_TIME_OUT_LONG					= 60000;
	/**
	 * Retry count for unzipping, set to 5.
	 */
	public static final int					UNZIP_TRY_COUNT						= 5;
	/**
	 * Port 21 is the standard FTP control port.
	 */
	public static final int					API_FTP_PORT						= 21;
	public static final String				API_FTP_SERVER						= "ftp.memoapp.example";
	public static final String				API_FTP_PASS						= "YOUR_FTP_PASSWORD";						// ファイル転送用パス
	public static final String				API_FTP_ID							= "app@files.memoapp.example";
	/**
	 * Each remote path starts and ends with a slash, so a file name can be appended directly
	 * without adding a separator.
	 */
	public static final String				API_FTP_INQUIRY_PATH				= "/app/files/inquiry/";			// 問い合わせFTPのパス
	public static final String				API_FTP_USAGE_PATH					= "/app/files/usage/";				// 使用情報送信FTPのパス
	public static final String				API_FTP_MIGRATION_PATH				= "/app/files/migration/";			// 引き継ぎコードのFTPパス

	/**
	 * Completion texts start here. Each failure text points the user to the FAQ screen or the
	 * inquiry menu.
	 */
	public static final String				COMPLETE_BACKUP_OK_MESSAGE			= "バックアップが完了しました";
	public static final String				COMPLETE_BACKUP_NG_MESSAGE			= "バックアップに失敗しました\n「よくある質問」を確認してください";
	public static final String				COMPLETE_RESTORE_OK_MESSAGE			= "復元が完了しました";
	public static final String				COMPLETE_RESTORE_NG_MESSAGE			= "復元に失敗しました\n「よくある質問」を確認してください";
	public static final String				COMPLETE_CLEAN_MESSAGE				= "最適化が完了しました";
	public static final String				COMPLETE_NO_UPDATE_MESSAGE			= "お使いのカラオケメモは最新です";
	public static final String				COMPLETE_IMPORT_MESSAGE				= "インポートが完了しました";
	public static final String				COMPLETE_INITAILIZATION_MESSAGE		= "初期化が完了しました";
	public static final String				COMPLETE_PROCESS_MESSAGE			= "処理が完了しました";
	public static final String				COMPLETE_CANCEL_MESSAGE				= "中止しました";
	public static final String				COMPLETE_DATA_MIGRATION_OUT_OK_MESSAGE		= "引き継ぎコードの発行が完了しました";
	/**
	 * Three failure texts for issuing a migration code: one where the file could not be made, one
	 * where the connection failed (which suggests retrying later), and one for abnormal
	 * termination. Each has wording suited to its cause.
	 */
	public static final String				COMPLETE_DATA_MIGRATION_OUT_NOTFILE_MESSAGE	= "引き継ぎコードの発行に失敗しました\n「よくある質問」を確認してください\nもし解決しない場合は「お問い合わせ」メニューからお問い合わせください";
	public static final String				COMPLETE_DATA_MIGRATION_OUT_CONNECT_NG_MESSAGE		= "引き継ぎコードの発行に失敗しました\nしばらくしてから再度お試しください\nもし解決しない場合は「お問い合わせ」メニューからお問い合わせください";
	public static final String				COMPLETE_DATA_MIGRATION_OUT_ABEND_MESSAGE			= "引き継ぎコードの発行に失敗しました\n再度お試しください\nもし解決しない場合は「お問い合わせ」メニューからお問い合わせください";
	public static final String				COMPLETE_DATA_MIGRATION_IN_OK_MESSAGE				= "データの引き継ぎが完了しました";
	/**
	 * COMPLETE_DATA_MIGRATION_IN_NG_MESSAGE and the RETRY text after it are worded identically.
	 */
	public static final String				COMPLETE_DATA_MIGRATION_IN_NG_MESSAGE				= "データの引き継ぎに失敗しました\n再度お試しください\nもし解決しない場合は「お問い合わせ」メニューからお問い合わせください";
	public static final String				COMPLETE_DATA_MIGRATION_IN_RETRY_MESSAGE			= "データの引き継ぎに失敗しました\n再度お試しください\nもし解決しない場合は「お問い合わせ」メニューからお問い合わせください";
	/**
	 * Lists possible causes, such as garbled text or special characters like hearts. A full-width
	 * question mark sits alone between blank lines, and the text then asks the user to fix the
	 * source data and issue a new code.
	 */
	public static final String				COMPLETE_DATA_MIGRATION_IN_DATA_BROKEN_MESSAGE		= "データの引き継ぎに失敗しました\n以下のデータに不備がある（文字化け、ハートなどの特殊文字が含まれている）可能性があります\n\n？\n\n引き継ぎ元のデータを修正のうえ、再度「引き継ぎコード発行」からお試しください\nもし解決しない場合は「お問い合わせ」メニューからお問い合わせください";
	public static final String				COMPLETE_DATA_MIGRATION_IN_SOMETHING_BROKEN_MESSAGE	= "データの引き継ぎに失敗しました\nデータに不備（文字化け、特殊文字）がある可能性があります\nもし解決しない場合は「お問い合わせ」メニューからお問い合わせください";
	public static final String				COMPLETE_INQUIRY_SEND_OK_MESSAGE	= "送信されました";
	public static final String				COMPLETE_INQUIRY_SEND_NG_MESSAGE	= "送信できませんでした";

	/**
	 * Backup file names for the lite and trial editions. Both are in Japanese and contain
	 * parentheses.
	 */
	public static final String				LITE_VER_BK_FILE_NAME				= "バックアップデータ(ライト版)";
	public static final String				TRIAL_VER_BK_FILE_NAME				= "バックアップデータ(お試し版)";

	/**
	 * Header, footer and title of the automatic confirmation mail for an inquiry.
	 */
	public static final String				INQUIRY_CONF_MAIL_HEADER			= "いつも カラオケメモ をご利用いただきありがとうございます。\n下記の内容にて受付いたしました。";
	public static final String				INQUIRY_CONF_MAIL_FOOTER			= "お問い合わせの内容によってはご連絡しない場合がございますのでご了承ください。";
	public static final String				INQUIRY_CONF_MAIL_TITLE				= "【カラオケメモ】お問い合わせ確認メール（自動配信）";

	/**
	 * Public account page. The three official-site constants that follow differ only in their ref
	 * query value, one per edition.
	 */
	public static final String				TWITTER_ACCOUNT						= "https://twitter.com/example_memoapp";
	public static final String				OFFICIAL_SITE_URL_PRO				= "https://memoapp.example/?ref=app_pro";
	public static final String				OFFICIAL_SITE_URL_LITE				= "https://memoapp.example/?ref=app_lite";
	public static final String				OFFICIAL_SITE_URL_TRIAL				= "https://memoapp.example/?ref=app_trial";

	/////////////////////////////////////// 以下、プロパティに直接登録する定数
	public static final String				SP_FIRST_BOOT						= "FirstBoot";																// 初回起動
	public static final String				SP_INFO_SEND_TIME					= "InfoSendTime";															// 最終情報送信日
	public static final String				SP_DENMOKU_KEYWORD					= "DenmokuKeyword";															// デンモク検索キーワード
	public static final String				SP_DENMOKU_TYPE						= "DenmokuType";															// デンモク検索Type
	public static final String				SP_DENMOKU_MATCHS					= "DenmokuMatchs";															// デンモク検索Matchs
	public static final String				SP_DENMOKU_MACHINE_NAME				= "DenmokuMachineName";														// デンモク検索機種名
	public static final String				SP_DENMOKU_MACHINE_NO				= "DenmokuMachineNo";														// デンモク検索機種No
	public static final String				SP_MLIST_SORT_COUNT					= "MListSortCount";															// 曲一覧ソートタイプ
	/**
	 * Key for storing the Android ID.
	 */
	public static final String				SP_ANDROID_ID						= "AndroidId";																// Android ID
	public static final String				SP_FIRST_VERSION_NAME				= "FirstVersionName";														// 初回バージョン名
	public static final String				SP_FIRST_VERSION_CODE				= "FirstVersionCode";														// 初回バージョンコード
	public static final String				SP_VERSION_NAME						= "VersionName";															// バージョン名
	public static final String				SP_VERSION_CODE						= "VersionCode";															// バージョンコード
	public static final String				SP_APP_INFO_DSP_COUNT				= "AppInfoDspCount";														// アプリ情報表示回数
	public static final String				SP_DATA_REGIST_DSP_COUNT			= "DataRegistDspCount";														// 登録件数表示回数
	public static final String				SP_QUESTION_DSP_COUNT				= "QuestionDspCount";														// よくある質問表示回数
	public static final String				SP_LYRICS_DSP_COUNT					= "LyricsDspCount";															// 歌詞画面表示回数
	/**
	 * Key for counting how often the lyrics JavaScript setting button is shown.
	 */
	public static final String				SP_LYRICS_JS_SETTING_COUNT	= "LyricsJsSettingCount";														// 歌詞JavaScript設定ボタン表示回数
	public static final String				SP_OFFICIAL_SITE_COUNT				= "OfficialSiteCount";														// オフィシャルサイト表示回数
	public static final String				SP_OFFICIAL_TWITTER_COUNT			= "OfficialTwitterCount";													// 公式Twitter表示回数
	public static final String				SP_STARTUP_COUNT					= "StartupCount";															// 起動回数
	public static final String				SP_MANUAL_ENTRY_COUNT				= "ManualEntryCount";														// 手動登録回数
	public static final String				SP_DENMOKU_ENTRY_DAM_COUNT			= "DenmokuEntryDamCount";													// DAMデンモク登録回数
	public static final String				SP_DENMOKU_ENTRY_JOY_COUNT			= "DenmokuEntryJoyCount";													// JOYSOUNDデンモク登録回数
	public static final String				SP_RANKING_ENTRY_COUNT				= "RankingEntryCount";														// ランキング登録回数
	/**
	 * Seven ranking search counters, one per ranking kind as the trailing comments describe.
	 */
	public static final String				SP_RANKING_SEARCH_TOTAL_COUNT		= "RankingSearchTotalCount";												// ランキング検索回数（全期間）
	public static final String				SP_RANKING_SEARCH_YEAR_COUNT		= "RankingSearchYearCount";													// ランキング検索回数（年間）
	public static final String				SP_RANKING_SEARCH_ANIMATION_COUNT	= "RankingSearchAnimationCount";											// ランキング検索回数（アニメ）
	public static final String				SP_RANKING_SEARCH_VOCALOID_COUNT	= "RankingSearchVocaloidCount";												// ランキング検索回数（ボカロ）
	public static final String				SP_RANKING_SEARCH_MONTHLY_COUNT		= "RankingSearchMonthlyCount";												// ランキング検索回数（月間）
	public static final String				SP_RANKING_SEARCH_WEEKLY_COUNT		= "RankingSearchWeeklyCount";												// ランキング検索回数（週間）
	public static final String				SP_RANKING_SEARCH_BURST_COUNT		= "RankingSearchBurstCount";												// ランキング検索回数（急上昇）
	public static final String				SP_SEARCH_COUNT						= "SearchCount";															// 検索回数
	/**
	 * The Seartch spelling is part of the stored key strings from here to
	 * SP_SEARTCH_TAG_CONNECTOR. Correcting it would orphan saved search conditions.
	 */
	public static final String				SP_SEARTCH_ARTIST					= "SeartchArtist";															// 検索内容（歌手名）
	public static final String				SP_SEARTCH_MUSIC					= "SeartchMusic";															// 検索内容（曲名）
	public static final String				SP_SEARTCH_MEMO						= "SeartchMemo";															// 検索内容（メモ）
	/**
	 * Each numeric condition is stored as a pair of keys, an inequality and a value. This applies
	 * to rate, sing count and point.
	 */
	public static final String				SP_SEARTCH_RATE_INEQUALITY			= "SeartchRateInequality";													// 検索内容（レート不等号）
	public static final String				SP_SEARTCH_RATE_VALUE				= "SeartchRateValue";														// 検索内容（レート値）
	public static final String				SP_SEARTCH_SING_INEQUALITY			= "SeartchSingInequality";													// 検索内容（歌唱数不等号）
	public static final String				SP_SEARTCH_SING_VALUE				= "SeartchSingValue";														// 検索内容（歌唱数値）
	public static final String				SP_SEARTCH_POINT_INEQUALITY			= "SeartchPointInequality";													// 検索内容（点数不等号）
	public static final String				SP_SEARTCH_POINT_VALUE				= "SeartchPointValue";														// 検索内容（点数値）
	public static final String				SP_SEARTCH_STATUS					= "SeartchStatus";															// 検索内容（ステータス）
	/**
	 * Two tag slots plus SP_SEARTCH_TAG_CONNECTOR, which stores how the two tags are joined.
	 */
	public static final String				SP_SEARTCH_TAG1						= "SeartchTag1";															// 検索内容（タグ１）
	public static final String				SP_SEARTCH_TAG2						= "SeartchTag2";															// 検索内容（タグ２）
	public static final String				SP_SEARTCH_TAG_CONNECTOR			= "SeartchTagConnector";													// 検索内容（タグ連結）
	/**
	 * Counters for backup, restore, import, initialization and optimization.
	 */
	public static final String				SP_BACKUP_COUNT						= "BackupCount";															// バックアップ回数
	public static final String				SP_RESTORE_COUNT					= "RestoreCount";															// 復元回数
	public static final String				SP_IMPORT_COUNT						= "ImportCount";															// インポート回数
	public static final String				SP_INITIALIZATION_COUNT				= "InitializationCount";													// 初期化回数
	public static final String				SP_OPTIMISATION_COUNT				= "OptimisationCount";														// 最適化回数
	/**
	 * Sort-type keys for different lists. The field name and the stored string match for each of
	 * these.
	 */
	public static final String				SP_ARTIST_SORT_COUNT				= "ArtistSortCount";														// 歌手一覧ソートタイプ
	public static final String				SP_AMLIST_SORT_COUNT				= "AMListSortCount";														// 歌手詳細曲一覧ソートタイプ
	public static final String				SP_ALIST_SORT_COUNT					= "AListSortCount";															// TOP画面歌手一覧ソートタイプ
	public static final String				SP_SLIST_SORT_COUNT					= "SListSortCount";
	public static final String				SP_TAG_SORT_COUNT					= "TagSortCount";															// TOP画面タグ一覧ソートタイプ
	public static final String				SP_RANDOM_ONE_COUNT					= "RandomOneCount";															// 1選曲回数
	public static final String				SP_RANDOM_TEN_COUNT					= "RandomTenCount";															// 10選曲回数
	public static final String				SP_RANDOM_THIRTY_COUNT				= "RandomThirtyCount";														// 30選曲回数
	/**
	 * The field says DATE but the stored key reads UpdateCheckTime. Readers use the field name,
	 * and the property is saved under the string.
	 */
	public static final String				SP_UPDATE_CHECK_DATE				= "UpdateCheckTime";														// 最終バージョンチェック日
	public static final String				SP_APP_HISTORY_DSP_COUNT			= "AppHistoryDspCount";														// アプリ更新履歴表示回数
	public static final String				SP_REVIEW_DECISION_COUNT			= "ReviewDecisionCount";													// 評価判定カウント
	/**
	 * The stored strings drop the Send part of the field names, for example FriendMailCount. One
	 * counter exists per share channel.
	 */
	public static final String				SP_FRIEND_SEND_MAIL_COUNT			= "FriendMailCount";														// 友達に教える（メール）回数
	public static final String				SP_FRIEND_SEND_TWITTER_COUNT		= "FriendTwitterCount";														// 友達に教える（Twitter）回数
	public static final String				SP_FRIEND_SEND_FACEBOOK_COUNT		= "FriendFacebookCount";													// 友達に教える（Facebook）回数
	public static final String				SP_FRIEND_SEND_LINE_COUNT			= "FriendLineCount";														// 友達に教える（LINE）回数
	public static final String				SP_FRIEND_SEND_MIXI_COUNT			= "FriendMixiCount";														// 友達に教える（mixi）回数
	public static final String				SP_FRIEND_SEND_GOOGLE_COUNT			= "FriendGoogleCount";														// 友達に教える（Google）回数

	/**
	 * The migration code and its expiry are stored under two separate keys.
	 */
	public static final String				SP_DATA_MIGRATION_CODE				= "DataMigrationCode";														// データ引き継ぎコード
	public static final String				SP_DATA_MIGRATION_CODE_EXPIRATION	= "DataMigrationCodeExpiration";											// データ引き継ぎコード有効時間
	/**
	 * Key for the save destination.
	 */
	public static final String				SP_DESTINATION                      = "Destination";                                                            // 保存先
	/**
	 * Keys for counting bulk edits and single song edits.
	 */
	public static final String				SP_MULTI_EDIT_COUNT                 = "MultiEditCount";
	public static final String				SP_MUSIC_EDIT_COUNT                 = "MusicEditCount";

	/**
	 * Short key strings, mostly three letters. The trailing comments give their meaning: display
	 * mode, flags, theme, list size, sort order and so on.
	 */
	public static final String				GM_DSP_MODE							= "MOD";																	// 表示モード
	public static final String				GM_REGISTERED_FLG					= "RGF";																	// 登録済フラグ
	public static final String				GM_UPDATE_FLG						= "UPF";																	// 登録更新フラグ
	public static final String				GM_JS_FLG							= "JSF";																	// JavaScriptフラグ
	public static final String				GM_CACHE_FLG						= "CAF";																	// キャッシュフラグ
	public static final String				GM_SEARCH_SAVE_FLG					= "SRF";																	// 検索条件記憶フラグ
	public static final String				GM_APP_THEME						= "THM";																	// アプリテーマ
	public static final String				GM_LIST_DSP							= "LST";																	// 一覧表示サイズ
	public static final String				GM_INFO_SEND						= "INF";																	// 情報送信フラグ
	public static final String				GM_SORT_ORDER						= "ODR";																	// ソート順
	public static final String				GM_REVIEW_FLG						= "RVF";																	// 評価済フラグ
	/**
	 * Longer keys from here on. The first three are labelled as display-item keys for three lists.
	 * The rest have no label and are left as written.
	 */
	public static final String				GM_KEY_AMLIST						= "AMLIST";																	// 曲一覧表示項目
	public static final String				GM_KEY_ALIST						= "ALIST";																	// 歌手一覧表示項目
	public static final String				GM_KEY_MLIST						= "MLIST";																	// TOP曲一覧表示項目
	public static final String				GM_KEY_ARTIST						= "ARTIST";
	public static final String				GM_KEY_KEY							= "KEY";
	public static final String				GM_KEY_TAG							= "TAG";
	public static final String				GM_KEY_SLIST						= "SLIST";
	public static final String				GM_KEY_STATUS						= "STATUS";
	public static final String				GM_KEY_RATE							= "RATE";
	public static final String				GM_KEY_POINT						= "POINT";
	public static final String				GM_KEY_SING							= "SING";

	/////////////////////////////////////// 以下、数値系定数

	public static final int					REVIEW_DECISION_COUNT				= 20;

	/**
	 * 7 × 24 × 60 × 60 = 604800, the number of seconds in seven days. The multiplication is done
	 * in int and only then widened to long. It fits here, but a factor large enough to pass
	 * Integer.MAX_VALUE would overflow before the widening.
	 */
	public static final long				EXPIRATION_DATE_LIMIT				= 7 * 24 * 60 * 60;
	/**
	 * 30 × 24 × 60 × 60 = 2592000, the number of seconds in thirty days. It is computed the same
	 * way as EXPIRATION_DATE_LIMIT.
	 */
	public static final long				INFO_SEND_LIMIT						= 30 * 24 * 60 * 60;

	/**
	 * Permission states as 0 for off and 1 for on.
	 */
	public static final int					PERMISSION_OFF						= 0;
	public static final int					PERMISSION_ON						= 1;

	/**
	 * Restriction levels 1 and 2. They match by name WARN_RESTRICTION_PRO_ONLY and
	 * WARN_RESTRICTION_PRO_OR_LITE.
	 */
	public static final int					RESTRICTION_PRO_ONLY				= 1;
	public static final int					RESTRICTION_PRO_OR_LITE				= 2;


	/**
	 * Edition identifiers. The three strings are distinct, so comparing with equals tells the
	 * editions apart.
	 */
	public static final String				APP_TYPE_PRO							= "PRO";
	public static final String				APP_TYPE_LITE						= "LITE";
	public static final String				APP_TYPE_TRIAL						= "TRIAL";
	/**
	 * The market-scheme URI opens the store app page, and the https one opens the same listing in
	 * a browser. There is one pair each for the product and lite packages.
	 */
	public static final String				APP_GOOGLE_URL						= "market://details?id=com.example.memoapp_pro";
	public static final String				APP_WEB_URL							= "https://play.google.com/store/apps/details?id=com.example.memoapp_pro";
	public static final String				APP_GOOGLE_URL_LITE					= "market://details?id=com.example.memoapp_lite";
	public static final String				APP_WEB_URL_LITE					= "https://play.google.com/store/apps/details?id=com.example.memoapp_lite";

	/**
	 * These share pieces are already percent-encoded. They can be concatenated into a URL as they
	 * are. Encoding them again would turn each % into %25 and break the link.
	 */
	public static final String				FRIEND_SEND_COMMON_TITLE			= "%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1%e3%83%a1%e3%83%a2%e3%81%ae%e7%b4%b9%e4%bb%8b";
	/**
	 * The whole address is encoded, including the scheme and slashes, so it can be used as a
	 * query-parameter value without clashing with the outer URL's separators.
	 */
	public static final String				FRIEND_SEND_COMMON_URL				= "https%3a%2f%2fplay%2egoogle%2ecom%2fstore%2fapps%2fdetails%3fid%3dcom%2eexample%2ememoapp_trial";
	/**
	 * A short encoded sequence meant to sit between the other encoded pieces when a message is
	 * joined.
	 */
	public static final String				FRIEND_SEND_COMMON_NEW_LINE			= "%0d%0a";
	public static final String				FRIEND_SEND_COMMON_TEXT				= "%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1%e3%81%ab%e8%a1%8c%e3%81%8f%e3%81%a8%e3%81%8d%e3%82%a4%e3%83%b3%e3%82%b9%e3%83%88%e3%83%bc%e3%83%ab%e3%81%97%e3%81%a6%e3%81%8a%e3%81%8d%e3%81%9f%e3%81%84Android%e3%82%a2%e3%83%97%e3%83%aa%e3%80%82%0d%0a%e3%81%93%e3%82%8c%e3%81%a7%e6%ad%8c%e3%81%84%e3%81%9f%e3%81%84%e6%9b%b2%e3%82%92%e5%bf%98%e3%82%8c%e3%81%aa%e3%81%84%ef%bc%81%20%0d%0a%e3%82%ad%e3%83%bc%e3%82%82%e8%a8%98%e9%8c%b2%e3%81%a7%e3%81%8d%e3%80%81%e3%81%8a%e3%81%be%e3%81%8b%e3%81%9b%e9%81%b8%e6%9b%b2%e3%81%aa%e3%81%a9%e3%81%a7%e7%9b%9b%e3%82%8a%e4%b8%8a%e3%81%8c%e3%82%8b%e3%81%93%e3%81%a8%e3%82%82%e3%81%a7%e3%81%8d%e3%81%be%e3%81%99%e3%80%82%0d%0a%e3%81%be%e3%81%9a%e3%81%af%e3%81%8a%e8%a9%a6%e3%81%97%e7%89%88%e3%81%8b%e3%82%89%e3%80%82";
	/**
	 * A shorter variant of FRIEND_SEND_COMMON_TEXT, also pre-encoded.
	 */
	public static final String				FRIEND_SEND_COMMON_TEXT_MINI		= "%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1%e3%81%a7%e5%bd%b9%e7%ab%8b%e3%81%a4Android%e3%82%a2%e3%83%97%e3%83%aa%e3%80%82%0d%0a%e3%81%93%e3%82%8c%e3%81%a7%e6%ad%8c%e3%81%84%e3%81%9f%e3%81%84%e6%9b%b2%e3%82%92%e5%bf%98%e3%82%8c%e3%81%aa%e3%81%84%ef%bc%81%20%0d%0a%e3%82%ad%e3%83%bc%e3%82%82%e8%a8%98%e9%8c%b2%e3%81%a7%e3%81%8d%e3%80%81%e3%81%8a%e3%81%be%e3%81%8b%e3%81%9b%e9%81%b8%e6%9b%b2%e3%81%aa%e3%81%a9%e3%81%a7%e7%9b%9b%e3%82%8a%e4%b8%8a%e3%81%8c%e3%82%8b%e3%81%93%e3%81%a8%e3%82%82%e3%81%a7%e3%81%8d%e3%81%be%e3%81%99%e3%80%82%0d%0a%e3%81%be%e3%81%9a%e3%81%af%e3%81%8a%e8%a9%a6%e3%81%97%e7%89%88%e3%81%8b%e3%82%89";
	/**
	 * The commas between tags are left unencoded, so a receiver that splits on commas sees three
	 * tags.
	 */
	public static final String				FRIEND_SEND_COMMON_TAG				= "%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1,%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1%e3%83%a1%e3%83%a2,Android%e3%82%a2%e3%83%97%e3%83%aa";
	/**
	 * A mailto link whose subject and body are written out inline. Editing the COMMON_* pieces
	 * does not change this or the other FRIEND_SEND_* links; they must be edited separately.
	 */
	public static final String				FRIEND_SEND_MAIL					= "mailto:?subject=%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1%e3%83%a1%e3%83%a2%e3%81%ae%e7%b4%b9%e4%bb%8b&body=%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1%e3%81%ab%e8%a1%8c%e3%81%8f%e3%81%a8%e3%81%8d%e3%82%a4%e3%83%b3%e3%82%b9%e3%83%88%e3%83%bc%e3%83%ab%e3%81%97%e3%81%a6%e3%81%8a%e3%81%8d%e3%81%9f%e3%81%84Android%e3%82%a2%e3%83%97%e3%83%aa%e3%80%82%0d%0a%e3%81%93%e3%82%8c%e3%81%a7%e6%ad%8c%e3%81%84%e3%81%9f%e3%81%84%e6%9b%b2%e3%82%92%e5%bf%98%e3%82%8c%e3%81%aa%e3%81%84%ef%bc%81%20%0d%0a%e3%82%ad%e3%83%bc%e3%82%82%e8%a8%98%e9%8c%b2%e3%81%a7%e3%81%8d%e3%80%81%e3%81%8a%e3%81%be%e3%81%8b%e3%81%9b%e9%81%b8%e6%9b%b2%e3%81%aa%e3%81%a9%e3%81%a7%e7%9b%9b%e3%82%8a%e4%b8%8a%e3%81%8c%e3%82%8b%e3%81%93%e3%81%a8%e3%82%82%e3%81%a7%e3%81%8d%e3%81%be%e3%81%99%e3%80%82%0d%0a%e3%81%be%e3%81%9a%e3%81%af%e3%81%8a%e8%a9%a6%e3%81%97%e7%89%88%e3%81%8b%e3%82%89%e3%80%82%0d%0ahttps%3a%2f%2fplay%2egoogle%2ecom%2fstore%2fapps%2fdetails%3fid%3dcom%2eexample%2ememoapp_trial";
	/**
	 * The encoded text is passed in mixi's status parameter, with the encoded store address added
	 * at the end.
	 */
	public static final String				FRIEND_SEND_MIXI					= "https://mixi.jp/simplepost/voice?status=%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1%e3%81%a7%e5%bd%b9%e7%ab%8b%e3%81%a4Android%e3%82%a2%e3%83%97%e3%83%aa%e3%80%82%0d%0a%e3%81%93%e3%82%8c%e3%81%a7%e6%ad%8c%e3%81%84%e3%81%9f%e3%81%84%e6%9b%b2%e3%82%92%e5%bf%98%e3%82%8c%e3%81%aa%e3%81%84%ef%bc%81%20%0d%0a%e3%82%ad%e3%83%bc%e3%82%82%e8%a8%98%e9%8c%b2%e3%81%a7%e3%81%8d%e3%80%81%e3%81%8a%e3%81%be%e3%81%8b%e3%81%9b%e9%81%b8%e6%9b%b2%e3%81%aa%e3%81%a9%e3%81%a7%e7%9b%9b%e3%82%8a%e4%b8%8a%e3%81%8c%e3%82%8b%e3%81%93%e3%81%a8%e3%82%82%e3%81%a7%e3%81%8d%e3%81%be%e3%81%99%e3%80%82%0d%0a%e3%81%be%e3%81%9a%e3%81%af%e3%81%8a%e8%a9%a6%e3%81%97%e7%89%88%e3%81%8b%e3%82%89%0d%0ahttps%3a%2f%2fplay%2egoogle%2ecom%2fstore%2fapps%2fdetails%3fid%3dcom%2eexample%2ememoapp_trial";
	/**
	 * Sends the address in the url parameter, the message in text and the tags in hashtags. The
	 * tags use the same unencoded commas as FRIEND_SEND_COMMON_TAG.
	 */
	public static final String				FRIEND_SEND_TWITTER					= "https://twitter.com/share?url=https%3a%2f%2fplay%2egoogle%2ecom%2fstore%2fapps%2fdetails%3fid%3dcom%2eexample%2ememoapp_trial&text=%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1%e3%81%ab%e8%a1%8c%e3%81%8f%e3%81%a8%e3%81%8d%e3%82%a4%e3%83%b3%e3%82%b9%e3%83%88%e3%83%bc%e3%83%ab%e3%81%97%e3%81%a6%e3%81%8a%e3%81%8d%e3%81%9f%e3%81%84Android%e3%82%a2%e3%83%97%e3%83%aa%e3%80%82%0d%0a%e3%81%93%e3%82%8c%e3%81%a7%e6%ad%8c%e3%81%84%e3%81%9f%e3%81%84%e6%9b%b2%e3%82%92%e5%bf%98%e3%82%8c%e3%81%aa%e3%81%84%ef%bc%81%20%0d%0a%e3%82%ad%e3%83%bc%e3%82%82%e8%a8%98%e9%8c%b2%e3%81%a7%e3%81%8d%e3%80%81%e3%81%8a%e3%81%be%e3%81%8b%e3%81%9b%e9%81%b8%e6%9b%b2%e3%81%aa%e3%81%a9%e3%81%a7%e7%9b%9b%e3%82%8a%e4%b8%8a%e3%81%8c%e3%82%8b%e3%81%93%e3%81%a8%e3%82%82%e3%81%a7%e3%81%8d%e3%81%be%e3%81%99%e3%80%82%0d%0a%e3%81%be%e3%81%9a%e3%81%af%e3%81%8a%e8%a9%a6%e3%81%97%e7%89%88%e3%81%8b%e3%82%89%e3%80%82&hashtags=%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1,%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1%e3%83%a1%e3%83%a2,Android%e3%82%a2%e3%83%97%e3%83%aa";
	/**
	 * LINE takes the message and the encoded address as one path segment after msg/text.
	 */
	public static final String				FRIEND_SEND_LINE					= "https://line.me/R/msg/text/?%e3%82%ab%e3%83%a9%e3%82%aa%e3%82%b1%e3%81%ab%e8%a1%8c%e3%81%8f%e3%81%a8%e3%81%8d%e3%82%a4%e3%83%b3%e3%82%b9%e3%83%88%e3%83%bc%e3%83%ab%e3%81%97%e3%81%a6%e3%81%8a%e3%81%8d%e3%81%9f%e3%81%84Android%e3%82%a2%e3%83%97%e3%83%aa%e3%80%82%0d%0a%e3%81%93%e3%82%8c%e3%81%a7%e6%ad%8c%e3%81%84%e3%81%9f%e3%81%84%e6%9b%b2%e3%82%92%e5%bf%98%e3%82%8c%e3%81%aa%e3%81%84%ef%bc%81%20%0d%0a%e3%82%ad%e3%83%bc%e3%82%82%e8%a8%98%e9%8c%b2%e3%81%a7%e3%81%8d%e3%80%81%e3%81%8a%e3%81%be%e3%81%8b%e3%81%9b%e9%81%b8%e6%9b%b2%e3%81%aa%e3%81%a9%e3%81%a7%e7%9b%9b%e3%82%8a%e4%b8%8a%e3%81%8c%e3%82%8b%e3%81%93%e3%81%a8%e3%82%82%e3%81%a7%e3%81%8d%e3%81%be%e3%81%99%e3%80%82%0d%0a%e3%81%be%e3%81%9a%e3%81%af%e3%81%8a%e8%a9%a6%e3%81%97%e7%89%88%e3%81%8b%e3%82%89%e3%80%82%0d%0ahttps%3a%2f%2fplay%2egoogle%2ecom%2fstore%2fapps%2fdetails%3fid%3dcom%2eexample%2ememoapp_trial";
	/**
	 * Carries only the encoded store address, in the u parameter, with no message text.
	 */
	public static final String				FRIEND_SEND_FACEBOOK				= "http://www.facebook.com/share.php?u=https%3a%2f%2fplay%2egoogle%2ecom%2fstore%2fapps%2fdetails%3fid%3dcom%2eexample%2ememoapp_trial";
}

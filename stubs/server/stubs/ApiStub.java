/*
 * 代役（stand-in）：アプリの Web API（https://api.service.example）の小さな置き換え。
 * common/api.java が呼ぶすべてのパスに、受け取ったフォーム値から実際に答える。
 * ・ふりがな：kuromoji（IPA 辞書）の読みをひらがなにして返す
 * ・デンモク：stubs/catalogue.tsv の架空の曲目を一致条件で検索し、20件ずつ返す
 * ・ランキング：受け取った登録（ランキング・デンモク・手入力）から集計する
 * ・最新バージョン：stubs/server.properties の newest.version
 * ・メール、問合せ返信、エラー、利用情報などは target/stub-server/*.log に1行ずつ書く
 */
package stubs;

import com.atilika.kuromoji.ipadic.Token;
import com.atilika.kuromoji.ipadic.Tokenizer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiStub {

	private static final String ARTIST_URL = "https://api.service.example/karaokememo/denmoku/artist/";
	private static final int PAGE_SIZE = 20;
	private static final long DAY = 24L * 60 * 60 * 1000;

	private final ObjectMapper s_mapper = new ObjectMapper();
	private final File s_logDir;
	private final List<String[]> s_machines = new ArrayList<>();
	private final List<String[]> s_songs = new ArrayList<>();
	private final Properties s_settings = new Properties();
	private Tokenizer s_tokenizer;

	public ApiStub(File logDir) throws IOException {
		s_logDir = logDir;
		for (String line : Files.readAllLines(new File("stubs/catalogue.tsv").toPath())) {
			String[] f = line.split("\t", -1);
			if ("M".equals(f[0])) s_machines.add(f);
			if ("S".equals(f[0])) s_songs.add(f);
		}
		try (FileInputStream in = new FileInputStream("stubs/server.properties")) {
			s_settings.load(in);
		}
	}

	/** 127.0.0.1:443 で HTTPS を始める（証明書はビルドが keytool で作る） */
	public void start(File keystore, char[] password) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keystore)) {
			ks.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::handle);
		server.start();
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		Object result;
		try {
			result = answer(ex.getRequestURI().getPath(), form);
		} catch (Exception e) {
			result = null;
		}
		byte[] body = s_mapper.writeValueAsBytes(result == null ? Map.of("error", "bad request") : Map.of("result", result));
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(result == null ? 400 : 200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private Object answer(String path, Map<String, String> form) throws IOException {
		switch (path) {
			case "/common/V1/furigana":
				return Map.of("furigana", furigana(form.get("word")));
			case "/karaokememo/denmoku/V1/machine":
				return machines(form.get("model"));
			case "/karaokememo/denmoku/V1/artist":
				return artists(form);
			case "/karaokememo/denmoku/artist/V1/detail":
				return artistSongs(form);
			case "/karaokememo/denmoku/V1/music":
				return songs(form);
			case "/karaokememo/V1/ranking":
				return ranking(form.get("target"));
			case "/karaokememo/denmoku/V2/entry":
				return record("entries", "denmoku", form);
			case "/karaokememo/V1/ranking/entry":
				return record("entries", "ranking", form);
			case "/karaokememo/V1/manual/entry":
				return record("entries", "manual", form);
			case "/common/app/V1/newestversion":
				return Map.of("version", Integer.parseInt(s_settings.getProperty("newest.version", "0")));
			case "/common/mail/V1/send":
				return record("mail", "send", form);
			case "/karaokememo/V1/replyinquiry":
				return record("replyinquiry", "send", form);
			case "/common/app/V1/error":
				return record("error", "error", form);
			case "/karaokememo/V1/senduserinfo":
				return record("userinfo", "userinfo", form);
			case "/karaokememo/V1/sendusageinfo":
				return record("usage", "usage", form);
			case "/common/app/V1/use":
				return record("use", "use", form);
			case "/karaokememo/V1/migrationinfo":
				return record("migration", "migration", form);
			default:
				return null;
		}
	}

	/** 読みをひらがなで返す（辞書にない語は表記のまま） */
	private synchronized String furigana(String word) {
		if (s_tokenizer == null) {
			s_tokenizer = new Tokenizer();
		}
		StringBuilder ret = new StringBuilder();
		for (Token token : s_tokenizer.tokenize(word)) {
			String reading = token.getReading();
			ret.append(reading == null || "*".equals(reading) ? token.getSurface() : reading);
		}
		return toHiragana(ret.toString());
	}

	private List<Map<String, String>> machines(String model) {
		List<Map<String, String>> list = new ArrayList<>();
		for (String[] m : s_machines) {
			if ("ALL".equals(model) || m[1].equals(model)) {
				list.add(Map.of("model", m[1], "id", m[2], "name", m[3]));
			}
		}
		return list;
	}

	/** 機種区分で配信されている曲（リクエストNo.の列を添える） */
	private List<String[]> songsOf(String model) {
		int col = "JOY".equals(model) ? 4 : 3;
		List<String[]> list = new ArrayList<>();
		for (String[] s : s_songs) {
			if (!s[col].isEmpty()) list.add(new String[]{s[1], s[2], s[col]});
		}
		return list;
	}

	private Object artists(Map<String, String> form) {
		LinkedHashSet<String> names = new LinkedHashSet<>();
		for (String[] s : songsOf(form.get("model"))) {
			if (matches(form, s[0])) names.add(s[0]);
		}
		List<Map<String, String>> rows = new ArrayList<>();
		for (String name : names) {
			rows.add(Map.of("artist", name, "artist_url", ARTIST_URL + URLEncoder.encode(name, StandardCharsets.UTF_8)));
		}
		return page(rows, form);
	}

	private Object artistSongs(Map<String, String> form) {
		String url = form.get("url");
		String artist = URLDecoder.decode(url.substring(url.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
		List<Map<String, String>> rows = new ArrayList<>();
		for (String[] s : songsOf(form.get("model"))) {
			if (s[0].equals(artist)) rows.add(Map.of("music", s[1], "request_no", s[2]));
		}
		return page(rows, form);
	}

	private Object songs(Map<String, String> form) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (String[] s : songsOf(form.get("model"))) {
			if (matches(form, s[1])) rows.add(Map.of("artist", s[0], "music", s[1], "request_no", s[2]));
		}
		return page(rows, form);
	}

	/** 一致条件：DAM は 0 前方・1 部分・2 完全、JOY は同じ並びを 1 から数える */
	private boolean matches(Map<String, String> form, String name) {
		int mode = Integer.parseInt(form.get("matchs")) - ("JOY".equals(form.get("model")) ? 1 : 0);
		String key = normalize(form.get("keyword"));
		String target = normalize(name);
		switch (mode) {
			case 0: return target.startsWith(key);
			case 2: return target.equals(key);
			default: return target.contains(key);
		}
	}

	/** count は全件数、page は最終ページ番号 */
	private Object page(List<Map<String, String>> rows, Map<String, String> form) {
		int page = Integer.parseInt(form.get("page"));
		int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
		Map<String, Object> ret = new LinkedHashMap<>();
		ret.put("count", rows.size());
		ret.put("page", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		ret.put("list", rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
		return ret;
	}

	/** 受け取った登録を期間・ジャンルで数え、多い順に並べる */
	private synchronized Object ranking(String target) throws IOException {
		File file = new File(s_logDir, "entries.log");
		long now = System.currentTimeMillis();
		long since = "week".equals(target) ? now - 7 * DAY : "month".equals(target) ? now - 30 * DAY
				: "year".equals(target) ? now - 365 * DAY : "burst".equals(target) ? now - DAY : 0;
		Map<List<String>, Integer> counts = new LinkedHashMap<>();
		for (String line : file.exists() ? Files.readAllLines(file.toPath()) : List.<String>of()) {
			JsonNode e = s_mapper.readTree(line);
			List<String> key = List.of(e.get("artist").asText(), e.get("music").asText());
			boolean genreOk = !"animation".equals(target) && !"vocaloid".equals(target)
					|| ("animation".equals(target) ? "anime" : "vocaloid").equals(genre(key));
			if (e.get("time").asLong() >= since && genreOk) {
				counts.merge(key, 1, Integer::sum);
			}
		}
		List<Map.Entry<List<String>, Integer>> sorted = new ArrayList<>(counts.entrySet());
		sorted.sort((a, b) -> b.getValue() - a.getValue());
		List<Map<String, String>> list = new ArrayList<>();
		for (Map.Entry<List<String>, Integer> e : sorted.subList(0, Math.min(100, sorted.size()))) {
			list.add(Map.of("artist", e.getKey().get(0), "title", e.getKey().get(1)));
		}
		return list;
	}

	private String genre(List<String> key) {
		for (String[] s : s_songs) {
			if (s[1].equals(key.get(0)) && s[2].equals(key.get(1))) return s[5];
		}
		return "";
	}

	/** 受け取った値を target/stub-server/&lt;name&gt;.log に1行の JSON で書く */
	private synchronized Object record(String name, String kind, Map<String, String> form) throws IOException {
		Map<String, Object> line = new LinkedHashMap<>(form);
		line.put("kind", kind);
		line.put("time", System.currentTimeMillis());
		s_logDir.mkdirs();
		Files.writeString(new File(s_logDir, name + ".log").toPath(), s_mapper.writeValueAsString(line) + "\n",
				StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		return "OK";
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			form.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
					i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
		return form;
	}

	/** 比較用：幅・大小文字・かなをそろえ、空白を除く */
	private static String normalize(String s) {
		return toHiragana(Normalizer.normalize(s, Normalizer.Form.NFKC).toLowerCase()).replace(" ", "");
	}

	private static String toHiragana(String s) {
		StringBuilder ret = new StringBuilder();
		for (char c : s.toCharArray()) {
			ret.append(c >= '\u30A1' && c <= '\u30F6' ? (char) (c - 0x60) : c);
		}
		return ret.toString();
	}
}

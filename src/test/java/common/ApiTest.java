/*
 * Calls api and CommonUtil methods with the arguments the screens use, then checks the JSON or
 * return codes the server answers with. Each api answer is parsed with Jackson, and result() takes
 * its result node. The last test seeds one song, uploads the data under a code and downloads it
 * into the cache directory. It then opens the archive to check the song table.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import activity.Screens;
import systemdb.RecordDaoItem;

/**
 * 画面が呼ぶ形で api と CommonUtil のサーバー連携を代役サーバーに対して確かめる
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

	private api s_api;
	private final ObjectMapper s_mapper = new ObjectMapper();

	@Before
	public void setUp() {
		// Each test gets a new api for the TRIAL edition with user id test-id.
		s_api = new api("TRIAL", "example.karaoke_memo_trial", "test-id");
	}

	private JsonNode result(String body) throws Exception {
		// get gives null when the body lacks a result field, so the caller's next access throws.
		return s_mapper.readTree(body).get("result");
	}

	@Test
	public void furiganaGivesHiraganaReading() throws Exception {
		assertEquals("よぞらのはなび", result(s_api.getFurigana("夜空の花火")).get("furigana").textValue());
	}

	@Test
	public void denmokuMachineAndSearchesGiveParsedShapes() throws Exception {
		// ALL lists three machines; the third is model JOY with id J01.
		JsonNode machines = result(s_api.getDenmokuMachine("ALL"));
		assertEquals(3, machines.size());
		assertEquals("JOY", machines.get(2).get("model").textValue());
		assertEquals("J01", machines.get(2).get("id").textValue());

		// 1：歌手検索（DAM の 0 は前方一致）
		JsonNode artists = result(s_api.getDenmokuSearch(1, "DAM", "D01", "星野", 0, "", 1));
		// Search type 1 finds one artist, whose artist_url feeds the type 2 listing.
		assertEquals(1, artists.get("count").asInt());
		assertEquals("星野ソラ", artists.get("list").get(0).get("artist").textValue());
		String url = artists.get("list").get(0).get("artist_url").textValue();

		// 2：歌手の曲一覧は20件ずつ、page は最終ページ
		JsonNode page1 = result(s_api.getDenmokuSearch(2, "DAM", "D01", "", 0, url, 1));
		// 25 songs at 20 per page: page reports 2, the last page, and the pages hold 20 and 5
		// rows.
		assertEquals(25, page1.get("count").asInt());
		assertEquals(2, page1.get("page").asInt());
		assertEquals(20, page1.get("list").size());
		JsonNode page2 = result(s_api.getDenmokuSearch(2, "DAM", "D01", "", 0, url, 2));
		assertEquals(5, page2.get("list").size());
		assertEquals("1200-21", page2.get("list").get(0).get("request_no").textValue());

		// 3：曲検索（JOY は同じ並びを1から数える：1 は前方一致）
		JsonNode songs = result(s_api.getDenmokuSearch(3, "JOY", "J01", "夏", 1, "", 1));
		assertEquals(1, songs.get("count").asInt());
		assertEquals("青空バンド", songs.get("list").get(0).get("artist").textValue());
		assertEquals("310101", songs.get("list").get(0).get("request_no").textValue());
		// Match mode 3 finds nothing for the same word.
		assertEquals(0, result(s_api.getDenmokuSearch(3, "JOY", "J01", "夏", 3, "", 1)).get("count").asInt());
	}

	@Test
	public void enteredSongAppearsInUserRanking() throws Exception {
		// Registers a user entry, which the user ranking must then list as artist/title.
		s_api.entryRanking("ミドリ", "さくら坂", "user", "test-id");

		List<String> titles = new ArrayList<>();
		for (JsonNode row : result(s_api.getRanking("user"))) {
			titles.add(row.get("artist").textValue() + "/" + row.get("title").textValue());
		}
		assertTrue(titles.contains("ミドリ/さくら坂"));
	}

	@Test
	public void uploadedDataComesBackByCode() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		RecordDaoItem dao = new RecordDaoItem(app);
		Screens.entry(dao, "ミドリ", "さくら坂");
		CommonUtil com = new CommonUtil("TRIAL", "example.karaoke_memo_trial", "test-id");

		// Upload returns 0 and a download by the same code returns 1, writing TESTCODE.km into the
		// cache directory; an unknown code makes the download return 0.
		assertEquals(0, com.uploadData(app, "TESTCODE", "/app/files/migration/"));
		assertEquals(1, com.downloadData(app, "TESTCODE", "/app/files/migration/"));
		// The archive's KMTBA1.tsv entry is Shift-JIS text that must contain the seeded title.
		try (ZipFile zip = new ZipFile(new File(app.getCacheDir(), "TESTCODE.km"))) {
			ZipEntry songs = zip.getEntry("KMTBA1.tsv");
			assertNotNull(songs);
			assertTrue(new String(zip.getInputStream(songs).readAllBytes(), "Shift-JIS").contains("さくら坂"));
		}
		assertEquals(0, com.downloadData(app, "NOSUCHCD", "/app/files/migration/"));
	}
}

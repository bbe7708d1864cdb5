/*
 * Registers two songs through api under another user id, opens the ranking screen and clicks every
 * ranking button. For each one it waits for the background load to finish before checking that
 * rows appeared. The first row of the last ranking is then tapped and confirmed. That must add the
 * song to the local database and send an entry to the server, which shows up in the entries log.
 */
package activity;

import static activity.Screens.dialog;
import static activity.Screens.press;
import static activity.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.api;
import systemdb.RecordDaoItem;

/**
 * ランキング画面：代役サーバーが受けた登録から集計した順位を表示し、登録する
 */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

	@Test
	public void eachRankingLoadsAndRankedSongIsRegistered() throws Exception {
		RecordDaoItem dao = new RecordDaoItem(RuntimeEnvironment.getApplication());
		// Called before any other DAO use, as Screens.entry also does.
		dao.getSystemData();
		// Entries from a separate user id give the server rankings rows to return.
		api l_api = new api("TRIAL", "example.karaoke_memo_trial", "other-user");
		l_api.entryManual("青空ガールズ", "はじまりの朝", "other-user");
		l_api.entryManual("ハツネ電子", "電子の歌姫", "other-user");
		RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.ranking_list);

		for (int id : new int[]{R.id.btn_ranking_week, R.id.btn_ranking_month, R.id.btn_ranking_year,
				R.id.btn_ranking_burst, R.id.btn_ranking_animation, R.id.btn_ranking_vocaloid, R.id.btn_ranking_total}) {
			activity.findViewById(id).performClick();
			// A load counts as done once no footer remains and the adapter has rows; waitUntil
			// stops after about 30 seconds and the next assert then fails.
			waitUntil(() -> list.getFooterViewsCount() == 0 && list.getAdapter().getCount() > 0);
			assertTrue(list.getAdapter().getCount() > 0);
		}
		// Layout creates the row views; the first child then shows rank "1" and the artist and
		// title to register.
		Screens.layout(list);
		assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.ranking_list_seq)).getText().toString());
		String artist = ((TextView) list.getChildAt(0).findViewById(R.id.ranking_list_artist_name)).getText().toString();
		String title = ((TextView) list.getChildAt(0).findViewById(R.id.ranking_list_music_name)).getText().toString();

		// The tap asks for confirmation with a message naming the title; the positive button
		// registers the song.
		Screens.tap(list, 0);
		assertTrue(String.valueOf(shadowOf(dialog()).getMessage()).contains(title));
		press(DialogInterface.BUTTON_POSITIVE);
		// A non-empty overlap check means the artist and title now exist locally.
		assertNotEquals("", dao.getMusicOverlapCheck(artist, title));
		// The entry is sent in the background with type user, so the log is polled before the
		// final check.
		String entry = "\"music\":\"" + title + "\",\"type\":\"user\"";
		waitUntil(() -> Screens.log("entries").contains(entry));
		assertTrue(Screens.log("entries").contains(entry));
	}
}

/*
 * Checks that saved models come back unchanged through JSON text, and that malformed text is
 * rejected.
 */
package cn.torlefen.c1.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.junit.Test;

public class SavedStateTest {

	@Test
	public void userAndResultComeBackThroughJson() throws Exception {
		OUser user = new OUser();
		user.name = "飞天忍者1234";
		user.setTipNum(7);
		user.thanIds = new ArrayList<Integer>(Arrays.asList(0, 2));
		user.bestScore = 42;
		user.hasBuyFrist = true;
		OUser loaded = new OUser();
		// Round trip through the string form, the same way a save would be made.
		loaded.unserializeWithException(user.serialize().toString());
		assertEquals("飞天忍者1234", loaded.name);
		assertEquals(7, loaded.getTipNum());
		assertEquals(Arrays.asList(0, 2), loaded.thanIds);
		assertEquals(42, loaded.bestScore);
		assertEquals(true, loaded.hasBuyFrist);
		// uuid was null, so it was never written and stays null after loading.
		assertNull(loaded.uuid);

		OUserResult result = new OUserResult();
		result.setScore(1234);
		// The stored score field differs from the plain score, while both its JSON form and
		// getScore give 1234.
		assertNotEquals(1234, result.score);
		assertEquals(1234, result.serialize().getInt("score"));
		OUserResult back = new OUserResult();
		back.unserializeWithException(result.serialize().toString());
		assertEquals(1234, back.getScore());
		assertEquals(result.score, back.score);
	}

	@Test(expected = JSONException.class)
	public void brokenSaveThrows() throws Exception {
		// The unterminated object fails to parse and raises JSONException.
		new OUser().unserializeWithException("{name:");
	}
}

/*
 * One game result as a JsonModel. The score field always holds an encoded value: setScore encodes
 * it and getScore decodes it. Loading re-encodes the value read from JSON, and saving writes the
 * decoded score, so the JSON carries the plain score.
 */
package cn.torlefen.c1.vo;

import cn.bravelin.engine.core.JsonModel;
import org.json.JSONException;
import org.json.JSONObject;
import org.andengine.util.debug.Debug;

public class OUserResult extends JsonModel {

	public int score;
	public int tipTimes;
	public int reliveTimes;
	public long startTime;
	public long endTime;
	public int thanId;
	
	public int getScore() {
		return decode(score);
	}

	public void setScore(int score) {
		this.score = encode(score);
	}

	public OUserResult(){
		setScore(0);
	}
	
	@Override
	public void unserialize(JSONObject json) {
		super.unserialize(json);
		// After the base call, score holds the value read from JSON, so it is passed back through
		// setScore to store it in encoded form.
		setScore(score);
	}

	@Override
	public JSONObject serialize() {
		JSONObject json = super.serialize();
		try {
			json.put("score", getScore());
		} catch (JSONException e) {
			Debug.d("OUserItem::serialize>>" + e);
		}
		return json;
	}
	
}

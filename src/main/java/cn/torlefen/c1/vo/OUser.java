/*
 * Player profile as a JsonModel with public fields. tipNum gets explicit handling: the getter and
 * setter wrap the field, loading re-applies it through the setter, and saving writes it under its
 * own key.
 */
package cn.torlefen.c1.vo;

import java.util.ArrayList;

import cn.bravelin.engine.core.JsonModel;
import org.json.JSONException;
import org.json.JSONObject;
import org.andengine.util.debug.Debug;

public class OUser extends JsonModel {
	
	public String name;
	public String uuid;
	public boolean hasSound;
	public boolean hasBuyFrist;
	public int currentThanId;
	public ArrayList<Integer> thanIds;
	public int uid;
	
	public long lastLoginTime;
	
	public int bestScore;
	
	public int tipNum;
	
	public int getTipNum() {
		return tipNum;
	}

	public void setTipNum(int tipNum) {
		this.tipNum = tipNum;
	}

	public OUser(){
		setTipNum(0);
	}
	
	@Override
	public void unserialize(JSONObject json) {
		super.unserialize(json);
		// Runs after the base class fills the fields, so the loaded tipNum passes through the
		// setter.
		setTipNum(tipNum);
	}

	@Override
	public JSONObject serialize() {
		JSONObject json = super.serialize();
		try {
			// Writes tipNum explicitly over whatever the base serializer produced; on a
			// JSONException the error is only logged and the JSON is still returned.
			json.put("tipNum", getTipNum());
		} catch (JSONException e) {
			Debug.d("OUserItem::serialize>>" + e);
		}
		return json;
	}
	
}

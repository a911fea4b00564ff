/*
 * Turns a subclass's public instance fields, found by reflection, into a JSONObject and back,
 * matched by field name. Each field is handled on its own, so a failure is logged and the
 * remaining fields still go through. encode and decode are a reversible scramble for int values:
 * XOR with a fixed key and then a 7-bit left rotation, undone by rotating right and XORing again.
 */
package cn.bravelin.engine.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.andengine.util.debug.Debug;

/**
 * A model kept as JSON: its public fields (int, long, float, boolean, String and ArrayList of
 * Integer) go out under their own names and are read back the same way.
 */
public class JsonModel {
	private static final int KEY = 0x5F3759DF;

	public JSONObject serialize() {
		JSONObject json = new JSONObject();
		for (Field field : getClass().getFields()) {
			try {
				if (!Modifier.isStatic(field.getModifiers())) {
					Object value = field.get(this);
					// A null field is put as null, which JSONObject treats as removing the key, so
					// that field is left out of the output.
					json.put(field.getName(), value instanceof ArrayList ? new JSONArray((ArrayList<?>) value) : value);
				}
			} catch (Exception e) {
				Debug.d("JsonModel::serialize>>" + e);
			}
		}
		return json;
	}

	public void unserialize(JSONObject json) {
		for (Field field : getClass().getFields()) {
			String name = field.getName();
			Class<?> type = field.getType();
			try {
				// A key missing from the JSON leaves the field at its current value, and field
				// types not listed below are skipped.
				if (Modifier.isStatic(field.getModifiers()) || !json.has(name)) {
					continue;
				} else if (type == int.class) {
					field.setInt(this, json.getInt(name));
				} else if (type == long.class) {
					field.setLong(this, json.getLong(name));
				} else if (type == float.class) {
					field.setFloat(this, (float) json.getDouble(name));
				} else if (type == boolean.class) {
					field.setBoolean(this, json.getBoolean(name));
				} else if (type == String.class) {
					field.set(this, json.getString(name));
				} else if (type == ArrayList.class) {
					JSONArray array = json.getJSONArray(name);
					ArrayList<Integer> list = new ArrayList<Integer>();
					for (int i = 0; i < array.length(); i++) {
						list.add(array.getInt(i));
					}
					field.set(this, list);
				}
			} catch (Exception e) {
				Debug.d("JsonModel::unserialize>>" + e);
			}
		}
	}

	/**
	 * Malformed text throws here before any field is set, while errors on single fields are still
	 * only logged.
	 */
	public void unserializeWithException(String data) throws JSONException {
		unserialize(new JSONObject(data));
	}

	public static int encode(int value) {
		return Integer.rotateLeft(value ^ KEY, 7);
	}

	public static int decode(int value) {
		return Integer.rotateRight(value, 7) ^ KEY;
	}
}

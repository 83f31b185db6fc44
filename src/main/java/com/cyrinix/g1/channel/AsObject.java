/*
 * Wraps one JSON object behind chainable setters and lenient getters, so callers never handle
 * JSONException. Each put stores a value and returns the same wrapper. Each get reads a key, and
 * any failure is printed and replaced by a default.
 */
package com.cyrinix.g1.channel;

import org.json.JSONException;
import org.json.JSONObject;

public class AsObject {
	/**
	 * Created in the constructor and changed in place by every put. Subclasses can reach it
	 * directly.
	 */
	protected JSONObject obj;
	
	public AsObject() {
		this.obj = new JSONObject();
	}
	
	public AsObject put(String name, boolean value) {
		try {
			obj.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	
	/**
	 * A NaN or infinite value makes the JSON put throw, so the key is simply left unset.
	 */
	public AsObject put(String name, double value) {
		try {
			obj.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	
	public AsObject put(String name, int value) {
		try {
			obj.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	
	public AsObject put(String name, long value) {
		try {
			obj.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	
	public AsObject put(String name, Object value) {
		try {
			obj.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	
	public String toString() {
		return obj.toString();
	}
	
	/**
	 * A missing key or a value of the wrong type yields false here, 0 in the numeric getters and
	 * an empty string in getString.
	 */
	public boolean getBoolean(String name) {
		boolean value = false;
		try {
			value = obj.getBoolean(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	public double getDouble(String name) {
		double value = 0;
		try {
			value = obj.getDouble(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	public int getInt(String name) {
		int value = 0;
		try {
			value = obj.getInt(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	public long getLong(String name) {
		long value = 0;
		try {
			value = obj.getLong(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	public String getString(String name) {
		String value = "";
		try {
			value = obj.getString(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return value;
	}
}

/*
 * Converts org.json arrays into Java lists or int arrays, with a caller-supplied mapper turning
 * each object entry into a value.
 */
package com.lantevik.mianliao.net;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
	public interface JsonObjectMapper<T> {
		public T map(JSONObject o);
	}

	public static <T> ArrayList<T> parseObjectArray(JSONArray array,
			JsonObjectMapper<T> mapper) {
		ArrayList<T> a = new ArrayList<T>();
		final int N = array == null ? 0 : array.length();
		for (int i = 0; i < N; ++i) {
			// optJSONObject yields null for entries that are not objects, so the mapper must
			// accept null, and any null result is skipped.
			T obj = mapper.map(array.optJSONObject(i));
			if (obj != null) {
				a.add(obj);
			}
		}
		return a;
	}

	public static ArrayList<String> parseStringArray(JSONArray array) {
		ArrayList<String> a = new ArrayList<String>();
		final int N = array == null ? 0 : array.length();
		for (int i = 0; i < N; ++i) {
			String obj = array.optString(i);
			if (obj != null) {
				a.add(obj);
			}
		}
		return a;
	}

	public static int[] parseIntArray(JSONArray array) {
		final int N = array == null ? 0 : array.length();
		// Null or empty input returns null rather than an empty array, so callers must check for
		// it.
		int[] a = N > 0 ? new int[N] : null;
		for (int i = 0; i < N; ++i) {
			a[i] = array.optInt(i);
		}
		return a;
	}
}

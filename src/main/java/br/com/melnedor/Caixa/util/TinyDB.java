package br.com.melnedor.Caixa.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Values and lists of bo.CaixaBO in the app's default preferences. A list is kept as a JSON array;
 * absent values read as 0, false, "" and an empty list.
 */
public class TinyDB {
    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public ArrayList<String> getList(String key) {
        ArrayList<String> list = new ArrayList<>();
        JSONArray array = getArray(key);
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public void putList(String key, ArrayList<String> list) {
        preferences.edit().putString(key, new JSONArray(list).toString()).apply();
    }

    public ArrayList<Boolean> getListBoolean(String key) {
        ArrayList<Boolean> list = new ArrayList<>();
        JSONArray array = getArray(key);
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optBoolean(i));
        }
        return list;
    }

    public void putListBoolean(String key, ArrayList<Boolean> list) {
        preferences.edit().putString(key, new JSONArray(list).toString()).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    private JSONArray getArray(String key) {
        try {
            return new JSONArray(preferences.getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}

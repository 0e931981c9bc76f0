/* Stand-in written for this project: the com.boontaran helper library cannot be had. */
package com.boontaran;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Saved values in the libGDX Preferences of the given name. With an Encryptor, each int is saved
 * with a check value beside it, and an int whose check does not match reads as its default.
 */
public class DataManager {
	private final Preferences prefs;
	private Encryptor encryptor;

	public DataManager(String prefName) {
		prefs = Gdx.app.getPreferences(prefName);
	}

	public void setEncryptor(Encryptor encryptor) {
		this.encryptor = encryptor;
	}

	public int getInt(String key, int defValue) {
		if (!prefs.contains(key)) return defValue;
		int value = prefs.getInteger(key, defValue);
		if (encryptor != null && !check(key, value).equals(prefs.getString(key + "_c", ""))) return defValue;
		return value;
	}

	public void saveInt(String key, int value) {
		prefs.putInteger(key, value);
		if (encryptor != null) prefs.putString(key + "_c", check(key, value));
		prefs.flush();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		prefs.putBoolean(key, value);
		prefs.flush();
	}

	public void clear() {
		prefs.clear();
		prefs.flush();
	}

	private String check(String key, int value) {
		return encryptor.encrypt(value, key.hashCode());
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}

/*
 * Static helpers over the app's default SharedPreferences, held in one shared field that is filled
 * lazily from a given context or from the application. Values go in and out by runtime type:
 * putValue picks the typed setter from the value's class, and getValue picks the getter from the
 * default's class. Every write commits synchronously before returning.
 */
package com.telvolor.simperbackup.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import calranix.deletedcontacts.contactsrecovery.MainApplication;

public class Prefs {
	/**
	 * Null until InitPreference runs; the put and get helpers fill it on first use, but contain
	 * does not.
	 */
	private static SharedPreferences preferences = null;

	/**
	 * Can be called directly to set up the instance ahead of contain.
	 */
	public static void InitPreference(Context context) {

		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean contain(String Key) {
		return preferences.contains(Key);
	}

	/**
	 * The typed Put and Get pairs are private and assume the instance is set; commit writes to
	 * disk before returning, and its result is dropped.
	 */
	private static void Put(String Key, int Value) {
		preferences.edit().putInt(Key, Value).commit();
	}

	private static int Get(String Key, int DefaultValue) {
		return preferences.getInt(Key, DefaultValue);
	}

	private static void Put(String Key, long Value) {
		preferences.edit().putLong(Key, Value).commit();
	}

	private static long Get(String Key, long DefaultValue) {
		return preferences.getLong(Key, DefaultValue);
	}

	private static void Put(String Key, String Value) {
		preferences.edit().putString(Key, Value).commit();
	}

	private static String Get(String Key, String DefaultValue) {
		return preferences.getString(Key, DefaultValue);
	}

	private static void Put(String Key, boolean Value) {
		preferences.edit().putBoolean(Key, Value).commit();
	}

	private static boolean Get(String Key, boolean DefaultValue) {
		return preferences.getBoolean(Key, DefaultValue);
	}

	private static void Put(String Key, float Value) {
		preferences.edit().putFloat(Key, Value).commit();
	}

	private static float Get(String Key, float DefaultValue) {
		return preferences.getFloat(Key, DefaultValue);
	}

	/**
	 * Any other type, such as Double or a byte array, or a null value, writes nothing and raises
	 * no error.
	 */
	public static void putValue(String Key, Object Value, Context context) {
		if(preferences == null) {
			InitPreference(context);
		}
		if (Value instanceof Float) {
			preferences.edit().putFloat(Key, (Float) Value).commit();
		} else if (Value instanceof Long) {
			preferences.edit().putLong(Key, (Long) Value).commit();
		} else if (Value instanceof Integer) {
			preferences.edit().putInt(Key, (Integer) Value).commit();
		} else if (Value instanceof String) {
			preferences.edit().putString(Key, (String) Value).commit();
		} else if (Value instanceof Boolean) {
			preferences.edit().putBoolean(Key, (Boolean) Value).commit();
		}
	}

	/**
	 * Same as above, but falls back to the application object from MainApplication when the
	 * instance is unset.
	 */
	public static void putValue(String Key, Object Value) {
		if(preferences == null) {
			InitPreference(MainApplication.getApplication());
		}
		if (Value instanceof Float) {
			preferences.edit().putFloat(Key, (Float) Value).commit();
		} else if (Value instanceof Long) {
			preferences.edit().putLong(Key, (Long) Value).commit();
		} else if (Value instanceof Integer) {
			preferences.edit().putInt(Key, (Integer) Value).commit();
		} else if (Value instanceof String) {
			preferences.edit().putString(Key, (String) Value).commit();
		} else if (Value instanceof Boolean) {
			preferences.edit().putBoolean(Key, (Boolean) Value).commit();
		}
	}
	
	/**
	 * T comes from the caller's assignment and the cast to it is unchecked here, so reading a
	 * String default into an Integer variable throws ClassCastException at the caller, outside
	 * this catch.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getValue(String key, @NonNull Object defaultValue, Context context) {
		if(preferences == null) {
			InitPreference(context);
		}
		try {
			// The type of defaultValue picks the getter. If the stored value has another type,
			// SharedPreferences throws ClassCastException and this returns the default.
			// For example, an int stored under the key read with 0L gives 0L.
			if (defaultValue instanceof String) {
				return (T) defaultValue.getClass().cast(Get(key, (String) defaultValue));
			} else if (defaultValue instanceof Long) {
				return (T) defaultValue.getClass().cast(Get(key, (Long) defaultValue));

			} else if (defaultValue instanceof Integer) {
				return (T) defaultValue.getClass().cast(Get(key, (Integer) defaultValue));
			} else if (defaultValue instanceof Float) {
				return (T) defaultValue.getClass().cast(Get(key, (Float) defaultValue));
			} else if (defaultValue instanceof Boolean) {
				return (T) defaultValue.getClass().cast(Get(key, (Boolean) defaultValue));
			}
		} catch (ClassCastException e) {
			return (T) defaultValue;
		}
		// Reached only when the default is none of the five types, such as a Double.
		return null;
	}

	/**
	 * Same lookup as above, initialising from the application object when needed.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getValue(String key, @NonNull Object defaultValue) {
		if(preferences == null) {
			InitPreference(MainApplication.getApplication());
		}
		try {
			if (defaultValue instanceof String) {
				return (T) defaultValue.getClass().cast(Get(key, (String) defaultValue));
			} else if (defaultValue instanceof Long) {
				return (T) defaultValue.getClass().cast(Get(key, (Long) defaultValue));

			} else if (defaultValue instanceof Integer) {
				return (T) defaultValue.getClass().cast(Get(key, (Integer) defaultValue));
			} else if (defaultValue instanceof Float) {
				return (T) defaultValue.getClass().cast(Get(key, (Float) defaultValue));
			} else if (defaultValue instanceof Boolean) {
				return (T) defaultValue.getClass().cast(Get(key, (Boolean) defaultValue));
			}
		} catch (ClassCastException e) {
			return (T) defaultValue;
		}
		return null;
	}
}

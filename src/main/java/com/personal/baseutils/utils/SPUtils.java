/*
 * put and get meet in one private preferences file. put picks the editor method from the value's
 * runtime type, and get picks the reader from the default's type, so a value must be read back
 * with a default of the type it was written with. Values that are neither a String nor a boxed
 * primitive go through serialize and deserialize. Writes use apply, which updates the in-memory
 * copy at once, so a get right after a put sees the new value.
 */
package com.personal.baseutils.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Key-value store over SharedPreferences. Strings, numbers and booleans are kept as such; any
 * other Serializable value (a whole user, for example) is kept as Base64 of its Java serialization.
 */
public class SPUtils {
    private static final String TAG = "SPUtils";
    private static final String FILE_NAME = "share_data";

    /**
     * For example, a Double has no branch of its own, so it is serialized. A get with a null or
     * Double default later returns it through deserialize.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            // A value that is not Serializable fails this cast with ClassCastException before
            // anything is written.
            editor.putString(key, serialize((Serializable) object));
        }
        editor.apply();
    }

    /**
     * The stored value, read as the type of defaultObject; with a null or object default the
     * stored object comes back. A missing key, or an object that no longer reads back, gives
     * defaultObject.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = preferences(context);
        // Without this check, a null default would fall through to deserialize on a missing key. A
        // key stored with a different type than the default makes the typed getters below throw
        // ClassCastException.
        if (!sp.contains(key)) {
            return defaultObject;
        }
        // A String default returns the raw text, so an object stored by put comes back as its
        // Base64 string, not as the object.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // This is reached with a null default or any non-primitive one. The stored value must be a
        // string here.
        Object object = deserialize(sp.getString(key, null));
        return object != null ? object : defaultObject;
    }

    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String serialize(Serializable object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            // NO_WRAP must match the flag that deserialize decodes with.
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // A field that is not Serializable raises NotSerializableException, an IOException,
            // which surfaces here as unchecked.
            throw new IllegalArgumentException("cannot store " + object.getClass().getName(), e);
        }
    }

    private static Object deserialize(String text) {
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            Log.e(TAG, "stored object does not read back", e);
            return null;
        }
    }
}

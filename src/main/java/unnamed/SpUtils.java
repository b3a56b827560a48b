/*
 * Stores strings and serializable objects in one private preferences file. A String is written as
 * is and null removes the key. Any other value becomes Java-serialized bytes, encoded as unwrapped
 * Base64. Each getInstance call builds a new wrapper over the same file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences存取，对象以序列化形式保存
 */
public class SpUtils {
    private static final String FILE_NAME = "ai_baby_family";
    private final SharedPreferences preferences;

    private SpUtils(Context context) {
        // The application context keeps the wrapper from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    /**
     * 保存数据，null 表示删除
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                // A value that cannot be serialized throws here, before apply, so nothing is
                // written for that key.
                throw new IllegalArgumentException("不能保存 " + key, e);
            }
        }
        editor.apply();
    }

    public String getString(String key) {
        // A missing key reads as "" here but as null in getObject, and an object saved with put
        // reads back as its Base64 text.
        return preferences.getString(key, "");
    }

    public Object getObject(String key) {
        String value = preferences.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            return in.readObject();
        } catch (Exception e) {
            // Bad Base64, text that is not a serialized object, or a class that cannot be loaded
            // all give null, just like a missing key.
            return null;
        }
    }
}

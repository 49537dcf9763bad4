/*
 * File cache keyed by strings: a static root set by init points into the app cache directory, and
 * each factory call builds a new ACache on a named subdirectory. Values are stored as UTF-8 text,
 * JSON text via Gson, or Java serialization, and the getter must match the format the value was
 * written in.
 */
package cn.melnetra.android.common.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 文件缓存：每个键一个文件，放在应用缓存目录下的 ACache/&lt;名字&gt; 里。
 * 公共缓存（令牌、当前用户）、按用户分开的缓存和资源缓存各用一个目录。
 * 使用前须调用一次 {@link #init(Context)}。
 */
public class ACache {

    /**
     * Null until init is called; shared by every cache instance.
     */
    private static File rootDir;

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Runs on every construction, so each factory call makes sure the directory exists.
        dir.mkdirs();
    }

    public static void init(Context context) {
        rootDir = new File(context.getApplicationContext().getCacheDir(), "ACache");
    }

    private static ACache get(String name) {
        if (rootDir == null) {
            throw new IllegalStateException("ACache.init(Context) has not been called");
        }
        return new ACache(new File(rootDir, name));
    }

    public static ACache getCommonCache() {
        return get("common");
    }

    public static ACache getUserCache(int userId) {
        return get("user_" + userId);
    }

    public static ACache getResourceCache() {
        return get("resource");
    }

    private File file(String key) {
        // The file name is the key's hashCode as decimal text; a null key throws
        // NullPointerException.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private static byte[] read(File file) {
        if (!file.exists()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            // A single read may return fewer bytes than asked, so reading repeats until the array
            // is full or the stream ends.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void write(String key, byte[] data) {
        // FileOutputStream truncates an existing file, so a put replaces the old value.
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, String value) {
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 列表以 JSON 保存，用 {@link #getList} 按类型读回
     */
    public void put(String key, List<?> value) {
        // A value declared as List resolves to this overload, not the Serializable one, because
        // List itself is not Serializable.
        put(key, new Gson().toJson(value));
    }

    public void put(String key, Serializable value) {
        // Java serialization writes binary data, so only getAsObject gets this value back;
        // getAsString or getByType on this key would not.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有缓存时返回 null
     */
    public String getAsString(String key) {
        byte[] data = read(file(key));
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> T getList(String key, TypeToken<T> type) {
        // Same as getByType; the TypeToken carries the generic type Gson needs, for example new
        // TypeToken<List<String>>(){}.
        return getByType(key, type);
    }

    public <T> T getByType(String key, TypeToken<T> type) {
        String json = getAsString(key);
        return json == null ? null : new Gson().<T>fromJson(json, type.getType());
    }

    public boolean remove(String key) {
        // Returns false when no file exists for the key or it could not be deleted.
        return file(key).delete();
    }
}

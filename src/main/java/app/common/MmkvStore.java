/*
 * Wraps the default MMKV instance as a typed key-value store. The static block fetches that
 * instance once, when the class loads, and throws NullPointerException if it is null, so every use
 * of the class then fails. put chooses an encode overload from the value's runtime type, while
 * reads go through typed decode calls with caller-supplied defaults.
 */
package app.common;

import com.tencent.mmkv.MMKV;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 类功能描述：应用数据持久化
 */
public final class MmkvStore {
    public static MMKV mmkv;

    public static final MmkvStore INSTANCE = new MmkvStore();

    static {
        MMKV defaultMMKV = MMKV.defaultMMKV();
        if(defaultMMKV == null){
            throw new NullPointerException();
        }else{
            mmkv = defaultMMKV;
        }
    }

    private MmkvStore() {
    }

    /**
     * Only Long, Integer, Boolean, Float, Double, String and byte[] values are written; null or
     * any other type leaves the key unchanged. The types don't overlap, so at most one encode runs
     * per call.
     */
    public final void put(@NotNull String key, @Nullable Object value) {
        if (value instanceof Long) {
            mmkv.encode(key, (Long) value);
        }

        if (value instanceof Integer) {
            mmkv.encode(key, (Integer) value);
        }

        if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean) value);
        }

        if (value instanceof Float) {
            mmkv.encode(key, (Float) value);
        }

        if (value instanceof Double) {
            mmkv.encode(key, (Double) value);
        }

        if (value instanceof String) {
            mmkv.encode(key, (String) value);
        }

        if (value instanceof byte[]) {
            mmkv.encode(key, (byte[]) value);
        }

        if (value instanceof Void) {
        }
    }

    public final int getInt(@NotNull String key, int defaultValue) {
        return mmkv.decodeInt(key, defaultValue);
    }

    public final boolean getBoolean(@NotNull String key, boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }

    @NotNull
    public final String getString(@NotNull String key) {
        return getStringOrDefault(key, "");
    }

    @NotNull
    public final String getStringOrDefault(@NotNull String key, @NotNull String defaultValue) {
        String mStr = mmkv.decodeString(key, defaultValue);
        // A null decode result becomes "" rather than the caller's default.
        return mStr != null ? mStr : "";
    }

    /**
     * 删除
     */
    public final void remove(@NotNull String key) {
        mmkv.removeValueForKey(key);
    }
}

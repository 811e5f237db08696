package com.quanerix.cgmblelib.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanerix.cgmblelib.utils.Tool;

/**
 * desc   : SharedPreferences封装
 */

public class BSharedPreferences {
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * The holder creates the instance on the first call, so BApplication's context must be ready
     * by then.
     */
    public static BSharedPreferences getInstance() {
        return SingletonHolder.sInstance;
    }
    private static class SingletonHolder {
        private static BSharedPreferences sInstance = new BSharedPreferences();
    }
    private BSharedPreferences(){
        init(BApplication.getContext());
    }

    /**
     * 初始化SharedPreferences
     * @param context
     */
    public void init(Context context) {
        // The file is named after the app package and is private to the app.
        mSharedPreferences = context.getSharedPreferences(Tool.getAppPackageName(context),
                Context.MODE_PRIVATE);
        // One Editor is shared by every write through this instance.
        mEditor = mSharedPreferences.edit();
    }

    /**
     * data save by value type
     * @param name key
     * @param value value
     * @return boolean
     */
    public boolean saveData(String name, Object value) {
        // Types without their own branch are stored as text. For example, 1.5d becomes "1.5" and
        // null becomes "null".
        if (value instanceof Integer) {
            mEditor.putInt(name, (Integer) value);
        } else if (value instanceof String) {
            mEditor.putString(name, String.valueOf(value));
        } else if (value instanceof Boolean) {
            mEditor.putBoolean(name, (Boolean) value);
        } else if (value instanceof Float) {
            mEditor.putFloat(name, (Float) value);
        } else if (value instanceof Long) {
            mEditor.putLong(name, (Long) value);
        } else {
            mEditor.putString(name, String.valueOf(value));
        }
        // Writes synchronously and returns false if the write fails.
        return mEditor.commit();
    }

    /**
     * data read by string
     * @param name key
     * @return string
     */
    public String getData(String name) {
        // An absent key returns null, not an empty string.
        if (sharedContains(name)) {
            return mSharedPreferences.getString(name, "");
        }
        return null;
    }

    /**
     * data read by int
     * @param name key
     * @return param
     */
    public int getDataInt(String name) {
        // An absent key gives 0.
        if (sharedContains(name)) {
            return mSharedPreferences.getInt(name, -1);
        }
        return 0;
    }
    public int getDataInt(String name,int defalut) {
        if (sharedContains(name)) {
            return mSharedPreferences.getInt(name, defalut);
        }
        return defalut;
    }

    /**
     * data read by Boolean
     * @param name key
     * @return param
     */
    public boolean getDataBoolean(String name) {
        return getDataBoolean(name,false);
    }
    public boolean getDataBoolean(String name,boolean defaultBoolean) {
        if (sharedContains(name)) {
            return mSharedPreferences.getBoolean(name, defaultBoolean);
        }
        return defaultBoolean;
    }

    /**
     * data read by float
     * @param name key
     * @return param
     */
    public float getDataFloat(String name) {
        if (sharedContains(name)) {
            return mSharedPreferences.getFloat(name, 0);
        }
        return 0;
    }

    /**
     * data read by long
     * @param name key
     * @return param
     */
    public long getDataLong(String name) {
        // An absent key gives 0, the same as a stored 0.
        if (sharedContains(name)) {
            return mSharedPreferences.getLong(name, 0);
        }
        return 0L;
    }

    /**
     * data delete by key
     * @param name key
     */
    public void removeData(String name) {
        if (sharedContains(name)) {
            mEditor.remove(name);
            mEditor.commit();
        }

    }

    /**
     *Removes all content
     */
    public void removeAll(){
        // Clears every key in this file at once.
        mEditor.clear();
        mEditor.commit();
    }
    /**
     * SharedPreferences is Contains key
     * @param name key
     * @return boolean
     */
    private boolean sharedContains(String name) {
        return mSharedPreferences.contains(name);
    }
}

/*
 * Process-wide LiveData holder for the current PocSetting, created lazily on the first get. It is
 * updated through set, which calls setValue and so must run on the main thread.
 */
package com.quanerix.cgmblelib.database.livedata;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.database.entity.PocSetting;

public class SettingLiveData extends LiveData<PocSetting> {

  private static SettingLiveData sInstance;

  @MainThread
  public static SettingLiveData get() {
    if (sInstance == null) {
      sInstance = new SettingLiveData();
    }
    return sInstance;
  }

  private SettingLiveData() {
  }

  public void set(PocSetting setting) {
    setValue(setting);
  }
}

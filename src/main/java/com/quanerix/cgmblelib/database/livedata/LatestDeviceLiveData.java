/*
 * Process-wide LiveData holder for the most recently recorded PocDevice. Calling set on the shared
 * instance pushes that device to every active observer.
 */
package com.quanerix.cgmblelib.database.livedata;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.database.entity.PocDevice;

public class LatestDeviceLiveData extends LiveData<PocDevice> {

  private SimpleDeviceListener mListener = null;

  public void setListener(SimpleDeviceListener listener) {
    this.mListener = listener;
  }

  private static LatestDeviceLiveData sInstance;

  /**
   * Lazily creates the single instance without any locking, so it depends on being called from the
   * main thread only.
   */
  @MainThread
  public static LatestDeviceLiveData get() {
    if (sInstance == null) {
      sInstance = new LatestDeviceLiveData();
    }
    return sInstance;
  }

  private LatestDeviceLiveData() {
  }

  @Override
  protected void onActive() {
    super.onActive();
  }

  @Override
  protected void onInactive() {
    super.onInactive();
  }

  /**
   * Uses LiveData.setValue, which must run on the main thread.
   */
  public void set(PocDevice device) {
    setValue(device);
  }

  interface SimpleDeviceListener {
    void onDeviceChanged(PocDevice device);
  }

  //最后录入的设备有变化
  public interface LatestDeviceListener {
    void change(PocDevice pocDevice);
  }
}

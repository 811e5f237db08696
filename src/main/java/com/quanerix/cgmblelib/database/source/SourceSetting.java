/*
 * Declares the operations for the settings record, which RepositorySetting implements by
 * forwarding to its data source. Reads come back directly, as LiveData, or through a Consumer.
 */
package com.quanerix.cgmblelib.database.source;

import androidx.lifecycle.LiveData;

import com.quanerix.cgmblelib.database.entity.PocSetting;

import io.reactivex.functions.Consumer;

public interface SourceSetting extends SourceBase {

    long insertSettingIoThread(PocSetting pocSetting);

    void insertSetting(PocSetting pocSetting);

    void updateSetting(PocSetting pocSetting);

    int updateSettingIoThread(PocSetting pocSetting);

    LiveData<PocSetting> getLiveDataSetting();

    PocSetting getSettingIoThread();



    /**
     * Delivers settings to the given consumer instead of returning them.
     */
    void getFlowableSetting(Consumer<PocSetting> consumerSetting);

}

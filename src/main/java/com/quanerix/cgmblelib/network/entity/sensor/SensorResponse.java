package com.quanerix.cgmblelib.network.entity.sensor;

import androidx.annotation.Keep;

import com.quanerix.cgmblelib.network.entity.BaseResponse;

/**
 * Reply to the older sensor upload: the result code and message only.
 */
@Keep
public class SensorResponse extends BaseResponse {
}

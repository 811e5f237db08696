/*
 * Adds no fields to BaseResponse; @Keep shields it from code shrinking.
 */
package com.quanerix.cgmblelib.network.entity.signUp2;

import androidx.annotation.Keep;

import com.quanerix.cgmblelib.network.entity.BaseResponse;

@Keep
public class Registered2Response extends BaseResponse {
}

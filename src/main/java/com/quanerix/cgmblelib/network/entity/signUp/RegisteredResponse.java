/*
 * Adds nothing to BaseResponse; it only gives that response its own type.
 */
package com.quanerix.cgmblelib.network.entity.signUp;

import com.quanerix.cgmblelib.network.entity.BaseResponse;

public class RegisteredResponse extends BaseResponse {
}

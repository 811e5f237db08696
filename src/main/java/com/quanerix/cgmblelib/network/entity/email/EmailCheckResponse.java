/*
 * Wraps the result of a code check. The base response fields come from BaseResponse, and data
 * holds a nested EmailCheckData whose only value is vcToken.
 */
package com.quanerix.cgmblelib.network.entity.email;

import com.quanerix.cgmblelib.network.entity.BaseResponse;

public class EmailCheckResponse extends BaseResponse {

    EmailCheckData data;

    public EmailCheckData getData() {
        return data;
    }

    public void setData(EmailCheckData data) {
        this.data = data;
    }

    /**
     * Prints only data; the fields inherited from BaseResponse are left out.
     */
    @Override
    public String toString() {
        return "EmailCheckResponse{" +
                "data=" + data +
                '}';
    }

    public static class EmailCheckData {
        String vcToken;

        public String getVcToken() {
            return vcToken;
        }

        public void setVcToken(String vcToken) {
            this.vcToken = vcToken;
        }

        @Override
        public String toString() {
            return "EmailCheckData{" +
                    "vcToken='" + vcToken + '\'' +
                    '}';
        }
    }
}

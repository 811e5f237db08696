/*
 * A checked exception carrying an integer code beside the message; toString prints both, so a log
 * keeps the code that getMessage alone would lose.
 */
package com.quanerix.cgmblelib.network;

/**
 * A request failure sorted into one of the CustomException codes, with the original message.
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ApiException{code=" + code + ", message='" + getMessage() + "'}";
    }
}

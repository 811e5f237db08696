/*
 * Maps numeric result codes from the server to localized string resources for display.
 * getEnumErrorNetWork scans the constants in declaration order and falls back to Error0 (code 100)
 * when nothing matches, so 33 gives LOGIN_ERROR_PASSWORD while 999 gives the generic operation
 * error.
 */
package com.quanerix.cgmblelib.network;

import android.content.Context;

import com.quanerix.cgmblelib.R;

public enum EnumErrorNetWork {
    VERIFICATION_CODE_SUCCESS_PHONE(115, R.string.sign_verification_success),
    ACCOUNT_REGISTRATION_SUCCESS(11, R.string.sign_up_success),
    ERROR_FORMAT_EMAIL(12, R.string.error_format_email),
    ERROR_USED_EMAIL(13, R.string.error_sign_up_registered_done_email),
    PASSWORD_CHANGE_SUCCESS(21, R.string.password_reset_success),
    ERROR_NO_EMAIL(22, R.string.error_sign_in_no_email),
    LOGIN_SUCCESS(31, R.string.sign_in_success),
    LOGIN_EMEIL_UNCHECK(32, R.string.error_sign_in_no_check),
    LOGIN_ERROR_PASSWORD(33, R.string.error_password),
    LOGIN_ERROR_NO_PHONE(106, R.string.error_sign_in_no_phone),
    LOGIN_ERROR_UNREGISTERED(107, R.string.error_account_not_registered),
    DATA_UPLOAD_SUCCESS(110, R.string.glucose_upload_success),
    VERIFICATION_CODE_SUCCESS_EMAIL(111, R.string.sign_verification_success),
    LOGIN_ERROR_NO_EMAIL(117, R.string.error_sign_in_no_email),
    Error0(100, R.string.error_operation);

    private int id;
    private int messageId;

    EnumErrorNetWork(int id, int message) {
        this.id = id;
        this.messageId = message;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Enum constants are shared across the whole process, so changing an id here alters every
     * later lookup; if two constants end up with the same id, the one declared first wins.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Resolves the text at call time from the given context, so the result follows that context's
     * current locale; codes 111 and 115 resolve to the same string.
     */
    public String getMessage(Context context) {
        return context.getResources().getString(messageId);
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public static EnumErrorNetWork getEnumErrorNetWork(int id) {
        EnumErrorNetWork[] values = EnumErrorNetWork.values();
        for (EnumErrorNetWork value : values) {
            if (id == value.getId()) {
                return value;
            }
        }
        return Error0;
    }

    @Override
    public String toString() {
        // Prints the raw resource integer, not the resolved text.
        return "enumUnit" +
                "{id=" + id +
                ", unit=" + '\'' + messageId + '\'' +
                '}';
    }
}

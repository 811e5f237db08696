/*
 * Checks whether a string is an 11-digit mainland mobile number, trying one prefix regex for each
 * carrier in turn and accepting the first match.
 */
package com.quanerix.cgmblelib.utils;

import java.util.regex.Pattern;

/**
 * Phone number check tool.
 * 手机号验证
 */
public class PhoneNumberCheckTools {

    private static class SingletonInstance {
        private static final PhoneNumberCheckTools INSTANCE = new PhoneNumberCheckTools();

    }

    public static PhoneNumberCheckTools getInstance() {
        return PhoneNumberCheckTools.SingletonInstance.INSTANCE;
    }

    /**
     * 验证手机号
     *
     * @param mobile 手机号
     * @return boolean
     */
    public boolean check(String mobile) {
        // Length is checked on the trimmed string, but the regexes get the raw string and use
        // matches(), which needs the whole input to match. So " 13800000000" passes the length
        // check and then fails every pattern.
        if (mobile != null && !mobile.trim().isEmpty() && mobile.trim().length() == 11) {
            if (checkChinaMobile(mobile)) {
                return true;
            } else if (checkChinaUnicom(mobile)) {
                return true;
            } else if (checkChinaTelecom(mobile)) {
                return true;
            } else if (checkChinaBroadcastingNetwork(mobile)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 中国移动
     *
     * @param mobile 手机号
     * @return boolean
     */
    private boolean checkChinaMobile(String mobile) {
        // Each branch makes 11 digits: a three-digit prefix plus 8 digits, or a four-digit 170x
        // prefix plus 7 digits.
        String regex = "(13[4-9]|14[7-8]|15[0-2,7-9]|165|178|18[2-4,7-8]|19[5,7,8])\\d{8}|170[3,5,6]\\d{7}";
        return Pattern.compile(regex).matcher(mobile).matches();
    }

    /**
     * 中国联通
     *
     * @param mobile 手机号
     * @return boolean
     */
    private boolean checkChinaUnicom(String mobile) {
        String regex = "(13[0-2]|14[5,6]|15[5-6]|16[6-7]|17[1,5,6]|18[5,6]|196)\\d{8}|170[4,7-9]\\d{7}";
        return Pattern.compile(regex).matcher(mobile).matches();
    }

    /**
     * 中国电信
     *
     * @param mobile 手机号
     * @return boolean
     */
    private boolean checkChinaTelecom(String mobile) {
        // 174 numbers have a four-digit prefix from 1740 to 1745, followed by 7 digits.
        String regex = "(133|149|153|162|17[3,7]|18[0,1,9]|19[0,1,3,9])\\d{8}|(170[0-2]|174[0-5])\\d{7}";
        return Pattern.compile(regex).matcher(mobile).matches();
    }

    /**
     * 中国广电
     *
     * @param mobile 手机号
     * @return boolean
     */
    private boolean checkChinaBroadcastingNetwork(String mobile) {
        // Any 192 prefix followed by eight digits; each check compiles its pattern again on every
        // call.
        String regex = "192\\d{8}";
        return Pattern.compile(regex).matcher(mobile).matches();
    }
}

/*
 * Defines the string codes written as user-action log entries, grouped by numeric prefix, with _1
 * and _2 suffixes marking paired outcomes such as OK and cancel or enter and exit. Codes
 * containing %s, %d or %f are templates that must be filled through getFormatLog, which hands them
 * to String.format; plain codes pass through unchanged. The logType annotation lets lint restrict
 * getFormatLog's first argument to these constants.
 */
package com.quanerix.cgmblelib.log;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Log type
 */

public class LogList {
    public static final String CONNECT_DISCONNECT = "001";
    public static final String BLUETOOTH_OFF = "030";
    public static final String BLUETOOTH_OK = "031_1";
    public static final String BLUETOOTH_CANCEL = "031_2";
    public static final String BLUETOOTH_ON = "032";

    public static final String CONNECT_RECONNECT_CLICK = "002_1";
    public static final String CONNECT_RECONNECT_AUTO = "002_2";
    public static final String CONNECT_CONNECT = "003";

    public static final String BLUETOOTH_FAIL = "004";
    /**
     * Filled with %s, so any object works and its toString follows the prefix: an argument of 12
     * gives "005_12".
     */
    public static final String DATA_PULL = "005_%s";
    public static final String DATA_PULL_END = "006";
    public static final String DATA_PUSH = "007_%s";
    /**
     * %f prints six decimals in the default locale, so 5.6 becomes "008_5.600000", and a locale
     * with a decimal comma would give "008_5,600000"; passing an Integer throws
     * IllegalFormatConversionException.
     */
    public static final String BG_INPUT = "008_%f";
    /**
     * %d needs an integral argument such as an int or long: 3 gives "009_3", while a Double throws
     * IllegalFormatConversionException.
     */
    public static final String EVENT_INPUT = "009_%d";
    public static final String HR_CLICK = "011_%d";

    /**
     * The 010 family continues further down with UNBIND_FORCE, UNBIND_RESET and UNBIND_UNPAIRED
     * (010_1 to 010_3), so check both places before adding a 010 code.
     */
    public static final String UNBIND_G12 = "010_4";
    public static final String UNBIND_CONTINUE_ABRUPT = "010_5";
    public static final String UNBIND_CONTINUE_CURRENT = "010_6";

    public static final String CONNECT_SCAN_AUTO = "042";
    /**
     * Takes two floating values, high then low: 10.0 and 3.9 give "012_H10.000000_L3.900000".
     * Supplying only one argument throws MissingFormatArgumentException.
     */
    public static final String SETTING_LIMIT = "012_H%f_L%f";
    public static final String SETTING_ALARM = "013_%d";
    /**
     * Takes two integer arguments: 5 and 1 give "013_1_5_1". SETTING_ALARM formatted with 1 yields
     * "013_1", the same leading text.
     */
    public static final String SETTING_ALARM_RING = "013_1_%d_%d";
    public static final String SETTING_FORECAST = "013_2_%d_%d";
    // 报警切换（解除报警）确定
    public static final String SETTING_ALARM_OFF_OK = "014_1";
    // 报警切换（解除报警）取消
    public static final String SETTING_ALARM_OFF_CANCEL = "014_2";
    public static final String SETTING_UNIT = "015_%d";
    public static final String BROADCAST_OK = "016_1";
    public static final String BROADCAST_CANCEL = "016_2";
    public static final String BROADCAST_APS = "017_%d";
    // 帮助页进入
    public static final String HELP_IN = "018_1";
    // 帮助页退出
    public static final String HELP_OUT = "018_2";
    // 帮助页流程点击
    public static final String HELP_OK = "018_3";
    // 关于页进入
    public static final String ABOUT_IN = "019_1";
    // 关于页退出
    public static final String ABOUT_OUT = "019_2";
    // 历史页进入
    public static final String HISTORY_CLICK = "020_1";
    // 历史页退出
    public static final String HISTORY_OUT = "020_2";

    public static final String SELECT_TRANSMITTER = "021_%s";

    public static final String SELECT_DATE = "022_%s";
    // AGP报告生成
    public static final String EXPORT_CLICK = "023";
    public static final String SHARE_CLICK = "024";
    // AGP分享 给...确定发送
    public static final String SHARE_OK = "025_1";
    // AGP分享 给...(退出)选择
    public static final String SHARE_CANCEL = "025_2";
    public static final String EVERYDAY_CLICK = "026_1";
    // 父页面退出
    public static final String EVERYDAY_OUT = "026_2";
    public static final String REPORT_CLICK = "027_1";
    // 父页面退出
    public static final String REPORT_OUT = "027_2";
    public static final String REPORT_AGP_CLICK = "028_1";
    // 父页面退出
    public static final String REPORT_AGP_OUT = "028_2";
    // 点击发射器图标
    public static final String TRANSMITTER_CLICK = "029";
    public static final String TRANSMITTER_OFF = "033";
    // 点击"更强连接"开始连接
    public static final String TRANSMITTER_FORCE = "034";
    // 解绑确定
    public static final String UNBIND_OK = "035_1";
    // 解绑取消
    public static final String UNBIND_CANCEL = "035_2";
    public static final String UNBIND_FORCE = "010_1";
    public static final String UNBIND_RESET = "010_2";
    // "仍然解绑"
    public static final String UNBIND_UNPAIRED = "010_3";

    public static final String ALERT_HYPERGLYCEMIA_OK = "036_1";
    public static final String ALERT_HYPERGLYCEMIA_CANCEL = "036_2";
    public static final String ALERT_HYPOGLYCEMIA_OK = "037_1";
    public static final String ALERT_HYPOGLYCEMIA_CANCEL = "037_2";
    public static final String ALERT_BG_OK = "038_1";
    public static final String ALERT_BG_CANCEL = "038_2";
    public static final String ALERT_SILENCE_OK = "039_1";
    public static final String ALERT_SILENCE_CANCEL = "039_2";
    public static final String ALERT_ABNORMAL_OK = "040_1";
    public static final String ALERT_ABNORMAL_CANCEL = "040_2";
    public static final String ALERT_RECOVERY = "041";

    public static final String NET_CLICK = "043_1";
    public static final String NET_OUT = "043_2";
    /**
     * Shares the 043 prefix with NET_CLICK and NET_OUT, so formatting it with "1" or "2" produces
     * exactly those two codes.
     */
    public static final String NET_SELECT_DATE = "043_%s";


    /**
     * Lists the constants declared above; a new code left out of this list makes lint flag
     * getFormatLog calls that pass it.
     */
    @StringDef({CONNECT_DISCONNECT, BLUETOOTH_OK, BLUETOOTH_CANCEL,
            BLUETOOTH_OFF, BLUETOOTH_ON, CONNECT_RECONNECT_CLICK, CONNECT_RECONNECT_AUTO, CONNECT_CONNECT,
            BLUETOOTH_FAIL, DATA_PULL, DATA_PULL_END, DATA_PUSH, BG_INPUT, EVENT_INPUT,
            UNBIND_G12, UNBIND_CONTINUE_ABRUPT, UNBIND_CONTINUE_CURRENT, CONNECT_SCAN_AUTO,
            SETTING_LIMIT, SETTING_ALARM, SETTING_ALARM_RING, SETTING_FORECAST, SETTING_ALARM_OFF_OK,
            SETTING_ALARM_OFF_CANCEL, SETTING_UNIT, BROADCAST_OK, BROADCAST_CANCEL,
            BROADCAST_APS, HELP_IN, HELP_OUT, HELP_OK, ABOUT_IN, ABOUT_OUT, HISTORY_CLICK, HISTORY_OUT,
            SELECT_TRANSMITTER, SELECT_DATE, EXPORT_CLICK, SHARE_CLICK, SHARE_OK, SHARE_CANCEL,
            EVERYDAY_CLICK, EVERYDAY_OUT, REPORT_CLICK, REPORT_OUT, REPORT_AGP_CLICK, REPORT_AGP_OUT,
            TRANSMITTER_CLICK, TRANSMITTER_OFF, TRANSMITTER_FORCE, UNBIND_OK, UNBIND_CANCEL,
            UNBIND_FORCE, UNBIND_RESET, UNBIND_UNPAIRED, ALERT_HYPERGLYCEMIA_OK, ALERT_HYPERGLYCEMIA_CANCEL,
            ALERT_HYPOGLYCEMIA_OK, ALERT_HYPOGLYCEMIA_CANCEL, ALERT_BG_OK, ALERT_BG_CANCEL,
            ALERT_SILENCE_OK, ALERT_SILENCE_CANCEL, ALERT_ABNORMAL_OK, ALERT_ABNORMAL_CANCEL,
            ALERT_RECOVERY, NET_CLICK, NET_OUT, NET_SELECT_DATE, HR_CLICK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface logType {
    }

    /**
     * The annotation is dropped at compile time, so at runtime any string is accepted and treated
     * as a format pattern. Extra arguments are ignored, and a literal % in a code would need to be
     * written as %%.
     */
    public static String getFormatLog(@logType String log, Object... object) {
        return String.format(log, object);
    }
}

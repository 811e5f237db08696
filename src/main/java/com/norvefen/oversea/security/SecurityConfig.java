/*
 * Holds only constant lookup tables and no logic; the checks that read them decide what a match
 * means. Each array is one category: emulator hardware strings, files and packages, accepted
 * installer sources, instrumentation files and listening ports, process names, reflection classes,
 * and class-name prefixes of hooking frameworks. An added entry only widens the search, but it
 * must keep the form its check compares, for example lowercase for the Build and process tests.
 */
package com.norvefen.oversea.security;

/**
 * Lists the environment checks of AntiReverseUtils and AppSecurityManager look for. Entries are
 * matched as substrings; DEBUG_TOOLS entries are lowercase because process names are lowercased
 * before the test, and FRIDA_PORTS are the hex port fields of /proc/net/tcp.
 */
public final class SecurityConfig {

    private SecurityConfig() {
    }

    // Matched against the lowercased Build model, manufacturer, hardware, product and board.
    public static final String[] EMULATOR_SIGNATURES = {
            "goldfish", "ranchu", "sdk_gphone", "google_sdk", "emulator", "android sdk built for",
            "genymotion", "vbox86", "nox", "ttvm", "andy", "droid4x", "bluestacks"
    };

    /**
     * Absolute file paths rather than lowercased names, so these entries must match the exact file
     * location.
     */
    public static final String[] EMULATOR_FILES = {
            "/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/socket/genyd", "/dev/socket/baseband_genyd",
            "/system/bin/nox-prop", "/system/bin/ttVM-prop", "/system/bin/microvirt-prop"
    };

    public static final String[] EMULATOR_PACKAGES = {
            "com.bluestacks.appplayer", "com.bignox.app", "com.microvirt.market", "com.mumu.launcher",
            "com.genymotion.superuser", "com.vphone.launcher", "com.ldmnq.launcher3"
    };

    // Installer package names accepted as official sources.
    public static final String[] LEGITIMATE_INSTALLERS = {
            "com.android.vending", "com.google.android.packageinstaller", "com.android.packageinstaller"
    };

    public static final String[] FRIDA_FILES = {
            "/data/local/tmp/frida-server", "/data/local/tmp/re.frida.server",
            "/data/local/tmp/frida-agent.so", "/system/lib/libfrida-gadget.so"
    };

    // 27042 and 27043, the default Frida ports, as they appear in /proc/net/tcp.
    public static final String[] FRIDA_PORTS = {":69A2", ":69A3"};

    /**
     * Kept lowercase to match the lowercased process names; an entry with capitals here would
     * never match.
     */
    public static final String[] DEBUG_TOOLS = {
            "frida", "gdbserver", "lldb-server", "android_server", "strace", "xposed"
    };

    public static final String[] SUSPICIOUS_REFLECTION_CLASSES = {
            "java.lang.reflect.Method", "java.lang.reflect.Constructor", "java.lang.reflect.Proxy"
    };

    /**
     * Package prefixes rather than full class names, so one substring entry covers every class
     * beneath it.
     */
    public static final String[] HOOK_FRAMEWORK_CLASSES = {
            "de.robv.android.xposed", "com.saurik.substrate", "com.swift.sandhook", "top.canyie.pine",
            "me.weishu.epic", "re.frida"
    };
}

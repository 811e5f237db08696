/*
 * Static checks of the runtime environment and of the app itself, each returning a boolean, plus a
 * helper that ends the current process. Most checks compare device state with lists in
 * SecurityConfig: build strings, file paths, package names, ports and process names. Each check
 * catches its own failures and picks its own default: some count an exception as a threat and
 * others as clear. performSecurityCheck chains five of the checks and stops at the first hit.
 */
package com.norvefen.oversea.security;

import app.core.AppLogger;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class AntiReverseUtils {
    private static final String TAG = "AntiReverseUtils";

    /**
     * 检测是否在调试模式
     */
    public static boolean isDebuggerConnected() {
        // True if a debugger is attached now or the process is waiting for one.
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }

    /**
     * 检测Hook框架
     */
    public static boolean isXposedInstalled() {
        // The thrown and caught exception captures the current call stack, and any frame from the
        // bridge class returns true. If there is none, a class lookup by name and then a file
        // check on a framework jar are tried in turn.
        try {
            // 检测Xposed
            throw new Exception();
        } catch (Exception e) {
            StackTraceElement[] stackTraces = e.getStackTrace();
            for (StackTraceElement stackTrace : stackTraces) {
                if (stackTrace.getClassName().contains("de.robv.android.xposed.XposedBridge")) {
                    return true;
                }
            }
        }

        // 检测Xposed类
        try {
            Class.forName("de.robv.android.xposed.XposedHelpers");
            return true;
        } catch (ClassNotFoundException e) {
            // 继续检测
        }

        // 检测Xposed框架文件
        return new java.io.File("/system/framework/XposedBridge.jar").exists();
    }

    /**
     * 检测模拟器环境
     */
    public static boolean isEmulator(Context context) {
        // Short-circuits, so the package and feature probes that need the context run only when
        // the build and file probes find nothing.
        return checkEmulatorByBuild() ||
                checkEmulatorByFiles() ||
                checkEmulatorByPackages(context) ||
                checkEmulatorByFeatures(context);
    }

    /**
     * 通过Build信息检测
     */
    private static boolean checkEmulatorByBuild() {
        // Matching is a substring test over five lowercased Build fields, so a signature only
        // matches if it is lowercase in SecurityConfig.
        String model = Build.MODEL.toLowerCase();
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        String product = Build.PRODUCT.toLowerCase();
        String hardware = Build.HARDWARE.toLowerCase();
        String board = Build.BOARD.toLowerCase();

        for (String signature : SecurityConfig.EMULATOR_SIGNATURES) {
            if (model.contains(signature) || manufacturer.contains(signature) ||
                    hardware.contains(signature) || product.contains(signature) ||
                    board.contains(signature)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过特征文件检测
     */
    private static boolean checkEmulatorByFiles() {
        for (String filePath : SecurityConfig.EMULATOR_FILES) {
            File file = new File(filePath);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过模拟器专用应用包检测
     */
    private static boolean checkEmulatorByPackages(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (String emulatorPackage : SecurityConfig.EMULATOR_PACKAGES) {
            try {
                // A successful lookup means the package is installed. NameNotFoundException means
                // it is absent, and the loop moves on to the next name.
                packageManager.getPackageInfo(emulatorPackage, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // 继续检测
            }
        }
        return false;
    }

    /**
     * 通过系统特征检测
     */
    private static boolean checkEmulatorByFeatures(Context context) {
        try {
            // 检查电话功能
            PackageManager pm = context.getPackageManager();
            // Any device without the telephony feature counts as an emulator, before the ID is
            // even read.
            if (!pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                return true; // 无电话功能，可能是模拟器
            }

            // 检查唯一设备标识
            String androidId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null ANDROID_ID throws here, and the catch below turns that into false.
            return androidId.equals("9774d56d682e549c"); // 常见模拟器ID

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检测应用是否被重打包
     */
    public static boolean isAppRepackaged(Context context) {
        // Two signals return true: an installer that is set but not in LEGITIMATE_INSTALLERS, or
        // no signatures at all. A null or empty installer skips the first test instead of failing
        // it. Any exception, such as a missing package, also counts as repackaged.
        try {
            // 检查安装来源
            PackageManager pm = context.getPackageManager();
            String installer = pm.getInstallerPackageName(context.getPackageName());

            if (!TextUtils.isEmpty(installer)) {
                // 检查是否来自第三方应用市场
                HashSet<String> legitimateInstallers = new HashSet<>(
                        Arrays.asList(SecurityConfig.LEGITIMATE_INSTALLERS));

                if (!legitimateInstallers.contains(installer)) {
                    AppLogger.warn(TAG,"检测到非官方安装来源: " + installer);
                    return true;
                }
            }

            // 检查签名完整性
            Signature[] signatures = pm.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;

            return signatures == null || signatures.length == 0;

        } catch (Exception e) {
            return true; // 异常时视为被重打包
        }
    }

    /**
     * 检测应用是否被篡改
     */
    public static boolean checkCodeIntegrity(Context context) {
        // Fails only when the expected size is positive and the APK differs from it by more than
        // 1,048,576 bytes. For example, an expected size of 10,000,000 and an actual size of
        // 11,100,000 differ by 1,100,000 and return false. Any exception also returns false.
        try {
            // 检查APK文件大小
            ApplicationInfo appInfo = context.getApplicationInfo();

            // 获取APK文件
            File apkFile = new File(appInfo.sourceDir);
            long apkSize = apkFile.length();

            // 与预期大小比较
            long expectedSize = getExpectedApkSize();
            if (expectedSize > 0 && Math.abs(apkSize - expectedSize) > 1024 * 1024) { // 1MB容差
                return false;
            }

            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检测Frida动态插桩
     */
    public static boolean isFridaRunning() {
        // 检查Frida特征文件
        for (String filePath : SecurityConfig.FRIDA_FILES) {
            // A hit on any listed path returns true before the TCP table is read.
            if (new File(filePath).exists()) {
                return true;
            }
        }

        // 检查Frida端口
        try {
            // Each line of the kernel's TCP table is tested against every configured port string
            // as a plain substring. An IOException while reading counts as not found.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/net/tcp"));
            String line;
            while ((line = reader.readLine()) != null) {
                for (String fridaPort : SecurityConfig.FRIDA_PORTS) {
                    if (line.contains(fridaPort)) {
                        reader.close();
                        return true;
                    }
                }
            }
            reader.close();
        } catch (IOException e) {
            // 读取失败，继续检测
        }
        return false;
    }

    /**
     * 检测进程是否被追踪
     */
    public static boolean isBeingTraced() {
        try {
            // 检查TracerPid
            BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("TracerPid:")) {
                    // The value after the colon is trimmed. A line such as "TracerPid:\t1234"
                    // gives "1234", which returns true, and "0" returns false. A missing line or a
                    // read error also returns false.
                    String tracerPid = line.substring(line.indexOf(':') + 1).trim();
                    reader.close();
                    return !tracerPid.equals("0");
                }
            }
            reader.close();
        } catch (IOException e) {
            AppLogger.error(TAG, "读取TracerPid失败: " + e.getMessage());
        }
        return false;
    }

    /**
     * 检测调用栈中的反射调用
     */
    public static boolean detectReflectionAttacks() {
        try {
            // 检查调用栈中的反射
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : stackTrace) {
                String className = element.getClassName();
                if (className.contains("java.lang.reflect") &&
                        (className.contains("Method") || className.contains("Field"))) {
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检测运行时修改
     */
    public static boolean detectRuntimeManipulation(Context context) {
        try {
            // 检查正在运行的进程中是否有调试工具
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

            for (ActivityManager.RunningAppProcessInfo process : processes) {
                for (String debugTool : SecurityConfig.DEBUG_TOOLS) {
                    if (process.processName.toLowerCase().contains(debugTool)) {
                        return true;
                    }
                }
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取预期的APK大小
     */
    private static long getExpectedApkSize() {
        return 0; // 0表示不检查大小
    }

    /**
     * 解密字符串（防止字符串分析）
     */
    private static String decryptString(String encrypted) {
        // 简单的XOR解密
        StringBuilder decrypted = new StringBuilder();
        for (int i = 0; i < encrypted.length(); i++) {
            decrypted.append((char) (encrypted.charAt(i) ^ 0x42));
        }
        return decrypted.toString();
    }

    /**
     * 强制退出
     */
    public static void forceExit() {
        // killProcess on this process's own pid ends it. halt(1) is reached only if that call
        // throws, and it stops the runtime without running shutdown hooks.
        try {
            // 方法1: 系统退出
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            // 方法2: Runtime退出
            Runtime.getRuntime().halt(1);
        }
    }

    /**
     * 综合安全检查
     */
    public static boolean performSecurityCheck(Context context) {
        // Only the first failing check is logged, and the ones after it do not run. Tracing,
        // runtime manipulation and reflection checks are not part of this sequence.
        try {
            // 检查调试器
            if (isDebuggerConnected()) {
                AppLogger.error(TAG, "检测到调试器连接");
                return false;
            }

            // 检查模拟器
            if (isEmulator(context)) {
                AppLogger.error(TAG, "检测到运行在模拟器上");
                return false;
            }

            // 检查Hook框架
            if (isXposedInstalled()) {
                AppLogger.error(TAG, "检测到Xposed框架");
                return false;
            }

            // 检查Frida
            if (isFridaRunning()) {
                AppLogger.error(TAG, "检测到Frida框架");
                return false;
            }

            // 检查完整性
            if (!checkCodeIntegrity(context)) {
                AppLogger.error(TAG, "代码完整性检查失败");
                return false;
            }

            AppLogger.debug(TAG, "安全检查通过");
            return true;

        } catch (Exception e) {
            AppLogger.error(TAG, "安全检查异常: " + e.getMessage());
            return false;
        }
    }
}

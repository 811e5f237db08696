/*
 * A lazily created, process-wide singleton that runs the checks from AntiReverseUtils off the main
 * thread and turns any finding into process exit. initSecurity submits a one-off check to a
 * two-thread worker pool. If runtime protection is enabled, it also schedules a repeating check on
 * a one-thread scheduler. Results come back to the main thread through a Handler. Initial threats
 * exit after 1 second, check errors after 2 seconds, and runtime threats at once. destroy shuts
 * both pools down without waiting.
 */
package com.norvefen.oversea.security;

import app.core.AppLogger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 应用安全管理器
 * 提供统一的安全检查接口
 */
public class AppSecurityManager {

    private static final String TAG = "AppSecurityManager";
    /**
     * Created once under the class lock by getInstance. Later calls return the same instance and
     * ignore their Context argument.
     */
    private static AppSecurityManager instance;
    private Context context;
    /**
     * Read only by performManualSecurityCheck, so initSecurity runs the initial check whatever
     * this flag holds.
     */
    private boolean isSecurityCheckEnabled = true;
    /**
     * Read only inside initSecurity, so changing it afterwards neither starts nor stops a monitor
     * that is already scheduled.
     */
    private boolean isRuntimeProtectionEnabled = true;

    /**
     * 命名线程工厂：为安全检查线程提供可识别的线程名与 daemon 属性。
     */
    public static class NamedDaemonThreadFactory implements ThreadFactory {
        private final String prefix;
        /**
         * Starts at 1, which gives thread names such as security-worker-1 and security-worker-2.
         * Daemon threads do not keep the runtime alive on their own.
         */
        private final AtomicInteger index = new AtomicInteger(1);

        public NamedDaemonThreadFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, prefix + "-" + index.getAndIncrement());
            t.setDaemon(true);
            return t;
        }
    }

    private ExecutorService executorService;
    private ScheduledExecutorService scheduledExecutor;

    private Handler mainHandler;

    private AppSecurityManager(Context context) {
        // Holding the application context rather than the caller's keeps the long-lived singleton
        // from retaining an Activity.
        this.context = context.getApplicationContext();
        // 工作线程池：执行初始化安全检查
        this.executorService = Executors.newFixedThreadPool(2, new NamedDaemonThreadFactory("security-worker"));
        // 定时任务线程池：周期执行运行时保护检查
        this.scheduledExecutor = Executors.newScheduledThreadPool(1, new NamedDaemonThreadFactory("security-monitor"));
        // 绑定主线程，用于安全检查结果回调
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取单例实例
     */
    public static synchronized AppSecurityManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppSecurityManager(context);
        }
        return instance;
    }

    /**
     * 初始化安全检查
     */
    public void initSecurity() {
        AppLogger.printDebug("开始初始化应用安全保护");

        // 在后台线程中执行安全检查，避免阻塞主线程
        performInitialSecurityCheck();

        // Each call to initSecurity adds one more periodic task to the scheduler.
        if (isRuntimeProtectionEnabled) {
            // 启动运行时保护
            startRuntimeProtection();
        }
    }

    /**
     * 手动执行安全检查
     */
    public void performManualSecurityCheck() {
        if (!isSecurityCheckEnabled) {
            AppLogger.warn("安全检查已禁用");
            return ;
        }

        performInitialSecurityCheck();
    }

    /**
     * 设置安全检查开关
     */
    public void setSecurityCheckEnabled(boolean enabled) {
        isSecurityCheckEnabled = enabled;
        AppLogger.debug("安全检查已" + (enabled ? "启用" : "禁用"));
    }

    /**
     * 设置运行时保护开关
     */
    public void setRuntimeProtectionEnabled(boolean enabled) {
        isRuntimeProtectionEnabled = enabled;
        AppLogger.debug("运行时保护已" + (enabled ? "启用" : "禁用"));
    }

    /**
     * 执行初始安全检查
     */
    private void performInitialSecurityCheck() {
        // Unlike the runtime monitor, every probe runs here, so the report lists each finding.
        // performSecurityCheck already covers several of the later probes. So one hit, such as a
        // debugger, adds both the generic first line and its own line.
        executorService.execute(() -> {
            StringBuilder securityReport = new StringBuilder("安全威胁检测报告:\\n");
            boolean isSecure = true;

            try {
                // 综合安全检查
                if (!AntiReverseUtils.performSecurityCheck(context)) {
                    securityReport.append("- 检测到反编译威胁\\n");
                    isSecure = false;

                }

                // 检查调试器
                if (AntiReverseUtils.isDebuggerConnected()) {
                    securityReport.append("- 检测到调试器连接\\n");
                    isSecure = false;
                }

                // 检查TracerPid
                if (AntiReverseUtils.isBeingTraced()) {
                    securityReport.append("- 检测到进程被追踪\\n");
                    isSecure = false;
                }

                // 检查模拟器
                if (AntiReverseUtils.isEmulator(context)) {
                    securityReport.append("- 检测到运行在模拟器环境\\n");
                    isSecure = false;
                }

                // 检查Xposed
                if (AntiReverseUtils.isXposedInstalled()) {
                    securityReport.append("- 检测到Xposed框架\\n");
                    isSecure = false;

                }

                // 检查Frida
                if (AntiReverseUtils.isFridaRunning()) {
                    securityReport.append("- 检测到Frida框架\\n");
                    isSecure = false;
                }

                // 在主线程中处理结果
                final boolean finalResult = isSecure;
                final String message = securityReport.toString();
                // Outcome handling is posted to the main looper, so the callbacks and the delayed
                // exit run on the main thread, not on the worker.
                mainHandler.post(() -> {
                    if (finalResult) {

                        AppLogger.printDebug("初始安全检查通过");
                        onSecurityCheckPassed();
                    } else {

                        AppLogger.printError(message);

                        onSecurityThreatDetected(message);
                    }
                });

            } catch (Exception e) {

                AppLogger.printError("安全检查异常: " + e.getMessage());
                // An exception from any probe skips the report, and exit follows 2000 ms later
                // through onSecurityCheckError.
                mainHandler.post(()->{onSecurityCheckError(e);});
            }
        });
    }

    /**
     * 启动运行时保护
     */
    private void startRuntimeProtection() {
        AppLogger.debug("启动运行时保护监控");

        // The first run starts 10 seconds after scheduling. Later runs start 10 seconds after
        // the previous one ends. Checks stop at the first threat, so the reason names only that
        // one.
        scheduledExecutor.scheduleWithFixedDelay(() -> {
            try {
                // 运行时检查
                boolean threatDetected = false;
                String threatReason = "";

                // 检查调试器
                if (AntiReverseUtils.isDebuggerConnected()) {
                    threatDetected = true;
                    threatReason = "运行时检测到调试器连接";
                }

                // 检查TracerPid
                if (!threatDetected && AntiReverseUtils.isBeingTraced()) {
                    threatDetected = true;
                    threatReason = "运行时检测到进程被追踪";
                }

                // 检查篡改
                if (!threatDetected && AntiReverseUtils.detectRuntimeManipulation(context)) {
                    threatDetected = true;
                    threatReason = "运行时检测到应用被篡改";
                }

                // 检查反射攻击
                if (!threatDetected && AntiReverseUtils.detectReflectionAttacks()) {
                    threatDetected = true;
                    threatReason = "运行时检测到反射攻击";
                }

                if (threatDetected) {
                    // 将威胁处理派发到主线程
                    final String reason = threatReason;
                    mainHandler.post(()->{
                        AppLogger.printError(reason);
                        onRuntimeThreatDetected(reason);
                    });
                }

            } catch (Exception e) {
                // Exceptions are logged and swallowed on purpose. Under scheduleWithFixedDelay, an
                // exception escaping the task would cancel every later run.
                AppLogger.printError("运行时保护检查异常: " + e.getMessage());
            }
        }, 10 , 10, TimeUnit.SECONDS); // 每10秒检查一次
    }

    /**
     * 安全检查通过回调
     */
    private void onSecurityCheckPassed() {
        AppLogger.debug("应用安全检查通过，继续正常运行");
    }

    /**
     * 安全威胁检测回调
     */
    private void onSecurityThreatDetected(String message) {
        AppLogger.printError("检测到安全威胁，应用将退出" + message);
        // 延迟退出
        mainHandler.postDelayed(()->exitOnThreat(),1000);
    }
    /**
     * Public, and reached from the worker's catch block through the main Handler. It waits 2000 ms
     * and then calls exitProcess.
     */
    public void onSecurityCheckError(Exception e) {
        AppLogger.error("安全检查发生错误: " + e.getMessage());
        // 记录错误日志并退出
        mainHandler.postDelayed(()->exitProcess(),2000);
    }
    /**
     * 运行时威胁检测回调
     */
    public void onRuntimeThreatDetected(String reason) {
        AppLogger.error("运行时检测到威胁: " + reason);

        // 立即退出应用
        AntiReverseUtils.forceExit();
    }

    /**
     * exitOnThreat and exitProcess both delegate to forceExit. They differ only in which path
     * calls them.
     */
    public static void exitOnThreat() {
        // 立即强制退出
        AntiReverseUtils.forceExit();
    }
    public static void exitProcess(){
        AntiReverseUtils.forceExit();
    }

    /**
     * 清理资源
     */
    public void destroy() {
        // shutdown lets a check that is running finish, and no further monitor runs start. The
        // static instance stays set, so a later getInstance returns this manager, and new
        // submissions to the shut pools are rejected.
        if (executorService != null) {
            executorService.shutdown();
        }
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdown();
        }
        AppLogger.debug("应用安全管理器已销毁");
    }

    /**
     * 验证方法调用是否安全
     */
    public boolean validateMethodCall(String methodName) {
        // Returns false when the stack is deeper than 50 frames, so 51 frames fail before any
        // names are checked. It also returns false when any frame's class name, lowercased,
        // contains a configured reflection or hook-framework name, or when an exception occurs.
        try {
            // 检查调用栈
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

            // 检查调用深度
            if (stackTrace.length > 50) {
                AppLogger.warn("检测到异常深度的调用栈: " + stackTrace.length);
                return false;
            }

            // 检查可疑调用
            for (StackTraceElement element : stackTrace) {
                String className = element.getClassName().toLowerCase();

                // 检查反射相关调用
                for (String suspiciousClass : SecurityConfig.SUSPICIOUS_REFLECTION_CLASSES) {
                    if (className.contains(suspiciousClass.toLowerCase())) {
                        AppLogger.warn("检测到可疑的方法调用者: " + element.getClassName());

                        return false;
                    }
                }

                // 检查Hook框架相关调用
                for (String hookFramework : SecurityConfig.HOOK_FRAMEWORK_CLASSES) {
                    if (className.contains(hookFramework.toLowerCase())) {
                        AppLogger.warn("检测到Hook框架调用: " + element.getClassName());

                        return false;
                    }
                }
            }

            return true;

        } catch (Exception e) {
            AppLogger.error("验证方法调用时发生错误: " + e.getMessage());

            return false;
        }
    }
}

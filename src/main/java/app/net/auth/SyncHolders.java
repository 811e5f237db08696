/*
 * Creates five ImageAnalyzerHolder instances once at class load, each with a distinct int (4, 0,
 * 1, 2, 3) and false. UploadObserver reads the callback of the event, device, setting and user
 * holders to report upload outcomes.
 */
package app.net.auth;


public abstract class SyncHolders {
    public static final ImageAnalyzerHolder eventHolder;
    public static final ImageAnalyzerHolder recordHolder;
    public static final ImageAnalyzerHolder deviceHolder;
    public static final ImageAnalyzerHolder settingHolder;
    public static final ImageAnalyzerHolder userHolder;

    static {
        eventHolder = new ImageAnalyzerHolder(4, false);
        recordHolder = new ImageAnalyzerHolder(0, false);
        deviceHolder = new ImageAnalyzerHolder(1, false);
        settingHolder = new ImageAnalyzerHolder(2, false);
        userHolder = new ImageAnalyzerHolder(3, false);
    }

}

/*
 * Holds the one GlookoUploader that uploadGlucose uses, created at class load with lastUploadTime
 * 0.
 */
package app.core;

public abstract class UploaderHolder {

    public static final GlookoUploader uploader;

    static {
        GlookoUploader uploaderInstance = new GlookoUploader();
        uploaderInstance.lastUploadTime = 0L;
        uploader = uploaderInstance;
    }
}

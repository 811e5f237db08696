/*
 * Callback that runs after a glucose load response with code 200 has been imported.
 */
package app.glucose.sync;

public interface UploadListener {
    void onComplete();
}

/*
 * Handles a failed upload of one type: onFailure records the type as pending in GlucoseDaoImpl and
 * then runs nextTask, so the session continues past the failure.
 */
package app.upload;

import app.net.auth.GlucoseDaoImpl;
import app.net.auth.UploadTask;

import com.quanerix.cgmblelib.network.UploadManageTool;

/**
 * Reports how the upload of one type ended to the upload manager's running session. Either way the
 * session moves on to its next type; a failed type stays pending and joins the next request.
 */
public final class UploadCallback {
    public final UploadManageTool.enumUpload type;
    public final GlucoseDaoImpl manager;
    public final UploadTask nextTask;

    public UploadCallback(UploadManageTool.enumUpload type, GlucoseDaoImpl manager, UploadTask nextTask) {
        this.type = type;
        this.manager = manager;
        this.nextTask = nextTask;
    }

    public void onFailure() {
        // The type is marked pending before nextTask runs, so the record exists whatever the next
        // step does.
        manager.addPendingUpload(type);
        nextTask.run();
    }
}

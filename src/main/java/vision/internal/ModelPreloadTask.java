/*
 * Callable whose call only reads the MobileVisionBase logger and returns null, so a task running
 * it completes with a null result.
 */
package vision.internal;

import logging.TagLogger;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

public final class ModelPreloadTask implements Callable {
    public static final ModelPreloadTask INSTANCE = new ModelPreloadTask();

    @Override // java.util.concurrent.Callable
    public final Object call() {
        TagLogger tagLogger = MobileVisionBase.k;
        return null;
    }
}

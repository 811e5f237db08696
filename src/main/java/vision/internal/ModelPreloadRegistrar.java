/*
 * Acts as a component factory and as the listener for model preload failures. create asks the
 * container for its ModelComponent set. If the set is empty it returns a new registrar; otherwise
 * it throws the error StringUtils.createError builds from the iterator. onPreloadFailed logs the
 * exception at ERROR level under the MobileVisionBase tag, only when that level is loggable for
 * the logger's tag.
 */
package vision.internal;

import app.ble.support.StringUtils;

import logging.TagLogger;

import tasks.PreloadListener;

import components.ComponentContainer;
import components.ComponentFactory;

import android.util.Log;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ModelPreloadRegistrar implements PreloadListener, ComponentFactory {
    /**
     * These are two separate shared instances, one exposed as factory and one as registrar; the
     * class has no instance fields.
     */
    public static final ModelPreloadRegistrar factory = new ModelPreloadRegistrar();
    public static final ModelPreloadRegistrar registrar = new ModelPreloadRegistrar();

    @Override // components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        Set components = componentContainer.getComponents(ModelComponent.class);
        ModelPreloadRegistrar modelPreloadRegistrar = new ModelPreloadRegistrar();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        Iterator it = components.iterator();
        // The two maps are built before this check, but only the new registrar is returned.
        if (!it.hasNext()) {
            return modelPreloadRegistrar;
        }
        throw StringUtils.createError(it);
    }

    @Override // tasks.PreloadListener
    public final void onPreloadFailed(Exception exc) {
        TagLogger tagLogger = MobileVisionBase.k;
        if (Log.isLoggable(tagLogger.tag, 6)) {
            Log.e("MobileVisionBase", tagLogger.format("Error preloading model resource"), exc);
        }
    }
}

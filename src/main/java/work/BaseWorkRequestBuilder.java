/*
 * Base for builders that assemble a WorkSpec, a random id and a tag set, let a subclass turn them
 * into a request, and check the expedited-job limits. After each build the builder moves to a new
 * id and a copy of the spec.
 */
package work;

import androidx.work.impl.model.WorkSpec;
import render.RenderTarget;

import java.util.HashSet;
import java.util.UUID;

public abstract class BaseWorkRequestBuilder {

    /**
     * Typed Object: the Class constructor stores a WorkSpec here and build casts it back, so build
     * needs that constructor.
     */
    public Object workSpec;
    public final Object tags;
    public Object id;

    public BaseWorkRequestBuilder(int count) {
        this.workSpec = new float[count * 2];
        this.tags = new int[count];
    }

    /**
     * Tags start with the worker class name, and the spec's id is the string form of the random
     * id.
     */
    public BaseWorkRequestBuilder(Class clazz) {
        this.tags = new HashSet<>();
        this.id = UUID.randomUUID();
        this.workSpec = new WorkSpec(((UUID)this.id).toString(), clazz.getName());
        ((HashSet)this.tags).add(clazz.getName());
    }

    public WorkRequest build() {
        // Created before the checks, so the request keeps the id and spec object held before this
        // build replaces them; later edits on the builder do not reach it.
        WorkRequest wk = this.createWorkRequest();
        WorkConstraints constraints = ((WorkSpec)this.workSpec).constraints;
        // Counts as constrained if there is any content-URI trigger or a battery-not-low, charging
        // or idle requirement; network and storage are not checked here.
        int hasConstraints = constraints.contentUriTriggers.triggers.size() <= 0 && !constraints.requiresBatteryNotLow &&
                !constraints.requiresCharging && !constraints.requiresDeviceIdle ? 0 : 1;
        WorkSpec spec = (WorkSpec)this.workSpec;
        if (spec.expedited) {
            if (hasConstraints != 0) {
                throw new IllegalArgumentException(
                        "Expedited jobs only support network and storage constraints"
                );
            }

            if (((WorkSpec)this.workSpec).initialDelay > 0L) {
                throw new IllegalArgumentException("Expedited jobs cannot be delayed");
            }
        }

        // Each built request gets a fresh id and its own copy of the spec.
        this.id = UUID.randomUUID();
        this.workSpec = new WorkSpec((WorkSpec)this.workSpec);
        ((WorkSpec)this.workSpec).id = ((UUID)this.id).toString();

        return wk;
    }

    public abstract void workSpec();

    public abstract WorkRequest createWorkRequest();

    public abstract void tags();

    public abstract void setSeed();

    public abstract void workSpec(RenderTarget param1);

    public abstract void reset();

    public abstract void release();
}

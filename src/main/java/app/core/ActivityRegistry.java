/*
 * Holds one shared ActivityRef, built at class load with every flag false and a zero count.
 */
package app.core;

public abstract class ActivityRegistry {

    public static final ActivityRef activityRef;

    static {
        ActivityRef ref = new ActivityRef();
        ref.started = false;
        ref.resumed = false;
        ref.visible = false;
        ref.count = 0;
        activityRef = ref;
    }
}

package app.rx.schedulers;

import u5.l_2;

public abstract class NewThreadSchedulerHolder {
    /**
     * l_2 is constructed only when this class is first accessed, and only once.
     */
    public static final l_2 scheduler = new l_2();
}

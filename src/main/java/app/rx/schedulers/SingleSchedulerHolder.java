package app.rx.schedulers;

import u5.k_2;

public abstract class SingleSchedulerHolder {

    /**
     * k_2 is constructed only when this class is first accessed, and only once.
     */
    public static final k_2 scheduler = new k_2();
}

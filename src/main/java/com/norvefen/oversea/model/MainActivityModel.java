/*
 * Adds nothing to the base model; the main screen gets its own instance of the shared streams.
 */
package com.norvefen.oversea.model;

import android.app.Application;

public class MainActivityModel extends BaseViewModel {

    public MainActivityModel(Application application) {
        super(application);
    }
}

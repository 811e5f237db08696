/*
 * Adds nothing to the base model; another screen gets a separately typed instance of the same
 * streams.
 */
package com.norvefen.oversea.model;

import android.app.Application;

public class UserInfoActivityModel extends BaseViewModel {
    public UserInfoActivityModel(Application application) {
        super(application);
    }
}

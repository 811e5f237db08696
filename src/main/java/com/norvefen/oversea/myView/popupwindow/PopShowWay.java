/*
 * Source-only constants telling PopupWindowManagement which animation style to use when showing.
 */
package com.norvefen.oversea.myView.popupwindow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PopShowWay {
    int BOTH_SIDES = 1;
    int UP_DOWN = 2;
}

/*
 * Makes a BottomNavigationView always show every item's label, which removes the shifting
 * animation; it reaches the menu through the view's first child.
 */
package com.norvefen.oversea.adapter;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

// 用于去除底部导航控件的默认动画效果
public class AdatpetBottomNavigationView {

    public static void disableShiftMode (BottomNavigationView navigationView) {
        // A view with no children is left alone; the first child is cast to
        // BottomNavigationMenuView.
        if (navigationView.getChildCount() > 0) {
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
            if (menuView != null) {
                menuView.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);
                menuView.updateMenuView();
            }
        }
    }

}

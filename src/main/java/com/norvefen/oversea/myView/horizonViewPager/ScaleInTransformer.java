/*
 * Scales and fades ViewPager pages by their offset, with the page at position 1 full size and
 * opaque, shrinking 0.6 and fading 0.5 per unit away.
 */
package com.norvefen.oversea.myView.horizonViewPager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.6f;  //缩放系数
    private static final float MIN_ALPHA = 0.5f;  //最小透明值


    @Override
    public void transformPage(View page,float position){
        Math.max(MIN_SCALE, 1 - Math.abs(position));
        if(position<1) {
            // Example: position 0 gives (0-1)*0.6+1 = 0.4, and 0.5 gives 0.7.
            float scale_x_a = (position - 1) * MIN_SCALE + 1;
            float scale_y_a = (position - 1) * MIN_SCALE + 1;
            page.setScaleX(scale_x_a);
            page.setScaleY(scale_y_a);
        }else if(position==1){
            page.setScaleX(1);
            page.setScaleY(1);
        }else {
            float scale_x_b = 1-(position - 1) * MIN_SCALE;
            float scale_y_b = 1-(position - 1) * MIN_SCALE;
            page.setScaleX(scale_x_b);
            page.setScaleY(scale_y_b);
        }
        // Example: position 0 or 2 gives 1-1*0.5 = 0.5 alpha; position 1 gives 1.
        page.setAlpha(1-Math.abs(position-1)*(1-MIN_ALPHA));   //透明度(从1到0.5)
    }

}

// Stand-in for MPAndroidChart's XAxis (not served here): the horizontal axis and where it is drawn.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** TOP/BOTTOM: along that edge of the content; ZERO: along the Y = 0 line. */
    public enum XAxisPosition {
        TOP,
        BOTTOM,
        /**
         * ZERO is not an MPAndroidChart XAxisPosition value.
         */
        ZERO
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}

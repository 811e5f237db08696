// Stand-in for MPAndroidChart's Description (not served here): only its on/off switch is used.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}

/*
 * Bundle of the device, setting and glucose records that a widget refresh passes on together; the
 * fields never change after construction.
 */
package app.widget.dispatch;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocGlucose;
import com.quanerix.cgmblelib.database.entity.PocSetting;

public final class WidgetData {

    public final PocDevice device;
    public final PocGlucose glucose;
    public final PocSetting setting;

    /**
     * Takes device, setting, glucose, a different order from updateWidgetViews, which takes
     * glucose, device, setting.
     */
    public WidgetData(PocDevice device, PocSetting setting, PocGlucose glucose) {
        this.device = device;
        this.glucose = glucose;
        this.setting = setting;
    }

}

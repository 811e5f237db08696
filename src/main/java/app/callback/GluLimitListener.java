/*
 * Saves and reports glucose alarm limits for GluLimitActivity, with kind choosing the role. As an
 * RxJava Function, apply reads the picker positions, writes the high and low limits into the
 * latest device's setting and returns whether the database update changed a row. As a Consumer,
 * kind 1 takes such a Boolean and, on success, queues a settings upload, closes the screen and
 * shows a toast. Other kinds take a PocDevice and colour the save button.
 */
package app.callback;

import android.graphics.Color;
import android.widget.Toast;

import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocSetting;
import com.quanerix.cgmblelib.network.UploadManageTool;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.mainbar.GluLimitActivity;

import app.core.AppLogger;
import app.repository.DeviceRepository;
import app.repository.SettingRepository;
import app.net.auth.UploadManagerHolder;
import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;

public final class GluLimitListener implements Function, Consumer {
    
    private final int                kind;
    private final GluLimitActivity activity;

    public GluLimitListener(GluLimitActivity activity,
                            int kind) {
        this.kind     = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        GluLimitActivity act = activity;
        switch (kind) {
            case  1:
                Boolean update = (Boolean) o;
                // A false result leaves the screen open and shows no message.
                if (update) {
                    UploadManagerHolder.manager.upload(UploadManageTool.enumUpload.SETTING);
                    act.finish();
                    Toast.makeText(act, act.getString(R.string.saved), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                PocDevice device = (PocDevice) o;
                // A null device leaves the button colours unchanged. The first colour pair applies
                // only to a device named "SN98" when AppLogger.isSupportedLanguage returns true,
                // and every other device gets the second pair.
                if (device == null) return;
                if (device.getName().equals("SN98") && AppLogger.isSupportedLanguage()) {
                    act.saveButton.setClickColor(Color.parseColor("#00205B"), Color.parseColor("#00005B"));
                } else {
                    act.saveButton.setClickColor(Color.parseColor("#7BCB0C"), Color.parseColor("#689F38"));
                }
        }

    }

    @Override
    public Object apply(Object o) {
        GluLimitActivity act = activity;
        // The input must be the activity itself, because it serves as the context for both
        // repositories. Neither the latest device nor its setting is null-checked, so both must
        // exist.
        GluLimitActivity context = (GluLimitActivity) o;
        PocDevice    device  = DeviceRepository.getInstance(context).getLatestDevice();
        PocSetting   setting = SettingRepository.getInstance(context).getSetting(device.getUserId());
        float value;
        float glu;
        // The unit picks the lists the picker positions index. MG uses unitValues and
        // pickerOptions, other units use integerValues and decimalValues. The value picker sets the
        // high limit and the unit picker sets the low one.
        if (setting.getUnit() == enumUnit.MG) {
            value = act.unitValues.get(act.valuePicker.getCurrentItemPosition());
            glu   = act.pickerOptions.get(act.unitPicker.getCurrentItemPosition());
        } else {
            value = act.integerValues.get(act.valuePicker.getCurrentItemPosition());
            glu   = act.decimalValues.get(act.unitPicker.getCurrentItemPosition());
        }
        setting.setLimit_hyperglycemia(value);
        setting.setLimit_hypoglycemia(glu);
        // An update count above zero counts as success; the two new limits are then logged through
        // the format string and apply returns true.
        boolean success = SettingRepository.getInstance(context).updateSetting(setting) > 0;
        if (success) {
            AppLogger.printInfo(String.format("012_H%f_L%f", value, glu));
            return true;
        } else return false;
    }
}

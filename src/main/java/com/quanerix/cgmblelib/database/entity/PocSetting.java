/*
 * Holds one user's glucose alert settings: on/off switches for low and high limits, forecasts,
 * rapid changes and do-not-disturb, the hypo- and hyperglycemia thresholds, alarm type, repeat
 * intervals, Bluetooth-disconnect options and a change date. Each threshold is stored twice, as an
 * int mg value and a float mm value. The unit field decides which copy the unit-aware getters
 * return, and also how setLimit_hyperglycemia and setLimit_hypoglycemia read their input. Because
 * of this, setUnit must run before those setters whenever the input is given in a unit other than
 * the current one. modifyBGInput checks an entered value against fixed bounds for the current
 * unit.
 */
package com.quanerix.cgmblelib.database.entity;

import app.core.AppUtils;

import com.quanerix.cgmblelib.Enum.enumAlarm;
import com.quanerix.cgmblelib.Enum.enumUnit;

import java.util.Date;

public class PocSetting {

    private String userId;

    private boolean gluLimitLowSwitch;

    private boolean gluLimitHighSwitch;

    /**
     * The mg and mm threshold fields are paired. The combined setters write both fields of a pair
     * from one input, while the per-unit setters write only one and can leave the pair out of
     * step.
     */
    private int limit_hypoglycemia_mg;

    private int limit_hyperglycemia_mg;

    private float limit_hypoglycemia_mm;

    private float limit_hyperglycemia_mm;

    /**
     * Defaults to SOUND_SHAKE until setAlarmType is called.
     */
    private enumAlarm alarmType = enumAlarm.SOUND_SHAKE;

    /**
     * The three limit intervals all default to 3.
     */
    private int limit_low_interval = 3;

    private int limit_high_interval = 3;

    private int limit_very_low_interval = 3;

    /**
     * An int rather than a boolean, so any value the caller chooses is stored unchanged.
     */
    private int dataUploadSwitch;

    private boolean bleDisconnect;

    private int bleDisconnectStartDuration = 3;

    private int bleDisconnectInterval = 3;

    private boolean dndSwitch;

    private boolean riseRapidSwitch;

    private boolean dropRapidSwitch;

    /**
     * True represent turn on forecast function or Else turn off.
     */
    private boolean forecastLowSwitch;

    /**
     * True represent turn on forecast function or Else turn off.
     */
    private boolean forecastHighSwitch;

    /**
     * Defaults to MM. Every unit-aware getter and setter compares against MG only, so null or any
     * other unit is treated as MM.
     */
    private enumUnit unit = enumUnit.MM;

    private Date changeDate;

    public enumAlarm getAlarmType() {
        return alarmType;
    }

    /*Getter and Setter*/
    // Always a fixed value; the stored field is not returned.
    public int getBleDisconnectInterval() {
        return 10;
    }

    public int getBleDisconnectStartDuration() {
        return bleDisconnectStartDuration;
    }

    public Date getChangeDate() {
        return changeDate;
    }

    public int getDataUploadSwitch() {
        return dataUploadSwitch;
    }

    public int getLimit_high_interval() {
        return limit_high_interval;
    }

    /**
     * In MG mode the int threshold is widened to float, e.g. 180 becomes 180.0. Otherwise the
     * stored mm float is returned.
     */
    public float getLimit_hyperglycemia() {
        if (this.unit == enumUnit.MG) {
            return getLimit_hyperglycemia_mg();
        } else {
            return getLimit_hyperglycemia_mm();
        }
    }

    /**
     * The MG branch converts an int, so no decimal point appears ("180"). The mm branch converts a
     * float, so at least one decimal appears ("10.0").
     */
    public String getLimit_hyperglycemiaInfo() {
        if (this.unit == enumUnit.MG) {
            return String.valueOf(getLimit_hyperglycemia_mg());
        } else {
            return String.valueOf(getLimit_hyperglycemia_mm());
        }
    }

    public int getLimit_hyperglycemia_mg() {
        return limit_hyperglycemia_mg;
    }

    public float getLimit_hyperglycemia_mm() {
        return limit_hyperglycemia_mm;
    }

    public float getLimit_hypoglycemia() {
        if (this.unit == enumUnit.MG) {
            return getLimit_hypoglycemia_mg();
        } else {
            return getLimit_hypoglycemia_mm();
        }
    }

    public String getLimit_hypoglycemiaInfo() {
        if (this.unit == enumUnit.MG) {
            return String.valueOf(getLimit_hypoglycemia_mg());
        } else {
            return String.valueOf(getLimit_hypoglycemia_mm());
        }
    }

    public int getLimit_hypoglycemia_mg() {
        return limit_hypoglycemia_mg;
    }

    public float getLimit_hypoglycemia_mm() {
        return limit_hypoglycemia_mm;
    }

    public int getLimit_low_interval() {
        return limit_low_interval;
    }

    public int getLimit_very_low_interval() {
        return limit_very_low_interval;
    }

    public enumUnit getUnit() {
        return unit;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isBleDisconnect() {
        return bleDisconnect;
    }

    public boolean isDndSwitch() {
        return dndSwitch;
    }

    public boolean isDropRapidSwitch() {
        return dropRapidSwitch;
    }

    public boolean isForecastHighSwitch() {
        return forecastHighSwitch;
    }

    public boolean isForecastLowSwitch() {
        return forecastLowSwitch;
    }

    public boolean isGluLimitHighSwitch() {
        return gluLimitHighSwitch;
    }

    public boolean isGluLimitLowSwitch() {
        return gluLimitLowSwitch;
    }



    public boolean isRiseRapidSwitch() {
        return riseRapidSwitch;
    }

    /**
     * Returns true when the entered value is outside the accepted range for the current unit.
     */
    public boolean modifyBGInput(float enterBG) {
        // Both bounds are inclusive and count as accepted. In MG mode 72 and 270 return false,
        // while 71.9 and 270.5 return true. In any other unit, 4 and 15 return false and 15.1
        // returns true.
        if (this.unit == enumUnit.MG) {
            // MG
            if (enterBG > 270 || enterBG < 72) {
                return true;
            } else {
                return false;
            }
        } else {
            // MM
            if (enterBG > 15 || enterBG < 4) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void setAlarmType(enumAlarm alarmType) {
        this.alarmType = alarmType;
    }

    public void setBleDisconnect(boolean bleDisconnect) {
        this.bleDisconnect = bleDisconnect;
    }

    public void setBleDisconnectInterval(int bleDisconnectInterval) {
        this.bleDisconnectInterval = bleDisconnectInterval;
    }

    public void setBleDisconnectStartDuration(int bleDisconnectStartDuration) {
        this.bleDisconnectStartDuration = bleDisconnectStartDuration;
    }

    public void setChangeDate(Date changeDate) {
        this.changeDate = changeDate;
    }

    public void setDataUploadSwitch(int dataUploadSwitch) {
        this.dataUploadSwitch = dataUploadSwitch;
    }

    public void setDndSwitch(boolean dndSwitch) {
        this.dndSwitch = dndSwitch;
    }

    public void setDropRapidSwitch(boolean dropRapidSwitch) {
        this.dropRapidSwitch = dropRapidSwitch;
    }

    public void setForecastHighSwitch(boolean forecastHighSwitch) {
        this.forecastHighSwitch = forecastHighSwitch;
    }

    public void setForecastLowSwitch(boolean forecastLowSwitch) {
        this.forecastLowSwitch = forecastLowSwitch;
    }

    public void setGluLimitHighSwitch(boolean gluLimitHighSwitch) {
        this.gluLimitHighSwitch = gluLimitHighSwitch;
    }

    public void setGluLimitLowSwitch(boolean gluLimitLowSwitch) {
        this.gluLimitLowSwitch = gluLimitLowSwitch;
    }

    public void setLimit_high_interval(int limit_high_interval) {
        this.limit_high_interval = limit_high_interval;
    }

    /**
     * In MG mode the mg copy is the input rounded to an int, and the mm copy is the input divided
     * by 18 and rounded to one decimal, so 180 gives 180 and 10.0. In MM mode the mm copy is the
     * input rounded to one decimal, and the mg copy comes from AppUtils.convertMmolToMgDl and is
     * then rounded to an int.
     */
    public void setLimit_hyperglycemia(float limit_hyperglycemia) {
        if (this.unit == enumUnit.MG) {
            setLimit_hyperglycemia_mg(AppUtils.roundToIntValue(limit_hyperglycemia));
            setLimit_hyperglycemia_mm(AppUtils.roundToOneDecimal(AppUtils.divideDecimal(limit_hyperglycemia, 18.0F).floatValue()));
        } else {
            setLimit_hyperglycemia_mg(AppUtils.roundToIntValue(AppUtils.convertMmolToMgDl(limit_hyperglycemia).floatValue()));
            setLimit_hyperglycemia_mm(AppUtils.roundToOneDecimal(limit_hyperglycemia));
        }
    }

    public void setLimit_hyperglycemia_mg(int limit_hyperglycemia_mg) {
        this.limit_hyperglycemia_mg = limit_hyperglycemia_mg;
    }

    public void setLimit_hyperglycemia_mm(float limit_hyperglycemia_mm) {
        this.limit_hyperglycemia_mm = limit_hyperglycemia_mm;
    }

    /**
     * Follows the same two paths as setLimit_hyperglycemia, e.g. 72 in MG mode stores 72 and 4.0.
     */
    public void setLimit_hypoglycemia(float limit_hypoglycemia) {
        if (this.unit == enumUnit.MG) {
            setLimit_hypoglycemia_mg(AppUtils.roundToIntValue(limit_hypoglycemia));
            setLimit_hypoglycemia_mm(AppUtils.roundToOneDecimal(AppUtils.divideDecimal(limit_hypoglycemia, 18.0F).floatValue()));
        } else {
            setLimit_hypoglycemia_mg(AppUtils.roundToIntValue(AppUtils.convertMmolToMgDl(limit_hypoglycemia).floatValue()));
            setLimit_hypoglycemia_mm(AppUtils.roundToOneDecimal(limit_hypoglycemia));

        }
    }

    public void setLimit_hypoglycemia_mg(int limit_hypoglycemia_mg) {
        this.limit_hypoglycemia_mg = limit_hypoglycemia_mg;
    }

    public void setLimit_hypoglycemia_mm(float limit_hypoglycemia_mm) {
        this.limit_hypoglycemia_mm = limit_hypoglycemia_mm;
    }

    public void setLimit_low_interval(int limit_low_interval) {
        this.limit_low_interval = limit_low_interval;
    }

    public void setLimit_very_low_interval(int limit_very_low_interval) {
        this.limit_very_low_interval = limit_very_low_interval;
    }

    public void setRiseRapidSwitch(boolean riseRapidSwitch) {
        this.riseRapidSwitch = riseRapidSwitch;
    }

    /**
     * Changes only which stored copy is read. Existing thresholds are not converted, so they stay
     * as the combined setters last wrote them.
     */
    public void setUnit(enumUnit unit) {
        this.unit = unit;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    /*setter getter end*/

    @Override

    public String toString() {
        // Prints the stored bleDisconnectInterval field, which can differ from the fixed value
        // returned by getBleDisconnectInterval.
        return "PocSetting{" + "userId='" + userId + '\'' + ", gluLimitLowSwitch=" + gluLimitLowSwitch + ", gluLimitHighSwitch=" + gluLimitHighSwitch + ", limit_hypoglycemia_mg=" + limit_hypoglycemia_mg + ", limit_hyperglycemia_mg=" + limit_hyperglycemia_mg + ", limit_hypoglycemia_mm=" + limit_hypoglycemia_mm + ", limit_hyperglycemia_mm=" + limit_hyperglycemia_mm + ", alarmType=" + alarmType + ", limit_low_interval=" + limit_low_interval + ", limit_high_interval=" + limit_high_interval + ", limit_very_low_interval=" + limit_very_low_interval + ", bleDisconnect=" + bleDisconnect + ", bleDisconnectStartDuration=" + bleDisconnectStartDuration + ", bleDisconnectInterval=" + bleDisconnectInterval + ", dndSwitch=" + dndSwitch + ", riseRapidSwitch=" + riseRapidSwitch + ", dropRapidSwitch=" + dropRapidSwitch + ", forecastLowSwitch=" + forecastLowSwitch + ", forecastHighSwitch=" + forecastHighSwitch + ", unit=" + unit + ", changeDate=" + changeDate + '}';
    }
}

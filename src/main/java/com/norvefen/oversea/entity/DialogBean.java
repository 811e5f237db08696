/*
 * Holds one glucose reading for display: the timestamp is turned into text once, in the
 * constructor, as day, short month name, year and 24-hour time, and setTime later replaces that
 * text directly.
 */
package com.norvefen.oversea.entity;

import com.quanerix.cgmblelib.Enum.enumUnit;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DialogBean {
    private String time;
    private String glu;
    private enumUnit unit;
    /**
     * The month name follows the device's default locale, since no locale is given.
     */
    private SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy HH:mm");

    public DialogBean(Date time, String glu, enumUnit unit) {
        this.time = format.format(time);
        this.glu = glu;
        this.unit = unit;
    }

    public String getGlu() {
        return glu;
    }

    public String getTime() {
        return time;
    }

    public enumUnit getUnit() {
        return unit;
    }

    public void setGlu(String glu) {
        this.glu = glu;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUnit(enumUnit unit) {
        this.unit = unit;
    }
}

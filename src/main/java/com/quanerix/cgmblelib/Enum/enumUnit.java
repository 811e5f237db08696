/*
 * Glucose units: MM with id 1 and MG with id 2, each with a string resource for its display name.
 * fromId restores a stored id, and getDisplayName resolves the name through the application
 * context.
 */
package com.quanerix.cgmblelib.Enum;

import android.content.Context;

import com.quanerix.cgmblelib.base.BApplication;

public enum enumUnit {
    MM(1, 2131755647),
    MG(2, 2131755645);

    public final int id;
    public final int nameResId;

    enumUnit(int id, int nameId) {
        this.id = id;
        this.nameResId = nameId;
    }

    /**
     * Any id other than 2 yields MM, including 0 or 3.
     */
    public static enumUnit fromId(int unitType) {
        for (enumUnit unit : values()) {
            if (unitType == unit.id) {
                return unit;
            }
        }
        return MM;
    }

    public final String getDisplayName() {
        // Without an application context the literal "mmol/L" is returned for both constants, MG
        // included.
        Context context = BApplication.getAppContext();
        if (context != null) {
            return context.getString(nameResId);
        }
        return "mmol/L";
    }

    @Override
    public final String toString() {
        // Prints the resource id number under "unit", not the resolved display text.
        return "enumUnit{id=" + id + ", unit='" + nameResId + "'}";
    }

    public int getId() {
        return id;
    }

    /**
     * The unit's id, as written to the log.
     */
    public int getiLog() {
        return id;
    }

    /**
     * The unit's name as shown, e.g. "mmol/L".
     */
    public String getUnit() {
        return getDisplayName();
    }

    /**
     * Same as fromId.
     */
    public static enumUnit getEnumUnit(int unitType) {
        return fromId(unitType);
    }
}

/*
 * Lists the manufacturers that get vendor-specific handling, each tied to the Build.MANUFACTURER
 * string that selects it, with NONE as the result when nothing matches.
 */
package com.quanerix.cgmblelib.customphone;

public enum Phones {
    NONE(""),
    xiaoi("Xiaomi"),
    huawei("HUAWEI"),
    samsung("samsung"),
    oneplus("oneplus"),
    oppo("OPPO"),
    vivo("vivo");

    private String manufacturer;

    Phones(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * Does a linear, exact, case-sensitive comparison. For example, "OnePlus" or a null argument
     * matches no entry and returns NONE.
     */
    public static Phones getEnumAlarm(String manufacturer) {
        Phones[] tags = Phones.values();
        for (Phones phone : tags) {
            if (phone.getManufacturer().equals(manufacturer)) {
                return phone;
            }
        }
        return NONE;
    }

}

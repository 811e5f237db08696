/*
 * Region settings: each constant ties a country code and a language code to a default glucose unit
 * and a date-time pattern for that region. getEnumLanguage picks a region by language code alone.
 * Where several regions share a language, the earliest declared wins, and unmatched codes fall
 * back to US.
 */
package com.quanerix.cgmblelib.Enum;

public enum enumLanguage {
    // 中国
    CHINA("CN", "zh", enumUnit.MM, "yyyy/MM/dd HH:mm:ss"),
    // 澳大利亚
    AUSTRALIA("AU", "en", enumUnit.MG, "dd/MM/yyyy HH:mm:ss"),
    // 英国
    BRITAIN("GB", "en", enumUnit.MG, "dd/MM/yyyy HH:mm:ss"),
    // 加拿大
    CANADA("CA", "en", enumUnit.MG, "MM/dd/yyyy HH:mm:ss"),
    // 美国
    US("US", "en", enumUnit.MG, "MM/dd/yyyy HH:mm:ss"),
    // 希腊
    GREECE("GR", "el", enumUnit.MG, "dd/MM/yyyy HH:mm:ss"),
    // 法国
    France("FR", "fr", enumUnit.MG, "dd/MM/yyyy HH:mm:ss"),
    // 罗马尼亚
    Romania("RO", "ro", enumUnit.MG, "dd/MM/yyyy HH:mm:ss"),
    // 乌克兰
    Ukrainian("UA", "uk", enumUnit.MM, "yyyy/MM/dd HH:mm:ss"),
    // 西班牙
    Spain("ES", "es", enumUnit.MM, "yyyy/MM/dd HH:mm:ss"),
    // 俄罗斯
    Russian("RU", "ru", enumUnit.MM, "dd/MM/yyyy HH:mm:ss"),
    // 意大利
    Italian("IT", "it", enumUnit.MG, "dd/MM/yyyy HH:mm:ss"),
    // 荷兰
    Dutch("NL", "nl", enumUnit.MM, "dd/MM/yyyy HH:mm:ss"),
    // 德国
    German("DE", "de", enumUnit.MG, "dd/MM/yyyy HH:mm:ss"),
    // 瑞典
    Swedish("SE", "sv", enumUnit.MG, "dd/MM/yyyy HH:mm:ss"),
    // 沙特
    Arabic("SA", "ar", enumUnit.MG, "dd/MM/yyyy HH:mm:ss"),
    // 匈牙利
    Hungary("HU", "hu", enumUnit.MM, "yyyy/MM/dd HH:mm:ss"),
    // 葡萄牙
    Portugal("PT", "pt", enumUnit.MM, "dd/MM/yyyy HH:mm:ss"),
    // 塞尔维亚
    Srpski("SR", "sr", enumUnit.MM, "dd/MM/yyyy HH:mm:ss"),
    // 阿联酋
    UAE("BH", "ar", enumUnit.MG, "dd/MM/yyyy HH:mm:ss"),
    // 克罗地亚
    Croatian("HR", "hr", enumUnit.MM, "dd/MM/yyyy HH:mm:ss");


    public final String country;
    public final String language;
    public final enumUnit unit;
    /**
     * The patterns differ in field order: year first for CHINA, Ukrainian, Spain and Hungary,
     * month first for CANADA and US, and day first for the rest.
     */
    public final String dateFormat;

    enumLanguage(String country, String language, enumUnit unit, String dateFormat) {
        this.country = country;
        this.language = language;
        this.unit = unit;
        this.dateFormat = dateFormat;
    }

    @Override
    public final String toString() {
        return "enumLanguage{" +
                "country='" + country + '\'' +
                ", language='" + language + '\'' +
                ", mUnit=" + unit.toString() +
                '}';
    }

    public enumUnit getUnit() {
        return unit;
    }

    /**
     * The first region whose language code equals the given one; US when none does.
     */
    public static enumLanguage getEnumLanguage(String language) {
        // Compares on language only. "en" returns AUSTRALIA because it is declared before BRITAIN,
        // CANADA and US, and "ar" returns Arabic, never UAE. A null argument matches nothing,
        // since String.equals(null) is false, and so yields US.
        for (enumLanguage value : values()) {
            if (value.language.equals(language)) {
                return value;
            }
        }
        return US;
    }
}

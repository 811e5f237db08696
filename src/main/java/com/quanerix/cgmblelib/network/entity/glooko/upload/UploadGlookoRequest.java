/*
 * Builds an upload body from a list of readings plus a time zone string and an application version
 * string. Each reading is a nested glucose object holding eight numeric fields. The outer object
 * keeps the caller's list by reference, so later changes to that list show up here. Both classes
 * are mutable beans with no checks. Their toString methods nest: the outer output embeds the
 * list's string, which prints each reading through its own toString.
 */
package com.quanerix.cgmblelib.network.entity.glooko.upload;

import java.util.List;

public class UploadGlookoRequest {

    /**
     * One reading inside the upload list. Its lowercase name is the element type of glu, so
     * renaming it means changing that List type and its getter and setter too.
     */
    public static class glucose {
        private int calibration;
        private int error;
        private int glucose;
        private int hyperglycemiaEarlyWarnMinutes;
        private int hypoglycemiaEarlyWarnMinutes;
        /**
         * The only long field in a reading, so a timestamp keeps the full 64-bit range that the
         * int fields lack.
         */
        private long timestamp;
        private int trend;
        private int warn;

        public int getCalibration() {
            return calibration;
        }

        public int getError() {
            return error;
        }

        public int getGlucose() {
            return glucose;
        }

        public int getHyperglycemiaEarlyWarnMinutes() {
            return hyperglycemiaEarlyWarnMinutes;
        }

        public int getHypoglycemiaEarlyWarnMinutes() {
            return hypoglycemiaEarlyWarnMinutes;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getTrend() {
            return trend;
        }

        public int getWarn() {
            return warn;
        }

        public void setCalibration(int calibration) {
            this.calibration = calibration;
        }

        public void setError(int error) {
            this.error = error;
        }

        public void setGlucose(int glucose) {
            this.glucose = glucose;
        }

        public void setHyperglycemiaEarlyWarnMinutes(int hyperglycemiaEarlyWarnMinutes) {
            this.hyperglycemiaEarlyWarnMinutes = hyperglycemiaEarlyWarnMinutes;
        }

        public void setHypoglycemiaEarlyWarnMinutes(int hypoglycemiaEarlyWarnMinutes) {
            this.hypoglycemiaEarlyWarnMinutes = hypoglycemiaEarlyWarnMinutes;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setTrend(int trend) {
            this.trend = trend;
        }

        public void setWarn(int warn) {
            this.warn = warn;
        }

        @Override
        public String toString() {
            return "glucose{" +
                    "calibration=" + calibration +
                    ", error=" + error +
                    ", glucose=" + glucose +
                    ", hyperglycemiaEarlyWarnMinutes=" + hyperglycemiaEarlyWarnMinutes +
                    ", hypoglycemiaEarlyWarnMinutes=" + hypoglycemiaEarlyWarnMinutes +
                    ", timestamp=" + timestamp +
                    ", trend=" + trend +
                    ", warn=" + warn +
                    '}';
        }
    }

    private String applicationVersion;
    /**
     * Stays null until setGlu is called; toString then prints glu=null rather than failing.
     */
    private List<glucose> glu;
    private String timeZone;

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public List<glucose> getGlu() {
        return glu;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setGlu(List<glucose> glu) {
        this.glu = glu;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public String toString() {
        // Prints timeZone first and applicationVersion last, the reverse of field order. Both
        // strings are wrapped in single quotes, and the list is printed through each glucose
        // element's toString.
        return "UploadGlookoRequest{" +
                "timeZone='" + timeZone + '\'' +
                ", glu=" + glu +
                ", applicationVersion='" + applicationVersion + '\'' +
                '}';
    }
}

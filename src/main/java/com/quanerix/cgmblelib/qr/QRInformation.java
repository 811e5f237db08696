/*
 * Holds one sensor record: a transmitter name, a message string, the R and K factors and a sensor
 * string, stamped with the time it was built. isEffective checks a transmitter name and an R/K
 * pair against the processed getters. getVoltage derives 0 or 1 from the first character of the
 * sensor string.
 */
package com.quanerix.cgmblelib.qr;

import com.quanerix.cgmblelib.utils.Tool;

import java.util.Calendar;

public class QRInformation {
    String transmitterName;

    String QRMessage;
    float R;
    float K;
    String Sensor;
    long timeInMillis;

    public QRInformation(String transmitterName, String qrMessage, float R, float K, String Sensor) {
        this.transmitterName = transmitterName;
        this.QRMessage = qrMessage;
        this.R = R;
        this.K = K;
        this.Sensor = Sensor;
        // Taken from the system clock at construction, in milliseconds since the epoch;
        // setTimeInMillis can overwrite it.
        this.timeInMillis = Calendar.getInstance().getTimeInMillis();
    }


    public String getQRMessage() {
        return QRMessage;
    }

    public void setQRMessage(String QRMessage) {
        this.QRMessage = QRMessage;
    }

    public float getR() {
        // Returns R after Tool.getDecimalOneNumber rather than the raw field, while toString
        // prints the raw value.
        return Tool.getDecimalOneNumber(R);
    }

    public void setR(float r) {
        R = r;
    }

    public float getK() {
        return Tool.getDecimalTwoNumber(K);
    }

    public void setK(float k) {
        K = k;
    }

    public String getSensor() {
        return Sensor;
    }

    public void setSensor(String sensor) {
        Sensor = sensor;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public String getTransmitterName() {
        return transmitterName;
    }

    public void setTransmitterName(String transmitterName) {
        this.transmitterName = transmitterName;
    }

    public boolean isEffective(String markDeviceName, float markR, float markK) {
        try {
            // Compares the processed getR and getK values with exact float equality, so a raw mark
            // value matches only if that processing leaves it unchanged. A null transmitter name
            // throws inside the try and ends as false.
            if (getTransmitterName().equals(markDeviceName)) {
                if (getR() == markR && getK() == markK) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取电压值
     *
     * @return 传感器首位为数字或传感器为空时返回0，否则返回1
     */
    public int getVoltage() {
        int voltageA = 0;
        if (Sensor != null && !Sensor.isEmpty()) {
            try {
                // The parsed number is thrown away; only whether the first character parses
                // matters. For example "SN4000001" starts with 'S' and gives 1, while "4000001"
                // gives 0.
                Integer.parseInt(Sensor.substring(0, 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                voltageA = 1;
            }
        }
        return voltageA;
    }

    @Override
    public String toString() {
        return "QRInformation{" +
                "transmitterName='" + transmitterName +
                "'SensorId='" + QRMessage + '\'' +
                ", R=" + R +
                ", K=" + K +
                ", Sensor='" + Sensor + '\'' +
                ", timeInMillis=" + timeInMillis +
                '}';
    }
}

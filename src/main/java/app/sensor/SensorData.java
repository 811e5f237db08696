/*
 * Holds the fields of a saved sensor code and derives the voltage type from the first character of
 * original. For example, a code beginning with '3' gives 0, one beginning with 'A' gives 1, and a
 * null or empty code gives 0. getType returns the same value.
 */
package app.sensor;

/**
 * The sensor code scanned (or typed) for a transmitter, kept as JSON under "QRInformation" by
 * Prefs.saveQrInformation: the transmitter name, the code's three text fields, its decoded K and
 * R, and the time it was saved. Binding copies these onto the device.
 */
public final class SensorData {
    public String name;
    public String sensorInfo;
    public float rValue;
    public float kValue;
    public String psnInfo;
    public long savedTime;
    public String original;

    /**
     * The voltage the code asks for: 0 when the code starts with a digit (or there is no code), 1
     * when it starts with any other character.
     */
    public int getVoltageType() {
        if (original == null || original.isEmpty()) {
            return 0;
        }
        return Character.isDigit(original.charAt(0)) ? 0 : 1;
    }

    /** The code's sensor type: type 1 marks a sensor for the voltage the CT4 transmitter runs. */
    public int getType() {
        return getVoltageType();
    }
}

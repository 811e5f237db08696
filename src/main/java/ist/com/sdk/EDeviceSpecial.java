/*
 * Two plain markers with no fields, compared by identity; NONE is the ordinary case.
 */
package ist.com.sdk;

/**
 * Special batches of a device family. EDevice reads it to decide whether a sensor lifetime from
 * the sensor code rewrites the algorithm, device type and end points (Hospital_202510) or not
 * (NONE).
 */
public enum EDeviceSpecial {
    NONE,
    Hospital_202510
}

/*
 * Supplies the six tick values for a glucose chart's Y axis, choosing a 0 to 30 scale or a 0 to
 * 540 scale by display unit. A lazily created singleton keeps the current unit and GATT message
 * type, and setUnit, setDevice and setGattMessage each recompute the cached array from both. The
 * overloads of getAxisY that take a setting compute a fresh array from it and leave the cache
 * unchanged.
 */
package com.quanerix.cgmblelib.utils;

import com.quanerix.cgmblelib.Enum.enumUnit;
import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.database.entity.PocSetting;

import ist.com.sdk.EDevice;
import ist.com.sdk.EGattMessage;

public class AxisYForGlucoseLevel {


    private EGattMessage mGattMessage;
    private enumUnit mUnit;

    /**
     * Starts on the same 0 to 30 scale that updateAxis returns for a null or non-mg unit.
     */
    private float[] Y = {0, 6, 12, 18, 24, 30};


    /**
     * Package-private, so classes in this package can create instances besides the shared one.
     */
    AxisYForGlucoseLevel(){};

    public static AxisYForGlucoseLevel getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * The holder class builds INSTANCE on the first getInstance call, and JVM class initialization
     * makes that creation thread-safe.
     */
    private static class SingletonInstance {
        private static final AxisYForGlucoseLevel INSTANCE = new AxisYForGlucoseLevel();
    }


    synchronized public void setUnit(enumUnit unit) {
        mUnit=unit;
        Y=updateAxis(mUnit,mGattMessage);
    }

    synchronized public void setDevice(PocDevice device) {
        // A null device or a name with no matching EDevice leaves the stored message type and the
        // axis unchanged.
        if (device != null) {
            EDevice eDevice = EDevice.getEnumDevice(device.getName());
            if (eDevice != null) {
                setGattMessage(eDevice.geteGattMessage());
            }
        }
    }

    synchronized public void setGattMessage(EGattMessage gattMessage) {
        mGattMessage = gattMessage;
        Y=updateAxis(mUnit,mGattMessage);
    }


    /**
     * Returns the cached array itself without locking, and the setters replace the reference
     * rather than editing the array.
     */
    public float[] getAxisY() {
        return Y;
    }

    public float[] getAxisY(PocSetting pocSetting) {
        if(pocSetting!=null){
            // Computes from the setting's unit only and does not write the cache.
            return updateAxis(pocSetting.getUnit(),null);
        }
        return Y;
    }

    public float[] getAxisY(PocDevice pocDevice, PocSetting pocSetting) {
        if (pocSetting != null && pocDevice != null) {
            EDevice eDevice = EDevice.getEnumDevice(pocDevice.getName());
            return updateAxis(pocSetting.getUnit(), eDevice != null ? eDevice.geteGattMessage() : null);
        }else if (pocSetting != null) {
            return getAxisY(pocSetting);
        }
        return Y;
    }


    synchronized private float[] updateAxis(enumUnit unit, EGattMessage gattMessage) {
        try {

            // A null unit falls back to MM, which gives the 0 to 30 scale.
            if (unit == null) {
                unit=enumUnit.MM;
            }
            if (gattMessage == null) {
                gattMessage = EGattMessage.CT2;
            }

            // MG and MG_CUSTOM use steps of 108, which is 18 times the step of 6 on the other
            // scale, so the top tick 30 becomes 30 × 18 = 540.
            if (unit==enumUnit.MG||unit==enumUnit.MG_CUSTOM) {
                return new float[]{0, 108, 216, 324, 432, 540};
            }

            return new float[]{0, 6, 12, 18, 24, 30};
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only if the try block throws, and then the cached array is returned.
        return Y;
    }
}

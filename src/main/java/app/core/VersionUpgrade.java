package app.core;

import ist.com.sdk.SDKVersion;

import java.util.Arrays;

public final class VersionUpgrade {
    public boolean isUpgrade;
    public SDKVersion version;
    public int glucoseId;
    public int[] glucoseMg;

    /**
     * For logging only. A null version prints "null", and Arrays.toString prints a null glucoseMg the same way.
     */
    @Override
    public final String toString() {
        return "VersionUpgrade{isUpgrade=" + this.isUpgrade + ", Version=" + (this.version != null ? this.version.toString() : "null")
                + ", glucoseId=" + this.glucoseId + ", glucoseMG=" + Arrays.toString(this.glucoseMg) + '}';
    }
}

package app.core;

import ist.com.sdk.SDKVersion;

import java.util.Arrays;

public final class VersionUpgrade {
    public boolean a;
    public SDKVersion b;
    public int c;
    public int[] d;

    /**
     * For logging only. A null b prints "null", and Arrays.toString prints a null d the same way.
     */
    @Override
    public final String toString() {
        return "VersionUpgrade{isUpgrade=" + this.a + ", Version=" + (this.b != null ? this.b.toString() : "null")
                + ", glucoseId=" + this.c + ", glucoseMG=" + Arrays.toString(this.d) + '}';
    }
}

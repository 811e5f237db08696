/*
 * Stores two strings, two zzdf values, four floats and an int, with zzd tracking which were set.
 * setPrimary and setSecondary reject null and then raise bits 2 and 8; every other field keeps its
 * constructor default. newBuilder casts the result of d on the shared instance that the static
 * block creates.
 */
package vision.detector;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.V_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;

public final class Thresholds extends H_2 implements V_2 {
    private static final Thresholds zzb;
    private int zzd;
    private String zze = "";
    private zzdf zzf;
    private String zzg;
    private zzdf zzh;
    private float zzi;
    private float zzj;
    private float zzk;
    private float zzl;
    private int zzm;

    public static ThresholdsBuilder newBuilder() {
        return (ThresholdsBuilder) zzb.d();
    }

    public static void setPrimary(Thresholds thresholds, zzdf value) {
        // getClass throws NullPointerException on null before zzd or zzf change, so a failed call
        // leaves the instance as it was.
        value.getClass();
        thresholds.zzd |= 2;
        thresholds.zzf = value;
    }

    public static void setSecondary(Thresholds thresholds, zzdf value) {
        value.getClass();
        // Bit 8 marks zzh; no code in this class sets bit 1 or bit 4.
        thresholds.zzd |= 8;
        thresholds.zzh = value;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2
    public final Object m(int i, H_2 message) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new d0_2(zzb, "", new Object[]{"", "", "", "", "", "", "", "", "", ""});
            case 3:
                return new Thresholds();
            case 4:
                return new ThresholdsBuilder(zzb);
            case 5:
                return zzb;
        }
    }

    static {
        Thresholds thresholds = new Thresholds();
        zzb = thresholds;
        H_2.h(Thresholds.class, thresholds);
    }

    /**
     * zze is set at its declaration before this body runs. zzf and zzh share zzdf.h until a setter
     * replaces them, and the floats default to 0.25, 0.25, 0.5 and 0.85.
     */
    public Thresholds() {
        zzdf empty = zzdf.h;
        this.zzf = empty;
        this.zzg = "";
        this.zzh = empty;
        this.zzi = 0.25f;
        this.zzj = 0.25f;
        this.zzk = 0.5f;
        this.zzl = 0.85f;
        this.zzm = 1;
    }
}

/*
 * Holds an ActivityRef, a Thresholds and a ResultList, with zzd recording which of them were set.
 * Callers get a DetectorOptionsBuilder from newBuilder, and the static setters write one field and
 * raise its bit. The shared instance in zzb, created by the static block, backs newBuilder and
 * codes 5 and 6 of m.
 */
package vision.detector;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.V_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;

public final class DetectorOptions extends H_2 implements V_2 {
    private static final DetectorOptions zzb;
    /**
     * Bit mask of set fields: 1 marks zze through setConfig and 2 marks zzf through setThresholds.
     * zzg has neither a setter nor a bit in this class.
     */
    private int zzd;
    private ActivityRef zze;
    private Thresholds zzf;
    private ResultList zzg;

    public static DetectorOptionsBuilder newBuilder() {
        return (DetectorOptionsBuilder) zzb.d();
    }

    public static void setConfig(DetectorOptions detectorOptions, ActivityRef activityRef) {
        detectorOptions.zze = activityRef;
        // Bits only accumulate, so a second call keeps bit 1 and just replaces the reference. A
        // null ActivityRef still sets the bit.
        detectorOptions.zzd = 1 | detectorOptions.zzd;
    }

    public static void setThresholds(DetectorOptions detectorOptions, Thresholds thresholds) {
        detectorOptions.zzf = thresholds;
        detectorOptions.zzd |= 2;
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
                return new d0_2(zzb, "", new Object[]{"", "", "", ""});
            case 3:
                return new DetectorOptions();
            case 4:
                return new DetectorOptionsBuilder(zzb);
            case 5:
                return zzb;
        }
    }

    static {
        DetectorOptions detectorOptions = new DetectorOptions();
        zzb = detectorOptions;
        H_2.h(DetectorOptions.class, detectorOptions);
    }
}

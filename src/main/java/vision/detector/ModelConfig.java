/*
 * Holds a t0_2, a zzdf, an int, a float and a boolean, and has no setters. The constructor
 * supplies defaults, and m answers integer codes, handing out a MessageBuilder for code 5. The
 * static block creates the shared instance zzb and registers it through H_2.h.
 */
package vision.detector;

import app.barcode.proto.MessageBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.V_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.t0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;

public final class ModelConfig extends H_2 implements V_2 {
    private static final ModelConfig zzb;
    private int zzd;
    private t0_2 zzf;
    private zzdf zze;
    private int zzg;
    private float zzh;
    private boolean zzi;

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2
    public final Object m(int i, H_2 message) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new d0_2(zzb, "", new Object[]{"", "", "", "", "", ""});
            case 3:
                return new ModelConfig();
            case 4:
                return new MessageBuilder(zzb);
            case 5:
                return zzb;
        }
    }

    static {
        ModelConfig modelConfig = new ModelConfig();
        zzb = modelConfig;
        H_2.h(ModelConfig.class, modelConfig);
    }

    /**
     * These defaults apply to every instance, zzb included: zzg is 1, zzh is 0.75, zzi is true and
     * zze is the shared zzdf.h. zzf stays null and zzd stays 0.
     */
    public ModelConfig() {
        this.zze = zzdf.h;
        this.zzg = 1;
        this.zzh = 0.75f;
        this.zzi = true;
    }
}

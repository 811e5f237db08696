/*
 * Defines a final H_2 subclass with no setters of its own. Its m method answers integer codes with
 * fixed values, and the static block creates the one shared instance, stores it in zzb and
 * registers it through H_2.h.
 */
package vision.detector;

import app.barcode.proto.MessageBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.V_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;

public final class CompositeResult extends H_2 implements V_2 {
    private static final CompositeResult zzb;
    private Object zze;
    private int zzd = 0;

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2
    public final Object m(int i, H_2 message) {
        // Codes are shifted by one. Code 1 returns byte 1, 3 the d0_2, 4 a fresh instance, 5 a
        // MessageBuilder around zzb and 6 zzb itself; 2 and any other code return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                // The array links this class to EmptyMessage, NoopMessage and ModelConfig
                // alongside its strings.
                return new d0_2(zzb, "", new Object[]{"", "", EmptyMessage.class, NoopMessage.class, ModelConfig.class});
            case 3:
                return new CompositeResult();
            case 4:
                return new MessageBuilder(zzb);
            case 5:
                return zzb;
        }
    }

    static {
        CompositeResult compositeResult = new CompositeResult();
        zzb = compositeResult;
        H_2.h(CompositeResult.class, compositeResult);
    }
}

/*
 * Declares a class with no instance fields. Its m method gives a fixed answer for each integer
 * code and relies on a shared instance that the static block creates once and registers with
 * H_2.h.
 */
package vision.detector;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.V_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;

public final class EmptyMessage extends H_2 implements V_2 {
    private static final EmptyMessage zzb;

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2
    public final Object m(int i, H_2 message) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                // Passes null where sibling classes pass an object array, which fits a class that
                // declares no instance fields.
                return new d0_2(zzb, "", null);
            case 3:
                return new EmptyMessage();
            case 4:
                return new app.barcode.proto.MessageBuilder(zzb);
            case 5:
                return zzb;
        }
    }

    static {
        EmptyMessage emptyMessage = new EmptyMessage();
        zzb = emptyMessage;
        H_2.h(EmptyMessage.class, emptyMessage);
    }
}

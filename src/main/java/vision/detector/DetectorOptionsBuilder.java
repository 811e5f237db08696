/*
 * Adds only a constructor that passes its H_2 argument to D_2; DetectorOptions.m builds one around
 * its shared instance for code 5.
 */
package vision.detector;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.D_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.V_2;

public final class DetectorOptionsBuilder extends D_2 implements V_2 {
    public DetectorOptionsBuilder(H_2 message) {
        super(message);
    }
}

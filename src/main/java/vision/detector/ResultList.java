/*
 * Holds two N_2 lists, each paired with CompositeResult in the array that m builds for code 3. The
 * class has no mutators of its own, and its builder for code 5 is a MessageBuilder. The static
 * block creates and registers the shared instance zzb.
 */
package vision.detector;

import app.barcode.proto.MessageBuilder;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.V_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;

public final class ResultList extends H_2 implements V_2 {
    private static final ResultList zzb;
    private N_2 zzd;
    private N_2 zze;

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2
    public final Object m(int i, H_2 message) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new d0_2(zzb, "", new Object[]{"", CompositeResult.class, "", CompositeResult.class});
            case 3:
                return new ResultList();
            case 4:
                return new MessageBuilder(zzb);
            case 5:
                return zzb;
        }
    }

    static {
        ResultList resultList = new ResultList();
        zzb = resultList;
        H_2.h(ResultList.class, resultList);
    }

    /**
     * Both fields start as the same c0_2.j instance, so neither is null after construction, and
     * nothing in this class gives them separate lists.
     */
    public ResultList() {
        c0_2 emptyList = c0_2.j;
        this.zzd = emptyList;
        this.zze = emptyList;
    }
}

/*
 * Keeps an N_2 list of Geometry items that starts from the shared c0_2.j list. addItem is the only
 * mutator: when the current list's g flag is false, it first replaces the list with the result of
 * f and then adds the item. The static block creates the shared instance zzb that newBuilder and m
 * rely on.
 */
package vision.detector;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.V_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.q_2;

public final class GeometryList extends H_2 implements V_2 {
    private static final GeometryList zzb;
    private N_2 zzd = c0_2.j;

    public static GeometryListBuilder newBuilder() {
        return (GeometryListBuilder) zzb.d();
    }

    public static void addItem(GeometryList geometryList, Geometry geometry) {
        N_2 list = geometryList.zzd;
        if (!((q_2) list).g) {
            int size = list.size();
            // The capacity passed to f is 10 for an empty list and otherwise double the current
            // size, so 3 items give 6.
            if (size == 0) {
                size = 10;
            } else {
                size += size;
            }
            geometryList.zzd = list.f(size);
        }
        geometryList.zzd.add(geometry);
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
                return new d0_2(zzb, "", new Object[]{"", Geometry.class});
            case 3:
                return new GeometryList();
            case 4:
                return new GeometryListBuilder(zzb);
            case 5:
                return zzb;
        }
    }

    static {
        GeometryList geometryList = new GeometryList();
        zzb = geometryList;
        H_2.h(GeometryList.class, geometryList);
    }
}

/*
 * Accumulates two growable float lists, zze through addValue and zzf through addWeight, plus two
 * ints set by setKind and setCount, with zzd marking which ints were set. Before appending, each
 * add method checks the current list's g flag. When that flag is false, it swaps in a new C_2 copy
 * and then calls d on the field.
 */
package vision.detector;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.C_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.L_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.V_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.q_2;

import java.util.Arrays;

public final class Geometry extends H_2 implements V_2 {
    private static final Geometry zzb;
    /**
     * Presence bits: 1 marks zzg through setKind and 2 marks zzh through setCount; zzi and zzj
     * have no setter or bit here.
     */
    private int zzd;
    private int zzg;
    private int zzh;
    private int zzi;
    private int zzj;
    private L_2 zze;
    private L_2 zzf;

    public static GeometryBuilder newBuilder() {
        return (GeometryBuilder) zzb.d();
    }

    public static void setCount(Geometry geometry, int i) {
        geometry.zzd |= 2;
        geometry.zzh = i;
    }

    public static void addValue(Geometry geometry, float f) {
        L_2 list = geometry.zze;
        if (!((q_2) list).g) {
            // Copy into a larger writable list before appending
            C_2 floatList = (C_2) list;
            int size = floatList.i;
            // Growth doubles the size and starts at 10 for an empty list, so sizes 0, 10 and 20
            // give capacities 10, 20 and 40.
            int capacity = size == 0 ? 10 : size + size;
            // size + size wraps negative once size exceeds Integer.MAX_VALUE / 2. For example,
            // 1,200,000,000 doubles to -1,894,967,296, so an exception is raised instead of asking
            // Arrays.copyOf for a negative length.
            if (capacity < size) {
                throw new IllegalArgumentException();
            }
            // The copied array grows to capacity while the logical length i is carried over
            // unchanged.
            geometry.zze = new C_2(Arrays.copyOf(floatList.h, capacity), floatList.i, true);
        }
        ((C_2) geometry.zze).d(f);
    }

    public static void addWeight(Geometry geometry, float f) {
        L_2 list = geometry.zzf;
        if (!((q_2) list).g) {
            // Copy into a larger writable list before appending
            C_2 floatList = (C_2) list;
            int size = floatList.i;
            // Uses the same doubling and overflow rule as addValue, applied to the weight list
            // zzf.
            int capacity = size == 0 ? 10 : size + size;
            if (capacity < size) {
                throw new IllegalArgumentException();
            }
            geometry.zzf = new C_2(Arrays.copyOf(floatList.h, capacity), floatList.i, true);
        }
        ((C_2) geometry.zzf).d(f);
    }

    public static void setKind(Geometry geometry, int i) {
        geometry.zzd |= 1;
        geometry.zzg = i;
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
                return new d0_2(zzb, "", new Object[]{"", "", "", "", "", "", ""});
            case 3:
                return new Geometry();
            case 4:
                return new GeometryBuilder(zzb);
            case 5:
                return zzb;
        }
    }

    static {
        Geometry geometry = new Geometry();
        zzb = geometry;
        H_2.h(Geometry.class, geometry);
    }

    public Geometry() {
        // Both list fields start as the same C_2.j instance, and the add methods replace a field
        // before appending whenever its g flag is false.
        C_2 emptyList = C_2.j;
        this.zze = emptyList;
        this.zzf = emptyList;
    }
}

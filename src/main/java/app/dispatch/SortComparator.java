package app.dispatch;

import B0.i_2;
import B0.j_2;
import B0.q_2;
import B0.t_2;
import B0.u_2;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The kind chosen at construction fixes which element type is compared and in what order. Passing
 * any other type throws ClassCastException.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Descending by j.
                return ((androidx.media3.common.b_2) obj2).j - ((androidx.media3.common.b_2) obj).j;
            case 1:
                // -1 sorts before every other value, and two -1 values compare equal. For example,
                // [3, -1, 1] sorts to [-1, 1, 3].
                if (((Integer) obj).intValue() == -1) {
                    return ((Integer) obj2).intValue() != -1 ? -1 : 0;
                }
                if (((Integer) obj2).intValue() != -1) {
                    return ((Integer) obj).intValue() - ((Integer) obj2).intValue();
                }
                return 1;
            case 2:
                // Only the first element of each list is compared, so an empty list throws.
                j_2 first = (j_2) ((List) obj).get(0);
                return Integer.compare(first.l, ((j_2) ((List) obj2).get(0)).l);
            case 3:
                List list = (List) obj;
                List list2 = (List) obj2;
                // Compares the kind-6 maximum of each list first, then list size, then the kind-7
                // maximum.
                return r3.d_2.f(t_2.c((t_2) Collections.max(list, new SortComparator(6)), (t_2) Collections.max(list2, new SortComparator(6)))).a(list.size(), list2.size()).b((t_2) Collections.max(list, new SortComparator(7)), (t_2) Collections.max(list2, new SortComparator(7)), new SortComparator(7)).e();
            case 4:
                return ((i_2) Collections.max((List) obj)).c((i_2) Collections.max((List) obj2));
            case 5:
                return ((q_2) ((List) obj).get(0)).c((q_2) ((List) obj2).get(0));
            case 6:
                return t_2.c((t_2) obj, (t_2) obj2);
            case 7:
                t_2 track = (t_2) obj;
                t_2 other = (t_2) obj2;
                // The ordering is reversed unless both k and n are set on the first track.
                com.google.common.collect.s_2 ordering = (track.k && track.n) ? u_2.k : u_2.k.e();
                r3.f chain = r3.f.a;
                track.l.getClass();
                return chain.b(track.q, other.q, ordering).b(track.p, other.p, ordering).e();
            case 8:
                return ((C0.m_2) obj).a - ((C0.m_2) obj2).a;
            case 9:
                return Float.compare(((C0.m_2) obj).c, ((C0.m_2) obj2).c);
            case 10:
                // Newest file first.
                long lastModified = ((File) obj).lastModified() - ((File) obj2).lastModified();
                if (lastModified < 0) {
                    return 1;
                }
                return lastModified > 0 ? -1 : 0;
            case 11:
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
                // A shorter array sorts first. Arrays of equal length compare byte by byte as
                // signed values, so a byte with the high bit set sorts before 0x01.
                if (bArr.length != bArr2.length) {
                    return bArr.length - bArr2.length;
                }
                for (int i6 = 0; i6 < bArr.length; i6++) {
                    byte b = bArr[i6];
                    byte b2 = bArr2[i6];
                    if (b != b2) {
                        return b - b2;
                    }
                }
                return 0;
            case 12:
                // Descending by b, because the arguments are swapped.
                return Integer.compare(((e1.d_2) obj2).b, ((e1.d_2) obj).b);
            case 13:
                return Integer.compare(((m1.d_2) obj).a.b, ((m1.d_2) obj2).a.b);
            default:
                // Every kind not listed above, including unknown values, lands here.
                return Long.compare(((m1.c_2) obj).b, ((m1.c_2) obj2).b);
        }
    }
}

/*
 * Orders Integers, Files or byte arrays for sorting, with the kind number given at construction
 * choosing which ordering applies. Each ordered kind casts both arguments to its one type, so
 * mixing kinds and element types throws a ClassCastException.
 */
package app.dispatch;

import java.io.File;
import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            // Kind 1 sorts -1 ahead of every other value and the rest in ascending order. For
            // example, -1 against 3 gives -1, and 5 against 2 gives 3.
            case 1:
                if (((Integer) obj).intValue() == -1) {
                    return ((Integer) obj2).intValue() != -1 ? -1 : 0;
                }
                if (((Integer) obj2).intValue() != -1) {
                    return ((Integer) obj).intValue() - ((Integer) obj2).intValue();
                }
                return 1;
            // Kind 10 puts the most recently modified file first.
            case 10:
                long lastModified = ((File) obj).lastModified() - ((File) obj2).lastModified();
                if (lastModified < 0) {
                    return 1;
                }
                return lastModified > 0 ? -1 : 0;
            // Kind 11 puts shorter arrays first. Equal-length arrays are compared at the first
            // differing signed byte, so {1,2} against {1,5} gives -3.
            case 11:
                byte[] bArr = (byte[]) obj;
                byte[] bArr2 = (byte[]) obj2;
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
            default:
                // Kinds without an order of their own treat every pair as equal.
                return 0;
        }
    }
}

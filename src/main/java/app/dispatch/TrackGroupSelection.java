/*
 * Holds a chosen subset of one track group's formats, given as positions into the group's d array,
 * and gives it value equality and a cached hash. The constructor copies the selected formats,
 * sorts them and maps each back to its position in the group.
 */
package app.dispatch;

import B0.a_2;

import h0.J_2;

import java.util.ArrayList;
import java.util.Arrays;

public final class TrackGroupSelection {
    public final J_2 trackGroup;
    public final int length;
    public final androidx.media3.common.b_2[] formats;
    public final int[] indices;
    public int hash;

    /**
     * Sums every size, then hands each non-null listener an a_2 built from that total and the size
     * at the listener's own position. serializedSizes needs at least as many entries as the list
     * has elements.
     */
    public static void distributeBytes(ArrayList transferListeners, long[] serializedSizes) {
         long sum=0;
        for (int i = 0; i < serializedSizes.length; i++) {
            sum+=serializedSizes[i];
        }
        int index=0;
        for (; index < transferListeners.size(); index++) {
            r3.g_2 transferListener = (r3.h_2) transferListeners.get(index);
            if (transferListener!=null) {
                transferListener.a(new a_2(sum,serializedSizes[index]));
            }
        }
    }
    /**
     * Each entry of indices must be a valid position in trackGroup.d, or the copy loop throws.
     */
    public TrackGroupSelection(J_2 trackGroup, int[] indices) {
        k0.b_2.i(indices.length > 0);
        trackGroup.getClass();
        this.trackGroup = trackGroup;
        this.length = indices.length;
        this.formats = new androidx.media3.common.b_2[this.length];

        for (int i = 0; i < indices.length; ++i) {
            this.formats[i] = trackGroup.d[indices[i]];
        }

        // Kind 0 treats every pair as equal, and Arrays.sort on objects is stable, so the formats
        // keep the order they had in indices.
        Arrays.sort(this.formats, new SortComparator(0));
        this.indices = new int[this.length];

        for (int i = 0; i < this.length; ++i) {
            // Position of the sorted format in the group, matched by identity
            int index = -1;
            for (int j = 0; j < trackGroup.d.length; j++) {
                if (this.formats[i] == trackGroup.d[j]) {
                    index = j;
                    break;
                }
            }
            this.indices[i] = index;
        }

        long[] serializedSizes = new long[this.length];

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            TrackGroupSelection other = (TrackGroupSelection) obj;
            // Equality depends on the group and the order of positions, so [1,2] and [2,1] over
            // the same group are not equal.
            return this.trackGroup.equals(other.trackGroup) && Arrays.equals(this.indices, other.indices);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Computed on first use and cached; a result of exactly 0 is recomputed on each call. For
        // example, an identity hash of 5 and indices [2] give 31*5 + 33 = 188.
        if (this.hash == 0) {
            int result = 31 * System.identityHashCode(this.trackGroup);
            this.hash = result + Arrays.hashCode(this.indices);
        }

        return this.hash;
    }
}

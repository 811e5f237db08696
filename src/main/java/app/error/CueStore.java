/*
 * Keeps timed cue groups in a list sorted by start (field b) and answers time queries over it: the
 * payloads active at a time, the next time that set changes, the latest boundary at or before a
 * time, and removal of ended groups. add keeps the sort, and each query relies on it to stop at
 * the first group starting after the query time. The value -9223372036854775807L, one above
 * Long.MIN_VALUE, marks an unset time.
 */
package app.error;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.s_2;

import d1.a_2;

import java.util.ArrayList;

public final class CueStore implements CueStoreApi {
    /**
     * Used in getCuesAt to sort the active groups before their payloads are copied out, so the
     * result follows this ordering rather than list order.
     */
    public static final s_2 CUE_ORDER = s_2.c().d(new UploadTask(0)).a(s_2.c().e().d(new UploadTask(1)));
    /**
     * Sorted by ascending start, with equal starts in arrival order; the field is public, so
     * writes that bypass add can break the early exits below.
     */
    public final ArrayList<a_2> cues = new ArrayList<>();

    @Override
    public final ImmutableList getCuesAt(long time) {
        if (this.cues.isEmpty() || time < this.cues.get(0).b) {
            return ImmutableList.n();
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.cues.size(); i++) {
            a_2 timedCues = this.cues.get(i);
            if (time >= timedCues.b && time < timedCues.d) {
                arrayList.add(timedCues);
            }
            // Example: with groups [0,5), [3,8) and [10,12) at time 4, the first two are kept and
            // the loop stops at start 10, since later groups start no earlier.
            if (time < timedCues.b) {
                break;
            }
        }
        ImmutableList sortedCues = ImmutableList.r(CUE_ORDER, arrayList);
        r3.h_2 builder = ImmutableList.i();
        for (int i = 0; i < sortedCues.size(); i++) {
            builder.d(((a_2) sortedCues.get(i)).a);
        }
        return builder.g();
    }

    @Override
    public final long getNextEventTime(long time) {
        long result = -9223372036854775807L;
        for (int i = 0; i < this.cues.size(); i++) {
            long start = this.cues.get(i).b;
            long end = this.cues.get(i).d;
            // A group starting after time offers its start and ends the scan, a group containing
            // time offers its end, and an ended group offers nothing. Example: [0,5), [3,8),
            // [10,12) at time 4 gives 5, then min(5,8)=5, then min(5,10)=5 and stops.
            if (time < start) {
                if (result == -9223372036854775807L) {
                    result = start;
                } else {
                    result = Math.min(result, start);
                }
                break;
            }
            if (time < end) {
                if (result == -9223372036854775807L) {
                    result = end;
                } else {
                    result = Math.min(result, end);
                }
            }
        }
        // Long.MIN_VALUE means no boundary lies after time.
        return result == -9223372036854775807L ? Long.MIN_VALUE : result;
    }

    @Override
    public final boolean add(a_2 timedCues, long time) {
        long start = timedCues.b;
        k0.b_2.c(start != -9223372036854775807L);
        k0.b_2.c(timedCues.c != -9223372036854775807L);
        // The return value says whether the new group is already active at time.
        boolean active = start <= time && time < timedCues.d;
        // Scanning from the tail makes in-order appends cheap. Example: starts 0, 3, 10 and a new
        // start 3: index 2 fails, index 1 matches, so the group goes to index 2, after the equal
        // start.
        for (int size = this.cues.size() - 1; size >= 0; size--) {
            if (start >= this.cues.get(size).b) {
                this.cues.add(size + 1, timedCues);
                return active;
            }
        }
        this.cues.add(0, timedCues);
        return active;
    }

    @Override
    public final void clear() {
        this.cues.clear();
    }

    @Override
    public final long getPrecedingCueTime(long time) {
        if (this.cues.isEmpty() || time < this.cues.get(0).b) {
            return -9223372036854775807L;
        }
        long result = this.cues.get(0).b;
        for (int i = 0; i < this.cues.size(); i++) {
            long start = this.cues.get(i).b;
            long end = this.cues.get(i).d;
            // Ended groups offer their end and groups containing time offer their start. Example:
            // [0,5), [3,8), [10,12) at time 9 gives 5, then 8, then stops at 10, returning 8.
            if (end <= time) {
                result = Math.max(result, end);
            } else {
                if (start > time) {
                    return result;
                }
                result = Math.max(result, start);
            }
        }
        return result;
    }

    @Override
    public final void discardOlderThan(long time) {
        for (int i = 0; i < this.cues.size(); i++) {
            long end = this.cues.get(i).d;
            // A group is removed only when both start and end are below time; one ending exactly
            // at time stays.
            if (time <= this.cues.get(i).b || time <= end) {
                if (time < this.cues.get(i).b) {
                    return;
                }
            } else {
                this.cues.remove(i);
                // Steps back because removal shifts the next group into this index.
                i--;
            }
        }
    }
}

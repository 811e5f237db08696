/*
 * Comparator in which kind chooses both the ordering and the element type expected: views, pages,
 * int arrays, comparable values or items. Passing the wrong type for a kind fails with a
 * ClassCastException.
 */
package app.ui.coordinator;

import app.ble.support.StringUtils;

import R.J_2;
import R.T_2;

import android.view.View;

import java.util.Comparator;
import java.util.WeakHashMap;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                // higher views come first
                WeakHashMap viewMap = T_2.a;
                // Orders views by the values from J_2.g, larger first: 4 against 2 gives -1, and
                // equal values give 0.
                float elevation = J_2.g((View) obj);
                float elevation2 = J_2.g((View) obj2);
                if (elevation > elevation2) {
                    return -1;
                }
                return elevation < elevation2 ? 1 : 0;
            case 1:
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 2:
                androidx.viewpager.widget.c_2 firstPage = (androidx.viewpager.widget.c_2) obj;
                androidx.viewpager.widget.c_2 secondPage = (androidx.viewpager.widget.c_2) obj2;
                // Ascending by b, computed as a difference: b values 3 and 7 give -4, so the first
                // page sorts earlier.
                return firstPage.b - secondPage.b;
            case 3:
                // Only element 0 of each array counts, so arrays must not be empty.
                return (((int[]) obj)[0] - ((int[]) obj2)[0]);
            case 4:
                return ((Comparable) obj).compareTo(obj2);
            case 5:
                u.f firstItem = (u.f) obj;
                u.f secondItem = (u.f) obj2;
                return firstItem.h - secondItem.h;
            default:
                StringUtils.checkNotNull(obj);
                StringUtils.checkNotNull(obj2);
                // Throwing null raises a NullPointerException, so an unknown kind never returns
                // normally.
                throw null;
        }
    }
}

/*
 * A read-only two-way cursor over a zzcs list: next and previous move one shared position counter
 * and fetch through elementAt, while add and set always throw UnsupportedOperationException.
 */
package app.ble.support;

import app.iter.BaseListIterator;

import com.google.android.gms.internal.mlkit_vision_barcode.zzcs;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class IndexedListIterator extends BaseListIterator implements ListIterator {
    /**
     * Captured once at construction; hasNext compares against this value, not against the list's
     * current size.
     */
    public final int size;
    public int position;
    public final zzcs list;

    public IndexedListIterator(zzcs list, int index) {
        super(1);
        int listSize = list.size();
        // The start index may equal the size, which places the cursor after the last element: a
        // list of 3 accepts 0 to 3, while -1 or 4 throws.
        if (index >= 0 && index <= listSize) {
            this.size = listSize;
            this.position = index;
            this.list = list;
            return;
        }
        throw new IndexOutOfBoundsException(IndexMessages.describe(index, listSize, "index"));
    }

    public final Object elementAt(int index) {
        return this.list.get(index);
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object next() {
        if (this.hasNext()) {
            // Post-increment returns the element at the old position, so calling next and then
            // previous returns the same element twice.
            return this.elementAt(this.position++);
        }

        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        if (this.hasPrevious()) {
            return this.elementAt(--this.position);
        }

        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        // Gives -1 when the cursor is at the start, as ListIterator expects.
        return this.position - 1;
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}

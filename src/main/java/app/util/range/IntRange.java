/*
 * Compares ranges by their bounds. Any two empty ranges are equal and hash to -1, while other
 * ranges match on first and last alone, ignoring step. EMPTY uses 1..0, which isEmpty reports as
 * empty because first exceeds last.
 */
package app.util.range;

public final class IntRange extends IntProgression {
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override
    public boolean equals(Object object) {
        if (object instanceof IntRange) {
            if (this.isEmpty() && ((IntRange)object).isEmpty()) {
                return true;
            } else {
                return this.first == ((IntRange)object).first && this.last == ((IntRange)object).last;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.isEmpty() ? -1 : this.first * 31 + this.last;
    }

    @Override
    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public String toString() {
        // EMPTY prints as 1..0, and the step never appears in the text.
        return this.first + ".." + this.last;
    }

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }
}

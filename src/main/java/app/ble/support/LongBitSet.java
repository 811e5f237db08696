/*
 * Behaviour depends on how the object was built. Kind 4 is a chain of 64-bit words addressed by
 * bit index. Kind 2 reads and peeks through a PeekableInput, subtracting bits as an offset from
 * its positions. Kind 0 copies bits into a helper counter on failure, and kind 6 reads header
 * lines from a LineSource with bits as a remaining budget. Only toString reads kind; every other
 * method casts next to the type it needs, so callers must use only the methods that match the
 * constructor. apply reads next as a BackendContext.
 */
package app.ble.support;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.alert.PocAlertHelper;
import app.error.HeaderListBuilder;
import app.extractor.PeekableInput;
import app.extractor.ReadableInput;
import app.extractor.SeekPoints;
import app.extractor.TrackSink;
import app.extractor.TrackWriter;
import app.format.PayloadFormat;
import app.http.HeaderList;
import app.mapping.PriorityMapping;
import app.persistence.EventStore;
import app.persistence.SqlFunction;
import app.player.ExtractorSink;
import app.reflect.Preconditions;
import app.seek.ForwardingSeekPoints;
import app.source.LineSource;
import app.tasks.FailureListener;
import app.transport.BackendContext;
import app.util.StateChecks;

import java.io.EOFException;
import java.util.concurrent.atomic.AtomicLong;

/* With kind 4 this is a bit set over 64-bit words, lower word first,
 * chained through next.
 *
 * The lower words are the lower abstract indices.
 * Within a word, the LSB is the lower abstract index.
 * The other kinds forward to the object held in next.
 */
public final class LongBitSet implements FailureListener, ReadableInput, TrackSink, SqlFunction {

    /**
     * Holds the word for kind 4, the offset for kind 2, the stored value for kind 0 and apply, and
     * the line budget for kind 6.
     */
    public long bits;
    public Object next;
    public final int kind;

    public LongBitSet(int kind, long bits, Object next) {
        this.kind = kind;
        this.bits = bits;
        this.next = next;
    }

    public LongBitSet() {
        kind = 4;
        bits = 0L;
    }

    public LongBitSet(PocAlertHelper helper, long bits) {
        kind = 0;
        this.next = helper;
        this.bits = bits;
    }

    public LongBitSet(LineSource source) {
        kind = 6;
		Preconditions.checkParameter(source, "source");
        next = source;
		// 262144 is the starting budget; readHeaders passes what remains to each readLine and
		// subtracts each line's length.
		bits = 1024 * 256;

    }

    public LongBitSet(PeekableInput stream, long position) {
        kind = 2;
        next = stream;
        // The offset may not exceed the stream length, so getLength starts at zero or more.
        StateChecks.require(stream.length >= position);
        bits = position;
    }

    @Override
    public long getPosition() {
        // Positions are relative to the offset: with offset 100 and an underlying position of 150,
        // this returns 50.
        return ((PeekableInput)next).position - bits;
    }

    @Override
    public long getLength() {
        return ((PeekableInput)next).length - bits;
    }

    @Override
    public long getPeekPosition() {
        return ((PeekableInput)next).currentPeekPosition() - bits;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 4: return next == null ? Long.toBinaryString(bits) : next.toString() + "xx" + Long.toBinaryString(bits);
            default: return super.toString();
        }
    }

    public void setBit(int n) {
        // Indices of 64 and up recurse with n - 64 and grow the chain as needed, so setBit(70)
        // sets bit 6 of the second word.
        if (n >= 64) {
            ensureNext();
            ((LongBitSet)next).setBit(n - 64);
        } else {
            bits |= (1L << n);
        }
    }

    public void clearBit(int n) {
        if (n >= 64) {
            LongBitSet l = (LongBitSet)next;
            if (l != null) {
                l.clearBit(n - 64);
            }
        } else {
            bits &= ((1L << n) ^ -1L);
        }
    }

    public boolean removeBit(int n) {
        if (n >= 64) {
            ensureNext();
            return ((LongBitSet)next).removeBit(n - 64);
        } else {
            long mask = (1L << n);
            boolean wasSet = 0 != (bits & mask);
            // delete this bit
            bits = bits & ~mask;
            // Bits below n stay where they are, and bits above n move down one place. Rotating the
            // masked upper part right moves bit n+1 to n, and bit 63 becomes zero because the bit
            // rotated in was already cleared or masked. For example, bits 1011 with n 1 give 101.
            long leastMask = mask - 1L;
            mask = ~leastMask;
            bits = (bits & leastMask) | Long.rotateRight(bits & mask, 1);

            if (next != null) {
                // Carries the next word's lowest bit into bit 63 and removes it from next, which
                // repeats the shift down the whole chain.
                if (((LongBitSet)next).getBit(0)) {
                    setBit((1 << 6) - 1);
                }
                ((LongBitSet)next).removeBit(0);
            }
            
            return wasSet;
        }
    }

    /**
     * Counts the set bits at indices below n, so bits 1011 give rank(2) = 2. For n of 64 or more,
     * the whole word counts plus the rank of n - 64 in the next word.
     */
    public int rank(int n) {
        if (next == null) {
            if (n >= 64) {
                return Long.bitCount(bits);
            } else {
                return Long.bitCount((bits & ((1L << n) - 1L)));
            }
        } else {
            if (n >= 64) {
                return ((LongBitSet)next).rank(n - 64) + 
                       Long.bitCount(bits);
            } else {
                return Long.bitCount((bits & ((1L << n) - 1L)));
            }
        }
    }

    public void clearAll() {
        bits = 0;
        if (next != null) {
            ((LongBitSet)next).clearAll();
        }
    }

    /**
     * Appends a zeroed kind 4 word. getBit, removeBit and insertBit also call this past the end,
     * so even reads can lengthen the chain.
     */
    public void ensureNext() {
        if (next == null) {
            next = new LongBitSet();
        }
    }

    public boolean getBit(int n) {
        if (n >= 64) {
            ensureNext();
            return ((LongBitSet)next).getBit(n - 64);
        } else {
            return 0 != (bits & (1L << n));
        }
    }

    public void insertBit(int n, boolean set) {
        if (n >= 64) {
            ensureNext();
            ((LongBitSet)next).insertBit(n - 64, set);
            return;
        }
        // Saves bit 63 before the shift pushes it out, so it can become bit 0 of the next word.
        long rotInBit = ((1L << ((1 << 6) - 1)) & bits) != 0 ? 1L : 0L;
        long mask = ((1L << n) - 1L);
        // Bits at and above n move up one place while lower bits stay: bits 101 with a set bit
        // inserted at 1 become 1001, then 1011.
        bits = ((bits & ~mask) << 1) | (bits & mask);

        if (set) {
            setBit(n);
        } else {
            clearBit(n);
        }

        // An existing next word must shift too even when the carry is zero; a new word is created
        // only to hold a set carry.
        if (rotInBit != 0L || next != null) {
            ensureNext();
            ((LongBitSet)this.next).insertBit(0, rotInBit != 0L);
        }
    }

    @Override
    public void peekInto(int offset, int length, byte[] target) {
        ((PeekableInput)this.next).peekBytes(target, offset, length, false);

    }

    @Override
    public boolean peekAll(byte[] bytes, int offset, int length, boolean allowEndOfInput) {
        return ((PeekableInput)this.next).peekBytes(bytes, offset, length, allowEndOfInput);
    }

    @Override
    public void onSeekPoints(SeekPoints points) {
        ForwardingSeekPoints forwarding = new ForwardingSeekPoints(this, points, points);
        ((ExtractorSink)next).setSeekPoints(forwarding);
    }

    @Override
    public void finishTracks() {
        ((ExtractorSink)next).endTracks();
    }

    @Override
    public void resetPeek() {
        ((PeekableInput)this.next).peekOffset = 0;
    }

    @Override
    public void advancePeek(int length) {
        ((PeekableInput)this.next).advancePeekBy(length, false);
    }

    @Override
    public TrackWriter openTrack(int id, int type) {
        return ((ExtractorSink)this.next).trackFor(id, type);
    }

    @Override
    public void readFully(byte[] target, int offset, int length) {
        ((PeekableInput)this.next).readBytes(target, offset, length, false);
    }

    @Override
    public void skipAll(int length) {
        ((PeekableInput)this.next).skipBytes(length, false);
    }

    @Override
    public int read(byte[] target, int offset, int length) {
        return ((PeekableInput)this.next).readInto(target, offset, length);
    }

    @Override
    public boolean readAll(byte[] target, int offset, int length, boolean allowEndOfInput) {
        return ((PeekableInput)this.next).readBytes(target, offset, length, allowEndOfInput);
    }

    @Override
    public void onFailure(Exception e) {
        ((AtomicLong)((PocAlertHelper)next).counter).set(bits);
    }

    @Override
    public Object apply(Object input) {
        SQLiteDatabase db = (SQLiteDatabase)input;
        PayloadFormat logger = EventStore.FORMAT;
        ContentValues values = new ContentValues();
        // Updates the row matching the backend name and numeric priority, and inserts a new row
        // only when no row matched.
        values.put("next_request_ms", this.bits);
        BackendContext request = (BackendContext)this.next;
        String[] whereArgs = new String[]{request.backendName, String.valueOf(PriorityMapping.toValue(request.priority))};
        int updatedRows = db.update("transport_contexts", values, "backend_name = ? and priority = ?", whereArgs);
        if(updatedRows < 1) {
            values.put("backend_name", request.backendName);
            values.put("priority", PriorityMapping.toValue(request.priority));
            db.insert("transport_contexts", null, values);
        }

        return null;
    }

    public HeaderList readHeaders() throws EOFException {
        HeaderListBuilder builder = new HeaderListBuilder(1);
        while(true) {
            {
                String nextRead = ((LineSource)this.next).readLine(this.bits);
                // An empty line ends the headers; each line read shrinks the budget passed to the
                // next readLine.
                this.bits -= nextRead.length();
                if(!(nextRead.length() != 0)) {
                    break;
                }

                int index = kotlin.text.b_2.h(nextRead, ':', 1, false, 4);
                // On -1, a line that starts with ':' (char 58) loses that character and is added
                // with an empty name; any other such line is added whole, also with an empty name.
                if(index == -1) {
                    if(nextRead.charAt(0) == 58) {
                        nextRead = nextRead.substring(1);
						Preconditions.checkResult(nextRead, "this as java.lang.String).substring(startIndex)");
                    }

                    builder.addLine("", nextRead);
                    continue;
                }

				// Otherwise the name is the text before index and the value is the text after it,
				// and the character at index is dropped.
				String name = nextRead.substring(0, index);
				Preconditions.checkResult(name, "this as java.lang.String…ing(startIndex, endIndex)");
				String value = nextRead.substring(index + 1);
				Preconditions.checkResult(value, "this as java.lang.String).substring(startIndex)");
				builder.addLine(name, value);
            }
        }

        return builder.build();
    }
}

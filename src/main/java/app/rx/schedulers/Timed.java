/*
 * Pairs a value with a time and its TimeUnit in a holder whose fields never change after
 * construction. Equality needs another Timed with the same time, and with value and unit matching
 * as judged by f.a. The hash mixes the value's hash, the time and the unit's hash.
 */
package app.rx.schedulers;

import j5.f;

import java.util.concurrent.TimeUnit;

public final class Timed {

    public final TimeUnit unit;
    public final Object value;
    public final long time;

    public Timed(Object obj, long j, TimeUnit timeUnit) {
        this.value = obj;
        this.time = j;
        f.b(timeUnit, "unit is null");
        this.unit = timeUnit;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Timed)) {
            return false;
        }
        Timed timed = (Timed) obj;
        return f.a(this.value, timed.value) && this.time == timed.time && f.a(this.unit, timed.unit);
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        // A null value hashes as 0, so a Timed with no value can still be hashed and compared.
        int iHashCode = (obj != null ? obj.hashCode() : 0) * 31;
        long j = this.time;
        return this.unit.hashCode() + (((iHashCode + ((int) (j ^ (j >>> 31)))) * 31));
    }

    @Override
    public final String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }
}

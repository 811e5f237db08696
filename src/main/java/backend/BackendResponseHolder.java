/*
 * Immutable value pairing a backend response status with the wait before the next request, with
 * equality, hashing and text all built from both fields.
 */
package backend;

import app.ble.support.StringUtils;

import com.google.android.datatransport.runtime.backends.BackendResponse;

public final class BackendResponseHolder {
    public final BackendResponse.Status status;
    public final long nextRequestWaitMillis;

    public BackendResponseHolder(BackendResponse.Status status, long nextRequestWaitMillis) {
        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BackendResponseHolder)) {
            return false;
        }
        BackendResponseHolder other = (BackendResponseHolder) obj;
        // A null status makes this throw NullPointerException, as it does in hashCode.
        return this.status.equals(other.status) && this.nextRequestWaitMillis == other.nextRequestWaitMillis;
    }

    @Override
    public final int hashCode() {
        // The status hash goes through the 1000003 multiplier, then the long wait is reduced to an
        // int by XOR of its high and low halves and XORed in, so equal holders always hash alike.
        int i = (this.status.hashCode() ^ 1000003) * 1000003;
        long j = this.nextRequestWaitMillis;
        return ((int) (j ^ (j >>> 32))) ^ i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BackendResponse{status=");
        sb.append(this.status);
        sb.append(", nextRequestWaitMillis=");
        return StringUtils.appendNumber(sb, this.nextRequestWaitMillis, "}");
    }
}

/*
 * Work request for repeating work; adds nothing to WorkRequest's id, spec and tags.
 */
package work;

import androidx.work.impl.model.WorkSpec;

import java.util.HashSet;
import java.util.UUID;

public final class PeriodicWorkRequest extends WorkRequest {

    public PeriodicWorkRequest(UUID id, WorkSpec spec, HashSet tags) {
        super(id, spec, tags);
    }
}

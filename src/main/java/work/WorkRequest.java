/*
 * Final references to a request's id, spec and tag set, as handed over by a builder's
 * createWorkRequest.
 */
package work;

import androidx.work.impl.model.WorkSpec;

import java.util.HashSet;
import java.util.UUID;

public abstract class WorkRequest {

    public final UUID id;
    public final WorkSpec spec;
    public final HashSet tags;

    public WorkRequest(UUID id, WorkSpec spec, HashSet tags) {
        this.id = id;
        this.spec = spec;
        this.tags = tags;
    }
}

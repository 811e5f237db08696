/*
 * Work request that runs once; adds nothing to WorkRequest's id, spec and tags.
 */
package work;

import androidx.work.impl.model.WorkSpec;

import java.util.HashSet;
import java.util.UUID;

public final class OneTimeWorkRequest extends WorkRequest {

    public OneTimeWorkRequest(UUID id, WorkSpec spec, HashSet tags) {
        super(id, spec, tags);
    }
}

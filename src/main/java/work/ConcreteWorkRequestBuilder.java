/*
 * Builds one-time or periodic work requests, chosen by kind, over the base builder's id, spec and
 * tags.
 */
package work;

import androidx.work.OverwritingInputMerger;
import androidx.work.impl.model.WorkSpec;
import render.RenderTarget;

import java.util.HashSet;
import java.util.UUID;

public final class ConcreteWorkRequestBuilder extends BaseWorkRequestBuilder {
    public final int kind;

    public ConcreteWorkRequestBuilder(int kind, Class builderClazz) {
        super(builderClazz);
        this.kind = kind;
        // Kind 1 keeps the spec's default input merger; every other kind, including 0, sets
        // OverwritingInputMerger.
        switch (kind){
            case 1:
                break;
            default:
                ((WorkSpec) this.workSpec).inputMergerClassName = OverwritingInputMerger.class.getName();
                break;
        }
    }

    @Override
    public final WorkRequest createWorkRequest() {
        // Kind 0 gives a one-time request and any other kind a periodic one, so kind 1 is periodic
        // with the default merger and kind 0 is one-time with the overwriting merger.
        switch (this.kind){
            case 0:
                return new OneTimeWorkRequest((UUID)this.id,(WorkSpec)this.workSpec,
                        (HashSet) this.tags);
            default:
                // Runs inside build before the base checks, so an expedited periodic spec fails
                // with this message first.
                if (((WorkSpec)this.workSpec).expedited) {
                    throw new IllegalArgumentException("PeriodicWorkRequests cannot be expedited");
                } else {
                    return new PeriodicWorkRequest((UUID)this.id,
                            (WorkSpec)this.workSpec,(HashSet) this.tags);
                }
        }
    }

    // The remaining members of the base type are not supported by work request builders.
    @Override
    public void workSpec() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void tags() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSeed() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void workSpec(RenderTarget param1) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void release() {
        throw new UnsupportedOperationException();
    }
}

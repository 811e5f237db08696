/*
 * Provider whose get() builds a new object on every call from the Context held by source, with
 * kind choosing the product: 0 gives a DismissListener wired to a ClockSource and a fresh
 * LiveDataHolder, and any other value gives a WindowClickListener.
 */
package backend;

import android.content.Context;

import clock.ClockSource;
import inject.InstanceFactory;
import inject.Provider;
import livedata.LiveDataHolder;
import persistence.DatabaseVersion;
import persistence.WindowClickListener;

// kind selects which object get() builds
public final class BackendFactorySupplier implements Provider {
    public final int kind;
    public final InstanceFactory source;

    public BackendFactorySupplier(InstanceFactory source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                // source.instance must already hold a Context when get() runs, or the cast throws
                // ClassCastException.
                Context ctx0 = (Context) source.instance;
                ClockSource encoder = new ClockSource(10);
                LiveDataHolder clock = new LiveDataHolder();
                return new DismissListener(ctx0, encoder, clock);
            default:
                Context ctx1 = (Context) source.instance;
                DatabaseVersion.provider.get();
                int version = Integer.valueOf(4);
                return new WindowClickListener(version, ctx1, "com.google.android.datatransport.events");
        }
    }
}

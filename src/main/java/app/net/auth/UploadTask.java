/*
 * A Runnable that passes its session and iterator back to processTask on the given GlucoseDaoImpl,
 * so processing continues from the iterator's current position. Every kind, including the default
 * branch, makes the same call.
 */
package app.net.auth;

import java.util.Iterator;

/**
 * Runnable that hands the (session, iterator) pair back to the upload manager.
 */
public final class UploadTask implements Runnable {

    public final int kind;
    public final GlucoseDaoImpl target;
    public final UploadSession session;
    public final Iterator items;

    public UploadTask(GlucoseDaoImpl self, UploadSession s, Iterator it, int kind) {
        this.kind = kind;
        target = self;
        session = s;
        items = it;
    }

    @Override public void run() {
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
                target.processTask(session, items);
                break;
            default:
                target.processTask(session, items);
        }
    }
}

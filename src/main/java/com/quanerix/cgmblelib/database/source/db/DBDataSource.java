/*
 * Base class for the database sources: it tests for the main thread through Looper and offers a
 * guard that throws there.
 */
package com.quanerix.cgmblelib.database.source.db;

import android.os.Looper;

public class DBDataSource {

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void CheckIoThread() {
       if (isMainThread())
       {
           throw new UnsupportedOperationException("Please run in IOThread");
       }
    }

}

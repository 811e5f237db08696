/*
 * Level-gated logger that also serves as a version source, a result consumer and a running hash.
 * The level field drives all of these: it gates error and warn against android.util.Log
 * priorities, is returned as the local version, is passed on dismiss, and accumulates mixDouble.
 * getInstance keeps one shared logger at level 3.
 */
package work;

import android.content.Context;
import android.util.Log;

import callback.ResultConsumer;
import listener.DismissListener;
import versions.VersionSource;

public final class Logger implements VersionSource, ResultConsumer {

    public static Logger instance;

    public final int kind;
    public int level;

    /**
     * Kind 2 with level 0, so hashCode returns the level.
     */
    public Logger(){
        this.kind = 2;
    }

    public Logger(int level, int kind) {
        this.kind = kind;
        this.level = level;
    }

    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger(3, 0);
        }
        return instance;
    }

    /**
     * Prefixes "WM-" and keeps at most 20 characters of the tag, so the result is at most 23
     * characters: "ConstraintTrackingWorker" becomes "WM-ConstraintTrackingWo".
     */
    public static String createTag(String tag) {
        int tagLength = tag.length();
        StringBuilder retTag = new StringBuilder(23);
        retTag.append("WM-");
        if (tagLength >= 20) {
            retTag.append(tag.substring(0, 20));
        } else {
            retTag.append(tag);
        }
        return retTag.toString();
    }

    // Folds the bits of the value into the running hash kept in level.
    public void mixDouble(double value) {
        int current = this.level;
        long bits = Double.doubleToLongBits(value);
        // Example: from level 0, mixing 1.0 (bits 0x3FF0000000000000) leaves 0x3FF00000, which is
        // 1072693248; products wrap on int overflow.
        this.level = current * 31 + (int)(bits ^ bits >>> 32);
    }

    @Override
    public void accept(Object item) {
       ((DismissListener)item).onDismiss(this.level);
    }

    public void debug(Throwable... throwable) {
        if(level<= 3 && throwable.length >= 1){
            Throwable first = throwable[0];
        }
    }

    @Override
    public int getLocalVersion(Context context, String s) {
        return this.level;
    }

    @Override
    public int getRemoteVersion(Context context, String s, boolean aBoolean) {
        return 0;
    }

    public void error(String pkgName, String msg, Throwable... throwable) {
        // Logs when level is at most Log.ERROR (6); the first throwable, if any, is attached.
        if(level<= Log.ERROR){
            if(throwable.length >= 1){
                Log.e(pkgName,msg,throwable[0]);
            }else{
                Log.e(pkgName,msg);
            }
        }
    }

    public void info(Throwable... throwable) {
        if(level<= Log.INFO && throwable.length >= 1){
            Throwable first = throwable[0];
        }

    }

    @Override
    public int hashCode() {
        // Only kind 2 hashes by level; other kinds use the identity hash.
        switch (this.kind){
            case 2:
                return this.level;
            default:
                return super.hashCode();
        }

    }

    public void warn(String pkgName, String msg, Throwable... throwable) {
        if(level<= Log.WARN){
            if(throwable.length >= 1){
                Log.w(pkgName,msg,throwable[0]);
            }else{
                Log.w(pkgName,msg);
            }
        }
    }

}

/*
 * Terminal error consumer for RxJava server calls; the code shows which call failed. For example,
 * code 17 logs "request 17 failed: " followed by the throwable's message, or "null" when the
 * throwable has no message.
 */
package app.error;

import app.core.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * The error end of a server call: logs the failure with the code of the call that raised it, so
 * the error never reaches RxJava's global handler.
 */
public final class ErrorHandler implements Consumer<Throwable> {
    public final int code;

    public ErrorHandler(int code) {
        this.code = code;
    }

    @Override
    public void accept(Throwable throwable) {
        AppLogger.error("request " + code + " failed: " + throwable.getMessage());
    }
}

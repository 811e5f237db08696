/*
 * Failed operation state that carries its cause; toString reads the cause's message, so a null
 * cause throws there.
 */
package work;

import app.ble.support.OperationState;
import app.ble.support.StringUtils;

public final class Failure extends OperationState {

    public final Throwable cause;

    public Failure(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final String toString() {
        return StringUtils.concat("FAILURE (",
                this.cause.getMessage(), ")");
    }
}

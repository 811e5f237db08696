/*
 * Operation state for work still running, printed as IN_PROGRESS.
 */
package work;

import app.ble.support.OperationState;

public final class InProgress extends OperationState {

    @Override
    public String toString() {
        return "IN_PROGRESS";
    }
}

/*
 * Operation state for completed work, printed as SUCCESS.
 */
package work;

import app.ble.support.OperationState;

public final class Success extends OperationState {

    @Override
    public String toString() {
        return  "SUCCESS";
    }
}

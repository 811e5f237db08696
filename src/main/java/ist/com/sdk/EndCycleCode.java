/*
 * Maps numeric end-cycle ids to constants; with only END_CYCLE_NONE (id 0) defined,
 * getEndCycleCode returns it for every input.
 */
package ist.com.sdk;

public enum EndCycleCode {

    END_CYCLE_NONE(0);

    private int endCycleId;
    EndCycleCode(int endCycleId){
        this.endCycleId = endCycleId;
    }

    public static EndCycleCode getEndCycleCode(int endCycleId) {

        for (EndCycleCode device : EndCycleCode.values()) {
            if (endCycleId == device.getEndCycleId()) {
                return device;
            }
        }

        return END_CYCLE_NONE;
    }

    public int getEndCycleId() {
        return endCycleId;
    }

    /**
     * Changes the id on the shared constant for all callers, though lookup still falls back to
     * END_CYCLE_NONE.
     */
    public void setEndCycleId(int endCycleId) {
        this.endCycleId = endCycleId;
    }


    @Override
    public String toString() {
        return "EndCycleCode{" +
                "endCycleId=" + endCycleId +
                '}';
    }
}

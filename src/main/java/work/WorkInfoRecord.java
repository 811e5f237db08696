/*
 * Value record of one work item's id, state, output, tags, progress and attempt count, with
 * equality and hashing over all six fields.
 */
package work;

import androidx.work.WorkInfo$State;

import java.util.HashSet;
import java.util.UUID;

public final class WorkInfoRecord {

    public UUID id;
    public WorkInfo$State state;
    public WorkData outputData;
    public HashSet tags;
    public WorkData progress;
    public int runAttemptCount;

    @Override
    public boolean equals(Object other) {
        // This record's object fields must be non-null, since they are compared by calling their
        // own equals.
        if(this == other){
            return true;
        }else if(other != null) {
            Class otherClass = other.getClass();
            if (WorkInfoRecord.class.equals(otherClass)) {
                WorkInfoRecord record = (WorkInfoRecord) other;
                // The cheapest check comes first: a different attempt count ends the comparison
                // before any object is compared.
                if(runAttemptCount != record.runAttemptCount){
                    return false;
                }else{
                    if(id.equals(record.id)){
                        // State is compared by reference, which matches for enum constants.
                        if(state != record.state){
                            return false;
                        }else if(!outputData.equals(record.outputData)){
                            return false;
                        }else if(!tags.equals(record.tags)){
                            return false;
                        }else {
                            return progress.equals(record.progress);
                        }
                    }

                    return false;
                }
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        byte prime = 31;
        // Folds the six hashes with multiplier 31 in the order equals uses, wrapping on overflow;
        // the attempt count is added last without multiplying, so records that differ by one
        // attempt differ by 1 in hash.
        return (((((this.id.hashCode() * prime + this.state.hashCode()) * prime
                + this.outputData.hashCode()) * prime + this.tags.hashCode()) * prime
                + this.progress.hashCode()) * prime + this.runAttemptCount);
    }

    @Override
    public String toString() {
        return "WorkInfo{mId='" + this.id
                + "', mState=" + this.state
                + ", mOutputData=" + this.outputData
                + ", mTags=" + this.tags
                + ", mProgress=" + this.progress
                + "}";
    }
}

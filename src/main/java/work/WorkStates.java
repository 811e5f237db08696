/*
 * Shared single instances of the success and in-progress states.
 */
package work;

public interface WorkStates {
    Success SUCCESS = new Success();
    InProgress IN_PROGRESS = new InProgress();
}

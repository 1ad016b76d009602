/*
 * Load lifecycle states; DONE and FAILED both count as completed, and only IN_PROGRESS counts as
 * in progress.
 */
package detector;

public enum LoadState {
    IDLE,
    IN_PROGRESS,
    DONE,
    FAILED;

    public final boolean isCompleted() {
        return this == DONE || this == FAILED;
    }

    public final boolean isInProgress() {
        return this == IN_PROGRESS;
    }

    public final boolean isNotInProgress() {
        return this != IN_PROGRESS;
    }
}

package brisanor.push;

/**
 * The 3 states of a status indicator
 */
public enum PushStatusPanel$STATES {
    /**
     * Push only moves the panel between SUCCESSFUL and FAILED after it starts as PENDING.
     */
    PENDING, SUCCESSFUL, FAILED
}

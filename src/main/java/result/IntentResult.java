package result;

/**
 * A result available at once, without starting an activity.
 */
public final class IntentResult {
    public final Object value;

    public IntentResult(Object value) {
        this.value = value;
    }
}

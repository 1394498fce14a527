package result;

/**
 * A result available at once, without starting an activity.
 */
public final class IntentResult {
}

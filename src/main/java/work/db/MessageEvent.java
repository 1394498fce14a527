package work.db;

/**
 * An event handed to AppUtils.onEvent.
 */
public final class MessageEvent {
}

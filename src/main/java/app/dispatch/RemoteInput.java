package app.dispatch;

/**
 * A reply input of a notification action.
 */
public final class RemoteInput {
}

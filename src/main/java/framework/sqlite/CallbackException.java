/*
 * Unchecked exception that wraps a failure thrown from a callback together with an int identifying
 * the callback type; getCause returns the stored wrapped throwable.
 */
package framework.sqlite;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackException extends RuntimeException {
    public final int callbackType;
    public final Throwable cause;

    public CallbackException(int callbackType, Throwable throwable) {
        super(throwable);
        Intrinsics.checkNotNullParameter(callbackType, "callbackType");
        this.callbackType = callbackType;
        this.cause = throwable;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}

// Stand-in for the Kotlin intrinsics (Kotlin standard library, as bundled by Play Billing): null
// checks, equality and closeFinally.
package com.google.android.gms.internal.play_billing;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Objects;

public class j1_2 {
    /** Null-safe equality. */
    public static boolean b(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** Checks that an expression's value is not null. */
    public static void h(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Checks that a parameter is not null. */
    public static void i(Object value, String parameter) {
        if (value == null) {
            throw new NullPointerException("Parameter " + parameter + " must not be null");
        }
    }

    /** Closes the stream; a failure to close is added to cause when there is one. */
    public static void j(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            if (cause == null) {
                throw new UncheckedIOException(e);
            }
            cause.addSuppressed(e);
        }
    }
}

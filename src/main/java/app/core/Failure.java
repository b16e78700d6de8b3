/*
 * Wraps a Throwable as a serializable value. Two Failures are equal when Intrinsics.areEqual finds
 * their exceptions equal.
 */
package app.core;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Failure && Intrinsics.areEqual(exception, ((Failure) other).exception);
    }

    @Override
    public int hashCode() {
        return exception.hashCode();
    }

    @Override
    public String toString() {
        // Prints as Failure(...) around the throwable's own toString.
        return "Failure(" + exception + ')';
    }
}

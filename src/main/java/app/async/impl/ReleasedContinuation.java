/*
 * A single shared marker continuation that refuses all use. Asking for its context or resuming it
 * throws IllegalStateException, so any code that still reaches a released continuation fails at
 * once.
 */
package app.async.impl;

import app.async.Continuation;
import app.async.CoroutineContext;

/** Stands in for an intercepted continuation once it was released. */
public final class ReleasedContinuation implements Continuation<Object> {
    public static final ReleasedContinuation INSTANCE = new ReleasedContinuation();

    private ReleasedContinuation() {
    }

    @Override
    public CoroutineContext getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public void resumeWith(Object result) {
        throw new IllegalStateException("This continuation is already complete");
    }
}

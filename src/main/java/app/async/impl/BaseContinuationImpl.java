package app.async.impl;

import java.io.Serializable;

import app.async.Continuation;

/** Base of the continuations that hold the continuation to resume when they complete. */
public abstract class BaseContinuationImpl implements Continuation<Object>, Serializable {
    /**
     * Set once by the constructor; it is resumed after this continuation finishes.
     */
    public final Continuation<Object> completion;

    public BaseContinuationImpl(Continuation<Object> completion) {
        this.completion = completion;
    }

    /** Releases the intercepted continuation, if any; nothing to release here. */
    protected void releaseIntercepted() {
    }
}

/*
 * A base continuation that takes its coroutine context from the completion passed to it and keeps
 * the intercepted wrapper in a field. releaseIntercepted returns that wrapper to the context's
 * interceptor and then marks the continuation as released.
 */
package app.async.impl;

import app.async.Continuation;
import app.async.ContinuationInterceptor;
import app.async.CoroutineContext;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContinuationImpl extends BaseContinuationImpl {

    /** Create a new ContinuationImpl instance. */
    public ContinuationImpl(Continuation<Object> completion) {
        super(completion);

        // A null completion leaves context null, and getContext then throws NullPointerException
        // instead of returning null.
        context = completion != null ? completion.getContext() : null;
    }

    public final CoroutineContext context;

    public transient Continuation<Object> intercepted;

    /** Releases the intercepted continuation through the context's interceptor, if any. */
    @Override
    public void releaseIntercepted() {
        Continuation<Object> thisIntercepted = intercepted;
        // Null means nothing was intercepted, and this means no separate wrapper exists, so
        // neither case has anything to release.
        if (thisIntercepted != null && thisIntercepted != this) {
            ContinuationInterceptor interceptor = getContext().get(ContinuationInterceptor.Key.INSTANCE);
            if (interceptor == null) Intrinsics.throwNpe();
            interceptor.releaseContinuation(thisIntercepted);
        }
        // Set whenever the method returns normally.
        intercepted = ReleasedContinuation.INSTANCE;
    }

    /** {@inheritDoc} */
    @Override
    public CoroutineContext getContext() {
        if (context == null) Intrinsics.throwNpe();
        return context;
    }
}

package app.async;

/**
 * Coroutine context element that intercepts coroutine continuations.
 */
public interface ContinuationInterceptor extends CoroutineContext.Element {
    /**
     * The key that defines the context interceptor.
     */
    final class Key implements CoroutineContext.Key<ContinuationInterceptor> {
        /**
         * This is the one shared key under which a context holds its interceptor, and
         * ContinuationImpl looks it up with this instance.
         */
        public static final Key INSTANCE = new Key();
    }

    /**
     * Returns a wrapper for the {@code continuation} that intercepts its resumptions.
     */
    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);
    /**
     * Informs the interceptor that the continuation is released.
     */
    void releaseContinuation(Continuation<?> continuation);
}

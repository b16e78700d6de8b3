package app.async;

/**
 * A continuation after a suspension point.
 */
public interface Continuation<T> {
    /**
     * Context of the coroutine that corresponds to this continuation.
     */
    CoroutineContext getContext();

    /**
     * Resumes the corresponding coroutine with the given result.
     */
    void resumeWith(Object result);
}

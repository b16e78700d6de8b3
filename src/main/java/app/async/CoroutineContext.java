package app.async;

/**
 * Context for the coroutine, holding [Element] instances by their [Key].
 */
public interface CoroutineContext {

    /**
     * An element of the [CoroutineContext], itself a context.
     */
    interface Element extends CoroutineContext {
    }

    /**
     * Key for the elements of [CoroutineContext]. [E] is a type of element with this key.
     */
    interface Key<E extends Element> {
    }

    /**
     * Returns the element with the given [key] from this context or `null`.
     */
    <E extends Element> E get(Key<E> key);

}

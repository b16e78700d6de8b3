package app.async;

/**
 * Context for the coroutine, holding {@link Element} instances by their {@link Key}.
 */
public interface CoroutineContext {

    /**
     * An element of the {@link CoroutineContext}, itself a context.
     */
    interface Element extends CoroutineContext {
    }

    /**
     * Key for the elements of {@link CoroutineContext}. {@code E} is a type of element with this key.
     */
    interface Key<E extends Element> {
    }

    /**
     * Returns the element with the given {@code key} from this context or {@code null}.
     */
    <E extends Element> E get(Key<E> key);

}

/*
 * Tests ContinuationImpl.releaseIntercepted. When an intercepted continuation is held, it is
 * handed to the context's ContinuationInterceptor, and the field is then set to
 * ReleasedContinuation.INSTANCE, whose getContext throws IllegalStateException. A continuation
 * that was never intercepted is only marked released. A held one whose context has no interceptor
 * ends in NullPointerException. The helpers build minimal continuations whose resumeWith does
 * nothing.
 */
package app.async.impl;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import app.async.Continuation;
import app.async.ContinuationInterceptor;
import app.async.CoroutineContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ContinuationImplTest {
    /**
     * Records each released continuation in order. get returns this object for
     * ContinuationInterceptor.Key.INSTANCE and null for any other key, so the object serves as a
     * context holding exactly one element.
     */
    static class Interceptor implements ContinuationInterceptor {
        final List<Continuation<?>> released = new ArrayList<>();

        @SuppressWarnings("unchecked")
        @Override
        public <E extends Element> E get(CoroutineContext.Key<E> key) {
            return key == ContinuationInterceptor.Key.INSTANCE ? (E) this : null;
        }

        @Override
        public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
            return null;
        }

        @Override
        public void releaseContinuation(Continuation<?> continuation) {
            released.add(continuation);
        }
    }

    /**
     * A completion whose only behaviour is to report the given context.
     */
    static Continuation<Object> completion(CoroutineContext context) {
        return new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return context;
            }

            @Override
            public void resumeWith(Object result) {
            }
        };
    }

    /**
     * resumeWith has to be supplied, hence the anonymous subclass. The context reaches the
     * ContinuationImpl through the completion, and that is where the tests place the interceptor.
     */
    static ContinuationImpl continuation(CoroutineContext context) {
        return new ContinuationImpl(completion(context)) {
            @Override
            public void resumeWith(Object result) {
            }
        };
    }

    @Test
    public void releaseHandsTheInterceptedContinuationToTheInterceptor() {
        Interceptor interceptor = new Interceptor();
        ContinuationImpl c = continuation(interceptor);
        Continuation<Object> intercepted = completion(interceptor);
        // Set directly to make this continuation look as if it had already been intercepted.
        c.intercepted = intercepted;
        c.releaseIntercepted();
        assertSame(intercepted, interceptor.released.get(0));
        assertSame(ReleasedContinuation.INSTANCE, c.intercepted);
        assertThrows(IllegalStateException.class, () -> c.intercepted.getContext());
    }

    @Test
    public void releaseWithoutAnInterceptorFailsButNeverInterceptedOnlyMarksReleased() {
        CoroutineContext empty = new CoroutineContext() {
            @Override
            public <E extends Element> E get(CoroutineContext.Key<E> key) {
                return null;
            }
        };
        ContinuationImpl never = continuation(empty);
        // intercepted is still unset here, so the release marks it released without the
        // interceptor lookup that fails in the second case.
        never.releaseIntercepted();
        assertSame(ReleasedContinuation.INSTANCE, never.intercepted);

        ContinuationImpl c = continuation(empty);
        c.intercepted = completion(empty);
        // The empty context returns null for the interceptor key, and releasing a continuation
        // that is held then throws NullPointerException.
        assertThrows(NullPointerException.class, c::releaseIntercepted);
    }
}

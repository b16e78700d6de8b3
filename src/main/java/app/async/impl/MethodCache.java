/*
 * Holds Method handles for three reflective operations in a Methods record. EMPTY has all three
 * set to null.
 */
package app.async.impl;

import java.lang.reflect.Method;

/** Holds cached method references. */
public final class MethodCache {
    public static final MethodCache INSTANCE = new MethodCache();
    /**
     * Null until something assigns it, unlike EMPTY, which is a record whose three handles are
     * null.
     */
    public static Methods cache;
    public static final Methods EMPTY = new Methods(null, null, null);

    public static final class Methods {
        public final Method invokeSuspend;
        public final Method getCompletion;
        public final Method debugString;

        public Methods(Method invokeSuspend, Method getCompletion, Method debugString) {
            this.invokeSuspend = invokeSuspend;
            this.getCompletion = getCompletion;
            this.debugString = debugString;
        }
    }
}

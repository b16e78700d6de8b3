package app.async.state;

/**
 * Marker values compared by identity; as enum constants, each exists once.
 */
public enum CoroutineSingletons {

    /** Indicates the coroutine was suspended */
    COROUTINE_SUSPENDED,

    /** Indicates the state that has not been decided yet */
    UNDECIDED,

    /** Indicates the coroutine has already been resumed */
    RESUMED;
}

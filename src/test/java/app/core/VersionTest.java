/*
 * Checks that Version packs major, minor and patch into one byte each, orders versions by that
 * packed number, prints them as dotted parts and rejects any part outside 0 to 255. Also checks
 * that two Failure objects are equal only when they wrap the same exception instance.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {
    @Test
    public void packsOneByteEachOrdersAndRejectsOutOfRange() {
        // 1.3.61 packs as 1*65536 + 3*256 + 61 = 66365.
        assertEquals(66365, Version.LATEST.packed);
        assertEquals(new Version(1, 3, 61), Version.LATEST);
        assertNotEquals(new Version(1, 3, 60), Version.LATEST);
        assertTrue(new Version(1, 4, 0).compareTo(new Version(1, 3, 255)) > 0);
        // 0.255.255 packs to 65535, just below 65536 for 1.0.0, so the major part outweighs any
        // minor and patch.
        assertTrue(new Version(0, 255, 255).compareTo(new Version(1, 0, 0)) < 0);
        assertEquals("1.3.61", Version.LATEST.toString());
        assertThrows(IllegalArgumentException.class, () -> new Version(1, 256, 0));
        assertThrows(IllegalArgumentException.class, () -> new Version(-1, 0, 0));
    }

    @Test
    public void failuresAreEqualOnlyForTheSameException() {
        RuntimeException e = new RuntimeException("x");
        assertEquals(new Failure(e), new Failure(e));
        assertEquals(new Failure(e).hashCode(), new Failure(e).hashCode());
        // Both exceptions have the message "x", but they are different instances, so the Failures
        // differ.
        assertNotEquals(new Failure(e), new Failure(new RuntimeException("x")));
        assertNotEquals(new Failure(e), e);
    }
}

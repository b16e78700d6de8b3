/*
 * Holds a three-part version number in which each part must lie in 0..255. The parts are packed
 * into one int: major in bits 16-23, minor in bits 8-15 and patch in bits 0-7. Ordering, equality
 * and hashing all use that packed int.
 */
package app.core;

public final class Version implements Comparable<Version> {
    public final int major;
    public final int minor;
    public final int patch;
    public final int packed;

    public static final Version LATEST = new Version(1, 3, 61);

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        if (!(0 <= major && major <= 255 && 0 <= minor && minor <= 255 && 0 <= patch && patch <= 255))
            throw new IllegalArgumentException("Version components are out of range: " + major + "." + minor + "." + patch);
        // Example: 1.3.61 gives 65536 + 768 + 61 = 66365.
        packed = (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int compareTo(Version other) {
        // The subtraction cannot overflow, because packed stays between 0 and 2^24 - 1.
        return packed - other.packed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof Version && packed == ((Version) other).packed;
    }

    @Override
    public int hashCode() {
        return packed;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}

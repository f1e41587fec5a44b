// Stand-in for the wrap a Kotlin ULong(value) compiles to (kotlin.ULong's constructor-impl), which
// Java source cannot name. unsigned/progression/UnsignedProgressionKt imports it from here (core).
// A ULong is held in a plain long, so the wrap hands the bits back unchanged.
package core;

public final class UnsignedLong {
    private UnsignedLong() {
    }

    public static long of(long value) {
        return value;
    }
}

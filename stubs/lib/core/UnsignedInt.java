// Stand-in for the wrap a Kotlin UInt(value) compiles to (kotlin.UInt's constructor-impl), which
// Java source cannot name. unsigned/progression/UnsignedProgressionKt imports it from here (core).
// A UInt is held in a plain int, so the wrap hands the bits back unchanged.
package core;

public final class UnsignedInt {
    private UnsignedInt() {
    }

    public static int of(int value) {
        return value;
    }
}

/*
 * Compose color constants for the app theme, each a long holding the packed value that
 * ColorKt.Color returns for its argument. Every field except green is a blank final assigned once
 * in the static initializer below, in source order.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Each constant is computed once, when the class is first loaded. Fields given the same argument
 * to ColorKt.Color hold equal values, so white through white9 match each other, as do black through
 * black3, red and red2, and green and green2.
 */
public final class Colors {
    /**
     * Assigned at its declaration, so it is set before the static block runs.
     */
    public static final long green = ColorKt.Color(4281058444L);
    /**
     * Blank final: it must be assigned exactly once in the static block, and removing or repeating
     * an assignment is a compile error.
     */
    public static final long white;
    public static final long offWhite;
    public static final long black;
    public static final long white2;
    public static final long black2;
    public static final long white3;
    public static final long black3;
    public static final long red;
    public static final long darkGray;
    public static final long lightGray;
    public static final long gray;
    public static final long green2;
    public static final long white4;
    public static final long nearBlack;
    public static final long white5;
    public static final long white6;
    public static final long white7;
    public static final long darkGreen;
    public static final long white8;
    public static final long red2;
    public static final long white9;
    public static final long charcoal;
    public static final long mediumGray;

    static {
        ColorKt.Color(4280169515L);
        // Fields are plain longs because Compose's Color is an inline value class. Pass them where
        // Compose expects a Color's packed value.
        white = ColorKt.Color(4294967295L);
        offWhite = ColorKt.Color(4294572537L);
        ColorKt.Color(4294967295L);
        black = ColorKt.Color(4278190080L);
        white2 = ColorKt.Color(4294967295L);
        black2 = ColorKt.Color(4278190080L);
        white3 = ColorKt.Color(4294967295L);
        black3 = ColorKt.Color(4278190080L);
        red = ColorKt.Color(4292292920L);
        ColorKt.Color(4294967295L);
        darkGray = ColorKt.Color(4283914071L);
        lightGray = ColorKt.Color(4293322470L);
        ColorKt.Color(4286151033L);
        ColorKt.Color(4291875024L);
        gray = ColorKt.Color(4284374622L);
        ColorKt.Color(4294572537L);
        ColorKt.Color(4293783021L);
        green2 = ColorKt.Color(4281058444L);
        ColorKt.Color(4280169515L);
        white4 = ColorKt.Color(4294967295L);
        nearBlack = ColorKt.Color(4280031770L);
        ColorKt.Color(4279374355L);
        white5 = ColorKt.Color(4294967295L);
        white6 = ColorKt.Color(4294967295L);
        white7 = ColorKt.Color(4294967295L);
        darkGreen = ColorKt.Color(4280169515L);
        white8 = ColorKt.Color(4294967295L);
        red2 = ColorKt.Color(4292292920L);
        ColorKt.Color(4294967295L);
        white9 = ColorKt.Color(4294967295L);
        charcoal = ColorKt.Color(4281150251L);
        ColorKt.Color(4286940549L);
        ColorKt.Color(4281676852L);
        mediumGray = ColorKt.Color(4287269514L);
        ColorKt.Color(4279374355L);
        ColorKt.Color(654311423);
    }
}

package app.theme;

import i1.z0_2;

/**
 * Each constant is computed once, when the class is first loaded. Fields given the same argument
 * to z0_2.c hold equal values, so white through white9 match each other, as do black through
 * black3, red and red2, and green and green2.
 */
public final class Colors {
    public static final long green = z0_2.c(4281058444L);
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
        // Java runs green's inline initializer before this block. Every other field must be
        // assigned exactly once here, or the class will not compile.
        z0_2.c(4280169515L);
        white = z0_2.c(4294967295L);
        offWhite = z0_2.c(4294572537L);
        z0_2.c(4294967295L);
        black = z0_2.c(4278190080L);
        white2 = z0_2.c(4294967295L);
        black2 = z0_2.c(4278190080L);
        white3 = z0_2.c(4294967295L);
        black3 = z0_2.c(4278190080L);
        red = z0_2.c(4292292920L);
        z0_2.c(4294967295L);
        darkGray = z0_2.c(4283914071L);
        lightGray = z0_2.c(4293322470L);
        z0_2.c(4286151033L);
        z0_2.c(4291875024L);
        gray = z0_2.c(4284374622L);
        z0_2.c(4294572537L);
        z0_2.c(4293783021L);
        green2 = z0_2.c(4281058444L);
        z0_2.c(4280169515L);
        white4 = z0_2.c(4294967295L);
        nearBlack = z0_2.c(4280031770L);
        z0_2.c(4279374355L);
        white5 = z0_2.c(4294967295L);
        white6 = z0_2.c(4294967295L);
        white7 = z0_2.c(4294967295L);
        darkGreen = z0_2.c(4280169515L);
        white8 = z0_2.c(4294967295L);
        red2 = z0_2.c(4292292920L);
        z0_2.c(4294967295L);
        white9 = z0_2.c(4294967295L);
        charcoal = z0_2.c(4281150251L);
        z0_2.c(4286940549L);
        z0_2.c(4281676852L);
        mediumGray = z0_2.c(4287269514L);
        z0_2.c(4279374355L);
        z0_2.b(654311423);
    }
}

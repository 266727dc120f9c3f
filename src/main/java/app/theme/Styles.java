package app.theme;

import e2.a0_2;

import j2.d_2;
import j2.g_2;
import j2.q_2;

import o0.o0_2;

import w2.t_2;

/**
 * Shared typography, built once at class load. Every style uses one font family and passes the
 * same final argument.
 */
public final class Styles {
    public static final o0_2 typography;

    static {
        d_2 family = g_2.b;
        q_2 regularWeight = q_2.c;
        a0_2 regular57 = new a0_2(t_2.b(57), regularWeight, family, t_2.a(-0.25), t_2.b(64), 16645977);
        a0_2 regular45 = new a0_2(t_2.b(45), regularWeight, family, t_2.b(0), t_2.b(52), 16645977);
        a0_2 regular36 = new a0_2(t_2.b(36), regularWeight, family, t_2.b(0), t_2.b(44), 16645977);
        a0_2 regular32 = new a0_2(t_2.b(32), regularWeight, family, t_2.b(0), t_2.b(40), 16645977);
        a0_2 regular28 = new a0_2(t_2.b(28), regularWeight, family, t_2.b(0), t_2.b(36), 16645977);
        a0_2 regular24 = new a0_2(t_2.b(24), regularWeight, family, t_2.b(0), t_2.b(32), 16645977);
        a0_2 regular22 = new a0_2(t_2.b(22), regularWeight, family, t_2.b(0), t_2.b(28), 16645977);
        q_2 mediumWeight = q_2.d;
        a0_2 medium16 = new a0_2(t_2.b(16), mediumWeight, family, t_2.a(0.15), t_2.b(24), 16645977);
        a0_2 medium14 = new a0_2(t_2.b(14), mediumWeight, family, t_2.a(0.1), t_2.b(20), 16645977);
        a0_2 medium14Label = new a0_2(t_2.b(14), mediumWeight, family, t_2.a(0.1), t_2.b(20), 16645977);
        a0_2 medium12 = new a0_2(t_2.b(12), mediumWeight, family, t_2.a(0.5), t_2.b(16), 16645977);
        a0_2 medium11 = new a0_2(t_2.b(11), mediumWeight, family, t_2.a(0.5), t_2.b(16), 16645977);
        a0_2 regular16 = new a0_2(t_2.b(16), regularWeight, family, t_2.a(0.5), t_2.b(24), 16645977);
        a0_2 regular14 = new a0_2(t_2.b(14), regularWeight, family, t_2.a(0.25), t_2.b(20), 16645977);
        a0_2 regular12 = new a0_2(t_2.b(12), regularWeight, family, t_2.a(0.4), t_2.b(16), 16645977);
        // o0_2 takes its styles by position, so reordering these arguments swaps slots.
        // medium14Label comes after regular12, not beside medium14, and is built from the same
        // values as medium14.
        typography = new o0_2(regular57, regular45, regular36, regular32, regular28, regular24, regular22, medium16,
                medium14, regular16, regular14, regular12, medium14Label, medium12, medium11);
    }
}

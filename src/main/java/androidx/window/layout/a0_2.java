/*
 * Interface mapping an Activity to a kotlinx Flow. Its field a refers to a_2.a, and a_2's static
 * block sets b to h_2.a, throwing away the class name it looks up.
 */
package androidx.window.layout;

import android.app.Activity;

import kotlin.jvm.internal.Reflection;

public abstract interface a0_2 {
    public static final a_2 a = a_2.a;

    kotlinx.coroutines.flow.Flow a(Activity activity);

    public static final class a_2 {
        public static final a_2 a = new a_2();
        public static final h_2 b;

        static {
            Reflection.getOrCreateKotlinClass(a0_2.class).getSimpleName();
            b = h_2.a;
        }
    }
}

/*
 * Error-to-value mapper that turns any failure into a fresh empty ArrayList instead of passing the
 * error on.
 */
package app.search2;

import java.util.ArrayList;

import io.reactivex.functions.Function;

public final class EmptyListOnErrorFunction2 implements Function {

    @Override
    public Object apply(Object error) {
        Throwable throwable = (Throwable) error;
        return new ArrayList<>(0);
    }
}

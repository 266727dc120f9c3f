package app.functions;

/**
 * One mapping step of the app's API calls (JSON element to model, status to flag, ...). It is
 * RxJava's Function, so a mapper goes straight into a Single's map or flatMap.
 */
public interface ValueMapper extends io.reactivex.functions.Function {
}

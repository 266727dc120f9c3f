// Stand-in for the Play Billing library's PendingPurchasesParams (minified w7.g_2), which is not served
// here: set on the client's builder to allow purchases that complete later (none happen in this build).
package w7;

public final class g_2 {
}

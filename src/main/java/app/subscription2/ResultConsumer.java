/*
 * Success handler picked by kind: kind 0 ignores its value and rechecks trial eligibility without
 * confirmation; any other kind passes the first three ints of its array to the target Article's
 * setPageStats.
 */
package app.subscription2;

import model.Article;

import io.reactivex.functions.Consumer;

public final class ResultConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ResultConsumer(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((TrialPresenter) this.target).checkTrialEligibility(false);
                return;
            default:
                // An array with fewer than three entries throws ArrayIndexOutOfBoundsException.
                int[] flow = (int[]) obj;
                ((Article) this.target).setPageStats(flow[0], flow[1], flow[2]);
                return;
        }
    }
}

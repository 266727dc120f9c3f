package flow;

import android.view.View;

import com.evsanor.pressreader.android.flow.base.FlowFragment;

/**
 * Click handler with no effect beyond the class-loading read below.
 */
public final class FlowClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Reading the field makes sure FlowFragment is initialized.
        int i = FlowFragment.initTrigger;
    }
}

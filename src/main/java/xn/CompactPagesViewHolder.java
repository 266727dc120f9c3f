package xn;

import android.content.Context;
import android.view.View;

import com.evsanor.pressreader.android.pageslider.PageSliderCompactPageView;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;

/** A group of the compact page slider: its pages are compact page views. */
public class CompactPagesViewHolder extends PagesViewHolder {

    public CompactPagesViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public PageSliderPageView createPageView(Context context) {
        return new PageSliderCompactPageView(context, null);
    }
}

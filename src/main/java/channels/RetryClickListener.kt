package channels

import android.view.View
import com.evsanor.pressreader.android.oem.channels.fragment.ChannelsFragment

/** The retry button of the channels list loads the catalog again. */
class RetryClickListener(private val fragment: ChannelsFragment) : View.OnClickListener {
    override fun onClick(view: View?) = fragment.viewModel.loadCatalog()
}

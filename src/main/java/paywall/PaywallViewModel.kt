package paywall

import androidx.lifecycle.ViewModel

/** The view model of the paywall screen (registered with the view-model components; its screen is not in this build). */
class PaywallViewModel : ViewModel()

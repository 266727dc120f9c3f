package com.evsanor.pressreader.android.fragment

import app.viewbinding.BindingViewHolder

/** The hotspot's welcome message as a dialog screen; its close and retry buttons dismiss it. */
abstract class HotspotWelcomeFragment : BaseDialogBindingFragment<BindingViewHolder>()

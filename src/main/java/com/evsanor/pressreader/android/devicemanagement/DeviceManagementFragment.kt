package com.evsanor.pressreader.android.devicemanagement

import com.evsanor.pressreader.android.fragment.BaseFragment

/**
 * The screen listing the account's authorized devices. Its toolbar's close button calls finish()
 * (BaseFragment's: its router goes back one screen).
 */
class DeviceManagementFragment : BaseFragment()

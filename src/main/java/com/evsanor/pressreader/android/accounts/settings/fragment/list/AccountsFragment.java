package com.evsanor.pressreader.android.accounts.settings.fragment.list;

import android.os.Bundle;

import com.evsanor.pressreader.android.fragment.BaseFragment;

/** The accounts list screen, opened on the account of a service (its id in the arguments, "service_id"). */
public final class AccountsFragment extends BaseFragment {
    public static final String KEY_SERVICE_ID = "service_id";

    /** The screen on the account of the service with this id; null opens it with no service chosen. */
    public static AccountsFragment newInstance(Long serviceId) {
        AccountsFragment fragment = new AccountsFragment();
        Bundle args = new Bundle();
        if (serviceId != null) {
            args.putLong(KEY_SERVICE_ID, serviceId);
        }
        fragment.setArguments(args);
        return fragment;
    }
}

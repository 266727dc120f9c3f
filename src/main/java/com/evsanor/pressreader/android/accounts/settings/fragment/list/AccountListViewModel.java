/*
 * Holds the five services the accounts list works with, as public final fields the screen reads
 * directly. The model has no logic of its own. Being a ViewModel, it and its fields outlive
 * configuration changes of the screen that owns it.
 */
package com.evsanor.pressreader.android.accounts.settings.fragment.list;

import androidx.lifecycle.ViewModel;

import app.api.TrialEligibilityRepository;
import app.authorization.DeviceActivationService;
import app.books.ClientConfigRepository;
import app.dialogs.PublisherRepository;
import app.presenter.contracts.AnalyticsService;

/**
 * The view model of the accounts list (AccountsFragment), made by the accounts graph's view-model
 * factory with the parts the list works with.
 */
public final class AccountListViewModel extends ViewModel {
    public final PublisherRepository publisherRepository;
    public final TrialEligibilityRepository trialEligibilityRepository;
    public final AnalyticsService analyticsService;
    public final DeviceActivationService deviceActivationService;
    public final ClientConfigRepository clientConfigRepository;

    /**
     * Stores every argument as given, with no null checks, so whatever the factory passes is what
     * the screen reads.
     */
    public AccountListViewModel(PublisherRepository publisherRepository,
                                TrialEligibilityRepository trialEligibilityRepository,
                                AnalyticsService analyticsService,
                                DeviceActivationService deviceActivationService,
                                ClientConfigRepository clientConfigRepository) {
        this.publisherRepository = publisherRepository;
        this.trialEligibilityRepository = trialEligibilityRepository;
        this.analyticsService = analyticsService;
        this.deviceActivationService = deviceActivationService;
        this.clientConfigRepository = clientConfigRepository;
    }
}

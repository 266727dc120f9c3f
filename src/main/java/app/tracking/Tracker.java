package app.tracking;

import androidx.lifecycle.ViewModel;

/**
 * The view model the graphs' switching provider (ProviderByKind, kind 1) makes for the screens it is
 * registered under in their view-model maps.
 */
public class Tracker extends ViewModel {
}

package app.publications;

import androidx.lifecycle.z_2;

import catalog.filter.CoBrandingState;

public abstract interface ViewModelSource {
    /**
     * Single-method contract; implementers decide how the CoBrandingState value is produced.
     */
    public abstract z_2<CoBrandingState> createLiveData();
}

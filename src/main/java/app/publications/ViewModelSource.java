/*
 * Interface whose one method returns a MutableLiveData holding CoBrandingState values.
 */
package app.publications;

import androidx.lifecycle.MutableLiveData;

import catalog.filter.CoBrandingState;

public abstract interface ViewModelSource {
    public abstract MutableLiveData<CoBrandingState> createLiveData();
}

/*
 * Copies the service picked in a spinner into the publication view model's service live data.
 */
package app.publications.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.publications.PublicationViewModel;

import com.evsanor.pressreader.android.core.Service;

public final class ServiceSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ArrayAdapter<Service> adapter;
    public final PublicationViewModel viewModel;

    public ServiceSpinnerListener(ArrayAdapter<Service> arrayAdapter, PublicationViewModel publicationViewModel) {
        this.adapter = arrayAdapter;
        this.viewModel = publicationViewModel;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the same adapter that fills the spinner, so getItem yields the chosen
        // Service; setValue needs the main thread, where Android delivers this callback.
        this.viewModel.serviceLiveData.setValue(this.adapter.getItem(position));
    }

    /**
     * With nothing selected the live data keeps its last service.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}

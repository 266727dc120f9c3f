package app.db;

import app.dialogs.Presenter;

public final class NewspaperGroupTableProvider implements vu.d_2 {

    public final aw.a_2<Presenter> groupTableProvider;

    public NewspaperGroupTableProvider(vu.d_2 groupTableProvider) {
        this.groupTableProvider = groupTableProvider;
    }

    @Override
    public final Object get() {
        // Each call returns a new table over the Presenter the provider supplies at that moment.
        return new NewspaperGroupTable(this.groupTableProvider.get());
    }
}

/*
 * Marks the current library item as purchased if it is not yet. Only on that change does it save
 * the item to LibraryStore and post an ItemsChangedEvent, so repeat calls neither save nor post
 * again. It returns Unit so it can be used in a Kotlin or Rx chain.
 */
package app.newspaper.listeners;

import com.evsanor.pressreader.android.NewspaperView;

import java.util.concurrent.Callable;

import bus.EventBus;
import app.library.CleanupManager;
import store.LibraryStore;

public final class PostLayoutCallable implements Callable {
    public final NewspaperView newspaperView;

    public PostLayoutCallable(NewspaperView newspaperView) {
        this.newspaperView = newspaperView;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        NewspaperView owner = this.newspaperView;
        if (true != owner.currentItem.isPurchased) {
            owner.currentItem.isPurchased = true;
            LibraryStore.save(owner.currentItem);
            EventBus.instance.post(new CleanupManager.ItemsChangedEvent());
        }
        return kotlin.Unit.INSTANCE;
    }
}

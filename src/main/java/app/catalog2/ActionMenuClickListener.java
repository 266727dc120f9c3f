/*
 * Opens the page-set context menu when clicked. It wraps the stored PageSet and the owner's
 * current Service in a PageSetArgs and asks the ArticleListener to show the menu anchored on the
 * owner's contextMenu view.
 */
package app.catalog2;

import android.view.View;

import listeners.ArticleListener;

import com.evsanor.pressreader.android.core.Service;

import pages.PageSet;
import pagesets.PageSetArgs;

public final class ActionMenuClickListener implements View.OnClickListener {
    public final OwnerPageSetHolder owner;
    public final ArticleListener presenter;
    public final PageSet newspaper;

    public ActionMenuClickListener(OwnerPageSetHolder owner,
                                   ArticleListener presenter,
                                   PageSet newspaper) {
        this.owner = owner;
        this.presenter = presenter;
        this.newspaper = newspaper;
    }

    @Override
    public final void onClick(View v) {
        Object key = PageSetArgs.Companion;
        // Service is read from the owner at click time, so the menu reflects whatever service the
        // owner holds at that moment.
        Service service = owner.service;
        PageSet p = newspaper;
        Object param1 = new PageSetArgs(p, service);
        Object param2 = owner.contextMenu;
        // owner.contextMenu is cast to View, so it must hold a View when the click arrives.
        presenter.showPageSetMenu((PageSetArgs) param1, (View) param2);
    }
}

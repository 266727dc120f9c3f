package app.newspaper.listeners;

import android.content.DialogInterface;

import app.dialogs.NetworkUtils;
import app.library.MyLibraryItem;

public final class ContinueDialogListener implements DialogInterface.OnClickListener {
    public final MyLibraryItem controller;

    public ContinueDialogListener(MyLibraryItem myLibraryItem) {
        this.controller = myLibraryItem;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MyLibraryItem libraryItem = this.controller;
        // Starts the download only when access is not yet confirmed, mobile data is restricted and a
        // download is pending; otherwise the click does nothing.
        if (!libraryItem.dataAccessConfirmed && NetworkUtils.isMobileDataRestricted() && libraryItem.isPending()) {
            libraryItem.setDownloadActive(true);
        }
    }
}

package sq

import aq.Toaster

/** A media preview holder: the app graph injects the toaster it reports with. */
interface MediaPreviewHolder {
    var toaster: Toaster?
}

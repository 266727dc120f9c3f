package mirovik.ui;

public interface PopupHost {

    MiroVikPopupPresenter getWelcomePresenter();

    /**
     * When this returns false, the presenter keeps the popup as pending instead of showing it.
     */
    boolean canShowPopup();

    /** The welcome popup's presenter under the name the hot spot button uses (getWelcomePresenter). */
    default MiroVikPopupPresenter popupController() {
        return getWelcomePresenter();
    }
}

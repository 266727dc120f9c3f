package mirovik.ui;

public interface PopupHost {

    MiroVikPopupPresenter getWelcomePresenter();

    /**
     * When this returns false, the presenter keeps the popup as pending instead of showing it.
     */
    boolean canShowPopup();
}

/*
 * View operations a presenter drives: loading, empty, error, retry and content states, header
 * visibility, favourite and offline flags, per-page state, the refresh indicator and closing the
 * view.
 */
package app.presenter.contracts;

public interface PresenterView {

    void showLoading();

    void showEmpty();

    void setFavourite(boolean favourite);

    void showRetry();

    void showContent();

    void hideContent();

    void showHeader();

    void setOffline(boolean offline);

    void hideHeader();

    void setPageState(int pageId, boolean state);

    void setLoadingVisible(boolean visible);

    void finishView();

    void showError();

    void hideError();

    void setRefreshing(boolean refreshing);
}

/*
 * Click listener with two jobs chosen by kind. Kind 0 opens an EditTextSpinner's dropdown. It
 * hides the soft keyboard, sizes the popup from the spinner view's current width, and widens it
 * for two field ids on larger screens. It then shows the popup and moves focus to the payload
 * view. Any other kind shows the payload Article in an ArticleDetailsView.
 */
package app.ui.form;

import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListPopupWindow;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.payment.view.EditTextSpinner;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.services.ServiceLocator;
import dates.DateFormats;
import display.DisplayUtils;
import model.Article;

import java.text.SimpleDateFormat;

public final class ClickHandler
implements View.OnClickListener {
    public final int kind;
    public final ViewGroup target;
    public final Object payload;

    public ClickHandler(int kind, ViewGroup target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        ViewGroup target = this.target;
        switch (kind) {
            default: {
                ArticleDetailsView articleDetailsView = (ArticleDetailsView)target;
                Article article = (Article)payload;
                ColorDrawable colorDrawable = ArticleDetailsView.COLOR_DRAWABLE;
                articleDetailsView.showArticle(article);
                return;
            }
            case 0:
        }
        EditTextSpinner editTextSpinner = (EditTextSpinner)target;
        View focusView = (View)payload;
        int defaultWidth = EditTextSpinner.DEFAULT_WIDTH;
        InputMethodManager inputMethodManager = (InputMethodManager)ServiceLocator.getInstance().context.getSystemService("input_method");
        IBinder windowToken = editTextSpinner.inputView.getWindowToken();
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        // Width is read at click time, so the popup follows the spinner view's laid-out size.
        int width = editTextSpinner.findViewById(R.id.spinner_view).getWidth();
        if (!DisplayUtils.isSmallScreen()) {
            int id = editTextSpinner.getId();
            // Country and expiry-month spinners get a wider popup.
            int[] wideIds = new int[]{R.id.user_credit_card_country, R.id.payment_credit_card_expire_month};
            SimpleDateFormat dateFormat = DateFormats.DATE_FORMAT;
            int index = 0;
            // The search stops at the first match, so the 1.6 factor applies once and the result
            // is truncated: 300 becomes 480 and 301 becomes 481.
            while (index < wideIds.length) {
                if (wideIds[index] == id) {
                    width = (int)(width * 1.6);
                    break;
                }
                ++index;
            }
        }
        ListPopupWindow popupWindow = editTextSpinner.popupWindow;
        // setWidth comes before show so the popup opens at the computed width; focus moves to the
        // payload view afterwards.
        popupWindow.setWidth(width);
        popupWindow.show();
        focusView.requestFocus();
    }
}

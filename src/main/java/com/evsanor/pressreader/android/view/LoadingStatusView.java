package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hola.ipad.stdviewer.R;

/**
 * The state of a list or screen that has nothing to show yet, over the space the content takes:
 * a spinner with an optional text while it loads, or a message with a retry button (for errors
 * that a retry may mend) when loading failed or found nothing. Hidden once the content is there.
 * Screens set what the retry button does.
 */
public class LoadingStatusView extends LinearLayout {
    private final ProgressBar progressView;
    private final TextView messageView;
    private final Button button;

    public LoadingStatusView(Context context) {
        this(context, null);
    }

    public LoadingStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button = new Button(context);
        button.setText(R.string.btn_retry);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hide();
    }

    /** The retry button. */
    public Button getButton() {
        return button;
    }

    /** Shows the spinner, with text under it when there is one. */
    public void showLoading(String text) {
        setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        messageView.setText(text);
        messageView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setVisibility(View.GONE);
    }

    /** Shows message; the retry button only when retryable. */
    public void showError(String message, boolean retryable) {
        setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        button.setVisibility(retryable ? View.VISIBLE : View.GONE);
    }

    /** Shows message for a list that found nothing (as showError). */
    public void showEmpty(String message, boolean retryable) {
        showError(message, retryable);
    }

    /** The content is shown: the status goes. */
    public void showContent() {
        hide();
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}

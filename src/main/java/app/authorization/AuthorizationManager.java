/*
 * Runs the user and device authorization flows behind the sign-in dialog. Each request method
 * shows progress, runs its work on the io scheduler, observes it on the main thread and stores the
 * observer in subscription so that cancelPending can dispose it. Results end in deliverResult,
 * which clears busy and notifies both result listeners; confirmStorageLocation may first ask
 * whether internal memory should be used. Failures go through onDeviceAuthorizationError or
 * handleAuthorizationError, which choose a message by error type and then a dialog. Each new
 * request overwrites subscription, so only the latest one can be cancelled.
 */
package app.authorization;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.api.ActivationRequest;
import app.api.ErrorCodes;
import app.api.TokenRequest;
import app.di2.AppContainer;
import app.di2.ComponentHolder;
import app.dialogs.MutableRef;
import app.dialogs.PromptDialog;
import app.dialogs.StorageUtils;
import app.provider.GeneralInfo;
import app.provider.UserSettings;
import app.books.ui.DownloadServiceConsumer;
import app.books.ui.ServiceConsumer;
import app.collections2.FunctionalAdapter;
import collection.CollectionConsumer;
import app.navigation.NavigationController;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Action;
import flow.FlowFragmentHandler;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.disposables.DisposableHelper;
import logging.Logger;
import app.dialogs.ResponseMapper;
import app.dialogs.ResultConsumer;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;
import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import java.io.IOException;
import java.util.HashSet;

public class AuthorizationManager extends PromptDialog {
    public static interface Tag {
    }
    /**
     * showProgress is called when a request starts; hideProgress() forwards hideProgress on
     * errors, when an activation ends and when the storage check begins.
     */
    public static interface ProgressListener {
        void showProgress();

        void hideProgress();
    }   public static interface ResultCallback {
        /**
         * Called by deliverResult with the delivered service and the storage flag it was given.
         */
        void onResult(Service service, boolean useInternalMemory);

        /** The result as the sign-in screen's callback hears it: the service, and whether one was authorized. */
        default void onServiceSelected(Service service, boolean success) {
        }
    }
    /**
     * Copied into finishOnError by the constructor; with false, errors lead to dialogs rather than
     * a silent cancel.
     */
    private static final boolean FINISH_ON_ERROR = false;
    /**
     * Reset to false when a result is delivered, when an activation ends and when device
     * authorization fails.
     */
    public boolean busy = false;
    public final boolean silent;
    public final boolean finishOnError;
    public XmlApi authApi;
    /**
     * A non-empty value sends authorizeAutomatically down the TokenRequest path. The value is also
     * passed to authApi in authorize(authKey, clientNumber) and in ServiceAuthCallable.
     */
    public String userId;
    public ProgressListener progressListener;
    public ResultCallback resultListener;
    /** Hears a delivered result too (the sign-in screen's form of resultListener). */
    public kotlin.jvm.functions.Function1<Service, kotlin.Unit> authorizationListener;
    /** Hears that an authorization error was shown. */
    public kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> errorCallback;
    /**
     * Stored by setService and applyService, and handed to deliverResult by confirmStorageLocation
     * and by both internal-memory dialog buttons.
     */
    public Service selectedService = null;

    /**
     * Observer of the most recent request; every request method overwrites it, so cancelPending
     * reaches only the latest one.
     */
    public ConsumerSingleObserver subscription;
    /**
     * Built with this manager as owner; ServicesLoadedConsumer reads that owner back to get the
     * context for the service-choice dialog.
     */
    public final FlowFragmentHandler serviceChooser = new FlowFragmentHandler(this);
    public GeneralInfo clientInfo;
    public NavigationController configStore;
    public ServiceManager serviceManager;
    public UserSettings preferences;

    public AuthorizationManager(final Context context, final boolean silent) {
        super(context);
        this.silent = silent;
        this.finishOnError = FINISH_ON_ERROR;
        AppContainer.getInstance();
        // Injection runs during construction, and the request methods dereference authApi,
        // serviceManager, clientInfo and preferences without null checks.
        ComponentHolder.component.inject(this);
    }

    /**
     * Ends a flow by clearing busy, then tells resultListener (service and storage flag) and
     * authorizationListener (service only); a null listener is skipped.
     */
    public final void deliverResult(
            final Service service, final boolean useSharedMemory
    ) {
        busy = false;
        if (null != resultListener) {
            resultListener.onResult(service, useSharedMemory);
        }
        if (null != authorizationListener) {
            authorizationListener.invoke(service);
        }
    }

    public final void hideProgress() {
        if (null != progressListener) {
            progressListener.hideProgress();
        }
    }

    /**
     * Dialog for device-authorization errors. All button listeners and the cancel listener share
     * one handled flag; DismissOnCancelListener acts only while the flag is false and sets it
     * first, so a second dismissal path does nothing. With showSignInButton the neutral button
     * offers sign-in, and the message is the sign-in hint, a newline, then the error, e.g. hint +
     * "\n" + "42: Denied". Otherwise the neutral button offers feedback and the message is the
     * error alone.
     */
    public final void showRetryDialog(final String error, final boolean showSignInButton) {
        final Context c = context;
        final MutableRef<Boolean> handled = new MutableRef<>(false);
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(c);
            final AlertDialog.Builder params = builder;
            builder.setTitle(R.string.error_device_authorization);
            params.setOnCancelListener(new DismissOnCancelListener(this, handled));
            builder.setPositiveButton(c.getString(R.string.btn_retry),
                    new RetryMemoryListener(0, this, handled));
            builder.setNegativeButton(c.getString(R.string.btn_cancel),
                    new CancelMemoryListener(0, this, handled));
            final DialogInterface.OnClickListener listener;
            if (showSignInButton) {
                listener = new ActionClickListener(0, this, handled);
                params.setNeutralButton(R.string.sing_in, listener);
                params.setMessage(c.getString(R.string.error_device_authorization_signin) + '\n' + error);
            } else {
                listener = new FeedbackListener(this, handled);
                params.setNeutralButton(R.string.pref_feedback, listener);
                params.setMessage(error);
            }
            builder.show();
        } catch (final Exception ex) {
            Logger.report(ex);
        }
    }

    /**
     * Static error path for device authorization. It resets busy, hides the progress, logs under
     * the DeviceAuthorization tag and builds the message by type. An IOException gives the
     * connection text. A ResponseException gives "code: message", using the generic device text
     * when the server message is empty; for example, code 7 with no message yields "7: " followed
     * by that text. Any other Exception gets the generic text, and a non-Exception Throwable gets
     * an empty message and no dialog.
     */
    public static void onDeviceAuthorizationError(
            final AuthorizationManager manager,
            final Throwable throwable
    ) {
        manager.busy = false;
        manager.hideProgress();
        final Logger.Tree logger = Logger.instance;
        logger.tag("DeviceAuthorization");
        logger.error(throwable);
        final boolean isConnectionError = throwable instanceof IOException;
        final String errorMessage;
        final Context c = manager.context;
        if (isConnectionError) {
            errorMessage = c.getString(R.string.error_connection);
        } else if (throwable instanceof ResponseException) {
            final String rawMessage = throwable.getMessage();
            final String message;
            if (TextUtils.isEmpty(rawMessage)) {
                message = c.getString(R.string.error_device_authorization);
            } else {
                message = rawMessage;
            }
            errorMessage = ((ResponseException) throwable).code + ": " + message;
        } else if (throwable instanceof Exception) {
            errorMessage = c.getString(R.string.error_device_authorization);
        } else {
            errorMessage = "";
        }
        if (manager.finishOnError) {
            final AuthorizationException ex =
                    new AuthorizationException(errorMessage, throwable);
            manager.cancelPending();
        } else if (isConnectionError) {
            manager.showRetryDialog(errorMessage, false);
        } else if (throwable instanceof Exception) {
            manager.showRetryDialog(errorMessage, true);
        }
    }

    public final void authorizeAutomatically() {
        if (null != progressListener) {
            progressListener.showProgress();
        }
        // TextUtils.isEmpty treats null and "" alike, so an unset userId also takes the
        // AuthCallable path.
        if (!TextUtils.isEmpty(userId)) {
            final TokenRequest tokenRequest = new TokenRequest(userId);
            // Token path: the TokenRequest runs on io, its result is mapped by ResponseMapper mode
            // 2 and observed on the main thread; success goes to ActivationCallable and errors to
            // DownloadServiceConsumer.
            final Single subscribed =
                    new SingleFromCallable<>(tokenRequest).subscribeOn(Schedulers.io());
            final Single completable =
                    new SingleMap<>(subscribed, new ResponseMapper(2, this))
                    .observeOn(AndroidSchedulers.mainThread());
            final ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                    new ActivationCallable(0, this),
                    new DownloadServiceConsumer(1, this)
            );
            completable.subscribe(observer);
            subscription = observer;
        } else {
            // No user id: AuthCallable runs instead, with ResultConsumer mode 2 for success and
            // FunctionalAdapter mode 2 for errors.
            final Single single =
                    new SingleFromCallable<>(new AuthCallable(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            final ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                    new ResultConsumer(2, this),
                    new FunctionalAdapter(2, this)
            );
            single.subscribe(observer);
            subscription = observer;
        }
    }

    /**
     * Loads the services available for these credentials. AuthRequest runs on io and its result
     * goes to ServicesLoadedConsumer, which filters the services and then activates one or offers
     * a choice. Errors go to AuthErrorHandler along with the same credentials.
     */
    public void authorize(
            final String userName, final String activationNumber,
            final String clientNumber
    ) {
        if (null != progressListener) {
            progressListener.showProgress();
        }
        final Single single =
                new SingleFromCallable<>(new AuthRequest(this, userName, activationNumber, clientNumber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        final ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                new ServicesLoadedConsumer(this, userName, activationNumber, clientNumber),
                new AuthErrorHandler(this, userName, activationNumber, clientNumber)
        );
        single.subscribe(observer);
        subscription = observer;
    }

    /**
     * Authorizes the device with the key a sign-in provider handed out (authorize-token for the
     * user); the service goes the way of activateService's.
     */
    public void authorize(final String authKey, final String clientNumber) {
        if (null != progressListener) {
            progressListener.showProgress();
        }
        // The lambda reads userId when the request runs on the io thread, not when authorize is
        // called.
        final Single single = new SingleFromCallable<Service>(() -> authApi.request(userId, authKey))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // On error, the retry action calls this method again with the same key and client number,
        // which starts a fresh request that replaces subscription.
        final ConsumerSingleObserver<Object> observer = new ConsumerSingleObserver<>(
                new CollectionConsumer(3, this),
                error -> handleAuthorizationError(error, () -> authorize(authKey, clientNumber)));
        single.subscribe(observer);
        subscription = observer;
    }

    /**
     * Activates the service found by index. findService runs on the calling thread while the chain
     * is built, so the lookup is fixed before the io work starts. ServiceErrorHandler sees any
     * error first through doOnError, and ServiceResultHandler then gets it as the subscriber's
     * error. Success goes to CollectionConsumer mode 3, the same consumer the authKey flow uses.
     */
    public final void activateService(
            final String userName, final String activationNumber,
            final String clientNumber,
            final String index
    ) {
        if (null != progressListener) {
            progressListener.showProgress();
        }
        final Single single =
                new SingleDoOnError<>(
                        new SingleFromCallable<>(
                                new ServiceCallable(
                                        this, serviceManager.findService(index),
                                        index, userName,
                                        activationNumber, clientNumber)
                        ),
                        new ServiceErrorHandler(this, index)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        final ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                new CollectionConsumer(3, this),
                new ServiceResultHandler(this, userName, activationNumber,
                        clientNumber, index)
        );
        single.subscribe(observer);
        subscription = observer;
    }

    /**
     * Re-runs authorization for the current service with only observers attached: NoOpConsumer(0)
     * takes the success and ErrorLogConsumer(0) takes the error. Every side effect sits inside the
     * chain from buildAuthorizeObservable.
     */
    public final void verifyService(final String userName, final String activationNumber) {
        if (null != progressListener) {
            progressListener.showProgress();
        }
        final Single single = buildAuthorizeObservable(userName, activationNumber);
        final ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                new NoOpConsumer(0),
                new ErrorLogConsumer(0)
        );
        single.subscribe(observer);
        subscription = observer;
    }

    /**
     * The order of the chain matters. The inner doOnError (CredentialsSaver) sees the raw failure
     * on the io thread. After observeOn, ServiceConsumer mode 6 on success and AuthFailureHandler
     * on error run on the main thread, where AuthFailureHandler's dialogs can be shown. The
     * current service is read once, when the chain is built.
     */
    public final SingleDoOnError buildAuthorizeObservable(
            final String userName,
            final String activationNumber
    ) {
        final Service service = serviceManager.getCurrentService();
        return new SingleDoOnError<>(
                new SingleDoOnSuccess<>(
                        new SingleDoOnError<>(
                                new SingleFromCallable<>(
                                        new ServiceAuthCallable(this, service, userName, activationNumber)
                                ),
                                new CredentialsSaver(this, service)
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                        new ServiceConsumer(6, this)
                ),
                new AuthFailureHandler(this, userName, activationNumber)
        );
    }

    /**
     * Disposing stops the latest request's callbacks; clearing the field makes a second call do
     * nothing.
     */
    public void cancelPending() {
        if (null != subscription) {
            DisposableHelper.dispose(subscription);
            subscription = null;
        }
    }

    /**
     * Sends an unregister request for the current service.
     *
     * @param activationNumber Activation number to unregister.
     * @param clientNumber Client number to unregister.
     * @param userName User name to unregister, or {@code null} to take it from the service.
     */
    public final void unregister(
            final String activationNumber, final String clientNumber,
            String userName
    ) {
        final Logger.Tree logger = Logger.instance;
        logger.tag("AuthorizationChecker");
        // Diagnostics only: the current service, or a note that there is none, is logged together
        // with the service count before the request is built.
        logger.log(serviceManager.getCurrentService() != null ?
                serviceManager.getCurrentService().toString() : "Service is null.");
        final String countMessage = "mServiceManager.getServicesCount() == " +
                serviceManager.services.size();
        logger.tag("AuthorizationChecker");
        logger.log(countMessage);
        // From here on the current service must be non-null, because its name, and possibly its
        // user name or login, are read without checks.
        final Service service = serviceManager.getCurrentService();
        final ActivationRequest request = new ActivationRequest("unregister", false);
        request.cacheable = false;
        // A null userName falls back to service.userName, or to service.login when that is null or
        // empty; for example, a service with userName "" and login "bob" sends "bob".
        if (userName == null) {
            final String serviceUserName = service.userName;
            if (serviceUserName != null && !serviceUserName.isEmpty()) {
                userName = service.userName;
            } else {
                userName = service.login;
            }
        }
        // Every value is XML-escaped, e.g. a name "A&B" is sent as "A&amp;B". A null value passes
        // through escapeXml unchanged.
        request.body = androidx.activity.u_2.a("<service-name>", escapeXml(service.name),
                "</service-name><authentication><user-name>", escapeXml(userName),
                "</user-name><activation-number>").append(escapeXml(activationNumber))
                .append("</activation-number><client-number>").append(escapeXml(clientNumber))
                .append("</client-number></authentication>").toString();
        // The request runs with the current service and a null second argument; nothing here
        // inspects its outcome.
        request.execute(service, null);
    }

    // Escapes text placed into the request XML; null is passed through unchanged.
    private static String escapeXml(final String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Check selected storage location availability.
     *
     * @param useInternalMemory passed on to the result callback
     */
    public final void confirmStorageLocation(final boolean useInternalMemory) {
        hideProgress();
        // The result is delivered at once if finishOnError is set, if external storage is
        // available, or if the stored PressReader.UseInternalMemory preference is true. Only
        // otherwise does the user have to confirm.
        if (finishOnError
                || StorageUtils.externalStorageAvailable
                || preferences.prefs
                        .getBoolean("PressReader.UseInternalMemory", false)) {
            deliverResult(selectedService, useInternalMemory);
        } else {
            final Context c = context;
            // The size in the message is in whole mebibytes, e.g. 3221225472 bytes / 1024 / 1024 =
            // 3072; integer division drops any remainder.
            final long storageSize =
                    StorageUtils.getStorageBytes(StorageUtils.getFallbackDirectory(c), false);
            final String message = c.getString(R.string.dlg_confirm_use_internal_memory,
                    Long.toString(storageSize / 1024 / 1024));
            // Both buttons share this flag, so the first tap acts and any later tap on either
            // button does nothing.
            final MutableRef<Boolean> flagHolder = new MutableRef<>(false);
            final AlertDialog.Builder b =
                    new AlertDialog.Builder(c, R.style.Theme_Pressreader_Info_Dialog_Alert);
            final AlertDialog.Builder params = b;
            // Not cancelable, so the flow can only end through Yes or No, and each of them
            // delivers the result.
            params.setCancelable(false);
            params.setMessage(message);
            b.setPositiveButton(R.string.btn_yes,
                    new UseInternalMemoryYesListener(this, flagHolder, useInternalMemory));
            b.setNegativeButton(R.string.btn_no,
                    new UseInternalMemoryNoListener(this, flagHolder, useInternalMemory));
            b.show();
        }
    }

    /**
     * Show error dialog depending on error type.
     *
     * @param error to render
     * @param retry action to perform in case user taps 'Retry' button
     */
    public final void handleAuthorizationError(
            final Throwable error,
            final Action retry
    ) {
        final Logger.Tree logger = Logger.instance;
        logger.tag("Authorization");
        logger.error(error);
        hideProgress();
        // errorCallback hears every error before a dialog is chosen, including the case where
        // finishOnError cancels instead.
        if (null != errorCallback) {
            errorCallback.invoke(error);
        }
        final Context c = context;
        final String errorText;
        final boolean isConnectionError = error instanceof IOException;
        // IOException gives the connection text, and ResponseException codes 200 and 201 have
        // their own texts. Another code shows the server's message, unless the message is empty,
        // the code is 0 or the code is in ErrorCodes.authorizationErrors; each of those gets the
        // generic user text. For example, code 42 with message "Expired" shows "Expired" when 42
        // is not in that set.
        if (isConnectionError) {
            errorText = c.getString(R.string.error_connection);
        } else if (error instanceof ResponseException) {
            final ResponseException serviceResponseException = (ResponseException) error;
            switch (serviceResponseException.code) {
                case 200:
                    errorText = c.getString(R.string.error_response_200);
                    break;
                case 201:
                    errorText = c.getString(R.string.error_response_201);
                    break;
                default:
                    final String message = serviceResponseException.serverMessage;
                    if (!TextUtils.isEmpty(message)) {
                        final int errorNo = serviceResponseException.code;
                        if (errorNo == 0) {
                            final HashSet<Integer> codes = ErrorCodes.authorizationErrors;
                            errorText = c.getString(R.string.error_user_authorization);
                        } else {
                            errorText = !ErrorCodes.authorizationErrors.contains(errorNo)
                                    ? message : c.getString(R.string.error_user_authorization);
                        }
                    } else {
                        errorText = c.getString(R.string.error_user_authorization);
                    }
                }
        } else {
            errorText = c.getString(R.string.error_user_authorization);
        }
        // finishOnError is false by construction, so in practice one of the dialog branches runs.
        // A connection error gets Retry and Cancel, code 200 an OK dialog, code 201 a device-limit
        // dialog, other codes a non-cancelable Retry/Cancel dialog, and any other error its own
        // retry dialog.
        if (finishOnError) {
            final AuthorizationException ex =
                    new AuthorizationException(errorText, error);
            cancelPending();
        } else if (isConnectionError) {
            final AlertDialog.Builder b = new AlertDialog.Builder(c);
            final AlertDialog.Builder params = b;
            params.setMessage(errorText);
            params.setCancelable(false);
            // The caller's action is handed to RetryErrorListener; authorize(authKey,
            // clientNumber), for example, passes an action that calls itself again.
            b.setPositiveButton(c.getString(R.string.btn_retry),
                    new RetryErrorListener(0, retry));
            b.setNegativeButton(c.getString(R.string.btn_cancel),
                    new CancelClickListener(0, this));
            b.show();
        } else if (error instanceof ResponseException) {
            final ResponseException serviceResponseException = (ResponseException) error;
            final AlertDialog.Builder b;
            switch (serviceResponseException.code) {
                case 200:
                    b = new AlertDialog.Builder(c);
                    b.setTitle(R.string.error_dialog_title);
                    b.setMessage(errorText);
                    b.setPositiveButton(c.getString(R.string.btn_ok),
                            new DismissClickListener());
                    b.show();
                    break;
                case 201:
                    // Only a DeviceLimitException carries the device list for the manage-devices
                    // button; a plain 201 ResponseException leaves without a dialog.
                    if (serviceResponseException instanceof DeviceLimitException) {
                        final DeviceLimitException deviceLimitException =
                                (DeviceLimitException) serviceResponseException;
                        b = new AlertDialog.Builder(c);
                        b.setTitle(R.string.error_access_not_available);
                        final AlertDialog.Builder params = b;
                        params.setMessage(errorText);
                        b.setPositiveButton(c.getString(R.string.btn_ok),
                                new DismissClickListener());
                        b.setPositiveButton(R.string.manage_devices,
                                new ManageDevicesListener(this,
                                        deviceLimitException.devices));
                        b.setNegativeButton(R.string.btn_cancel,
                                new DeviceCancelListener(this));
                        params.setOnCancelListener(new DeviceDismissListener(this));
                        b.show();
                    }
                    break;
                default:
                    b = new AlertDialog.Builder(c);
                    final AlertDialog.Builder params = b;
                    params.setMessage(errorText);
                    params.setCancelable(false);
                    b.setPositiveButton(c.getString(R.string.btn_retry),
                            new DismissClickListener());
                    b.setNegativeButton(c.getString(R.string.btn_cancel),
                            new CancelClickListener(0, this));
                    b.show();
                    break;
            }
        } else {
            // Errors that are neither IOException nor ResponseException are also passed to
            // Logger.report, on top of the tagged log above.
            Logger.report(error);
            final AlertDialog.Builder b = new AlertDialog.Builder(c);
            final String message = c.getString(R.string.error_user_authorization);
            final AlertDialog.Builder params = b;
            params.setMessage(message);
            params.setCancelable(false);
            b.setPositiveButton(c.getString(R.string.btn_retry), new RetryAuthListener());
            b.setNegativeButton(c.getString(R.string.btn_cancel),
                    new CancelAuthListener(this));
            b.show();
        }
    }

    /** The service chosen last (selectedService), under the name the activation consumer sets it by. */
    public final Service getService() {
        return selectedService;
    }

    public final void setService(final Service service) {
        this.selectedService = service;
    }

    /** An activation ended: the manager is free again and the progress goes. */
    public final void update() {
        busy = false;
        hideProgress();
    }

    /** Takes the activated service: it is selected and delivered once its storage location is confirmed. */
    public final void applyService(final Service service, final boolean useInternalMemory) {
        this.selectedService = service;
        // The service is stored first because confirmStorageLocation delivers selectedService
        // rather than a parameter.
        confirmStorageLocation(useInternalMemory);
    }
}

/*
 * Asks the activation service for the images base URL and returns it as a string. While the
 * response is parsed, AttributeValueSetter writes the text of the images-url element into a
 * MutableRef. The ref's value is read after execute returns.
 */
package app.api;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

public final class ImagesUrlTask implements Callable {
    public final Service service;

    public ImagesUrlTask(Service service) {
        this.service = service;
    }

    @Override
    public final Object call() {
        Service service = this.service;
        // A null service fails at once with IllegalArgumentException, before any request is built.
        if (service == null) {
            throw new IllegalArgumentException("Service is null");
        }
        // Starts with the default URL, replaced when the response carries one.
        app.dialogs.MutableRef ref = new app.dialogs.MutableRef("https://cdn-res.newsstand.example/res/en-us/g3/t259784075/images/");
        ActivationRequest activationRequest = new ActivationRequest("get-images-url", false);
        activationRequest.root.getChild("images-url").setEndTextElementListener(new AttributeValueSetter(ref));
        activationRequest.execute(service, null);
        return (String) ref.value;
    }
}

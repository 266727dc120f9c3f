/*
 * An RxJava Function whose kind, fixed at construction, picks what apply does with the input and
 * the payload: kind 0 reports whether the order's catalog issue is enabled, 1 builds a
 * ServiceEntry from JSON, 2 passes the input to a Function1 through
 * KyMWebViewerLayout.invokeCallback, and any other kind wraps a page load in a ShareEmitter. The
 * payload's type depends on kind, and a mismatch throws ClassCastException.
 */
package app.dialogs;

import android.util.SparseArray;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout;
import com.evsanor.pressreader.android.pageslider.PageSliderController;
import model.DocumentPage;
import kotlin.jvm.functions.Function1;
import model.ServiceEntry;
import pageloading.PageLoadTask;
import parsing.JsonResponseParser;
import events.PreviewEventHandler;
import io.reactivex.functions.Function;
import sources.ShareEmitter;

public final class MappingFunction implements Function {
    public final int kind;
    public final Object payload;

    public MappingFunction(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Object apply(Object obj) {
        Object payload = this.payload;
        switch (this.kind) {
            case 0: {
                // The input is ignored here; the result is false when the order has no service,
                // when no issue matches its cid, or when the issue is disabled.
                OrderHelper orderHelper = (OrderHelper) payload;
                OrderHelper.OrderState order = orderHelper.order;
                Service service = order.service;
                boolean available = false;
                if (service != null) {
                    String cid = order.getCid();
                    CatalogIssue issue = orderHelper.catalog.findIssue(service, cid);
                    if (issue != null && issue.isEnabled) {
                        available = true;
                    }
                }
                return available;
            }
            case 1: {
                Service service = (Service) payload;
                JsonElement element = (JsonElement) obj;
                // Loads JsonResponseParser before parsing.
                SparseArray<String> names = JsonResponseParser.names;
                ServiceEntry entry = new ServiceEntry();
                // getAsJsonObject throws IllegalStateException when the element is not a JSON
                // object.
                entry.load(service, element.getAsJsonObject());
                return entry;
            }
            case 2:
                return KyMWebViewerLayout.invokeCallback((Function1) payload, obj);
            default: {
                // Every kind above 2 lands here, and the input must be a DocumentPage.
                PageSliderController controller = (PageSliderController) payload;
                DocumentPage page = (DocumentPage) obj;
                PreviewEventHandler handler = controller.previewEventHandler;
                PageLoadTask task = new PageLoadTask(controller, page, handler);
                return new ShareEmitter<>(task);
            }
        }
    }
}

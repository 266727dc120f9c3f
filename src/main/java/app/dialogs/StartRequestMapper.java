package app.dialogs;

import android.text.TextUtils;

import app.api.ActivationRequest;
import app.tree.TreeNode;

import billing.IapData;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.iap.IapProduct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The access request of an order (kind 0): asks the content server for access to the order's
 * issue ("request-access" with the issue's CID and yyyyMMdd date, and the store purchase when
 * the order is paid in the app) and returns the answer as an issues response: the result
 * element's attributes (result, request-access-result, prices, ...), the product's attributes,
 * the ids of the issues it covers and the products on offer (products).
 */
public final class StartRequestMapper implements Callable<Object> {
    public final int kind;
    public final Object target;

    public StartRequestMapper(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object call() {
        final OrderHelper owner = (OrderHelper) target;
        final OrderHelper.OrderState state = owner.state;
        final StringBuilder body = new StringBuilder();
        body.append("<CID>").append(escape(state.issuePrefix)).append("</CID>");
        if (state.issueDate != null && state.issueDate.date != null) {
            body.append("<IssueDate>")
                    .append(new SimpleDateFormat("yyyyMMdd", Locale.US).format(state.issueDate.date))
                    .append("</IssueDate>");
        }
        final IapData purchase = owner.getSession();
        if (purchase != null) {
            body.append("<Sku>").append(escape(purchase.getSku())).append("</Sku>")
                    .append("<Token>").append(escape(purchase.getToken())).append("</Token>");
        }
        final ActivationRequest request = new ActivationRequest("request-access", true);
        request.cacheable = false;
        request.body = body.toString();
        request.execute(state.service, null);

        final GetIssuesResponse response = new GetIssuesResponse();
        response.cid = state.issuePrefix;
        response.date = state.issueDate != null ? state.issueDate.date : null;
        response.serviceName = state.service != null ? state.service.name : null;
        final TreeNode answer = request.result;
        if (answer != null) {
            copy(answer.findChild("result"), response.result);
            copy(answer.findChild("product"), response.attributes);
            final TreeNode issues = answer.findChild("issues");
            if (issues != null) {
                for (final TreeNode issue : issues.children) {
                    final String id = issue.getAttribute("id");
                    if (!TextUtils.isEmpty(id)) {
                        response.issues.add(id);
                    }
                }
            }
            // the products that would give access (a bundle's product names the bundle it is sold for)
            final TreeNode products = answer.findChild("products");
            if (products != null) {
                response.products = new ArrayList<>();
                for (final TreeNode node : products.children) {
                    final IapProduct product = new IapProduct(node.getAttribute("product-name"), node.getAttribute("sku"), null,
                            node.getAttribute("bundle-id"), "1".equals(node.getAttribute("is-subscription")), false, false);
                    product.setDescription(node.getAttribute("product-name"));
                    product.setPrice(node.getAttribute("price-formatted"));
                    response.products.add(product);
                }
            }
        }
        return response;
    }

    private static void copy(final TreeNode node, final Map<String, String> into) {
        if (node != null) {
            into.putAll(node.attributes);
        }
    }

    private static String escape(final String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }
}

// Stand-in for the Play Billing library's BillingClient. There is no store here: a purchase
// answers unpaid (USER_CANCELED), unless a test has called payNextPurchase(), which nothing in the
// app does. A paid purchase is owned under a new token until it is consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    private static boolean nextPurchasePaid;

    /** For tests only: the next purchase is paid. */
    public static void payNextPurchase() {
        nextPurchasePaid = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private final Map<String, Purchase> owned = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Works without startConnection, unlike the library, which answers SERVICE_DISCONNECTED until
     * connected.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        handler.post(() -> {
            if (!paid) {
                listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                return;
            }
            Purchase purchase = new Purchase(params.getSku(), UUID.randomUUID().toString());
            owned.put(purchase.getPurchaseToken(), purchase);
            listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
        });
        return BillingResponse.OK;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        int response = owned.remove(purchaseToken) != null ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        handler.post(() -> consumeListener.onConsumeResponse(response, purchaseToken));
    }

    /** Nothing is held open by the stand-in; the owned purchases stay with the store. */
    public void endConnection() {
    }
}

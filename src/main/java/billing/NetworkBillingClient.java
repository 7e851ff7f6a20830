/*
 * Builds the billing client with a new ProductWorker as its purchase-update listener. It also
 * registers itself for network callbacks, so the worker is told whenever a matching network
 * becomes available. The worker receives this object at construction, which lets it reach the
 * billing client through it.
 */
package billing;

import billingapi.AlternateBillingClient;
import billingapi.BillingClient;
import billingapi.BillingClientBuilder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import config.PendingPurchasesParams;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import workers.ProductWorker;

public final class NetworkBillingClient extends ConnectivityManager.NetworkCallback {
   public final BillingClient billingClient;
   public final HashSet keys = new HashSet();
   public final ProductWorker manager;


   public NetworkBillingClient(Context context) {
      // The context is read straight back through the weak reference. A null context is rejected
      // by the check below.
      WeakReference contextRef = new WeakReference(context);
      ProductWorker worker = new ProductWorker(this);
      this.manager = worker;
      PendingPurchasesParams pendingParams = new PendingPurchasesParams(8);
      Context appContext = (Context) contextRef.get();
      BillingClientBuilder builder = new BillingClientBuilder(appContext);
      builder.pendingPurchasesParams = pendingParams;
      builder.purchasesUpdatedListener = this.manager;
      // The checks run after the builder fields are set, so each one sees the values just
      // assigned.
      if (appContext == null) {
         throw new IllegalArgumentException("Please provide a valid Context.");
      }
      if ((ProductWorker) builder.purchasesUpdatedListener == null) {
         throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
      }
      if ((PendingPurchasesParams) builder.pendingPurchasesParams == null) {
         throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
      }
      BillingClient client;
      if ((ProductWorker) builder.purchasesUpdatedListener != null) {
         PendingPurchasesParams params = (PendingPurchasesParams) builder.pendingPurchasesParams;
         ProductWorker listener = (ProductWorker) builder.purchasesUpdatedListener;
         // The builder picks between the alternate and the standard client implementation. Both
         // get the same params, context and listener.
         client = builder.useAlternateClient() ? new AlternateBillingClient(params, appContext, listener) : new BillingClient(params, appContext, listener);
      } else {
         PendingPurchasesParams params = (PendingPurchasesParams) builder.pendingPurchasesParams;
         client = builder.useAlternateClient() ? new AlternateBillingClient(params, appContext) : new BillingClient(params, appContext);
      }
      // Assigned before the network callback is registered, so a callback that arrives at once
      // finds the client already set.
      this.billingClient = client;
      ((ConnectivityManager)context.getSystemService("connectivity")).registerNetworkCallback((new NetworkRequest.Builder()).addCapability(12).addTransportType(1).addTransportType(0).addTransportType(3).build(), this);
   }

   @Override
   public final void onAvailable(Network network) {
      // Android may call this for each network that satisfies the registered request. The worker
      // decides how to react.
      this.manager.onNetworkAvailable();
   }
}

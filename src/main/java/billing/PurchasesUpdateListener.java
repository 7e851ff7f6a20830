/*
 * Callback that receives the product keys whose purchases changed.
 */
package billing;

import java.util.ArrayList;

public interface PurchasesUpdateListener {
   void onPurchasesUpdated(ArrayList<ProductKey> purchases);
}

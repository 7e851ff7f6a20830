/*
 * Holds one product's key, type and latest Purchase, and derives a purchased flag from the
 * purchase's raw state value. Before setPurchase replaces the stored purchase, it logs the state
 * of every product in the new one.
 */
package billing;

import billingapi.ProductListener;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.veldarix.libs.purchases.ProductKey$ProductType;

import java.util.Iterator;

public final class ProductKey {

   public final String key;
   public ProductListener listener;
   public final ProductKey$ProductType type;
   /**
    * Null until setPurchase stores one, and isPurchased treats null as not purchased.
    */
   public Purchase purchase;

   public ProductKey(String key, ProductKey$ProductType type) {
      this.key = key;
      this.type = type;
   }

   public final boolean isPurchased() {
      boolean purchased = true;
      Purchase purchase = this.purchase;
      if(purchase == null) {
         purchased = false;
      } else {
         int purchaseState = 2;
         // A missing purchaseState defaults to 1. Only a raw value of 4 counts as not purchased,
         // so any other value, including 0, yields true.
         if(purchase.c.optInt("purchaseState", 1) != 4) {
            purchaseState = 1;
         }

         if(purchaseState != 1) {
            purchased = false;
         }
      }

      return purchased;
   }

   public final void setPurchase(Purchase purchase) {
      String keyName = this.key;
      String stateName;
      if(purchase != null) {
         Iterator products = purchase.getProducts().iterator();

         while(true) {
            if(!products.hasNext()) {
               break;
            }

            String product = (String)products.next();
            byte state;
            // Uses the same test as isPurchased: a raw value of 4 is logged as pending, and
            // anything else as purchased.
            if(purchase.c.optInt("purchaseState", 1) != 4) {
               state = 1;
            } else {
               state = 2;
            }

            if(state != 0) {
               if(state != 1) {
                  if(state != 2) {
                     stateName = "???";
                  } else {
                     stateName = "pending";
                  }
               } else {
                  stateName = "purchased";
               }
            } else {
               stateName = "unspecified";
            }

            StringBuilder message = new StringBuilder("setPurchase: Key = ");
            message.append(keyName);
            message.append("; product = ");
            message.append(product);
            message.append("; State = ");
            message.append(stateName);
            Log.i("ProductKey", message.toString());
         }
      } else {
         StringBuilder message = new StringBuilder("setPurchase: Key = ");
         message.append(keyName);
         message.append(" : No purchase");
         stateName = message.toString();
         Log.i("ProductKey", stateName);
      }

      // Assigned after logging. A null argument clears the purchase, so isPurchased then returns
      // false.
      this.purchase = purchase;
   }
}

/*
 * Handles clicks on the subscription screen, choosing the action by the index fixed at
 * construction. Index 0 goes back, 1 starts a purchase for the selected period, 2 to 4 pick the
 * short, mid and long period cards, and 5 shows a terms-of-use dialog. Every other index,
 * including the 6 used by the dialog's action button, opens a manage-subscription page for each
 * purchased product and then finishes the activity.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import purchases.SubscriptionLauncher;

import billing.ProductKey;

import com.veldarix.einbuergerungstest.R;
import com.veldarix.einbuergerungstest.activity.SubscriptionActivity;
import com.veldarix.einbuergerungstest.application.BaseApplication;
import com.veldarix.einbuergerungstest.utils.Product;

import dialog.InfoDialog;

import listeners.InfoDialogActionListener;

import java.util.Iterator;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int caseIndex;

    public final SubscriptionActivity activity;

    public SubscriptionClickListener(SubscriptionActivity subscriptionActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = subscriptionActivity;
    }

    @Override
    public final void onClick(View view) {
        // The three periods are resolved up front because the purchase branch and the card
        // branches both use them.
        SubscriptionActivity.SubscriptionPeriod shortPeriod = SubscriptionActivity.SubscriptionPeriod.SHORT;
        SubscriptionActivity.SubscriptionPeriod midPeriod = SubscriptionActivity.SubscriptionPeriod.MID;
        SubscriptionActivity.SubscriptionPeriod longPeriod = SubscriptionActivity.SubscriptionPeriod.LONG;
        SubscriptionActivity subscriptionActivity = this.activity;
        switch (caseIndex) {
            case 0: {
                subscriptionActivity.onBackPressed();
                return;
            }
            case 1: {
                SubscriptionActivity.SubscriptionPeriod chosenPeriod = subscriptionActivity.selectedPeriod;
                // With no period chosen, or with one whose product key is null, the click only
                // logs an error and nothing is launched.
                if (chosenPeriod == null) {
                    Log.e("SubscriptionActivity", "subscribe: mChosenPeriod is null");
                    return;
                }
                ProductKey productKey = chosenPeriod.getProductKey();
                if (productKey == null) {
                    Log.e("SubscriptionActivity", "subscribe: Can't subscribe to null skuKey");
                    return;
                } else {
                    // Besides the chosen key, the launcher receives the keys of all three periods
                    // and the key of Product.PREMIUM_SUB_6_MONTH_LEGACY.
                    SubscriptionLauncher.launchSubscription(BaseApplication.productManager, subscriptionActivity, productKey, shortPeriod.getProductKey(), midPeriod.getProductKey(), longPeriod.getProductKey(), Product.PREMIUM_SUB_6_MONTH_LEGACY.mProductKey);
                    return;
                }
            }
            case 2: {
                subscriptionActivity.updateCardVisibility(shortPeriod);
                return;
            }
            case 3: {
                subscriptionActivity.updateCardVisibility(midPeriod);
                return;
            }
            case 4: {
                subscriptionActivity.updateCardVisibility(longPeriod);
                return;
            }
            case 5: {
                InfoDialog infoDialog = new InfoDialog(subscriptionActivity);
                infoDialog.setTitleText(R.string.terms_of_use_title);
                infoDialog.setMessageText(R.string.terms_of_use_message);
                infoDialog.setActionText(R.string.terms_of_use_action);
                // The action button runs a new listener with index 6, which falls through to the
                // default branch below.
                InfoDialogActionListener actionListener = new InfoDialogActionListener(infoDialog, 1, new SubscriptionClickListener(subscriptionActivity, 6));
                infoDialog.actionButton.setOnClickListener(actionListener);
                infoDialog.setCloseText(R.string.terms_of_use_close);
                infoDialog.show();
                return;
            }
            default: {
                Iterator it = Product.getAllPurchasedSkus2(true).iterator();
                while (it.hasNext()) {
                    // Each purchased product gets its own ACTION_VIEW intent, built from
                    // subscription_manage_url with the product key and package name, so two
                    // products start two activities.
                    subscriptionActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(subscriptionActivity.getString(R.string.subscription_manage_url, ((Product) it.next()).mProductKey.key, subscriptionActivity.getPackageName()))));
                }
                // finish runs even when no product is found, so the screen closes without opening
                // any page.
                subscriptionActivity.finish();
                return;
            }
        }
    }
}

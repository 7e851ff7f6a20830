/*
 * Checks SubscriptionActivity against a test billing setup: before each test the monthly product
 * gets the price "4,99 €" with period "P1M", and afterwards purchases and product details are
 * cleared. One test covers the unpaid screen's cards, a subscribe tap that buys nothing, and a
 * purchase that closes the screen. The other covers a subscriber's plan text and the terms link
 * that opens the store page. Purchases reach the app only when
 * productManager.manager.queryPurchases() runs, so every change of test purchases is followed by
 * that call.
 */
package com.veldarix.einbuergerungstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import billingapi.BillingClient;
import billingapi.ProductListener;

import com.veldarix.einbuergerungstest.activity.SubscriptionActivity;
import com.veldarix.einbuergerungstest.application.BaseApplication;
import com.veldarix.einbuergerungstest.utils.Product;

import details.PricingPhase;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import Q0.k_2;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /**
     * The medium subscription's product key, used both for the price details and as the purchase
     * id.
     */
    private static final String MONTH = Product.PREMIUM_SUB_MEDIUM.mProductKey.key;

    /**
     * "P1M" is an ISO 8601 one-month period; the subscriber test expects it shown as "1 month".
     */
    @Before
    public void monthlyPrice() {
        BillingClient.setTestProductDetails(new ProductListener(MONTH, null,
                new k_2(new PricingPhase("4,99 €", 4990000L, "EUR", "P1M"))));
    }

    @After
    public void unpay() {
        BillingClient.setTestPurchases();
        BillingClient.setTestProductDetails();
    }

    @Test
    public void unpaidScreenSelectsCardsSubscribingGrantsNothingAndAPurchaseClosesIt() {
        // Runs with no test purchases, so the screen opens in its unpaid form.
        BaseApplication.productManager.manager.queryPurchases();
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();

        assertNull(activity.findViewById(R.id.txt_subscription_info));
        assertEquals("4,99 €", activity.midDuration.getText().toString());
        assertEquals("1", activity.midMonths.getText().toString());
        assertTrue(activity.midDescription.getText().toString().contains("1.16"));
        assertTrue(activity.midCard.isSelected());
        assertFalse(activity.shortCard.isSelected());

        // The tap alone buys nothing here: the product stays unbought and the screen stays open.
        activity.subscribeButton.performClick();
        assertFalse(Product.PREMIUM_SUB_MEDIUM.mProductKey.isPurchased());
        assertFalse(activity.isFinishing());

        // Card selection is exclusive: choosing the short card sets selectedPeriod to SHORT and
        // clears the other two cards.
        activity.shortCard.performClick();
        assertEquals(SubscriptionActivity.SubscriptionPeriod.SHORT, activity.selectedPeriod);
        assertTrue(activity.shortCard.isSelected());
        assertFalse(activity.midCard.isSelected());
        assertFalse(activity.longCard.isSelected());

        BillingClient.setTestPurchases(MONTH);
        // A purchase delivered while the screen is open finishes it.
        BaseApplication.productManager.manager.queryPurchases();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subscriberSeesCurrentPlanAndTermsOpenTheStorePage() {
        BillingClient.setTestPurchases(MONTH);
        BaseApplication.productManager.manager.queryPurchases();
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();

        String info = ((TextView) activity.findViewById(R.id.txt_subscription_info)).getText().toString();
        assertTrue(info, info.contains("1 month") && !info.contains(activity.getString(R.string.txt_unknown)));

        Spanned legal = (Spanned) activity.legalText.getText();
        // The legal text's first clickable span opens a dialog whose terms button leads to the
        // store.
        legal.getSpans(0, legal.length(), ClickableSpan.class)[0].onClick(activity.legalText);
        ArrayList<View> buttons = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(buttons, activity.getString(R.string.terms_of_use_action), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link carries the subscribed product key, and opening it also closes the
        // screen.
        assertTrue(store.getDataString().contains(MONTH));
        assertTrue(activity.isFinishing());
    }
}

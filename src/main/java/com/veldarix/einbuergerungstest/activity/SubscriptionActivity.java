/*
 * Shows the premium subscription screen and its three offer cards. onCreate picks the layout: a
 * premium user with no cancelled subscription sees the current-subscription view with next renewal
 * date, duration and a clickable terms link, and everyone else sees the offer layout. In both
 * layouts the three cards are looked up, filled by bindCardData from each SubscriptionPeriod's
 * product data, and styled by updateCardVisibility around selectedPeriod. Click listeners exist
 * only between onResume and onPause. onPurchasesUpdated closes the screen once a premium
 * subscription key reports a purchase.
 */
package com.veldarix.einbuergerungstest.activity;

import app.ui.BaseLanguageActivity;
import app.ui.SubscriptionClickListener;

import Q0.i_2;
import Q0.j_2;
import Q0.k_2;
import Q0.l_2;

import span.LinkSpan;

import ads.helper.AdsHelper;

import billing.ProductKey;
import billing.PurchasesUpdateListener;

import util.Helper;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.billingclient.api.Purchase;
import com.veldarix.einbuergerungstest.R;
import com.veldarix.einbuergerungstest.application.BaseApplication;
import com.veldarix.einbuergerungstest.utils.Product;
import com.veldarix.einbuergerungstest.utils.ProductCategory;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SubscriptionActivity extends BaseLanguageActivity implements PurchasesUpdateListener {
  /**
   * Maps each card to a premium subscription product. NONE has no product, so its getProductKey is
   * null and its text methods fall back to the unknown string.
   */
  public enum SubscriptionPeriod {
    SHORT, MID, LONG, NONE;

    /**
     * Gets the display text of the first offer found in the product details
     *
     * @param activity The calling activity
     * @return The offer text, or the "unknown" text if there is none
     */
    public final String getTitle(final SubscriptionActivity activity) {
      final ProductKey productKey = this.getProductKey();
      // A missing key and a missing listener both end in the unknown text.
      final l_2 listener = productKey == null ? null : productKey.listener;
      if (listener == null) {
        return activity.getString(R.string.txt_unknown);
      }

      // Check if it is a one-time purchase
      final i_2 oneTimeProductOffer = listener.a();
      if (oneTimeProductOffer != null) {
        return oneTimeProductOffer.a;
      }

      // Otherwise, check the subscription offers
      final List<k_2> subscriptionOffers = listener.subscriptionOffers;
      if (subscriptionOffers != null) {
        // Returns field a of the first pricing phase of the first offer that has any phases.
        // Offers with an empty phase list are passed over, and if none has a phase the unknown
        // text is returned.
        for (final k_2 subscriptionOffer : subscriptionOffers) {
          final List<j_2> pricingPhases = (ArrayList<j_2>) subscriptionOffer.pricingPhases.items;
          for (final j_2 pricingPhase : pricingPhases) {
            return pricingPhase.a;
          }
        }
      }

      return activity.getString(R.string.txt_unknown);
    }

    /**
     * Gets the {@link ProductKey} related to the subscription period
     *
     * @return The {@link ProductKey} if it is found; null otherwise
     */
    public final ProductKey getProductKey() {
      switch (this) {
        case SHORT:
          return Product.PREMIUM_SUB_SHORT.mProductKey;
        case MID:
          return Product.PREMIUM_SUB_MEDIUM.mProductKey;
        case LONG:
          return Product.PREMIUM_SUB_LONG.mProductKey;
        default:
          return null;
      }
    }

    /**
     * Gets the subscription's price per week together with the currency symbol
     *
     * @param activity The calling activity
     * @return The subscription's price per week
     */
    public final String getWeeklyPrice(final SubscriptionActivity activity) {
      final l_2 listener = this.getProductKey() == null ? null : this.getProductKey().listener;
      if (listener == null) {
        return activity.getString(R.string.txt_unknown);
      }

      // The pricing phase comes from Product.getFirstProductDetails, and a null result gives the
      // unknown text.
      final j_2 pricingPhase = Product.getFirstProductDetails(listener);
      if (pricingPhase == null) {
        return activity.getString(R.string.txt_unknown);
      }

      // Currency.getInstance throws if c is not a code it accepts.
      final Currency currency = Currency.getInstance(pricingPhase.c);
      final double rawPrice = pricingPhase.b / 1E06;

      // Factor is the count of the period's unit, so P1M and P1W both map to 1 and the unit is
      // applied below. Codes outside the list, such as P1Y, give 0.
      int factor;
      switch (pricingPhase.d) {
        case "P1M":
        case "P1W":
          factor = 1;
          break;
        case "P3M":
          factor = 3;
          break;
        case "P6M":
          factor = 6;
          break;
        default:
          factor = 0;
          break;
      }
      double weeklyPrice = 0.0;

      // The billing period is given in ISO 8601, e.g. "P1W", "P1M", "P6M"
      if (pricingPhase.d.endsWith("W")) {
        weeklyPrice = rawPrice / ((double) factor);
      } else if (pricingPhase.d.endsWith("M")) {
        // Months are converted to weeks
        weeklyPrice = rawPrice / (((double) factor) * 4.285714);
      }

      return activity.getString(R.string.txt_subscription_price_monthly,
        currency.getSymbol(),
        weeklyPrice);
    }
  }

  public ImageView closeButton;
  /**
   * Each card's four TextViews are found inside that card in onCreate, so all three cards share
   * the same child ids and differ only by parent.
   */
  public CardView shortCard, midCard, longCard;
  public Button subscribeButton;
  public TextView legalText;
  public TextView shortPrice, midPrice, longPrice;
  public TextView shortMonths, midMonths, longMonths;
  public TextView shortDuration, midDuration, longDuration;
  public TextView shortDescription, midDescription, longDescription;

  /**
   * MID starts highlighted, and updateCardVisibility replaces it whenever a valid period is
   * chosen.
   */
  public SubscriptionPeriod selectedPeriod = SubscriptionPeriod.MID;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Helper.setupActivity(this);

    // Premium users without a cancelled subscription see the details of their current subscription
    final boolean isPremium = AdsHelper.isProductPurchased();
    Product cancelledSubscriptionProduct = null;
    // Searches purchased products for one whose purchase JSON is acknowledged (a missing flag
    // counts as acknowledged) and not auto-renewing. The first match ends the search.
    if (isPremium) {
      final List<Product> activeProductsWithoutDuration2 = Product.getAllPurchasedSkus2(false);
      for (final Product product : activeProductsWithoutDuration2) {
        final Purchase activePurchase = product.mProductKey.purchase;
        if (activePurchase == null) {
          continue;
        }

        JSONObject jo = activePurchase.c;

        if (jo.optBoolean("acknowledged", true)
                && !jo.optBoolean("autoRenewing")) {

          cancelledSubscriptionProduct = product;
          break;
        }
      }
    }

    // Only premium users with no such cancelled subscription get the current-subscription layout.
    // Non-premium users and those with a cancelled subscription get the offer layout.
    if (isPremium && cancelledSubscriptionProduct == null) {
      setContentView(R.layout.activity_cancel_subscription);
      TextView textSubscriptionInfo = findViewById(R.id.txt_subscription_info);

      // Find the next renewal date of the first purchased subscription
      final List<Product> renewingProducts = Product.getAllPurchasedSkus2(true);
      String subscriptionDateStr = null;
      for (final Product product : renewingProducts) {
        Purchase purchase = product.mProductKey.purchase;
        l_2 details = product.mProductKey.listener;
        Calendar calendar = null;
        if (purchase != null && details != null) {
          j_2 pricingPhase = Product.getFirstProductDetails(details);
          if (pricingPhase != null) {
            // Starts from purchaseTime and steps forward one billing period at a time until the
            // date is no longer in the past. Example: a P1M purchase made two and a half months
            // ago is advanced three times, landing on the next monthly renewal after now.
            Date date = new Date(purchase.c.optLong("purchaseTime"));
            calendar = Calendar.getInstance();
            calendar.setTime(date);

            final Date now = new Date();
            // An unlisted period code sets calendar to null, which ends the loop and makes the
            // product be skipped below.
            while (calendar != null && calendar.getTime().before(now)) {
              switch (pricingPhase.d) {
                case "P1W":
                  calendar.add(Calendar.HOUR, 24 * 7);
                  break;
                case "P1M":
                  calendar.add(Calendar.MONTH, 1);
                  break;
                case "P3M":
                  calendar.add(Calendar.MONTH, 3);
                  break;
                case "P6M":
                  calendar.add(Calendar.MONTH, 6);
                  break;
                case "P1Y":
                  calendar.add(Calendar.YEAR, 1);
                  break;
                default:
                  calendar = null;
                  break;
              }
            }
          }
        }

        if (calendar == null) {
          continue;
        }

        DateFormat dateFormat = android.text.format.DateFormat.getMediumDateFormat(this);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(this);
        try {
          subscriptionDateStr = dateFormat.format(calendar.getTime()) + " " + timeFormat.format(calendar.getTime());
        } catch (RuntimeException e) {
          Log.e("Helper", "getFormattedCalendarDate: Failed to format date. ", e);
        }
        // The first product that yields a calendar ends the search, even if formatting failed and
        // left the string null, which then falls back to the unknown text.
        break;
      }

      if (subscriptionDateStr == null) {
        subscriptionDateStr = getString(R.string.txt_unknown);
      }

      // Only the first purchased subscription is used for the duration
      String subscriptionDurationStr = null;
      // Only the first element of a fresh getAllPurchasedSkus2(true) list is checked. If it lacks
      // details or a known period, the duration stays unknown without trying later products.
      final Iterator<Product> renewingProductIterator = Product.getAllPurchasedSkus2(true).iterator();
      if (renewingProductIterator.hasNext()) {
        l_2 details = renewingProductIterator.next().mProductKey.listener;
        if (details != null) {
          j_2 pricingPhase = Product.getFirstProductDetails(details);
          if (pricingPhase != null) {

            // -1 marks "no matching plural". P1M, P3M and P6M share the month plural with counts
            // 1, 3 and 6.
            int pluralId = -1;
            int subscriptionDuration = 0;
            switch (pricingPhase.d) {
              case "P1W":
                pluralId = R.plurals.txt_subscription_duration_week;
                subscriptionDuration = 1;
                break;
              case "P1M":
                pluralId = R.plurals.txt_subscription_duration_month;
                subscriptionDuration = 1;
                break;
              case "P3M":
                pluralId = R.plurals.txt_subscription_duration_month;
                subscriptionDuration = 3;
                break;
              case "P6M":
                pluralId = R.plurals.txt_subscription_duration_month;
                subscriptionDuration = 6;
                break;
              case "P1Y":
                pluralId = R.plurals.txt_subscription_duration_year;
                subscriptionDuration = 1;
                break;
              default:
                pluralId = -1;
                subscriptionDuration = 0;
                break;
            }

            if (pluralId != -1) {
              // The count is passed twice: once to choose the plural form and once as the format
              // argument.
              subscriptionDurationStr = getResources().getQuantityString(pluralId, subscriptionDuration, subscriptionDuration);
            }
          }
        }
      }

      if (subscriptionDurationStr == null) {
        subscriptionDurationStr = getString(R.string.txt_unknown);
      }

      String currentSubInfo = getString(R.string.txt_current_subscription_info, subscriptionDurationStr, subscriptionDateStr);
      textSubscriptionInfo.setText(currentSubInfo);

      legalText = findViewById(R.id.txt_legal);

      final String termsOfUseLink = getString(R.string.txt_subscription_termsofuse);
      final String textWithLinks = getString(R.string.txt_cancel_subscription_info, termsOfUseLink);

      // Maps each link text to its click handler. Every LinkSpan receives the whole map plus its
      // own key.
      HashMap<String, View.OnClickListener> listeners = new HashMap<String, View.OnClickListener>();
      listeners.put(termsOfUseLink, new SubscriptionClickListener(this, 5));
      TextView textView = this.legalText;

      // Make each link text in the legal text clickable
      final SpannableStringBuilder sb = new SpannableStringBuilder(textWithLinks);
      for (final String link : listeners.keySet()) {
        final LinkSpan clickableSpan = new LinkSpan(listeners, link, this);

        // The span covers the first occurrence of the link text within the formatted string.
        final int linkStartPosition = textWithLinks.indexOf(link);
        sb.setSpan(clickableSpan, linkStartPosition, linkStartPosition + link.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      textView.setText(sb);
      // LinkMovementMethod is needed for taps on the spans to reach the LinkSpan handlers.
      textView.setMovementMethod(LinkMovementMethod.getInstance());
    } else {
      setContentView(R.layout.activity_subscription);
    }

    // These lookups run after either layout, so both layouts must contain the three cards and the
    // subscribe button.
    closeButton = findViewById(R.id.img_close);
    shortCard = findViewById(R.id.card_sub_short);
    midCard = findViewById(R.id.card_sub_mid);
    longCard = findViewById(R.id.card_sub_long);
    subscribeButton = findViewById(R.id.btn_subscribe);

    shortPrice = shortCard.findViewById(R.id.text_price);
    shortMonths = shortCard.findViewById(R.id.txt_months);
    shortDuration = shortCard.findViewById(R.id.subscription_expires);
    shortDescription = shortCard.findViewById(R.id.txt_description);

    midPrice = midCard.findViewById(R.id.text_price);
    midMonths = midCard.findViewById(R.id.txt_months);
    midDuration = midCard.findViewById(R.id.subscription_expires);
    midDescription = midCard.findViewById(R.id.txt_description);

    longPrice = longCard.findViewById(R.id.text_price);
    longMonths = longCard.findViewById(R.id.txt_months);
    longDuration = longCard.findViewById(R.id.subscription_expires);
    longDescription = longCard.findViewById(R.id.txt_description);

    // Each card is filled on its own. A card whose product has no pricing phase keeps its layout
    // text, while the others are still filled.
    bindCardData(SubscriptionPeriod.SHORT);
    bindCardData(SubscriptionPeriod.MID);
    bindCardData(SubscriptionPeriod.LONG);

    updateCardVisibility(this.selectedPeriod);

    // Registers this activity so purchase changes reach onPurchasesUpdated.
    BaseApplication.productManager.manager.addProductListener(this);
  }

  @Override
  public final void onResume() {
    super.onResume();

    // Handlers are attached here and cleared in onPause, so clicks are handled only while the
    // screen is in the foreground. The integer given to SubscriptionClickListener tells the views
    // apart.
    closeButton.setOnClickListener(new SubscriptionClickListener(this, 0));

    subscribeButton.setOnClickListener(new SubscriptionClickListener(this, 1));
    shortCard.setOnClickListener(new SubscriptionClickListener(this, 2));
    midCard.setOnClickListener(new SubscriptionClickListener(this, 3));
    longCard.setOnClickListener(new SubscriptionClickListener(this, 4));
  }

  @Override
  public final void onPause() {
    super.onPause();

    closeButton.setOnClickListener(null);

    shortCard.setOnClickListener(null);
    midCard.setOnClickListener(null);
    longCard.setOnClickListener(null);
    subscribeButton.setOnClickListener(null);
  }

  // Navigating up behaves like going back
  @Override
  public final boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  /**
   * A null period changes neither the selection nor the styling. Otherwise exactly one card is
   * styled as selected: SHORT and MID select their own card, and any other value, including NONE,
   * selects the long card.
   */
  public final void updateCardVisibility(SubscriptionPeriod period) {
    if (period == null)
      return;

    this.selectedPeriod = period;
    switch (this.selectedPeriod) {
      case SHORT:
        Helper.styleCardSelected(this, this.shortCard, this.shortPrice, this.shortMonths, this.shortDuration, this.shortDescription);
        Helper.styleCardUnselected(this, this.midCard, this.midPrice, this.midMonths, this.midDuration, this.midDescription);
        Helper.styleCardUnselected(this, this.longCard, this.longPrice, this.longMonths, this.longDuration, this.longDescription);
        break;
      case MID:
        Helper.styleCardUnselected(this, this.shortCard, this.shortPrice, this.shortMonths, this.shortDuration, this.shortDescription);
        Helper.styleCardSelected(this, this.midCard, this.midPrice, this.midMonths, this.midDuration, this.midDescription);
        Helper.styleCardUnselected(this, this.longCard, this.longPrice, this.longMonths, this.longDuration, this.longDescription);
        break;
      default:
        Helper.styleCardUnselected(this, this.shortCard, this.shortPrice, this.shortMonths, this.shortDuration, this.shortDescription);
        Helper.styleCardUnselected(this, this.midCard, this.midPrice, this.midMonths, this.midDuration, this.midDescription);
        Helper.styleCardSelected(this, this.longCard, this.longPrice, this.longMonths, this.longDuration, this.longDescription);
        break;
    }
  }

  /**
   * Fills one card's four texts from the first pricing phase of the period's product, or logs and
   * returns if that phase is missing.
   */
  public final void bindCardData(SubscriptionPeriod period) {
    Locale locale = Locale.getDefault();
    ProductKey productKey = period.getProductKey();
    l_2 productListener = productKey == null ? null : productKey.listener;
    j_2 firstDetail = productListener == null ? null : Product.getFirstProductDetails(productListener);

    if (firstDetail == null) {
      Log.e("SubscriptionActivity", "setSubsCardData: Failed to retrieve pricing phase");
      return;
    }

    final String billingPeriod = firstDetail.d;
    // The plural resource depends only on the unit: a code ending in M uses months, and anything
    // else uses weeks.
    final int pluralId = billingPeriod.endsWith("M")
      ? R.plurals.txt_subscription_card_months
      : R.plurals.txt_subscription_card_weeks;

    // Examples: P3M gives 3 with the months plural, and P1W gives 1 with the weeks plural. P1Y
    // gives 0, so the raw code "P1Y" is shown instead.
    int subscriptionMonths;
    switch (billingPeriod) {
      case "P1M":
      case "P1W":
        subscriptionMonths = 1;
        break;
      case "P3M":
        subscriptionMonths = 3;
        break;
      case "P6M":
        subscriptionMonths = 6;
        break;
      default:
        subscriptionMonths = 0;
        break;
    }

    // Without a known duration the raw billing period is shown
    final String subscriptionDurationStr = subscriptionMonths <= 0
      ? billingPeriod
      : getResources().getQuantityString(pluralId, subscriptionMonths);
    final String subscriptionMonthsStr = String.format(locale, "%d", subscriptionMonths);

    // The default branch writes to the long card. NONE never gets here because its null key
    // returns early above.
    switch (period) {
      case SHORT:
        shortPrice.setText(subscriptionDurationStr);
        shortMonths.setText(subscriptionMonthsStr);
        shortDuration.setText(period.getTitle(this));
        shortDescription.setText(period.getWeeklyPrice(this));
        break;
      case MID:
        midPrice.setText(subscriptionDurationStr);
        midMonths.setText(subscriptionMonthsStr);
        midDuration.setText(period.getTitle(this));
        midDescription.setText(period.getWeeklyPrice(this));
        break;
      default:
        longPrice.setText(subscriptionDurationStr);
        longMonths.setText(subscriptionMonthsStr);
        longDuration.setText(period.getTitle(this));
        longDescription.setText(period.getWeeklyPrice(this));
        break;
    }
  }

  @Override
  public final void onPurchasesUpdated(ArrayList<ProductKey> purchases) {
    // Updates arriving while the activity is finishing are ignored.
    if (this.isFinishing())
      return;

    // For each purchased key, the PREMIUM_SUB products are collected and compared by reference to
    // that key. A match finishes the screen at once, and purchases of other products leave it
    // open.
    for (final ProductKey purchase : purchases) {
      if (!purchase.isPurchased()) {
        continue;
      }

      ProductCategory category = ProductCategory.PREMIUM_SUB;
      final List<Product> premiumProductKeys = new ArrayList<>();
      for (final Product product : Product.values()) {
        if (product.mProductCategory == category) {
          premiumProductKeys.add(product);
        }
      }

      // Close the screen once a premium subscription was purchased
      for (final Product premiumProductKey : premiumProductKeys) {
        if (premiumProductKey.mProductKey == purchase) {
          this.finish();
          return;
        }
      }
    }
  }
}

/*
 * Wraps a Play Billing client for in-app products. The constructor connects; on every successful
 * setup the owned in-app purchases are queried, each is recorded through PreferencesUtils and the
 * callback hears onPurchaseRestored. Purchases start in startPurchaseFlow and their results come
 * back to onPurchasesUpdated, which records them and reports success, cancel or error. Every
 * client operation goes through startServiceConnectionIfNeeded, which runs it at once when the
 * client is ready and otherwise only after a successful setup. destroy ends the connection.
 */
package com.telsavio.msr.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.telsavio.msr.logger.Log;
import com.telsavio.msr.utils.PreferencesUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {
  private static final String TAG = "BillingManager";
  private final BillingClient mBillingClient;
  private final Activity mActivity;
  /**
   * Maps a billing item type to its product ids; only the INAPP key is filled, so getSkus returns
   * null for any other type.
   */
  private static final HashMap<String, List<String>> SKUS = new HashMap<>();

  /**
   * Every result path calls into this, so it must be non-null.
   */
  private CallBack mCallBack;

  /**
   * Load up the PRODUCT IDs to this HashMap
   */
  static {
    SKUS.put(BillingClient.SkuType.INAPP, Arrays.asList("msr_touchmenot", "msr_nightingale"));
  }

  public BillingManager(Activity activity, CallBack callBack) {
    mActivity = activity;
    // Registering this as listener is what routes purchase results into onPurchasesUpdated.
    mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();
    mCallBack = callBack;
    // A null action just opens the connection; a successful setup still runs checkPurchase.
    startServiceConnectionIfNeeded(null);
  }

  @Override
  public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
    Log.e(TAG, "onPurchasesUpdated() response: " + responseCode);
    // An OK code with a null list does not match here or in the cancel branch and is reported as
    // an error.
    if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
      for (Purchase purchase : purchases) {
        Log.e(TAG, "onPurchasesUpdated() purchase: " + purchase.getSku());
        // The purchase is stored before the callback fires, so the callback sees it already
        // recorded.
        handlePurchase(purchase);
        mCallBack.onPurchaseSuccess(purchase.getSku());
      }
    } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
      Log.e(TAG, "onPurchasesUpdated() purchase: USER_CANCELED");
      mCallBack.onPurchaseCanceled();
    } else {
      Log.e(TAG, "onPurchasesUpdated() purchase: Error occurred");
      mCallBack.onPurchaseError();
    }
  }


  public void checkPurchase() {
    // If the result code is not OK, nothing is stored and the callback is not called.
    Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);

    List<Purchase> purchases = purchasesResult.getPurchasesList();

    if (purchasesResult.getResponseCode() == BillingClient.BillingResponse.OK && purchases != null) {
      for (Purchase purchase : purchases) {
        Log.e(TAG, "checkPurchase() purchase: " + purchase.getSku());
        handlePurchase(purchase);
      }
      // Called once after the loop, even when the list is empty.
      mCallBack.onPurchaseRestored();
    }

  }

  private void handlePurchase(Purchase purchase) {
    PreferencesUtils.InApp.productPurchased(purchase.getSku());
  }

  private void startServiceConnectionIfNeeded(final Runnable executeOnSuccess) {

    // When already connected the action runs directly and checkPurchase is not repeated.
    if (mBillingClient.isReady()) {
      if (executeOnSuccess != null) executeOnSuccess.run();
    } else {
      mBillingClient.startConnection(new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
          if (billingResponseCode == BillingClient.BillingResponse.OK) {
            Log.e(TAG, "onBillingSetupFinished() response: " + billingResponseCode);
            checkPurchase();
            // The action runs only after purchases have been restored.
            if (executeOnSuccess != null)
              executeOnSuccess.run();
          } else {
            // On a failed setup the pending action is dropped and the callback is not told.
            Log.e(TAG, "onBillingSetupFinished() error code: " + billingResponseCode);
          }
        }

        @Override
        public void onBillingServiceDisconnected() {
          // Only logged; isReady then reports false, so the next operation starts a new
          // connection.
          Log.e(TAG, "onBillingServiceDisconnected()");
        }
      });
    }

  }


  public void querySkuDetailsAsync(@BillingClient.SkuType final String itemType, final List<String> skuList, final SkuDetailsResponseListener listener) {
    startServiceConnectionIfNeeded(new Runnable() {
      @Override
      public void run() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
        mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
          @Override
          public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
            listener.onSkuDetailsResponse(responseCode, skuDetailsList);
          }
        });
      }
    });
  }

  /**
   * Get the list of available product SKUS
   *
   * @param itemType BillingClient.SkuType.INAPP
   * @return List<String>
   */
  public List<String> getSkus(final String itemType) {
    // The list comes from Arrays.asList, so it cannot grow or shrink, and it is the shared static
    // instance.
    return SKUS.get(itemType);
  }

  public void startPurchaseFlow(final String skuId, final String billingType) {
    startServiceConnectionIfNeeded(new Runnable() {
      @Override
      public void run() {
        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setType(billingType).setSku(skuId).build();
        // The outcome of this flow arrives later in onPurchasesUpdated.
        mBillingClient.launchBillingFlow(mActivity, purchaseParams);
      }
    });
  }

  public void destroy() {
    mBillingClient.endConnection();
  }

  public interface CallBack {
    void onPurchaseSuccess(String productId);

    void onPurchaseRestored();

    void onPurchaseCanceled();

    void onPurchaseError();
  }
}

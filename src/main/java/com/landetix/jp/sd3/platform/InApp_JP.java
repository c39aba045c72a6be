/*
 * Adapts the in-app billing base class for this build. InAppBuy either reports success straight
 * away in debug-pay mode, or launches the store purchase flow and then queries the product's price
 * for GameMain. InAppResult handles the purchase screen's result. InAppCheckOwnedItmes re-reads
 * every owned purchase. Both hand purchase data and signatures to MainNetwork and report success
 * through MainNetwork_JP. The JSON-based InAppBuy overload does nothing.
 */
package com.landetix.jp.sd3.platform;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.landetix.network.MainNetwork;
import com.landetix.network.MainNetwork_JP;
import com.landetix.network.NET;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.platform.InApp.InApp;
import com.landetix.string.Messages;

import java.util.ArrayList;

import org.json.JSONObject;

public class InApp_JP extends InApp {
    /**
     * Each constant's index is set in its constructor through SetIndex, giving 0, 1 and 999.
     */
    public enum PAYMENT_ENUM implements PAYMENT_PLATFORM {
        WECHATPAY(0),
        ALIPAY(1),
        CHANNELPAY(999);
        int m_Index;
        @Override
        public int INDEX() {
            return m_Index;
        }
        @Override
        public void SetIndex(int index) {
            // Enum constants are single shared instances, so a later SetIndex call changes the
            // index for every user of that constant.
            m_Index = index;
        }
        PAYMENT_ENUM(int index) {
            SetIndex(index);
        }
    }

    @Override
    public void InAppBuy(String app_fly_pID, String ownerid) {
        String sku = app_fly_pID;

        try {
            // Debug-pay mode skips the store entirely and reports success without any purchase
            // data.
            if(VER_CONFIG.DEBUG_PAY == true) {
                MainNetwork_JP.SEND_PurchaseSuccess();
            } else {
                // The literal 3 is passed as the billing API version here and in both later
                // service calls; ownerid is passed as the last argument.
                Bundle buyIntentBundle = mService.getBuyIntent(3, GameMain.MainActivity.getPackageName(), sku, Messages.getString("GameMain.59"), ownerid);
                PendingIntent pendingIntent = buyIntentBundle.getParcelable(Messages.getString("GameMain.60"));

                // No pending intent means the store gave no purchase screen, so owned items are
                // re-checked and any that are found are reported.
                if (pendingIntent == null) {
                    NET.INAPP_DEBUG(Messages.getString("GameMain.61"));
                    InAppCheckOwnedItmes();
                } else {
                    MainNetwork.enableShowNetworkLoading(true);
                    // The loading overlay stays on until InAppResult or the catch block turns it
                    // off.
                    GameMain.MainActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQ_CODE, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
                }
            }

            // Runs after both branches above, so price data is fetched even in debug-pay mode or
            // when no purchase screen opened.
            GameMain.app_fly_pID = app_fly_pID;
            ArrayList<String> skuList = new ArrayList<String>();
            skuList.add(app_fly_pID);
            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
            Bundle skuDetails = mService.getSkuDetails(3, GameMain.MainActivity.getPackageName(), "inapp", querySkus);
            if (skuDetails.getInt("RESPONSE_CODE") == 0) {

                ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                for (String thisResponse : responseList) {

                    JSONObject object = new JSONObject(thisResponse);
                    String cur_id = object.getString("productId");
                    GameMain.app_fly_currency = object.getString("price_currency_code");
                    long cur_price = object.getLong("price_amount_micros");
                    // Price is whole units from micros by integer division: 1200000000 becomes
                    // 1200 and 990000 becomes 0. The currency, by contrast, is taken from every
                    // entry.
                    if (cur_id.equals(app_fly_pID))
                        GameMain.app_fly_price = (int) (cur_price / 1000000);
                }
            }

        } catch (Exception e) {
            // Any failure, including one from the price query after a successful launch, hides the
            // loading overlay.
            MainNetwork.enableShowNetworkLoading(false);
            System.err.println(Messages.getString("GameMain.62") + e);
        }

    }

    @Override
    public void InAppResult(int requestCode, int resultCode, Intent data) {

        // A null result exits without hiding the loading overlay.
        if (data == null)
            return;

        int responseCode = data.getExtras().getInt(Messages.getString("GameMain.63"));
        NET.INAPP_DEBUG(Messages.getString("GameMain.64"));

        // Response code 0 is a successful purchase; any other code is only logged.
        if (responseCode == 0 ) {
            String purchaseData = data.getStringExtra(Messages.getString("GameMain.65"));
            String signature = data.getStringExtra(Messages.getString("GameMain.66"));


            // The product list is cleared first, so only this purchase is sent with the success
            // report.
            MainNetwork.CLEAR_PRODUCTS();
            MainNetwork.INSERT_PRODUCTS(purchaseData, signature);
            MainNetwork_JP.SEND_PurchaseSuccess();

            NET.INAPP_DEBUG(Messages.getString("GameMain.67"));

            GameMain.MainClass.Send_AppsFlyerPurchase();

        } else {
            MainNetwork.enableShowNetworkLoading(false);
            String productId = data.getStringExtra(Messages.getString("GameMain.68"));
            String item_cost = data.getStringExtra(Messages.getString("GameMain.69"));

            NET.INAPP_DEBUG(Messages.getString("GameMain.70") + responseCode);
            NET.INAPP_DEBUG(Messages.getString("GameMain.71") + productId);
            NET.INAPP_DEBUG(Messages.getString("GameMain.72") + item_cost);
        }
    }

    @Override
    public void InAppCheckOwnedItmes() {
        // Tokens are collected fresh on each call; purchases whose JSON lacks a token are still
        // inserted below.
        lastPurchaseTokens.clear();

        try{
            Bundle ownedItems = mService.getPurchases(3, GameMain.MainActivity.getPackageName(), Messages.getString("GameMain.73"), null );

            int response = ownedItems.getInt(Messages.getString("GameMain.74"));

            if (response == 0 ) {

                // The data and signature lists are parallel, and the signature for each purchase
                // is read at the same index.
                ArrayList purchaseDataList  = ownedItems.getStringArrayList(Messages.getString("GameMain.75"));
                ArrayList<String> signatureList		= ownedItems.getStringArrayList(Messages.getString("GameMain.76"));

                String continuationToken 			= ownedItems.getString(Messages.getString("GameMain.77") );

                MainNetwork.CLEAR_PRODUCTS();
                NET.INAPP_DEBUG("InAppCheckOwnedItmes_jp:" + purchaseDataList.size()+ Messages.getString("GameMain.79"));
                for (int referencePosition = 0; referencePosition < purchaseDataList.size(); referencePosition++) {
                    String purchaseData = (String) (purchaseDataList.get(referencePosition));
                    JSONObject object = new JSONObject(purchaseData);

                    String signature = signatureList.get(referencePosition);

                    try {
                        lastPurchaseTokens.add(object.getString("purchaseToken"));
                    } catch (Exception e) {
                    }

                    MainNetwork.INSERT_PRODUCTS(purchaseData, signature);
                }

                // Success is reported once for the whole batch, and only when at least one
                // purchase is owned.
                if (purchaseDataList.size() > 0)
                    MainNetwork_JP.SEND_PurchaseSuccess();

                // A non-null continuation token makes this method call itself again.
                if (continuationToken != null) {
                    InAppCheckOwnedItmes();
                }

            }
        }catch (Exception e) {
            System.err.println(Messages.getString("GameMain.80") + e);
        }
    }

    public void InAppBuy(JSONObject _payinfo, PAYMENT_PLATFORM _payment) {

    }
}

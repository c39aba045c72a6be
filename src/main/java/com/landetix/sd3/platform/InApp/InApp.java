/*
 * Runs in-app purchases through the bound billing service held in mService, but only when the
 * country setting is KR or JP. InAppBuy starts the store purchase flow, and InAppResult picks up
 * the receipt that comes back. InAppCheckOwnedItmes collects purchases that are still owned.
 * Receipts and signatures go to MainNetwork as CLEAR_PRODUCTS, then INSERT_PRODUCTS, then
 * SEND_PurchaseConsume. InAppConsume consumes a token with the store, then shows toasts and sends
 * friend pushes. lastPurchaseTokens keeps each purchase-data string from the latest scan, so
 * InAppErrorProcess can consume them all. mService must be assigned before any of these calls.
 */
package com.landetix.sd3.platform.InApp;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.landetix.network.MainNetwork;
import com.landetix.network.NET;
import com.landetix.network.PushSend;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.FriendData;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.sd3.platform.country_kr.kakao.KaKaoProcess;
import com.landetix.string.Messages;

import java.util.ArrayList;

public abstract class InApp {
    public static PAYMENT_PLATFORM payment;
    /**
     * Starts out null, so a billing call made before the service is assigned throws. Buy,
     * result-scan and consume catch that and only print it, and InAppErrorProcess swallows it for
     * each item.
     */
    public IInAppBillingService mService = null;


    /*프론트 결제를 위한 함수*/
    public void InAppBuy(String Productid, String DeveloperPayload )
    {
        try {
            // For any other country the whole purchase request is skipped without a message.
            if (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.KR || BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP )
            {
                String sku = Productid; //여기에 인앱 결제 상품을 넣어 주시면 됩니다.
                // Asks the service, at API version 3, for a purchase intent for this app and sku.
                // DeveloperPayload is sent along so the store can return it inside the purchase
                // data.
                Bundle buyIntentBundle = mService.getBuyIntent(3, GameMain.MainActivity.getPackageName(), sku, Messages.getString("GameMain.59"), DeveloperPayload);
                PendingIntent pendingIntent = buyIntentBundle.getParcelable(Messages.getString("GameMain.60"));
                // With no pending intent, the flow cannot start. The owned purchases are scanned
                // again instead, so a purchase that was paid but never consumed is still sent to
                // the server.
                if (pendingIntent != null) {
                    // REQ_CODE tags the launch so the activity result can be routed back to
                    // InAppResult. The fill-in intent and all three flag values are empty or zero.
                    GameMain.MainActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQ_CODE, new Intent(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
                } else {
                    NET.INAPP_DEBUG(Messages.getString("GameMain.61"));
                    InAppCheckOwnedItmes();
                }
            }
        }
        catch (Exception e)
        {
            System.err.println( Messages.getString("GameMain.62")+e);
        }
    }
    /*프론트 결제가 완료된 후 처리 함수*/
    public static int REQ_CODE = 190001;
    /**
     * requestCode and resultCode are not checked. Only the response code stored in the extras
     * decides between the success branch and the error branch.
     */
    public void InAppResult(int requestCode, int resultCode, Intent data) {
        // A flow that returns no data or no extras, such as a cancelled one, ends here with
        // nothing logged.
        if ( data == null || data.getExtras() == null) return;
        int responseCode = data.getExtras().getInt(Messages.getString("GameMain.63"));
        NET.INAPP_DEBUG(Messages.getString("GameMain.64"));
        // A response code of 0 means the store completed the purchase. Any other value is treated
        // as an error and only logged.
        if (responseCode == 0) //정상 결제 된경우
        {
            String purchaseData = data.getStringExtra(Messages.getString("GameMain.65")); //생성된 결제 영수증
            String signature = data.getStringExtra(Messages.getString("GameMain.66")); //서명
            // Clearing first means the consume request carries only this single receipt and none
            // left over from an earlier scan.
            MainNetwork.CLEAR_PRODUCTS();
            MainNetwork.INSERT_PRODUCTS(purchaseData,signature);
            MainNetwork.SEND_PurchaseConsume();
            NET.INAPP_DEBUG(Messages.getString("GameMain.67"));
        } else { //에러
            String purchaseData = data.getStringExtra(Messages.getString("GameMain.68")); //생성된 결제 영수증
            String signature = data.getStringExtra(Messages.getString("GameMain.69")); //서명
            NET.INAPP_DEBUG(Messages.getString("GameMain.70")+responseCode);
            NET.INAPP_DEBUG(Messages.getString("GameMain.71")+purchaseData);
            NET.INAPP_DEBUG(Messages.getString("GameMain.72") + signature);
        }
    }
    /*결제 되었으나 소비 되지 않은 상품 검색*/
    public ArrayList<String> lastPurchaseTokens = new ArrayList<String>();
    public void InAppCheckOwnedItmes() {
        // Cleared at the start of every scan, so InAppErrorProcess only ever sees the strings from
        // the latest one.
        lastPurchaseTokens.clear();
        try {
            if (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.KR || BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP)
            {
                Bundle ownedItems = mService.getPurchases(3, GameMain.MainActivity.getPackageName(), Messages.getString("GameMain.73"), null);
                int response = ownedItems.getInt(Messages.getString("GameMain.74"));
                if (response == 0) {
                    ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(Messages.getString("GameMain.75")); //중요한 데이터 들어 있음
                    ArrayList<String> signatureList = ownedItems.getStringArrayList(Messages.getString("GameMain.76")); //서명
                    String continuationToken = ownedItems.getString(Messages.getString("GameMain.77"));
                    ///////////////// 이부분은 미지급과 미소비 아이템을 찾아서 소비 처리하는 내용임 -_-
                    MainNetwork.CLEAR_PRODUCTS();
                    NET.INAPP_DEBUG(Messages.getString("GameMain.78") + purchaseDataList.size()+ Messages.getString("GameMain.79"));
                    // The purchase-data list and the signature list are read by the same index i,
                    // so entry i of each must belong to the same purchase.
                    for (int i = 0; i < purchaseDataList.size(); ++i) {
                        String purchaseData = purchaseDataList.get(i);
                        String signature = signatureList.get(i);
                        lastPurchaseTokens.add(purchaseData);
                        MainNetwork.INSERT_PRODUCTS(purchaseData,signature);
                    }
                    // The server request goes out only when at least one owned purchase was found.
                    // A scan that finds nothing sends nothing.
                    if (purchaseDataList.size() > 0) {
                        MainNetwork.SEND_PurchaseConsume();
                    }
                    if (continuationToken != null) {
                        // there are more purchases to pull from Google Play
                        InAppCheckOwnedItmes();
                    }
                }
            }
        } catch (Exception e) {
            System.err.println( Messages.getString("GameMain.80")+e);
        }
    }
    /**
     * Consumes every string kept by the last owned-items scan. A failure on one item is swallowed
     * so the remaining items are still tried. The list is then emptied, and this happens no matter
     * what the country setting is.
     */
    public void InAppErrorProcess()
    {
        for(int i=0;i<lastPurchaseTokens.size();i++) {
            try {
                mService.consumePurchase(3, GameMain.MainActivity.getPackageName(), lastPurchaseTokens.get(i));
            }
            catch(Exception e)
            {
            }
        }
        lastPurchaseTokens.clear();
    }
    /*아이템 소비후 결제 완료 알림*/
    public void InAppConsume(String purchaseToken,long target,String giftname,boolean notifyOther) {
        // The toast, push and notice steps run only when the store answers 0 to the consume call.
        // Any other answer is just logged with its response code.
        try {
            if (BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.KR || BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {
                int response = mService.consumePurchase(3, GameMain.MainActivity.getPackageName(), purchaseToken);
                if (response == 0) {
                    if (notifyOther) {
                        String msg = giftname + Messages.getString("GameMain.81");
                        // When target is the player's own userIdx, only a toast is shown and no
                        // push is sent.
                        if (GameMain.mydata.userIdx == target) {
                            Menu.InsertToast(msg, 0);
                        } else {
                            FriendData fColl = null;
                            int fToken = -1;
                            // If no friend record is found, a generic message is shown and fToken
                            // stays at -1, so the push block below is skipped.
                            fColl = KaKaoProcess.getFriendsData(target);
                            if (fColl == null) {
                                msg = Messages.getString("GameMain.82") + giftname + Messages.getString("GameMain.83");
                            } else {
                                fToken = KaKaoProcess.getFriendsGameIdx(fColl.KakaoID);
                                msg = fColl.NickName + Messages.getString("GameMain.84") + giftname + Messages.getString("GameMain.85");
                            }
                            Menu.InsertToast(msg, 0);
                            // A push is sent only when the friend's game index is 0 or higher.
                            if (fToken >= 0) {
                                String PushMsg = "";
                                // Each of the three named gifts sends a type-50 push and sets the
                                // matching king1Get, king2Get or king3Get flag on the friend
                                // record. Any other gift sends a type-1 push instead.
                                if (giftname.equals(Messages.getString("GameMain.86"))) {
                                    PushMsg = "36" + Messages.getString("GameMain.87");
                                    PushSend.SendMyFriendsPush(fToken, 50, PushMsg, KaKaoProcess.fdat);
                                    fColl.king2Get = 1;
                                } else if (giftname.equals(Messages.getString("GameMain.88"))) {
                                    PushMsg = "30" + Messages.getString("GameMain.89");
                                    PushSend.SendMyFriendsPush(fToken, 50, PushMsg, KaKaoProcess.fdat);
                                    fColl.king1Get = 1;
                                } else if (giftname.equals(Messages.getString("GameMain.90"))) {
                                    PushMsg = "47" + Messages.getString("GameMain.91");
                                    PushSend.SendMyFriendsPush(fToken, 50, PushMsg, KaKaoProcess.fdat);
                                    fColl.king3Get = 1;
                                } else {
                                    // VER_CONFIG picks which name goes into the push: the in-game
                                    // NickName or the KaKaoNickName. Either one is cut down by
                                    // FontManager to a length of 10.
                                    if (VER_CONFIG.FRIEND_IS_ME_NICKNAME)
                                    {
                                        PushMsg = FontManager.GetLenInStringEmojiNone(GameMain.mydata.NickName, 10, Messages.getString("GameMain.92")) + Messages.getString("GameMain.93");
                                        PushSend.SendMyFriendsPush(fToken, 1, PushMsg, KaKaoProcess.fdat);
                                    }
                                    else
                                    {
                                        PushMsg = FontManager.GetLenInStringEmojiNone(GameMain.mydata.KaKaoNickName, 10, Messages.getString("GameMain.92"))+ Messages.getString("GameMain.93");
                                        PushSend.SendMyFriendsPush(fToken, 1, PushMsg, KaKaoProcess.fdat);
                                    }
                                }

                            }
                        }
                    }
                    // After any successful consume, whether or not notifyOther is set, the next
                    // notice is requested. This only happens when NoticeNum is below 10 and
                    // PopupState is -1.
                    if (Menu.NoticeNum < 10) {
                        if (GameMain.menu.pop.PopupState == -1)
                            Menu.NextNotice = true;
                    }
                } else {
                    NET.INAPP_DEBUG(Messages.getString("GameMain.94") + response);
                }
            }
        }
        catch (Exception e)
        {
            System.err.println(Messages.getString("GameMain.95")+e);
        }
    }
    /**
     * The type of the static payment field. It provides an index getter and setter.
     */
    public interface PAYMENT_PLATFORM
    {
        public int INDEX();
        public void SetIndex( int index );
    }}

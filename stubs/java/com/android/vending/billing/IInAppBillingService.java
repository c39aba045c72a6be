// Stand-in for the Play in-app billing v3 AIDL interface: no store here, so it answers unpaid (no purchase made, nothing owned).
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {
		static final int RESULT_OK = 0;
		static final int RESULT_BILLING_UNAVAILABLE = 3;
		static final int RESULT_ITEM_NOT_OWNED = 8;

		public static IInAppBillingService asInterface(IBinder obj) {
			if (obj == null)
				return null;
			// Any non-null binder gets this fixed local object, not a proxy to the Play Store
			// service, so no call leaves the process.
			return new Stub() {
				public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
					Bundle b = new Bundle();
					b.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
					return b;
				}

				public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
					Bundle b = new Bundle();
					b.putInt("RESPONSE_CODE", RESULT_OK);
					b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
					b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
					b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
					return b;
				}

				public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
					// Every purchase token is reported as not owned.
					return RESULT_ITEM_NOT_OWNED;
				}

				public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
					Bundle b = new Bundle();
					b.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
					return b;
				}
			};
		}

		public IBinder asBinder() {
			return this;
		}
	}
}

package com.landetix.network;

/**
 * 서버 확인을 기다리는 결제 한 건 (영수증과 서명).
 */
public class Product {
	public String purchaseData;
	public String dataSignature;
}

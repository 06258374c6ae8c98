/*
 * Stand-in for Alipay's secure payment service (a billing service, not rebuilt here). It takes a
 * signed order and answers with a result string in the service's form
 * resultStatus={...};memo={...};result={...}. It answers unpaid (6001, the player cancelled)
 * unless a test's own call to setResultStatus sets another answer.
 */
package com.alipay.android.app;

public final class SecurePayService {

	public static final String PACKAGE_NAME = "com.alipay.android.app";
	private static final String UNPAID = "6001";
	private static volatile String resultStatus = UNPAID;

	private SecurePayService() {
	}

	/** For tests only: the resultStatus of the next answers; null goes back to unpaid. */
	public static void setResultStatus(String status) {
		resultStatus = status == null ? UNPAID : status;
	}

	public static String pay(String signedOrder) {
		return "resultStatus={" + resultStatus + "};memo={};result={" + signedOrder + "}";
	}
}

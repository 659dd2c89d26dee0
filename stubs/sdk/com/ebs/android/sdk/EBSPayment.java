// Stand-in for the EBS payment SDK's EBSPayment: billing is not rebuilt here; see README.
package com.ebs.android.sdk;

import android.content.Context;
import android.widget.Toast;

public class EBSPayment {
    private static final EBSPayment instance = new EBSPayment();

    public static EBSPayment getInstance() {
        return instance;
    }

    // records the request and answers unpaid
    public void init(Context context, int accountId, String secretKey, Config.Mode mode,
                     Config.Encryption encryption, String hostName) {
        PaymentRequest request = PaymentRequest.getInstance();
        request.setAccountId(accountId);
        request.setSecureKey(secretKey);
        request.paymentId = "";
        request.paymentResponse = request.failureMessage;
        Toast.makeText(context, request.failureMessage, Toast.LENGTH_LONG).show();
    }
}

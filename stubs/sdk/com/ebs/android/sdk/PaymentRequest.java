// Stand-in for the EBS payment SDK's PaymentRequest: billing is not rebuilt here; see README.
package com.ebs.android.sdk;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One shared instance holds the request, and the setters only store values. In this stub,
 * EBSPayment.init fills in the payment id and response instead of a payment gateway, leaving the
 * id empty and the response equal to the failure message.
 */
public class PaymentRequest {
    private static final PaymentRequest instance = new PaymentRequest();

    String paymentId = "";
    String paymentResponse = "";
    String failureMessage = "";
    private String transactionAmount, secureKey, referenceNo, failureId, currency,
            transactionDescription, logEnabled;
    private int accountId;
    private String billingName, billingEmail, billingAddress, billingCity, billingPostalCode,
            billingState, billingCountry, billingPhone;
    private String shippingName, shippingEmail, shippingAddress, shippingCity, shippingPostalCode,
            shippingState, shippingCountry, shippingPhone;
    private ArrayList<HashMap<String, String>> customPostValues;

    public static PaymentRequest getInstance() {
        return instance;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentResponse() {
        return paymentResponse;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getBillingName() {
        return billingName;
    }

    public String getShippingName() {
        return shippingName;
    }

    public void setTransactionAmount(String v) { transactionAmount = v; }
    public void setAccountId(int v) { accountId = v; }
    public void setSecureKey(String v) { secureKey = v; }
    public void setReferenceNo(String v) { referenceNo = v; }
    public void setFailureid(String v) { failureId = v; }
    public void setFailuremessage(String v) { failureMessage = v; }
    public void setCurrency(String v) { currency = v; }
    public void setTransactionDescription(String v) { transactionDescription = v; }
    public void setLogEnabled(String v) { logEnabled = v; }
    public void setCustomPostValues(ArrayList<HashMap<String, String>> v) { customPostValues = v; }

    public void setBillingName(String v) { billingName = v; }
    public void setBillingEmail(String v) { billingEmail = v; }
    public void setBillingAddress(String v) { billingAddress = v; }
    public void setBillingCity(String v) { billingCity = v; }
    public void setBillingPostalCode(String v) { billingPostalCode = v; }
    public void setBillingState(String v) { billingState = v; }
    public void setBillingCountry(String v) { billingCountry = v; }
    public void setBillingPhone(String v) { billingPhone = v; }

    public void setShippingName(String v) { shippingName = v; }
    public void setShippingEmail(String v) { shippingEmail = v; }
    public void setShippingAddress(String v) { shippingAddress = v; }
    public void setShippingCity(String v) { shippingCity = v; }
    public void setShippingPostalCode(String v) { shippingPostalCode = v; }
    public void setShippingState(String v) { shippingState = v; }
    public void setShippingCountry(String v) { shippingCountry = v; }
    public void setShippingPhone(String v) { shippingPhone = v; }
}

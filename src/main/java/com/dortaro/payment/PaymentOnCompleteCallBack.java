/*
 * SendPayment calls exactly one of these per finished transaction, passing the response or null.
 */
package com.dortaro.payment;

public interface PaymentOnCompleteCallBack {
    void onCompleteCallBack(Object response);
    void onErrorCallBack(Object response);
}

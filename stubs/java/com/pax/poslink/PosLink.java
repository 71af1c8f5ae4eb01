// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
// The terminal behind ProcessTrans is simulated: it answers from the request it is given.
package com.pax.poslink;

import android.content.Context;

public class PosLink {
    public PaymentRequest PaymentRequest;
    public PaymentResponse PaymentResponse;
    private final Context context;
    private CommSetting commSetting;

    public PosLink(Context context) {
        this.context = context;
    }

    public void SetCommSetting(CommSetting commSetting) {
        this.commSetting = commSetting;
    }

    /**
     * Approves a positive whole amount in cents, echoing it and the invoice number; declines an
     * empty, zero or malformed amount with code 000100 and the reason.
     */
    public void ProcessTrans() {
        PaymentResponse response = new PaymentResponse();
        String amount = PaymentRequest.Amount == null ? "" : PaymentRequest.Amount.trim();
        response.InvNum = PaymentRequest.InvNum;
        if (amount.isEmpty()) {
            decline(response, "DECLINE: NO AMOUNT");
        } else if (!amount.matches("\\d{1,12}")) {
            decline(response, "DECLINE: AMOUNT NOT IN WHOLE CENTS");
        } else if (Long.parseLong(amount) == 0) {
            decline(response, "DECLINE: ZERO AMOUNT");
        } else {
            response.ResultCode = "000000";
            response.ResultTxt = "APPROVED";
            response.ApprovedAmount = String.valueOf(Long.parseLong(amount));
        }
        PaymentResponse = response;
    }

    private static void decline(PaymentResponse response, String why) {
        response.ResultCode = "000100";
        response.ResultTxt = why;
    }
}

// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink;

/**
 * The terminal's answer; ResultCode "000000" means approved.
 */
public class PaymentResponse {
    public String ResultCode = "";
    public String ResultTxt = "";
    public String ApprovedAmount = "";
    public String InvNum = "";
}

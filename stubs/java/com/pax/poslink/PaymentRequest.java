// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink;

/**
 * A payment as sent to the terminal; Amount is in whole cents.
 */
public class PaymentRequest {
    public String Amount = "";
    public String InvNum = "";
    public int TenderType;
    public int TransType;
    public String ContinuousScreen = "";
    public String ECRRefNum = "";
}

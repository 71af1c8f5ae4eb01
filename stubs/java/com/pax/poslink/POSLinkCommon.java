// Stand-in for the PAX POSLink SDK (vendor jar, served by no registry): only what the app calls.
package com.pax.poslink;

/**
 * Names the Parse methods of ManageRequest look up: n the manage transaction types (TransType
 * 1..), g the EDC (tender) types, m the payment transaction types.
 */
public class POSLinkCommon {
    public static final String[] n = {"INIT", "GETVAR", "SETVAR", "SHOWDIALOG", "GETSIGNATURE",
            "SHOWMESSAGE", "CLEARMESSAGE", "RESET", "UPDATEIMAGE", "DOSIGNATURE", "DELETEIMAGE",
            "SHOWTHANKYOU", "REBOOT", "INPUTACCOUNT", "INPUTTEXT", "GETPINBLOCK"};
    public static final String[] g = {"ALL", "CREDIT", "DEBIT", "CHECK", "EBT_FOODSTAMP",
            "EBT_CASHBENEFIT", "GIFT", "LOYALTY", "CASH"};
    public static final String[] m = {"UNKNOWN", "AUTH", "SALE", "RETURN", "VOID", "POSTAUTH",
            "FORCEAUTH", "ADJUST", "INQUIRY"};
}

/*
 * Holds a request for management commands as a long, flat set of public fields that callers fill
 * in, plus helpers that turn text names into the integer codes kept in TransType, EDCType and
 * Trans. Most string fields start as empty strings, and the three code fields start at -1, the
 * same value the parse helpers return when nothing matches. EncryptionType starts at "1" and
 * ContinuousScreen at "0", while the token fields and VASSpecialData start as null. pack returns
 * this same object unchanged.
 */
package com.pax.poslink;

import com.pax.poslink.base.BaseRequest;

import java.io.IOException;

public class ManageRequest extends BaseRequest<ManageRequest> {
  /**
   * -1 marks the code as unset until a caller assigns a parsed or known value.
   */
  public int TransType = -1;
  public int EDCType = -1;
  public int Trans = -1;
  public String VarName = "";
  public String VarValue = "";
  public String VarName1 = "";
  public String VarValue1 = "";
  public String VarName2 = "";
  public String VarValue2 = "";
  public String VarName3 = "";
  public String VarValue3 = "";
  public String VarName4 = "";
  public String VarValue4 = "";
  public String Title = "";
  public String Button1 = "";
  public String Button2 = "";
  public String Button3 = "";
  public String Button4 = "";
  public String DisplayMessage = "";
  public String DisplayMessage2 = "";
  public String X = "";
  public String Y = "";
  public String W = "";
  public String H = "";
  public String ImagePath = "";
  public String ImageName = "";
  public int Upload = 0;
  public String HRefNum = "";
  public String TimeOut = "";
  public String ThankYouTitle = "";
  public String ThankYouMessage1 = "";
  public String ThankYouMessage2 = "";
  public String ThankYouTimeOut = "";
  public String AccountNumber = "";
  /**
   * This is one of only two string fields with a non-empty default, the other being
   * ContinuousScreen.
   */
  public String EncryptionType = "1";
  public String KeySlot = "";
  public String PinMinLength = "";
  public String PinMaxLength = "";
  public String NullPinFlag = "";
  public String PinAlgorithm = "";
  public String MagneticSwipeEntryFlag = "";
  public String ManualEntryFlag = "";
  public String ContactlessEntryFlag = "";
  public String ContactEMVEntryFlag = "";
  public String ScannerEntryFlag = "";
  public String FrontCameraFlag = "";
  public String RearCameraFlag = "";
  public String ExpiryDatePrompt = "";
  public String EncryptionFlag = "";
  public String MINAccountLength = "";
  public String MAXAccountLength = "";
  public String InputType = "";
  public String DefaultValue = "";
  public String MINLength = "";
  public String MAXLength = "";
  public String FileName = "";
  public String SigSavePath = "";
  public String Amount = "";
  public String CashBackAmt = "";
  public String SurchargeAmt = "";
  public String TipAmt = "";
  public String TaxAmt = "";
  public String CurrencyCode = "";
  public String CountryCode = "";
  public String MerchantDecision = "";
  public String ExtData = "";
  public String OnlineAuthorizationResult = "";
  public String ResponseCode = "";
  public String AuthorizationCode = "";
  public String IssuerAuthenticationData = "";
  public String IssuerScript1 = "";
  public String IssuerScript2 = "";
  public String Message1 = "";
  public String Message2 = "";
  public String TLVType = "";
  public String TagList = "";
  public String EMVData = "";
  public String SAFMode = "";
  public String StartDateTime = "";
  public String EndDateTime = "";
  public String DurationInDays = "";
  public String MaxNumber = "";
  public String TotalCeilingAmount = "";
  public String CeilingAmountPerCardType = "";
  public String HALOPerCardType = "";
  public String SAFUploadMode = "";
  public String AutoUploadIntervalTime = "";
  public String DeleteSAFConfirmation = "";
  public String ButtonColor1 = "";
  public String ButtonColor2 = "";
  public String ButtonColor3 = "";
  public String Text = "";
  public String ButtonKey1 = "";
  public String ButtonKey2 = "";
  public String ButtonKey3 = "";
  public String EnableHardKey = "";
  public String HardKeyList = "";
  public String LastReceipt = "";
  public String RefNum = "";
  public String ECRRefNum = "";
  public String PrintCopy = "";
  public String PrintData = "";
  public String TopDown = "";
  public String TaxLine = "";
  public String TotalLine = "";
  public String ImageDescription = "";
  public String ItemData = "";
  public String EmvKernelConfigurationSelection = "";
  public String TransactionDate = "";
  public String TransactionTime = "";
  public String CurrencyExponent = "";
  public String CVVPrompt = "";
  public String ZipCodePrompt = "";
  public String FallbackSwipeEntryFlag = "";
  public String MerchantCategoryCode = "";
  public String SignatureBox = "";
  public String Label1 = "";
  public String Label2 = "";
  public String Label3 = "";
  public String Label4 = "";
  public String Label1Property = "";
  public String Label2Property = "";
  public String Label3Property = "";
  public String Label4Property = "";
  public String ButtonType = "";
  public String PaddingChar = "";
  public String TrackDataSentinel = "";
  public String CameraScanReader = "";
  public String VASProgram = "";
  public String VASMode = "";
  public String ContinuousScreen = "0";
  public String M1Command = "";
  public String BlockNo = "";
  public String Password = "";
  public String PasswordType = "";
  public String BlockValue = "";
  public String UpdateBlockNo = "";
  public String TransactionSequenceNumber = "";
  public String LineItemAction = "";
  public String ItemIndex = "";
  /**
   * These four fields have no initializer and stay null until assigned, unlike the empty-string
   * fields above.
   */
  public String Token;
  public String TokenCommand;
  public String TokenSN;
  /**
   * It is typed Object, so either nested holder below, GoogleVASSpecialData or
   * AppleVASSpecialData, can be assigned here.
   */
  public Object VASSpecialData;

  @Override
  protected ManageRequest pack() {
    return this;
  }

  /**
   * Compares the trimmed input with each trimmed entry of POSLinkCommon.n and returns the position
   * plus one, so a match at index 0 gives 1. Unlike the other two parse methods, the result is
   * 1-based. No match gives -1, and a null str throws NullPointerException on trim.
   */
  public int ParseTransType(String str) {
    for (int i = 0; i < POSLinkCommon.n.length; i++) {
      if (str.trim().compareTo(POSLinkCommon.n[i].trim()) == 0) {
        return i + 1;
      }
    }
    return -1;
  }

  /**
   * Runs the same search over POSLinkCommon.g but returns the 0-based index directly, or -1 when
   * nothing matches.
   */
  public int ParseEDCType(String str) {
    for (int i = 0; i < POSLinkCommon.g.length; i++) {
      if (str.trim().compareTo(POSLinkCommon.g[i].trim()) == 0) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Runs the same search over POSLinkCommon.m with a 0-based result, or -1 when nothing matches.
   */
  public int ParseTrans(String str) {
    for (int i = 0; i < POSLinkCommon.m.length; i++) {
      if (str.trim().compareTo(POSLinkCommon.m[i].trim()) == 0) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Passes the save path, file name and image name straight to o.a and returns its int result
   * unchanged; an IOException from that call propagates to the caller.
   */
  public int ConvertSigToPic(String strSigSavePath, String strSigFileName,
                             String strImageName)
      throws IOException {
    return o.a(strSigSavePath, strSigFileName, strImageName);
  }

  /**
   * A group of fields for one VAS data object, each value starting as an empty string.
   */
  public static class GoogleVASSpecialData {
    public String VASCap = "";
    public String CollectID = "";
    public String StoreLocalID = "";
    public String TerminalID = "";
    public String MerchantName = "";
    public String MerchantCategory = "";
    public String ServiceType = "";
    public String Security = "";
    public String EndTap = "";
  }

  /**
   * A smaller group of fields with the same empty-string defaults.
   */
  public static class AppleVASSpecialData {
    public String MerchantID = "";
    public String URLMode = "";
    public String URL = "";
  }
}

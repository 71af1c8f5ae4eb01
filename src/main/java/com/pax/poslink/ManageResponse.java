/*
 * Holds the result of management commands in public fields that callers read. The fields up to
 * LabelSelected start as empty strings, while those from Token onward start as null. Callers must
 * check those later fields for null before use.
 */
package com.pax.poslink;

import com.pax.poslink.base.BaseResponse;

public class ManageResponse extends BaseResponse<ManageResponse> {
  public String ResultCode = "";
  public String ResultTxt = "";
  public String SN = "";
  public String VarValue = "";
  public String VarValue1 = "";
  public String VarValue2 = "";
  public String VarValue3 = "";
  public String VarValue4 = "";
  public String ButtonNum = "";
  public String SigFileName = "";
  public String PinBlock = "";
  public String KSN = "";
  public String EntryMode = "";
  public String Track1Data = "";
  public String Track2Data = "";
  public String Track3Data = "";
  public String PAN = "";
  public String MaskedPAN = "";
  public String ExpiryDate = "";
  public String QRCode = "";
  public String Text = "";
  public String EMVData = "";
  public String ExtData = "";
  public String AuthorizationResult = "";
  public String SignatureFlag = "";
  public String TagList = "";
  public String ModelName = "";
  /**
   * It is marked deprecated, so compiling code that still reads it produces a warning.
   */
  @Deprecated
  public String PrimaryFirmVersion = "";
  public String OSVersion = "";
  public String MacAddress = "";
  public String LinesPerScreen = "";
  public String CharsPerLine = "";
  public String CardInsertStatus = "";
  public String BarcodeType = "";
  public String BarcodeData = "";
  public String EncryptionTransmissionBlock = "";
  public String PinBypassStatus = "";
  public String CVVCode = "";
  public String ZipCode = "";
  public String SignStatus = "";
  public String LabelSelected = "";
  public String Token;
  public String TokenSN;
  public String OnlinePINFlag;
  public String CardHolderName;
  public String WifiMac;
  public String ServiceCode;
  public String BlockValue;
  public String EncryptedEMVTLVData;
  public String EncryptedSensitiveTLVData;
  public String Checksum;
  public String ContactlessTransactionPath;

  @Override
  protected void unpack(ManageResponse obj) {

  }
}

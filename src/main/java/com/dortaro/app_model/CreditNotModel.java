/*
 * Gson fills a credit note's number, invoice number, two dates and amount from the keys named in
 * @SerializedName; no field is checked or converted here.
 */
package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditNotModel {

    @SerializedName("CreditNoteNo")
    @Expose
    private String creditNoteNo;
    /**
     * InvNo is an Integer while CreditNoteNo is a String, so the note number keeps any letters or
     * leading zeros the JSON gives.
     */
    @SerializedName("InvNo")
    @Expose
    private Integer invNo;
    /**
     * Both dates stay the strings the JSON sends; nothing here parses them.
     */
    @SerializedName("IssueDate")
    @Expose
    private String issueDate;
    @SerializedName("CreditNoteExpiry")
    @Expose
    private String creditNoteExpiry;
    @SerializedName("Amount")
    @Expose
    private Double amount;

    public String getCreditNoteNo() {
        return creditNoteNo;
    }

    public void setCreditNoteNo(String creditNoteNo) {
        this.creditNoteNo = creditNoteNo;
    }

    public Integer getInvNo() {
        return invNo;
    }

    public void setInvNo(Integer invNo) {
        this.invNo = invNo;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getCreditNoteExpiry() {
        return creditNoteExpiry;
    }

    public void setCreditNoteExpiry(String creditNoteExpiry) {
        this.creditNoteExpiry = creditNoteExpiry;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

}

package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reads a pickup message with its description and the printer it goes to; the PrinterDetails
 * object maps onto a nested PrinterDetailsModel.
 */
public class PickUpMessageModel {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * Null when the JSON carries no PrinterDetails, and then no printer type or address is known
     * for the message.
     */
    @SerializedName("PrinterDetails")
    @Expose
    private PrinterDetailsModel printerDetailsModel;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public PrinterDetailsModel getPrinterDetailsModel() {
        return printerDetailsModel;
    }

    public void setPrinterDetailsModel(PrinterDetailsModel printerDetailsModel) {
        this.printerDetailsModel = printerDetailsModel;
    }

}

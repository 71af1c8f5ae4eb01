package com.dortaro.app_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The printer a line or message goes to. PrinterType is "ip", "bluetooth" or "USB";
 * IpAddress holds "ip,port" and Details the paired Bluetooth name.
 */
public class PrinterDetailsModel {

    @SerializedName("PrinterType")
    @Expose
    private String printerType;
    @SerializedName("IpAddress")
    @Expose
    private String ipAddress;
    @SerializedName("Details")
    @Expose
    private String details;

    public String getPrinterType() {
        return printerType;
    }

    public void setPrinterType(String printerType) {
        this.printerType = printerType;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

}

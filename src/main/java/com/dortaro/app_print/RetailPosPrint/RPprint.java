/*
 * Builds a retail sales receipt as one ESC/POS byte buffer on an AsyncTask background thread and
 * sends it to the printer chosen by Setting.Model.PrinterType. doInBackground takes the first
 * RetailMasterModel argument and opens an IP socket or a Bluetooth RFCOMM socket before any bytes
 * are built. It then appends the logo, shop header, item rows, totals, VAT summary, date, cashier
 * and footers through TextPrint, and each TextPrint call returns the buffer that the next call
 * extends. The finished buffer is written over the open stream or through a USBAdapter connection
 * made at the end. onPostExecute passes the returned string to callBack.
 */
package com.dortaro.app_print.RetailPosPrint;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.dortaro.app_model.RetailPosModels.RetailMasterModel;
import com.dortaro.app_model.RetailPosModels.RetailSalesDetailsModel;
import com.dortaro.app_settings.Setting;
import com.dortaro.print_connection.BluetoothPrint;
import com.dortaro.print_connection.USBAdapter;
import com.dortaro.utils.Formatter;
import com.dortaro.utils.OnCompleteCallBack;
import com.dortaro.utils.POSUtils;
import com.dortaro.utils.TextPrint;
import com.dortaro.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * All layout settings are read from the static Setting.Model when the task runs, so settings
 * changed before execute() apply to this receipt.
 */
public class RPprint extends AsyncTask<RetailMasterModel, String, String> {
    /**
     * Receives the doInBackground result in onPostExecute; when it is null the result is dropped.
     */
    OnCompleteCallBack callBack;
    /**
     * Needed only by the USBAdapter calls on the "USB" path.
     */
    Context context;
    /**
     * Set from the first execute() argument at the start of doInBackground and read by every
     * receipt section.
     */
    RetailMasterModel rm;

    public RPprint(Context context) {
        this.context = context;

    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // The task is cancelled and a garbage collection requested before callBack sees the
        // result.
        cancel(true);
        System.gc();
        if (callBack != null) {
            callBack.callBack(s);
        }
    }


    /**
     * Returns "" only on the "USB" path after the buffer is built. The IP and Bluetooth paths fall
     * through to the final return "0" both after printing and after a caught exception.
     */
    public String doInBackground(RetailMasterModel... params) {
        this.rm = params[0];

        OutputStream printstream = null;
        BluetoothSocket btsocket = null;
        Socket printerSocket = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // This first detail row is read outside the try, so an exception from this lookup, such as
        // on an empty list, is not turned into "0".
        RetailSalesDetailsModel SalesDetails = this.rm.getRetailSalesDetailsModelList().get(0);
        try {
            // For "USB" nothing is opened here; that connection is made once the whole receipt is
            // built. A connection failure here skips building the receipt.
            if (Setting.Model.PrinterType.equals("ip")) {
                // A non-numeric PrinterPort throws NumberFormatException, which the outer catch
                // logs.
                printerSocket = new Socket(Setting.Model.PrinterIp, Integer.parseInt(Setting.Model.PrinterPort));
                printstream = printerSocket.getOutputStream();
            } else if (Setting.Model.PrinterType.equals("bluetooth")) {
                // The UUID is the standard Serial Port Profile UUID, used to reach the device that
                // findBT returns for bluetoothDeviceName.
                btsocket = new BluetoothPrint().findBT(Setting.Model.bluetoothDeviceName).createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
                btsocket.connect();
                printstream = btsocket.getOutputStream();
            }
            TextPrint textPrint = new TextPrint();
            // ESC ! : select print mode
            outputStream.write(new byte[]{27, 33, 45});
            // A logo needs the flag, a non-blank logoURL and both size strings, and the URL is
            // required even when the local bitmap below is printed instead.
            if (Setting.Model.isLogoOnPrint && !Setting.Model.logoURL.trim().isEmpty() && !Setting.Model.logoURL.equals("") && Setting.Model.logoHeight != null && !Setting.Model.logoHeight.isEmpty() && Setting.Model.logoWidth != null && !Setting.Model.logoWidth.isEmpty()) {
                // Only IOException is caught here, also for a logo that is no image; a non-numeric
                // logoHeight or logoWidth ends the whole print in the outer catch.
                try {
                    Bitmap bmp;
                    // A stored local bitmap takes precedence over downloading logoURL.
                    if (Setting.Model.isLocalLogoPrint && Setting.Model.localLogo != null) {
                        bmp = Setting.Model.localLogo;
                    } else {
                        URL logoURL = new URL(Setting.Model.logoURL);
                        bmp = BitmapFactory.decodeStream(logoURL.openConnection().getInputStream());
                    }
                    if (bmp == null)
                        throw new IOException("logo is not an image");

                    bmp.compress(Bitmap.CompressFormat.PNG, 50, System.out);
                    // The ratio is the configured height divided by the source width. With
                    // logoHeight "200" and a 400x100 bitmap, the ratio is 0.5 and newHeight is 50,
                    // so with logoWidth "300" the bitmap is scaled to 300x50.
                    double aspectRatio = Double.parseDouble(Setting.Model.logoHeight) / bmp.getWidth();
                    int newHeight = (int) (bmp.getHeight() * aspectRatio);
                    bmp = Bitmap.createScaledBitmap(bmp, Integer.parseInt(Setting.Model.logoWidth), newHeight, true);
                    // The scaled bitmap is turned into bytes by POSUtils and centered into the
                    // buffer by TextPrint.
                    byte[] logoByte = POSUtils.decodeBitmapLogo(bmp);
                    outputStream = textPrint.centerLogo(logoByte, outputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Each header line is skipped when its setting is null or empty.
            if (Setting.Model.CompanyName != null && !Setting.Model.CompanyName.isEmpty()) {
                outputStream = textPrint.HeaderCenter(Setting.Model.CompanyName, outputStream, true);
            }
            if (Setting.Model.CompanyAddress != null && !Setting.Model.CompanyAddress.isEmpty()) {
                outputStream = textPrint.HeaderCenter(Setting.Model.CompanyAddress, outputStream, false);
            }
            if (Setting.Model.ContactNo != null && !Setting.Model.ContactNo.isEmpty()) {
                outputStream = textPrint.HeaderCenter(Setting.Model.ContactNo, outputStream, false);
            }
            if (Setting.Model.TRNNo != null && !Setting.Model.TRNNo.isEmpty()) {
                outputStream = textPrint.HeaderCenter(Setting.Model.TRNNo, outputStream, false);
            }
            // The dash rule is written before the title because VerticleLine runs as the argument
            // of HeaderCenter.
            outputStream = textPrint.HeaderCenter("Tax Invoice", textPrint.VerticleLine(outputStream, '-'), true);

            // Paper size changes only the boolean flag passed for the invoice number line.
            if (Setting.Model.printerPaperSize.equals("3Inch")) {
                outputStream = textPrint.HeaderCenter(String.valueOf(rm.getInvNo()), outputStream, true);
            } else {
                outputStream = textPrint.HeaderCenter(String.valueOf(rm.getInvNo()), outputStream, false);
            }

            outputStream = textPrint.VerticleLine(outputStream, '_');
            outputStream = textPrint.MuliColunm4Row1("Sl", "Name", "Qty", "AMT ", outputStream, false);
            outputStream = textPrint.VerticleLine(outputStream, '_');


            for (Integer j = 0; j < this.rm.getRetailSalesDetailsModelList().size(); j++) {
                RetailSalesDetailsModel sm = this.rm.getRetailSalesDetailsModelList().get(j);
                Integer lineNo = j + 1;

                // The quantity is shown with a "  -" prefix and both numbers pass through the
                // Utils no-decimal formatters.
                outputStream = textPrint.MuliColunm4Row1(lineNo.toString(), sm.getName(), "  -" + Utils.NoDecimalQty(sm.getQuantity()), Utils.NoDecimal(sm.getAmount()), outputStream, false);
                // names longer than the column continue on an extra row
                if (Setting.Model.printerPaperSize.equals("2Inch")){
                    if (sm.getName().length() > 14) {
                       int addLength = sm.getName().length() - 14;
                       // substring(length - addLength) is the same as substring(14). A
                       // 20-character name on 2-inch paper gives addLength 6, so its last 6
                       // characters go on an extra row with blank Sl, Qty and AMT cells.
                       String remainName = sm.getName().substring(sm.getName().length()-addLength);
                        outputStream = textPrint.MuliColunm4Row1(String.format("%3s", ""), remainName, String.format("%5s", ""), String.format("%7s", ""), outputStream, false);
                    }
                } else {
                    if (sm.getName().length() > 29) {
                        int addLength = sm.getName().length() - 29;
                        String remainName = sm.getName().substring(sm.getName().length()-addLength);
                        outputStream = textPrint.MuliColunm4Row1(String.format("%4s", ""), remainName, String.format("%5s", ""), String.format("%7s", ""), outputStream, false);
                    }
                }
                // A barcode row follows every item, even when the name needed no extra row.
                outputStream = textPrint.MuliColunm4Row1("", sm.getBarcode(), "", "", outputStream, false);
            }

            outputStream = textPrint.VerticleLine(outputStream, '_');
            // Total and Grand Total print the same getTotAmount value; Grand Total is left out
            // when that value is zero.
            outputStream = textPrint.MuliColunm2Row1("Total", Utils.NoDecimal(rm.getTotAmount()), outputStream, 'e');
            if (rm.getDiscount() != 0) {
                outputStream = textPrint.MuliColunm2Row1("Discount ", Utils.NoDecimal(rm.getDiscount()), outputStream, 'e');
            }
           if (rm.getTotAmount() != 0){
               outputStream = textPrint.MuliColunm2Row1("Grand Total" , Utils.NoDecimal(rm.getTotAmount()), outputStream, 'e');
            }
            if (rm.getTotCash() !=0){
                outputStream = textPrint.MuliColunm2Row1("Cash ", Utils.NoDecimal(rm.getTotCash()), outputStream, 'n');
            }
            if (rm.getTotCreditCard() !=0){
                outputStream = textPrint.MuliColunm2Row1("Credit Card ",Utils.NoDecimal(rm.getTotCreditCard()), outputStream, 'n');
            }
            // getPreDiscountAmount is printed twice, as "Total Discount" here and as "Total Saved
            // Amount" below. Both rows need a non-null, non-zero value.
            if (rm.getPreDiscountAmount() !=null && rm.getPreDiscountAmount() !=0){
                outputStream = textPrint.MuliColunm2Row1("Total Discount ", Utils.NoDecimal(rm.getPreDiscountAmount()), outputStream, 'n');
            }
            if (rm.getPreDiscount() != null){
                // The pre-discount text itself is the label, with an empty value column.
                outputStream = textPrint.MuliColunm2Row1(rm.getPreDiscount(), "", outputStream, 'n');
            }
            if (rm.getPreDiscountAmount() !=null && rm.getPreDiscountAmount() !=0){
                outputStream = textPrint.MuliColunm2Row1("Total Saved Amount ", Utils.NoDecimal(rm.getPreDiscountAmount()), outputStream, 'b');
            }
            if (rm.getRetailContactModel() != null) {
                if (rm.getRetailContactModel().getName() != null){
                outputStream = textPrint.MuliColunm2Row1("Customer Name :" + String.valueOf(rm.getRetailContactModel().getName()), "", outputStream, 'n');
                }
                if (rm.getRetailContactModel().getAddress() != null){
                    outputStream = textPrint.MuliColunm2Row1("address :"+ String.valueOf(rm.getRetailContactModel().getAddress()), "", outputStream , 'b');
                }

            }
            outputStream.write("\n".getBytes());
            outputStream.write("\n".getBytes());

            outputStream = textPrint.MuliTaxColunm4Row1("Tax Inclusive", "VAT%", "VAT incl:", "Total", outputStream, false);
            // Delivery is excluded from both VAT figures. Total 110, delivery 5 and VAT 5 give a
            // tax-exclusive amount of 100 and a VAT-inclusive total of 105.
            Double commonAmount = rm.getTotAmount() - rm.getDelivery() - rm.getTotVatAmt();
            Double totalAmount = rm.getTotAmount() - rm.getDelivery();

            // The VAT rate column is the fixed text "5%", whatever getTotVatAmt holds.
            outputStream = textPrint.MuliTaxColunm4Row1("     "+Utils.NoDecimal(commonAmount), "5%", Utils.NoDecimal(rm.getTotVatAmt()), Utils.NoDecimal(totalAmount), outputStream, false);
            outputStream = textPrint.VerticleLine(outputStream, '_');

            // This counts detail rows, not the sum of quantities.
            outputStream = textPrint.MuliColunm2Row1("TOTAL NO.OF ITEMS", String.valueOf(rm.getRetailSalesDetailsModelList().size()), outputStream, 'n');
            String dateStr = rm.getInvDate();
            // The input pattern uses a 24-hour hour field. If parsing fails, only the date row is
            // dropped and the rest still prints.
            SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                Date dateObj = curFormater.parse(dateStr);
                // The output is a 12-hour time with an AM/PM marker and an abbreviated month,
                // formatted in the device's default locale.
                SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                String newDateStr = postFormater.format(dateObj);

                outputStream = textPrint.MuliColunm2Row1(newDateStr, "", outputStream, 'n');
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (rm.getCashierName() != null) {
                outputStream = textPrint.MuliColunm2Row1("Cashier :" + String.valueOf(rm.getCashierName()), "", outputStream, 'b');
            }
            if (rm.getCounterName() != null) {
                outputStream = textPrint.MuliColunm2Row1("Counter :" + String.valueOf(rm.getCounterName()), "", outputStream, 'b');
            }
            outputStream = textPrint.VerticleLine(outputStream, '_');

            if (Setting.Model.Footer1 != null && !Setting.Model.Footer1.isEmpty()) {
                outputStream = textPrint.CenterText(Setting.Model.Footer1, outputStream);
            }
            if (Setting.Model.Footer2 != null && !Setting.Model.Footer2.isEmpty()) {
                outputStream = textPrint.CenterText(Setting.Model.Footer2, outputStream);
            }
            outputStream.write("\n".getBytes());
            outputStream.write("\n".getBytes());
            outputStream.write("\n".getBytes());
            outputStream.write("\n".getBytes());
            // Four line feeds go out before the cut command, so the footer text is fed past the
            // print head before the cut.
            outputStream.write(Formatter.cutPaper());
            // The USB connection is created, used for the whole buffer in one prinData call, and
            // closed for each print.
            if (Setting.Model.PrinterType.equals("USB")) {
                try {
                    USBAdapter usbAdapter = new USBAdapter();
                    usbAdapter.createConn(this.context);
                    usbAdapter.prinData(this.context, outputStream.toByteArray());
                    usbAdapter.closeConnection(this.context);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                outputStream.flush();
                outputStream.close();
                return "";
            } else {
                outputStream.writeTo(printstream);
                // The pause in milliseconds is a third of the buffer size, so a 3000-byte receipt
                // keeps the connection open for 1000 ms before the streams and socket are closed.
                long totalLength = outputStream.size() / 3;
                Thread.sleep(totalLength);
                outputStream.flush();
                outputStream.close();
                printstream.flush();
                printstream.close();
                // Only the socket that matches the printer type was opened, so only that one is
                // closed.
                if (Setting.Model.PrinterType.equals("ip")) {
                    printerSocket.close();
                } else if (Setting.Model.PrinterType.equals("bluetooth")) {
                    btsocket.close();
                }
            }
        } catch (Exception e) {
            // Connection and write failures end up here and are only logged, and the connection
            // opened is closed; the caller then gets "0".
            Log.e("Er", e.toString());
            try {
                // Either socket may still be null when the failure came before or during
                // connecting, hence the null checks.
                if (printerSocket != null) printerSocket.close();
                if (btsocket != null) btsocket.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
        }
        // Reached after both a successful IP or Bluetooth print and any caught exception.
        return "0";
    }

}

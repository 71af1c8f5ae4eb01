/*
 * Runs one background print run: reads a JSON list of jobs from the URL given to execute, then for
 * each job fetches that job's own JSON from its URL and routes it by numeric type to a printer
 * task, a cash drawer kick or a cache wipe. How each type prints is steered by the static flags in
 * Setting.Model, read as each job is handled. Most printer tasks are started on AsyncTask's thread
 * pool with short sleeps between launches, while void slips in multi-KOT mode, credit notes,
 * settlements, cash in/out, pickup and custom reports are run on this worker thread by calling
 * their doInBackground directly. A failure in one job is logged and the loop moves on to the next
 * job after a 100 ms pause, and onPostExecute then clears the fields that held the last parsed
 * models.
 */
package com.dortaro.app_print;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortaro.app_model.BaseModel;
import com.dortaro.app_model.CashInOrOutModel;
import com.dortaro.app_model.CustomerSettlementModel;
import com.dortaro.app_model.KOTSales;
import com.dortaro.app_model.SalesDetail;
import com.dortaro.app_model.SalesMaster;
import com.dortaro.app_model.XReport;
import com.dortaro.app_print.androidPrint.InvoicePrintActivity;
import com.dortaro.app_print.arabicPrint.ArabicInvoicePrint;
import com.dortaro.app_print.arabicPrint.ArabicKotPrint;
import com.dortaro.app_print.arabicPrint.ArabicXReportPrint;
import com.dortaro.app_settings.Setting;
import com.dortaro.iposcafe.FileReader;
import com.dortaro.print_connection.CashDrawer;
import com.dortaro.utils.OnCompleteCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance handles one job list; as an AsyncTask it can be executed only once, so every run
 * needs a new instance.
 */
public class iPOSPrint  extends AsyncTask<String, String, String> {
    /**
     * Context handed to every printer, the cash drawer and the cache wipe.
     */
    Context context= null;
    /**
     * Job now in the loop; every branch reads its type from here, and it is nulled once the run
     * ends.
     */
    BaseModel currentModel;
    /**
     * Caller's switch for kitchen-order jobs: type 4 prints only when this and
     * Setting.Model.isKotPrint are both true, and other types ignore it.
     */
    boolean isKotPrint;
    /**
     * salesMaster holds the last invoice parsed by the type 3/5 branch (other branches use locals
     * of the same name), and kotSalesData the last kitchen ticket read; both are cleared after the
     * run.
     */
    SalesMaster salesMaster;KOTSales kotSalesData;
    /**
     * Activity closed by a type 52 job through finishAffinity; no other type uses it.
     */
    Activity mActivity;

    /**
     * The print flag becomes isKotPrint; activity and context are stored as given, with no null
     * check.
     */
    public iPOSPrint(Activity activity, Context c, boolean print) {
        context=c;
        isKotPrint=print;
        mActivity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {

        // Runs on the UI thread after doInBackground returns and drops the model references kept
        // from the last job.
        salesMaster=null;
        currentModel=null;
        kotSalesData=null;
        System.gc();
        cancel(true);
    }

    @Override
    protected String doInBackground(String... urls) {
        // execute must be given at least one URL; only the first one, the job-list address, is
        // read.
        String url=urls[0];
        Gson gson=new Gson();
        FileReader fileReader=new FileReader();
        // FileReader's doInBackground is called directly, so the list is read on this worker
        // thread before parsing starts.
        String listTxt= fileReader.doInBackground(url);
        BaseModel baseArray[]= null;
        try {
            // Expects a JSON array of jobs; on malformed text the error is logged and baseArray
            // stays null, so the loop is skipped and nothing prints, as with an empty array.
            baseArray= gson.fromJson(listTxt,BaseModel[].class);
        } catch (JsonSyntaxException ex) {
            Log.e("Err", ex.toString());
        }
        if(baseArray!=null)
            for(int i=0;i<baseArray.length;i++) {
                // Kept in the field so the branches below see the current job.
                currentModel=baseArray[i];

                Log.v("test",currentModel.getUrl());
                String json=fileReader.doInBackground(currentModel.getUrl());
                try {
                    // Kitchen order ticket. The type is compared with equals, so a null type
                    // throws, is caught at the end of the loop and skips the job.
                    if(currentModel.getType().equals(4) && Setting.Model.isKotPrint && isKotPrint) {

                        KOTSales kotSales = gson.fromJson(json, KOTSales.class);
                        kotSalesData = kotSales;
                        // An empty line list prints nothing, not even the full copy, since the
                        // full-copy block sits inside this check.
                        if (kotSales.getSalesDetails().size() > 0)
                        {
                            // group by printername
                            Map<String, List<SalesDetail>> printerNameWithListMap = new HashMap<>();
                            // Buckets lines by printer name, keeping each printer's lines in their
                            // original order; lines with a null name share one bucket, as HashMap
                            // accepts a null key. Lines A(Grill), B(Bar), C(Grill) give
                            // Grill:[A,C] and Bar:[B], visited in HashMap order, not first-seen
                            // order.
                            for (int k = 0; k < kotSales.getSalesDetails().size(); k++) {
                                SalesDetail details = kotSales.getSalesDetails().get(k);
                                if (printerNameWithListMap.containsKey(details.getPrinterName())) {
                                    printerNameWithListMap.get(details.getPrinterName()).add(details);
                                } else {
                                    List<SalesDetail> detailsList = new ArrayList<>();
                                    detailsList.add(details);
                                    printerNameWithListMap.put(details.getPrinterName(), detailsList);
                                }
                            }

                            List<SalesDetail> temp = kotSales.getSalesDetails();
                            for (Map.Entry<String, List<SalesDetail>> entry : printerNameWithListMap.entrySet()) {
                                // pendingItems first gains the lines in temp, then at the
                                // removeAll loses every line of the current bucket, so the current
                                // printer's own lines are never left among the pending ones.
                                kotSales.getPendingItems().addAll(temp);
                                // salesDetails is emptied and refilled with this bucket only, so
                                // the ticket for this pass carries just that printer's lines.
                                kotSales.getSalesDetails().clear();
                                List<SalesDetail> value = entry.getValue();
                                kotSales.getSalesDetails().addAll(value);
                                kotSales.getPendingItems().removeAll(value);

                            // Each print task gets its own copy of kotSales, since kotSales is
                            // rewritten on the next pass while the task may still be printing.
                            // Room type 3 is matched with the dine-in flag, 1 with take-away and 2
                            // with delivery.
                            if ((Setting.Model.isKOTDineIn && kotSales.getRoomType()== 3) ||
                                    (Setting.Model.isKOTTakeAway && kotSales.getRoomType()==1)
                                    || (Setting.Model.isKOTDelivery && kotSales.getRoomType()== 2)) {
                                KOTSales printerSales = gson.fromJson(gson.toJson(kotSales), KOTSales.class);
                                // The Arabic flag picks the printer class; the third argument is
                                // false on these per-printer tickets and true on the full copy
                                // below.
                                if (Setting.Model.isArabicPrint)
                                    new ArabicKotPrint(context, currentModel.getType(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, printerSales);
                                else
                                    new KOTPrint(context, currentModel.getType(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, printerSales);
                                // Staggers the per-printer launches by 400 ms. The room type never
                                // changes inside the loop, so either every bucket prints or none
                                // does.
                                Thread.sleep(400);
                            }
                        }

                          // Full copy: one extra ticket listing every line, parsed fresh from json
                          // because kotSales now holds only the last bucket. It uses the FC set of
                          // room-type flags, separate from the per-printer flags above.
                          if (Setting.Model.isFullCopy) {
                              if ((Setting.Model.isKOTDineInFC && kotSales.getRoomType() == 3) ||
                                      (Setting.Model.isKOTTakeAwayFC && kotSales.getRoomType() == 1)
                                      || (Setting.Model.isKOTDeliveryFC && kotSales.getRoomType() == 2)) {
                                  KOTSales kot=gson.fromJson(json,KOTSales.class);
                                  // Waits 1000 ms after the last per-printer launch before the
                                  // full copy starts.
                                  Thread.sleep(1000);
                                  if (Setting.Model.isArabicPrint)
                                      new ArabicKotPrint(context,currentModel.getType(),true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, kot);
                                  else
                                      new KOTPrint(context,currentModel.getType(),true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, kot);
                              }
                          }
                    }
                    }
                    else if((currentModel.getType().equals(3) || currentModel.getType().equals(5))) {

                        //Invoice print (types 3 and 5)
                        salesMaster = gson.fromJson(json, SalesMaster.class);
                        // Copy count starts at 1 and is replaced by noInvoiceBill when set; a
                        // non-numeric value makes Integer.valueOf throw, the loop-level catch logs
                        // it and this job prints nothing. A value of 0 skips the copy loop but not
                        // the steps after it.
                        int copies=1;
                        if(Setting.Model.noInvoiceBill!=null && !Setting.Model.noInvoiceBill.isEmpty())
                            copies=Integer.valueOf(Setting.Model.noInvoiceBill);

                        // For type 5, isTwoDuplicateCopy forces exactly 2, even when noInvoiceBill
                        // asks for more: a setting of "3" still gives 2.
                        if(currentModel.getType().equals(5)) {
                            if(Setting.Model.isTwoDuplicateCopy)  copies=2;
                        }
                        // For type 3, isRoomPrint with any one of the three invoice FC flags
                        // forces 2; the bill's room type is not checked here.
                        if(currentModel.getType().equals(3)) {
                            if(Setting.Model.isRoomPrint &&
                                    (Setting.Model.isInvoiceDeliveryFC || Setting.Model.isInvoiceDineInFC
                                            || Setting.Model.isInvoiceTakeAwayFC)) {
                                copies=2;
                            }
                            }

                        // Each copy goes through the old printer classes when oldPrintFormat is
                        // set, otherwise through InvoicePrintActivity with a 600 ms gap.
                        for(int k=0;k<copies;k++) {

                            //If old printing
                            if (Setting.Model.oldPrintFormat) {
                                if (Setting.Model.isArabicPrint)
                                    new ArabicInvoicePrint(context, currentModel.getType(), true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, salesMaster);
                                else {
                                    new InvoicePrint(context, currentModel.getType(), true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, salesMaster);
                                    // Only the non-Arabic old-format path pauses, so Arabic copies
                                    // are launched back to back.
                                    Thread.sleep(400);
                                }
                            } else {
                                //If Android Printing
                                new InvoicePrintActivity(context, currentModel.getType(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, salesMaster);
                                Thread.sleep(600);
                            }
                        }
                            // isInvoiceFCKOT adds one more print after the counted copies, through
                            // the same format choice.
                            if (Setting.Model.isInvoiceFCKOT)
                            {
                                if (Setting.Model.oldPrintFormat) {
                                    if (Setting.Model.isArabicPrint)
                                        new ArabicInvoicePrint(context, currentModel.getType(), true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, salesMaster);
                                    else {
                                        new InvoicePrint(context, currentModel.getType(), true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, salesMaster);
                                        Thread.sleep(400);
                                    }
                                } else {
                                    //If Android Printing
                                    new InvoicePrintActivity(context, currentModel.getType(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, salesMaster);
                                    Thread.sleep(600);
                                }
                            }

                        // For a bill that used a credit note (any non-zero total), its credit note
                        // record is filled from the bill before printing: the amount is stored
                        // positive, so -25.0 becomes 25.0, and the reference number, invoice
                        // number and expiry are copied across.
                        if (salesMaster.getTotCreditNote() != 0.0) {
                            salesMaster.getCreditNoteMaster().setAmount(Math.abs(salesMaster.getTotCreditNote()));
                            salesMaster.getCreditNoteMaster().setCreditNoteNo(salesMaster.getCreditNoteRefNo());
                            salesMaster.getCreditNoteMaster().setInvNo(salesMaster.getInvNo());
                            salesMaster.getCreditNoteMaster().setCreditNoteExpiry(salesMaster.getCreditNoteExpiry());
                            Thread.sleep(400);
                            // Printed on this thread by a direct call, after every invoice copy
                            // has been launched.
                            new CreditNotePrint(context).doInBackground(salesMaster);
                        }
                        // The drawer opens only for type 3 bills, not type 5, and only when a
                        // drawer type other than "None" is set.
                        if(!Setting.Model.cashDrawerType.equals("None") &&currentModel.getType().equals(3)) {
                            Thread.sleep(200);
                            new CashDrawer(context).doInBackground("");
                        }


                    }
                    else if(currentModel.getType().equals(7))
                    {
                        //VOIDBILL
                        SalesMaster salesMaster = gson.fromJson(json, SalesMaster.class);
                            // Void bill: nothing prints unless the bill has at least one line.
                            // Paths that need every line parse json again, as the grouping
                            // rewrites salesMaster's lines.
                            if(salesMaster.getSalesDetails()!=null && salesMaster.getSalesDetails().size()>0)
                            {
                                // Multi-KOT mode: per-printer item cancel slips with an optional
                                // full copy, then an optional cancel bill, each under its own
                                // flag; isCancelBill is checked even when isItemCancelBill is off.
                                if(Setting.Model.isMultiKot) {
                                    if(Setting.Model.isItemCancelBill) {
                                        // Same printer-name bucketing as the kitchen-ticket
                                        // branch.
                                        Map<String, List<SalesDetail>> printerNameWithListMap = new HashMap<>();
                                        for (int k = 0; k < salesMaster.getSalesDetails().size(); k++) {
                                            SalesDetail details = salesMaster.getSalesDetails().get(k);
                                            if (printerNameWithListMap.containsKey(details.getPrinterName())) {
                                                printerNameWithListMap.get(details.getPrinterName()).add(details);
                                            } else {
                                                List<SalesDetail> detailsList = new ArrayList<>();
                                                detailsList.add(details);
                                                printerNameWithListMap.put(details.getPrinterName(), detailsList);
                                            }
                                        }

                                        for (Map.Entry<String, List<SalesDetail>> entry : printerNameWithListMap.entrySet()) {
                                            salesMaster.getSalesDetails().clear();
                                            List<SalesDetail> value = entry.getValue();
                                            salesMaster.getSalesDetails().addAll(value);

                                            // VoidBill.doInBackground is called directly on this
                                            // thread, so it has returned before the next bucket
                                            // rewrites salesMaster's lines; a 1000 ms gap follows
                                            // each slip.
                                            new VoidBill(context,currentModel.getType(),true,false,null).doInBackground(salesMaster);
                                            Thread.sleep(1000);
                                        }

                                        if (Setting.Model.isFullCopy) {
                                            // The full copy is parsed fresh so it holds every
                                            // line, and its fourth argument is true.
                                            SalesMaster salesMasterQueuePrint = gson.fromJson(json, SalesMaster.class);
                                            Thread.sleep(1000);
                                            new VoidBill(context,currentModel.getType(),true,true,null).doInBackground(salesMasterQueuePrint);
                                        }
                                    }
                                    if(Setting.Model.isCancelBill) {
                                        // Parsed fresh as well, so the cancel bill lists every
                                        // line; this is the one void print in multi-KOT mode
                                        // launched on the thread pool.
                                        SalesMaster salesMasterPrint = gson.fromJson(json, SalesMaster.class);
                                        new VoidBill(context,currentModel.getType(),false,false,null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, salesMasterPrint);
                                        Thread.sleep(200);
                                    }

                                    }
                                else {
                                   // The cancel-bill copy is chained in the completion callback,
                                   // so it starts only after the first void print reports back,
                                   // plus 500 ms. It prints with this job's own type, as the run
                                   // may have moved on (or ended) by then.
                                   final Integer voidType = currentModel.getType();
                                   new VoidBill(context,voidType,true,false,new OnCompleteCallBack() {
                                        @Override
                                        public void callBack(Object result) {
                                            try {
                                                Thread.sleep(500);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            if(Setting.Model.isCancelBill){
                                                // Builds its own bill from json, which with gson is
                                                // captured by the anonymous callback as an
                                                // effectively final local.
                                                SalesMaster salesMaster = gson.fromJson(json, SalesMaster.class);
                                                new VoidBill(context,voidType,false,false,null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, salesMaster);                                        }
                                        }
                                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, salesMaster);
                                // Pause after launching the first void print, before the loop
                                // moves on; it does not wait for the callback.
                                Thread.sleep(500);
                                }
                            }

                    }


                    else if(currentModel.getType().equals(6))
                    {
                        //XREPORT
                        XReport xreport = gson.fromJson(json, XReport.class);
                        // Type 6 report prints with no extra flag; only the Arabic choice applies.
                        if (Setting.Model.isArabicPrint)
                            new ArabicXReportPrint(context,currentModel.getType()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, xreport);
                        else
                            new XReportPrint(context,currentModel.getType()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, xreport);
                    }

                    else if(currentModel.getType().equals(9)) {
                        //Counter close report
                        if (Setting.Model.isCounterClosePrint) {
                            // Counter close uses the same report printers with type 9, and only
                            // when isCounterClosePrint is set; otherwise the fetched body is left
                            // unparsed.
                            XReport xreport = gson.fromJson(json, XReport.class);
                            if (Setting.Model.isArabicPrint)
                                new ArabicXReportPrint(context, currentModel.getType()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, xreport);
                            else
                                new XReportPrint(context, currentModel.getType()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, xreport);
                        }
                    }

                   else  if(currentModel.getType().equals(10))
                    {
                        //Customer Settle
                        CustomerSettlementModel customerSettlementModel = gson.fromJson(json, CustomerSettlementModel.class);
                        // Settlement slip is printed by a direct call on this thread.
                        new CustomerSettlementPrint(context,currentModel.getType()).doInBackground(customerSettlementModel);
                    }

                    else  if(currentModel.getType().equals(12))
                    {
                        //Cash out cash  in
                        CashInOrOutModel cashInOrOutModel = gson.fromJson(json, CashInOrOutModel.class);
                        // Cash in/out slip is printed by a direct call on this thread.
                        new CashInCashOutPrint(context,currentModel.getType()).doInBackground(cashInOrOutModel);
                    }

                    else  if(currentModel.getType().equals(13))
                    {
                        //Credit note
                        SalesMaster salesMaster = gson.fromJson(json, SalesMaster.class);
                        // A standalone credit note prints the bill as parsed; its credit note
                        // record is not filled from bill fields as in the invoice branch.
                        new CreditNotePrint(context).doInBackground(salesMaster);
                    }
                    else  if(currentModel.getType().equals(15))
                    {
                        // Pickup slip: in multi-KOT mode one slip per printer bucket, each through
                        // a direct call with 500 ms between; otherwise one slip with every line.
                        if(Setting.Model.isMultiKot) {
                            SalesMaster salesMaster = gson.fromJson(json, SalesMaster.class);
                            Map<String, List<SalesDetail>> printerNameWithListMap = new HashMap<>();
                            for (int k = 0; k < salesMaster.getSalesDetails().size(); k++) {
                                SalesDetail details = salesMaster.getSalesDetails().get(k);
                                if (printerNameWithListMap.containsKey(details.getPrinterName())) {
                                    printerNameWithListMap.get(details.getPrinterName()).add(details);
                                } else {
                                    List<SalesDetail> detailsList = new ArrayList<>();
                                    detailsList.add(details);
                                    printerNameWithListMap.put(details.getPrinterName(), detailsList);
                                }
                            }

                            for (Map.Entry<String, List<SalesDetail>> entry : printerNameWithListMap.entrySet()) {
                                salesMaster.getSalesDetails().clear();
                                List<SalesDetail> value = entry.getValue();
                                salesMaster.getSalesDetails().addAll(value);
                            new PickUpPrint(context).doInBackground(salesMaster);
                            Thread.sleep(500);
                            }
                        }
                        else{
                            SalesMaster salesMaster = gson.fromJson(json, SalesMaster.class);
                            new PickUpPrint(context).doInBackground(salesMaster);
                        }

                    }

                    else  if(currentModel.getType().equals(16))
                    {
                        SalesMaster salesMaster = gson.fromJson(json, SalesMaster.class);
                        // Pickup message is printed by a direct call on this thread.
                        new PickUpMessagePrint(context).doInBackground(salesMaster);
                    }

                    else  if(currentModel.getType().equals(20))
                    {
                        // The body must be a JSON string value, which Gson unwraps to its text;
                        // any other JSON shape throws JsonSyntaxException, logged by the catch
                        // below.
                        String customJson = gson.fromJson(json, String.class);
                        new CustomReportPrint(context).doInBackground(customJson);
                    }

                    else if(currentModel.getType().equals(8)) {
                        // Type 8 only opens the drawer, under the same "None" test as invoices.
                        if (!Setting.Model.cashDrawerType.equals("None"))
                            new CashDrawer(context).doInBackground("");
                    }
                    else if(currentModel.getType().equals(51)) {
                       // Clears cookies and cache; the app keeps running and later jobs still run.
                       clearCache();
                    }
                    else if(currentModel.getType().equals(52)) {
                        clearCache();
                        // After the wipe, finishAffinity closes mActivity and the activities below
                        // it in its task that share its affinity; jobs after this one in the list
                        // are still handled.
                        mActivity.finishAffinity();
                    }


                } catch (Exception ex) {
                    // Any failure while parsing or dispatching a job, including an exception
                    // thrown by a directly called printer, stops the rest of that job only; the
                    // loop continues.
                    Log.e("Err", ex.toString());

                }
                try {
                    // 100 ms pause after every job, even a failed one or a type with no branch,
                    // which otherwise does nothing.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        // Always empty; onPostExecute ignores its result.
        return "";
        }

    /**
     * Removes all WebView cookies, then the app's cache directory including the directory itself.
     */
    private void clearCache() {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        try {
            // A failure while deleting is printed and ignored; the cookies are already gone by
            // then.
            deleteDir(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first delete: children go before their directory, so cache/a.txt and cache/img/b.png
     * are removed as a.txt, b.png, img, then cache. The first child that can't be deleted stops
     * the walk and returns false, leaving its parent in place; null or a path that is neither file
     * nor directory also returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
           return dir.delete();

        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    }

package com.dortaro.app_print.arabicPrint;

import android.content.Context;

import com.dortaro.app_print.XReportPrint;
import com.dortaro.app_settings.Setting;
import com.dortaro.utils.LanguagePreference;
import com.dortaro.utils.POSUtils;
import com.dortaro.utils.TextPrint;

import java.io.ByteArrayOutputStream;

/**
 * XReportPrint's X or closing report, with the captions that LanguagePreference pairs printed in
 * English and Arabic. Such a row is drawn as one bitmap line, as ArabicInvoicePrint draws its
 * payment rows; every other row prints as XReportPrint prints it.
 */
public class ArabicXReportPrint extends XReportPrint {

    /** Each row: the caption XReportPrint begins the row with, then the English and Arabic caption. */
    private final String[][] captions;

    public ArabicXReportPrint(Context context, Integer _type) {
        super(context, _type);
        // "Total Tips" comes before "Total ", as the first match wins.
        captions = new String[][]{
                {"Cashier", LanguagePreference.getCashier(context), LanguagePreference.getCashierAr(context)},
                {"Total Tips", LanguagePreference.getTips(context), LanguagePreference.getTipsAr(context)},
                {"Total ", LanguagePreference.getTotal(context), LanguagePreference.getTotalAr(context)},
                {"Discount(-) ", LanguagePreference.getDiscount(context), LanguagePreference.getDiscountAr(context)},
                {"Cash ", LanguagePreference.getCash(context), LanguagePreference.getCashAr(context)},
                {"DEBIT CARD", LanguagePreference.getDebitCard(context), LanguagePreference.getDebitCardAr(context)},
                {"CREDIT CARD", LanguagePreference.getCreditCard(context), LanguagePreference.getCreditCardAr(context)},
                {"Pay Later ", LanguagePreference.getPayLater(context), LanguagePreference.getPayLaterAr(context)},
                {"Online Payment ", LanguagePreference.getOnlinePayment(context), LanguagePreference.getOnlinePaymentAr(context)},
                {"Gift Voucher ", LanguagePreference.getGiftVoucher(context), LanguagePreference.getGiftVoucherAr(context)},
                {"Forign Currency", LanguagePreference.getForeignCurrency(context), LanguagePreference.getForeignCurrencyAr(context)},
                {Setting.Model.taxTitle, LanguagePreference.getVat(context), LanguagePreference.getVatAr(context)},
        };
    }

    @Override
    protected TextPrint textPrint() {
        return new TextPrint() {
            @Override
            public ByteArrayOutputStream MuliColunm2Row1(String itemName, String alignQty, ByteArrayOutputStream writer, char alignment) {
                for (String[] caption : captions) {
                    if (!caption[0].isEmpty() && itemName.startsWith(caption[0])) {
                        // The rest of the row (": name", "-VISA") follows the two captions.
                        String text = caption[1] + "/" + caption[2] + itemName.substring(caption[0].trim().length());
                        byte[] line = ArabicXReportPrint.this.appendLine(String.format("%s\u202A%s", POSUtils.padString(text, 35), POSUtils.prePadString(alignQty, 9)), "LEFT_ALIGN", "FONT_NORMAL");
                        writer.write(line, 0, line.length);
                        return writer;
                    }
                }
                return super.MuliColunm2Row1(itemName, alignQty, writer, alignment);
            }
        };
    }
}

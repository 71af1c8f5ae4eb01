/*
 * Builds receipt and kitchen-ticket output as raw printer bytes, appended to a
 * ByteArrayOutputStream that each writer-based method is given and returns, so calls can be
 * chained on one stream. A row method writes alignment and style bytes taken from fresh Formatter
 * objects, then text padded by LengthCalc to character widths. Those widths come from the shared
 * Setting.Model.printerPaperSize ("2Inch" or "3Inch") and, for kitchen rows,
 * Setting.Model.isKotLargeFont, and a newline ends the row. Each writer-based method catches its
 * own exceptions: some only log, and others also print the exception text as a line. A separate
 * path, appendLine and appendBitmap, draws text into a 576-dot-wide Android bitmap and turns it
 * into bytes through POSUtils.decodeGraphics, and arabicAlign mixes that image with raw bytes.
 */
package com.dortaro.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import com.dortaro.app_settings.Setting;

import java.io.ByteArrayOutputStream;

/**
 * Instances hold no fields, and every layout decision reads Setting.Model on each call, so a
 * change of paper size or KOT font setting applies from the next row written.
 */
public class TextPrint {

    /**
     * String tokens that appendLine compares with equals to pick the x position, Paint alignment
     * and text size; any other align string falls back to an x of 2.
     */
    private static String LEFT_ALIGN = "LEFT_ALIGN";
    private static String CENTER_ALIGN = "CENTER_ALIGN";
    private static String RIGHT_ALIGN = "RIGHT_ALIGN";
    /**
     * FONT_NORMAL and unknown sizes keep text size 22, FONT_LARGE and FONT_MEDIUM raise it to 23,
     * and only FONT_LARGE and FONT_BOLD keep the bold typeface given to non-ASCII text.
     */
    private static String FONT_NORMAL = "FONT_NORMAL";
    private static String FONT_BOLD = "FONT_BOLD";
    private static String FONT_LARGE = "FONT_LARGE";
    private static String FONT_MEDIUM = "FONT_MEDIUM";

	/**
	 * Writes centre alignment and bold, adds large() only when keybox is true, then the whole
	 * string and a newline; nothing is padded or cut, so line length is left to the printer.
	 */
	public ByteArrayOutputStream largeHeaderCenter(String str,
											   ByteArrayOutputStream writer,Boolean keybox) {
		//Centre Align
		try {
			Formatter center = new Formatter();
			writer.write(center.centerAlign());
			Formatter bold = new Formatter();
			writer.write(bold.bold().get());
			if (keybox){
				Formatter title = new Formatter();
				writer.write(title.large().get());
			}
			// Writes the full byte array in the platform default charset, not a character count,
			// so multi-byte text is sent whole.
			writer.write(str.getBytes(), 0, str.getBytes().length); // write content
			String bline = "\n";
			writer.write(bline.getBytes());
		} catch (Exception e) {

		}
		return writer;
	}

	/**
	 * Right-aligned line whose style bytes are get() on a fresh Formatter with no bold() call, the
	 * same plain style other methods write for non-bold rows.
	 */
	public ByteArrayOutputStream rightAlighnText(String str,
											 ByteArrayOutputStream writer) {
		//Right Align
		try {
			Formatter center = new Formatter();
			writer.write(center.rightAlign());
			Formatter bold = new Formatter();
			writer.write(bold.get());
			writer.write(str.getBytes(), 0, str.getBytes().length); // write content
			String bline = "\n";
			writer.write(bline.getBytes());
		} catch (Exception e) {

		}
		return writer;
	}


	/**
	 * Centre-aligned line whose size comes from the first true flag in the order keybox, keyHead,
	 * keynormal, keySmall: large(), height() plus width(), plain get(), or small(). With all four
	 * false, no size bytes are written and the text keeps whatever size earlier bytes set; no bold
	 * bytes are written at all.
	 */
	public ByteArrayOutputStream large(String str,
												   ByteArrayOutputStream writer,Boolean keybox,Boolean keyHead,Boolean keynormal,Boolean keySmall) {
		//Centre Align
		try {
			Formatter center = new Formatter();
			writer.write(center.centerAlign());
			if (keybox){
				Formatter title = new Formatter();
				writer.write(title.large().get());
			}else if (keyHead){
				Formatter title = new Formatter();
				writer.write(title.height().get());
				Formatter title1 = new Formatter();
				writer.write(title1.width().get());
			}
			else if (keynormal){
				Formatter title = new Formatter();
				writer.write( title.get());
			}
			else if (keySmall){
				Formatter title = new Formatter();
				writer.write(title.small().get());
			}
			writer.write(str.getBytes(), 0, str.getBytes().length); // write content
			String bline = "\n";
			writer.write(bline.getBytes());
		} catch (Exception e) {

		}
		return writer;
	}


	/**
	 * Follows the same flag order as large, but each chosen branch writes bold() before its size
	 * bytes; with all flags false neither bold nor size is written, only centre alignment.
	 */
	public ByteArrayOutputStream largeBold(String str,
									   ByteArrayOutputStream writer,Boolean keybox,Boolean keyHead,Boolean keynormal,Boolean keySmall) {
		//Centre Align
		try {
			Formatter center = new Formatter();
			writer.write(center.centerAlign());
			if (keybox){
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
				Formatter title = new Formatter();
				writer.write(title.large().get());
			}else if (keyHead){
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
				Formatter title = new Formatter();
				writer.write(title.height().get());
				Formatter title1 = new Formatter();
				writer.write(title1.width().get());
			}
			else if (keynormal){
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
				Formatter title = new Formatter();
				writer.write( title.get());
			}
			else if (keySmall){
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
				Formatter title = new Formatter();
				writer.write(title.small().get());
			}
			writer.write(str.getBytes(), 0, str.getBytes().length); // write content
			String bline = "\n";
			writer.write(bline.getBytes());
		} catch (Exception e) {

		}
		return writer;
	}

	/**
	 * Always centre and bold; small() is added only when keySmall is true, otherwise the text
	 * keeps the size set by earlier bytes.
	 */
	public ByteArrayOutputStream small(String str,
											   ByteArrayOutputStream writer,Boolean keySmall) {
		//Centre Align
		try {
			Formatter center = new Formatter();
			writer.write(center.centerAlign());
			Formatter bold = new Formatter();
			writer.write(bold.bold().get());
			if (keySmall){
				Formatter title = new Formatter();
				writer.write(title.small().get());
			}
			writer.write(str.getBytes(), 0, str.getBytes().length); // write content
			String bline = "\n";
			writer.write(bline.getBytes());
		} catch (Exception e) {

		}
		return writer;
	}


	/**
	 * Centre and bold, plus height() and width() when keybox is set, except on "2Inch" paper,
	 * where both size writes are skipped and the header prints bold at its current size.
	 */
	public ByteArrayOutputStream HeaderCenter(String str,
											   ByteArrayOutputStream writer,Boolean keybox) {
		//Centre Align
		try {
			Formatter center = new Formatter();
			writer.write(center.centerAlign());
			Formatter bold = new Formatter();
			writer.write(bold.bold().get());
			if (keybox){
				Formatter title = new Formatter();
				// Each size write tests the paper size on its own; on "2Inch" the Formatters are
				// still created but their bytes never reach the writer.
				if (!Setting.Model.printerPaperSize.equals("2Inch")) {
					writer.write(title.height().get());
				}
				Formatter title1 = new Formatter();
				if (!Setting.Model.printerPaperSize.equals("2Inch")) {
					writer.write(title1.width().get());
				}
			}
			writer.write(str.getBytes(), 0, str.getBytes().length); // write content
			String bline = "\n";
			writer.write(bline.getBytes());
		} catch (Exception e) {

		}
		return writer;
	}


	/**
	 * Writes centre alignment and plain style, then the Formatter.bitImage() bytes, then array
	 * exactly as given, so array must already be in the form those leading bytes expect; its
	 * length is not checked here.
	 */
	public  ByteArrayOutputStream centerLogo(byte[] array, ByteArrayOutputStream writer) {
		try{
			Formatter center = new Formatter();
			writer.write(center.centerAlign());
			Formatter title = new Formatter();
			writer.write(title.get());

			writer.write(Formatter.bitImage());
			writer.write(array);
			String bline = "\n";
			writer.write(bline.getBytes());
		} catch (Exception e) {

		}
		return writer;
	}


	/**
	 * Centred plain-style line written in full with no width limit, unlike the padded column rows
	 * further down.
	 */
	public ByteArrayOutputStream CenterText(String str, ByteArrayOutputStream writer) {
		try {
			Formatter center = new Formatter();
			writer.write(center.centerAlign());

			Formatter title = new Formatter();
			writer.write(title.get());

			writer.write(str.getBytes(), 0, str.getBytes().length); // write content
			String bline = "\n";
			writer.write(bline.getBytes());
		} catch (Exception e) {

		}
		return writer;
	}

	/**
	 * Prints a rule in bold with width() applied. On "2Inch", centre alignment is skipped and '-'
	 * or '_' rules shrink to 16 characters; elsewhere they are 24. For example, '-' on "3Inch"
	 * writes centre, bold and width bytes, then 24 hyphens and a newline.
	 */
	public ByteArrayOutputStream VerticleLine( ByteArrayOutputStream w,char ruleChar)
	{
		try {
			// Only sizes other than "2Inch" get centre alignment; on "2Inch" the rule keeps
			// whatever alignment earlier bytes set.
			if (!Setting.Model.printerPaperSize.equals("2Inch")) {
				Formatter center = new Formatter();
				w.write(center.centerAlign());
			}
			Formatter bold = new Formatter();
			w.write(bold.bold().get());

			Formatter width = new Formatter();
			w.write(width.width().get());

			// The 24-underscore default is kept for '_' on any size other than "2Inch" and for
			// every ruleChar other than '-' and '_'.
			String message = "________________________";

			if(ruleChar == '-')
			{
				if (Setting.Model.printerPaperSize.equals("2Inch")) {
					message = "----------------";
				}else{
					message = "------------------------";
				}

			}
			else if (ruleChar == '_') {
				if (Setting.Model.printerPaperSize.equals("2Inch")) {
					message = "________________";
				}

			}


			w.write(message.getBytes(), 0, message.getBytes().length); // write content

			// Only '-' and '_' end the rule with a newline. Any other ruleChar prints the default
			// 24 underscores with no line break, so the next output continues on the same line.
			if(ruleChar == '-') {
				String bline = "\n";
				w.write(bline.getBytes()); // blank line
			}else if(ruleChar=='_')
			{
				String bline = "\n";
				w.write(bline.getBytes()); // blank line
			}

		} catch (Exception e) {

		}
		return w;

	}



	//for display 4 column in pos for all taxes
	public ByteArrayOutputStream MuliTaxColunm4Row1(String Taxone,
													String Taxtwo, String Taxthree,String Taxfour,
													ByteArrayOutputStream writer,Boolean Bold) {
		// Four-column tax row: columns 1 and 2 left-aligned, column 3 centred, column 4
		// right-aligned. For example, on "3Inch" Taxfour "5.00" becomes seven spaces then "5.00"
		// to fill its 11 characters.
		try {
			int column1width = 0;
			int column2width = 0;
			int column3width = 0;
			int column4width = 0;
			// Widths are in characters per paper size and add up to 32 on "2Inch" and 48 on
			// "3Inch". Any other printerPaperSize leaves them at 0, LengthCalc then throws, and
			// the catch below handles the row.
			if (Setting.Model.printerPaperSize.equals("2Inch")) {
				column1width = 12;
				column2width = 4;
				column3width = 9;
				column4width = 7;
			}else if(Setting.Model.printerPaperSize.equals("3Inch")){
				column1width = 19;
				column2width = 7;
				column3width = 11;
				column4width = 11;
			}
			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());
			if(Bold) {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
			} else {
				Formatter bold = new Formatter();
				writer.write(bold.get());
			}
			String column1 = LengthCalc(Taxone, column1width, 'l');
			String column2 = LengthCalc(Taxtwo, column2width, 'l');
			String column3 = LengthCalc(Taxthree, column3width, 'c');
			String column4 = LengthCalc(Taxfour, column4width, 'r');

			// Writing exactly columnNwidth bytes is what trims long text, since LengthCalc pads
			// 'l' and 'c' fields without cutting them; a 15-character Taxone on "2Inch" prints as
			// its first 12 characters when the text is single-byte.
			writer.write(column1.getBytes(), 0, column1width); // column 1
			writer.write(column2.getBytes(), 0, column2width); // column 2
			writer.write(column3.getBytes(), 0, column3width); // column 3
			writer.write(column4.getBytes(), 0, column4width); // column 4
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
			try {
				writer.write(e.toString().getBytes(), 0, e.toString().length()); // write content
				String bline = "\n";
				writer.write(bline.getBytes());
			}catch (Exception e1){}
		}
		return writer;

	}

	//for display 4 column in pos
	public ByteArrayOutputStream MuliColunm4Row1(String itemTax,
										   String itemValue, String itemAmount,String itemTotal,
										   ByteArrayOutputStream writer,Boolean Bold) {
		// Four columns summing to 32 characters on "2Inch" (4+14+6+8) and 48 on "3Inch"
		// (5+29+6+8); the last two are right-aligned so amounts line up at the right edge.
		try {
			int column1width = 0;
			int column2width = 0;
			int column3width = 0;
			int column4width = 0;
			if (Setting.Model.printerPaperSize.equals("2Inch")) {
				column1width = 4;
				column2width = 14;
				column3width = 6;
				column4width = 8;
			}else if(Setting.Model.printerPaperSize.equals("3Inch")){
				column1width = 5;
				column2width = 29;
				column3width = 6;
				column4width = 8;
			}
			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());
			if(Bold) {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
			} else {
				Formatter bold = new Formatter();
				writer.write(bold.get());
			}
			// For example, itemTotal "120.00" in width 8 comes back from LengthCalc as two spaces
			// then "120.00".
			String column1 = LengthCalc(itemTax, column1width, 'l');
			String column2 = LengthCalc(itemValue, column2width, 'l');
			String column3 = LengthCalc(itemAmount, column3width, 'r');
			String column4 = LengthCalc(itemTotal, column4width, 'r');

			writer.write(column1.getBytes(), 0, column1width); // column 1
			writer.write(column2.getBytes(), 0, column2width); // column 2
			writer.write(column3.getBytes(), 0, column3width); // column 3
			writer.write(column4.getBytes(), 0, column4width); // column 4
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
			try {
				writer.write(e.toString().getBytes(), 0, e.toString().length()); // write content
				String bline = "\n";
				writer.write(bline.getBytes());
			}catch (Exception e1){}
		}
		return writer;

	}


	//for display 2 column in pos for all kot sections
	public ByteArrayOutputStream KotOtherSectionRow(String itemOne,
										   String itemSectionOne,
										   ByteArrayOutputStream writer,Boolean Bold) {
		// Two-column KOT section row. "2Inch" uses fixed widths 6+26=32. On "3Inch", column 1 is 4
		// and column 2 grows in steps of 20: a 45-character section gets 60, and text over 80
		// characters is cut at 80 when written.
		try {
			int column1width = 0;
			int column2width = 0;
			if (Setting.Model.printerPaperSize.equals("2Inch")) {
				column1width = 6;
				column2width = 26;
			}else if(Setting.Model.printerPaperSize.equals("3Inch")){
				column1width = 4;
				if ( itemSectionOne.length() > 60){
					column2width =80;
				}else if ( itemSectionOne.length() > 40){
					column2width =60;
				}
				else if ( itemSectionOne.length() > 20){
					column2width =40;
				}else
					column2width = 20;
			}
			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());

			// With isKotLargeFont both branches write height() and width(), and Bold only adds
			// bold() in front; without it, Bold chooses between bold() and plain get().
			if(Setting.Model.isKotLargeFont) {
				if (Bold) {
					Formatter bold = new Formatter();
					writer.write(bold.bold().get());
					Formatter large = new Formatter();
					writer.write(large.height().get());
					Formatter width = new Formatter();
					writer.write(width.width().get());
				} else {
					Formatter large = new Formatter();
					writer.write(large.height().get());
					Formatter width = new Formatter();
					writer.write(width.width().get());

				}
			}else{
				if (Bold) {
					Formatter bold = new Formatter();
					writer.write(bold.bold().get());
				} else {
					Formatter bold = new Formatter();
					writer.write(bold.get());
				}
			}

			String column1 = LengthCalc(itemOne, column1width, 'l');
			String column2 = LengthCalc(itemSectionOne, column2width, 'l');


			writer.write(column1.getBytes(), 0, column1width); // column 1
			writer.write(column2.getBytes(), 0, column2width); // column 2
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
			try {
				writer.write(e.toString().getBytes(), 0, e.toString().length()); // write content
				String bline = "\n";
				writer.write(bline.getBytes());
			}catch (Exception e1){}
		}
		return writer;

	}

	//for display 3 column in pos for kot summary
	public ByteArrayOutputStream MuliColunm3Row1KOTnormal(String itemName,
													String itemmodifier1, String itemqty,
													ByteArrayOutputStream writer,Boolean Bold) {
		// Three-column KOT row that ignores isKotLargeFont: 6+21+5=32 on "2Inch" and 6+37+5=48 on
		// "3Inch", with the quantity centred, so "2" in width 5 becomes two spaces, "2" and two
		// spaces.
		try {
			int column1width = 0;
			int column2width = 0;
			int column3width = 0;
			if (Setting.Model.printerPaperSize.equals("2Inch")) {
				column1width = 6;
				column2width = 21;
				column3width = 5;
			}else if(Setting.Model.printerPaperSize.equals("3Inch")){
				column1width = 6;
				column2width = 37;
				column3width = 5;
			}
			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());
			if(Bold) {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
			} else {
				Formatter bold = new Formatter();
				writer.write(bold.get());
			}
			String column1 = LengthCalc(itemName, column1width, 'l');
			String column2 = LengthCalc(itemmodifier1, column2width, 'l');
			String column3 = LengthCalc(itemqty, column3width, 'c');

			writer.write(column1.getBytes(), 0, column1width); // column 1
			writer.write(column2.getBytes(), 0, column2width); // column 2
			writer.write(column3.getBytes(), 0, column3width); // column 3
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
			try {
				writer.write(e.toString().getBytes(), 0, e.toString().length()); // write content
				String bline = "\n";
				writer.write(bline.getBytes());
			}catch (Exception e1){}
		}
		return writer;

	}

	//for display 3 column in pos for kot summary
	public ByteArrayOutputStream MuliColunm3Row1KOT(String itemName,
												String itemmodifier1, String itemqty,
												ByteArrayOutputStream writer,Boolean Bold) {
		// Style comes from isKotLargeFont, which writes bold, height and width when set and plain
		// get() otherwise. Widths are 5+21+6 on "2Inch" and 5+37+6 on "3Inch", with all three
		// columns left-aligned, so the quantity starts directly after the name column.
		try {
			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());

			int column1width = 0;
			int column2width = 0;
			int column3width = 0;
			if (Setting.Model.printerPaperSize.equals("2Inch")) {
				column1width = 5;
				column2width = 21;
				column3width = 6;
			}else if(Setting.Model.printerPaperSize.equals("3Inch")){
				column1width = 5;
				column2width = 37;
				column3width = 6;
			}
			// this line for Left align

			Formatter Leftalign1 = new Formatter();
			writer.write(Leftalign1.leftAlign());

			if(Setting.Model.isKotLargeFont) {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
				Formatter large = new Formatter();
				writer.write(large.height().get());
				Formatter width = new Formatter();
				writer.write(width.width().get());
			}else{
				Formatter bold = new Formatter();
				writer.write(bold.get());
			}
			String column1 = LengthCalc(itemName, column1width, 'l');
			String column2 = LengthCalc(itemmodifier1, column2width, 'l');
			String column3 = LengthCalc(itemqty, column3width, 'l');

			writer.write(column1.getBytes(), 0, column1width); // column 1
			writer.write(column2.getBytes(), 0, column2width); // column 2
			writer.write(column3.getBytes(), 0, column3width); // column 3
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
			try {
				writer.write(e.toString().getBytes(), 0, e.toString().length()); // write content
				String bline = "\n";
				writer.write(bline.getBytes());
			}catch (Exception e1){}
		}
		return writer;

	}

	//for display 3 column in pos for kot summary
	public ByteArrayOutputStream MuliColunm3Row1C(String itemName,
										   String itemmodifier1, String itemDeliveredQty,
										   ByteArrayOutputStream writer,Boolean Bold) {
		// Widths are 13+9+10=32 on "2Inch" and 20+13+15=48 on "3Inch". When Bold is false no style
		// bytes are written, so the row keeps whatever style earlier bytes left. Failures are only
		// logged, leaving any partial row in the writer.
		try {
			int column1width = 0;
			int column2width = 0;
			int column3width = 0;
			if (Setting.Model.printerPaperSize.equals("2Inch")) {
				column1width = 13;
				column2width = 9;
				column3width = 10;
			}else if(Setting.Model.printerPaperSize.equals("3Inch")){
				column1width = 20;
				column2width = 13;
				column3width = 15;
			}
			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());
			if(Bold) {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
			}
			String column1 = LengthCalc(itemName, column1width, 'l');
			String column2 = LengthCalc(itemmodifier1, column2width, 'l');
			String column3 = LengthCalc(itemDeliveredQty, column3width, 'c');

			writer.write(column1.getBytes(), 0, column1width); // column 1
			writer.write(encode(column2), 0, column2width); // column 2
			writer.write(column3.getBytes(), 0, column3width); // column 3
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
		}
		return writer;

	}

	//for display 1 column in pos for customer details
	public ByteArrayOutputStream singleColumn1RowCustomerDetails(String itemOne,
												   ByteArrayOutputStream writer,Boolean Bold) {
		// Width is set only for "3Inch": 48, or 96 when the text is longer than 48, so a
		// 60-character address is padded to 96. On any other size the width stays 0 and LengthCalc
		// throws after the alignment and style bytes; the catch only logs, so no text follows
		// them.
		try {
			int column1width = 0;
			if(Setting.Model.printerPaperSize.equals("3Inch")){
				if ( itemOne.length() > 48){
					column1width =96;
				}else
					column1width = 48;
			}


			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());

			// Both branches write bold(); Bold only adds height() and width() on top of it.
			if (Bold) {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
				Formatter large = new Formatter();
				writer.write(large.height().get());
				Formatter width = new Formatter();
				writer.write(width.width().get());
			} else {

				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
			}

			String column1 = LengthCalc(itemOne, column1width, 'l');


			writer.write(column1.getBytes(), 0, column1width); // column 1
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
		}
		return writer;

	}

	//for display 1 column in pos for kot customer details
	public ByteArrayOutputStream MuliColunm3Row1KotCustomerDetails(String itemOne,
																	 ByteArrayOutputStream writer,Boolean Bold) {
		// On "3Inch" the width steps by text length: 24, then 48 above 24 characters, then 72
		// above 48. Other sizes leave 0, so the row is only logged. Bold here means height() and
		// width() with no bold().
		try {
			int column1width = 0;
			if(Setting.Model.printerPaperSize.equals("3Inch")){
				if ( itemOne.length() > 48){
					column1width =72;
				}else if ( itemOne.length() > 24){
					column1width =48;
				}
				else
					column1width = 24;
			}



			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());

			if (Bold) {
				Formatter large = new Formatter();
				writer.write(large.height().get());
				Formatter width = new Formatter();
				writer.write(width.width().get());
			} else {

				Formatter bold = new Formatter();
				writer.write(bold.get());
			}

			String column1 = LengthCalc(itemOne, column1width, 'l');


			writer.write(column1.getBytes(), 0, column1width); // column 1
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
		}
		return writer;

	}

	//for display 1 column in pos for delivery details
	public ByteArrayOutputStream Row1DeliveryDetails(String itemOne,
												   ByteArrayOutputStream writer,Boolean Bold) {
		// Uses the same 24/48/72 width steps as the KOT customer row. Bold writes the single
		// LARGE_TEXT() sequence; otherwise plain get() is followed by bold(), so bold() is the
		// last style written.
		try {
			int column1width = 0;
			if(Setting.Model.printerPaperSize.equals("3Inch")){
				if ( itemOne.length() > 48){
					column1width =72;
				}else if ( itemOne.length() > 24){
					column1width =48;
				}
				else
					column1width = 24;
			}

			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());

			if (Bold) {
				Formatter title = new Formatter();
				writer.write(title.LARGE_TEXT());
			} else {

				Formatter bold = new Formatter();
				writer.write(bold.get());
				Formatter large = new Formatter();
				writer.write(large.bold().get());

			}

			String column1 = LengthCalc(itemOne, column1width, 'l');


			writer.write(column1.getBytes(), 0, column1width); // column 1
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
		}
		return writer;

	}


	//for display 2 column in pos for kot summary line
	public ByteArrayOutputStream MuliColunm3Row1KotSummaryLine(String itemName,
												   String itemDeliveredQty,
												   ByteArrayOutputStream writer,Boolean Bold) {
		// Two left-aligned columns. With isKotLargeFont, "3Inch" uses 3+21=24, half the 48 of
		// normal rows; without it, 3+44=47. "2Inch" uses 3+18=21 in both modes. Column 2 goes
		// through encode, which gives the same bytes as getBytes().
		try {
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());
			int column1width = 0;
			int column2width = 0;
			if (Setting.Model.isKotLargeFont){
				if (Setting.Model.printerPaperSize.equals("2Inch")) {
					column1width = 3;
					column2width = 18;
				}else if(Setting.Model.printerPaperSize.equals("3Inch")){
					column1width = 3;
					column2width = 21;
				}
				if (Bold) {
					Formatter bold = new Formatter();
					writer.write(bold.bold().get());
					Formatter large = new Formatter();
					writer.write(large.height().get());
					Formatter width = new Formatter();
					writer.write(width.width().get());
				}else{
					Formatter large = new Formatter();
					writer.write(large.height().get());
					Formatter width = new Formatter();
					writer.write(width.width().get());
				}

			}else{
				if (Setting.Model.printerPaperSize.equals("2Inch")) {
					column1width = 3;
					column2width = 18;
				}else if(Setting.Model.printerPaperSize.equals("3Inch")){
					column1width = 3;
					column2width = 44;
				}
				if (Bold) {
					Formatter bold = new Formatter();
					writer.write(bold.bold().get());
				}else{
					Formatter bold = new Formatter();
					writer.write(bold.get());
				}
			}
			String column1 = LengthCalc(itemName, column1width, 'l');
			String column2 = LengthCalc(itemDeliveredQty, column2width, 'l');

			writer.write(column1.getBytes(), 0, column1width); // column 1
			writer.write(encode(column2), 0, column2width); // column 2
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
		}
		return writer;

	}


	//for display 2 column in pos for kot summary
	public ByteArrayOutputStream MultiColunm2Row1KotSummary(String itemName,
															   String itemDeliveredQty,
															   ByteArrayOutputStream writer,Boolean Bold) {
		// Fixed widths of 6+15=21 on "2Inch" and 7+17=24 on "3Inch" whatever isKotLargeFont says;
		// the only style choice is bold() or plain get().
		try {
			int column1width = 0;
			int column2width = 0;
			if (Setting.Model.printerPaperSize.equals("2Inch")) {
				column1width = 6;
				column2width = 15;
			}else if(Setting.Model.printerPaperSize.equals("3Inch")){
				column1width = 7;
				column2width = 17;
			}
			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());
			if(Bold) {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
			} else {
				Formatter bold = new Formatter();
				writer.write(bold.get());
			}
			String column1 = LengthCalc(itemName, column1width, 'l');
			String column2 = LengthCalc(itemDeliveredQty, column2width, 'l');

			writer.write(column1.getBytes(), 0, column1width); // column 1
			writer.write(encode(column2), 0, column2width); // column 2
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
		}
		return writer;

	}


	//for display 2 column in pos for kot summary
	public ByteArrayOutputStream MuliColunm3Row1KotSummary(String itemName,
														   String itemDeliveredQty,
														   ByteArrayOutputStream writer,Boolean Bold) {
		// With large font the widths match MultiColunm2Row1KotSummary (6+15, 7+17); normal font
		// keeps 6+15 on "2Inch" but widens "3Inch" to 10+37=47. Large font always writes height()
		// and width(), adding bold() first only when Bold is set.
		try {
			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());
			int column1width = 0;
			int column2width = 0;
			if (Setting.Model.isKotLargeFont){
				if (Setting.Model.printerPaperSize.equals("2Inch")) {
					column1width = 6;
					column2width = 15;
				}else if(Setting.Model.printerPaperSize.equals("3Inch")){
					column1width = 7;
					column2width = 17;
				}
				if (Bold) {
					Formatter bold = new Formatter();
					writer.write(bold.bold().get());
					Formatter large = new Formatter();
					writer.write(large.height().get());
					Formatter width = new Formatter();
					writer.write(width.width().get());
				}else{
					Formatter large = new Formatter();
					writer.write(large.height().get());
					Formatter width = new Formatter();
					writer.write(width.width().get());
				}

			}else{
				if (Setting.Model.printerPaperSize.equals("2Inch")) {
					column1width = 6;
					column2width = 15;
				}else if(Setting.Model.printerPaperSize.equals("3Inch")){
					column1width = 10;
					column2width = 37;
				}
				if (Bold) {
					Formatter bold = new Formatter();
					writer.write(bold.bold().get());
				}else{
					Formatter bold = new Formatter();
					writer.write(bold.get());
				}
			}
			String column1 = LengthCalc(itemName, column1width, 'l');
			String column2 = LengthCalc(itemDeliveredQty, column2width, 'l');

			writer.write(column1.getBytes(), 0, column1width); // column 1
			writer.write(encode(column2), 0, column2width); // column 2
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
		}
		return writer;

	}



	//for display 3 column in pos for all
	public ByteArrayOutputStream MuliColunm3Row1Kot(String itemName,
											String itemInvoiceQty, String itemDeliveredQty,
											ByteArrayOutputStream writer,Boolean Bold) {
		// Large font uses 4+10+4=18 on "2Inch" and 4+16+4=24 on "3Inch"; normal font uses
		// 6+21+5=32 and 6+37+5=48. The third column is centred, so "12" in width 4 becomes one
		// space, "12" and one space.
		try {
			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());
			int column1width = 0;
			int column2width = 0;
			int column3width = 0;
			if (Setting.Model.isKotLargeFont){
				if (Setting.Model.printerPaperSize.equals("2Inch")) {
					column1width = 4;
					column2width = 10;
					column3width = 4;
				}else if(Setting.Model.printerPaperSize.equals("3Inch")){
					column1width = 4;
					column2width = 16;
					column3width = 4;
				}
				if (Bold) {
					Formatter bold = new Formatter();
					writer.write(bold.bold().get());
					Formatter large = new Formatter();
					writer.write(large.height().get());
					Formatter width = new Formatter();
					writer.write(width.width().get());
				}else{
					Formatter large = new Formatter();
					writer.write(large.height().get());
					Formatter width = new Formatter();
					writer.write(width.width().get());
				}

			}else{
				if (Setting.Model.printerPaperSize.equals("2Inch")) {
					column1width = 6;
					column2width = 21;
					column3width = 5;
				}else if(Setting.Model.printerPaperSize.equals("3Inch")){
					column1width = 6;
					column2width = 37;
					column3width = 5;
				}
				if (Bold) {
					Formatter bold = new Formatter();
					writer.write(bold.bold().get());
				}else{
					Formatter bold = new Formatter();
					writer.write(bold.get());
				}
			}
			String column1 = LengthCalc(itemName, column1width, 'l');
			String column2 = LengthCalc(itemInvoiceQty, column2width, 'l');
			String column3 = LengthCalc(itemDeliveredQty, column3width, 'c');

			writer.write(column1.getBytes(), 0, column1width); // column 1
			writer.write(encode(column2), 0, column2width); // column 2
			writer.write(column3.getBytes(), 0, column3width); // column 3
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
		}
		return writer;

	}




	//for display printcomp
	public ByteArrayOutputStream MultiCustomPrintRow(String itemName,   ByteArrayOutputStream writer) {
		// One left-aligned plain line padded or cut to the full 32 or 48 characters; any other
		// paper size leaves width 0, and the line is only logged as an error.
		try {
			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());
			Formatter normaltext = new Formatter();
			writer.write(normaltext.get());
			int column1width = 0;
			if (Setting.Model.printerPaperSize.equals("2Inch")) {
				column1width = 32;

			}else if(Setting.Model.printerPaperSize.equals("3Inch")){
				column1width = 48;
			}
			String column1 = LengthCalc(itemName, column1width, 'l');

			writer.write(column1.getBytes(), 0, column1width); // column 1
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
		}
		return writer;

	}

	//for display Item details
	public ByteArrayOutputStream MultiLong2raw(String itemInvoiceQty, String itemDeliveredQty,
														 ByteArrayOutputStream writer,Boolean Bold) {
		// Two left-aligned columns, 5+27=32 on "2Inch" and 5+43=48 on "3Inch"; a false Bold writes
		// no style bytes, so earlier style carries into the row.
		try {
			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());
			int column1width = 0;
			int column2width = 0;
			if (Setting.Model.printerPaperSize.equals("2Inch")) {
                column1width = 5;
				column2width = 27;
			}else if(Setting.Model.printerPaperSize.equals("3Inch")){
                column1width = 5;
				column2width = 43;
			}

			if(Bold) {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
			}

			String column1 = LengthCalc(itemInvoiceQty, column1width, 'l');
			String column2 = LengthCalc(itemDeliveredQty, column2width, 'l');

			writer.write(column1.getBytes(), 0, column1width); // column 1
			writer.write(encode(column2), 0, column2width); // column 2
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
		}
		return writer;

	}


	public  ByteArrayOutputStream MuliColunm3RowWaiterList(String itemTableNo, String itemAmt, String itemOrderType,
														   ByteArrayOutputStream writer,Boolean Bold) {
		// Widths are 20+5+7=32 and 29+7+12=48, with the last column right-aligned: order type
		// "DINE" in width 7 becomes three spaces then "DINE".
		try {
			int column1width = 0;
			int column2width = 0;
			int column3width = 0;
			if (Setting.Model.printerPaperSize.equals("2Inch")) {
				column1width = 20;
				column2width = 5;
				column3width = 7;
			} else if (Setting.Model.printerPaperSize.equals("3Inch")) {
				column1width = 29;
				column2width = 7;
				column3width = 12;
			}
			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());

			if(Bold) {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
			} else {
				Formatter bold = new Formatter();
				writer.write(bold.get());
			}
			String column1 = LengthCalc(itemTableNo, column1width, 'l');
			String column2 = LengthCalc(itemAmt, column2width, 'l');
			String column3 = LengthCalc(itemOrderType, column3width, 'r');

			writer.write(encode(column1), 0, column1width); // column 1
			writer.write(column2.getBytes(), 0, column2width); // column 2
			writer.write(column3.getBytes(), 0, column3width); // column 3
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
		}
		return writer;

	}




	//for display 3 column in pos for all
	public  ByteArrayOutputStream MuliColunm3Row1XR(String itemQty, String itemAlign, String itemAmount,
														  ByteArrayOutputStream writer,Boolean Bold) {
		// Widths are 21+5+6=32 on "2Inch" and 35+5+6=46 on "3Inch", two characters under the 48 of
		// the other "3Inch" rows; column 2 is centred and column 3 right-aligned.
		try {
			int column1width = 0;
			int column2width = 0;
			int column3width = 0;
			if (Setting.Model.printerPaperSize.equals("2Inch")) {
				column1width = 21;
				column2width = 5;
				column3width = 6;
			}else if(Setting.Model.printerPaperSize.equals("3Inch")){
				column1width = 35;
				column2width = 5;
				column3width = 6;
			}
			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());

			if(Bold) {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
			} else {
				Formatter bold = new Formatter();
				writer.write(bold.get());
			}


			String column1 = LengthCalc(itemQty, column1width, 'l');
			// Centring needs itemAlign to be at most 5 characters; longer text gives LengthCalc a
			// negative index, and the row is only logged.
			String column2 = LengthCalc(itemAlign, column2width, 'c');
			String column3 = LengthCalc(itemAmount, column3width, 'r');

			writer.write(encode(column1), 0, column1width); // column 1
			writer.write(column2.getBytes(), 0, column2width); // column 2
			writer.write(column3.getBytes(), 0, column3width); // column 3
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
		}
		return writer;

	}

	//for display 3 column in pos for all
	public  ByteArrayOutputStream MuliColunm3Row1(String itemInvoiceQty, String ItemName, String itemDeliveredQty,
														  ByteArrayOutputStream writer,Boolean Bold) {
		// Widths are 5+21+6=32 and 5+37+6=48 with column 3 centred; as in other rows without an
		// else branch, a false Bold writes no style bytes.
		try {
			int column1width = 0;
			int column2width = 0;
			int column3width = 0;
			if (Setting.Model.printerPaperSize.equals("2Inch")) {
				column1width = 5;
				column2width = 21;
				column3width = 6;
			}else if(Setting.Model.printerPaperSize.equals("3Inch")){
				column1width = 5;
				column2width = 37;
				column3width = 6;
			}
			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());

			if(Bold) {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
			}


			String column1 = LengthCalc(itemInvoiceQty, column1width, 'l');
			String column2 = LengthCalc(ItemName, column2width, 'l');
			String column3 = LengthCalc(itemDeliveredQty, column3width, 'c');

			writer.write(column1.getBytes(), 0, column1width); // column 1
			writer.write(encode(column2), 0, column2width); // column 2
			writer.write(column3.getBytes(), 0, column3width); // column 3
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
		}
		return writer;

	}



	/**
	 * Uses the platform default charset, the same as the plain getBytes() calls used for other
	 * columns, so the two forms produce identical bytes; a null string throws inside the caller's
	 * try.
	 */
	public byte[] encode(String string) {
		return string.getBytes();
	}

	public ByteArrayOutputStream smallTest(String leftText,
								 String rightText,
								 ByteArrayOutputStream writer) {
		// Left text with right-aligned right text. Every size other than "2Inch", including unset
		// values, uses 28+20=48, so this row never falls through to width 0. On "2Inch", "9.99"
		// becomes eight spaces then "9.99".
		try {
			int column1width = 0;
			int column2width = 0;
			if (Setting.Model.printerPaperSize.equals("2Inch")) {
				column1width = 20;
				column2width = 12;
			}else{
				column1width = 28;
				column2width = 20;
			}


			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());

			// Only get() is written here, with no small() call.
			Formatter Small = new Formatter();
			writer.write(Small.get());

			String column1 = LengthCalc(leftText, column1width, 'l');
			String column2 = LengthCalc(rightText, column2width, 'r');

			writer.write(column1.getBytes(), 0, column1width); // column 1
			writer.write(column2.getBytes(), 0, column2width); // column 2
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
			try {
				writer.write(e.toString().getBytes(), 0, e.toString().length()); // write content
				String bline = "\n";
				writer.write(bline.getBytes());
			}catch (Exception e1){}
		}
		return writer;

	}

	//for display 1 column in pos.
	public ByteArrayOutputStream singleColunmKOTnote(String itemName, String itemQty,
											ByteArrayOutputStream writer,char alignment) {
		// 'b' uses 48+20=68 characters on any paper size. 'e' keeps the starting column2 of 8
		// beside a column1 of 24 or 16. Any other alignment prints only the name over 48 or 32
		// characters, with column2 set to 0.
		try {
			// this line for Left align
			int column1 = 0;
			int column2 = 8;
			// The 'e' mode doubles width and height, and its width is
			// picked separately from the other modes.
			boolean isThreeInch = Setting.Model.printerPaperSize.equals("3Inch");
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());
			if(alignment== 'b') {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
				// These widths ignore paper size, so 68 characters are written even on "2Inch".
				column1 = 48;
				column2 = 20;
			}else if(alignment== 'e') {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());

				Formatter large = new Formatter();
				writer.write(large.height().get());

				Formatter width = new Formatter();
				writer.write(width.width().get());

				if (isThreeInch) {
					column1 = 24;
				}else{
					column1 = 16;
				}
			}else {
				Formatter bold = new Formatter();
				writer.write(bold.get());
				if(isThreeInch) {
					column1 = 48;
				} else {
					column1 = 32;
				}
				column2 = 0;
			}

			String itemColumn1 = LengthCalc(itemName, column1, 'l');
			// A zero column2 skips LengthCalc, which cannot build a zero-width format, and the
			// write of zero bytes from an empty string then adds nothing.
			String itemColumn2 = column2 > 0 ? LengthCalc(itemQty, column2, 'l') : "";

			writer.write(itemColumn1.getBytes(), 0, column1); // column 1
			writer.write(itemColumn2.getBytes(), 0, column2); // column 2
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch(Exception e){
			Log.e("e",e.toString());
			try {
				writer.write(e.toString().getBytes(), 0, e.toString().length()); // write content
				String bline = "\n";
				writer.write(bline.getBytes());
			}catch (Exception e1){}

		}
		return writer;
	}




	public ByteArrayOutputStream waiterLargeFont(String itemOne,
													   ByteArrayOutputStream writer,char alignment) {
		// Writes bold, plus height() and width() when isKotLargeFont is set, then one left-aligned
		// field of the width picked below; failures print the exception text as a line.
		try {
			int column1width = 0;
			boolean isThreeInch = Setting.Model.printerPaperSize.equals("3Inch");
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());
			if(Setting.Model.isKotLargeFont) {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());

				Formatter large = new Formatter();
				writer.write(large.height().get());

				Formatter width = new Formatter();
				writer.write(width.width().get());
			}else{
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
			}
			// "3Inch" steps through 24, 48 and 72 to fit the text,
			// while every other size gets a fixed 16.
			if(isThreeInch) {
				if ( itemOne.length() > 48){
					column1width =72;
				}else if ( itemOne.length() > 24){
					column1width =48;
				}
				else
					column1width = 24;
			} else {
				column1width = 16;
			}

			String itemColumn1 = LengthCalc(itemOne, column1width, 'l');

			// For example, a 30-character name on "3Inch" gets width 48 and 18 trailing spaces; on
			// other sizes anything past 16 characters is cut here.
			writer.write(itemColumn1.getBytes(), 0, column1width); // column 1
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch(Exception e){
			Log.e("e",e.toString());
			try {
				writer.write(e.toString().getBytes(), 0, e.toString().length()); // write content
				String bline = "\n";
				writer.write(bline.getBytes());
			}catch (Exception e1){}

		}
		return writer;
	}


	//for display 1 column in pos.
	public ByteArrayOutputStream singleColunm2Row1(String itemName,
											ByteArrayOutputStream writer,char alignment) {
		// One left-aligned field: 'b' and any unlisted alignment both use 48 or 32 characters and
		// differ only in bold() versus plain get(); 'e' adds height() and width() and halves the
		// field to 24 or 16.
		try {
			// this line for Left align
			int column1 = 0;
			boolean isThreeInch = Setting.Model.printerPaperSize.equals("3Inch");
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());
			if(alignment== 'b') {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
				if(isThreeInch) {
					column1 = 48;
				} else {
					column1 = 32;
				}
			}else if(alignment== 'e') {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
				Formatter large = new Formatter();
				writer.write(large.height().get());
				Formatter width = new Formatter();
				writer.write(width.width().get());
				if(isThreeInch){
					column1 = 24;
				} else {
					column1 = 16;
				}
			}else {
				Formatter bold = new Formatter();
				writer.write(bold.get());
				if(isThreeInch) {
					column1 = 48;
				} else {
					column1 = 32;
				}
			}

			String itemColumn1 = LengthCalc(itemName, column1, 'l');

			writer.write(itemColumn1.getBytes(), 0, column1); // column 1
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch(Exception e){
			Log.e("e",e.toString());
			try {
				writer.write(e.toString().getBytes(), 0, e.toString().length()); // write content
				String bline = "\n";
				writer.write(bline.getBytes());
			}catch (Exception e1){}

		}
		return writer;
	}




	//for display 2 column in pos.
	public ByteArrayOutputStream colunmCustomer(String itemQty, String itemName,
											ByteArrayOutputStream writer) {
		// Style changes partway through the line. Column 1 (11 characters) is written before any
		// style bytes, so it keeps earlier style. Column 2 (20, or 36 on "3Inch") follows
		// height()+width() under isKotLargeFont, or bold() otherwise. small() then precedes the
		// newline and the next row's bytes.
		try {
			// this line for Left align
			boolean isThreeInch = Setting.Model.printerPaperSize.equals("3Inch");
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());
			int column1 = 11;
			int column2 = 20;
			if(isThreeInch) {
				column2 = 36;
			}

			String itemColumn2 = LengthCalc(itemQty, column1, 'l');
			String itemColumn3 = LengthCalc(itemName, column2, 'l');

			writer.write(itemColumn2.getBytes(), 0, column1); // column 2
			if(Setting.Model.isKotLargeFont) {
				Formatter large = new Formatter();
				writer.write(large.height().get());
				Formatter width = new Formatter();
				writer.write(width.width().get());
			}else {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
			}
			writer.write(itemColumn3.getBytes(), 0, column2); // column 3
			Formatter small = new Formatter();
			writer.write(small.small().get());
			String bline = "\n";

			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
			try {
				writer.write(e.toString().getBytes(), 0, e.toString().length()); // write content
				String bline = "\n";
				writer.write(bline.getBytes());
			}catch (Exception e1){}


		}
		return writer;
	}

	//for display 2 column in pos.
	public ByteArrayOutputStream MuliColunm2Row1Kot(String ItemName, String alignQty,
													  ByteArrayOutputStream writer,char alignment) {
		// The starting 32 and 10 are replaced in every branch. 'b' gives 32+16=48 on "3Inch" and
		// 19+12=31 on "2Inch"; 'e' gives 14+10=24 and 10+6=16; anything else gives 30+18=48 and
		// 20+12=32. Quantity "x3" in width 12 becomes ten spaces then "x3".
		try {
			// this line for Left align
			boolean isThreeInch = Setting.Model.printerPaperSize.equals("3Inch");
			Formatter leftalign = new Formatter();
			writer.write(leftalign.leftAlign());
			int column1 = 32;
			int column2 = 10;

			if(alignment == 'b') {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
				if (isThreeInch) {
					column1 = 32;
					column2 = 16;
				} else {
					column1 = 19;
					column2 = 12;
				}
			}else if (alignment == 'e'){
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());

				Formatter large = new Formatter();
				writer.write(large.height().get());

				Formatter width = new Formatter();
				writer.write(width.width().get());

				if (isThreeInch) {
					column1 = 14;
					column2 = 10;
				} else {
					column1 = 10;
					column2 = 6;
				}
			}else{
				Formatter bold = new Formatter();
				writer.write(bold.get());
				if (isThreeInch) {
					column1 = 30;
					column2 = 18;
				} else {
					column1 = 20;
					column2 = 12;
				}
			}

			String column3 = LengthCalc(ItemName, column1, 'l');
			String column4 = LengthCalc(alignQty, column2, 'r');

			writer.write(column3.getBytes(), 0, column1); // column 1
			writer.write(column4.getBytes(), 0, column2); // column 2
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
			try {
				writer.write(e.toString().getBytes(), 0, e.toString().length());
				String bline = "\n";
				writer.write(bline.getBytes());
			}catch (Exception e1){}

		}
		return writer;
	}
	//for display 2 column in pos.
	public ByteArrayOutputStream MuliColunm2Row1(String ItemName, String alignQty,
													ByteArrayOutputStream writer,char alignment) {
		// Writes the same bytes as MuliColunm2Row1Kot for the same arguments, so keeping them in
		// step means changing both.
		try {
			// this line for Left align
			boolean isThreeInch = Setting.Model.printerPaperSize.equals("3Inch");
			Formatter leftalign = new Formatter();
			writer.write(leftalign.leftAlign());
			int column1 = 32;
			int column2 = 10;

			if(alignment == 'b') {
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
				if (isThreeInch) {
					column1 = 32;
					column2 = 16;
				} else {
					column1 = 19;
					column2 = 12;
				}
			}else if (alignment == 'e'){
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());

				Formatter large = new Formatter();
				writer.write(large.height().get());

				Formatter width = new Formatter();
				writer.write(width.width().get());

				if (isThreeInch) {
					column1 = 14;
					column2 = 10;
				} else {
					column1 = 10;
					column2 = 6;
				}
			}else{
				Formatter bold = new Formatter();
				writer.write(bold.get());
				if (isThreeInch) {
					column1 = 30;
					column2 = 18;
				} else {
					column1 = 20;
					column2 = 12;
				}
			}

			String column3 = LengthCalc(ItemName, column1, 'l');
			String column4 = LengthCalc(alignQty, column2, 'r');

			writer.write(column3.getBytes(), 0, column1); // column 1
			writer.write(column4.getBytes(), 0, column2); // column 2
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
			try {
				writer.write(e.toString().getBytes(), 0, e.toString().length());
				String bline = "\n";
				writer.write(bline.getBytes());
			}catch (Exception e1){}

		}
		return writer;
	}


	/**
	 * Pads str into a field of element characters. 'l' and any unknown code left-justify with
	 * "%-Ns", padding but never cutting: ("Tea", 6) gives "Tea   ". Callers then write exactly
	 * element bytes, which cuts long text. element must be above zero, since "%-0s" has no width
	 * and String.format throws.
	 */
	private String LengthCalc(String str, Integer element, char alignment) {
		String fnlStr = "";
		String formatString = "%-" + element.toString() + "s";
		fnlStr = String.format(formatString, str);


		// Prefixes 50 spaces and keeps the last element characters, so short text is
		// right-justified and long text loses its start: ("12.50", 8) gives "   12.50" and
		// ("123456789", 5) gives "56789". element must not exceed 50 plus the text length.
		if (alignment == 'r') {


			String formatStringR = "%-50s";
			String space = String.format(formatStringR, "");// 50 space

			fnlStr = space + str;
			fnlStr= fnlStr.substring(fnlStr.length() - element, fnlStr.length());

		}else if (alignment == 'c') {

			// Puts half the spare width in front and pads the rest: ("2", 5) gives (5-1)/2=2, so "
			// 2", which "%-5s" makes "  2  ". The lead is cut from a 26-space string, so the index
			// must lie between 0 and 26; text longer than element makes it negative, and substring
			// throws.
			String concat = "";
			String sourceString = "                          ";//26 length

			// Integer division rounds the lead down, so an odd spare width puts the extra space on
			// the right.
			Integer toIndex = (element - str.length()) / 2;
			concat = sourceString.substring(0, toIndex);

			fnlStr = String.format(formatString, concat + str);
		}
		return fnlStr;
	}

	///----------------------ARABIC----------------------------------

	public byte[] appendLine(String text, String align, String fontSize) {

		// With Paint.Align.CENTER the x passed to drawText is the text's midpoint, so 288 is half
		// of the 576-dot bitmap. With Paint.Align.RIGHT it is the text's end, 2 dots from the
		// right edge. Every other alignment starts 2 dots in.
		int left = align.equals(CENTER_ALIGN) ? 288
				: align.equals(RIGHT_ALIGN) ? 574 : 2;
		// The base text size is 22 px, FONT_LARGE and FONT_MEDIUM take 23, and non-ASCII text adds
		// 4 more below, so FONT_LARGE text that POSUtils.isAscii rejects ends at 27.
		int font = 22;

		if (fontSize.equals(FONT_LARGE))
			font = 23;

		if (fontSize.equals(FONT_MEDIUM))
			font = 23;

		Paint textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(font);
		textPaint.setTypeface(Typeface.SANS_SERIF);

		// Text that POSUtils.isAscii rejects is also switched to a bold typeface, which the next
		// step keeps only when fontSize is FONT_LARGE or FONT_BOLD.
		if (!POSUtils.isAscii(text)) {
			font += 4;
			textPaint.setTextSize(font);
			textPaint.setTypeface(Typeface.create(textPaint.getTypeface(),
					Typeface.BOLD));
		}

		// The NORMAL style is applied to every call whose size is neither FONT_LARGE nor
		// FONT_BOLD, whether the text is ASCII or not.
		if (!fontSize.equals(FONT_LARGE) && !fontSize.equals(FONT_BOLD))
			textPaint.setTypeface(Typeface.create(textPaint.getTypeface(),
					Typeface.NORMAL));

		// An align value outside the three tokens sets no alignment, leaving Paint's default LEFT,
		// which fits the x of 2 chosen for it.
		if (align.equals(LEFT_ALIGN))
			textPaint.setTextAlign(Paint.Align.LEFT);
		else if (align.equals(RIGHT_ALIGN))
			textPaint.setTextAlign(Paint.Align.RIGHT);
		else if (align.equals(CENTER_ALIGN))
			textPaint.setTextAlign(Paint.Align.CENTER);

		Rect rect = new Rect();
		// Bounds are measured only after size and typeface are final, so the bitmap height follows
		// the glyph box actually drawn.
		textPaint.getTextBounds(text, 0, text.length(), rect);

		// At least 5 px even for empty or very small text. With 5 px of padding the image is
		// height+5 rows, so bounds 20 px high give a 576×25 bitmap with the baseline at y=22.
		int height = rect.height() > 5 ? rect.height() : 5;
		int padding = 2 + 3;

		// 576 dots is the full print width
		Bitmap image = Bitmap.createBitmap(576, height
				+ padding, Bitmap.Config.ARGB_8888);
		// A newly created ARGB_8888 bitmap starts fully transparent, and only the black glyphs are
		// drawn onto it.
		Canvas canvas = new Canvas(image);
		canvas.drawText(text, left, height + padding - 3, textPaint);

		return appendBitmap(image);
	}

	/**
	 * Returns the bytes that POSUtils.decodeGraphics builds from the bitmap passed in.
	 */
	public byte[] appendBitmap(Bitmap bitmap) {
		Bitmap grayscale = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.RGB_565);
		Paint paint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0);
		ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(
				colorMatrix);
		paint.setColorFilter(colorMatrixFilter);
		Canvas canvas = new Canvas(grayscale);
		canvas.drawBitmap(bitmap, 0, 0, paint);

		bitmap.compress(Bitmap.CompressFormat.PNG, 50, System.out);

		return POSUtils.decodeGraphics(bitmap);
	}

	private String rightAlign(String text, int width) {
		return String.format("%1$" + width + "s", text);
	}

	/**
	 * Writes left alignment and plain style, then the item name padded to 30 characters and drawn
	 * as an image by appendLine. A fixed five-byte prefix and part of a fixed label encoded as
	 * ISO-8859-6 follow, then a newline. Failures print the exception text as a line.
	 */
	public ByteArrayOutputStream arabicAlign(String itemName, String alignQty, ByteArrayOutputStream writer) {

		try {
			boolean isThreeInch = Setting.Model.printerPaperSize.equals("3Inch");
			// this line for Left align
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());
			Formatter bold = new Formatter();
			writer.write(bold.get());

			String column3 = LengthCalc(itemName, 30, 'l');
			String column4 = LengthCalc(alignQty, 10, 'r');


			// appendLine gets the padded 30-character string, so the trailing spaces are part of
			// the measured and drawn text.
			byte[] arabic = appendLine(column3, LEFT_ALIGN, FONT_NORMAL);
			byte[] labelPrefix = new byte[]{Formatter.ESC, 0x77, 0x25, 0x0d, 0x0a};

			writer.write(arabic, 0, arabic.length); // column 1
			// getBytes with a named charset declares UnsupportedEncodingException, which the catch
			// below handles like any other failure.
			byte[] label = "\u0635\u0644\u0627\u062d\u064a\u0629 \u0623\u0633\u0637\u0648\u0627\u0646\u0629 \u0627\u0644\u063a\u0627\u0632"
					.getBytes("ISO-8859-6");
			writer.write(labelPrefix);
			// Only the first 10 bytes of the encoded label are written; ISO-8859-6 is a
			// single-byte charset, so that is 10 characters.
			writer.write(label, 0, 10); // column 2
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
			try {
				writer.write(e.toString().getBytes(), 0, e.toString().length());
				String bline = "\n";
				writer.write(bline.getBytes());
			}catch (Exception e1){}
		}
		return writer;
	}




	//for display 2 column in pos.
	public ByteArrayOutputStream towColumn(String itemName, String itemQty,
										   ByteArrayOutputStream writer,char size) {
		// Both columns are left-aligned, with a second left-align written between them. 'b' gives
		// 24+16=40 on "3Inch" and 19+12=31 on "2Inch"; 'e' adds height and width with 12+12=24 or
		// 10+6=16; anything else gives 28+20=48 or 16+16=32. The starting 24 and 12 are always
		// replaced.
		try {
			// this line for Left align
			boolean isThreeInch = Setting.Model.printerPaperSize.equals("3Inch");
			Formatter Leftalign = new Formatter();
			writer.write(Leftalign.leftAlign());
			int column1 = 24;
			int column2 = 12;

			if(size == 'b'){
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());
				if(isThreeInch) {
					column1=24;
					column2 = 16;
				}else{
					column1=19;
					column2 = 12;
				}
			}
			else if(size == 'e'){
				Formatter bold = new Formatter();
				writer.write(bold.bold().get());

				Formatter large = new Formatter();
				writer.write(large.height().get());

				Formatter width = new Formatter();
				writer.write(width.width().get());

				if(isThreeInch){
					column1=12;
					column2 = 12;
				}else{
					column1=10;
					column2 = 6;
				}
			}
			else {
				Formatter bold = new Formatter();
				writer.write(bold.get());

				if (isThreeInch) {
					column1 = 28;
					column2 = 20;
				} else {
					column1 = 16;
					column2 = 16;
				}

			}
			String column3 = LengthCalc(itemName, column1, 'l');
			String column4 = LengthCalc(itemQty, column2, 'l');

			writer.write(column3.getBytes(), 0, column1); // column 1
			// leftAlign is reached through the class here; the other methods call the same static
			// method through an instance.
			writer.write(Formatter.leftAlign());
			writer.write(column4.getBytes(), 0, column2); // column 2
			String bline = "\n";
			writer.write(bline.getBytes()); // blank line
		}catch (Exception e){
			Log.e("e",e.toString());
			try {
				writer.write(e.toString().getBytes(), 0, e.toString().length());
				String bline = "\n";
				writer.write(bline.getBytes());
			}catch (Exception e1){}
		}
		return writer;
	}
}

/*
 * Formats and parses numbers for display: compact K/M labels, dot-grouped amounts with a comma
 * decimal, Rupiah currency symbols, zero-padding and rounding to a set number of decimals. The
 * parsing helpers turn formatted text back into numbers and return 0 or null on failure. Two
 * methods encode a non-negative int as letters, one per digit, and decode it again through a pair
 * of inverse tables. Every method is static, shares no state and builds its own formatter.
 */
package com.pelvorio.user.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class LNumber {

    public static String thousandSeparator(double angka, boolean aliasBesar) {
        if (aliasBesar) {
            int charAlias = 0;//0=tidak ada alias
            double cek = 1000;
            double newAngka = angka;
            // Divides by 1000 at most twice, and only while the value is strictly above 1000. So
            // 1000 stays "1000", 1500 becomes 1.5 and then "1.5K", 2000000 becomes "2M", and 5e9
            // stops at 5000 and gives "5000M".
            while (newAngka > cek && charAlias < 2) {
                newAngka = newAngka / 1000;
                charAlias = charAlias + 1;
            }
            newAngka = decimalLimiter(String.valueOf(newAngka), 2);
            String aliasK = charAlias == 1 ? "K" : charAlias == 2 ? "M" : "";
            // Whole values drop the ".0" through the int cast, so 2.0 prints as "2K" rather than
            // "2.0K".
            String labelBaru = (newAngka % 1) == 0 ? ((int) newAngka) + aliasK : newAngka + aliasK;
            return labelBaru;
        } else {
            // Uses the default locale's grouping and decimal symbols, unlike the dot-grouped
            // methods below.
            DecimalFormat formatter = new DecimalFormat();
            return formatter.format(angka);
        }
    }

    public static String thousandDotSeparator(double angka) {
        //format dengan titik
        DecimalFormatSymbols formatRp = new DecimalFormatSymbols();
        // Swaps the usual symbols. Under the common #,##0.### pattern, 1234567.5 becomes
        // "1.234.567,5".
        formatRp.setGroupingSeparator('.');
        formatRp.setDecimalSeparator(',');
        DecimalFormat formatter = new DecimalFormat();
        formatter.setDecimalFormatSymbols(formatRp);

        return formatter.format(angka);
    }

    public static String pad(int c) {
        // Only values from 0 to 9 get a leading zero, so 7 becomes "07" and 12 stays "12".
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    public static double decimalLimiter(String str, int limit) {
        // Turns a comma decimal into a dot so that Double.parseDouble accepts it, so "3,14159" is
        // read as 3.14159.
        return decimalLimiter(Double.parseDouble(str.replace(",", ".")), limit);
    }

    public static double decimalLimiter(double number, int limit) {
        if (number == 0) {
            return number;
        }
        // Builds a pattern with limit optional fraction digits. For a limit of 2 this is "#0.##",
        // so 3.14159 formats as "3.14" and 2.5 as "2.5".
        String tag = "#0.";
        for (int i = 0; i < limit; i++) {
            tag = tag + "#";
        }
        DecimalFormat df = new DecimalFormat(tag);
        DecimalFormatSymbols symbol = new DecimalFormatSymbols();
        // Forces a dot separator so that Double.parseDouble can read the formatted text back in
        // any locale.
        symbol.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbol);
        return Double.parseDouble(df.format(number));
    }

    public static String currencyFormat(double numberEncoded, DecimalFormatSymbols dfr) {
        return currencyPriceFormat(numberEncoded);
    }

    public static String currencyFormatWithSparator(double numberEncoded, DecimalFormatSymbols dfr) {
        // Uses the default locale's currency pattern, but the symbols come from dfr, for example
        // from getRupiahCurrencySymbols.
        DecimalFormat dfd = (DecimalFormat) DecimalFormat.getCurrencyInstance();
        dfd.setDecimalFormatSymbols(dfr);
        return dfd.format(numberEncoded);
    }

    public static String currencyPriceFormat(double numberEncoded) {
        DecimalFormatSymbols dfr = new DecimalFormatSymbols();
        dfr.setGroupingSeparator('.');
        dfr.setDecimalSeparator(',');
        DecimalFormat dfd = new DecimalFormat();
        dfd.setDecimalFormatSymbols(dfr);
        return dfd.format(numberEncoded);
    }

    public static DecimalFormatSymbols getRupiahCurrencySymbols(boolean internationCurrency) {
        DecimalFormatSymbols dfr = new DecimalFormatSymbols();
        dfr.setCurrencySymbol(internationCurrency ? "IDR" : "Rp ");
        dfr.setGroupingSeparator('.');
        dfr.setMonetaryDecimalSeparator(',');
        return dfr;
    }

    public static double formatToNumber(String numberEncoded, DecimalFormatSymbols dfr) {
        DecimalFormat dfd = new DecimalFormat();
        dfd.setDecimalFormatSymbols(dfr);
        try {
            // DecimalFormat.parse reads as much of the text as it can, so with comma-decimal
            // symbols "1.234,5" gives 1234.5.
            return dfd.parse(numberEncoded).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure returns 0, so bad input cannot be told apart from a real zero.
        return 0;
    }

    public static DecimalFormatSymbols getDecimalFormatSymbols(boolean decimalComma) {
        DecimalFormatSymbols dfr = new DecimalFormatSymbols();
        // Sets the two separators as opposites so that they never share a character.
        dfr.setDecimalSeparator(decimalComma ? ',' : '.');
        dfr.setGroupingSeparator(decimalComma ? '.' : ',');
        return dfr;
    }

    public static int currencyToNumber(String strAmount) {
        if (TextUtils.isEmpty(strAmount)) {
            return 0;
        }
        // Remove everything except Number
        String newString = strAmount.replaceAll("\\D", "");
        if (newString.isEmpty()) {
            return 0;
        }
        try {
            return NumberFormat.getNumberInstance(Locale.getDefault()).parse(newString).intValue();
        } catch (ParseException e) {
            e.printStackTrace();
            return Integer.parseInt(newString);
        }
    }

    public static String convertIdToString(int id) {
        // A minus sign has no letter mapping, so negative ids get null.
        if (id < 0) {
            return null;
        }
        try {
            String temp = "";
            String idString = String.valueOf(id);
            // Maps each decimal digit to its letter, so 305 becomes "jcn".
            for (int a = 0; a < idString.length(); a++) {
                temp += stringConversi(Integer.parseInt(Character.toString(idString.charAt(a))));
            }
            return temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Integer convertStringToId(String id) {
        if (id == null) {
            return null;
        }
        try {
            String temp = "";
            for (int a = 0; a < id.length(); a++) {
                // An unknown letter yields null, which is appended as "null" text.
                // Integer.parseInt then throws, and the catch returns null. Empty input and values
                // beyond the int range also end up as null.
                temp += intConversi(Character.toString(id.charAt(a)));
            }
            return Integer.parseInt(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inverse of stringConversi: each of the ten letters maps back to its digit.
     */
    private static Integer intConversi(String string) {
        switch (string) {
            case "c":
                return 0;
            case "f":
                return 1;
            case "h":
                return 2;
            case "j":
                return 3;
            case "k":
                return 4;
            case "n":
                return 5;
            case "p":
                return 6;
            case "q":
                return 7;
            case "t":
                return 8;
            case "z":
                return 9;
        }
        return null;
    }

    /**
     * Any value other than 0 to 9 gives an empty string.
     */
    private static String stringConversi(int integer) {
        switch (integer) {
            case 0:
                return "c";
            case 1:
                return "f";
            case 2:
                return "h";
            case 3:
                return "j";
            case 4:
                return "k";
            case 5:
                return "n";
            case 6:
                return "p";
            case 7:
                return "q";
            case 8:
                return "t";
            case 9:
                return "z";
        }
        return "";
    }
}

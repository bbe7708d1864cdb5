/*
 * Converts dates to and from eight-digit yyyyMMdd strings, using 20000101 as the fallback whenever
 * an input or result does not have exactly eight characters.
 */
package brirebex.common.util;

import java.util.Calendar;

public class DateFormat {

    /**
     * 日付変換
     *  number変換
     */
    public String dateConversion (int year, int month, int day) {
        // Example: (5, 3, 7) pads to "00050307"; a year over four digits, or a month or day over
        // two, gives a length other than 8 and so the fallback.
        String retYear  = String.valueOf(year);
        String retMonth = String.valueOf(month);
        String retDay   = String.valueOf(day);

        /* YYYY */
        while (retYear.length() < 4){
            retYear = "0" + retYear;
        }
        /* MM */
        if (retMonth.length() < 2){
            retMonth = "0" + retMonth;
        }
        /* DD */
        if (retDay.length() < 2){
            retDay = "0" + retDay;
        }

        String retStr = retYear + retMonth + retDay;

        if (retStr.length() != 8){
            retStr = "20000101";
        }

        return retStr;
    }

    /**
     * 日付変換
     *  string変換
     */
    public String dateConversion (String date, String connect, boolean weekFlag) {
        /* 日付チェック */
        if (date.length() != 8){
            date = "20000101";
        }

        // Only the length was checked, so non-digit text reaches the output unless weekFlag makes
        // it parse.
        String retYear  = date.substring(0, 4);
        String retMonth = date.substring(4, 6);
        String retDay   = date.substring(6, 8);
        String retStr = "";

        if ("".equals(connect)){
            retStr = retYear + "年" + retMonth + "月" + retDay + "日";
        } else {
            retStr = retYear + connect + retMonth + connect + retDay;
        }

        if (weekFlag) {
            try {
                Calendar cal = Calendar.getInstance();

                // Calendar months are zero-based, hence the minus one; DAY_OF_WEEK then yields 1
                // for Sunday through 7 for Saturday, used directly as the WEEK_LIST index.
                cal.set(
                        Integer.parseInt(retYear),
                        Integer.parseInt(retMonth) - 1,
                        Integer.parseInt(retDay));
                /* 曜日 */
                retStr += "(" + Const.WEEK_LIST [cal.get(Calendar.DAY_OF_WEEK)] + ")";

            } catch (Exception tempException) {
                return "2000年01月01日(土)";
            }
        }
        return retStr;
    }

    /**
     * 日付変換
     *  数字のみ変換
     */
    public String dateConversion (String date) {
        String dateStr = "";
        for (int i = 0; i < date.length(); i ++) {
            try {
                // Characters that do not parse as a digit throw and are skipped, e.g. "2024/03/05"
                // becomes "20240305".
                dateStr +=String.valueOf(
                        Integer.parseInt(date.substring(i,(i+1))));
            } catch (Exception tempException) {
            }
        }

        if (dateStr.length() != 8){
            dateStr = "20000101";
        }

        return dateStr;
    }

}

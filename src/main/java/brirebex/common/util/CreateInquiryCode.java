/*
 * Derives a short inquiry code from the current time: it formats the time as 13 digits, appends
 * one check digit from their repeated digit sum, then picks characters at fixed positions.
 */
package brirebex.common.util;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class CreateInquiryCode {

    public String getInquiryCode () {

        // 日時の表示形式を指定
        SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmssSSS");
        // 現在の時刻を取得
        Date nowTime = new Date(System.currentTimeMillis());
        // 表示形式に変換する
        String strDateTime = formatter.format(nowTime);
        // 日時の数字の合計を求める
        int sumTmp = 0;
        for (int i = 0 ; i < strDateTime.length() ; i++) {
            sumTmp = sumTmp + Integer.parseInt(strDateTime.substring(i, i+1));
        }
        // sum >= 10 の間繰り返す
        while (sumTmp >= 10) {
            // Example: a sum of 47 becomes 11, then 2.
            int sum      = sumTmp / 10;
            int sumDigit = sumTmp % 10;
            sumTmp = sum + sumDigit;
        }

        strDateTime = strDateTime + String.valueOf(sumTmp);

        String returnTmp = "";
        // With 14 characters the bound is 7, so one pass takes index 0 (month tens) and index 7
        // (minute units) before j reaches 8.
        int j = 0;
        // 位置 j と j+7 の文字を取り出し、8文字ずつ進める
        while (j < strDateTime.length()/2) {
            returnTmp = returnTmp + (strDateTime.substring(j,j+1));
            j = j + 7;
            returnTmp = returnTmp + (strDateTime.substring(j,j+1));
            j = j + 1;
        }

        // 問合せコード返却
        return returnTmp;

    }
}

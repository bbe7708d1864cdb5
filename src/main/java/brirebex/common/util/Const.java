/*
 * Shared constants; the weekday table leaves index 0 empty.
 */
package brirebex.common.util;

public class Const {

    /**
     * 曜日一覧
     *  Calendar.DAY_OF_WEEK（日曜=1 … 土曜=7）で引く
     */
    public static final String[] WEEK_LIST = {"", "日", "月", "火", "水", "木", "金", "土"};
}

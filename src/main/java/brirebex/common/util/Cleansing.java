/*
 * Normalises a string one character at a time for matching: in mode F it turns full-width ASCII
 * into half-width, half-width katakana into full-width, a to z into A to Z and katakana into
 * hiragana, and with spaceFlag it drops half- and full-width spaces in any mode.
 */
package brirebex.common.util;

public class Cleansing {

    // 半角カナ（U+FF61～U+FF9F）に対応する全角文字
    private static final String HALF_KANA_TO_FULL =
            "。「」、・ヲァィゥェォャュョッー"
            + "アイウエオカキクケコサシスセソタチツテトナニヌネノ"
            + "ハヒフヘホマミムメモヤユヨラリルレロワン゛゜";

    /**
     * クレンジング
     *  比較・検索・並び替え用に名前を一つの形にそろえる
     *  ・全角英数記号は半角に、半角カナは全角にする
     *  ・英字は大文字にする
     *  ・カタカナはひらがなにする
     *  ・spaceFlag が true のときは空白（半角・全角）を除く
     * @param target 対象文字列
     * @param type 変換種別（"F"：すべての変換を行う）
     * @param spaceFlag 空白除去フラグ
     * @return クレンジング後の文字列
     */
    public String cleansing (String target, String type, boolean spaceFlag) {
        if (target == null) {
            return "";
        }

        StringBuilder ret = new StringBuilder();
        for (int i = 0 ; i < target.length() ; i++) {
            char c = target.charAt(i);

            // 空白除去
            if (spaceFlag && (c == ' ' || c == '\u3000')) {
                continue;
            }
            // The steps run in order on the same char, so ａ (U+FF41) minus 0xFEE0 becomes a, and
            // the case step then makes it A.
            if ("F".equals(type)) {
                // 全角英数記号 → 半角
                if (c >= '\uFF01' && c <= '\uFF5E') {
                    c = (char) (c - 0xFEE0);
                }
                // 半角カナ → 全角
                if (c >= '\uFF61' && c <= '\uFF9F') {
                    // The index is the offset from U+FF61, so ｱ (U+FF71) gives 16, the table's ア,
                    // which the katakana step then turns into あ. Voiced marks stay as separate ゛
                    // and ゜ characters.
                    c = HALF_KANA_TO_FULL.charAt(c - 0xFF61);
                }
                // 英小文字 → 大文字
                if (c >= 'a' && c <= 'z') {
                    c = (char) (c - 0x20);
                }
                // カタカナ → ひらがな
                if (c >= '\u30A1' && c <= '\u30F6') {
                    c = (char) (c - 0x60);
                }
            }
            ret.append(c);
        }
        return ret.toString();
    }
}

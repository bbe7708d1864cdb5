/*
 * Issues eight-character codes drawn from digits and A to Z, using one shared SecureRandom.
 */
package brirebex.common.util;

import java.security.SecureRandom;

public class CreateSpecificCode {

    // コードに使う文字
    private static final String CODE_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    // 乱数
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * データ移行コード発番
     *  英大文字と数字の8文字を呼び出しごとに新しく作る
     */
    public String getSpecificCode () {
        StringBuilder code = new StringBuilder();
        for (int i = 0 ; i < 8 ; i++) {
            // Each position is an independent uniform pick from 36 symbols, giving 36^8 possible
            // codes.
            code.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
        }
        // 移行コード返却
        return code.toString();
    }
}

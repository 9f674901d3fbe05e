/*
 * Checks bank card numbers against the Luhn mod-10 check digit and masks them for display;
 * checkBankCard cuts off the last character and compares it with the digit getBankCardCheckCode
 * derives from the rest.
 */
package cn.gartebex.yoga.util;

public class BankCardUtils {

    /**
     * 验证银行卡卡号
     */
    public static boolean checkBankCard(String cardId) {
        char bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
        //非数字字符的验证
        if (bit == 'N') {
            return false;
        }
        return cardId.charAt(cardId.length() - 1) == bit;
    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     */
    private static char getBankCardCheckCode(String nonCheckCodeCardId) {
        if (nonCheckCodeCardId == null
                || nonCheckCodeCardId.trim().length() == 0
                || !nonCheckCodeCardId.matches("\\d+")) {
            //如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        // Doubles every second digit starting from the rightmost and folds a two-digit result into
        // its digit sum (16 becomes 7); for 7992739871 the sum is 67, giving check digit 3.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    public static String getCardNumInvisible(String targetStr) {
        // Keeps the first four and last four characters of an 18-character run, so
        // 622202123456789012 becomes 6222****9012; characters outside the matched run are left as
        // they are.
        return targetStr.replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1****$2");
    }

}

package com.seltetix.jisuqd.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Money text and comma lists.
 */
public class StringUtils {

    /**
     * The amount with two decimals, e.g. 15.0f → "15.00", 0.5f → "0.50"; callers add the unit
     * (万 / 元).
     */
    public static String moneyFormat(float amount) {
        return new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** "1,,3" → [1, 3]; null or empty → an empty list. The separator is literal text. */
    public static List<String> split(String src, String sep) {
        List<String> result = new ArrayList<>();
        if (src == null || src.isEmpty()) {
            return result;
        }
        int start = 0;
        int index;
        while ((index = src.indexOf(sep, start)) >= 0) {
            if (index > start) {
                result.add(src.substring(start, index));
            }
            start = index + sep.length();
        }
        if (start < src.length()) {
            result.add(src.substring(start));
        }
        return result;
    }

    /** [1, 3] → "1,3", or "1,3," with trailing. An empty list gives "". */
    public static String addComma(List<String> list, boolean trailing) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(list.get(i));
        }
        if (trailing && builder.length() > 0) {
            builder.append(',');
        }
        return builder.toString();
    }
}

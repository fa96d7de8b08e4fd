/*
 * Stand-in for AndroidPicker's cn.qqtheme.framework.util.DateUtils: only fillZero, a number as
 * text with at least two digits (8 -> "08").
 */
package cn.qqtheme.framework.util;

public class DateUtils {

    public static String fillZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}

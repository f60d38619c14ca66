// Stand-in for the unserved utilcode 1.3.x library (com.blankj): whole-string regex checks.
package com.blankj.utilcode.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    private static final String REGEX_MOBILE_EXACT =
            "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$";
    private static final String REGEX_URL = "[a-zA-z]+://[^\\s]*";

    private RegexUtils() {
    }

    public static boolean isMobileExact(CharSequence input) {
        return isMatch(REGEX_MOBILE_EXACT, input);
    }

    public static boolean isURL(CharSequence input) {
        return isMatch(REGEX_URL, input);
    }

    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}

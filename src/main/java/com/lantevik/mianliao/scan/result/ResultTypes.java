package com.lantevik.mianliao.scan.result;

import com.google.zxing.client.result.ParsedResult;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * What a scanned code is about, told from its text: the app's own codes start with "ml:" and a
 * kind ("u" user, "ns" news source, "usa" promotion); a ticket code has the form that the manual
 * check-in accepts. Anything else is OTHER and is handled by its ZXing format.
 */
public enum ResultTypes {
    USER,
    NEWS_SOURCE,
    USA,
    TICKET,
    OTHER;

    private static final Pattern TICKET_PATTERN = Pattern.compile("TK-\\d{5,}-\\d{1,}-\\d{10,}");

    public static ResultTypes classify(ParsedResult result) {
        String text = result.getDisplayResult();
        if (text == null) {
            return OTHER;
        }
        if (text.startsWith("ml:u:")) {
            return USER;
        }
        if (text.startsWith("ml:ns:")) {
            return NEWS_SOURCE;
        }
        if (text.startsWith("ml:usa:")) {
            return USA;
        }
        if (TICKET_PATTERN.matcher(text.toUpperCase(Locale.US)).matches()) {
            return TICKET;
        }
        return OTHER;
    }
}

/*
 * Limits an EditText to a decimal number with bounded digits before and after the point, by
 * checking the text each edit would produce.
 */
package cn.melnetra.android.common.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalFilter implements InputFilter {

    private static final String TAG = "DecimalFilter";
    Pattern mPattern;

    public DecimalFilter(int integerDigits, int decimalDigits) {
        // With 3 and 2 the pattern accepts "", "0", "123", "0." and "12.34" but not "1234", "01"
        // or ".5".
        String pattern = "((^0|^[1-9]\\d{0," + (integerDigits - 1) + "})(\\.\\d{0," + decimalDigits + "})?)?$";
        Log.i(TAG, "pattern: " + pattern);
        mPattern = Pattern.compile(pattern);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String sourceText = source.subSequence(start, end).toString();
        String destText = dest.subSequence(0, dstart).toString() + sourceText
                + dest.subSequence(dend, dest.length()).toString();
        Log.i(TAG, "result: " + destText);
        Matcher matcher = mPattern.matcher(destText);
        if (matcher.matches()) {
            return null;
        } else {
            // Returning the replaced span of dest keeps the old text and cancels the edit; null
            // accepts it.
            return dest.subSequence(dstart, dend).toString();
        }
    }
}

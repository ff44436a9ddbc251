/*
 * Returns the ICU decimal format symbols for a locale, such as its decimal and grouping
 * separators.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;

import java.util.Locale;

public abstract class NumberSymbols {
    public static DecimalFormatSymbols getSymbols(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }
}

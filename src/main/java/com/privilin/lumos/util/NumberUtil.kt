/*
 * Shortens counts for display; the Int overload widens to Long and follows the same rule.
 */
package com.privilin.lumos.util

import java.util.Locale

object NumberUtil {
    private const val TEN_THOUSAND = 10000

    /**
     * Counts below ten thousand stay as they are; larger ones count in ten thousands with one
     * decimal, e.g. 12345 gives "1.2w".
     */
    fun format(count: Long): String {
        if (count < TEN_THOUSAND) {
            return count.toString()
        }
        // Rounding to one decimal can carry: 99999 gives 9.9999, printed "10.0w".
        return String.format(Locale.CHINA, "%.1fw", count / TEN_THOUSAND.toDouble())
    }

    fun format(count: Int): String = format(count.toLong())
}

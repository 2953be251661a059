/*
 * Converts a byte count into a readable string with two decimals and the largest unit from B up to
 * TB that fits.
 */
package com.pellatro.common.utils

import java.text.DecimalFormat

class FileUtil {
    fun formatSize(size: Long): String {
        val b = size.toDouble()
        val kb = b / 1024
        val mb = kb / 1024
        val gb = mb / 1024
        val tb = gb / 1024
        // Pick the largest unit whose value is greater than 1
        return if (tb > 1) {
            DecimalFormat("0.00").format(tb) + " TB"
        } else if (gb > 1) {
            DecimalFormat("0.00").format(gb) + " GB"
        } else if (mb > 1) {
            DecimalFormat("0.00").format(mb) + " MB"
        } else if (kb > 1) {
            DecimalFormat("0.00").format(kb) + " KB"
        } else {
            // The unit tests are strict, so exactly 1024 bytes gives kb = 1.0, fails "kb > 1" and
            // prints "1024.00 B". 1536 bytes prints "1.50 KB".
            DecimalFormat("0.00").format(b) + " B"
        }
    }
}

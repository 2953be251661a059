// Stand-in for RxDownload3's (zlc.season.rxdownload3) Status: bytes done of a download.
package zlc.season.rxdownload3.core;

import java.util.Locale;

public class Status {
    public final long downloadSize, totalSize;

    public Status(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** Share done, such as "42.50%"; "0.00%" while the size is unknown. */
    public String percent() {
        return String.format(Locale.US, "%.2f%%", totalSize > 0 ? downloadSize * 100.0 / totalSize : 0.0);
    }
}

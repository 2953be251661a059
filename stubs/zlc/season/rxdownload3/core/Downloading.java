// Stand-in for RxDownload3's (zlc.season.rxdownload3) Downloading status: bytes are arriving.
package zlc.season.rxdownload3.core;

public class Downloading extends Status {
    public Downloading(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}

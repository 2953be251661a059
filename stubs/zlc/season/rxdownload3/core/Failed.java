// Stand-in for RxDownload3's (zlc.season.rxdownload3) Failed status: the download stopped on an error; the partial file is gone.
package zlc.season.rxdownload3.core;

public class Failed extends Status {
    public Failed(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}

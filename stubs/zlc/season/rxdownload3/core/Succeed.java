// Stand-in for RxDownload3's (zlc.season.rxdownload3) Succeed status: the file is complete in its save path.
package zlc.season.rxdownload3.core;

public class Succeed extends Status {
    public Succeed(long downloadSize, long totalSize) {
        super(downloadSize, totalSize);
    }
}

// Stand-in for RxDownload3's (zlc.season.rxdownload3) Mission: what to download and where to.
package zlc.season.rxdownload3.core;

public class Mission {
    private final String url, saveName, savePath;
    private final boolean overwrite;

    /** rangeFlag (resuming by byte ranges) is accepted but not used: downloads start over. */
    public Mission(String url, String saveName, String savePath, boolean rangeFlag, boolean overwrite) {
        this.url = url;
        this.saveName = saveName;
        this.savePath = savePath;
        this.overwrite = overwrite;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    /** The folder the file goes into. */
    public String getSavePath() {
        return savePath;
    }

    public boolean isOverwrite() {
        return overwrite;
    }
}

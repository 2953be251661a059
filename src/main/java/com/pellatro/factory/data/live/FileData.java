/*
 * Holds one homework file as parsed from the reply, plus fileStatus and localPath, which the app
 * itself fills while handling the download. Every field has a setter, so an entry can be changed
 * in place.
 */
package com.pellatro.factory.data.live;

/**
 * A homework file: id, name, url, and locally its download state (0 not downloaded,
 * 1 downloading, 2 downloaded) and saved path.
 */
public class FileData {
    private String id;
    private String name;
    private String file;
    /**
     * Starts at 0, meaning not downloaded, when the JSON leaves it out, since an int field
     * defaults to 0; localPath stays null until set.
     */
    private int fileStatus;
    private String localPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}

// Stand-in for RxPicker's (com.caimuhao.rxpicker) ImageItem: a picked image as a local file path.
package com.caimuhao.rxpicker.bean;

public class ImageItem {
    private final String path;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

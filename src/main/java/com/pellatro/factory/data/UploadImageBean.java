package com.pellatro.factory.data;

import com.pellatro.factory.base.BaseResult;

/**
 * Reply of the avatar upload: code and message, and the stored file's path.
 */
public class UploadImageBean extends BaseResult<Object> {
    /**
     * The path comes beside code and message, not inside data, so it has its own field.
     */
    private String file;

    public String getFile() {
        return file;
    }
}

/*
 * Plain mutable pair of a file path and a length as a long; unlike the response beans it has
 * setters and no base class.
 */
package com.example.android.dope.data;

public class RecordingItem {

    private String filePath;
    private long length;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }
}

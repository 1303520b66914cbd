/* Stand-in for the TakePhoto library (not served): one resulting image, as a file path. */
package com.jph.takephoto.model;

public class TImage {

    private final String path;

    private TImage(String path) {
        this.path = path;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    /** Path of the image file (the compressed copy when compression is on). */
    public String getPath() {
        return path;
    }
}

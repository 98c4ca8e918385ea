package com.jph.takephoto.model;

/**
 * Stand-in for TakePhoto's TImage: one picked image.
 */
public class TImage {

    /**
     * Only the original path; the library's TImage also keeps a compressed path.
     */
    private final String originalPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String originalPath) {
        return new TImage(originalPath);
    }

    public String getOriginalPath() {
        return originalPath;
    }
}

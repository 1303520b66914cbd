/* Stand-in for the TakePhoto library (not served): compression settings. A result larger than maxSize
   bytes (or wider/taller than maxPixel) is scaled down and re-encoded as JPEG until it fits. */
package com.jph.takephoto.compress;

public class CompressConfig {

    private int maxSize = 100 * 1024;
    private int maxPixel = 1200;

    private CompressConfig() {
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    /**
     * Only maxSize can be set. TakePhoto's Builder also has setMaxPixel.
     */
    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}

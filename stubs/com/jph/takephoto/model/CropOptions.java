/* Stand-in for the TakePhoto library (not served): crop settings. The image is cut to the aspect
   ratio aspectX:aspectY around its centre. */
package com.jph.takephoto.model;

public class CropOptions {

    private int aspectX;
    private int aspectY;
    private boolean withOwnCrop;

    private CropOptions() {
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        /** true: the library's own crop rather than the system crop screen; both cut the same here. */
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            // No getter reads this back in this stub. TakePhoto's CropOptions exposes it through
            // isWithOwnCrop, and its crop step uses that to choose its own crop screen.
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}

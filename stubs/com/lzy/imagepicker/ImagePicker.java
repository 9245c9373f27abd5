// Stand-in for the lzy image picker's settings, read by ImageGridActivity (which returns the chosen
// images under EXTRA_RESULT_ITEMS).
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePicker {

    /** Result extra of ImageGridActivity: the chosen images, an ArrayList of ImageItem. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImageLoader imageLoader;
    private int selectLimit = 9;
    private boolean multiMode = true;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /** Multi mode: images are ticked up to the limit and returned together; else a tap returns one. */
    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    /** Cropping is not done by this stand-in: the chosen image is returned whole. */
    public void setCrop(boolean crop) {
    }

    /** Showing a camera tile: this stand-in lists stored images only. */
    public void a(boolean showCamera) {
    }
}

// Stand-in for the PickPhotoView library (com.werb.pickphotoview).
package com.werb.pickphotoview;

import android.app.Activity;
import android.content.Intent;

/** Opens PickPhotoActivity; the chosen paths come back to onActivityResult. */
public class PickPhotoView {

    public static final int REQUEST_CODE = 21793;
    /** Result extra: the chosen image paths, an ArrayList of String. */
    public static final String EXTRA_SELECTED = "intent_img_list_select";
    static final String EXTRA_PICK_SIZE = "pick_size";

    /** Only the pick size is used; the look settings are taken and ignored by the plain stand-in list. */
    public static class Builder {

        private final Activity activity;
        private int pickPhotoSize = 1;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPickPhotoSize(int size) {
            pickPhotoSize = size;
            return this;
        }

        /**
         * No camera entry appears even when true, unlike the library, which can add a camera tile
         * to its picker.
         */
        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setSpanCount(int spanCount) {
            return this;
        }

        public Builder setLightStatusBar(boolean light) {
            return this;
        }

        public Builder setStatusBarColor(String color) {
            return this;
        }

        public Builder setToolbarColor(String color) {
            return this;
        }

        public Builder setToolbarIconColor(String color) {
            return this;
        }

        public Builder setSelectIconColor(String color) {
            return this;
        }

        public Builder setClickSelectable(boolean clickSelectable) {
            return this;
        }

        public void start() {
            Intent intent = new Intent(activity, PickPhotoActivity.class).putExtra(EXTRA_PICK_SIZE, pickPhotoSize);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}

/*
 * Holds one gallery image, a thumbnail path and an image id, with getters and setters.
 */
package com.minenor.baselibrary.bean;

import java.io.Serializable;

public class GalleryUploadImageInfo implements Serializable {
    /**
     * Starts empty rather than null, so string calls on it do not throw before a path is set.
     */
    private String thumbImage = "";
    /**
     * -1 until an id comes in through the two-argument constructor or setImgsId.
     */
    private int imgsId = -1;

    public GalleryUploadImageInfo() {
    }

    public GalleryUploadImageInfo(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public GalleryUploadImageInfo(String thumbImage, int imgsId) {
        this.thumbImage = thumbImage;
        this.imgsId = imgsId;
    }

    public int getImgsId() {
        return imgsId;
    }

    public void setImgsId(int imgsId) {
        this.imgsId = imgsId;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }
}

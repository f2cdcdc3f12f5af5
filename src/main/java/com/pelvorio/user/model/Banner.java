/*
 * Holds one banner as Gson reads it from JSON, with its service nested as an AppService object
 * under app_service_type.
 */
package com.pelvorio.user.model;

import com.google.gson.annotations.SerializedName;
import com.pelvorio.user.util.ImageUtil;

public class Banner {
    private int id;
    @SerializedName("item_id")
    private int itemId;
    private String title;
    private String image;
    /**
     * Set from ImageUtil.imageRoot() when the object is built; Gson replaces it only if the JSON
     * has an imageRoot key, and setImageRoot can override it later.
     */
    private String imageRoot = ImageUtil.imageRoot();
    private BannerAction action;
    @SerializedName("app_service_type")
    private AppService appService;
    private String imageFile;

    public int getId() {
        return id;
    }
    /**
     * Boxes the primitive itemId, so it never returns null; a missing item_id reads as 0.
     */
    public Integer getItemId() {
        return itemId;
    }
    public String getTitle() {
        return title;
    }
    public String getImage() {
        return image;
    }
    public BannerAction getAction() {
        return action;
    }
    public AppService getAppService() {
        return appService;
    }
    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public String getImageRoot() {
        return imageRoot;
    }

    public void setImageRoot(String imageRoot) {
        this.imageRoot = imageRoot;
    }

}

package com.pelvorio.user.model.asset;

/**
 * Status of a partner asset, known by its id.
 */
public class AssetStatus {
    private int id;

    public int getId() {
        return id;
    }

    public AssetStatus setId(int id) {
        this.id = id;
        return this;
    }
}

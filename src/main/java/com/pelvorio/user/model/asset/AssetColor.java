/*
 * Read-only holder of a color's numeric id and name, with no setters.
 */
package com.pelvorio.user.model.asset;

public class AssetColor {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

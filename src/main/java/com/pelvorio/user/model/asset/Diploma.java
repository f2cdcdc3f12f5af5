/*
 * Read-only pair of a diploma's numeric id and name, nested in AssetService.
 */
package com.pelvorio.user.model.asset;

public class Diploma {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

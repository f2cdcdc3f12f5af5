/*
 * Holds a driving license's numeric id and name, exposed only through getters.
 */
package com.pelvorio.user.model.asset.vehicle;

public class DrivingLicense
{
    private int id;
    private String name;

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }
}

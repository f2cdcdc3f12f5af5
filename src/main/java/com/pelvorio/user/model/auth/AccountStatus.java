package com.pelvorio.user.model.auth;

import com.google.gson.annotations.SerializedName;
import com.pelvorio.user.model.City;
import com.pelvorio.user.model.order.OrderCount;

public class AccountStatus
{
    /**
     * The JSON key "order" holds the counts, exposed as orderCount.
     */
    @SerializedName("order") private OrderCount orderCount;
    private City city;

    public OrderCount getOrderCount()
    {
        return orderCount;
    }

    public City getCity()
    {
        return city;
    }
}

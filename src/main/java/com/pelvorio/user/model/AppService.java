/*
 * Catalogues the service types as int codes and turns a code into labels, string and drawable
 * resource ids, or names, each through a switch with a fallback default. Most lookups return a
 * resource id for the caller to resolve; getOrderDetailName resolves its label through the given
 * Context. getService and getServiceNameForLInk convert between codes and lowercase link names for
 * food, mart and serv only. Instances carry an id, name and icon, with chaining setters.
 */
package com.pelvorio.user.model;

import android.content.Context;

import com.pelvorio.user.R;

public class AppService {
    public static final String PARAM_TYPE = "app_service_type";
    public static final int NURIDE = 1;
    public static final int NUTAXI = 2;
    public static final int NUFAST = 3;
    public static final int NUCARGO = 4;
    public static final int NUFOOD = 5;
    public static final int NUMART = 6;
    public static final int NUSERV = 7;
    /**
     * NUBENTOR appears in none of the switches below, so every lookup returns that method's
     * default for 22.
     */
    public static final int NUBENTOR = 22;

    private int id;
    private String name;
    private String icon;

    public AppService() {
    }

    public AppService(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public AppService setId(int id) {
        this.id = id;
        return this;
    }

    public AppService setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Ride, taxi, food and mart give trip_fare; fast, cargo and serv give delivery_fare; any other
     * code, NUBENTOR included, gives an empty string rather than a resource.
     */
    public static String getOrderDetailName(int appservice, Context context) {
        switch (appservice) {
            case NURIDE:
                return context.getString(R.string.trip_fare);
            case NUTAXI:
                return context.getString(R.string.trip_fare);
            case NUFAST:
                return context.getString(R.string.delivery_fare);
            case NUCARGO:
                return context.getString(R.string.delivery_fare);
            case NUFOOD:
                return context.getString(R.string.trip_fare);
            case NUMART:
                return context.getString(R.string.trip_fare);
            case NUSERV:
                return context.getString(R.string.delivery_fare);
            default:
                return "";
        }
    }

    /**
     * Maps a lowercase link name to its code, e.g. "numart" to 6. Unknown names return null, so
     * callers must null-check before unboxing. A null serviceName throws NullPointerException from
     * the String switch.
     */
    public static Integer getService(String serviceName) {
        switch (serviceName) {
            case "nufood":
                return NUFOOD;
            case "numart":
                return NUMART;
            case "nuserv":
                return NUSERV;
            default:
                return null;
        }
    }

    /**
     * Only ride and taxi get the destination hint; every other code, known or not, gets the
     * delivery location hint.
     */
    public static int getDestinationHintResId(int appService) {
        switch (appService) {
            case NURIDE:
            case NUTAXI:
                return R.string.order_destination;
            default:
                return R.string.order_delivery_location;
        }
    }

    /**
     * Fast and cargo get the box-drop icon; all other codes fall through to the generic
     * destination icon.
     */
    public static int getDestinationIconResId(int appService) {
        switch (appService) {
            case NUFAST:
            case NUCARGO:
                return R.drawable.ic_box_drop_circle;
            default:
                return R.drawable.ic_destination_circle;
        }
    }

    public static int getDestinationMarkerResId(int appService) {
        switch (appService) {
            case NUFAST:
            case NUCARGO:
                return R.drawable.ic_marker_box_drop;
            default:
                return R.drawable.ic_marker_destination;
        }
    }

    /**
     * Unknown codes fall back to the app logo instead of failing.
     */
    public static int getLogoResId(int appService) {
        switch (appService) {
            case NURIDE:
                return R.drawable.ic_menu_nuride;
            case NUTAXI:
                return R.drawable.ic_menu_nutaxi;
            case NUFAST:
                return R.drawable.ic_menu_nufast;
            case NUCARGO:
                return R.drawable.ic_menu_nucargo;
            case NUFOOD:
                return R.drawable.ic_menu_nufood;
            case NUMART:
                return R.drawable.ic_menu_numart;
            case NUSERV:
                return R.drawable.ic_menu_nuserv;
            default:
                return R.drawable.img_logo_pelvorio;
        }
    }

    /**
     * hasProduct wins over isFree, so (NURIDE, true, true) gives 3. With both false, ride, taxi,
     * food and mart give 1, fast, cargo and serv give 2, and any other code gives 0.
     */
    public static int getOrderDetailItemId(int appService, boolean hasProduct, boolean isFree) {
        if(hasProduct) {
            return 3;
        }

        if(isFree) {
            return 4;
        }

        switch (appService) {
            case NURIDE:
            case NUTAXI:
                return 1;
            case NUFAST:
            case NUCARGO:
                return 2;
            case NUFOOD:
            case NUMART:
                return 1;
            case NUSERV:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Food shows the restaurant label, mart the shopping location, serv the user's own location,
     * and everything else the pickup location.
     */
    public static int getPickupHintResId(int appService) {
        switch (appService) {
            case NUFOOD:
                return R.string.asset_restaurant;
            case NUMART:
                return R.string.order_shopping_location;
            case NUSERV:
                return R.string.order_your_location;
            default:
                return R.string.order_pickup_location;
        }
    }

    /**
     * Food, mart and the two parcel services each get their own pickup icon; ride, taxi, serv and
     * unknown codes share the default.
     */
    public static int getPickupIconResId(int appservice) {
        switch (appservice) {
            case NUFAST:
            case NUCARGO:
                return R.drawable.ic_box_pick_circle;
            case NUFOOD:
                return R.drawable.ic_food_circle;
            case NUMART:
                return R.drawable.ic_mart_circle;
            default:
                return R.drawable.ic_pickup_circle;
        }
    }

    /**
     * Same grouping as getPickupIconResId, applied to map markers.
     */
    public static int getPickupMarkerResId(int appService) {
        switch (appService) {
            case NUFOOD:
                return R.drawable.ic_marker_food;
            case NUMART:
                return R.drawable.ic_marker_mart;
            case NUFAST:
            case NUCARGO:
                return R.drawable.ic_marker_box_pick;
            default:
                return R.drawable.ic_marker_pickup;
        }
    }

    /**
     * Returns uppercase short names; any code outside 1 to 7 gives an empty string.
     */
    public static String getServiceName(int type) {
        switch (type) {
            case NURIDE:
                return "RIDE";
            case NUTAXI:
                return "TAXI";
            case NUFAST:
                return "FAST";
            case NUCARGO:
                return "CARGO";
            case NUFOOD:
                return "FOOD";
            case NUMART:
                return "MART";
            case NUSERV:
                return "SERV";
            default:
                return "";
        }
    }
    /**
     * Inverse of getService for the literal codes 5, 6 and 7 (NUFOOD, NUMART, NUSERV); e.g. 6
     * gives "numart", and any other code gives an empty string.
     */
    public static String getServiceNameForLInk (int serviceName){
        switch(serviceName){
            case 5:
                return "nufood";
            case 6:
                return "numart";
            case 7:
                return "nuserv";
            default:
                return "";
        }

    }
}

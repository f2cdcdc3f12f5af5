/*
 * Lets Gson turn a JSON object into the concrete PartnerAsset subclass named by its nested
 * type.sub_type.id number. It maps 1 to Vehicle, 2 to Merchant and 3 to AssetService, then
 * delegates to the context with that class.
 */
package com.pelvorio.user.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.pelvorio.user.model.asset.AssetService;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.asset.PartnerAsset;
import com.pelvorio.user.model.asset.vehicle.Vehicle;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class CustomDeserializer implements JsonDeserializer<PartnerAsset> {

    private static Map<Integer, Class> map = new TreeMap<>();

    static {
        map.put(1, Vehicle.class);
        map.put(2, Merchant.class);
        map.put(3, AssetService.class);
    }

    @Override
    public PartnerAsset deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final JsonObject jsonObject = json.getAsJsonObject();
        // Missing type, sub_type or id members make JsonObject.get return null, so this line
        // throws NullPointerException. For example, an id of 2 selects Merchant.
        final int subTypeId = jsonObject.get("type").getAsJsonObject().get("sub_type").getAsJsonObject().get("id").getAsInt();
        final Class cz = map.get(subTypeId);
        if (cz == null) {
            throw new ClassCastException("Unknown asset class with sub type: " + subTypeId);
        }
        return context.deserialize(jsonObject, cz);
    }

}

/*
 * Gson serializer for PartnerAsset that writes an object through its concrete class, chosen from
 * the same sub-type id table the deserializer reads. As a result, fields declared only in Vehicle,
 * Merchant or AssetService are included.
 */
package com.pelvorio.user.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.pelvorio.user.model.asset.AssetService;
import com.pelvorio.user.model.asset.AssetSubType;
import com.pelvorio.user.model.asset.Merchant;
import com.pelvorio.user.model.asset.PartnerAsset;
import com.pelvorio.user.model.asset.vehicle.Vehicle;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class CustomSerializer implements JsonSerializer<PartnerAsset> {

    private static Map<Integer, Class> map = new TreeMap<>();

    static {
        map.put(1, Vehicle.class);
        map.put(2, Merchant.class);
        map.put(3, AssetService.class);
    }

    @Override
    public JsonElement serialize(PartnerAsset src, Type typeOfSrc, JsonSerializationContext context) {

        if(src == null) {
            return null;
        }

        final AssetSubType subType = src.getType().getSubType();
        // An id outside 1 to 3 has no entry and ends serialization with a RuntimeException rather
        // than writing a partial object.
        final Class cz = map.get(subType.getId());
        if (cz == null) {
            throw new RuntimeException("Unknown asset class with sub type: " + subType.getId());
        }
        return context.serialize(src, cz);
    }
}

package com.pelvorio.user.model.asset;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for AssetCategory. write and read must handle the fields in the same order
 * and types: identity key, name, image, id, assetsCount.
 */
public class AssetCategory$$Parcelable implements Parcelable, ParcelWrapper<AssetCategory> {

    private AssetCategory assetCategory;

    public static final Parcelable.Creator<AssetCategory$$Parcelable> CREATOR = new Parcelable.Creator<AssetCategory$$Parcelable>() {
        @Override
        public AssetCategory$$Parcelable createFromParcel(Parcel parcel) {
            return new AssetCategory$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AssetCategory$$Parcelable[] newArray(int size) {
            return new AssetCategory$$Parcelable[size];
        }
    };

    public AssetCategory$$Parcelable(AssetCategory assetCategory) {
        this.assetCategory = assetCategory;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(assetCategory, parcel, flags, new IdentityCollection());
    }

    public static void write(AssetCategory assetCategory, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A category already written to this parcel is stored only as its key.
        int key = identityMap.getKey(assetCategory);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identityMap.put(assetCategory));
            parcel.writeString(assetCategory.name);
            parcel.writeString(assetCategory.image);
            parcel.writeInt(assetCategory.id);
            parcel.writeInt(assetCategory.assetsCount);
        }
    }

    @Override
    public AssetCategory getParcel() {
        return assetCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static AssetCategory read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            // A reserved key means this category is still being read further up the stack.
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AssetCategory) identityMap.get(id);
        }
        int reservation = identityMap.reserve();
        AssetCategory assetCategory = new AssetCategory();
        identityMap.put(reservation, assetCategory);
        assetCategory.name = parcel.readString();
        assetCategory.image = parcel.readString();
        assetCategory.id = parcel.readInt();
        assetCategory.assetsCount = parcel.readInt();
        // Registered under the writer's key so later references in the same parcel resolve to it.
        identityMap.put(id, assetCategory);
        return assetCategory;
    }
}

/*
 * Lets a Product travel through an Android Parcel by writing its fields in a fixed order and
 * reading them back in that same order. An IdentityCollection records each instance it has already
 * seen. A repeated object is then written only as a key, and the reader resolves that key to the
 * instance it built earlier. A top-level write or read starts with a fresh collection, and nested
 * calls share it.
 */
package com.pelvorio.user.model.product;

import android.os.Parcel;
import android.os.Parcelable;

public class Product$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<com.pelvorio.user.model.product.Product> {


    private com.pelvorio.user.model.product.Product product;


    public Product$$Parcelable(com.pelvorio.user.model.product.Product product) {
        this.product = product;
    }


    public void writeToParcel(Parcel parcel, int i) {
        write(product, parcel, i, new org.parceler.IdentityCollection());
    }


    public static void write(com.pelvorio.user.model.product.Product product, Parcel parcel, int i, org.parceler.IdentityCollection identityMap) {
        // A key of -1 means this instance has not been written yet. Any other value is written
        // alone and stands for the earlier copy.
        int key = identityMap.getKey(product);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The new key is written before the fields so the reader can register the object under
            // it.
            parcel.writeInt(identityMap.put(product));
            // Field order here must match read() exactly, because a parcel holds no field names;
            // swapping two lines corrupts every field after them.
            parcel.writeString(product.image);
            parcel.writeString(product.price_discount);
            parcel.writeInt(product.button_status);
            parcel.writeInt(product.price);
            parcel.writeString(product.name);
            parcel.writeString(product.description);
            parcel.writeInt(product.id);
            parcel.writeString(product.shortDescription);
            parcel.writeInt(product.stocks);
        }
    }


    public  Product getParcel() {
        return product;
    }


    public static com.pelvorio.user.model.product.Product read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int key = parcel.readInt();
        // The key was seen before, so no field data follows it in the parcel.
        if (identityMap.containsKey(key)) {
            // A reserved slot that has no object yet means the instance is still under
            // construction, so a reference back to it cannot be resolved.
            if (identityMap.isReserved(key)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Product) identityMap.get(key);
            }
        } else {
            // A slot is reserved and then filled with the empty Product before its fields are
            // read, so the key never stays reserved while fields are read.
            int parcelsId = identityMap.reserve();
            Product product = new Product();
            identityMap.put(parcelsId, product);
            product.image = parcel.readString();
            product.price_discount = parcel.readString();
            product.button_status = parcel.readInt();
            product.price = parcel.readInt();
            product.name = parcel.readString();
            product.description = parcel.readString();
            product.id = parcel.readInt();
            product.shortDescription = parcel.readString();
            product.stocks = parcel.readInt();
            // The object is also registered under the key the writer used, so later references to
            // that key return this same object.
            identityMap.put(key, product);
            return product;
        }
    }


    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }


    /**
     * Android uses this to rebuild the wrapper on the receiving side, starting from a fresh
     * identity map.
     */
    public static final Parcelable.Creator<Product$$Parcelable> CREATOR = new Creator<Product$$Parcelable>() {
        public Product$$Parcelable createFromParcel(Parcel parcel) {
            return new Product$$Parcelable(Product$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }


        public Product$$Parcelable[] newArray(int size) {
            return new Product$$Parcelable[size];
        }
    };
}

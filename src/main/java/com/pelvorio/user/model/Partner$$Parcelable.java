/*
 * Moves a Partner through an Android Parcel. write stores the fields in a fixed order and read
 * must consume them in that same order, so adding or reordering a field means changing both. An
 * IdentityCollection shared across one pass gives each Partner a key. The first time a Partner is
 * written, its key is followed by its fields; later references write only the key, which read maps
 * back to the same instance.
 */
package com.pelvorio.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Partner$$Parcelable implements Parcelable, ParcelWrapper<Partner> {

    private Partner partner;

    /**
     * Each unparcel starts with a fresh IdentityCollection, so keys only mean something within one
     * parcel.
     */
    public static final Parcelable.Creator<Partner$$Parcelable> CREATOR = new Parcelable.Creator<Partner$$Parcelable>() {
        @Override
        public Partner$$Parcelable createFromParcel(Parcel parcel) {
            return new Partner$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Partner$$Parcelable[] newArray(int size) {
            return new Partner$$Parcelable[size];
        }
    };

    public Partner$$Parcelable(Partner partner) {
        this.partner = partner;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(partner, parcel, flags, new IdentityCollection());
    }

    public static void write(Partner partner, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written; any other value means only that key
        // goes out.
        int hash = identityMap.getKey(partner);
        if (hash != -1) {
            parcel.writeInt(hash);
        } else {
            parcel.writeInt(identityMap.put(partner));
            parcel.writeString(partner.insurance);
            parcel.writeString(partner.gender);
            parcel.writeDouble(partner.rating);
            parcel.writeInt(partner.isLiked ? 1 : 0);
            parcel.writeString(partner.pay);
            parcel.writeString(partner.avatar);
            // A null count is stored as -1 alone, and a present one as 1 followed by the value,
            // e.g. 5 is written as 1, 5.
            if (partner.rating_count == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(partner.rating_count);
            }
            parcel.writeString(partner.phone);
            parcel.writeInt(partner.is_work_area ? 1 : 0);
            parcel.writeString(partner.name);
            parcel.writeString(partner.fcm_token);
            parcel.writeInt(partner.id);
            // Position is written as a Parcelable, so it must implement Parcelable.
            parcel.writeParcelable(partner.position, flags);
        }
    }

    @Override
    public Partner getParcel() {
        return partner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static Partner read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            // A key that is reserved but not yet filled means this Partner is still being built
            // and refers to itself, so reading cannot continue.
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Partner) identityMap.get(id);
        }
        // Reserves a slot and stores the new Partner in it before any fields are read.
        int reservation = identityMap.reserve();
        Partner partner = new Partner();
        identityMap.put(reservation, partner);
        partner.insurance = parcel.readString();
        partner.gender = parcel.readString();
        partner.rating = parcel.readDouble();
        partner.isLiked = parcel.readInt() == 1;
        partner.pay = parcel.readString();
        partner.avatar = parcel.readString();
        // Reads the flag first; only a non-negative flag triggers a second readInt for the value,
        // which matches write's -1, or 1 followed by the value.
        partner.rating_count = parcel.readInt() < 0 ? null : parcel.readInt();
        partner.phone = parcel.readString();
        partner.is_work_area = parcel.readInt() == 1;
        partner.name = parcel.readString();
        partner.fcm_token = parcel.readString();
        partner.id = parcel.readInt();
        partner.position = parcel.readParcelable(Partner$$Parcelable.class.getClassLoader());
        // Maps the key read from the stream to this instance, so later references to that key
        // return it.
        identityMap.put(id, partner);
        return partner;
    }
}

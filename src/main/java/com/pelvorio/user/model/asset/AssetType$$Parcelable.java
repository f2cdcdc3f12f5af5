/*
 * Parcelable wrapper for AssetType that writes its fields to an Android Parcel and rebuilds an
 * instance from it. Each operation shares one IdentityCollection, so repeated references to the
 * same object are stored once by key. The nested subType goes through AssetSubType$$Parcelable's
 * static write and read with that same collection, so a subtype shared by several asset types is
 * restored as one instance. read must consume values in exactly the order write produced them.
 */
package com.pelvorio.user.model.asset;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class AssetType$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelvorio.user.model.asset.AssetType>
{

  private com.pelvorio.user.model.asset.AssetType assetType$$0;

  public static final Parcelable.Creator<AssetType$$Parcelable> CREATOR = new Parcelable.Creator<AssetType$$Parcelable>() {
    // Each unparcel starts a fresh IdentityCollection, so keys only mean something within one
    // parcel.
    public AssetType$$Parcelable createFromParcel(android.os.Parcel parcel$$15) {
      return new AssetType$$Parcelable(read(parcel$$15, new org.parceler.IdentityCollection()));
    }

    public AssetType$$Parcelable[] newArray(int size) {
      return new AssetType$$Parcelable[size];
    }
  };

  public AssetType$$Parcelable(com.pelvorio.user.model.asset.AssetType assetType$$71) {
    assetType$$0 = assetType$$71;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$14, int flags) {
    write(assetType$$0, parcel$$14, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.pelvorio.user.model.asset.AssetType assetType$$69, android.os.Parcel parcel$$15, int flags, org.parceler.IdentityCollection identityMap$$16) {
    int identity$$17 = identityMap$$16.getKey(assetType$$69);
    if (identity$$17 != -1) {
      parcel$$15.writeInt(identity$$17);
    } else {
      // put assigns and returns the new key, which is written before the fields so that read can
      // register the instance under it.
      parcel$$15.writeInt(identityMap$$16.put(assetType$$69));
      parcel$$15.writeString(assetType$$69.marker);
      parcel$$15.writeString(assetType$$69.name);
      parcel$$15.writeString(assetType$$69.icon);
      parcel$$15.writeString(assetType$$69.description);
      com.pelvorio.user.model.asset.AssetSubType$$Parcelable.write(assetType$$69.subType, parcel$$15, flags, identityMap$$16);
      parcel$$15.writeInt(assetType$$69.id);
      // The nullable price_rate gets a presence flag: null writes -1 alone, while a value of 5
      // writes 1 and then 5.
      if (assetType$$69.price_rate == null) {
        parcel$$15.writeInt(-1);
      } else {
        parcel$$15.writeInt(1);
        parcel$$15.writeInt(assetType$$69.price_rate);
      }
    }
  }

  @Override
  public com.pelvorio.user.model.asset.AssetType getParcel() {
    return assetType$$0;
  }

  public static com.pelvorio.user.model.asset.AssetType read(android.os.Parcel parcel$$16, org.parceler.IdentityCollection identityMap$$18) {
    int identity$$19 = parcel$$16.readInt();
    if (identityMap$$18.containsKey(identity$$19)) {
      if (identityMap$$18.isReserved(identity$$19)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.pelvorio.user.model.asset.AssetType) identityMap$$18.get(identity$$19);
    }
    int reservation$$20 = identityMap$$18.reserve();
    com.pelvorio.user.model.asset.AssetType assetType$$70 = new com.pelvorio.user.model.asset.AssetType();
    identityMap$$18.put(reservation$$20, assetType$$70);
    assetType$$70.marker = parcel$$16.readString();
    assetType$$70.name = parcel$$16.readString();
    assetType$$70.icon = parcel$$16.readString();
    assetType$$70.description = parcel$$16.readString();
    assetType$$70.subType = com.pelvorio.user.model.asset.AssetSubType$$Parcelable.read(parcel$$16, identityMap$$18);
    assetType$$70.id = parcel$$16.readInt();
    // Mirrors the flag from write: a negative flag such as -1 yields null and reads nothing more,
    // while any other flag is followed by the actual rate.
    int parcel$int$38$$70 = parcel$$16.readInt();
    assetType$$70.price_rate = parcel$int$38$$70 < 0 ? null : parcel$$16.readInt();
    identityMap$$18.put(identity$$19, assetType$$70);
    return assetType$$70;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}

/*
 * Parcelable wrapper that lets an AssetSubType travel through an Android Parcel, writing and
 * reading its name and id straight from the package-private fields. An IdentityCollection, created
 * fresh for each top-level write or read, gives every instance a numeric key. An instance seen
 * twice in the same parcel is therefore written once and later referenced by key, and on reading
 * the same shared instance is returned. AssetType$$Parcelable also calls the static write and read
 * to embed a subtype inside an asset type.
 */
package com.pelvorio.user.model.asset;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class AssetSubType$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelvorio.user.model.asset.AssetSubType>
{

  private com.pelvorio.user.model.asset.AssetSubType assetSubType$$0;

  public static final Parcelable.Creator<AssetSubType$$Parcelable> CREATOR = new Parcelable.Creator<AssetSubType$$Parcelable>() {
    public AssetSubType$$Parcelable createFromParcel(android.os.Parcel parcel$$5) {
      return new AssetSubType$$Parcelable(read(parcel$$5, new org.parceler.IdentityCollection()));
    }

    public AssetSubType$$Parcelable[] newArray(int size) {
      return new AssetSubType$$Parcelable[size];
    }
  };

  public AssetSubType$$Parcelable(com.pelvorio.user.model.asset.AssetSubType assetSubType$$27) {
    assetSubType$$0 = assetSubType$$27;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$4, int flags) {
    write(assetSubType$$0, parcel$$4, flags, new org.parceler.IdentityCollection());
  }

  public static void write(com.pelvorio.user.model.asset.AssetSubType assetSubType$$25, android.os.Parcel parcel$$5, int flags, org.parceler.IdentityCollection identityMap$$6) {
    int identity$$7 = identityMap$$6.getKey(assetSubType$$25);
    if (identity$$7 != -1) {
      parcel$$5.writeInt(identity$$7);
    } else {
      parcel$$5.writeInt(identityMap$$6.put(assetSubType$$25));
      // Field order is name then id; read consumes them in the same order, so the two must change
      // together.
      parcel$$5.writeString(assetSubType$$25.name);
      parcel$$5.writeInt(assetSubType$$25.id);
    }
  }

  @Override
  public com.pelvorio.user.model.asset.AssetSubType getParcel() {
    return assetSubType$$0;
  }

  public static com.pelvorio.user.model.asset.AssetSubType read(android.os.Parcel parcel$$6, org.parceler.IdentityCollection identityMap$$8) {
    int identity$$9 = parcel$$6.readInt();
    // A key already seen is either finished, and returned as the shared instance, or only
    // reserved, meaning its object is still being built; read treats the reserved case as a loop
    // and rejects it.
    if (identityMap$$8.containsKey(identity$$9)) {
      if (identityMap$$8.isReserved(identity$$9)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.pelvorio.user.model.asset.AssetSubType) identityMap$$8.get(identity$$9);
    }
    // The slot is reserved and filled before the fields are read, so nested reads can find it;
    // afterwards the instance is also registered under the key taken from the parcel.
    int reservation$$10 = identityMap$$8.reserve();
    com.pelvorio.user.model.asset.AssetSubType assetSubType$$26 = new com.pelvorio.user.model.asset.AssetSubType();
    identityMap$$8.put(reservation$$10, assetSubType$$26);
    assetSubType$$26.name = parcel$$6.readString();
    assetSubType$$26.id = parcel$$6.readInt();
    identityMap$$8.put(identity$$9, assetSubType$$26);
    return assetSubType$$26;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}

/*
 * Parceler wrapper that turns a CroppedModel into a Parcelable by writing and reading its path and
 * selected fields by hand. An IdentityCollection gives each instance an integer handle. An
 * instance seen again during the same write is stored as its handle alone, and read returns the
 * same object for a repeated handle. The order in write and read must match: handle, then path,
 * then selected as 1 or 0.
 */
package com.allatix.keepdocs.imagetopdfconverter.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CroppedModel$$Parcelable implements Parcelable, ParcelWrapper<CroppedModel> {
    public static final Creator<CroppedModel$$Parcelable> CREATOR = new Creator<CroppedModel$$Parcelable>() {
        public CroppedModel$$Parcelable createFromParcel(Parcel parcel) {
            return new CroppedModel$$Parcelable(CroppedModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public CroppedModel$$Parcelable[] newArray(int size) {
            return new CroppedModel$$Parcelable[size];
        }
    };
    private CroppedModel croppedModel;

    public CroppedModel$$Parcelable(CroppedModel croppedModel) {
        this.croppedModel = croppedModel;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.croppedModel, parcel, flags, new IdentityCollection());
    }

    public static void write(CroppedModel croppedModel, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int handle = identityCollection.getKey(croppedModel);
        // A known instance writes only its handle, and read later finds that handle and returns
        // the stored object.
        if (handle != -1) {
            parcel.writeInt(handle);
            return;
        }
        parcel.writeInt(identityCollection.put(croppedModel));
        parcel.writeString(croppedModel.path);
        // Stored as 1 or 0, and read treats only 1 as true.
        parcel.writeInt(croppedModel.selected ? 1 : 0);
    }

    public CroppedModel getParcel() {
        return this.croppedModel;
    }

    public static CroppedModel read(Parcel parcel, IdentityCollection identityCollection) {
        int handle = parcel.readInt();
        // New handle: reserve a slot, register the empty object, fill it, then map it under the
        // written handle as well.
        if (!identityCollection.containsKey(handle)) {
            int identity = identityCollection.reserve();
            CroppedModel croppedModel = new CroppedModel();
            identityCollection.put(identity, croppedModel);
            croppedModel.path = parcel.readString();
            croppedModel.selected = parcel.readInt() == 1;
            identityCollection.put(handle, croppedModel);
            return croppedModel;
        } else if (identityCollection.isReserved(handle)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return identityCollection.get(handle);
        }
    }

    public int describeContents() {
        return 0;
    }
}

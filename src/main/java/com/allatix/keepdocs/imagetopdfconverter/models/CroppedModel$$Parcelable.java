package com.allatix.keepdocs.imagetopdfconverter.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps CroppedModel so it can be sent through a Parcel. read must consume fields in the same
 * order write produces them.
 */
public class CroppedModel$$Parcelable implements Parcelable, ParcelWrapper<CroppedModel> {
    public static final Creator<CroppedModel$$Parcelable> CREATOR = new Creator<CroppedModel$$Parcelable>() {
        public CroppedModel$$Parcelable createFromParcel(Parcel parcel) {
            return new CroppedModel$$Parcelable(CroppedModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public CroppedModel$$Parcelable[] newArray(int size) {
            return new CroppedModel$$Parcelable[size];
        }
    };
    private CroppedModel croppedModel$$0;

    public CroppedModel$$Parcelable(CroppedModel croppedModel$$2) {
        this.croppedModel$$0 = croppedModel$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.croppedModel$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The handle goes first. If this instance was already written through the same collection,
     * only its handle is written, so shared references become one object again on read.
     */
    public static void write(CroppedModel croppedModel$$1, Parcel parcel$$2, int flags, IdentityCollection identityCollection$$1) {
        int handle$$1 = identityCollection$$1.getKey(croppedModel$$1);
        if (handle$$1 != -1) {
            parcel$$2.writeInt(handle$$1);
            return;
        }
        parcel$$2.writeInt(identityCollection$$1.put(croppedModel$$1));
        // The field order is path, then selected. read relies on this order.
        parcel$$2.writeString(croppedModel$$1.path);
        parcel$$2.writeInt(croppedModel$$1.selected ? 1 : 0);
    }

    public CroppedModel getParcel() {
        return this.croppedModel$$0;
    }

    /**
     * An unseen handle builds a new object. A handle that is reserved but not yet filled means the
     * graph loops back on itself. Any other known handle returns the earlier instance.
     */
    public static CroppedModel read(Parcel parcel$$3, IdentityCollection identityCollection$$2) {
        int identity$$1 = parcel$$3.readInt();
        if (!identityCollection$$2.containsKey(identity$$1)) {
            int identity = identityCollection$$2.reserve();
            CroppedModel croppedModel = new CroppedModel();
            // The object is registered before its fields are read.
            identityCollection$$2.put(identity, croppedModel);
            croppedModel.path = parcel$$3.readString();
            // Only 1 gives true. Any other value gives false.
            croppedModel.selected = parcel$$3.readInt() == 1;
            identityCollection$$2.put(identity$$1, croppedModel);
            return croppedModel;
        } else if (identityCollection$$2.isReserved(identity$$1)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            return (CroppedModel) identityCollection$$2.get(identity$$1);
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}

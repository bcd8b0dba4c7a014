/*
 * Checks that CroppedModel survives a round trip through its generated Parcelable code. It checks
 * both a plain write and read of one model and the preservation of a shared instance when two
 * writes share one IdentityCollection.
 */
package com.allatix.keepdocs.imagetopdfconverter.models;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.IdentityCollection;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CroppedModelParcelTest {
    @Test
    public void comesBackEqualThroughAParcel() {
        CroppedModel model = new CroppedModel();
        model.path = "/photo.jpg";
        model.selected = true;
        Parcel parcel = Parcel.obtain();
        // After writing, the position is rewound to 0; without that, reading would start at the
        // end of the data.
        Parcels.wrap(model).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        // CREATOR rebuilds the wrapper from the parcel, and getParcel returns the model inside it.
        CroppedModel back = CroppedModel$$Parcelable.CREATOR.createFromParcel(parcel).getParcel();
        // The result is a new object with the same field values, not the original.
        assertNotSame(model, back);
        assertEquals("/photo.jpg", back.path);
        assertTrue(back.selected);
    }

    // Parcels.wrap(list) wraps each item on its own, so a shared instance is kept only where one
    // IdentityCollection spans the writes, as in the code generated for a model holding models.
    @Test
    public void aSharedInstanceComesBackAsOneObject() {
        CroppedModel model = new CroppedModel();
        Parcel parcel = Parcel.obtain();
        // Both writes share one collection, so the second write records a reference to the first
        // instead of the fields again.
        IdentityCollection written = new IdentityCollection();
        CroppedModel$$Parcelable.write(model, parcel, 0, written);
        CroppedModel$$Parcelable.write(model, parcel, 0, written);
        parcel.setDataPosition(0);

        // One read collection for both reads lets the second read resolve that reference to the
        // object returned by the first.
        IdentityCollection read = new IdentityCollection();
        assertSame(CroppedModel$$Parcelable.read(parcel, read), CroppedModel$$Parcelable.read(parcel, read));
    }
}

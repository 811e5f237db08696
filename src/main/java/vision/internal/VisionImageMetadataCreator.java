/*
 * Rebuilds a VisionImageMetadataParcel from a Parcel by reading tagged fields up to the end offset
 * that ParcelReader.readHeader returns. The char cast keeps the low 16 bits of each field header
 * as its id. Ids 1, 2, 3 and 5 are ints, id 4 is a long, and unknown ids are skipped, so fields
 * may come in any order. Any missing field stays 0.
 */
package vision.internal;

import app.ble.support.ParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

public final class VisionImageMetadataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        long j = 0;
        int readHeader = ParcelReader.readHeader(parcel);
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    i4 = ParcelReader.readIntField(parcel, readInt);
                    break;
                case 2:
                    i3 = ParcelReader.readIntField(parcel, readInt);
                    break;
                case 3:
                    i2 = ParcelReader.readIntField(parcel, readInt);
                    break;
                case 4:
                    j = ParcelReader.readLongField(parcel, readInt);
                    break;
                case 5:
                    i = ParcelReader.readIntField(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, readHeader);
        // Constructor arguments are fields 1, 2, 3 and 5, followed by the long field 4.
        return new VisionImageMetadataParcel(i4, i3, i2, i, j);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns an array of nulls of the requested length for Parcelable.Creator.
        return new VisionImageMetadataParcel[i];
    }
}

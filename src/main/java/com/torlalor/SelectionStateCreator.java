package com.torlalor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator. newArray returns a SelectionState[], so callers can cast it to the typed array.
 */
final class SelectionStateCreator implements Parcelable.Creator {
    public SelectionState createState(Parcel parcel) {
        return new SelectionState(parcel);
    }

    public SelectionState[] createStateArray(int size) {
        return new SelectionState[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createState(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createStateArray(size);
    }
}

package com.torlalor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Four menu flags, parcelled as one boolean array in the order visible, selected, enabled,
 * checked.
 */
public class SelectionState implements Parcelable {

    boolean visible = false;
    boolean selected = false;
    boolean enabled = false;
    boolean checked = false;

    public static final Creator<SelectionState> CREATOR = new SelectionStateCreator();

    public SelectionState() {
    }

    protected SelectionState(Parcel parcel) {
        // Length must be 4, the length writeToParcel writes; readBooleanArray rejects a different
        // length.
        boolean[] data = new boolean[4];

        parcel.readBooleanArray(data);
        this.visible = data[0];
        this.selected = data[1];
        this.enabled = data[2];
        this.checked = data[3];
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getChecked() {
        return checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // same order as read in SelectionState(Parcel)
        parcel.writeBooleanArray(new boolean[]{this.visible, this.selected, this.enabled, this.checked});
    }
}

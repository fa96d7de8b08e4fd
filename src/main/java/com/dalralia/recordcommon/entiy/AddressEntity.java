/*
 * Carries one meeting address between screens as a Parcelable. The parcel constructor and
 * writeToParcel must handle id, address and isdefault in the same order.
 */
package com.dalralia.recordcommon.entiy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会议地址，isdefault 为 1 时是默认地址
 */
public class AddressEntity implements Parcelable {
    public String id;
    public String address;
    public int isdefault;

    public AddressEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side alone
     * shifts every later value.
     */
    protected AddressEntity(Parcel in) {
        id = in.readString();
        address = in.readString();
        isdefault = in.readInt();
    }

    public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
        @Override
        public AddressEntity createFromParcel(Parcel in) {
            return new AddressEntity(in);
        }

        @Override
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(address);
        dest.writeInt(isdefault);
    }
}

/*
 * Carries one week between screens as a Parcelable. The parcel constructor and writeToParcel must
 * handle week, startDate and endDate in the same order.
 */
package com.dalralia.recordcommon.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一周：第几周，周一和周日的日期（yyyy-MM-dd）
 */
public class DateEntity implements Parcelable {
    public int week;
    public String startDate;
    public String endDate;

    public DateEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one side alone corrupts
     * the values that follow.
     */
    protected DateEntity(Parcel in) {
        week = in.readInt();
        startDate = in.readString();
        endDate = in.readString();
    }

    public static final Creator<DateEntity> CREATOR = new Creator<DateEntity>() {
        @Override
        public DateEntity createFromParcel(Parcel in) {
            return new DateEntity(in);
        }

        @Override
        public DateEntity[] newArray(int size) {
            return new DateEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(week);
        dest.writeString(startDate);
        dest.writeString(endDate);
    }
}

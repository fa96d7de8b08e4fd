/*
 * A weekly meeting group that can be passed as a Parcelable and holds a week label, a date and a
 * list of MeetingEntity. The parcel writes week, then date, then the list.
 */
package com.dalralia.recordcommon.entiy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 每周会议
 **/

public class WeekMeetingEntity implements Parcelable {
    public String week;
    public String date;
    public List<MeetingEntity> arrList;


    public WeekMeetingEntity() {
    }

    protected WeekMeetingEntity(Parcel in) {
        week = in.readString();
        date = in.readString();
        // createTypedArrayList uses MeetingEntity's CREATOR to rebuild each element. It returns
        // null when writeTypedList was given a null list, so a null arrList survives the round
        // trip.
        arrList = in.createTypedArrayList(MeetingEntity.CREATOR);
    }

    public static final Creator<WeekMeetingEntity> CREATOR = new Creator<WeekMeetingEntity>() {
        @Override
        public WeekMeetingEntity createFromParcel(Parcel in) {
            return new WeekMeetingEntity(in);
        }

        @Override
        public WeekMeetingEntity[] newArray(int size) {
            return new WeekMeetingEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(week);
        dest.writeString(date);
        // writeTypedList calls each MeetingEntity's writeToParcel in turn, so the list and
        // MeetingEntity's field order must stay in step with the reading side.
        dest.writeTypedList(arrList);
    }
}

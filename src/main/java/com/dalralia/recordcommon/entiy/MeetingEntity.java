/*
 * A meeting record that can be passed between components as a Parcelable and is also rebuilt
 * inside WeekMeetingEntity's list. It holds the meeting's title, times, room, date and note. The
 * organizer, leader and member fields each sit beside a matching Ids string, whose format this
 * class does not check. meetingRoomId is a String while meetingId is an int, and the parcel code
 * writes each with the matching type.
 */
package com.dalralia.recordcommon.entiy;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetingEntity implements Parcelable {

    public String meetingRoomId;
    public int meetingId;
    public String title;
    public String fromTime;
    public String toTime;
    public String meetingRoom;
    public String organizer;
    public String organizerIds;
    public String leader;
    public String leaderIds;
    public String member;
    public String memberIds;
    public String note;
    public String date;
    public int founder;
    public int isUndetermined;


    public MeetingEntity() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Reordering either side, or
     * reading meetingRoomId as an int, would shift every later field.
     */
    protected MeetingEntity(Parcel in) {
        meetingRoomId = in.readString();
        meetingId = in.readInt();
        title = in.readString();
        fromTime = in.readString();
        toTime = in.readString();
        meetingRoom = in.readString();
        organizer = in.readString();
        organizerIds = in.readString();
        leader = in.readString();
        leaderIds = in.readString();
        member = in.readString();
        memberIds = in.readString();
        note = in.readString();
        date = in.readString();
        founder = in.readInt();
        isUndetermined = in.readInt();
    }

    /**
     * WeekMeetingEntity passes this CREATOR to createTypedArrayList when it rebuilds its arrList.
     */
    public static final Creator<MeetingEntity> CREATOR = new Creator<MeetingEntity>() {
        @Override
        public MeetingEntity createFromParcel(Parcel in) {
            return new MeetingEntity(in);
        }

        @Override
        public MeetingEntity[] newArray(int size) {
            return new MeetingEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null, since Parcel.writeString accepts null and readString returns it.
        // The two int fields default to 0 when never set.
        dest.writeString(meetingRoomId);
        dest.writeInt(meetingId);
        dest.writeString(title);
        dest.writeString(fromTime);
        dest.writeString(toTime);
        dest.writeString(meetingRoom);
        dest.writeString(organizer);
        dest.writeString(organizerIds);
        dest.writeString(leader);
        dest.writeString(leaderIds);
        dest.writeString(member);
        dest.writeString(memberIds);
        dest.writeString(note);
        dest.writeString(date);
        dest.writeInt(founder);
        dest.writeInt(isUndetermined);
    }
}

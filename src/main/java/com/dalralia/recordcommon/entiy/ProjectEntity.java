/*
 * A plain project record with public fields. It has no Parcelable support, so it cannot travel in
 * an Intent as one.
 */
package com.dalralia.recordcommon.entiy;

public class ProjectEntity {
    public int projectId;
    public int founder;
    public String projectNmae;
    public int role;
    public int untreated;
    public int unopenedMeeting;
}

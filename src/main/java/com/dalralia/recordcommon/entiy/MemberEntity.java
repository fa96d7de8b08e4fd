/*
 * A project member record passed between components as a Parcelable. The adapters read its
 * nickName, mobile, admin and liable fields to fill rows.
 */
package com.dalralia.recordcommon.entiy;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberEntity implements Parcelable {
	public String userId;

	public int status;
	public String nickName;
	public String mobile;
	//1 超级管理员  2 管理员
	public int admin;
	//1 项目负责人
	public int liable;

	/**
	 * Sort position; the adapters number rows from the adapter position instead of reading this.
	 */
	public int listOrder;

	public MemberEntity() {
	}


	/**
	 * The parcel order starts with status, then nickName, mobile and userId. This differs from the
	 * declaration order but must stay identical to writeToParcel.
	 */
	protected MemberEntity(Parcel in) {
		status = in.readInt();
		nickName = in.readString();
		mobile = in.readString();
		userId = in.readString();
		admin = in.readInt();
		liable=in.readInt();
		listOrder=in.readInt();
	}

	public static final Creator<MemberEntity> CREATOR = new Creator<MemberEntity>() {
		@Override
		public MemberEntity createFromParcel(Parcel in) {
			return new MemberEntity(in);
		}

		@Override
		public MemberEntity[] newArray(int size) {
			return new MemberEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(status);
		dest.writeString(nickName);
		dest.writeString(mobile);
		dest.writeString(userId);
		dest.writeInt(admin);
		dest.writeInt(liable);
		dest.writeInt(listOrder);
	}
}

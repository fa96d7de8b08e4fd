/*
 * A to-do record that can be passed between Android components as a Parcelable. writeToParcel
 * writes the fields and the Parcel constructor reads them back in the same order.
 */
package com.dalralia.recordcommon.entiy;

import android.os.Parcel;
import android.os.Parcelable;

public class MatterEntity implements Parcelable {
	public int matterId;
	public String matterContent;
	public String startDate;
	public String endDate;
	public String remark;
	public String members;
	public String inputer;
	public int founder;
	public int status;


	public MatterEntity() {
	}



	/**
	 * The read order must match writeToParcel exactly. A mismatch would silently assign values to
	 * the wrong fields or misread an int as a string.
	 */
	protected MatterEntity(Parcel in) {
		matterId = in.readInt();
		matterContent = in.readString();
		startDate = in.readString();
		endDate = in.readString();
		remark = in.readString();
		members = in.readString();
		inputer = in.readString();
		founder = in.readInt();
		status = in.readInt();
	}

	public static final Creator<MatterEntity> CREATOR = new Creator<MatterEntity>() {
		@Override
		public MatterEntity createFromParcel(Parcel in) {
			return new MatterEntity(in);
		}

		@Override
		public MatterEntity[] newArray(int size) {
			return new MatterEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Adding a field means writing it here and reading it in the constructor at the same
		// position in both.
		dest.writeInt(matterId);
		dest.writeString(matterContent);
		dest.writeString(startDate);
		dest.writeString(endDate);
		dest.writeString(remark);
		dest.writeString(members);
		dest.writeString(inputer);
		dest.writeInt(founder);
		dest.writeInt(status);
	}
}

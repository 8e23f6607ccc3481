/*
 * Holds the request code, result code and result Bundle of a start-for-result exchange, and can be
 * written to and rebuilt from a Parcel. writeToParcel and the Parcel constructor handle the three
 * values in the same order, which must stay matched. CREATOR is what Android's Parcelable
 * machinery uses to rebuild instances.
 */
package com.galteno.baselib.fragmentation.helper.internal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe: 内部处理startFragmentForResult() 类
 */
public final class ResultRecord implements Parcelable {
    public int requestCode;
    /**
     * Defaults to canceled, so a record that never receives a result reports cancellation.
     */
    public int resultCode = Activity.RESULT_CANCELED;
    public Bundle resultBundle;

    protected ResultRecord(Parcel in) {
        requestCode = in.readInt();
        resultCode = in.readInt();
        resultBundle = in.readBundle(getClass().getClassLoader());
    }

    public ResultRecord() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestCode);
        dest.writeInt(resultCode);
        dest.writeBundle(resultBundle);
    }

    public static final Creator<ResultRecord> CREATOR = new Creator<ResultRecord>() {
        @Override
        public ResultRecord createFromParcel(Parcel in) {
            return new ResultRecord(in);
        }

        @Override
        public ResultRecord[] newArray(int size) {
            return new ResultRecord[size];
        }
    };
}

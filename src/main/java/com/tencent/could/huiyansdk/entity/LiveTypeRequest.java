/*
 * Request body for Gson. The selectData field is serialized under the JSON key select_data.
 */
package com.tencent.could.huiyansdk.entity;

import com.google.gson.annotations.SerializedName;

public class LiveTypeRequest {

    public int platform;

    @SerializedName("select_data")
    public String selectData;

    public LiveTypeRequest() {
        // Defaults are platform 2 and an empty selection string.
        this.platform = 2;
        this.selectData = "";
    }

    public int getPlatform() {
        return platform;
    }

    public String getSelectData() {
        return selectData;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSelectData(String selectData) {
        this.selectData = selectData;
    }
}

package com.galteno.yss.common.api.gdbean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 键值数据 (greenDAO 实体, 表 APP_DATA)
 */
@Entity
public class AppData {

    @Id(autoincrement = true)
    private Long id;
    private String key;
    private String value;

    public AppData(Long id, String key, String value) {
        this.id = id;
        this.key = key;
        this.value = value;
    }

    public AppData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Describes one published app version as a BaseEntity subclass: its number, name, download link,
 * release time, OS type, forced-update flag and remark. It has getters and setters only. Nothing
 * compares versions or interprets the flags inside this class.
 */
package com.evronia.sport.model.system;

import com.evronia.sport.model.base.BaseEntity;

public class SystemAppversion extends BaseEntity {

    /**
     * Fixed at 1L, so the class id used for serialization stays the same whenever fields are added
     * or removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 版本号
     */
    private int versionno;

    /**
     * 版本名称
     */
    private String versionnm;

    /**
     * 下载地址
     */
    private String url;

    /**
     * 发布时间
     */
    private String rectime;

    /**
     * 操作系统
     */
    private int type;

    /**
     * 强制升级标志
     */
    private int forceupdate;

    /**
     * 备注
     */
    private String remark;

    public int getVersionno() {
        return this.versionno;
    }

    public void setVersionno(int versionno) {
        this.versionno = versionno;
    }

    public String getVersionnm() {
        return this.versionnm;
    }

    public void setVersionnm(String versionnm) {
        this.versionnm = versionnm;
    }

    /**
     * The URL is stored exactly as given and is not validated or normalized.
     */
    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRectime() {
        return this.rectime;
    }

    public void setRectime(String rectime) {
        this.rectime = rectime;
    }

    /**
     * type is a raw int with no enum or range check, so any value is accepted.
     */
    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * forceupdate is also a raw int. The class gives no meaning to particular values, and unset
     * reads as 0.
     */
    public int getForceupdate() {
        return this.forceupdate;
    }

    public void setForceupdate(int forceupdate) {
        this.forceupdate = forceupdate;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}

/*
 * Holds one app release record: the version string, download url, release time, platform type,
 * force-update flag and release notes, on top of whatever BaseEntity provides.
 */
package com.evronia.sport.model;

import com.evronia.sport.model.base.BaseEntity;

public class VersionInfo extends BaseEntity {

    /**
     * Kept as text, so any ordering between two versions has to be worked out by the caller.
     */
    private String versionno;
    /**
     * 下载链接地址
     */
    private String url;
    /**
     * 发布时间
     */
    private String rectime;
    /**
     * 0android 1ios
     */
    private int type;
    /**
     * 强制升级 0否 1是
     */
    private int forceupdate;
    /**
     * 版本信息
     */
    private String remark;


    public String getVersionno() {
        return versionno;
    }

    public void setVersionno(String versionno) {
        this.versionno = versionno;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRectime() {
        return rectime;
    }

    public void setRectime(String rectime) {
        this.rectime = rectime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the raw int rather than a boolean, so callers compare it with 1 to decide on a
     * forced update.
     */
    public int getForceupdate() {
        return forceupdate;
    }

    public void setForceupdate(int forceupdate) {
        this.forceupdate = forceupdate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

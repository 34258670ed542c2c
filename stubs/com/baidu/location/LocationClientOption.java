// Stand-in for the Baidu location SDK (com.baidu.location), written from the app's calls; no location is looked up.
package com.baidu.location;

/** Settings of a LocationClient; kept, not used. */
public class LocationClientOption {

    private boolean openGps;
    private String coorType;
    private int scanSpan;
    private boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}

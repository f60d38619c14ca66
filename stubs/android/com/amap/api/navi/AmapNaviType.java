// Plain stand-in for the AMap navigation SDK (a device/cloud service, not rebuilt): navigation modes.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER, WALK, RIDE
}

// Plain stand-in for the AMap navigation SDK (a device/cloud service, not rebuilt): navigation callbacks (none are reported here).
package com.amap.api.navi;

public interface INaviInfoCallback {
}

// Stand-in for the Baidu map SDK's MKGeneralListener: engine state callbacks (the stand-in engine never
// reports a problem, so these are never called).
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}

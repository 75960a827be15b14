// Stand-in for the Baidu location SDK's BDLocationListener: receives fixes from LocationClient
// (the stand-in client never sends onReceivePoi).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}

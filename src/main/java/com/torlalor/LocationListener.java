/*
 * Callback that receives a success flag and the BDLocation result.
 */
package com.torlalor;

import com.baidu.location.BDLocation;

public interface LocationListener {
    void onLocation(boolean success, BDLocation location);
}

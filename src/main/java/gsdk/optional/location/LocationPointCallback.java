/*
 * Receives a located BDLocation or a failure message.
 */
package gsdk.optional.location;

import com.bytedance.bdlocation.BDLocation;

public interface LocationPointCallback {

    void onLocationReceived(BDLocation bdLocation);

    void onLocationFailed(String failMsg);
}

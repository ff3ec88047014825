/* Stand-in for Cordova's CordovaInterface (stubs/): what the host hands a plug-in. */
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {

  Activity getActivity();
}

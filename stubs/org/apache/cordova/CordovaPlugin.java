/* Stand-in for Cordova's CordovaPlugin (stubs/): the host sets cordova and calls execute. */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class CordovaPlugin {

  public CordovaInterface cordova;

  /**
   * Abstract here; in Cordova it has a body that returns false.
   */
  public abstract boolean execute(String action, JSONArray args, CallbackContext callbackContext)
      throws JSONException;
}

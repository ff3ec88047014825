/* Stand-in for Cordova's CallbackContext (stubs/): keeps the plug-in's answer for the caller. */
package org.apache.cordova;

public class CallbackContext {

  private String success;
  private String error;

  /**
   * Unlike Cordova, nothing reaches JavaScript; the message is only stored.
   */
  public void success(String message) {
    success = message;
  }

  public void error(String message) {
    error = message;
  }

  public String getSuccess() {
    return success;
  }

  public String getError() {
    return error;
  }
}

/*
 * Shows a color-choice dialog for a Cordova call and returns the picked color to JavaScript.
 * execute reads the first argument object on the calling thread into a title, an int palette and
 * an initial color string. It then posts dialog creation to the UI thread and returns true at
 * once, so the result arrives later through the callback.
 */
package com.telmeVio;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentActivity;

import com.thebluealliance.spectrum.SpectrumDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColorPicker extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        try {
            if ("color-picker".equals(action)) {

				final JSONObject arg_object = args.getJSONObject(0);
				final String title = arg_object.getString("title");
				List<Integer> arrayList = new ArrayList<Integer>();

				JSONArray colors = arg_object.getJSONArray("colors");

				// Each entry goes through Color.parseColor. A JSONException skips only that entry,
				// but a string that parseColor rejects throws IllegalArgumentException, which
				// reaches the outer catch and fails the whole call.
				for (int x = 0, length = colors.length(); x < length; x++) {
					try {
						if(colors.getString(x) != null)
							arrayList.add(Color.parseColor(colors.getString(x)));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				final int[] colorItems = new int[arrayList.size()];

				for(int i = 0; i < colorItems.length; i++)
					colorItems[i] = arrayList.get(i);

				final String currentColor = arg_object.getString("currentColor");

				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						// The cast requires the host activity to be a FragmentActivity, because
						// the dialog is shown through its support fragment manager.
						FragmentActivity activity = (FragmentActivity) cordova.getActivity();
						// Stays -1 when currentColor is empty. A bad non-empty value reports an
						// error, and no dialog opens.
						int selectedColor = -1;
						if(currentColor != null && !currentColor.isEmpty()) {
							try {
								selectedColor = Color.parseColor(currentColor);
							} catch(IllegalArgumentException e) {
								callbackContext.error(e.getMessage());
								return;
							}
						}
						new SpectrumDialog.Builder(cordova.getActivity())
							.setTitle(title)
							.setColors(colorItems)
							.setSelectedColor(selectedColor)
							.setDismissOnColorSelected(true)
							.setOutlineWidth(0)
							.setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
								@Override
								public void onColorSelected(boolean positiveResult, @ColorInt int color) {
									// For example, 0xFF3366CC masks to 0x3366CC and is sent as
									// "#3366CC". Closing without a pick sends an empty string
									// rather than an error.
									if (positiveResult) {
										// "#RRGGBB" without the alpha channel
										callbackContext.success(String.format("#%06X", color & 0xFFFFFF));
									} else {
										callbackContext.success("");
									}
								}
							}).build().show(activity.getSupportFragmentManager(), "ColorPicker");
					}
				});
                return true;
            } else {
                callbackContext.error("Invalid action");
                return false;
            }
        } catch(Exception e) {
            // Argument errors such as a missing key end here as an error callback and a false
            // return.
            System.err.println("Exception: " + e.getMessage());
            callbackContext.error(e.getMessage());
            return false;
        }
    }
}

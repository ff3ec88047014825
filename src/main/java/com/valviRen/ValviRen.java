/*
 * Shows a checkbox dialog for a Cordova call and reports which boxes end up ticked. execute reads
 * the title, the button labels, the item strings and the initial boolean states from the first
 * argument. It then posts the dialog to the UI thread and returns true at once. Checkbox clicks
 * write into a shared state array, which the OK handler reads to send the result.
 */
package com.valviRen;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValviRen extends CordovaPlugin {
	@Override
	public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
		try {
			if("dialog-checkbox-list".equals(action)) {
				final JSONObject arg_object = args.getJSONObject(0);
				final String title = arg_object.getString("title");
				final String okbuttontext = arg_object.getString("okbuttontext");
				final String cancelbuttontext = arg_object.getString("cancelbuttontext");

				JSONArray listItems = arg_object.getJSONArray("list");

				JSONArray selectedItems = arg_object.getJSONArray("selected");

				List<String> arrayList = new ArrayList<String>();

				// An entry that getString rejects is logged and skipped, so later items shift down
				// relative to the positions in selected.
				for(int x = 0; x < listItems.length(); x++) {
					try {
						arrayList.add(listItems.getString(x));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				final CharSequence[] items = arrayList.toArray(new CharSequence[arrayList.size()]);

				// It must have at least as many entries as items, because the dialog and the OK
				// handler index it by item. Items past "selected" stay unchecked.
				final boolean[] checkedItems = new boolean[Math.max(items.length, selectedItems.length())];

				// A value that getBoolean cannot read is logged, and that box starts unchecked.
				for(int x = 0; x < selectedItems.length(); x++) {
					try {
						checkedItems[x] = selectedItems.getBoolean(x);
					} catch(JSONException e) {
						e.printStackTrace();
					}
				}

				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog.Builder dlg = new AlertDialog.Builder(cordova.getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

						dlg.setTitle(title);

						dlg.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								// Writes into the same array the dialog was given, so the OK
								// handler sees the current ticks.
								checkedItems[which] = isChecked;
							}
						});

						dlg.setPositiveButton(okbuttontext, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Three items with only the second checked give "0 1 0". The trim
								// drops the trailing space, and no items give an empty string.
								StringBuilder state = new StringBuilder();
								for(int i = 0; i < items.length; i++) {
									if(checkedItems[i])
										state.append("1 ");
									else
										state.append("0 ");
								}
								callbackContext.success(state.toString().trim());
							}
						});

						// Cancel sends no callback, and neither does a back-button dismissal,
						// which setCancelable allows.
						dlg.setNegativeButton(cancelbuttontext, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {}
						});

						dlg.setCancelable(true);
						dlg.create();
						dlg.show();
					}
				});
				return true;
			} else {
				callbackContext.error("Invalid action");
				return false;
			}
		} catch(Exception e) {
			System.err.println("Exception: " + e.getMessage());
			callbackContext.error(e.getMessage());
			return false;
		}
	}
}

/*
 * Runs the game's Android activity, which records itself in Util.sContext when created so other
 * code can reach it. Its public methods read their input on the calling thread and then post the
 * UI work to the UI thread: an exit dialog, the Billing more-games call, or a Billing payment
 * whose outcome is shown as a short toast.
 */
package com.raldanex.org.zimon;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorsabex.fishforhf.R;

import egame.sdk.Billing;

/** The activity the native game runs in; Util reaches it through sContext. */
public class Fish extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate so that code reaching the activity through Util.sContext
		// finds it already created; a later instance overwrites the earlier one.
		Util.sContext = this;
	}

	public void requestExit() {
		runOnUiThread(() -> new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
				.setNegativeButton(android.R.string.cancel, null)
				.show());
	}

	public void moreGame() {
		runOnUiThread(() -> Billing.moreGames(this));
	}

	/**
	 * Parsing happens before anything is posted, so input that is not a JSON object, or lacks
	 * code, name or price, throws here and shows no toast. For example,
	 * {"code":"001","name":"Gold","price":"2"} pays code 001 at price 2 and its toasts begin with
	 * "Gold".
	 */
	public void payEntrance(String info) throws JSONException {
		JSONObject item = new JSONObject(info);
		String code = item.getString("code");
		String name = item.getString("name");
		String price = item.getString("price");
		runOnUiThread(() -> Billing.pay(this, code, price, new Billing.Listener() {
			public void paid() {
				toast(name + ": paid");
			}

			public void failed() {
				toast(name + ": payment failed");
			}

			public void cancelled() {
				toast(name + ": payment cancelled");
			}
		}));
	}

	private void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}

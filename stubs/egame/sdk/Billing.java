// Stand-in for the operator's billing SDK, a billing service that is not rebuilt here. It answers
// unpaid: pay always fails unless a test's own call has set testPays.
package egame.sdk;

import android.app.Activity;
import android.widget.Toast;

public class Billing {
	public static boolean testPays;

	public interface Listener {
		void paid();
		void failed();
		void cancelled();
	}

	public static void pay(Activity activity, String code, String price, Listener listener) {
		if (testPays) {
			listener.paid();
		}
		else {
			listener.failed();
		}
	}

	public static void moreGames(Activity activity) {
		Toast.makeText(activity, "More games: no operator store here", Toast.LENGTH_SHORT).show();
	}
}

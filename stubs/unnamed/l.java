/*
 * Stand-in for the app wall SDK's trigger click listener (an ad service, not rebuilt): a click
 * would open the wall; here it is logged.
 */
package unnamed;

import android.util.Log;
import android.view.View;

public class l implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Log.i(n.TAG, "app wall opened");
	}
}

/*
 * Handles a location result for ShowForecastActivity. It reads a city name from the result bundle
 * and stores it on the activity. When the checks pass, it saves the name under "located_city",
 * selects the one view-model tag with that name, redraws the tag list and refreshes the view
 * model. If no tag matches, only the stored name and the preference change.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.mvvm.show.ShowForecastActivity;

import java.util.ArrayList;

public final class CityResultReceiver extends ResultReceiver {
	public final ShowForecastActivity activity;
	
	public CityResultReceiver(ShowForecastActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}
	
	@Override
	public final void onReceiveResult(int resultCode, Bundle resultData) {
		// A missing entry becomes the four-letter text "null" rather than a null reference.
		String city = String.valueOf(resultData.getString("com.couplower.yu.RESULT_DATA_KEY"));
		ShowForecastActivity activity = this.activity;
		activity.locatedCity = city;
		if (!BindingErrors.b(city, "null") && !StringMatch.Z(activity.locatedCity)) {
			// Strip the trailing city suffix so the name matches the tag list
			if (k91.I(activity.locatedCity, "市", false)) {
				String name = activity.locatedCity;
				activity.locatedCity = StringMatch.n0(name.length() - 1, name);
			}
			
			AppPrefs.putString("located_city", activity.locatedCity);
			ArrayList tags = activity.getViewModel().tags;
			// Names keep the order of tags, so an index found here addresses the same tag in the
			// view model.
			ArrayList names = new ArrayList<>(ej.G(tags));
			int size = tags.size();
			
			for (int index = 0; index < size; index++) {
				names.add(((TagState)tags.get(index)).getName());
			}
			
			int position = names.indexOf(activity.locatedCity);
			if (position > -1) {
				ArrayList allTags = activity.getViewModel().tags;
				int allSize = allTags.size();
				// Every tag is cleared first, so the matched one ends up the only selected tag.
				for (int index = 0; index < allSize; index++) {
					((TagState)allTags.get(index)).setSelected(false);
				}
				
				((TagState)activity.getViewModel().tags.get(position)).setSelected(true);
				androidx.recyclerview.widget.c typeAdapter = activity.typeAdapter;
				if (typeAdapter == null) {
					BindingErrors.z("typeAdapter");
					throw null;
				}
				
				typeAdapter.notifyDataSetChanged();
				RecyclerView recyclerView = activity.rRecyclerView;
				if (recyclerView == null) {
					BindingErrors.z("rRecyclerView");
					throw null;
				}
				
				recyclerView.k0(0);
				activity.getViewModel().refresh();
				return;
			}
		}
	}
}

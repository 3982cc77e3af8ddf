/*
 * Shows two kinds of dialog for an Activity: a share picker limited to installed apps whose
 * package names match a fixed set of fragments, and a rate prompt driven by a launch counter kept
 * in SharedPreferences. The share picker queries the PackageManager on its first use and keeps the
 * matches in a static list. A ListView adapter draws rows from that list, and a click starts the
 * chosen component with a copy of the caller's intent. The rate prompt adds one to a stored count
 * on each call and shows only when the count reaches a multiple of the threshold. Accepting it
 * opens the market page and sets a flag that stops all later counting.
 */
package cn.seltano.weapons.weaponsimulator.sound.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltano.weapons.weaponsimulator.sound.R;

import java.util.ArrayList;
import java.util.List;

public class MiscUtil {
	static final String APP_RATED = "app_rated";
	static final String TIMES_OPEN_APP = "times_open_app";
	/**
	 * Used as the threshold when the caller passes zero or a negative value.
	 */
	static final int ALERT_COUNT_OPEN_APP = 5;

	// Share targets are resolved once and cached for later dialogs
	static ArrayList<ResolveInfo> shareRi = null;

	static final String TAG = "MiscUtil";

	/**
	 * Builds a copy of the intent and pins it to the chosen activity by package and class name, so
	 * the system chooser is skipped and the caller's sendIntent stays unchanged.
	 */
	private static void startResolvedActivity(final Activity activity, 
			Intent intent, ResolveInfo ri){
        final Intent startIntent = new Intent(intent);
		ActivityInfo ai = ri.activityInfo;
		ComponentName component = new ComponentName(ai.applicationInfo.packageName,
				ai.name);
		startIntent.setComponent(component);
		activity.startActivity(startIntent);
	}

	public static void popUpShareList(final Intent sendIntent,
			final Activity activity, int shareDialogTitleResId) {

		final PackageManager pm = activity.getPackageManager();
		// The list is built only on the first call; later calls reuse it whatever sendIntent they
		// pass.
		if (shareRi == null) {
			shareRi = new ArrayList<ResolveInfo>();
			List<ResolveInfo> appInfos = pm.queryIntentActivities(sendIntent, 0);
			for (ResolveInfo ri : appInfos) {
				String packageName = ri.activityInfo.packageName;
				String name = ri.loadLabel(pm).toString();
				ALog.d(TAG, name + "," + packageName);
				
				// Substring matching, so any package name containing one of these fragments
				// qualifies; entries keep the order returned by the query.
				if(packageName.contains("com.facebook.katana") ||
						packageName.contains("com.twitter.android") ||
						packageName.contains("com.google.android.gm") ||
						packageName.contains("com.android.mms")){
					shareRi.add(ri);
				}
			}
		}

		View view = activity.getLayoutInflater().inflate(R.layout.select_dialog_custom,
				null);
		final AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(shareDialogTitleResId).setView(view).create();
		ListView lv = view.findViewById(R.id.select_listview);
		lv.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				// Reads the same static list the click handler indexes, so row positions line up;
				// an empty list gives an empty dialog.
				return shareRi.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {

				LayoutInflater inflater = activity.getLayoutInflater();
				// A fresh row is inflated on every call and convertView is ignored, so label and
				// icon are loaded again each time a row is drawn.
				View view = inflater.inflate(R.layout.resolve_list_item_custom, null);
				ResolveInfo ri = shareRi.get(position);
				ImageView iv = view.findViewById(R.id.share_item_icon);
				TextView tv = view.findViewById(R.id.share_item_text1);
				tv.setText(ri.loadLabel(pm));
				iv.setImageDrawable(ri.loadIcon(pm));
				return view;
			}
		});

		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ResolveInfo ri = shareRi.get(position);
				startResolvedActivity(activity, sendIntent, ri);
				dialog.dismiss();
			}

		});
	
		dialog.show();
	}
	
	public static void handleRequestRate(int threshold2Rate, final SharedPreferences prefs, final Activity activity, 
			final String packageName, String debugTag, View messageView, final int titleTextId,
			int rateLaterTextId, int rateNowTextId){
		
		// Example: passing 0 gives a threshold of 5.
		if(threshold2Rate <= 0){
			threshold2Rate = ALERT_COUNT_OPEN_APP;
		}
		boolean appRated = prefs.getBoolean(APP_RATED, false);
		// Returns before incrementing, so once the app is rated the counter stops changing.
		if(appRated){
			return;
		}
		int count = prefs.getInt(TIMES_OPEN_APP, 0);
		count += 1;
		// commit writes synchronously, so the new count is stored before the dialog decision.
		prefs.edit().putInt(TIMES_OPEN_APP, count).commit();
		ALog.d(debugTag, "times_open_app count: " + count);
		// With threshold 5, counts 1 to 4 return, 5 shows the dialog, 6 to 9 return, and 10 shows
		// it again.
		if(count < threshold2Rate || count % threshold2Rate != 0){
			return;
		}
	
		ALog.d(debugTag, "Popup rate dialog... ");
		// The negative button has no listener, so choosing it only closes the dialog and the
		// prompt comes back at the next multiple.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
		.setView(messageView)
		.setTitle(titleTextId)
		.setNegativeButton(rateLaterTextId, null)
		.setPositiveButton(rateNowTextId, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse("market://details?id=" + packageName);
				Intent rateIntent = new Intent(Intent.ACTION_VIEW);
				rateIntent.setData(uri);
				activity.startActivity(rateIntent);
				// The flag is set only on this path, after the market page has been started.
				prefs.edit().putBoolean(APP_RATED, true).commit();
			}
		});
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}

}

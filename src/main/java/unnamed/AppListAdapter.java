/*
 * Turns a list of AppInfo entries into list rows that show name, size, rating, download count and
 * icon, with text set in a bundled asset font. Tapping a row logs an analytics event named from
 * the event prefix and the app name, then opens that app's store page. getView and the click
 * handler both index into the same apps list, so the list has to stay non-null and in step with
 * getCount.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 앱 정보를 표시하는 리스트 어댑터
 */
class AppListAdapter extends BaseAdapter {

	ArrayList<AppInfo> apps;
	Context context;
	/**
	 * Shared by all instances; every construction overwrites it with an inflater from the newest
	 * context.
	 */
	private static LayoutInflater inflater = null;
	String eventPrefix = "";
	Typeface typeface;

	/**
	 * 생성자
	 * 
	 * @param context 컨텍스트
	 * @param apps 앱 리스트
	 * @param eventPrefix 이벤트 프리픽스. [프리픽스] Click [대상 앱 이름]이 됨
	 */
	public AppListAdapter(Context context, ArrayList<AppInfo> apps, String eventPrefix) {
		this.eventPrefix = eventPrefix;
		this.context = context;
		this.apps = apps;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Created once in the constructor and applied to each row's text views.
        typeface=Typeface.createFromAsset(context.getAssets(),"fonts/TitilliumWeb-Regular.ttf");
	}

	@Override
	public int getCount() {
		// Row count comes straight from the list; an empty list gives no rows and a null one
		// throws.
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, rather than the AppInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemview;
		ListViewHolder holder = new ListViewHolder();
		// Inflates a new row each time without reusing convertView, and the holder is filled only
		// to reach this row's views.
		itemview = inflater.inflate(R.layout.lib_exit_item_list, null);
		holder.name = (TextView) itemview.findViewById(R.id.app_name);
		holder.rating = (TextView) itemview.findViewById(R.id.app_rating);
		holder.size = (TextView) itemview.findViewById(R.id.app_size);
		holder.downloadCount = (TextView) itemview.findViewById(R.id.app_download_num);
		holder.icon = (ImageView) itemview.findViewById(R.id.app_icon);
		((TextView)itemview.findViewById(R.id.app_name)).setTypeface(typeface);
		((TextView)itemview.findViewById(R.id.app_download)).setTypeface(typeface);
		((TextView)itemview.findViewById(R.id.app_rating)).setTypeface(typeface);
		((TextView)itemview.findViewById(R.id.app_size)).setTypeface(typeface);
		holder.name.setText(apps.get(position).getName());
		holder.size.setText(apps.get(position).getSize());
		holder.rating.setText(apps.get(position).getRating());
		// Only list rows fill a download count view; app_download gets the font but no text here.
		holder.downloadCount.setText(apps.get(position).getDownloadCount());
		try {
			// Picasso shows the default icon until the URL loads, and any exception from the call
			// is swallowed so drawing continues.
			Picasso.with(context).load(apps.get(position).getIconUrl()).placeholder(R.drawable.lib_exit_app_default_icon)
					.into(holder.icon);
		} catch (Exception e) {
			
		}
		itemview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured when the row is built, so the click reads whatever element
				// sits at that index at tap time. For example, prefix "Exit" and name "Foo" give
				// "Exit Click Foo" for category, action and label.
				Analytics.getInstance().logEvent(
						new EventBuilder2().setCategory(eventPrefix + " Click " + apps.get(position).getName())
								.setAction(eventPrefix + " Click " + apps.get(position).getName())
								.setLabel(eventPrefix + " Click " + apps.get(position).getName()));
				try {
					// The market URI goes to an installed store app; ActivityNotFoundException
					// falls back to the https store page for the same package id.
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
							+ apps.get(position).getPackageName())));
				} catch (ActivityNotFoundException anfe) {
					context.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="
									+ apps.get(position).getPackageName())));
				}
			}
		});
		return itemview;
	}

	/**
	 * Groups a row's view references for use inside getView only.
	 */
	public class ListViewHolder {
		TextView name, rating, size, downloadCount;
		ImageView icon;
	}
}

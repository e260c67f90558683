/*
 * RecyclerView adapter that shows AppItem rows plus two special cards: position 0 becomes a
 * rate-us card and position 2 a more-apps card. Each position is its own view type, so
 * createAppViewHolder picks a layout from the position and bindViewHolder branches on the holder's
 * type; both check network state on every call. The special cards spin an image endlessly and
 * launch an ACTION_VIEW intent when their button is tapped. Ordinary rows load a thumbnail with
 * Picasso, render HTML text and pass taps to the registered OnItemClickListener.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalio.videomerger.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppListAdapter2 extends RecyclerView.Adapter {

	/**
	 * Backing list; getItemCount treats null as empty, and ordinary rows index it by adapter
	 * position, so the entries at positions 0 and 2 are never shown as ordinary rows.
	 */
	private List<AppItem> items;
	private Context context;

	/**
	 * These view fields hold whatever the most recent bind found, and each bind of a special card
	 * overwrites them.
	 */
	ImageView cupImage;
	ImageView giftImage;

	/**
	 * Must be set through setOnItemClickListener before an ordinary row is tapped, because the row
	 * click handler calls it directly.
	 */
	private OnItemClickListener itemClickListener;
	ImageView myCreationButton, moreButton;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return createAppViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindViewHolder((AppViewHolder)holder, position);
	}

	public AppListAdapter2(Context context, List<AppItem> items){
		this.items = items;
		this.context = context;
	}

	// the position itself is used as the view type
	@Override
	public int getItemViewType(int position) {
		// With a distinct type per row, RecyclerView only hands a recycled holder back to the same
		// position, and createAppViewHolder receives the position as i.
		return position;
	}

	/**
	 * Positions 0 and 2 inflate the rate-us and more-apps layouts whether or not a network is
	 * available. Online, every other position inflates the ordinary row layout. Offline, other
	 * positions fall through to the holder created first, which wraps a bare View, so its
	 * thumbnail and title are null.
	 */
	public AppViewHolder createAppViewHolder(ViewGroup P, int i) {

		final AppViewHolder holder = new AppViewHolder(new View(P.getContext()));
		Log.w("my", "positionn:-" +i);
		if (isNetworkAvailable()) {
			switch (i) {
				case 0:
					Log.w("my", "positionnn:-" + i);
					View viewrate = LayoutInflater.from(P.getContext())
							.inflate(R.layout.rateus, P, false);
					return new RateUsViewHolder(viewrate);
				case 2:
					Log.w("my", "positionnnn:-" + i);
					View viewmore = LayoutInflater.from(P.getContext())
							.inflate(R.layout.moreapp, P, false);
					return new MoreAppViewHolder(viewmore);
				default:
					View viewdefault = LayoutInflater.from(P.getContext())
							.inflate(R.layout.app_list_item_row, null);
					return new AppViewHolder(viewdefault);
			}
		} else {
			switch (i) {
				case 0:
					Log.w("my", "positionnn:-" + i);
					View viewrate = LayoutInflater.from(P.getContext())
							.inflate(R.layout.rateus, P, false);
					return new RateUsViewHolder(viewrate);
				case 2:
					Log.w("my", "positionnnn:-" + i);
					View viewmore = LayoutInflater.from(P.getContext())
							.inflate(R.layout.moreapp, P, false);
					return new MoreAppViewHolder(viewmore);
			}

		}

		return holder;
	}

	/**
	 * Fills a holder made by createAppViewHolder, branching on holder.getItemViewType(). The casts
	 * to RateUsViewHolder and MoreAppViewHolder hold because types 0 and 2 were created as those
	 * classes. The online and offline branches differ in two ways: only the online one binds
	 * ordinary rows, and only the offline more-apps tap also shows a toast.
	 */
	public void bindViewHolder( AppViewHolder holder, final int position) {
		if (isNetworkAvailable()) {
			if (holder.getItemViewType() == 0) {
				Log.w("my", "rateus");
				final RateUsViewHolder rateUsHolder = (RateUsViewHolder) holder;
				// Looked up from the card's root on every bind, because the holder does not keep
				// this view.
				cupImage = (ImageView) rateUsHolder.root.findViewById(R.id.cup);
				// One full turn about the vertical axis every 2000 ms, repeating without end. Each
				// bind's animator cancels the one that an earlier bind started on the same view.
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(cupImage, "rotationY", 0.0f, 360.0f);
				objectAnimator.setDuration(2000);
				objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
				objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
				objectAnimator.setAutoCancel(true);
				objectAnimator.start();

				myCreationButton = (ImageView) rateUsHolder.root.findViewById(R.id.iv_myCreation);

				myCreationButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Builds a store-details URI from the running app's package name and hands
						// it to any activity that can view it.
						rateUsHolder.root.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id=" + rateUsHolder.root.getContext().getPackageName())));
					}
				});

			} else if (holder.getItemViewType() == 2) {
				Log.w("my", "moreapp");
				final MoreAppViewHolder moreAppHolder = (MoreAppViewHolder) holder;
				giftImage = (ImageView) moreAppHolder.root.findViewById(R.id.gift);
				moreButton = (ImageView) moreAppHolder.root.findViewById(R.id.more);
				// Same endless two-second spin as the rate-us cup, applied to the gift image.
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(giftImage, "rotationY", 0.0f, 360.0f);
				objectAnimator.setDuration(2000);
				objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
				objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
				objectAnimator.setAutoCancel(true);
				objectAnimator.start();

				moreButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The target address comes from the more_app string resource, not from the
						// items list.
						moreAppHolder.root.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreAppHolder.root.getContext().getString(R.string.more_app))));
					}
				});

			} else {
				// Ordinary rows use the item at the same adapter position, which getItemCount
				// keeps within the list's bounds.
				final AppItem item = items.get(position);
				Log.w("my", "default");
				// Picasso runs only for a non-empty URL; while loading and on failure it shows the
				// placeholder drawable.
				if (!TextUtils.isEmpty(item.getImageUrl())) {
					Picasso.with(context).load(item.getImageUrl()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.thumbnail);
				}
				// The description is parsed as HTML, so its tags style the text instead of
				// appearing literally.
				holder.title.setText(Html.fromHtml(item.getDescription()));
				// One listener serves both thumbnail and title. It captures this row's item, not
				// its position, so a tap reports the item the row was bound with.
				View.OnClickListener nClick = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemClickListener.onItemClick(item);
					}
				};
				holder.thumbnail.setOnClickListener(nClick);
				holder.title.setOnClickListener(nClick);
			}


		} else {
			// Offline, only the two special cards are bound; holders of any other type are left as
			// created.
			if (holder.getItemViewType() == 0) {
				Log.w("my", "rateus");
				final RateUsViewHolder rateUsHolder = (RateUsViewHolder) holder;
				cupImage = (ImageView) rateUsHolder.root.findViewById(R.id.cup);
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(cupImage, "rotationY", 0.0f, 360.0f);
				objectAnimator.setDuration(2000);
				objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
				objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
				objectAnimator.setAutoCancel(true);
				objectAnimator.start();

				myCreationButton = (ImageView) rateUsHolder.root.findViewById(R.id.iv_myCreation);

				myCreationButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						rateUsHolder.root.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id=" + rateUsHolder.root.getContext().getPackageName())));
					}
				});

			} else if (holder.getItemViewType() == 2) {
				Log.w("my", "moreapp");
				final MoreAppViewHolder moreAppHolder = (MoreAppViewHolder) holder;
				giftImage = (ImageView) moreAppHolder.root.findViewById(R.id.gift);
				moreButton = (ImageView) moreAppHolder.root.findViewById(R.id.more);
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(giftImage, "rotationY", 0.0f, 360.0f);
				objectAnimator.setDuration(2000);
				objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
				objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
				objectAnimator.setAutoCancel(true);
				objectAnimator.start();

				moreButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Offline, a toast is shown before the same ACTION_VIEW launch that the
						// online branch uses.
						Toast.makeText(moreAppHolder.root.getContext(), "Smileys = \ud83d\ude03", Toast.LENGTH_LONG).show();
						moreAppHolder.root.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreAppHolder.root.getContext().getString(R.string.more_app))));
					}
				});

			}
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty rather than throwing.
		return (null != items ? items.size() : 0);
	}


	/**
	 * Base holder whose thumbnail and title come from findViewById and are null when the view
	 * lacks those ids; the special-card branches never touch them.
	 */
	class AppViewHolder extends RecyclerView.ViewHolder {

		protected ImageView thumbnail;
		protected TextView title;


		public AppViewHolder(View view) {
			super(view);
			this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
			this.title = (TextView) view.findViewById(R.id.title);

		}

	}

	/**
	 * Keeps the inflated card as root so that bind can look up its cup image and button.
	 */
	class RateUsViewHolder extends AppViewHolder {

		View root;

		public RateUsViewHolder(View view) {
			super(view);
			this.root = view;
		}
	}

	/**
	 * Keeps the inflated card as root so that bind can look up its gift image and more button.
	 */
	class MoreAppViewHolder extends AppViewHolder {

		View root;

		public MoreAppViewHolder(View view) {
			super(view);
			this.root = view;
		}
	}


	/**
	 * True only when an active network exists and reports itself connected; a null active network
	 * gives false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}
}

/*
 * Callback that receives the AppItem behind a tapped row in AppListAdapter2.
 */
package unnamed;

public interface OnItemClickListener {
    public void onItemClick(AppItem item);
}

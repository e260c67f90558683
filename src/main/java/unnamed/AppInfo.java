/*
 * Mutable bean of six string fields, each with a getter and a setter and no checks. Every field is
 * null until set, and size, rating and download count are kept as text, not numbers.
 */
package unnamed;

/**
 * Holder for one promoted app, as AppListAdapter and AppGridAdapter show it.
 */
public class AppInfo {

	private String name;
	private String size;
	private String rating;
	private String downloadCount;
	private String iconUrl;
	private String packageName;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}

	public String getRating() {
		return rating;
	}
	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getDownloadCount() {
		return downloadCount;
	}
	public void setDownloadCount(String downloadCount) {
		this.downloadCount = downloadCount;
	}

	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}

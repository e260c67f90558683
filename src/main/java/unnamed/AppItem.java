/*
 * Mutable bean holding an item's description, image URL and link; each field starts null and is
 * read or written only through its getter and setter.
 */
package unnamed;

public class AppItem {

	private String description;
	private String imageUrl;
	private String link;

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
}

/*
 * Holds what is known about a web page (domain, URL, raw content bytes and the FilterCategory it
 * was placed in), plus a title and favicon bytes for bookmark entries.
 */
package com.lorlebex.antivirus.data;

import com.lorlebex.antivirus.webfilter.FilterCategory;

public class WebPageInfo {
	private String domain;
	private String url;
	/**
	 * The byte arrays are stored and returned as the same array object, so the caller and this
	 * object share it.
	 */
	private byte[] content;
	private FilterCategory category;

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public FilterCategory getCategory() {
		return category;
	}

	public void setCategory(FilterCategory category) {
		this.category = category;
	}

	// Title and favicon of a browser bookmark (AppDataSource.getBrowserBookmarks).
	private String title;
	private byte[] favicon;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public byte[] getFavicon() { return favicon; }
	public void setFavicon(byte[] favicon) { this.favicon = favicon; }
}

/*
 * Mutable holder for one library tab: its position, that tab's sort choice, its title and a tags
 * string, each with a getter and setter. toString lists all four fields.
 */
package com.music.model;

public class LibraryTabs {
	public int index;
	public int sort_index;
	public String tabTitle;

	public String tags;

	/**
	 * Leaves both ints at 0 and both strings null until the setters fill them.
	 */
	public LibraryTabs(){

	}

	public LibraryTabs(int index, int sort_index, String tabTitle, String tags) {
		this.index = index;
		this.sort_index = sort_index;
		this.tabTitle = tabTitle;
		this.tags = tags;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getSort_index() {
		return sort_index;
	}

	public void setSort_index(int sort_index) {
		this.sort_index = sort_index;
	}

	public String getTabTitle() {
		return tabTitle;
	}

	public void setTabTitle(String tabTitle) {
		this.tabTitle = tabTitle;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	@Override
	public String toString() {
		return "LibraryTabs{" +
				"index=" + index +
				", sort_index=" + sort_index +
				", tabTitle='" + tabTitle + '\'' +
				", tags='" + tags + '\'' +
				'}';
	}
}

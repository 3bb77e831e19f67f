/*
 * Holds one entry under a developer settings group: its title, a checked flag and a reference back
 * to its parent group, which the adapter reads to decide which configuration to update.
 */
package com.aldetia.tve.client.mobile.settings;

public class DeveloperChildOption {

	private String mTitle;
	private boolean mIsChecked;
	private DeveloperParentOption parent;

	public DeveloperChildOption(DeveloperParentOption pParent, String pTitle, boolean pIsChecked) {
		setParent(pParent);
		setTitle(pTitle);
		setIsChecked(pIsChecked);
	}

	public void setParent(DeveloperParentOption pParent) {
		this.parent = pParent;
	}

	public DeveloperParentOption getParent() {
		return parent;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String pTitle) {
		mTitle = pTitle;
	}

	public boolean isChecked() {
		return mIsChecked;
	}

	public void setIsChecked(boolean pIsChecked) {
		mIsChecked = pIsChecked;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		// toString reads the parent's title, so it needs a parent to be set.
		stringBuilder.append("Parent:").append(parent.getTitle());
		stringBuilder.append(" Title: ").append(mTitle);
		stringBuilder.append(" isChecked: ").append(mIsChecked);
		return stringBuilder.toString();
	}
}

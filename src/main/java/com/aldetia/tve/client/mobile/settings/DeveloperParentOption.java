/*
 * Models one expandable developer settings group: a random id, a title, a checked flag and the
 * child options shown when it opens. Every group starts collapsed. Its children stay null until
 * setChildItemList is called, which DeveloperOptionsFragment does for each group it builds.
 */
package com.aldetia.tve.client.mobile.settings;

import com.aldetia.tve.client.core.ui.expandablerecyclerview.model.ParentListItem;

import java.util.List;
import java.util.UUID;

public class DeveloperParentOption implements ParentListItem {
	private UUID mId;
	private String mTitle;
	private boolean mIsChecked;
	private List<DeveloperChildOption> mChildItemList;

	public DeveloperParentOption(String pTitle, boolean pIsChecked) {
		// Each instance gets a new random UUID, so two groups with the same title still have
		// distinct ids.
		setId(UUID.randomUUID());
		setTitle(pTitle);
		setIsChecked(pIsChecked);
	}

	public void setId(UUID pId) {
		mId = pId;
	}

	public void setIsChecked(boolean pIsChecked) {
		this.mIsChecked = pIsChecked;
	}

	public UUID getId() {
		return mId;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String pTitle) {
		mTitle = pTitle;
	}

	public boolean IsChecked() {
		return mIsChecked;
	}


	@Override
	public List<?> getChildItemList() {
		return mChildItemList;
	}

	public void setChildItemList(List<DeveloperChildOption> pChildItemList) {
		mChildItemList = pChildItemList;
	}

	@Override
	public boolean isInitiallyExpanded() {
		return false;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();

		s.append(mTitle);
		s.append(" ");
		s.append(mIsChecked);
		s.append(" children: ");
		s.append(mChildItemList);

		return s.toString();
	}

}

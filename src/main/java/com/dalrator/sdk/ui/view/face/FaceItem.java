/*
 * Holds one face cell: a drawable resource id and the face's name; a new, unset item has id 0 and
 * a null name and serves as a blank filler or the base of the delete cell.
 */
package com.dalrator.sdk.ui.view.face;

public class FaceItem
{
	private int resId;
	private String fileName;

	public int getResId()
	{
		return this.resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getFileName() {
		return this.fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}

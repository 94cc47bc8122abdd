/*
 * Fills a face grid page from a list of FaceItem cells, inflating face_item views and reusing them
 * through a ViewHolder tag. Each cell is drawn one of three ways: the delete button, an empty
 * filler, or a face whose FaceItem is tagged on its icon.
 */
package com.dalrator.sdk.ui.view.face;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalrator.sdk.engine.ResourceLookup;

import java.util.List;

public class FaceAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List faces;
	private int count = 0;

	public FaceAdapter(Context context, List faces) {
		this.inflater = LayoutInflater.from(context);
		this.faces = faces;
		// The count is read once here, so items added to or removed from the list later are not
		// reflected in getCount.
		this.count = faces.size();
	}

	@Override
	public int getCount()
	{
		return this.count;
	}

	@Override
	public Object getItem(int position)
	{
		return this.faces.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup)
	{
		FaceItem face = (FaceItem)this.faces.get(position);
		ViewHolder holder = null;
		// A new view gets its holder stored as the tag; a recycled view returns the same holder,
		// which skips another findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(ResourceLookup.getId("R.layout.face_item"), null);

			holder.icon = ((ImageView)convertView.findViewById(ResourceLookup.getId("R.id.face_iv")));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// The delete cell is checked first because it also has no file name and would otherwise be
		// drawn as an empty filler.
		if (face.getResId() == ResourceLookup.getId("R.drawable.face_delete_select")) {
			convertView.setBackgroundDrawable(null);
			holder.icon.setImageResource(face.getResId());
		} else if (TextUtils.isEmpty(face.getFileName())) {
			// empty filler cell
			convertView.setBackgroundDrawable(null);
			holder.icon.setImageDrawable(null);
		} else {
			// The FaceItem is kept as the icon's tag so the clicked face can be read back from the
			// view.
			holder.icon.setTag(face);
			holder.icon.setImageResource(face.getResId());
		}

		return convertView;
	}

	class ViewHolder
	{
		public ImageView icon;

		ViewHolder()
		{
		}
	}
}

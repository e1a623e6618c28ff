/*
 * Backs a list view with the shared list of drum layouts, where each row shows a layout's
 * thumbnail, its title and an activate button. Pressing that button makes the row's layout the
 * active one in Holder and closes the picker activity, which then reports success to its caller.
 */
package com.beltatix.drummaster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltatix.drummaster.layout.DrumLayout;
import com.beltatix.drummaster.layout.Holder;

import java.util.ArrayList;

/**
 * Populates installed drum layouts in a list, creates preview window 
 * and a activation logic for buttons on the list.
 * 
 */
public class DrumListAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private DrumPickerActivity activity;
	/**
	 * This is the caller's list as passed in, so getCount and getView always see its current
	 * contents.
	 */
	ArrayList<DrumLayout> drumLayouts;
	
	public DrumListAdapter(DrumPickerActivity activity, ArrayList<DrumLayout> data) {
		this.context = activity;
			this.activity = activity;
		drumLayouts = data;
	}
	
	public int getCount() {
		return drumLayouts.size();
	}

	public Object getItem(int index) {
		return drumLayouts.get(index);
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		View v = convertView;
		DrumLayout payload = drumLayouts.get(pos);
		
		// A recycled row is reused and only a missing row is inflated; every field below is reset
		// either way, so no stale data carries over.
		if (v == null) {
	        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        v = vi.inflate(R.layout.row, null);
	    }
		
		ImageView preview = (ImageView) v.findViewById(R.id.drums);
		preview.setImageResource(payload.getThumbnail());
		
		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText(payload.getTitle());
		
		
		Button btnActivate = (Button) v.findViewById(R.id.activate);
		// One listener serves every row, so the tag is how onClick learns which layout the pressed
		// button belongs to.
		btnActivate.setTag(payload);
		btnActivate.setOnClickListener(this);
		
		return v;
	}

	public void onClick(View v) {		
		DrumLayout selectedLayout = (DrumLayout) v.getTag();

		switch(v.getId()){
			case R.id.activate:
				Holder.setActiveDrumLayout(selectedLayout);
				// finishActivity sets RESULT_OK, which is the result Main checks before it tears
				// down and rebuilds the drum board.
				activity.finishActivity();				
				break;
			default:
			break;
		}	
	}
}

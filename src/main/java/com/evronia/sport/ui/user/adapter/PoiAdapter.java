/*
 * Lists AMap points of interest, one row per PoiItem showing its title and snippet. getView
 * inflates the location row layout once per recycled view and keeps its views in a holder.
 * bindData then fills the two text fields for the row's position.
 */
package com.evronia.sport.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.lib.adapter.ListBaseAdapter;
import com.evronia.sport.R;
import com.amap.api.services.core.PoiItem;

public class PoiAdapter extends ListBaseAdapter<PoiItem>{

	public PoiAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiHolder holder;		
		if(null==convertView){

			holder=new PoiHolder();
			convertView=View.inflate(context, R.layout.uesr_news_location, null);
			holder.itemLayout=(LinearLayout)convertView.findViewById(R.id.tv_item_ll); 
			holder.unlocationText=(TextView)convertView.findViewById(R.id.tv_unlocation);
			holder.locationLayout=(LinearLayout)convertView.findViewById(R.id.ll_location);
			holder.name=(TextView)convertView.findViewById(R.id.tv_name);
			holder.title=(TextView)convertView.findViewById(R.id.tv_title);
			holder.selectIcon=(ImageView)convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);

		}
		else
			holder= (PoiHolder) convertView.getTag();

		bindData(holder,position);
		return convertView;
	}
	

	private void bindData(PoiHolder holder,final int position){

		
		// getItem returns the element at this position, cast back to PoiItem before reading its
		// title and snippet.
		PoiItem item=(PoiItem) getItem(position);		

			holder.name.setText(item.getTitle());
			holder.title.setText(item.getSnippet());

		
		bindExtras(holder,position);
	}
	
	private void bindExtras(final PoiHolder holder,final int position){

	}


	private class PoiHolder{
		public TextView unlocationText;
		public LinearLayout locationLayout;
		public TextView name;
		public TextView title;
		public ImageView selectIcon;
		public LinearLayout itemLayout;
	}



}

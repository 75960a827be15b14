/*
 * Caches the text views of one station row so that a recycled row needn't look them up again.
 */
package com.syvezo.waterbus;

import android.widget.TextView;

class StationViewHolder{
	
	final WaterbusLineAdapter adapter;
	
	TextView nameView;
	TextView detailView;
	
	StationViewHolder(final WaterbusLineAdapter adapter){
		this.adapter=adapter;
	}

}

/*
 * Caches the text views of one line row so that a recycled row needn't look them up again.
 */
package com.syvezo.waterbus;

import android.widget.TextView;

class LineViewHolder {
	
	final LineListAdapter adapter;
	
	TextView lineNameView;
	TextView routeView;
	TextView timeView;
	
	LineViewHolder(final LineListAdapter adapter){
		this.adapter=adapter;
	}

}

/*
 * The fixed list of home grid entries; each InfoItem carries a name key, a display label and an
 * icon.
 */
package com.syvezo.activity;

import com.syvezo.R;

import java.util.ArrayList;

class MenuItemList extends ArrayList<InfoItem> {
    final HomeFragment owner;

    MenuItemList(HomeFragment owner) {
        // Insertion order is the grid order. HomeFragment.onItemClick dispatches on the name key,
        // not the label, so a renamed key stops working unless its matching branch changes too.
        this.owner = owner;
        add(new InfoItem(owner, "traffic", "实时路况", R.drawable.home_traffic));
        add(new InfoItem(owner, "waterbus", "水上巴士", R.drawable.home_waterbus));
        add(new InfoItem(owner, "longdistance_bus", "长途班车", R.drawable.home_bus));
        add(new InfoItem(owner, "carcontrol", "小客车调控", R.drawable.home_carcontrol));
        add(new InfoItem(owner, "parking", "停车位", R.drawable.home_parking));
        add(new InfoItem(owner, "taxi", "出租车", R.drawable.home_taxi));
        add(new InfoItem(owner, "train", "火车", R.drawable.home_train));
        add(new InfoItem(owner, "flight", "航班", R.drawable.home_flight));
        // This entry's label is the number that its tap opens in the dialer.
        add(new InfoItem(owner, "propose", "12328", R.drawable.home_propose));
        add(new InfoItem(owner, "dynamic", "交通动态", R.drawable.home_dynamic));
        add(new InfoItem(owner, "weather", "天气", R.drawable.home_weather));
        add(new InfoItem(owner, "lianyun", "机场巴士", R.drawable.home_lianyun));
        add(new InfoItem(owner, "trafficvideo", "路况视频", R.drawable.home_trafficvideo));
        add(new InfoItem(owner, "iccard", "IC充值点", R.drawable.home_iccard));
        add(new InfoItem(owner, "microbus", "微公交", R.drawable.home_weigongjiao));
        add(new InfoItem(owner, "more", "更多", R.drawable.home_more));
    }
}

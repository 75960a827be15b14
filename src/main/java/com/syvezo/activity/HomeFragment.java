/*
 * Builds the home tab: a banner pager, three fixed transport tiles, a grid of service entries and
 * a vertically scrolling notice line, and opens the matching screen when one is tapped. A grid tap
 * reads the InfoItem at the tapped position from menuItems and matches its name string
 * case-insensitively, so those names must stay in step with MenuItemList. Web-backed entries pass
 * WebViewActivity a title, url, directback flag and optional script. onResume and onPause mark the
 * fragment visible or not, and post to or clear the ScrollHandler queue.
 */
package com.syvezo.activity;

import com.syvezo.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syvezo.advert.AdvertViewPager;
import com.syvezo.bicycle.activity.BicycleActivity;
import com.syvezo.bus.activity.BusActivity;
import com.syvezo.carcontrol.CarControlWebActivity;
import com.syvezo.carpark.CarParkActivity;
import com.syvezo.common.utils.CommonUtils;
import com.syvezo.common.utils.ConfigManager;
import com.syvezo.dynamic.DynamicInfoLoader;
import com.syvezo.dynamic.TrafficDynamicActivity;
import com.syvezo.flight.FlightActivity;
import com.syvezo.hangzhou.HZPoiNearbyAcitivity;
import com.syvezo.iccard.ICCardActivity;
import com.syvezo.microbus.MicroBusActivity;
import com.syvezo.roadinfo.RoadInfoActivity;
import com.syvezo.subway.SubwayWebActivity;
import com.syvezo.taxi.passenger.activity.TaxiActivity;
import com.syvezo.trafficvideo.TrafficVideoMapActivity;
import com.syvezo.train.TrainActivity;
import com.syvezo.user.utils.UserManager;
import com.syvezo.waterbus.WaterbusWebActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Set in onCreateView; stays null until the view is created.
     */
    AutoVerScollView noticeView;

    List<String> noticeTexts = new ArrayList<String>();

    boolean visible;

    int pendingIndex = 0;

    ConfigManager dataManager = ConfigManager.getInstance();
    private InfoAdapter menuAdapter;
    private AdvertViewPager advertPager;

    /**
     * Built when the fragment object is constructed, so the list exists before onCreateView hands
     * it to the adapter.
     */
    List<InfoItem> menuItems = new MenuItemList(this);

    /**
     * Receives what=1 from onResume; onPause removes only what=0 messages.
     */
    Handler handler = new ScrollHandler(this);

    /**
     * Shows the feature-unavailable alert for entries that have no screen behind them.
     */
    private void showUnavailableToast() {
        CommonUtils.showAlert(getActivity(), R.string.app_unavailable_feature);
    }

    /**
     * Starts a dynamic-info load whose result goes to DynamicInfoCallback, which is given this
     * fragment.
     */
    public void loadTrafficData() {
        DynamicInfoLoader.loadDynamicInfo(new DynamicInfoCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Only the three fixed tiles wired in onCreateView reach here; any other id falls through
        // to the empty default.
        switch (view.getId()) {
            case R.id.home_bus:
                startActivity(new Intent(getActivity(), BusActivity.class));
                break;
            case R.id.home_subway:
                Intent intent = new Intent(getActivity(), SubwayWebActivity.class);
                // The subway page takes its title from a string resource rather than a literal.
                intent.putExtra("title", getString(R.string.menu_subway));
                startActivity(intent);
                break;
            case R.id.home_bicycle:
                startActivity(new Intent(getActivity(), BicycleActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // The array length is passed to the adapter as the count, alongside the array itself.
        int[] banners = {R.drawable.home_banner_1, R.drawable.home_banner_2, R.drawable.home_banner_3};
        com.syvezo.advert.AdvertPagerAdapter pagerAdapter = new com.syvezo.advert.AdvertPagerAdapter(getActivity(),
                "level-20", banners.length, banners);

        advertPager = (AdvertViewPager) view.findViewById(R.id.advert_pager);
        advertPager.setAdapter(pagerAdapter);

        view.findViewById(R.id.home_bus).setOnClickListener(this);
        view.findViewById(R.id.home_bicycle).setOnClickListener(this);
        view.findViewById(R.id.home_subway).setOnClickListener(this);

        menuAdapter = new InfoAdapter(this, menuItems);
        GridView menuGrid = (GridView) view.findViewById(R.id.home_menu);
        menuGrid.setAdapter(menuAdapter);
        menuGrid.setOnItemClickListener(this);

        noticeView = (AutoVerScollView) view.findViewById(R.id.news_text);
        // Taps on the scrolling notice line go to DynamicClickListener, not to this fragment's
        // onClick.
        noticeView.setOnClickListener(new DynamicClickListener(this));

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes menuItems directly, which holds because the same list backs the grid
        // adapter.
        InfoItem item = menuItems.get(position);
        String name = item.name;

        // A name that matches no branch opens nothing.
        if (name.equalsIgnoreCase("traffic")) {
            startActivity(new Intent(getActivity(), RoadInfoActivity.class));
        } else if (name.equalsIgnoreCase("waterbus")) {
            Intent intent = new Intent(getActivity(), WaterbusWebActivity.class);
            intent.putExtra("title", "水上巴士");
            startActivity(intent);
        } else if (name.equalsIgnoreCase("longdistance_bus")) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("title", "长途汽车");
            intent.putExtra("url", "http://m.bababus.com");
            // directback true makes back in WebViewActivity close the page outright instead of
            // stepping through its web history.
            intent.putExtra("directback", true);
            // The script runs after each page finishes loading, through PageWebViewClient, and
            // hides the listed page elements.
            intent
                    .putExtra("script",
                            "$('.download').hide();$('h1').hide();");
            startActivity(intent);
        } else if (name.equalsIgnoreCase("carcontrol")) {
            Intent intent = new Intent(getActivity(), CarControlWebActivity.class);
            intent.putExtra("title", "小客车调控");
            intent.putExtra("url", "https://apply.hzcb.gov.cn/apply/app/hzjt/person/login");
            intent.putExtra("directback", false);
            startActivity(intent);
        } else if (name.equalsIgnoreCase("parking")) {
            startActivity(new Intent(getActivity(), CarParkActivity.class));
        } else if (name.equalsIgnoreCase("taxi")) {
            // The taxi screen needs a logged-in user whose stored cellphone has at least one
            // non-whitespace character; an all-whitespace number counts as missing.
            if (UserManager.getInstance().isLoggedIn()) {
                if (!(UserManager.getInstance().getCurrentUser().getCellphone().trim().length() != 0)) {
                    CommonUtils.showToast("用户未注册手机号，无法使用出租车");
                } else {
                    startActivity(new Intent(getActivity(), TaxiActivity.class));
                }
            } else {
                CommonUtils.showToast("用户未登陆，无法使用出租车");
            }
        } else if (name.equalsIgnoreCase("highwaycost")) {
            showUnavailableToast();
        } else if (name.equalsIgnoreCase("train")) {
            startActivity(new Intent(getActivity(), TrainActivity.class));
        } else if (name.equalsIgnoreCase("flight")) {
            startActivity(new Intent(getActivity(), FlightActivity.class));
        } else if (name.equalsIgnoreCase("propose")) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12328"));
            startActivity(intent);
        } else if (name.equalsIgnoreCase("weather")) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("title", "天气");
            intent.putExtra("url", "http://203.0.113.10/hangzhou-wechat/weather.jsp");
            startActivity(intent);
        } else if (name.equalsIgnoreCase("dynamic")) {
            startActivity(new Intent(getActivity(), TrafficDynamicActivity.class));
        } else if (name.equalsIgnoreCase("lianyun")) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("title", "机场巴士");
            intent.putExtra("url", "http://m.bababus.com");
            intent.putExtra("directback", true);
            // Same site as the long-distance entry, but the script first switches the page to its
            // second tab (index 1) before hiding elements.
            intent.putExtra("script",
                    "$('#mainContent').data('tab').showTab($('.tab_box li').eq(1),'default');$('.download').hide();$('h1').hide();");
            startActivity(intent);
        } else if (name.equalsIgnoreCase("trafficvideo")) {
            startActivity(new Intent(getActivity(), TrafficVideoMapActivity.class));
        } else if (name.equalsIgnoreCase("iccard")) {
            startActivity(new Intent(getActivity(), ICCardActivity.class));
        } else if (name.equalsIgnoreCase("microbus")) {
            Intent intent = new Intent(getActivity(), MicroBusActivity.class);
            startActivity(intent);
        } else if (name.equalsIgnoreCase("more")) {
            startActivity(new Intent(getActivity(), HZPoiNearbyAcitivity.class));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only what=0 messages are removed here, so a what=1 message posted by onResume and not
        // yet handled stays queued.
        visible = false;
        handler.removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the fragment visible, then posts what=1 to the ScrollHandler each time the
        // fragment comes back on screen.
        visible = true;
        handler.sendEmptyMessage(1);
    }
}

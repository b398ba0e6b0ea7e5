/*
 * Shows nearby stores as a paged list and as map markers, filtered by a category code and a sort
 * type, for the city code held in Api. Location fixes from the AMap client fill the coordinates.
 * The first successful fix made while no city code is known asks the server for one, which then
 * triggers a store load. RxBus events for refresh, reload and city choice reset paging and reload
 * page 1. The accumulated items list is shared by the adapter, the markers and the info windows:
 * each marker's period is its list index plus one, so render can find its row.
 */
package com.lorrilia.where.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.personal.baseutils.glide.GlideLoader;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.WebActivity;
import com.lorrilia.where.activity.home.ChangeCityActivity;
import com.lorrilia.where.activity.store.SearchStoreActivity;
import com.lorrilia.where.adapter.StoreAdapter;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.GradientView;
import com.lorrilia.where.widget.ShowView;
import com.lorrilia.where.widget.VerticalDrawerLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Acts as its own location listener, marker click listener and info window adapter, so fixes,
 * marker taps and info window requests from the map all come back to this instance.
 */
public class StoreFragment extends BaseFragment implements AMapLocationListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {
    private static final String TAG = "StoreFragment";


    @BindView(R.id.m_location_tv)
    TextView mLocationTv;

    @BindView(R.id.m_stay_tv)
    GradientView mStayTv;

    @BindView(R.id.m_food_tv)
    GradientView mFoodTv;

    @BindView(R.id.m_meeting_tv)
    GradientView mMeetingTv;

    @BindView(R.id.m_happy_tv)
    GradientView mHappyTv;

    @BindView(R.id.m_native_tv)
    GradientView mNativeTv;

    @BindView(R.id.m_all_tv)
    GradientView mAllTv;

    @BindView(R.id.m_sort1_tv)
    TextView mSort1Tv;

    @BindView(R.id.m_sort2_tv)
    TextView mSort2Tv;

    @BindView(R.id.m_sort3_tv)
    TextView mSort3Tv;

    @BindView(R.id.m_active_lv)
    ListView mActiveLv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.m_show_ll)
    ShowView mShowLl;

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    @BindView(R.id.line1)
    View line1;

    @BindView(R.id.line2)
    View line2;

    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.drawer_layout)
    VerticalDrawerLayout drawerLayout;

    /**
     * Taken from the bound MapView in onActivityCreated; the marker helpers check it for null
     * before drawing.
     */
    private AMap aMap;
    @BindView(R.id.map)
    MapView map;
    private MarkerOptions markerOptions;

    private UiSettings mUiSettings;

    /**
     * Category code sent to the server as style: 0 all, 1 stay, 2 food, 3 meeting, 4 happy, 5
     * native. These codes differ from the tab positions passed to showTag.
     */
    int index = 0;

    StoreAdapter storeAdapter;

    /**
     * One-based page sent with each store request. Load-more raises it, every refresh or filter
     * change sets it back to 1, and a failed load lowers it again.
     */
    int pageNum = 1;

    /**
     * Last city code resolved from the coordinates; it is also copied into Api by requestCityCode.
     */
    String cityCode;

    /**
     * Replaced by each initLocation call and released in onDestroy; the "choose_city" handler
     * restarts it in place.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    MyLocationStyle myLocationStyle;
    /**
     * Sort type sent as the request's type: "1", "2" or "3", matching the three sort tabs.
     */
    String sort = "1";
    /**
     * Coordinates of the latest successful fix as strings; they stay null until the first fix
     * arrives and are sent with both store and position requests.
     */
    String latitude;
    String longitude;
    String memberName;

    /**
     * Rows from every page loaded since the last reset, in server order. List rows, marker periods
     * (index + 1) and info windows all index into this list.
     */
    List<PageInfo> items = new ArrayList<>();

    /**
     * Set by the "choose_city" handler; once true, later fixes leave the camera and the city label
     * alone.
     */
    boolean isChangeCity = false;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        map.onCreate(savedInstanceState);

        aMap = map.getMap();
        initLocation();


        aMap.setOnMarkerClickListener(this);// Adding a Marker Click Event Listener to the Map
        aMap.setInfoWindowAdapter(this);// Add an infowindow event listener to a map
    }

    /**
     * Sets a map location style twice. First a rotating style with a transparent accuracy circle,
     * along with the zoom controls and compass; then a locate-once style with the launcher icon,
     * which replaces the first. After that it starts a fresh location client.
     */
    private void initLocation() {
        myLocationStyle = new MyLocationStyle();//Initialize the positioning style class

        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// Set the border color of the circle
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// Set the background color of the circle of locating rounds
        aMap.setMyLocationStyle(myLocationStyle);//   Set positioning style
        aMap.setMyLocationEnabled(true);// Set if you can trigger the positioning and move the map to your current location
        // Get AMap UI managing class
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true); // Show the zoom controls
        mUiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER); // Set the position of the zoom buttons
        mUiSettings.setCompassEnabled(true); // Show the compass


        //Initialize the positioning style class
        myLocationStyle = new MyLocationStyle();
        // Location mode: locate once
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_launcher));
        //Set positioning style
        aMap.setMyLocationStyle(myLocationStyle);
        //Set if you can trigger the positioning and move the map to your current location.
        aMap.setMyLocationEnabled(true);

        // The client a refresh replaces is stopped and released, so only one reports fixes.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(getActivity());
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        //high accuracy mode
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //Set interval for positioning ten minutes
        mLocationOption.setInterval(10 * 60000);
        // The option is applied before startLocation so that the first fix already uses high
        // accuracy and the ten-minute interval.
        mlocationClient.setLocationOption(mLocationOption);
        //Start positioning.
        mlocationClient.startLocation();

    }

    @Override
    protected void initView() {
        super.initView();
        RxBus.get().register(this);
        CommonUtils.setStatusBar(getActivity(), mRootLl);

        storeAdapter = new StoreAdapter(getActivity());
        mActiveLv.setAdapter(storeAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request; onFailure lowers it again if that
                // page does not arrive.
                pageNum = pageNum + 1;
                requestItems();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                items.clear();
                // Schedules the refresh spinner to end after 3000 ms; a successful load ends it
                // sooner through finishRefresh in onSuccess.
                refreshLayout.finishRefresh(3000);
                requestItems();
            }
        });

        requestItems();
    }

    @Subscribe(
            tags = {
                    @Tag(value = "refresh")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void refreshData(String from) {
        if (from.equals("store")) {
            initLocation();
            pageNum = 1;
            items.clear();
            requestItems();
            requestLocate();
        }
    }

    @Subscribe(
            tags = {
                    @Tag(value = "request_store")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void reloadStores(String from) {
        pageNum = 1;
        requestItems();
    }

    @Subscribe(
            tags = {
                    @Tag(value = "choose_city")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void chooseCity(String city) {
        if (Api.locateCity.equals(city)) {
            mlocationClient.stopLocation();
            //Set interval for positioning ten minutes
            mLocationOption.setInterval(10 * 60000);
            mlocationClient.setLocationOption(mLocationOption);
            //Start positioning.
            mlocationClient.startLocation();
        }
        // Once set, this flag stops onLocationChanged from moving the camera or overwriting the
        // city label, and, unless it is the located city, the shared Api city and coordinates, so
        // the chosen city stays.
        isChangeCity = true;
        mLocationTv.setText(city);
        Log.e("##############", "latitude==" + Api.latitude + ";;longitude==" + Api.longitude);
        // Zoom 14 matches the zoom used on the first fix in onLocationChanged.
        LatLng curLatlng = new LatLng(Double.parseDouble(Api.latitude), Double.parseDouble(Api.longitude));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 14.0f));
        Log.e("##############", "222222222");
        pageNum = 1;
        items.clear();
        // Tells the adapter about the cleared list at once instead of waiting for the reload's
        // response.
        storeAdapter.notifyDataSetChanged();
        requestItems();
    }

    @OnClick({R.id.m_location_tv, R.id.m_stay_tv, R.id.m_food_tv, R.id.m_meeting_tv, R.id.m_happy_tv
            , R.id.m_native_tv, R.id.m_all_tv, R.id.m_sort1_tv, R.id.m_sort2_tv, R.id.m_sort3_tv, R.id.m_search_ll,
            R.id.m_up_iv, R.id.m_down_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_location_tv:
                CommonUtils.startActivity(getActivity(), ChangeCityActivity.class);
                break;
            case R.id.m_up_iv:
                drawerLayout.openDrawer(Gravity.BOTTOM);
                break;
            case R.id.m_down_iv:
                drawerLayout.closeDrawer(Gravity.BOTTOM);
                break;
            case R.id.m_stay_tv:
                index = 1;
                showTag(0);
                pageNum = 1;
                items.clear();
                requestItems();
                break;
            case R.id.m_food_tv:
                index = 2;
                showTag(1);
                pageNum = 1;
                items.clear();
                requestItems();
                break;
            case R.id.m_meeting_tv:
                index = 3;
                showTag(2);
                pageNum = 1;
                items.clear();
                requestItems();
                break;
            case R.id.m_happy_tv:
                index = 4;
                showTag(3);
                pageNum = 1;
                items.clear();
                requestItems();
                break;
            case R.id.m_native_tv:
                index = 5;
                showTag(4);
                pageNum = 1;
                items.clear();
                requestItems();
                break;
            case R.id.m_all_tv:
                index = 0;
                showTag(5);
                pageNum = 1;
                items.clear();
                requestItems();
                break;
            case R.id.m_sort1_tv:
                showSort(0);
                sort = "1";
                pageNum = 1;
                items.clear();
                requestItems();
                break;
            case R.id.m_sort2_tv:
                sort = "2";
                showSort(1);
                pageNum = 1;
                items.clear();
                requestItems();
                break;
            case R.id.m_sort3_tv:
                sort = "3";
                showSort(2);
                pageNum = 1;
                items.clear();
                requestItems();
                break;
            case R.id.m_search_ll:
                CommonUtils.startActivity(getActivity(), SearchStoreActivity.class);
                break;
            default:
                break;
        }
    }

    @OnItemClick(R.id.m_active_lv)
    public void OnItemClick(int position) {
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebActivity.class);
            intent.putExtra("merchantCode", items.get(position).merchantCode);
            intent.putExtra("title", items.get(position).merchantName);
            intent.putExtra("url", Api.webUrl + "merchant/info?merchantCode=" + items.get(position).merchantCode + "&memberCode=" + Api.memberCode);
            startActivity(intent);
        }

    }

    /**
     * Builds the store query from the shared city code, the latest coordinates, the page, a fixed
     * size of 10, the category code as style and the sort as type. The size must stay equal to the
     * 10 used in onSuccess's short-page check.
     */
    private void requestItems() {
        showLoading();
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.cityCode = Api.cityCode;
        paramInfo.latitude = latitude;
        paramInfo.longitude = longitude;
        paramInfo.memberCode = Api.memberCode;
        // Sent as a string; onSuccess compares it with "1" to decide between replacing and
        // appending.
        paramInfo.page = pageNum + "";
        paramInfo.size = "10";
        paramInfo.style = index + "";
        paramInfo.type = sort;
        Log.d(TAG, "requestItems:======== " + paramInfo.style);
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestStores(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                // Later pages are appended; page 1 replaces the rows, so loads that overlap (the
                // city code's own call and its "request_store" post) do not add them twice.
                if (paramInfo.page.equals("1")) {
                    items.clear();
                }
                items.addAll(data.data);
                storeAdapter.setItems(items);
                storeAdapter.notifyDataSetChanged();

                if (items.size() == 0) {
                    // An empty result, such as a page-1 response with no rows, switches to the
                    // empty-state view; any rows hide it.
                    mShowLl.show(1);
                } else {
                    mShowLl.hide();
                }
                // All markers are removed and redrawn for the whole accumulated list, so the map
                // shows every loaded page, not just the newest one.
                aMap.clear();
                for (int i = 0; i < items.size(); i++) {
                    // Rows without a latitude get no marker but keep their index, so the i + 1
                    // period of every other marker still points at its own row. For example,
                    // items[0] gets period 1 and render maps period 1 back to index 0.
                    if (!Utils.isEmpty(items.get(i).latitude)) {
                        addMarkersToMap(i + 1, Double.parseDouble(items.get(i).latitude), Double.parseDouble(items.get(i).longitude), items.get(i).memberScore);
                    }
                }

                // A page shorter than the requested size of 10 means the server has no more rows,
                // so load-more is turned off until a full page arrives (after a refresh or filter
                // change).
                if (data.data.size() < 10) {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMore();
                }
                // Ends the pull-to-refresh animation on every success, including load-more
                // responses.
                refreshLayout.finishRefresh();
                hideLoading();
            }

            @Override
            public void onFailure(String reason) {
                // The page did not arrive, so the next load-more asks for it again.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.finishLoadMore();
                hideLoading();
            }

            @Override
            public void onDefeat(String errorCode, String errorMsg) {
                refreshLayout.finishLoadMore();
                hideLoading();
                ToastUtil.show(getActivity(), errorMsg);
            }
        });

    }

    /**
     * Gives the chosen sort tab (0, 1 or 2) the theme color for its text and underline; the other
     * two go back to the title color and a transparent underline.
     */
    private void showSort(int i) {
        mSort1Tv.setTextColor(ContextCompat.getColor(getActivity(), i == 0 ? R.color.txt_theme : R.color.title_color));
        line1.setBackgroundColor(ContextCompat.getColor(getActivity(), i == 0 ? R.color.txt_theme : R.color.transparent));

        mSort2Tv.setTextColor(ContextCompat.getColor(getActivity(), i == 1 ? R.color.txt_theme : R.color.title_color));
        line2.setBackgroundColor(ContextCompat.getColor(getActivity(), i == 1 ? R.color.txt_theme : R.color.transparent));

        mSort3Tv.setTextColor(ContextCompat.getColor(getActivity(), i == 2 ? R.color.txt_theme : R.color.title_color));
        line3.setBackgroundColor(ContextCompat.getColor(getActivity(), i == 2 ? R.color.txt_theme : R.color.transparent));
    }

    /**
     * Tab positions 0 to 5 are stay, food, meeting, happy, native and all. Only the chosen tab
     * gets the theme background; the others turn white.
     */
    private void showTag(int i) {
        mStayTv.setBgColor(ContextCompat.getColor(getActivity(), i == 0 ? R.color.txt_theme : R.color.white));
        mFoodTv.setBgColor(ContextCompat.getColor(getActivity(), i == 1 ? R.color.txt_theme : R.color.white));
        mMeetingTv.setBgColor(ContextCompat.getColor(getActivity(), i == 2 ? R.color.txt_theme : R.color.white));
        mHappyTv.setBgColor(ContextCompat.getColor(getActivity(), i == 3 ? R.color.txt_theme : R.color.white));
        mNativeTv.setBgColor(ContextCompat.getColor(getActivity(), i == 4 ? R.color.txt_theme : R.color.white));
        mAllTv.setBgColor(ContextCompat.getColor(getActivity(), i == 5 ? R.color.txt_theme : R.color.white));
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                if (!isChangeCity) {
                    if (Utils.isEmpty(mLocationTv.getText().toString())) {
                        LatLng curLatlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 14.0f));
                        mLocationTv.setText(amapLocation.getCity());
                    }
                }

                //Set interval for positioning ten minutes
                mLocationOption.setInterval(10 * 60000);
                mlocationClient.setLocationOption(mLocationOption);
                // The fragment's coordinates always follow the latest fix, even after a city is
                // chosen, so store queries and position reports use the device's real position.
                latitude = amapLocation.getLatitude() + "";
                longitude = amapLocation.getLongitude() + "";
                // A city the user picked, other than the located one, keeps its name and
                // coordinates in Api.
                if (!isChangeCity || Api.city.equals(Api.locateCity)) {
                    Api.latitude = latitude;
                    Api.longitude = longitude;
                    Api.city = amapLocation.getCity();
                }
                // While no city code is known, the fix also records the located city and its
                // coordinates. requestCityCode then resolves a code, and that triggers the store
                // load.
                if (Utils.isEmpty(Api.cityCode)) {
                    Api.locateCity = amapLocation.getCity();
                    Api.locateLatitude = latitude;
                    Api.locateLongitude = longitude;
                    requestCityCode();
                }
                // Reapply the location style while the current city is the located one
                if (Api.city.equals(Api.locateCity)){
                    //Initialize the positioning style class
                    myLocationStyle = new MyLocationStyle();
                    // Locate mode: locate once
                    myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
                    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_launcher));
                    //Set the style of positioning
                    aMap.setMyLocationStyle(myLocationStyle);
                    //  Set whether to trigger positioning and move the map to your current location.
                    aMap.setMyLocationEnabled(true);
                }
                // The position is reported only when a member code is present.
                if (!Utils.isEmpty(Api.memberCode)) {
                    requestLocate();
                }
            } else {
                Log.e("##############", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Sends the latest coordinates, the member code, the member name and the current time in
     * milliseconds as a string. A successful response is ignored.
     */
    private void requestLocate() {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.latitude = latitude;
        paramInfo.longitude = longitude;
        paramInfo.memberCode = Api.memberCode;
        paramInfo.memberName = memberName;
        paramInfo.createDt = System.currentTimeMillis() + "";
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestLocate(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
            }

            @Override
            public void onFailure(String reason) {
                hideLoading();
            }

            @Override
            public void onDefeat(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Resolves the current coordinates to a city id on the server and stores it as both the
     * current and the located city code. It then posts "request_store", which reloadStores in this
     * fragment also receives, and loads stores directly as well. Both loads ask for page 1.
     */
    private void requestCityCode() {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.latitude = latitude;
        paramInfo.longitude = longitude;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestCityCode(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                cityCode = data.id;
                Api.cityCode = cityCode;
                Api.locateCityCode = cityCode;
                RxBus.get().post("request_store", "");
                requestItems();
            }

            @Override
            public void onFailure(String reason) {
                hideLoading();
            }

            @Override
            public void onDefeat(String errorCode, String errorMsg) {
                ToastUtil.show(getActivity(), errorMsg);
            }
        });
    }

    /*
  score label of the marker view
 */
    private TextView mScoreTv;

    /**
     * Inflates a fresh marker layout for each store, writes the score into it when one is present
     * and turns the view into a bitmap. The position passed in becomes the marker's period, which
     * render later uses to find the row.
     */
    private void addMarkersToMap(int position, double lat, double lng, String memberScore) {
        LatLng latLng = new LatLng(lat, lng);
        if (aMap != null) {
            View markerView = View.inflate(getActivity(), R.layout.marker, null);
            mScoreTv = markerView.findViewById(R.id.score_tv);

            if (memberScore != null) {
                mScoreTv.setText(memberScore);
            }
            Bitmap bitmap = CommonUtils.convertView2Bitmap(markerView);
            drawMarkerOnMap(latLng, bitmap, position);
        }
    }


    private Marker drawMarkerOnMap(final LatLng point, @NonNull final Bitmap markerIcon, int period) {
        if (aMap != null && point != null) {
            return aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 1f)
                    .period(period)
                    .position(point)
                    .draggable(false)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerIcon)));
        }
        return null;
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();//Show the marker's info window
        return true;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_mark_store, null);
        render(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Fills the info window view for the given marker.
     */
    public void render(Marker marker, View view) {
        ImageView mPicIv = view.findViewById(R.id.m_pic_iv);
        TextView mContentTv = view.findViewById(R.id.m_content_tv);
        GradientView mTip1Tv = view.findViewById(R.id.m_tip1_tv);
        GradientView mTip2Tv = view.findViewById(R.id.m_tip2_tv);
        GradientView mTip3Tv = view.findViewById(R.id.m_tip3_tv);
        GradientView mTip4Tv = view.findViewById(R.id.m_tip4_tv);
        GradientView mTip5Tv = view.findViewById(R.id.m_tip5_tv);
        TextView mPriceTv = view.findViewById(R.id.m_price_tv);
        SimpleRatingBar mEvaStar = view.findViewById(R.id.m_eva_star);
        LinearLayout mMarkLl = view.findViewById(R.id.m_mark_ll);
        // The period minus one gives the row index; for example, a marker with period 3 shows
        // items[2].
        int position = marker.getPeriod() - 1;
        mContentTv.setText(items.get(position).merchantName);
        GlideLoader.init(getActivity()).applyDefault().load(items.get(position).logo).into(mPicIv);
        if (Utils.isEmpty(items.get(position).star)) {
            mEvaStar.setRating(0);
        } else {
            mEvaStar.setRating(CommonUtils.div(items.get(position).star));
        }


        // All five tags are hidden first, and then each flag equal to "1" shows its own tag, so
        // tags from one store never carry over to another.
        mTip1Tv.setVisibility(View.GONE);
        mTip2Tv.setVisibility(View.GONE);
        mTip3Tv.setVisibility(View.GONE);
        mTip4Tv.setVisibility(View.GONE);
        mTip5Tv.setVisibility(View.GONE);

        if (items.get(position).isStay.equals("1")) {
            mTip1Tv.setVisibility(View.VISIBLE);
        }

        if (items.get(position).isRest.equals("1")) {
            mTip2Tv.setVisibility(View.VISIBLE);
        }

        if (items.get(position).isMeet.equals("1")) {
            mTip3Tv.setVisibility(View.VISIBLE);
        }
        if (items.get(position).isSpecial.equals("1")) {
            mTip4Tv.setVisibility(View.VISIBLE);
        }
        if (items.get(position).isRecreat.equals("1")) {
            mTip5Tv.setVisibility(View.VISIBLE);
        }
        // The price gets a currency-sign prefix; Utils.toZero handles a missing per-person spend.
        mPriceTv.setText("\uffe5" + Utils.toZero(items.get(position).perConsume));
        mMarkLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info window is hidden before the detail screen opens, so it is no longer
                // shown when the user returns.
                marker.hideInfoWindow();

                if (!Utils.isFastDoubleClick()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebActivity.class);
                    intent.putExtra("merchantCode", items.get(position).merchantCode);
                    intent.putExtra("title", items.get(position).merchantName);
                    intent.putExtra("url", Api.webUrl + "merchant/info?merchantCode=" + items.get(position).merchantCode + "&memberCode=" + Api.memberCode);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (map != null) {
            map.onDestroy();
        }
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        RxBus.get().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs the host's resume and pause forwarded to it to run and stop its
        // rendering.
        map.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }
}

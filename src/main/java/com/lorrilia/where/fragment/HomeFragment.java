/*
 * Home screen that shows a map with the device position, markers for nearby activities, a
 * horizontal strip of hot activities and an activity list in a bottom drawer. onActivityCreated
 * sets up the map and starts a location client, and each fix reaches onLocationChanged, which
 * updates the city label and the static location fields on Api. The first fix taken while
 * Api.cityCode is empty calls requestCityCode, whose success stores the code and then loads the
 * hot strip and the list. requestActives replaces items and draws one marker per item, tagging it
 * with its 1-based index so render can find the item again. RxBus events "choose_city" and
 * "refresh" rerun these loads, and onDestroy releases the map, the client and the bus
 * registration.
 */
package com.lorrilia.where.fragment;

import android.content.Intent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.personal.baseutils.glide.GlideLoader;
import com.personal.baseutils.utils.SPUtils;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.home.ActiveDetailActivity;
import com.lorrilia.where.activity.home.ActiveListActivity;
import com.lorrilia.where.activity.home.ChangeCityActivity;
import com.lorrilia.where.activity.home.SearchActiveActivity;
import com.lorrilia.where.activity.home.SendActivity;
import com.lorrilia.where.adapter.ActiveAdapter;
import com.lorrilia.where.adapter.HotAdapter;
import com.lorrilia.where.interfaces.OnStatusListener;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.GradientView;
import com.lorrilia.where.widget.VerticalDrawerLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import retrofit2.Call;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener {
    /**
     * Used only by the debug log in requestLocate.
     */
    private static final String TAG = "HomeFragment";

    @BindView(R.id.m_location_tv)
    TextView mLocationTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_hot_rv)
    RecyclerView mHotRv;
    @BindView(R.id.m_up_iv)
    ImageView mUpIv;
    @BindView(R.id.m_active_lv)
    ListView mActiveLv;
    @BindView(R.id.drawer_layout)
    VerticalDrawerLayout drawerLayout;
    @BindView(R.id.map)
    MapView map;

    /**
     * Taken from the MapView in onActivityCreated; every later marker, camera and style call
     * depends on it being set there first.
     */
    private AMap aMap;
    private UiSettings mUiSettings;

    /**
     * Fed by requestHotActive; its click positions index into list.
     */
    HotAdapter hotAdapter;
    /**
     * Fed by requestActives; its row positions index into items, so OnItemClick can read the same
     * list.
     */
    ActiveAdapter activeAdapter;

    /**
     * Latest page of activities. The entry at index m is drawn as a marker with period m + 1. It
     * stays null until requestActives first succeeds.
     */
    List<PageInfo> items;
    /**
     * Written only by requestCityCode's success callback.
     */
    String cityCode;

    List<Data> list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    MyLocationStyle myLocationStyle;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Text form of the most recent fix, written in onLocationChanged and sent by requestLocate,
     * requestCityCode and requestActives; null until the first successful fix.
     */
    String latitude, longitude;
    /**
     * Copied from the cached "userinfo" object and sent with each footprint upload.
     */
    String memberName;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        map.onCreate(savedInstanceState);
        aMap = map.getMap();
        Data data = (Data) SPUtils.get(getActivity(), "userinfo", null);
        memberName = data.memberName;
        initLocation();
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setStatusBar(getActivity(), mRootLl);
        hotAdapter = new HotAdapter(getActivity());
        hotAdapter.setOnItemClickListener(new OnStatusListener() {
            @Override
            public void onStatus(int position, String status) {
                // Ignores a second tap that comes too soon, so one tap opens one detail screen.
                if (!Utils.isFastDoubleClick()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ActiveDetailActivity.class);
                    intent.putExtra("activeCode", list.get(position).activityCode);
                    startActivity(intent);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mHotRv.setLayoutManager(layoutManager);
        mHotRv.setAdapter(hotAdapter);
        RxBus.get().register(this);
        activeAdapter = new ActiveAdapter(getActivity());
        activeAdapter.setType("active");
        mActiveLv.setAdapter(activeAdapter);
        // Only pull to refresh is offered; requestActives always asks for page 1 with size 10.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1500);
                requestHotActive();
                requestActives();
            }
        });
    }

    /**
     * Set once a city is picked; nothing here sets it back to false.
     */
    boolean isChangeCity = false;

    @Subscribe(
            tags = {
                    @Tag("choose_city")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void chooseCity(String city) {
        if (Api.locateCity.equals(city)) {
            mlocationClient.stopLocation();
            // 1000 * 60 * 10 = 600000 ms, so a fix every ten minutes, the same interval
            // initLocation uses.
            mLocationOption.setInterval(1000 * 60 * 10);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
        // After a city is picked, later fixes no longer recentre the camera; unless it is the
        // located city, they no longer overwrite the shared Api city and coordinates or the city
        // text either.
        isChangeCity = true;
        mLocationTv.setText(city);
        Log.e("##############", "latitude==" + Api.latitude + ";;longitude==" + Api.longitude);
        LatLng curLatlng = new LatLng(Double.parseDouble(Api.latitude), Double.parseDouble(Api.longitude));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 14));
        Log.e("##############", "222222222");
        requestHotActive();
        requestActives();
    }

    @Subscribe(
            tags = {
                    @Tag("refresh")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void refreshData(String status) {
        if (status.equals("home")) {
            initLocation();
            requestHotActive();
            requestActives();
            requestLocate();
        }
    }

    /**
     * Gives the position dot the rotating type with a fully transparent outline and accuracy
     * circle (alpha 0), enables zoom controls on the right centre and the compass, then replaces
     * the location client. It can run more than once, from onActivityCreated and from refreshData.
     */
    private void initLocation() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        myLocationStyle.showMyLocation(true);
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true);
        mUiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
        mUiSettings.setCompassEnabled(true); //罗盘

        // The client a refresh replaces is stopped and released, so only one reports fixes.
        if (mlocationClient != null)
            mlocationClient.onDestroy();
        mlocationClient = new AMapLocationClient(getActivity());
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //设置为高精度定位模式
        mLocationOption.setInterval(1000 * 60 * 10);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }


    /**
     * One handler for all six buttons, dispatched by view id.
     */
    @OnClick({R.id.m_search_ll, R.id.m_up_iv, R.id.m_more_tv, R.id.m_location_tv, R.id.m_send_tv, R.id.m_down_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_search_ll:
                CommonUtils.startActivity(getActivity(), SearchActiveActivity.class);
                break;
            case R.id.m_location_tv:
                CommonUtils.startActivity(getActivity(), ChangeCityActivity.class);
                break;
            case R.id.m_send_tv:
                CommonUtils.startActivity(getActivity(), SendActivity.class);
                break;
            case R.id.m_up_iv:
                drawerLayout.openDrawer(Gravity.BOTTOM);
                break;
            case R.id.m_down_iv:
                drawerLayout.closeDrawer(Gravity.BOTTOM);
                break;
            // Passes Api's current city code and coordinates, so after a city is picked the full
            // list uses that city, not the device position.
            case R.id.m_more_tv:
                Intent intent = new Intent();
                intent.setClass(getActivity(), ActiveListActivity.class);
                intent.putExtra("cityCode", Api.cityCode);
                intent.putExtra("latitude", Api.latitude);
                intent.putExtra("longitude", Api.longitude);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Recentres the camera at zoom 14 only while no city has been picked and the label
                // is still empty, in practice the first good fix.
                if (!isChangeCity && Utils.isEmpty(mLocationTv.getText().toString())) {
                    LatLng curLatlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 14));
                    mLocationTv.setText(amapLocation.getCity());
                }
                // The ten minute interval is set again and applied to the client on every good
                // fix.
                mLocationOption.setInterval(1000 * 60 * 10);
                if (!isChangeCity || Api.city.equals(Api.locateCity))
                    mLocationTv.setText(amapLocation.getCity());
                mlocationClient.setLocationOption(mLocationOption);
                latitude = amapLocation.getLatitude() + "";
                longitude = amapLocation.getLongitude() + "";
                // A city the user picked, other than the located one, keeps its name and
                // coordinates in Api.
                if (!isChangeCity || Api.city.equals(Api.locateCity)) {
                    Api.latitude = latitude;
                    Api.longitude = longitude;
                    Api.city = amapLocation.getCity();
                }
                // An empty Api.cityCode means no code has been fetched yet. The device city and
                // coordinates are recorded as the located values and the server is asked for the
                // code. Once requestCityCode succeeds this block is skipped on later fixes.
                if (Utils.isEmpty(Api.cityCode)) {
                    Api.locateCity = amapLocation.getCity();
                    Api.locateLatitude = latitude;
                    Api.locateLongitude = longitude;
                    requestCityCode();
                }
                // While the shown city is the located one, a new style of LOCATION_TYPE_LOCATE
                // replaces the rotating one, without the transparent colours set in initLocation.
                if (Api.city.equals(Api.locateCity)) {
                    myLocationStyle = new MyLocationStyle();
                    myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
                    aMap.setMyLocationEnabled(true);
                    aMap.setMyLocationStyle(myLocationStyle);
                    myLocationStyle.showMyLocation(true);
                }
                // Every good fix uploads a footprint when a member code is present.
                if (!Utils.isEmpty(Api.memberCode)) {
                    requestLocate();
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("##############", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Stores index in the marker's period so render can read it back. For example, the third item
     * (m = 2) gets period 3, and render reads it as position 2.
     */
    private void addMarkersToMap(int index, double lat, double lng) {
        LatLng latLng = new LatLng(lat, lng);
        aMap.addMarker(new MarkerOptions().period(index)
                .position(latLng)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_locate_active))
                .draggable(false));
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        return true;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = LayoutInflater.from(getActivity()).inflate(
                R.layout.map_mark_active, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Fills the info window from the item found through the marker period. Only the first cover of
     * the comma separated list loads, and at most two labels show. For example, "a,b,c" shows a
     * and b, and c is dropped. The join line shows the sign-up count over num.
     */
    public void render(Marker marker, View view) {
        final ImageView mPicIv = view.findViewById(R.id.m_pic_iv);
        final TextView mContentTv = view.findViewById(R.id.m_content_tv);
        GradientView mTip1Tv = view.findViewById(R.id.m_tip1_tv);
        GradientView mTip2Tv = view.findViewById(R.id.m_tip2_tv);
        TextView mJoinTv = view.findViewById(R.id.m_join_tv);
        TextView timeTv = view.findViewById(R.id.m_time_tv);
        LinearLayout mMarkLl = view.findViewById(R.id.m_mark_ll);
        // marker period is 1-based, list index is 0-based
        final int position = marker.getPeriod() - 1;
        mContentTv.setText(items.get(position).title);
        String[] coverUrls = items.get(position).coverUrl.split(",");
        GlideLoader.init(getActivity()).applyDefault().load(coverUrls[0]).into(mPicIv);
        final String[] labels = items.get(position).label.split(",");
        // Both tags start hidden so only the labels present become visible.
        mTip1Tv.setVisibility(View.GONE);
        mTip2Tv.setVisibility(View.GONE);
        for (int m = 0; m < labels.length; m++) {
            if (m == 0) {
                mTip1Tv.setVisibility(View.VISIBLE);
                mTip1Tv.setText(labels[0]);
            } else if (m == 1) {
                mTip2Tv.setVisibility(View.VISIBLE);
                mTip2Tv.setText(labels[1]);
            }
        }
        mJoinTv.setText("已报名：" + Utils.toZero(items.get(position).singUpNum) + "/" + items.get(position).num);
        // Tapping the card opens the detail screen for the captured position, then closes the info
        // window.
        mMarkLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ActiveDetailActivity.class);
                intent.putExtra("activeCode", items.get(position).activityCode);
                startActivity(intent);
                marker.hideInfoWindow();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (map != null)
            map.onDestroy();
        if (mlocationClient != null)
            mlocationClient.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //执行map.onResume()，实现地图生命周期管理
        map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }

    @OnItemClick(R.id.m_active_lv)
    public void OnItemClick(int position) {
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ActiveDetailActivity.class);
            intent.putExtra("activeCode", items.get(position).activityCode);
            startActivity(intent);
        }
    }

    /**
     * Uploads a footprint with the fragment's last fix, the member code and name, and the current
     * time in milliseconds as a string. The response is ignored, and a transport failure only
     * hides the loading view.
     */
    private void requestLocate() {
        Log.d(TAG, "requestLocate: 上传足迹");
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.latitude = latitude;
        paramInfo.longitude = longitude;
        paramInfo.memberCode = Api.memberCode;
        paramInfo.memberName = memberName;
        paramInfo.createDt = System.currentTimeMillis() + "";
        NetWorkManager.getInstance();
        Call<ResponseBean<Data>> call = NetWorkManager.getRequest().requestLocate(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
            }

            @Override
            public void onDefeat(String failure, String msg) {

            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }
        });
    }

    /**
     * Asks the server for the code of the city at the last fix. On success the id becomes both
     * Api.cityCode and Api.locateCityCode. An empty "request_store" event tells other subscribers,
     * and both lists load now that a code exists. A server-side refusal shows its message as a
     * toast.
     */
    private void requestCityCode() {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.latitude = latitude;
        paramInfo.longitude = longitude;
        NetWorkManager.getInstance();
        Call<ResponseBean<Data>> call = NetWorkManager.getRequest().requestCityCode(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                cityCode = data.id;
                Api.cityCode = cityCode;
                Api.locateCityCode = cityCode;
                RxBus.get().post("request_store", "");
                requestHotActive();
                requestActives();
            }

            @Override
            public void onDefeat(String failure, String msg) {
                ToastUtil.show(getActivity(), msg);
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }
        });
    }

    /**
     * Asks for the first ten activities near the last fix in Api.cityCode. On success the adapter
     * gets the new list, and aMap.clear removes every old marker before one marker per item is
     * added. An item's coordinates must be numeric strings, or parseDouble throws.
     */
    private void requestActives() {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.latitude = latitude;
        paramInfo.longitude = longitude;
        paramInfo.cityCode = Api.cityCode;
        paramInfo.page = "1";
        paramInfo.size = "10";
        NetWorkManager.getInstance();
        Call<ResponseBean<Data>> call = NetWorkManager.getRequest().requestActives(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                Data data = (Data) response.data;
                items = data.data;
                activeAdapter.setItems(items);
                activeAdapter.notifyDataSetChanged();
                aMap.clear();
                for (int m = 0; m < items.size(); m++) {
                    addMarkersToMap(m + 1, Double.parseDouble(items.get(m).latitude), Double.parseDouble(items.get(m).longitude));
                }
            }

            @Override
            public void onDefeat(String failure, String msg) {
                ToastUtil.show(getActivity(), msg);
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }
        });
    }

    /**
     * Loads hot activities for Api.cityCode through httpRequest3, the helper that takes the
     * list-typed call. On success the result replaces list, so later clicks on the hot strip index
     * the new data.
     */
    private void requestHotActive() {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.cityCode = Api.cityCode;
        NetWorkManager.getInstance();
        Call<ResponseBean<List<Data>>> call = NetWorkManager.getRequest().requestHotActive(paramInfo);
        HttpRequestUtil.httpRequest3(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {
                list = (List<Data>) response.data;
                hotAdapter.setItems(list);
                hotAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDefeat(String failure, String msg) {
                ToastUtil.show(getActivity(), msg);
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }
        });
    }
}

/*
 * Shows the current member's recorded track for a date range on an AMap map, with the total
 * distance. onCreate starts the MapView, takes its AMap, and reads the member name from the
 * "userinfo" preference. It then starts a one-shot location fix and calls initView, which sets the
 * range to today and runs requestDetails. requestDetails sends the range and Api.memberCode,
 * clears the map, and draws the returned points as a polyline with a marker at each end. The
 * filter text opens a TimeDialog whose chosen range replaces start and end and queries again,
 * while the location fix only recentres the camera and stores coordinates.
 */
package com.lorrilia.where.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.personal.baseutils.utils.SPUtils;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.dialog.TimeDialog;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.PageInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FootPrintActivity extends AppCompatActivity implements AMapLocationListener {
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.m_time_tv)
    TextView mTimeTv;
    @BindView(R.id.m_mileage_tv)
    TextView mMileageTv;
    @BindView(R.id.m_tip_ll)
    LinearLayout mTipLl;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_footprint);
        ButterKnife.bind(this);
        // The MapView must get onCreate before getMap is used, and aMap must be set before
        // initLocation and initView run, since both draw on it.
        map.onCreate(savedInstanceState);
        aMap=map.getMap();
        // The stored user info is read back as a Data object; only its memberName is kept, for
        // requestLocate.
        Data data = (Data) SPUtils.get(getApplicationContext(), "userinfo", null);
        memberName=data.memberName;
        initLocation();
        initView();
    }
    private  void initView(){
        mTitleTv.setText("我的足迹");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        mRightTv.setText("筛选");
        mRootCl.setBackgroundResource(R.color.txt_theme);
        // The current time is passed to convertDate in whole seconds as a string, giving today's
        // date as yyyy-MM-dd.
        time = Utils.convertDate(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd");
        // With start and end both today, the first query covers one whole day, from 00:00:00 to
        // 23:59:59.
        start=end=time;
        mTimeTv.setText(start+"-"+end);
         requestDetails();
    }
    MyLocationStyle myLocationStyle;
    private AMap aMap;

    /**
     * Turns on the map's own my-location layer, then starts a separate location client whose fixes
     * arrive in onLocationChanged.
     */
    private void initLocation() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_launcher));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();

        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Fixes are requested every 2000 ms, but onLocationChanged stops the client after the
        // first successful one, so the interval only matters while fixes keep failing.
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    private String longitude;
    private String latitude;
    private String memberName;


    /**
     * The day strings are widened to timestamps, so a range from day A to day B asks for "A
     * 00:00:00" through "B 23:59:59"; the points come back in data.footprint and the distance in
     * data.sumDistance.
     */
    private void requestDetails() {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.startTime = start + " 00:00:00";
        paramInfo.endTime = end + " 23:59:59";
        paramInfo.memberCode = Api.memberCode;
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestFootPrint(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback<Data>() {
            @Override
            public void onSuccess(ResponseBean<Data> response) {

                Data data = response.data;
                List<PageInfo> items = data.footprint;
                mMileageTv.setText(data.sumDistance);
                // Clearing first removes the previous range's line and markers, so a new query's
                // results don't stack on the old ones.
                aMap.clear();
                List<LatLng> latLngs = new ArrayList<>();
                // For an empty list the map stays cleared and only the distance text changes.
                if (items.size()>0   ){
                    for (int i=0 ;i<items.size();i++){
                        // LatLng takes latitude first; each point's strings are parsed, so a
                        // non-numeric value throws NumberFormatException here.
                        latLngs.add(new LatLng(Double.parseDouble(items.get(i).latitude),Double.parseDouble(items.get(i).longitude)) );

                    }
                    // One solid, 20-pixel-wide, opaque green line joins the points in the order
                    // the server returned them.
                    polyline = aMap.addPolyline(new PolylineOptions().
                            addAll(latLngs).
                            setDottedLine(false).width(20).
                            color(Color.argb(255, 121, 204, 22)));

                    // The first returned point gets the icon_locate_end drawable and the last gets
                    // the icon_locate_start drawable; with a single point both markers sit on the
                    // same spot.
                    addMarkersToMap(Double.parseDouble(items.get(0).latitude),Double.parseDouble(items.get(0).longitude),R.mipmap.icon_locate_end);
                    addMarkersToMap(Double.parseDouble(items.get(items.size()-1).latitude),Double.parseDouble(items.get(items.size()-1).longitude),R.mipmap.icon_locate_start);
                }

            }

            // A transport failure shows nothing and leaves the previous track on the map.
            @Override
            public void onFailure(String msg) {
             }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(FootPrintActivity.this, msg);

            }
        });
    }
    Polyline polyline;
    /**
     * Dash-separated yyyy-MM-dd day strings that requestDetails widens into a full-day time range.
     */
    String start;
    String end;
    String time;
    @OnClick({R.id.m_back_iv, R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                // Each tap builds a new TimeDialog; its choice callback shows the dialog's own
                // text in the label and runs the query again.
                TimeDialog timeDialog = new TimeDialog(this);
                timeDialog.setOnChoiceTimeListener(new TimeDialog.OnChoiceTimeListener() {


                    @Override
                    public void choice(String startTime, String endTime) {
                        Log.e("##############","startTime=="+startTime);
                        Log.e("##############","endTime=="+endTime);
                        mTimeTv.setText(startTime+"-"+endTime);
                        Log.e("##############","entdTime=="+startTime+"-"+endTime);

                         // Dots become dashes, so a dotted date from the dialog matches the
                         // yyyy-MM-dd form that initView starts with.
                         start = startTime.replace(".", "-");
                         end = endTime.replace(".", "-");
                        requestDetails();

                    }
                });

                timeDialog.setRange("80");

                timeDialog.show();


                break;

        }
    }
    /**
     * Adds a draggable marker with the given drawable at lat/lng. Dragging moves only the
     * marker, not the polyline.
     */
    private void addMarkersToMap(double lat, double lng, int mip) {
        LatLng latLng = new LatLng(lat, lng);

        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(mip))
                .draggable(true));


    }

    /**
     * Both are created in initLocation and kept for the activity's life; the client is released in
     * onDestroy.
     */
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mlocationClient;


    /**
     * Sends the last stored coordinates with the member code and name. createDt is the current
     * epoch time in milliseconds as a string, and every result is ignored.
     */
    private void requestLocate() {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.latitude = latitude;
        paramInfo.longitude = longitude;
        paramInfo.memberCode = Api.memberCode;

        paramInfo.memberName = memberName;
        paramInfo.createDt = System.currentTimeMillis() + "";
        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestLocate(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback<Data>() {
            @Override
            public void onSuccess(ResponseBean<Data> response) { 
            }

            @Override
            public void onFailure(String msg) { 
            }

            @Override
            public void onDefeat(String code, String msg) { 

            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 is a successful fix; the camera centres on it at zoom level 14,
            // and the coordinates are kept as strings for requestLocate.
            if (amapLocation.getErrorCode() == 0) { 
                Log.e("##############", amapLocation.getCity() + " " + amapLocation.getDistrict());
                LatLng curLatlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 14));
                latitude = amapLocation.getLatitude() + "";
                longitude = amapLocation.getLongitude() + "";
                 // Stopping after the first success keeps later fixes from moving the camera while
                 // the user browses the track.
                 mlocationClient.stopLocation();
            } else {
                // On error the client is not stopped, so it tries again on its 2000 ms interval.
                Log.e("##############", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client and the MapView each hold their own resources and are released here,
        // after the superclass call.
        mlocationClient.onDestroy();
        map.onDestroy();
    }
}

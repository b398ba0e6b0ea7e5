/*
 * Lets the user pick a city in three ways, then writes the choice into the shared fields in Api
 * and posts it on RxBus under the "choose_city" tag. A location client started in initView fills
 * mCityTv with the located city, and tapping that label copies Api's locate* values. Two linked
 * wheels, fed from the JSON that CommonUtils.readJson returns, keep province, city, cityCode,
 * latitude and longitude in step with the selection. The confirm button saves these to the server
 * before finishing. A grid of the member's past choices, loaded into items, selects a city with
 * one tap.
 */
package com.lorrilia.where.activity.home;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.personal.baseutils.utils.ToastUtil;
import com.personal.baseutils.utils.Utils;
import com.personal.baseutils.widget.GridViewForScrollView;
import com.personal.baseutils.widget.wheelview.OnWheelChangedListener;
import com.personal.baseutils.widget.wheelview.OnWheelScrollListener;
import com.personal.baseutils.widget.wheelview.WheelView;
import com.personal.baseutils.widget.wheelview.adapter.AbstractWheelTextAdapter1;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.adapter.HistoryAdapter;
import com.lorrilia.where.network.HttpRequestUtil;
import com.lorrilia.where.network.NetWorkManager;
import com.lorrilia.where.network.bean.Data;
import com.lorrilia.where.network.bean.LocationInfo;
import com.lorrilia.where.network.bean.ParamInfo;
import com.lorrilia.where.network.bean.ResponseBean;
import com.lorrilia.where.network.callback.HttpRequestCallback;
import com.lorrilia.where.utils.CommonUtils;
import com.lorrilia.where.widget.GradientView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 切换城市
 */
public class ChangeCityActivity extends BaseActivity implements AMapLocationListener {
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_cl)
    LinearLayout mRootCl;
    @BindView(R.id.m_city_tv)
    GradientView mCityTv;
    @BindView(R.id.first_wv)
    WheelView wvProvince;
    @BindView(R.id.second_wv)
    WheelView wvCity;
    @BindView(R.id.m_history_ll)
    LinearLayout mHistoryLl;
    @BindView(R.id.m_history_gv)
    GridViewForScrollView mHistoryGv;

    //声明AMapLocationClient类对象
    public AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Root of the parsed JSON. locationList holds the provinces, and each province's areas hold
     * its cities with id, name and coordinates.
     */
    LocationInfo location;
    List<LocationInfo> provinceList = new ArrayList<>();
    List<List<LocationInfo>> cityList = new ArrayList<>();

    CalendarTextAdapter provinceAdapter;
    CalendarTextAdapter cityAdapter;

    /**
     * The selection currently on the wheels. The wheel listeners rewrite these on each change, and
     * the confirm button sends them.
     */
    String province;
    String city;
    String cityCode;
    String latitude;
    String longitude;
    /**
     * These are the positions of the two wheels. The city listener reads provinceIndex to find the
     * current province.
     */
    int provinceIndex = 0;
    int cityIndex = 0;
    /**
     * Text sizes for the item matching the current selection and for every other item; see
     * setTextviewSize.
     */
    private int maxTextSize = 20;
    private int minTextSize = 14;
    HistoryAdapter historyAdapter;
    /**
     * Null until requestHistory succeeds. OnItemClick reads it by grid position.
     */
    List<Data> items;

    @Override
    protected int setLayout() {
        return R.layout.activity_change_city;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("城市切换");
        CommonUtils.setStatusBar(this, mRootCl);

        // The located city arrives later through onLocationChanged, independent of the wheel setup
        // below.
        initLocation();

        //获取json字符串
        String json = CommonUtils.readJson(this);
        Gson gson = new Gson();
        // The JSON must hold at least one province with at least one area. Otherwise chooseCity
        // fails with an index error.
        location = gson.fromJson(json, LocationInfo.class);

        // Must run after location is parsed, since it reads location.locationList straight away.
        chooseCity();   //滚轮选择城市

        historyAdapter = new HistoryAdapter(this);
        mHistoryGv.setAdapter(historyAdapter);
        requestHistory();
    }

    @OnClick({R.id.m_back_iv, R.id.m_city_tv, R.id.m_sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_city_tv:    //所在城市
                // Uses the locate* values already held in Api, because onLocationChanged only
                // updates the label. No save request is sent for this choice.
                Api.cityCode = Api.locateCityCode;
                Api.latitude = Api.locateLatitude;
                Api.longitude = Api.locateLongitude;
                Api.city = Api.locateCity;
                RxBus.get().post("choose_city", Api.locateCity);
                Log.e("##############", "city==" + Api.city);
                finish();
                break;
            case R.id.m_sure_tv:    //提交
                // Api is updated at once, before the save request. The screen posts the event and
                // closes only if the save succeeds.
                mCityTv.setText(city);
                Api.cityCode = cityCode;
                Api.latitude = latitude;
                Api.longitude = longitude;
                Api.city = city;
                requestSave();
                break;
        }
    }

    @OnItemClick(R.id.m_history_gv)
    public void OnItemClick(int position) {
        if (!Utils.isFastDoubleClick()) {
            // A history pick takes effect locally and closes the screen without a save request.
            Api.cityCode = items.get(position).cityCode;
            Api.latitude = items.get(position).latitude;
            Api.longitude = items.get(position).longitude;
            Api.city = items.get(position).name;
            RxBus.get().post("choose_city", items.get(position).name);
            finish();
        }
    }

    /**
     * 保存切换城市
     */
    private void requestSave() {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.cityCode = cityCode;
        paramInfo.latitude = latitude;
        paramInfo.longitude = longitude;
        paramInfo.memberCode = Api.memberCode;
        paramInfo.name = city;

        Call<ResponseBean<Data>> call = NetWorkManager.getInstance().getRequest().requestSaveCity(paramInfo);
        HttpRequestUtil.httpRequest(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {

                Data data = (Data) response.data;
                // The response body is not used. Only a successful reply posts the city and closes
                // the screen.
                RxBus.get().post("choose_city", city);
                finish();
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(ChangeCityActivity.this, msg);
            }
        });

    }

    /**
     * 历史选过的城市
     */
    private void requestHistory() {
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.memberCode = Api.memberCode;

        Call<ResponseBean<List<Data>>> call = NetWorkManager.getInstance().getRequest().requestHistory(paramInfo);
        HttpRequestUtil.httpRequest3(call, new HttpRequestCallback() {
            @Override
            public void onSuccess(ResponseBean response) {

                // The list is kept in items as well as in the adapter, so OnItemClick can look up
                // the tapped entry's code, coordinates and name.
                items = (List) response.data;
                historyAdapter.setItems(items);
                historyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onDefeat(String code, String msg) {
                ToastUtil.show(ChangeCityActivity.this, msg);
            }
        });
    }

    /**
     * 滚轮切换省市
     */
    private void chooseCity() {
        //赋值默认的城市位置
        province = location.locationList.get(0).name;
        // Defaults to the first area of the first province, matching provinceIndex and cityIndex
        // of 0. Confirming without moving the wheels therefore saves that area.
        city = location.locationList.get(0).areas.get(0).name;
        cityCode = location.locationList.get(0).areas.get(0).id;
        latitude = location.locationList.get(0).areas.get(0).latitude;
        longitude = location.locationList.get(0).areas.get(0).longitude;

        //滚动选择城市
        provinceAdapter = new CalendarTextAdapter(this, location.locationList, provinceIndex, maxTextSize, minTextSize);
        wvProvince.setVisibleItems(5);
        wvProvince.setViewAdapter(provinceAdapter);
        wvProvince.setCurrentItem(provinceIndex);

        // The city wheel starts on the areas of the province at provinceIndex.
        cityAdapter = new CalendarTextAdapter(this, location.locationList.get(provinceIndex).areas, cityIndex, maxTextSize, minTextSize);
        wvCity.setVisibleItems(5);
        wvCity.setViewAdapter(cityAdapter);
        wvCity.setCurrentItem(cityIndex);

        wvProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A province change rebuilds the city wheel over that province's areas at index 0
                // and takes the first area as the selection. For example, moving to province 2
                // selects locationList[2].areas[0]. cityIndex itself is not reset here.
                String currentText = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, provinceAdapter);
                provinceIndex = wheel.getCurrentItem();
                province = currentText;
                cityAdapter = new CalendarTextAdapter(ChangeCityActivity.this, location.locationList.get(wheel.getCurrentItem()).areas, 0, maxTextSize, minTextSize);
                wvCity.setVisibleItems(5);
                wvCity.setViewAdapter(cityAdapter);
                wvCity.setCurrentItem(0);
                city = location.locationList.get(wheel.getCurrentItem()).areas.get(0).name;
                cityCode = location.locationList.get(wheel.getCurrentItem()).areas.get(0).id;
                latitude = location.locationList.get(wheel.getCurrentItem()).areas.get(0).latitude;
                longitude = location.locationList.get(wheel.getCurrentItem()).areas.get(0).longitude;
            }
        });

        wvProvince.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
                // Sizes are applied again when scrolling stops, so the item the wheel settles on
                // ends up at maxTextSize.
                setTextviewSize(currentText, provinceAdapter);
            }
        });
        wvCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) cityAdapter.getItemText(wheel.getCurrentItem());
                city = currentText;
                setTextviewSize(currentText, cityAdapter);
                cityIndex = wheel.getCurrentItem();
                // Looks up the province by provinceIndex, so it depends on the province listener
                // having stored the current province first.
                city = location.locationList.get(provinceIndex).areas.get(cityIndex).name;
                cityCode = location.locationList.get(provinceIndex).areas.get(cityIndex).id;
                latitude = location.locationList.get(provinceIndex).areas.get(cityIndex).latitude;
                longitude = location.locationList.get(provinceIndex).areas.get(cityIndex).longitude;
            }
        });
        wvCity.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) cityAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, cityAdapter);
            }
        });
    }

    /**
     * 定位
     */
    private void initLocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位，不再回调已关闭的页面
        mlocationClient.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 is treated as success. The first successful fix sets the label
            // and stops the updates, which initLocation set to repeat every 2000 ms.
            if (amapLocation.getErrorCode() == 0) {
                //显示定位到的城市并停止定位
                mCityTv.setText(amapLocation.getCity());
                mlocationClient.stopLocation();
            } else {
                //定位失败时，记录错误码和错误信息
                Log.e("##############", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Matches by displayed text: each view in the adapter's text-view list whose text equals
     * currentItemText gets maxTextSize, and the rest get minTextSize. Two items with the same name
     * would both be enlarged, and an empty view list changes nothing.
     */
    public void setTextviewSize(String currentItemText, CalendarTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTextViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            String currentText = textView.getText().toString();
            if (currentItemText.equals(currentText)) {
                textView.setTextSize(maxTextSize);
            } else {
                textView.setTextSize(minTextSize);
            }
        }
    }

    /**
     * 省市选择适配器
     */
    private class CalendarTextAdapter extends AbstractWheelTextAdapter1 {
        /**
         * Holds either the provinces, for the province wheel, or one province's areas, for the
         * city wheel. Each item is shown by its name.
         */
        List<LocationInfo> list;

        protected CalendarTextAdapter(Context context, List<LocationInfo> list, int currentItem,
                                      int maxsize, int minsize) {
            // Rows use the item_birth_year layout, and setItemTextResource below makes its
            // tempValue view carry each item's text. currentItem, maxsize and minsize go to the
            // base adapter.
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // An empty list yields an empty string. Otherwise index must lie within the list, and
            // + "" turns a null name into the text "null".
            if (list.size() > 0) {
                return list.get(index).name + "";
            } else {
                return "";
            }
        }
    }

}

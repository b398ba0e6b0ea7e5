package com.lorrilia.where.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.activity.BaseActivity;
import com.lorrilia.where.utils.CommonUtils;

/**
 * Address picker. The point is the map's centre, which starts at the current city (Api.latitude,
 * Api.longitude); the address is typed. Confirm returns the String extras "latitude", "longitude"
 * and "addr"; back returns nothing.
 */
public class MapActivity extends BaseActivity {
    MapView map;
    EditText mAddrEt;
    String latitude;
    String longitude;

    @Override
    protected int setLayout() {
        return R.layout.activity_map;
    }

    @Override
    protected void initView() {
        CommonUtils.setStatusBar(this, findViewById(R.id.m_root_cl));
        mAddrEt = findViewById(R.id.m_addr_et);
        latitude = Api.latitude;
        longitude = Api.longitude;
        map = findViewById(R.id.map);
        map.onCreate(null);
        AMap aMap = map.getMap();
        if (!Utils.isEmpty(latitude) && !Utils.isEmpty(longitude)) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), 16));
        }
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                latitude = position.target.latitude + "";
                longitude = position.target.longitude + "";
            }
        });
        findViewById(R.id.m_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.m_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("addr", mAddrEt.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }
}

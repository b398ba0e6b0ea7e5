/*
 * Province, city and area selection in a popup. The constructor parses the city JSON once and
 * wires the buttons and wheel listeners, and showAtLocation fills the three wheels before showing.
 * Turning the province wheel refills the city wheel from index 0, which refills the area wheel;
 * turning the city wheel refills only the area wheel. Every refill reads the current items of the
 * wheels above it, so the order of fills matters. Confirm calls the listener once and then closes
 * the popup, whether or not a listener is set.
 */
package com.lorrilia.where.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.personal.baseutils.widget.wheelview.OnWheelChangedListener;
import com.personal.baseutils.widget.wheelview.WheelView;
import com.lorrilia.where.Api;
import com.lorrilia.where.R;
import com.lorrilia.where.network.bean.LocationInfo;
import com.lorrilia.where.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen popup with province, city and area wheels from the bundled city JSON (provinces in
 * locationList, cities in each province's areas, areas in each city's areas). With
 * setIssetdata(true) the wheels start at the current city (Api.city) when the list has it.
 * Confirm reports the three names and the id of the area; a city without areas gives "" and the
 * city's id.
 */
public class ChooseCityDialog extends PopupWindow {
    Context context;
    WheelView mProvinceWv, mCityWv, mAreaWv;
    LocationInfo location;
    /**
     * Read only in showAtLocation; false leaves all wheels at their first item.
     */
    boolean issetdata;
    OnAddressListener onAddressListener;

    public ChooseCityDialog(Context context) {
        super(context);
        this.context = context;
        // Parsed once here; every fill and the confirm handler index into this tree.
        location = new Gson().fromJson(CommonUtils.readJson(context), LocationInfo.class);
        View view = View.inflate(context, R.layout.dialog_choose_city, null);
        mProvinceWv = view.findViewById(R.id.m_province_wv);
        mCityWv = view.findViewById(R.id.m_city_wv);
        mAreaWv = view.findViewById(R.id.m_area_wv);
        view.findViewById(R.id.m_cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.m_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheels' current items index province, city and area in that order. The area
                // index is used only when the city has areas, since an empty area wheel has no
                // valid item.
                LocationInfo province = location.locationList.get(mProvinceWv.getCurrentItem());
                LocationInfo city = province.areas.get(mCityWv.getCurrentItem());
                List<LocationInfo> areas = areasOf(city);
                LocationInfo area = areas.isEmpty() ? null : areas.get(mAreaWv.getCurrentItem());
                if (onAddressListener != null) {
                    onAddressListener.onClick(province.name, city.name, area == null ? "" : area.name,
                            area == null ? city.id : area.id);
                }
                dismiss();
            }
        });
        // Any province change resets the city to its first entry, because the old city index may
        // not exist in the new province.
        mProvinceWv.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                fillCity(0);
            }
        });
        // A city change likewise resets the area wheel to index 0.
        mCityWv.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                fill(mAreaWv, areasOf(currentCity()), 0);
            }
        });
        setContentView(view);
        // Full screen in both directions with a translucent black background, so the backdrop dims
        // the screen behind the wheels.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key events, so the back key dismisses it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    public void setIssetdata(boolean issetdata) {
        this.issetdata = issetdata;
    }

    public void setOnAddressListener(OnAddressListener onAddressListener) {
        this.onAddressListener = onAddressListener;
    }

    /**
     * The wheels are positioned here, so setIssetdata applies to the next show.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Both start at 0, which is also the result when issetdata is false or no city name equals
        // Api.city.
        int provinceIndex = 0;
        int cityIndex = 0;
        // The scan does not stop at a match, so if several provinces hold a city of that name the
        // last one wins; e.g. matches at (3, 5) and (20, 1) leave (20, 1). Each province needs a
        // non-null areas list and each city a non-null name here.
        for (int p = 0; issetdata && p < location.locationList.size(); p++) {
            List<LocationInfo> cities = location.locationList.get(p).areas;
            for (int c = 0; c < cities.size(); c++) {
                if (cities.get(c).name.equals(Api.city)) {
                    provinceIndex = p;
                    cityIndex = c;
                }
            }
        }
        // The province wheel is filled first because fillCity reads its current item to pick the
        // city list, then applies cityIndex last so the chosen city stays selected.
        fill(mProvinceWv, location.locationList, provinceIndex);
        fillCity(cityIndex);
        super.showAtLocation(parent, gravity, x, y);
    }

    private void fillCity(int cityIndex) {
        // Each province must carry a non-null areas list; only the area level has the null
        // fallback of areasOf.
        fill(mCityWv, location.locationList.get(mProvinceWv.getCurrentItem()).areas, cityIndex);
        fill(mAreaWv, areasOf(currentCity()), 0);
    }

    private LocationInfo currentCity() {
        return location.locationList.get(mProvinceWv.getCurrentItem()).areas.get(mCityWv.getCurrentItem());
    }

    /**
     * Gives an empty list for a city without areas, so the area wheel is filled with no names
     * instead of failing.
     */
    private static List<LocationInfo> areasOf(LocationInfo city) {
        return city.areas == null ? new ArrayList<LocationInfo>() : city.areas;
    }

    /**
     * Shows five rows, passes the names with the current index to ChooseTimeDialog.TextAdapter,
     * then selects current; current must lie within list.
     */
    private void fill(WheelView wheel, List<LocationInfo> list, int current) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).name;
        }
        wheel.setVisibleItems(5);
        wheel.setViewAdapter(new ChooseTimeDialog.TextAdapter(context, names, current));
        wheel.setCurrentItem(current);
    }

    public interface OnAddressListener {
        void onClick(String province, String city, String area, String areaId);
    }
}

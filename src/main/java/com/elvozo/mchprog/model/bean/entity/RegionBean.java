/*
 * Feeds a three-level picker: provinces, each province's cities, and each city's areas as plain
 * strings.
 */
package com.elvozo.mchprog.model.bean.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One province of assets/province.json, read with Gson:
 * {"name": province, "city": [{"name": city, "area": [district, ...]}, ...]}.
 */
public class RegionBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    /**
     * Supplies the label the picker shows for this province.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Named getCityList though the field is city; with no setters anywhere, the lists are filled
     * only by field-based deserialization.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}

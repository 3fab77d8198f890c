package com.garrario.module_base;

import java.util.List;

/**
 * A province of assets/province.json with its cities; the picker shows getPickerViewText().
 */
public class ProvinceInfo {
    private String name;
    private List<City> cityList;

    public List<City> getCityList() {
        return cityList;
    }

    public String getPickerViewText() {
        return name;
    }

    public static class City {
        private String name;

        public String getName() {
            return name;
        }
    }
}

// Stand-in for the PickerView fork's AreaAllBean: the Gson shape of the province.json / province2.json assets,
// {"province":[{"id","name","city":[{"id","name","town":[{"id","name"}]}]}]}.
package com.bigkoo.pickerview.model;

import java.util.ArrayList;
import java.util.List;

public class AreaAllBean {
    private List<ProvinceBean> province;

    public List<ProvinceBean> getProvince() {
        return province == null ? new ArrayList<ProvinceBean>() : province;
    }

    public static class ProvinceBean {
        private int id;
        private String name;
        private List<CityBean> city;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<CityBean> getCity() {
            return city == null ? new ArrayList<CityBean>() : city;
        }

        public static class CityBean {
            private int id;
            private String name;
            private List<TownBean> town;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<TownBean> getTown() {
                return town == null ? new ArrayList<TownBean>() : town;
            }

            public static class TownBean {
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}

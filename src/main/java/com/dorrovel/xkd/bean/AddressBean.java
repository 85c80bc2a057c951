/*
 * One node type per address level, nested so that getCityChilds, getCountyChilds and
 * getStreetChilds each walk one level down; StreetChildsBean is the leaf and holds only a name.
 */
package com.dorrovel.xkd.bean;

import java.util.List;

/**
 * 省/市/县/乡镇四级地址，由 assets/address.json 解析
 */
public class AddressBean {
    private String name;
    /**
     * No code here assigns these fields, so a level whose list was never filled returns null
     * rather than an empty list.
     */
    private List<CityChildsBean> cityChilds;

    public String getName() { return name; }
    public List<CityChildsBean> getCityChilds() { return cityChilds; }

    public static class CityChildsBean {
        private String name;
        private List<CountyChildsBean> countyChilds;

        public String getName() { return name; }
        public List<CountyChildsBean> getCountyChilds() { return countyChilds; }

        public static class CountyChildsBean {
            private String name;
            private List<StreetChildsBean> streetChilds;

            public String getName() { return name; }
            public List<StreetChildsBean> getStreetChilds() { return streetChilds; }

            public static class StreetChildsBean {
                private String name;

                public String getName() { return name; }
            }
        }
    }
}

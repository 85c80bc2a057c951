package com.dorrovel.xkd.view.sanjiliandong;

import com.dorrovel.xkd.bean.AddressBean;

import java.util.List;

public interface PickAddressInterface {

    void onCancelClick();

    /** The picked province, city, county and street names ("" where a level has none) and the county's streets. */
    void onOkClick(String province, String city, String county, String street,
                   List<AddressBean.CityChildsBean.CountyChildsBean.StreetChildsBean> streets);
}

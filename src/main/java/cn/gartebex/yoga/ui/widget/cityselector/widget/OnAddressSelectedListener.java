package cn.gartebex.yoga.ui.widget.cityselector.widget;

import cn.gartebex.yoga.ui.widget.cityselector.bean.ProvinceCityStreat;
import cn.gartebex.yoga.ui.widget.cityselector.bean.StreatData;

/**
 * Called once the user has picked a province, city, district and street in AddressSelector. For a
 * district without streets, streat has an empty name.
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(ProvinceCityStreat.Country.Province province,
                           ProvinceCityStreat.Country.Province.City city,
                           ProvinceCityStreat.Country.Province.City.District district,
                           StreatData.Streat streat);
}

package cn.gartebex.yoga.constant;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import cn.gartebex.yoga.entity.ProvinceCityData;
import cn.gartebex.yoga.util.GetJsonDataUtil;
import cn.gartebex.yoga.util.UIUtils;

/**
 * 省市数据, for the two-column city picker. Loaded once from the asset PROVINCE_JSON:
 * {"province":[{"id":..,"name":"..","city":[{"id":..,"name":"..","town":[..]}]}]}.
 * options2Items.get(i) holds the city names of options1Items.get(i).
 */
public class ProvinceCityConstants {

    public static final String PROVINCE_JSON = "province.json";

    private static final ProvinceCityConstants instance = new ProvinceCityConstants();

    private final ArrayList<ProvinceCityData> options1Items = new ArrayList<>();
    private final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private boolean loaded;

    private ProvinceCityConstants() {
    }

    public static ProvinceCityConstants getInstance() {
        return instance;
    }

    /**
     * Parses the asset the first time it is called; later calls do nothing. A missing or empty
     * asset leaves both lists empty and is tried again on the next call.
     */
    public synchronized void initJsonData() {
        if (loaded) {
            return;
        }
        String json = new GetJsonDataUtil().getJson(UIUtils.getContext(), PROVINCE_JSON);
        if (json.isEmpty()) {
            return;
        }
        JsonArray provinces = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("province");
        Gson gson = new Gson();
        ArrayList<ProvinceCityData> provinceList = new ArrayList<>();
        ArrayList<ArrayList<String>> cityLists = new ArrayList<>();
        for (JsonElement element : provinces) {
            JsonObject province = element.getAsJsonObject();
            ArrayList<String> cities = new ArrayList<>();
            JsonArray cityArray = province.getAsJsonArray("city");
            if (cityArray != null) {
                for (JsonElement city : cityArray) {
                    cities.add(city.getAsJsonObject().get("name").getAsString());
                }
            }
            provinceList.add(gson.fromJson(province, ProvinceCityData.class));
            cityLists.add(cities);
        }
        options1Items.addAll(provinceList);
        options2Items.addAll(cityLists);
        loaded = true;
    }

    public ArrayList<ProvinceCityData> getOptions1Items() {
        return options1Items;
    }

    public ArrayList<ArrayList<String>> getOptions2Items() {
        return options2Items;
    }
}

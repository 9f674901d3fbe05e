package cn.gartebex.yoga.ui.widget.cityselector.bean;

import java.util.List;

/**
 * The region tree from /v3/config/district?subdistrict=3: districts holds the country, whose
 * districts are the provinces, then the cities, then their districts. A district's streats are not
 * part of that answer: AddressSelector fills them in once they have been fetched, and the callers
 * cache the whole tree as JSON.
 */
public class ProvinceCityStreat {

    private List<Country> districts;

    public List<Country> getDistricts() {
        return districts;
    }

    public static class Country {
        private List<Province> districts;

        public List<Province> getDistricts() {
            return districts;
        }

        public static class Province {
            private String name;
            private List<City> districts;

            public String getName() {
                return name;
            }

            public List<City> getDistricts() {
                return districts;
            }

            public static class City {
                private String name;
                private List<District> districts;

                public String getName() {
                    return name;
                }

                public List<District> getDistricts() {
                    return districts;
                }

                public static class District {
                    private String name;
                    private String adcode;
                    /**
                     * null until the streets of this district have been fetched.
                     */
                    private List<StreatData.Streat> streats;

                    public String getName() {
                        return name;
                    }

                    public String getAdcode() {
                        return adcode;
                    }

                    public List<StreatData.Streat> getStreats() {
                        return streats;
                    }

                    public void setStreats(List<StreatData.Streat> streats) {
                        this.streats = streats;
                    }
                }
            }
        }
    }
}

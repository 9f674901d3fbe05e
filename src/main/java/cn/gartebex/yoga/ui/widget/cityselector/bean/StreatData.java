package cn.gartebex.yoga.ui.widget.cityselector.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to /v3/config/district with a district's adcode as keywords: districts holds that
 * district, and its districts are its streets.
 */
public class StreatData {

    private List<Streat> districts;

    /**
     * The streets of the first district in the answer; empty when there are none.
     */
    public List<Streat> getStreats() {
        if (districts == null || districts.isEmpty() || districts.get(0).districts == null) {
            return new ArrayList<>();
        }
        return districts.get(0).districts;
    }

    public static class Streat {
        private String name;
        private List<Streat> districts;

        public Streat() {
        }

        public Streat(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}

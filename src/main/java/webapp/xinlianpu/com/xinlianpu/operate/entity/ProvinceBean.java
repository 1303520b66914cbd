/*
 * Holds a province's id and name with its list of CityBean entries. The create form shows the
 * provinces, then the chosen one's cities, in two dialogs.
 */
package webapp.xinlianpu.com.xinlianpu.operate.entity;

import java.util.List;

/**
 * A province with its cities, where an activity can take place.
 */
public class ProvinceBean {

    private String id;
    private String name;
    /**
     * When null or empty, the province is taken alone and the form clears the city fields.
     */
    private List<CityBean> cityList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    public static class CityBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

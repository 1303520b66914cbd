/*
 * Mutable holder of a province id and name plus its city list, each city a nested id-and-name
 * pair; nothing is validated or copied, so the getters return exactly what the setters stored.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

import java.util.List;

/**
 * A province with its cities (the pickers also use it for fixed labels kept in provinceName).
 */
public class AreaBean {

    private String provinceId;
    private String provinceName;
    private List<CityListBean> cityList;

    public AreaBean() {
    }

    /**
     * Sets only the name and leaves provinceId and cityList null, so code that reads cities from
     * such an entry has to allow a null list.
     */
    public AreaBean(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    public static class CityListBean {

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

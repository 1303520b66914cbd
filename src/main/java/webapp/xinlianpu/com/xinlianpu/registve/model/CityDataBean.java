/*
 * Wraps one list of City entries, regionNList, which stays null until its setter is called.
 */
package webapp.xinlianpu.com.xinlianpu.registve.model;

import java.util.List;

public class CityDataBean {

    private List<City> regionNList;

    public void setRegionNList(List<City> regionNList) {
        this.regionNList = regionNList;
    }

    public List<City> getRegionNList() {
        return regionNList;
    }

}

/*
 * Holds two separate lists of Company entries, myCompany and otherCompany, each null until set.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import java.util.ArrayList;

public class ResultQuerySignatory {
	/**
	 * Declared as ArrayList, not List, so the setters accept only ArrayList or its subclasses.
	 */
	private ArrayList<Company> myCompany;
	private ArrayList<Company> otherCompany;
	public ArrayList<Company> getMyCompany() {
		return myCompany;
	}
	public void setMyCompany(ArrayList<Company> myCompany) {
		this.myCompany = myCompany;
	}
	public ArrayList<Company> getOtherCompany() {
		return otherCompany;
	}
	public void setOtherCompany(ArrayList<Company> otherCompany) {
		this.otherCompany = otherCompany;
	}

}

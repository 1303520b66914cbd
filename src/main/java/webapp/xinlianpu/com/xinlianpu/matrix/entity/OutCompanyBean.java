/*
 * Pairs a task count with a list of company entries. The count is stored on its own and never
 * derived from the list size, so the two can disagree.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import java.util.List;

public class OutCompanyBean {

	private int taskCount = 0;
	private List<OutCompanyListBean> companyList = null;

	public int getTaskCount() {
		return taskCount;
	}

	public void setTaskCount(int taskCount) {
		this.taskCount = taskCount;
	}

	public List<OutCompanyListBean> getCompanyList() {
		return companyList;
	}

	public void setCompanyList(List<OutCompanyListBean> companyList) {
		this.companyList = companyList;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing OutCompanyBean and must
	 * be created through one, as in outer.new OutCompanyListBean().
	 */
	public class OutCompanyListBean {
		private String resourceName;
		private String rourceId;
		private String pinyin;

		public String getResourceName() {
			return resourceName;
		}

		public void setResourceName(String resourceName) {
			this.resourceName = resourceName;
		}

		public String getRourceId() {
			return rourceId;
		}

		public void setRourceId(String rourceId) {
			this.rourceId = rourceId;
		}

		public String getPinyin() {
			return pinyin;
		}

		public void setPinyin(String pinyin) {
			this.pinyin = pinyin;
		}
	}
}

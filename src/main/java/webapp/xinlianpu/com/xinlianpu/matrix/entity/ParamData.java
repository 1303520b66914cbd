/*
 * Carries the fields of one task as strings, with a plain getter and setter for each: its begin
 * and end dates, level, and parent and root node references among them. Nothing here parses or
 * checks the values, so dates and level hold whatever text the caller supplied.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the runtime derives one from the class shape. Adding, removing
 * or retyping a field then breaks reading instances serialized before the change.
 */
public class ParamData implements Serializable {

	private String taskName;
	/**
	 * Dates are text here, while RequestChangeTask and RequestChangeTaskChild hold the same-named
	 * dates as long.
	 */
	private String taskBeginDate;
	private String taskEndDate;
	private String taskRemark;
	private String taskParentNode;
	private String taskRootNode;
	private String taskLevel;
	private String taskSupervisor;
	private String taskExecutor;

	public String getTaskLevel() {
		return taskLevel;
	}

	public void setTaskLevel(String taskLevel) {
		this.taskLevel = taskLevel;
	}

	public String getTaskParentNode() {
		return taskParentNode;
	}

	public void setTaskParentNode(String taskParentNode) {
		this.taskParentNode = taskParentNode;
	}

	public String getTaskRootNode() {
		return taskRootNode;
	}

	public void setTaskRootNode(String taskRootNode) {
		this.taskRootNode = taskRootNode;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskBeginDate() {
		return taskBeginDate;
	}

	public void setTaskBeginDate(String taskBeginDate) {
		this.taskBeginDate = taskBeginDate;
	}

	public String getTaskEndDate() {
		return taskEndDate;
	}

	public void setTaskEndDate(String taskEndDate) {
		this.taskEndDate = taskEndDate;
	}

	public String getTaskRemark() {
		return taskRemark;
	}

	public void setTaskRemark(String taskRemark) {
		this.taskRemark = taskRemark;
	}

	public String getTaskExecutor() {
		return taskExecutor;
	}

	public void setTaskExecutor(String taskExecutor) {
		this.taskExecutor = taskExecutor;
	}

	public String getTaskSupervisor() {
		return taskSupervisor;
	}

	public void setTaskSupervisor(String taskSupervisor) {
		this.taskSupervisor = taskSupervisor;
	}
}

/*
 * Holds a list of TaskAgreement entries. The setter keeps the given ArrayList reference as-is and
 * the getter returns that same list, which is null until set.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.entity;

import java.util.ArrayList;

public class ResultTaskAgreement {
    private ArrayList<TaskAgreement>  TbSecMcTaskAgreementList;

    public ArrayList<TaskAgreement> getTbSecMcTaskAgreementList() {
        return TbSecMcTaskAgreementList;
    }

    public void setTbSecMcTaskAgreementList(ArrayList<TaskAgreement> tbSecMcTaskAgreementList) {
        TbSecMcTaskAgreementList = tbSecMcTaskAgreementList;
    }
}

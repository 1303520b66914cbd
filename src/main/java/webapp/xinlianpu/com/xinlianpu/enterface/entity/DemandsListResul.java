/*
 * Wraps one page of Demande entries in a concrete ArrayList; the list is null until set, so a
 * missing page and an empty page differ.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity;

import java.util.ArrayList;

/**
 * One page of demands.
 */
public class DemandsListResul {

    private ArrayList<Demande> list;

    public ArrayList<Demande> getList() {
        return list;
    }

    public void setList(ArrayList<Demande> list) {
        this.list = list;
    }
}

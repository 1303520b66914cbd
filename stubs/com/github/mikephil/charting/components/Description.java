/* Stand-in for MPAndroidChart (com.github.PhilJay, not served): the chart's description text. */
package com.github.mikephil.charting.components;

public class Description {

    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

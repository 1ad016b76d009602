/*
 * Mutable holder for one titled row with up to three string values. Every field is public and is
 * also reachable through plain getters and setters. Nothing is validated, so any field may be
 * null.
 */
package app.infoline;

public class InfolineItem {
    public String title;
    public String value1;
    public String value2;
    public String value3;

    public InfolineItem(String title, String value1, String value2, String value3) {
        this.title = title;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

    public String getTitle() {return title;}

    public String getValue1() {return value1;}

    public String getValue2() {return value2;}

    public String getValue3() {return value3;}

    public void setTitle(String title) {this.title = title;}

    public void setValue1(String value1) {this.value1 = value1;}

    public void setValue2(String value2) {this.value2 = value2;}

    public void setValue3(String value3) {this.value3 = value3;}
}

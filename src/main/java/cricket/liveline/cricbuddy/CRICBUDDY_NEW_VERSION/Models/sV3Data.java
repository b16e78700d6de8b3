/*
 * Plain holder of string fields with one- or two-letter names plus currB, each reached through a
 * getter and setter. It carries no @SerializedName, so if Gson fills it with default naming each
 * JSON key must equal a field name exactly, case included, and F and R are matched only by
 * uppercase keys.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

public class sV3Data {
    private String F, R, b, c, currB, d, p, q;

    private String r, s, t;

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getCurrB() {
        return currB;
    }

    public String getD() {
        return d;
    }

    public String getF() {
        return F;
    }

    public String getP() {
        return p;
    }

    public String getQ() {
        return q;
    }

    /**
     * Returns the uppercase field R, the one setR writes.
     */
    public String getR() {
        return R;
    }

    public String getS() {
        return s;
    }


    public String getT() {
        return t;
    }


    public void setB(String b) {
        this.b = b;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setCurrB(String currB) {
        this.currB = currB;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setF(String F) {
        this.F = F;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public void setR(String R) {
        this.R = R;
    }

    public void setS(String s) {
        this.s = s;
    }



    public void setT(String t) {
        this.t = t;
    }

}

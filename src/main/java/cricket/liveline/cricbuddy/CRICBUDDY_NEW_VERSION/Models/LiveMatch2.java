/*
 * Binds one match entry's string fields to short JSON keys for Gson. It also defines comp, which
 * ranks entries first by a status derived from n and then by the integer value of f. getStatus
 * turns n into upcoming, live, finished or an empty string. comp orders live before upcoming
 * before finished, and sorts ascending by f within a status. Entries whose status or f cannot be
 * read compare equal to the other side.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

/**
 * Live match record. Each field is bound to a short serialized key through the SerializedName annotation.
 */
public class LiveMatch2 {

    @SerializedName("a")
    private String a;
    @SerializedName("b")
    private String b;
    @SerializedName("c")
    private String c;
    @SerializedName("d")
    private String d;
    @SerializedName("e")
    private String e;
    @SerializedName("f")
    private String f;
    @SerializedName("g")
    private String g;
    @SerializedName("h")
    private String h;
    @SerializedName("i")
    private String i;
    @SerializedName("j")
    private String j;
    @SerializedName("k")
    private String k;
    @SerializedName("l")
    private String l;
    @SerializedName("m")
    private String m;
    @SerializedName("mm")
    private String mm;
    @SerializedName("n")
    private String n;
    /**
     * Gson reads and writes this field under the key o, while its accessors use the name
     * newTarget.
     */
    @SerializedName("o")
    private String newTarget;
    @SerializedName("p")
    private String p;
    @SerializedName("q")
    private String q;
    @SerializedName("p")
    private String reducedBalls;
    @SerializedName("cc")
    private String cc;


    /**
     * f_key has no SerializedName annotation, so it is set only through its setter.
     */
    private String f_key;

    // The status code cycles every 12 values: 0-3 upcoming, 4-7 live, 8-11 finished
    private static String getStatus(String statusCode) {
        // A null or blank code returns an empty string before parsing. The comparator treats that
        // as an unknown status.
        if (statusCode == null || statusCode.trim().equals("")) return "";
        try {
            // Example: "17" gives 17 % 12 = 5 and 5 / 4 = 1, so the result is live. "13" gives 1
            // and 0, so upcoming. "-5" gives a remainder of -5 in Java and -5 / 4 = -1, which
            // falls to default and returns an empty string. For non-negative codes the quotient is
            // at most 2, so default is reached only by negative codes.
            int remainder=Integer.parseInt(statusCode.trim())%12;
            switch (remainder/4){
                case 0:
                    return "upcoming";

                case 1:
                    return "live";

                case 2:
                    return "finished";

                default:
                    return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getCc() {
        return cc;
    }

    public String getD() {
        return d;
    }

    public String getE() {
        return e;
    }

    public String getF() {
        return f;
    }

    public String getF_key() {
        return f_key;
    }

    public String getG() {
        return g;
    }

    public String getH() {
        return h;
    }

    public String getI() {
        return i;
    }

    public String getJ() {
        return j;
    }

    public String getK() {
        return k;
    }

    public String getL() {
        return l;
    }

    public String getM() {
        return m;
    }

    public String getMm() {
        return mm;
    }

    public String getN() {
        return n;
    }

    public String getNewTarget() {
        return newTarget;
    }

    public String getP() {
        return p;
    }

    public String getQ() {
        return q;
    }

    public String getReducedBalls() {
        return reducedBalls;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setF(String f) {
        this.f = f;
    }

    public void setF_key(String f_key) {
        this.f_key = f_key;
    }

    public void setG(String g) {
        this.g = g;
    }

    public void setH(String h) {
        this.h = h;
    }

    public void setI(String i) {
        this.i = i;
    }

    public void setJ(String j) {
        this.j = j;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setL(String l) {
        this.l = l;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setMm(String mm) {
        this.mm = mm;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setNewTarget(String newTarget) {
        this.newTarget = newTarget;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public void setReducedBalls(String reducedBalls) {
        this.reducedBalls = reducedBalls;
    }

    /**
     * The status comes from n and the tiebreak from f. Example: an entry with n "5" (live) sorts
     * before one with n "1" (upcoming). Two live entries with f "30" and "12" put "12" first.
     */
    public static final Comparator<LiveMatch2> comp = (o1, o2) -> {
        String status1 = getStatus(o1.getN());
        String status2 = getStatus(o2.getN());

        if (status1.equals("live")) {
            if (status2.equals("live")) {
                try {
                    // f is parsed as an int on both sides. If either is null or non-numeric, the
                    // pair compares equal.
                    return Integer.compare(Integer.parseInt(o1.getF()), Integer.parseInt(o2.getF()));
                } catch (Exception e) {
                    return 0;
                }

            } else if (status2.equals("upcoming")) {
                // A live entry always ranks ahead of an upcoming or finished one.
                return -1;
            } else if (status2.equals("finished")) {
                return -1;
            }
        } else if (status1.equals("upcoming")) {
            if (status2.equals("live")) {
                return 1;
            } else if (status2.equals("upcoming")) {
                try {
                    return Integer.compare(Integer.parseInt(o1.getF()), Integer.parseInt(o2.getF()));
                } catch (Exception e) {
                    return 0;
                }

            } else if (status2.equals("finished")) {
                // Upcoming entries rank ahead of finished ones but behind live ones.
                return -1;
            }
        } else if (status1.equals("finished")) {
            if (status2.equals("live")) {
                return 1;
            } else if (status2.equals("upcoming")) {
                return 1;
            } else if (status2.equals("finished")) {
                try {
                    return Integer.compare(Integer.parseInt(o1.getF()), Integer.parseInt(o2.getF()));
                } catch (Exception e) {
                    return 0;
                }
            }
        }

        // Reached when either status is empty, for example n null, blank, negative or non-numeric.
        // Such an entry compares equal to every other entry, so it keeps no fixed place in the
        // order.
        return 0;
    };

}

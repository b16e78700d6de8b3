package com.facebook.appevents.t;

/**
 * A link label together with a flag telling whether the link is an app link.
 */
public class j_2 {
    public boolean b;
    public String a;

    public j_2(String name, boolean applink) {
        this.a = name;
        this.b = applink;
    }

    @Override
    public String toString() {
        // With no flag set and no name, the result is just "Unclassified"; a name is appended in
        // parentheses, e.g. "Applink(home)".
        String val = "Unclassified";
        if (b) {
            val = "Applink";
        }

        if (a != null) {
            val =  val + "(" + a + ")";
        }

        return val;
    }
}

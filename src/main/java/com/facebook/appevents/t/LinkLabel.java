package com.facebook.appevents.t;

/**
 * A link label together with a flag telling whether the link is an app link.
 */
public class LinkLabel {
    public boolean applink;
    public String name;

    public LinkLabel(String name, boolean applink) {
        this.name = name;
        this.applink = applink;
    }

    @Override
    public String toString() {
        // With no flag set and no name, the result is just "Unclassified"; a name is appended in
        // parentheses, e.g. "Applink(home)".
        String val = "Unclassified";
        // The flag only chooses the prefix; a null name leaves it bare, e.g. "Applink" for a
        // flagged label.
        if (applink) {
            val = "Applink";
        }

        if (name != null) {
            val = val + "(" + name + ")";
        }

        return val;
    }
}

package com.facebook.appevents.t;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class j_2Test {
    @Test
    public void labelTellsAppLinksAndAppendsTheName() {
        assertEquals("Applink(home)", new j_2("home", true).toString());
        assertEquals("Unclassified(home)", new j_2("home", false).toString());
        assertEquals("Unclassified", new j_2(null, false).toString());
    }
}

/*
 * Checks LinkLabel's text: Applink or Unclassified depending on the flag, then the name in
 * parentheses, with no parentheses when the name is null.
 */
package com.facebook.appevents.t;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LinkLabelTest {
    @Test
    public void labelTellsAppLinksAndAppendsTheName() {
        assertEquals("Applink(home)", new LinkLabel("home", true).toString());
        assertEquals("Unclassified(home)", new LinkLabel("home", false).toString());
        assertEquals("Unclassified", new LinkLabel(null, false).toString());
    }
}

/*
 * Holds two lookup tables that turn a ball-event code string into display text, one in English and
 * one in Hindi. The constructor fills both maps once, and callers read them through the two
 * getters, looking up a code with the whole string as the key. Both maps are filled with the same
 * 63 keys, so a code found in one is found in the other. Keys match exactly and case-sensitively,
 * and a code that is not listed, such as "BY", "^7" or "WD7", gives null from HashMap.get.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils;

import java.util.HashMap;

/**
 * English and Hindi descriptions for the current ball codes.
 *
 * * B - Ball
 * * 0-8 - Run(s) scored on this ball
 * * W - Wicket
 * * O - Over
 * * WD - Wide. Followed by 1 to 6 when runs are added
 *      e.g WD2 - wide plus two runs
 * * NB - No Ball. Followed by 1 to 6 when runs are added
 *      e.g NB1 - no ball plus one run
 * * BY or LB - Bye/Leg Bye, followed by 1 to 6 runs
 *      e.g BY2 - bye, two runs
 *
 * * RUKA - Bowler stopped
 * * FH - Free hit
 * * CD - Catch Drop
 * * CC - Covers coming
 * * BA - Ball in air
 * * NO - Not Out
 * * TU - Third Umpire
 * * F - Fast Bowler coming
 * * S - Spin Bowler coming
 * * E - Players entering
 * * A - Appeal
 * * I - Innings Break
 * * P - Player injured
 * * U - Third Umpire
 * * D - Drizzle
 *
 * ^ prefix
 *
 * ^1 - Bowled Out
 * ^2 - Catch Out
 * ^3 - Catch and Bowled
 * ^4 - Run Out
 * ^5 - LBW Out
 * ^6 - Hit Wicket
 * ^8 - Stump Out
 * ^9 - Mankaded
 * ^11 - Retired Hurt
 * ^12 - Retired Out
 */
public class CurrentBallPossibleData {

    /**
     * English text keyed by ball code; it is assigned during construction, so it is non-null once
     * an instance exists.
     */
    private HashMap<String, String> currentBallEng;
    /**
     * Hindi text keyed by the same codes as the English map.
     */
    private HashMap<String, String> currentBallHindi;

    /**
     * Both maps are built eagerly here, and each instance owns its own pair, so every new instance
     * repeats both 63-entry fills.
     */
    public CurrentBallPossibleData() {
        initialiseEngMap();
        initialiseHindiMap();
    }

    /**
     * Assigns a fresh map rather than clearing the old one, so calling it again would discard any
     * entries a caller added through the getter.
     */
    private void initialiseEngMap() {
        currentBallEng = new HashMap<>();
        currentBallEng.put("B", "Ball");
        // Run codes are the digits themselves as strings, so the key is "4", not a number, and a
        // lookup must pass the String form.
        currentBallEng.put("0", "Dot Ball, 0 Runs");
        currentBallEng.put("1", "One Run");
        currentBallEng.put("2", "Two Runs");
        currentBallEng.put("3", "Three Runs");
        currentBallEng.put("4", "Four Runs");
        currentBallEng.put("5", "Five Runs");
        currentBallEng.put("6", "Six Runs");
        currentBallEng.put("7", "Seven Runs");
        currentBallEng.put("8", "Eight Runs");
        currentBallEng.put("W", "Wicket");
        currentBallEng.put("O", "Over");
        // The plain extra code and each run-suffixed form are separate keys; nothing here splits
        // "WD3" into "WD" plus 3, so the caller must pass the full code.
        currentBallEng.put("WD", "Wide");
        currentBallEng.put("WD1", "Wide plus single");
        currentBallEng.put("WD2", "Wide plus double");
        currentBallEng.put("WD3", "Wide plus triple");
        currentBallEng.put("WD4", "Wide plus four");
        currentBallEng.put("WD5", "Wide plus five");
        currentBallEng.put("WD6", "Wide plus six");
        currentBallEng.put("NB", "No Ball");
        currentBallEng.put("NB1", "No Ball plus single");
        currentBallEng.put("NB2", "No Ball plus double");
        currentBallEng.put("NB3", "No Ball plus triple");
        currentBallEng.put("NB4", "No Ball plus four");
        currentBallEng.put("NB5", "No Ball plus five");
        currentBallEng.put("NB6", "No Ball plus six");
        // Byes and leg byes appear only with a run suffix of 1 to 6, so bare "BY" or "LB" is not a
        // key and returns null.
        currentBallEng.put("BY1", "Bye single");
        currentBallEng.put("BY2", "Bye double");
        currentBallEng.put("BY3", "Bye triple");
        currentBallEng.put("BY4", "Bye four");
        currentBallEng.put("BY5", "Bye five");
        currentBallEng.put("BY6", "Bye six");
        // The four-letter code is matched like any other key, as the whole string, with no prefix
        // handling.
        currentBallEng.put("RUKA", "Bowler Stopped");
        currentBallEng.put("LB1", "Leg Bye single");
        currentBallEng.put("LB2", "Leg Bye double");
        currentBallEng.put("LB3", "Leg Bye triple");
        currentBallEng.put("LB4", "Leg Bye four");
        currentBallEng.put("LB5", "Leg Bye five");
        currentBallEng.put("LB6", "Leg Bye six");
        currentBallEng.put("FH", "Free Hit");
        currentBallEng.put("CD", "Catch Drop");
        currentBallEng.put("CC", "Covers Coming");
        currentBallEng.put("BA", "Ball in air");
        currentBallEng.put("NO", "Not Out");
        currentBallEng.put("TU", "Third Umpire");
        // Two codes, "TU" and "U", map to identical text, so going from text back to a code would
        // not give a unique answer.
        currentBallEng.put("U", "Third Umpire");
        currentBallEng.put("F", "Fast Bowler Coming");
        currentBallEng.put("S", "Spin Bowler Coming");
        currentBallEng.put("E", "Players Entering");
        currentBallEng.put("A", "Appeal");
        currentBallEng.put("I", "Innings Break");
        currentBallEng.put("P", "Player Injured");
        currentBallEng.put("D", "Drizzle");
        // Dismissal codes carry a caret prefix; the numbers 7 and 10 have no entry, so their
        // lookups return null.
        currentBallEng.put("^1", "Bowled Out");
        currentBallEng.put("^2", "Catch Out");
        currentBallEng.put("^3", "Catch and Bowled");
        currentBallEng.put("^4", "Run Out");
        currentBallEng.put("^5", "LBW Out");
        currentBallEng.put("^6", "Hit Wicket");
        currentBallEng.put("^8", "Stump Out");
        currentBallEng.put("^9", "Mankaded");
        // Two-digit dismissal codes are distinct keys, so "^11" never matches "^1" even though it
        // starts with it.
        currentBallEng.put("^11", "Retired Hurt");
        currentBallEng.put("^12", "Retired Out");
    }

    /**
     * Builds the Hindi map with the same keys, in the same order, as the English one, so changing
     * or adding a code means editing both methods to keep the two lookups in step.
     */
    private void initialiseHindiMap() {
        currentBallHindi = new HashMap<>();
        currentBallHindi.put("B", "बॉल");
        currentBallHindi.put("0", "खाली गेंद, शून्य रन");
        currentBallHindi.put("1", "एक रन");
        currentBallHindi.put("2", "दो रन");
        currentBallHindi.put("3", "तीन रन");
        currentBallHindi.put("4", "चार रन");
        currentBallHindi.put("5", "पाँच रन");
        currentBallHindi.put("6", "छह रन");
        currentBallHindi.put("7", "सात रन");
        currentBallHindi.put("8", "आठ रन");
        currentBallHindi.put("W", "विकेट");
        currentBallHindi.put("O", "ओवर");
        currentBallHindi.put("WD", "वाइड बॉल");
        currentBallHindi.put("WD1", "वाइड बॉल और एक रन");
        currentBallHindi.put("WD2", "वाइड बॉल और दो रन");
        currentBallHindi.put("WD3", "वाइड बॉल और तीन रन");
        currentBallHindi.put("WD4", "वाइड बॉल और चार रन");
        currentBallHindi.put("WD5", "वाइड बॉल और पाँच रन");
        currentBallHindi.put("WD6", "वाइड बॉल और छह रन");
        currentBallHindi.put("NB", "नो बॉल");
        currentBallHindi.put("NB1", "नो बॉल और एक रन");
        currentBallHindi.put("NB2", "नो बॉल और दो रन");
        currentBallHindi.put("NB3", "नो बॉल और तीन रन");
        currentBallHindi.put("NB4", "नो बॉल और चार रन");
        currentBallHindi.put("NB5", "नो बॉल और पाँच रन");
        currentBallHindi.put("NB6", "नो बॉल और छह रन");
        currentBallHindi.put("BY1", "बाई एक रन");
        currentBallHindi.put("BY2", "बाई दो रन");
        currentBallHindi.put("BY3", "बाई तीन रन");
        currentBallHindi.put("BY4", "बाई चार रन");
        currentBallHindi.put("BY5", "बाई पाँच रन");
        currentBallHindi.put("BY6", "बाई छह रन");
        currentBallHindi.put("RUKA", "गेंदबाज रुक गया");
        currentBallHindi.put("LB1", "लेग बाई एक रन");
        currentBallHindi.put("LB2", "लेग बाई दो रन");
        currentBallHindi.put("LB3", "लेग बाई तीन रन");
        currentBallHindi.put("LB4", "लेग बाई चार रन");
        currentBallHindi.put("LB5", "लेग बाई पाँच रन");
        currentBallHindi.put("LB6", "लेग बाई छह रन");
        currentBallHindi.put("FH", "फ्री हिट");
        currentBallHindi.put("CD", "कैच छूटा");
        currentBallHindi.put("CC", "कवर आते हुए");
        currentBallHindi.put("BA", "हवा में गेंद");
        currentBallHindi.put("NO", "नॉट आउट");
        currentBallHindi.put("TU", "तीसरा अंपायर");
        currentBallHindi.put("U", "तीसरा अंपायर");
        // This value and a few below are written as Unicode escapes; Java turns them into the same
        // kind of String as the literal Hindi entries before the code runs, so lookups behave
        // identically.
        currentBallHindi.put("F", "\u0924\u0947\u091c\u093c \u0917\u0947\u0902\u0926\u092c\u093e\u091c\u093c \u0906\u092f\u093e");
        currentBallHindi.put("S", "स्पिन गेंदबाज आया");
        currentBallHindi.put("E", "\u0916\u093f\u0932\u093e\u0921\u093c\u0940 \u0906\u0924\u0947 \u0939\u0941\u090f");
        currentBallHindi.put("A", "अपील");
        currentBallHindi.put("I", "इनिंग ब्रेक");
        currentBallHindi.put("P", "\u0916\u093f\u0932\u093e\u0921\u093c\u0940 \u0918\u093e\u092f\u0932");
        currentBallHindi.put("D", "बूंदा बांदी");
        currentBallHindi.put("^1", "बोल्ड आउट");
        currentBallHindi.put("^2", "कैच आउट");
        currentBallHindi.put("^3", "गेंदबाज द्वारा कैच आउट");
        currentBallHindi.put("^4", "रन आउट");
        currentBallHindi.put("^5", "एलबीडब्ल्यू आउट");
        currentBallHindi.put("^6", "हिट विकेट");
        currentBallHindi.put("^8", "स्टम्प्ड आउट");
        currentBallHindi.put("^9", " \u092e\u093e\u0902\u0915\u0921\u093c\u093f\u0917 \u0906\u0909\u091f");
        currentBallHindi.put("^11", "रिटायर्ड हर्ट");
        currentBallHindi.put("^12", "रिटायर्ड आउट");
    }

    /**
     * Returns the field itself, not a copy, so a caller that puts or removes entries changes what
     * every later lookup on this instance sees.
     */
    public HashMap<String, String> getCurrentBallEng() {
        return currentBallEng;
    }

    /**
     * Hands out the live Hindi map in the same way as the English getter.
     */
    public HashMap<String, String> getCurrentBallHindi() {
        return currentBallHindi;
    }
}

/*
 * Holds one match record as Gson reads it from JSON. Each field is filled from the key named in
 * its @SerializedName, and every value, scores and counts included, is a String. No constructor is
 * declared, so Gson creates the object with the default one and sets the fields directly; the
 * setters play no part in parsing. Getters and setters are bare field access with no parsing,
 * checks or defaults, and a key missing from the JSON leaves its field null.
 */
package cricket.liveline.cricbuddy.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for Fixture
 */


public class Fixture {
    /**
     * The annotation string, not the field name, selects the JSON key: renaming a field leaves
     * parsing unchanged, while editing the string changes which key is read. Gson also writes
     * these same keys when it serializes a Fixture.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("f_key")
    private String f_key;
    @SerializedName("match_number")
    private String match_number;
    /**
     * Key "series_id" maps to the field seriesID.
     */
    @SerializedName("series_id")
    private String seriesID;
    /**
     * series_fkey is read into seriesFKey; because the Java name differs, a search for the JSON
     * key finds only this annotation.
     */
    @SerializedName("series_fkey")
    private String seriesFKey;
    @SerializedName("series_name")
    private String series_name;
    /**
     * Team fields come in matching sets for team1 and team2: id, name, fkey, home and flag. The
     * _id, _fkey and _home keys are renamed to camelCase fields, while team1_flag and team2_flag
     * keep the underscore.
     */
    @SerializedName("team1_id")
    private String team1ID;
    @SerializedName("team1")
    private String team1;
    @SerializedName("team1_fkey")
    private String team1FKey;
    @SerializedName("team1_home")
    private String team1Home;
    @SerializedName("team1_flag")
    private String team1_flag;
    @SerializedName("team2_id")
    private String team2ID;
    @SerializedName("team2")
    private String team2;
    @SerializedName("team2_fkey")
    private String team2FKey;
    @SerializedName("team2_home")
    private String team2Home;
    @SerializedName("team2_flag")
    private String team2_flag;
    /**
     * date_time is kept as the raw text from the JSON; this class does no date parsing.
     */
    @SerializedName("date_time")
    private String date_time;
    @SerializedName("league")
    private String league;
    /**
     * The women, men, international, domestic, odi, t20 and test keys each fill a String field of
     * the same name; their values are stored exactly as given and are not turned into booleans.
     */
    @SerializedName("women")
    private String women;
    @SerializedName("men")
    private String men;
    @SerializedName("international")
    private String international;
    @SerializedName("domestic")
    private String domestic;
    @SerializedName("odi")
    private String odi;
    @SerializedName("t20")
    private String t20;
    @SerializedName("test")
    private String test;
    /**
     * ballsdone and wicket, and score further down, come in four sets, one unnumbered and three
     * with the suffixes 2 to 4; each set is a separate field with nothing linking it to the
     * others.
     */
    @SerializedName("ballsdone")
    private String ballsdone;
    @SerializedName("wicket")
    private String wicket;
    @SerializedName("ballsdone2")
    private String ballsdone2;
    @SerializedName("wicket2")
    private String wicket2;
    /**
     * JSON "ballsdone3" maps to the field ballsdone3.
     */
    @SerializedName("ballsdone3")
    private String ballsdone3;
    @SerializedName("wicket3")
    private String wicket3;
    @SerializedName("ballsdone4")
    private String ballsdone4;
    @SerializedName("wicket4")
    private String wicket4;
    @SerializedName("who")
    private String who;
    @SerializedName("score")
    private String score;
    @SerializedName("score2")
    private String score2;
    @SerializedName("score3")
    private String score3;
    @SerializedName("score4")
    private String score4;
    /**
     * Only two rate fields exist, rate and rate2, unlike the four-part ballsdone, wicket and score
     * groups.
     */
    @SerializedName("rate")
    private String rate;
    @SerializedName("rate2")
    private String rate2;
    /**
     * team1Captain and team2Captain use camelCase JSON keys, unlike the snake_case keys around
     * them, so the annotation string and the field name are the same.
     */
    @SerializedName("team1Captain")
    private String team1Captain;
    @SerializedName("team2Captain")
    private String team2Captain;
    /**
     * match_referee fills matchReferee; the same snake_case to camelCase renaming applies below to
     * chose_to, keep_on_home, rate_team, is_follow_on, is_new, is_settled, winning_type, won_by,
     * toss_team, by_inning and format_type_id.
     */
    @SerializedName("match_referee")
    private String matchReferee;
    @SerializedName("ump1")
    private String ump1;
    @SerializedName("ump2")
    private String ump2;
    @SerializedName("ump3")
    private String ump3;
    @SerializedName("venue")
    private String venue;
    @SerializedName("inning")
    private String inning;
    @SerializedName("chose_to")
    private String choseTo;
    @SerializedName("keep_on_home")
    private String keepOnHome;
    @SerializedName("rate_team")
    private String rateTeam;
    @SerializedName("result")
    private String result;
    /**
     * The keys starting with is_ are read as String too, so getIsFollowOn, getIsNew and
     * getIsSettled return text, not booleans.
     */
    @SerializedName("is_follow_on")
    private String isFollowOn;
    @SerializedName("superover")
    private String superover;
    @SerializedName("is_new")
    private String isNew;
    @SerializedName("is_settled")
    private String isSettled;
    /**
     * winner, winning_type and won_by are three separate Strings; nothing here keeps them
     * consistent with each other or with result.
     */
    @SerializedName("winner")
    private String winner;
    @SerializedName("winning_type")
    private String winningType;
    @SerializedName("won_by")
    private String wonBy;
    @SerializedName("toss_team")
    private String tossTeam;
    @SerializedName("by_inning")
    private String byInning;
    @SerializedName("status")
    private String status;
    @SerializedName("mom")
    private String mom;
    /**
     * t1_short_name and t2_short_name keep their JSON spelling in both the field and the getter
     * names.
     */
    @SerializedName("t1_short_name")
    private String t1_short_name;
    @SerializedName("t2_short_name")
    private String t2_short_name;
    @SerializedName("format_type_id")
    private String formatTypeID;

    /**
     * Getters return the stored reference unchanged: null when the key was absent, otherwise the
     * text Gson read. A JSON number under any key is stored as its text, for example 12 becomes
     * "12".
     */
    public String getId() {
        return id;
    }

    public String getF_key() {
        return f_key;
    }

    public String getMatch_number() {
        return match_number;
    }

    /**
     * Getter names follow the Java fields, so getSeriesID and getMatchReferee have no underscore
     * even though their JSON keys do.
     */
    public String getSeriesID() {
        return seriesID;
    }

    public String getSeriesFKey() {
        return seriesFKey;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getTeam1ID() {
        return team1ID;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam1FKey() {
        return team1FKey;
    }

    public String getTeam1Home() {
        return team1Home;
    }

    /**
     * getTeam1_flag and getTeam2_flag keep the underscore of their fields.
     */
    public String getTeam1_flag() {
        return team1_flag;
    }

    public String getTeam2ID() {
        return team2ID;
    }

    public String getTeam2() {
        return team2;
    }

    public String getTeam2FKey() {
        return team2FKey;
    }

    public String getTeam2Home() {
        return team2Home;
    }

    public String getTeam2_flag() {
        return team2_flag;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getLeague() {
        return league;
    }

    public String getWomen() {
        return women;
    }

    public String getMen() {
        return men;
    }

    public String getInternational() {
        return international;
    }

    public String getDomestic() {
        return domestic;
    }

    public String getOdi() {
        return odi;
    }

    public String getT20() {
        return t20;
    }

    public String getTest() {
        return test;
    }

    /**
     * getBallsdone through getBallsdone4 and getWicket through getWicket4 pair up by suffix,
     * matching the numbered field sets.
     */
    public String getBallsdone() {
        return ballsdone;
    }

    public String getWicket() {
        return wicket;
    }

    public String getBallsdone2() {
        return ballsdone2;
    }

    public String getWicket2() {
        return wicket2;
    }

    public String getBallsdone3() {
        return ballsdone3;
    }

    public String getWicket3() {
        return wicket3;
    }

    public String getBallsdone4() {
        return ballsdone4;
    }

    public String getWicket4() {
        return wicket4;
    }

    public String getWho() {
        return who;
    }

    public String getScore() {
        return score;
    }

    public String getScore2() {
        return score2;
    }

    public String getScore3() {
        return score3;
    }

    public String getScore4() {
        return score4;
    }

    public String getRate() {
        return rate;
    }

    public String getRate2() {
        return rate2;
    }

    public String getTeam1Captain() {
        return team1Captain;
    }

    public String getTeam2Captain() {
        return team2Captain;
    }

    /**
     * Named after the field matchReferee, not after the JSON key match_referee.
     */
    public String getMatchReferee() {
        return matchReferee;
    }

    public String getUmp1() {
        return ump1;
    }

    public String getUmp2() {
        return ump2;
    }

    public String getUmp3() {
        return ump3;
    }

    public String getVenue() {
        return venue;
    }

    public String getInning() {
        return inning;
    }

    public String getChoseTo() {
        return choseTo;
    }

    public String getKeepOnHome() {
        return keepOnHome;
    }

    public String getRateTeam() {
        return rateTeam;
    }

    public String getResult() {
        return result;
    }

    public String getIsFollowOn() {
        return isFollowOn;
    }

    public String getSuperover() {
        return superover;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getIsSettled() {
        return isSettled;
    }

    public String getWinner() {
        return winner;
    }

    public String getWinningType() {
        return winningType;
    }

    public String getWonBy() {
        return wonBy;
    }

    public String getTossTeam() {
        return tossTeam;
    }

    public String getByInning() {
        return byInning;
    }

    public String getStatus() {
        return status;
    }

    public String getMom() {
        return mom;
    }

    public String getT1_short_name() {
        return t1_short_name;
    }

    public String getT2_short_name() {
        return t2_short_name;
    }

    public String getFormatTypeID() {
        return formatTypeID;
    }

    /**
     * Setters assign the argument as given, with no checks, so null and empty strings are stored
     * unchanged. Gson does not call them while reading, so changes here do not affect parsing.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setF_key(String f_key) {
        this.f_key = f_key;
    }

    public void setMatch_number(String match_number) {
        this.match_number = match_number;
    }

    /**
     * Changes only seriesID; seriesFKey and series_name are left as they were.
     */
    public void setSeriesID(String seriesID) {
        this.seriesID = seriesID;
    }

    public void setSeriesFKey(String seriesFKey) {
        this.seriesFKey = seriesFKey;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setTeam1ID(String team1ID) {
        this.team1ID = team1ID;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public void setTeam1FKey(String team1FKey) {
        this.team1FKey = team1FKey;
    }

    public void setTeam1Home(String team1Home) {
        this.team1Home = team1Home;
    }

    public void setTeam1_flag(String team1_flag) {
        this.team1_flag = team1_flag;
    }

    public void setTeam2ID(String team2ID) {
        this.team2ID = team2ID;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public void setTeam2FKey(String team2FKey) {
        this.team2FKey = team2FKey;
    }

    public void setTeam2Home(String team2Home) {
        this.team2Home = team2Home;
    }

    public void setTeam2_flag(String team2_flag) {
        this.team2_flag = team2_flag;
    }

    /**
     * Accepts any string; nothing checks it against a date format.
     */
    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public void setWomen(String women) {
        this.women = women;
    }

    public void setMen(String men) {
        this.men = men;
    }

    public void setInternational(String international) {
        this.international = international;
    }

    public void setDomestic(String domestic) {
        this.domestic = domestic;
    }

    public void setOdi(String odi) {
        this.odi = odi;
    }

    public void setT20(String t20) {
        this.t20 = t20;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public void setBallsdone(String ballsdone) {
        this.ballsdone = ballsdone;
    }

    public void setWicket(String wicket) {
        this.wicket = wicket;
    }

    public void setBallsdone2(String ballsdone2) {
        this.ballsdone2 = ballsdone2;
    }

    public void setWicket2(String wicket2) {
        this.wicket2 = wicket2;
    }

    public void setBallsdone3(String ballsdone3) {
        this.ballsdone3 = ballsdone3;
    }

    public void setWicket3(String wicket3) {
        this.wicket3 = wicket3;
    }

    public void setBallsdone4(String ballsdone4) {
        this.ballsdone4 = ballsdone4;
    }

    public void setWicket4(String wicket4) {
        this.wicket4 = wicket4;
    }

    public void setWho(String who) {
        this.who = who;
    }

    /**
     * setScore through setScore4 each change one numbered score; the matching ballsdone and wicket
     * fields are not updated with them.
     */
    public void setScore(String score) {
        this.score = score;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }

    public void setScore3(String score3) {
        this.score3 = score3;
    }

    public void setScore4(String score4) {
        this.score4 = score4;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRate2(String rate2) {
        this.rate2 = rate2;
    }

    public void setTeam1Captain(String team1Captain) {
        this.team1Captain = team1Captain;
    }

    public void setTeam2Captain(String team2Captain) {
        this.team2Captain = team2Captain;
    }

    public void setMatchReferee(String matchReferee) {
        this.matchReferee = matchReferee;
    }

    public void setUmp1(String ump1) {
        this.ump1 = ump1;
    }

    public void setUmp2(String ump2) {
        this.ump2 = ump2;
    }

    public void setUmp3(String ump3) {
        this.ump3 = ump3;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setInning(String inning) {
        this.inning = inning;
    }

    public void setChoseTo(String choseTo) {
        this.choseTo = choseTo;
    }

    public void setKeepOnHome(String keepOnHome) {
        this.keepOnHome = keepOnHome;
    }

    public void setRateTeam(String rateTeam) {
        this.rateTeam = rateTeam;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setIsFollowOn(String isFollowOn) {
        this.isFollowOn = isFollowOn;
    }

    public void setSuperover(String superover) {
        this.superover = superover;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setIsSettled(String isSettled) {
        this.isSettled = isSettled;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public void setWinningType(String winningType) {
        this.winningType = winningType;
    }

    public void setWonBy(String wonBy) {
        this.wonBy = wonBy;
    }

    public void setTossTeam(String tossTeam) {
        this.tossTeam = tossTeam;
    }

    public void setByInning(String byInning) {
        this.byInning = byInning;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMom(String mom) {
        this.mom = mom;
    }

    public void setT1_short_name(String t1_short_name) {
        this.t1_short_name = t1_short_name;
    }

    public void setT2_short_name(String t2_short_name) {
        this.t2_short_name = t2_short_name;
    }

    /**
     * The last setter, for the field read from format_type_id; like the others, it only assigns.
     */
    public void setFormatTypeID(String formatTypeID) {
        this.formatTypeID = formatTypeID;
    }
}

/*
 * Holds the fixed values the app shares: SharedPreferences keys, the pieces of the map service
 * url, SQLite table and column names, and counts for messages, user-name changes and ads.
 * CommonFunctions uses the map keys to build request urls and database lookups. Each LAST_UPDATED
 * key stores a time in milliseconds that is sent in the request and replaced after a successful
 * one.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils;

public class Constants {

    public static final String SHARED_PREFERENCES = "cricket.liveline.cricbuddy.prefs";

    public static final String USER_NAME = "userName";
    public static final String USER_ID = "userID";
    public static final String USER_NAME_CHANGE_REMAINING = "userNameChangeRemaining";
    public static final String APP_VERSION= "appVersion";

    public static final String APP_MODE = "appMode";
    public static final String SPEAKER_MODE = "speakerMode";
    public static final String SPEAKER_LANGUAGE = "speakerLanguage";
    public static final String NOTIFICATION_CHANNEL_ID = "Channel1";

    public static final String MAP_DATABASE = "MapDatabase";

    /**
     * Each is set to true by the matching load method in CommonFunctions after a successful
     * download.
     */
    public static final String IS_PLAYER_MAP_DOWNLOADED = "isPlayerMapDownloaded";
    public static final String IS_TEAM_MAP_DOWNLOADED = "isTeamMapDownloaded";
    public static final String IS_SERIES_MAP_DOWNLOADED = "isSeriesMapDownloaded";
    public static final String IS_VENUE_MAP_DOWNLOADED = "isVenueMapDownloaded";

    /**
     * Each holds the millisecond time taken just before the last successful request for that map,
     * and that time is appended to the next request url.
     */
    public static final String LAST_UPDATED_PLAYER = "lastUpdatedPlayer";
    public static final String LAST_UPDATED_TEAM = "lastUpdatedTeam";
    public static final String LAST_UPDATED_VENUE = "lastUpdatedVenue";
    public static final String LAST_UPDATED_SERIES = "lastUpdatedSeries";


    /**
     * Read in place of a saved time until the first successful download, so every first request
     * carries this fixed value.
     */
    public static final long MAP_API_DEFAULT_TIME = 1585766789000L; // Wed, 01 Apr 2020 18:46:29 GMT
    /**
     * A request url is this base, then one of the four paths below, then a saved time; for players
     * that is this base plus PLAYER_MID_URL plus LAST_UPDATED_PLAYER.
     */
    public static final String MAP_API_BASE_URL = "https://map-service.example/";
    public static final String PLAYER_MID_URL = "player/getPlayerMap/en/";
    public static final String TEAM_MID_URL = "team/getTeamMap/en/";
    public static final String VENUE_MID_URL = "venue/getVenueMap/en/";
    public static final String SERIES_MID_URL  = "series/getSeriesMap/en/";

    /**
     * All four map tables use the same "name" and "id" column names. Only TeamMap adds short_name,
     * which getTeamFromDB prefers for the display name.
     */
    public static final String PLAYER_MAP_TABLE_NAME = "PlayerMap";
    public static final String PLAYER_NAME = "name";
    public static final String PLAYER_ID = "id";

    public static final String TEAM_MAP_TABLE_NAME = "TeamMap";
    public static final String TEAM_MAP_NAME = "name";
    public static final String TEAM_MAP_ID = "id";
    public static final String TEAM_MAP_SHORT_NAME = "short_name";

    public static final String VENUE_TABLE_NAME = "VenueMapTable";
    public static final String VENUE_NAME = "name";
    public static final String VENUE_ID = "id";

    public static final String SERIES_MAP_TABLE_NAME = "SeriesMap";
    public static final String SERIES_MAP_NAME = "name";
    public static final String SERIES_MAP_ID = "id";

    public static final String CURRENT_VERSION = "5.5.5";

    public static final int NOTIFICATION_CODE = 1182;

    /*
    Message counters and ad frequency used when sending messages.
     */
    public static final int INITIAL_MESSAGES = 25;
    /**
     * EXTRA_MESSAGES and EXTRA_USER_NAME_CHANGES are larger amounts next to the initial ones; the
     * remaining counts are stored under REM_MESSAGES and USER_NAME_CHANGE_REMAINING.
     */
    public static final int EXTRA_MESSAGES = 125;
    public static final String REM_MESSAGES = "remMessages";
    public static final int AD_FREQUENCY = 4;
    public static final String AD_FREQ_COUNTER = "adFreqCounter";

    public static final int INITIAL_USER_NAME_CHANGES = 2;
    public static final int EXTRA_USER_NAME_CHANGES = 5;

    /*
    Identify which kind of view a match item belongs to.
     */
    public static final int MATCH_VIEWPAGER = 1;
    /**
     * The two view kinds have distinct values, so a match item can be tagged with exactly one of
     * them.
     */
    public static final int MATCH_RECYCLER_VIEW = 2;

    /*
    Keys of poll and match data.
    */
    public static final String MY_POLL_TABLE_NAME = "MyPolls";
    public static final String MY_POLLS_TEAM = "team";
    public static final String MY_POLLS_ID = "id";

    public static final String MATCH_KEY = "key";
    public static final String MATCH_STATUS = "status";
    public static final String MATCH_SERIES_NAME = "seriesName";
    public static final String MATCH_SERIES_ID = "seriesID";
    public static final String MATCH_TEAM1_NAME = "team1Name";
    public static final String MATCH_TEAM1_ID = "team1ID";
    public static final String MATCH_TEAM2_NAME = "team2Name";
    public static final String MATCH_TEAM2_ID = "team2ID";
    public static final String MATCH_MOM ="manOfTheMatch";
    public static final String MATCH_FIRST_INNING = "firstInning";
    public static final String MATCH_SECOND_INNING = "secondInning";
}

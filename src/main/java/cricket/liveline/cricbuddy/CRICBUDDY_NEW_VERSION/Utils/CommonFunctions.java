/*
 * Turns compact server codes into display text, loads images into views, and keeps player, team,
 * series and venue names available from a local SQLite database. The getMatchNumber methods join
 * the result of getMatchNumberPrefixFromMatchStr with one of two type decoders. getManOfTheMatch
 * builds its line from getPlayerFromDB and getPlayerShortName. Each of the four load methods reads
 * a saved time from SharedPreferences and appends it to a request url for ApiRequest. It saves a
 * new time only on success, then hands the result and the database to an AddMore task. All members
 * are static and the class keeps no fields.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PlayerMap;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SeriesMap;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.TeamMap;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.TeamNameFromDatabase;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.VenueMap;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;
import cricket.liveline.cricbuddy.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CommonFunctions {

    /**
     * Sets the app icon as the view's background whenever there is no picture to load. After a
     * successful load the background is cleared to transparent, so the icon no longer shows around
     * or behind the image. A null view does nothing.
     */
    public static void loadImage(String playerImage,final ImageView into){
        if(into==null)return;
        if(playerImage!=null && !playerImage.trim().equals("")){
            try{
                // Loading is asynchronous, so onSuccess or onError runs later. An exception thrown
                // while the request is being started falls back to the icon at once.
                Picasso.get().
                        load(playerImage)
                        .into(into, new Callback() {
                            @Override
                            public void onSuccess() {
                                into.setBackground(new ColorDrawable(Color.TRANSPARENT));
                            }

                            @Override
                            public void onError(Exception e) {
                                into.setBackgroundResource(R.drawable.app_icon);
                            }
                        });
            }
            catch (Exception e){
                into.setBackgroundResource(R.drawable.app_icon);
            }
        }
        else{
            into.setBackgroundResource(R.drawable.app_icon);
        }
    }

    /**
     * Expects a dot-separated code: the first field is a player id, the third holds batting
     * figures and the fourth bowling figures, and the second is never read. Each figure field
     * holds up to two entries split by '^', with '-' for an entry to skip. For example
     * "p.x.45(30)^12(8).2/20^-" gives the short name followed by "45(30) & 12(8) and 2/20". Fewer
     * than four fields, or any other exception, yields "".
     */
    public static String getManOfTheMatch(SQLiteDatabase mapDatabase,String manOfTheMatchCode){
        if(manOfTheMatchCode==null || manOfTheMatchCode.trim().equals("")) return "";
        String returnMom = "";
        try{
            String[] parts = manOfTheMatchCode.split("\\.");
            String playerID = parts[0];
            String batting = parts[2];
            String bowling = parts[3];
            String playerName;
            playerName = getPlayerFromDB(mapDatabase,playerID);
            // The trailing space separates the name from the figures. When the id has no row, the
            // name part is only this space.
            playerName = getPlayerShortName(playerName)+" ";
            String batText = "";
            String[] bat = batting.split("\\^");
            if(!bat[0].equals("-")){
                batText = batText + bat[0];
            }
            if(bat.length==2 && !bat[1].equals("-")){
                batText = batText + " & " + bat[1];
            }
            String bowlText = "";
            String[] bowl = bowling.split("\\^");
            if(!bowl[0].equals("-")){
                bowlText = bowlText + bowl[0];
            }
            if(bowl.length==2 && !bowl[1].equals("-")){
                bowlText = bowlText + " & " + bowl[1];
            }
            // A lone 0(0) or 0/0 is dropped. The test compares the whole text, so "0(0) & 5(3)" is
            // kept.
            if(batText.equals("0(0)")) batText = "";
            if(bowlText.equals("0/0")) bowlText = "";
            // " and " is used only when both parts survived; otherwise whichever part exists is
            // appended directly.
            if(!batText.equals("") && !bowlText.equals("")){
                returnMom = playerName + batText + " and " + bowlText;
            }
            else {
                returnMom = playerName + batText + bowlText;
            }
        }
        catch (Exception e){
            returnMom = "";
        }
        return returnMom;
    }


    /**
     * Builds a label from a match number and a numeric type code decoded by getMatchTypeFromN. For
     * example ("3","1") gives "3rd ODI", and ("^0","1") gives "Final" because a '^' code replaces
     * the type. An empty matchType returns "" even when a number is given.
     */
    public static String getMatchNumberFromN(String matchNumber, String matchType) {
        if(matchType==null || matchType.trim().equals("")) return "";
        String type = getMatchTypeFromN(matchType);
        String prefix = getMatchNumberPrefixFromMatchStr(matchNumber);
        String result = "";
        if(!prefix.equals("")){
            result = prefix +" ";
        }
        // A null or empty matchNumber has no knockout code, so the type is shown.
        if(matchNumber==null || !matchNumber.startsWith("^")){
            result = result + type;
        }
        // trim removes the space left after the prefix when no type follows, as with "^1" giving
        // "1st Semi-Final".
        return result.trim();
    }

    /**
     * Turns a match number into an ordinal or a stage name. "0" gives "Only " with its trailing
     * space. A leading '^' selects a stage from the fixed code list, and an unlisted code after
     * '^', or '^' alone, gives "". Plain integers get English ordinal suffixes.
     */
    public static String getMatchNumberPrefixFromMatchStr(String matchNumber) {
        if(matchNumber==null || matchNumber.trim().equals("")) return "";
        String match = "";
        matchNumber = matchNumber.trim();
        if(matchNumber.equals("0")) return "Only ";
        if(matchNumber.charAt(0)=='^'){
            matchNumber = matchNumber.substring(1);
            if(matchNumber.equals("0")){
                match = "Final";
            }
            else if(matchNumber.equals("1")){
                match ="1st Semi-Final";
            }
            else if(matchNumber.equals("2")){
                match ="2nd Semi-Final";
            }
            else if(matchNumber.equals("3")){
                match ="1st Quater-Final";
            }
            else if(matchNumber.equals("4")){
                match ="2nd Quater-Final";
            }
            else if(matchNumber.equals("5")){
                match ="3rd Quater-Final";
            }
            else if(matchNumber.equals("6")){
                match ="4th Quater-Final";
            }
            else if(matchNumber.equals("7")){
                match ="Knockout stage";
            }
            else if(matchNumber.equals("8")){
                match ="Group A";
            }
            else if(matchNumber.equals("9")){
                match ="Group B";
            }
            else if(matchNumber.equals("a")){
                match ="Group C";
            }
            else if(matchNumber.equals("b")){
                match ="Group D";
            }
            else if(matchNumber.equals("c")){
                match ="Qualifier 1";
            }
            else if(matchNumber.equals("d")){
                match ="Qualifier 2";
            }
            else if(matchNumber.equals("e")){
                match ="Eliminator 1";
            }
            else if(matchNumber.equals("f")){
                match ="Eliminator 2";
            }
            else if(matchNumber.equals("g")){
                match ="Group Match";
            }
        }
        else{
            try{
                int number = Integer.parseInt(matchNumber);
                match = number+"";
                // The last two digits are checked so that 11, 12 and 13, and likewise 111 to 113,
                // take "th": 1 gives 1st, 22 gives 22nd, 23 gives 23rd and 112 gives 112th.
                int lastDigit = number % 10;
                int lastTwoDigits = number % 100;
                if(lastDigit==1){
                    if(lastTwoDigits==11) match = match + "th";
                    else match = match + "st";
                }
                else if(lastDigit==2){
                    if(lastTwoDigits==12) match = match + "th";
                    else match = match + "nd";
                }
                else if(lastDigit==3){
                    if(lastTwoDigits==13) match = match + "th";
                    else match = match + "rd";
                }
                else {
                    match = match + "th";
                }
            }
            catch (Exception e){
                // Text that is not an integer, such as "A", is returned as trimmed after the stack
                // trace is printed.
                e.printStackTrace();
                match = matchNumber;
            }
        }
        return match;
    }

    /**
     * Same assembly as getMatchNumberFromN, but the type comes from getMatchTypeWithoutN, whose
     * codes differ. ("5","2") gives "5th T20" here but "5th Test" from getMatchNumberFromN.
     */
    public static String getMatchNumberWithoutN(String matchNumber, String matchType) {
        if(matchType==null || matchType.trim().equals("")) return "";
        String type = getMatchTypeWithoutN(matchType);
        String prefix = getMatchNumberPrefixFromMatchStr(matchNumber);
        String result = "";
        if(!prefix.equals("")){
            result = prefix +" ";
        }
        if(matchNumber==null || !matchNumber.startsWith("^")){
            result = result + type;
        }
        return result.trim();
    }

    /**
     * Reduces a numeric code to one of three states. The remainder modulo 12, divided by 4, gives
     * upcoming for 0-3, live for 4-7 and finished for 8-11, repeating every 12. For 17: 17 % 12 =
     * 5 and 5 / 4 = 1, so "live". Non-integer text, and negative codes with a negative quotient
     * such as -5, return "".
     */
    public static String getMatchStatus(String matchType){
        if(matchType==null || matchType.trim().equals("")) return "";
        String type =  "";
        try{
            int code = Integer.parseInt(matchType.trim());
            code = code % 12;
            code = code / 4;
            if(code==0){
                type = "upcoming";
            }
            else if(code==1){
                type = "live";
            }
            else if(code==2){
                type = "finished";
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Codes of 12 and above are always "Test". Below that, the remainder modulo 4 picks T20, ODI,
     * Test or T10, so 5 gives ODI and 6 gives Test. Unparsable text, padded text included since it
     * is not trimmed, and negative codes with a negative remainder give "Match".
     */
    public static String getMatchTypeFromN(String matchType) {
        if(matchType==null || matchType.trim().equals("")) return "Match";
        String type = "Match";
        try{
            int code = Integer.parseInt(matchType);
            if(code>=12) return "Test";
            code = code % 4;
            if(code==0){
                type = "T20";
            }
            else if(code==1){
                type = "ODI";
            }
            else if(code==2){
                type = "Test";
            }
            else if(code==3){
                type = "T10";
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Matches exact strings "1" to "4" without trimming, so " 1" or "01" gives the default
     * "Match". Code 2 means T20 here but Test in getMatchTypeFromN.
     */
    public static String getMatchTypeWithoutN(String matchType){
        if(matchType==null || matchType.trim().equals("")) return "Match";
        String type = "Match";
        if(matchType.equals("1")){
            type = "ODI";
        }
        else if(matchType.equals("2")){
            type = "T20";
        }
        else if(matchType.equals("3")){
            type = "Test";
        }
        else if(matchType.equals("4")){
            type = "T10";
        }
        return type;
    }

    //Methods to get Names from the DB
    public static String getPlayerFromDB(SQLiteDatabase mapDatabase,String pID){
        // Returns "" for a blank id, a null database or no matching row. Only the first matching
        // row is read, and the cursor is closed through DBHelper before returning.
        if(pID==null || pID.trim().equals("") || mapDatabase==null) return "";
        String playerName = "";
        Cursor cursor = DBHelper.select(Constants.PLAYER_MAP_TABLE_NAME,mapDatabase,Constants.PLAYER_ID,pID);
        if(cursor.getCount()>0){
            cursor.moveToFirst();
            String name  = cursor.getString(cursor.getColumnIndex(Constants.PLAYER_NAME));
            if(name!=null){
                playerName = name;
            }
        }
        DBHelper.closeCursor(cursor);
        return playerName;
    }

    /**
     * Replaces every word but the last with its upper-case initial plus a space and keeps the last
     * word as written, so "alpha beta gamma" becomes "A B gamma". Empty words from repeated spaces
     * are skipped, and a single word comes back unchanged.
     */
    public static String getPlayerShortName(String player){
        if(player==null || player.trim().equals("")) return "";
        String shortPlayer = "";
        try{
            String[] words = player.split(" ");
            String initials = "";
            for (int i = 0; i < words.length - 1; i++) {
                if (words[i].length() >= 1)
                    initials = initials + words[i].toUpperCase().charAt(0) + " ";
            }
            shortPlayer = initials + words[words.length - 1];
        }
        catch (Exception e){

        }
        return shortPlayer;
    }

    /**
     * Same lookup as getPlayerFromDB, run against the series table, with "" for any miss.
     */
    public static String getSeriesFromDB(SQLiteDatabase mapDatabase,String seriesID){
        if(seriesID==null || seriesID.trim().equals("") || mapDatabase==null) return "";
        String series = "";
        Cursor cursor = DBHelper.select(Constants.SERIES_MAP_TABLE_NAME,mapDatabase,Constants.SERIES_MAP_ID,seriesID);
        if(cursor.getCount()>0){
            cursor.moveToFirst();
            String name  = cursor.getString(cursor.getColumnIndex(Constants.SERIES_MAP_NAME));
            if(name!=null){
                series = name;
            }
        }
        DBHelper.closeCursor(cursor);
        return series;
    }

    /**
     * Unlike the other lookups, returns null when the id is blank, the database is null or no row
     * matches. name prefers the short name and falls back to the full name. fullName prefers the
     * full name and falls back to that choice, so a row with only the short name "IND" gives IND
     * for both, and a row with neither gives "" for both.
     */
    public static TeamNameFromDatabase getTeamFromDB(SQLiteDatabase mapDatabase, String teamID){
        if(teamID==null || teamID.trim().equals("") || mapDatabase==null) return null;
        String team = "";
        String fullName= "";
        Cursor cursor = DBHelper.select(Constants.TEAM_MAP_TABLE_NAME,mapDatabase,Constants.TEAM_MAP_ID,teamID);
        if(cursor.getCount()>0){
            cursor.moveToFirst();
            String shortName  = cursor.getString(cursor.getColumnIndex(Constants.TEAM_MAP_SHORT_NAME));
            String name = cursor.getString(cursor.getColumnIndex(Constants.TEAM_MAP_NAME));
            if(shortName==null){
                if(name!=null){
                    team = name;
                }
            }
            else{
                team = shortName;
            }
            if(name!=null){
                fullName = name;
            }
            else {
                fullName = team;
            }
            // Closed here before returning, and again below for the no-row path, so each path
            // closes the cursor exactly once.
            DBHelper.closeCursor(cursor);
            TeamNameFromDatabase teamName = new TeamNameFromDatabase();
            teamName.setName(team);
            teamName.setFullName(fullName);
            return teamName;
        }
        DBHelper.closeCursor(cursor);
        return null;

    }

    /**
     * A row with a null name gives "-" while a missing row gives "", which keeps the two cases
     * distinguishable.
     */
    public static String getVenueFromDB(SQLiteDatabase mapDatabase,String venueID){
        if(venueID==null || venueID.trim().equals("") || mapDatabase==null) return "";
        String venue = "";
        Cursor cursor = DBHelper.select(Constants.VENUE_TABLE_NAME,mapDatabase,Constants.VENUE_ID,venueID);
        if(cursor.getCount()>0){
            cursor.moveToFirst();
            String name  = cursor.getString(cursor.getColumnIndex(Constants.VENUE_NAME));
            if(name!=null){
                venue = name;
            }
            else{
                venue = "-";
            }
        }
        DBHelper.closeCursor(cursor);
        return venue;

    }

    //Loading Maps
    public static void loadPlayerMap(SharedPreferences sharedPreferences, SQLiteDatabase mapDatabase, ApiRequest apiRequest, AddMorePlayers.AddMorePlayersListener listener) {
        // Does nothing unless every argument is non-null. The saved time, or MAP_API_DEFAULT_TIME
        // when none is saved, is appended in milliseconds to the player path to form the url.
        if (sharedPreferences ==null || mapDatabase==null || apiRequest==null || listener==null)
            return;
        final long lastUpdatedTime = sharedPreferences.getLong(Constants.LAST_UPDATED_PLAYER, Constants.MAP_API_DEFAULT_TIME);
        // Taken before the request is sent, and stored as the next saved time only after a
        // successful response.
        final long requestTime = Calendar.getInstance().getTimeInMillis();
        String url = Constants.MAP_API_BASE_URL+Constants.PLAYER_MID_URL + lastUpdatedTime;
        apiRequest.getPlayerMap(url ,new retrofit2.Callback<List<PlayerMap>>() {
            @Override
            public void onResponse(Call<List<PlayerMap>> call, Response<List<PlayerMap>> response) {
                // A non-success status and a network failure both still run AddMorePlayers, with
                // null in place of a list, so the listener is passed on in every outcome.
                if (!response.isSuccessful()) {
                    //some error occurred while downloading
                    new AddMorePlayers(mapDatabase,null,listener).execute();
                    return;
                }
                // The time and the downloaded flag are written with apply before the list goes to
                // AddMorePlayers.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(Constants.LAST_UPDATED_PLAYER, requestTime);
                editor.putBoolean(Constants.IS_PLAYER_MAP_DOWNLOADED,true);
                editor.apply();
                new AddMorePlayers(mapDatabase,response.body(), listener).execute();
            }

            @Override
            public void onFailure(Call<List<PlayerMap>> call, Throwable t) {
                new AddMorePlayers(mapDatabase,null,listener).execute();
            }
        });
    }

    /**
     * Same flow as loadPlayerMap, using the series keys, the series path and AddMoreSeries.
     */
    public static void loadSeriesMap(SharedPreferences sharedPreferences, SQLiteDatabase mapDatabase, ApiRequest apiRequest, AddMoreSeries.AddMoreSeriesListener listener) {
        if (sharedPreferences ==null || mapDatabase==null || apiRequest==null || listener==null)
            return;
        final long lastUpdatedTime = sharedPreferences.getLong(Constants.LAST_UPDATED_SERIES, Constants.MAP_API_DEFAULT_TIME);
        final long requestTime = Calendar.getInstance().getTimeInMillis();
        String url = Constants.MAP_API_BASE_URL +Constants.SERIES_MID_URL + lastUpdatedTime;
        apiRequest.getSeriesMap(url ,new retrofit2.Callback<List<SeriesMap>>() {
            @Override
            public void onResponse(Call<List<SeriesMap>> call, Response<List<SeriesMap>> response) {
                // As with players, errors pass null to AddMoreSeries instead of skipping it.
                if (!response.isSuccessful()) {
                    //some error occurred while downloading
                    new AddMoreSeries(mapDatabase,null,listener).execute();
                    return;
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(Constants.LAST_UPDATED_SERIES, requestTime);
                editor.putBoolean(Constants.IS_SERIES_MAP_DOWNLOADED,true);
                editor.apply();
                new AddMoreSeries(mapDatabase,response.body(), listener).execute();
            }

            @Override
            public void onFailure(Call<List<SeriesMap>> call, Throwable t) {
                new AddMoreSeries(mapDatabase,null,listener).execute();
            }
        });
    }

    /**
     * Same flow as loadPlayerMap for teams, using AddMoreTeams.
     */
    public static void loadTeamMap(SharedPreferences sharedPreferences, SQLiteDatabase mapDatabase, ApiRequest apiRequest, AddMoreTeams.AddTeamsListener listener) {
        if (sharedPreferences ==null || mapDatabase==null || apiRequest==null || listener==null)
            return;

        final long lastUpdatedTime = sharedPreferences.getLong(Constants.LAST_UPDATED_TEAM, Constants.MAP_API_DEFAULT_TIME);
        final long requestTime = Calendar.getInstance().getTimeInMillis();
        String url = Constants.MAP_API_BASE_URL +Constants.TEAM_MID_URL + lastUpdatedTime;
        apiRequest.getTeamMap(url ,new retrofit2.Callback<List<TeamMap>>() {
            @Override
            public void onResponse(Call<List<TeamMap>> call, Response<List<TeamMap>> response) {
                if (!response.isSuccessful()) {
                    //some error occurred while downloading
                    new AddMoreTeams(mapDatabase,null,listener).execute();
                    return;
                }
                // Only a successful response moves LAST_UPDATED_TEAM forward. After a failure the
                // old time is kept and sent again on the next call.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(Constants.LAST_UPDATED_TEAM, requestTime);
                editor.putBoolean(Constants.IS_TEAM_MAP_DOWNLOADED,true);
                editor.apply();
                new AddMoreTeams(mapDatabase,response.body(), listener).execute();
            }

            @Override
            public void onFailure(Call<List<TeamMap>> call, Throwable t) {
                new AddMoreTeams(mapDatabase,null,listener).execute();
            }
        });
    }

    /**
     * Same flow as loadPlayerMap for venues, using AddMoreVenues.
     */
    public static void loadVenueMap(SharedPreferences sharedPreferences, SQLiteDatabase mapDatabase, ApiRequest apiRequest, AddMoreVenues.AddVenueListener listener) {
        if (sharedPreferences ==null || mapDatabase==null || apiRequest==null || listener==null)
            return;

        final long lastUpdatedTime = sharedPreferences.getLong(Constants.LAST_UPDATED_VENUE, Constants.MAP_API_DEFAULT_TIME);
        final long requestTime = Calendar.getInstance().getTimeInMillis();
        String url = Constants.MAP_API_BASE_URL +Constants.VENUE_MID_URL + lastUpdatedTime;
        apiRequest.getVenueMap(url ,new retrofit2.Callback<List<VenueMap>>() {
            @Override
            public void onResponse(Call<List<VenueMap>> call, Response<List<VenueMap>> response) {
                if (!response.isSuccessful()) {
                    //some error occurred while downloading
                    new AddMoreVenues(mapDatabase,null,listener).execute();
                    return;
                }
                // LAST_UPDATED_VENUE and IS_VENUE_MAP_DOWNLOADED change only on this path.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(Constants.LAST_UPDATED_VENUE, requestTime);
                editor.putBoolean(Constants.IS_VENUE_MAP_DOWNLOADED,true);
                editor.apply();
                new AddMoreVenues(mapDatabase,response.body(), listener).execute();
            }

            @Override
            public void onFailure(Call<List<VenueMap>> call, Throwable t) {
                new AddMoreVenues(mapDatabase,null,listener).execute();
            }
        });
    }
}

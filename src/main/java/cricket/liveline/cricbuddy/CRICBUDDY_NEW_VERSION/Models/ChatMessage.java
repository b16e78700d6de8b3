package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

/**
 * One chat message of a match. It is saved to Firebase as a bean, so the getters name the saved
 * keys: name, message, id, time (epoch milliseconds as a decimal string) and uID (getuID, not
 * getUID, which would save "uid").
 */
public class ChatMessage {
    /**
     * uID keeps a lower-case u on purpose: renaming getuID/setuID to getUID/setUID changes the
     * saved key, and messages already stored would no longer fill this field.
     */
    private String name, message, id, time, uID;

    /**
     * Firebase needs a public no-argument constructor to rebuild a message from a snapshot.
     */
    public ChatMessage() {
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getuID() {
        return uID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setuID(String uID) {
        this.uID = uID;
    }
}

package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

/**
 * One ranking row of a player's recent form ("rk"); nothing reads its fields yet.
 */
public class RK {
}

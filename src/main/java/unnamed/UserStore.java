package unnamed;

/**
 * The user id and register time the sign-up reply gave, kept in AppConfig's prefs under their own
 * keys.
 */
public class UserStore {

    public static void saveUserId(String userId) {
        AppConfig.getInstance().prefs.putString("user_store_user_id", userId);
    }

    public static void saveRegisterTime(long registerTime) {
        AppConfig.getInstance().prefs.putLong("user_store_register_time", registerTime);
    }
}

package unnamed;

/**
 * What the launcher service hands back for the current user or widget query. Written only with
 * what the service classes call; the theme part holds the fields.
 */
public class UserInfo {
}

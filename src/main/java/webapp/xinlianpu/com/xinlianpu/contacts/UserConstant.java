package webapp.xinlianpu.com.xinlianpu.contacts;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * In-memory contact state shared by the screens.
 */
public class UserConstant {

    /** Ids of the signed-in user's friends, refilled on every friend list load. */
    public static final Set<String> FRIENDSET = new HashSet<>();

    /** Target ids of team-application system conversations whose unread state is still to clear. */
    public static final List<String> TEAMAPPLYID = new ArrayList<>();
}

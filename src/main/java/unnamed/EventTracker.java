/*
 * Sends Umeng analytics events, and orders fetched operas by the names a board lists. The two
 * static methods share no state.
 */
package unnamed;

import android.content.Context;

import com.telnovan.huangmei.entity.Opera;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Umeng event wrapper of the board screens, and the ordering of a board's fetched operas.
 */
public final class EventTracker {
    private EventTracker() {
    }

    /** Sends the event with its attributes to Umeng. */
    public static void trackEvent(Context context, String eventId, Map<String, String> attributes) {
        MobclickAgent.onEvent(context, eventId, attributes);
    }

    /**
     * The operas a board names, in the board's order: for each name the first opera with that
     * title. Names with no opera are skipped, an opera is listed once, and operas the board does
     * not name are dropped. A null list gives an empty result.
     */
    public static ArrayList<Opera> filterOperas(ArrayList<Opera> operas, String[] names) {
        ArrayList<Opera> result = new ArrayList<>();
        if (operas == null || names == null) {
            return result;
        }
        // Tracks operas already placed, so repeated names never list one opera twice. Example:
        // names [A, A] with two operas both titled A take the first opera and then the second.
        Set<Opera> taken = new HashSet<>();
        for (String name : names) {
            if (name == null) {
                continue;
            }
            String wanted = name.trim();
            for (Opera opera : operas) {
                // Both title and name are trimmed, so name " A" matches title "A ". Null operas
                // and null titles are skipped.
                if (opera != null && !taken.contains(opera) && opera.title != null
                        && opera.title.trim().equals(wanted)) {
                    taken.add(opera);
                    result.add(opera);
                    break;
                }
            }
        }
        return result;
    }
}

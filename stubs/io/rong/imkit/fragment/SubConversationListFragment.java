/* Stand-in for the IM kit (not served): the list of all conversations of one type, opened from a gathered
   row (uri rong://<pkg>/subconversationlist?type=<type>): each conversation on its own row. */
package io.rong.imkit.fragment;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import io.rong.imlib.model.Conversation;

public class SubConversationListFragment extends ConversationListFragment {
    @Override
    protected Map<Conversation.ConversationType, Boolean> getConversationTypes(Uri uri) {
        Map<Conversation.ConversationType, Boolean> types = new LinkedHashMap<>();
        String type = uri == null ? null : uri.getQueryParameter("type");
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (t.getName().equals(type)) types.put(t, false);
        }
        return types;
    }
}

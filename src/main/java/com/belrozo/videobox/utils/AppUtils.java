package com.belrozo.videobox.utils;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.io.Serializable;

public final class AppUtils {
    private AppUtils() {
    }

    public static final class FilterSessionHelper {
        private FilterSessionHelper() {
        }

        /**
         * Which chats a session picker offers. It travels in the picker's arguments.
         */
        public static final class SelectFilter implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * A chat is offered when it has a name to show: a group the messenger knows, or a
             * one-to-one chat with a known buddy.
             */
            public boolean accept(ZoomChatSession session) {
                ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
                if (messenger == null || session == null) {
                    return false;
                }
                return session.isGroup() ? messenger.getGroupById(session.getSessionId()) != null
                        : messenger.getBuddyWithJID(session.getSessionId()) != null;
            }
        }

        public static SelectFilter getSelectFilter() {
            return new SelectFilter();
        }
    }
}

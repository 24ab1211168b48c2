// Stand-in for Mob SecVerify's com.mob.secverify.OAuthPageEventCallback (one-key login host SDK): page event handlers.
package com.mob.secverify;

public interface OAuthPageEventCallback {
    interface EventHandler {
        void handle();
    }

    class PageEventHandlers {
        public EventHandler pageOpenedHandler;
        public EventHandler pageClosedHandler;
        public EventHandler loginClickedHandler;
    }
}
